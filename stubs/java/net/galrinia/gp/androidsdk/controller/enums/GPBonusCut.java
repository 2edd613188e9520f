// Stand-in for the GP platform SDK: enum GPBonusCut.
package net.galrinia.gp.androidsdk.controller.enums;

public enum GPBonusCut {
	ON, BONUS
}

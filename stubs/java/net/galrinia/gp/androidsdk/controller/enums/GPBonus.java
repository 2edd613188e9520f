// Stand-in for the GP platform SDK: enum GPBonus.
package net.galrinia.gp.androidsdk.controller.enums;

public enum GPBonus {
	NONE, BIG, REG, ART
}

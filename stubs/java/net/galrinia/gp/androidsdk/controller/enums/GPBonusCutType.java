// Stand-in for the GP platform SDK: enum GPBonusCutType.
package net.galrinia.gp.androidsdk.controller.enums;

public enum GPBonusCutType {
	ON, HIGHSPEED, SUPERFAST
}

// Stand-in for the GP platform SDK: enum GPAwakening.
package net.galrinia.gp.androidsdk.controller.enums;

public enum GPAwakening {
	ON
}

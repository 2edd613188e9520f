// Stand-in for the GP platform SDK: enum GPMode.
package net.galrinia.gp.androidsdk.controller.enums;

public enum GPMode {
	SLOT, PACHI
}

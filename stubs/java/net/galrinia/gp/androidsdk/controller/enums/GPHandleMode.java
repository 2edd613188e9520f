// Stand-in for the GP platform SDK: enum GPHandleMode.
package net.galrinia.gp.androidsdk.controller.enums;

public enum GPHandleMode {
	GAUGE
}

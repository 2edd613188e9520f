// Stand-in for the GP platform SDK: enum GPEmperor.
package net.galrinia.gp.androidsdk.controller.enums;

public enum GPEmperor {
	ON
}

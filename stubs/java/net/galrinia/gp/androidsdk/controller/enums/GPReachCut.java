// Stand-in for the GP platform SDK: enum GPReachCut.
package net.galrinia.gp.androidsdk.controller.enums;

public enum GPReachCut {
	ON
}

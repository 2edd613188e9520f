// Stand-in for the GP platform SDK: enum GPAutoPlay.
package net.galrinia.gp.androidsdk.controller.enums;

public enum GPAutoPlay {
	NORMAL, NONSTOP, MASTER
}

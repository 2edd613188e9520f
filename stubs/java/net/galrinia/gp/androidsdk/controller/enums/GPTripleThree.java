// Stand-in for the GP platform SDK: enum GPTripleThree.
package net.galrinia.gp.androidsdk.controller.enums;

public enum GPTripleThree {
	ON
}

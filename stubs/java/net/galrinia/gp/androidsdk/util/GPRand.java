// Stand-in for the GP platform SDK: the random generator that the controller hands out.
package net.galrinia.gp.androidsdk.util;

import java.util.Random;

public class GPRand extends Random {
}

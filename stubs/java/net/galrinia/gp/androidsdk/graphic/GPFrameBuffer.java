// Stand-in for the GP platform SDK: graphic type (only named by the app).
package net.galrinia.gp.androidsdk.graphic;

public class GPFrameBuffer {
}

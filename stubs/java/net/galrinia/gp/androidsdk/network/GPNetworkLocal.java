// Stand-in for the GP platform SDK: network type (only named by the app).
package net.galrinia.gp.androidsdk.network;

public class GPNetworkLocal {
}

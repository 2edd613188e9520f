// Stand-in for the GP platform SDK: what the platform asks the machine.
package net.galrinia.gp.androidsdk.controller;

import net.galrinia.gp.androidsdk.controller.enums.GPBonus;

public interface GPControllerResponseIF {

	boolean isGPPlaying();

	boolean isGPReelMove();

	GPBonus getGPBonusState();

	boolean isGPBonusDecision();

	boolean isGPBonusUnusable(int kind);

	boolean isGPBonusItemFlag();

	boolean isQuickMove();

	boolean isGPItemUnusable(int id, int count);
}

// Stand-in for the GP platform SDK: what the platform tells the machine.
package net.galrinia.gp.androidsdk.controller;

import net.galrinia.gp.androidsdk.controller.enums.GPAutoPlay;
import net.galrinia.gp.androidsdk.controller.enums.GPAwakening;
import net.galrinia.gp.androidsdk.controller.enums.GPBonusCut;
import net.galrinia.gp.androidsdk.controller.enums.GPBonusCutType;
import net.galrinia.gp.androidsdk.controller.enums.GPEmperor;
import net.galrinia.gp.androidsdk.controller.enums.GPReachCut;
import net.galrinia.gp.androidsdk.controller.enums.GPTripleThree;

public interface GPControllerListenerIF {

	void onGPStartAppData(String appData, boolean isNewSeat);

	void onGPEndApplication();

	void onGPBuyMedal(boolean is);

	void onGPChangeSetting(int setting);

	void onGPBeginAutoPlay(GPAutoPlay autoplay);

	void onGPEndAutoPlay();

	void onGPBeginBonusCut(GPBonusCut type);

	void onGPEndBonusCut();

	void onGPBeginTripleThree(GPTripleThree triple);

	void onGPEndTripleThree();

	void onGPBeginReachCut(GPReachCut reach);

	void onGPEndReachCut();

	void onGPMorning(GPMorningParam morningParam);

	void onGPBeginEmperor(GPEmperor emperor);

	void onGPEndEmperor();

	void onGPChangeReel(int reel);

	void onGPChangeSound(boolean sound);

	String onGPChangeBonusEndState();

	void onGPChangeVibration(boolean vibration);

	void onGPChangeBackLight(boolean backLight);

	void onGPChangeZoom(boolean zoom);

	void onGPChangeBonusCutType(GPBonusCutType type);

	void onGPChangeSe(boolean isSe);

	void onGPItemUsing(int id, int count);

	void onGPBeginAwakening(GPAwakening awakening);

	void onGPEndAwakening();
}

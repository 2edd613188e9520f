// Stand-in for the GP platform SDK: the controller between the platform and the machine.
// What the platform's servers decide (setting, avatar, option packs) is a plain stand-in here.
package net.galrinia.gp.androidsdk.controller;

import android.util.SparseIntArray;

import java.util.Random;

import net.galrinia.gp.androidsdk.GPActivity;
import net.galrinia.gp.androidsdk.GPScene;
import net.galrinia.gp.androidsdk.GPSimulatorSceneBase;
import net.galrinia.gp.androidsdk.controller.enums.GPBonus;
import net.galrinia.gp.androidsdk.storage.GPInfoStorage;
import net.galrinia.gp.androidsdk.util.GPRand;
import net.galrinia.gp.androidsdk.util.LogUtil;

public class GPController {

	private static final String TAG = "GPController";

	private final GPActivity activity;

	private GPControllerListenerIF listener;
	private GPControllerResponseIF response;

	private final GPRand[] rand;
	private final SparseIntArray customData = new SparseIntArray();

	/** The machine's last save data; null until a machine event brings one (a new seat). */
	private String saveData;
	private GPBonus bonusState = GPBonus.NONE;
	private int reelStartCount;
	private int bonusStartCount;

	/** Decided by the platform's server; here drawn once, 1 to 6. */
	private final int setting = new Random().nextInt(6) + 1;

	/** Bits of the purchased option packs; unpaid (0) unless a test sets it. */
	private int optionPackState;

	public GPController(GPActivity activity) {
		this.activity = activity;
		rand = new GPRand[GPInfoStorage.randCound];
		for (int i = 0; i < rand.length; i++) {
			rand[i] = new GPRand();
		}
	}

	public void setListenerInstance(GPControllerListenerIF listener) {
		this.listener = listener;
	}

	public void setResponseInstance(GPControllerResponseIF response) {
		this.response = response;
	}

	public GPRand getRand(int index) {
		return rand[index];
	}

	public int getCustomData(int id) {
		return customData.get(id);
	}

	public void setCustomData(int id, int value) {
		customData.put(id, value);
	}

	public void addCustomData(int id) {
		customData.put(id, customData.get(id) + 1);
	}

	/*------------- machine events --------------*/

	/** Accepts a bet of 1 to 3 medals. */
	public boolean onMachineBet(int num) {
		return num >= 1 && num <= 3;
	}

	public void onMachineReelStart(boolean isBonus, String appData) {
		reelStartCount++;
		saveData = appData;
	}

	public void onMachineReelStop(int position, boolean isBonus, String appData) {
		saveData = appData;
	}

	public void onMachineBonusDecision(GPBonus bonus, String appData) {
		saveData = appData;
	}

	public void onMachineBonusStart(GPBonus bonus, String appData, int bonusCount) {
		bonusStartCount++;
		bonusState = bonus;
		saveData = appData;
	}

	public void onMachineBonusEnd(GPBonus bonus, String appData) {
		bonusState = GPBonus.NONE;
		saveData = appData;
	}

	public GPBonus getBonusState() {
		return bonusState;
	}

	/**
	 * Games (reel starts) per bonus start so far, 0 before the first bonus. Every kind of bonus
	 * counts.
	 */
	public float getProbability(int kind) {
		if (bonusStartCount == 0) {
			return 0;
		}
		return (float) reelStartCount / bonusStartCount;
	}

	/**
	 * The machine is ready: hands it the last kept save data, or the app's initial data on a new
	 * seat.
	 */
	public void onSimulatorReadied(String readyData) {
		if (saveData == null) {
			listener.onGPStartAppData(activity.getInitialAppData(), true);
		} else {
			listener.onGPStartAppData(saveData, false);
		}
	}

	public boolean isPopupVisible() {
		GPScene scene = activity.getScene();
		return scene instanceof GPSimulatorSceneBase && ((GPSimulatorSceneBase) scene).isPopupVisible();
	}

	public void onDirectHit() {
		LogUtil.d(TAG, "direct hit");
	}

	public int getSetting() {
		return setting;
	}

	/*------------- account (no avatar) --------------*/

	public int getAvatarID() {
		return 0;
	}

	public int getAvatarLevel() {
		return 0;
	}

	public int getAvatarTypeID() {
		return 0;
	}

	/*------------- option packs --------------*/

	public int getOptionPackState() {
		return optionPackState;
	}

	/** For tests: the packs that the player has bought. */
	public void setOptionPackState(int state) {
		optionPackState = state;
	}

	/** Whether pack n (1-based) is bought: bit n-1 of the state. */
	public boolean getOptionPackPurchase(int n) {
		return (optionPackState >> (n - 1) & 1) != 0;
	}
}

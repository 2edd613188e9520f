/*
 * Tests the native player as the bridge between the started app's GPController and the native
 * machine. An anonymous subclass replaces the JNI entry points so that each call is recorded as
 * text in an ordered list, and the last byte array sent is kept. The subclass is registered as the
 * controller's listener and response instance. Machine-side calls (call_*) are driven directly,
 * and the tests check what the controller receives and what reaches the native overrides. This
 * covers saved-data round trips, bonus-state mapping, digit-coded flags, custom counters and
 * option-pack answers.
 */
package jp.co.melnorex.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.galrinia.gp.androidsdk.controller.GPController;
import net.galrinia.gp.androidsdk.controller.GPControllerListenerIF;
import net.galrinia.gp.androidsdk.controller.GPControllerResponseIF;
import net.galrinia.gp.androidsdk.controller.GPMorningParam;
import net.galrinia.gp.androidsdk.controller.enums.GPAutoPlay;
import net.galrinia.gp.androidsdk.controller.enums.GPBonus;
import net.galrinia.gp.androidsdk.controller.enums.GPBonusCut;
import net.galrinia.gp.androidsdk.controller.enums.GPBonusCutType;
import net.galrinia.gp.androidsdk.storage.GPInfoStorage;
import net.galrinia.gp.srd.SrdActivity;
import net.galrinia.gp.ya055001.ya055001;

/**
 * CNativePlayer between the started app's platform controller and the native machine.
 * A recording subclass stands in for the native side and is registered with the controller as the app does.
 */
@RunWith(RobolectricTestRunner.class)
public class NativePlayerPlatformTest {

	private ya055001 app;
	private GPController controller;
	private CNativePlayer player;
	/**
	 * Calls in order, so that assertions check order as well as content.
	 */
	private final List<String> calls = new ArrayList<>();
	private byte[] data;

	@Before
	public void setUp() {
		app = Robolectric.buildActivity(ya055001.class).setup().get();
		controller = app.getController();
		// Built around the activity and app created at startup. Registering it on the controller
		// sends callbacks here instead of to the app's own player.
		player = new CNativePlayer(SrdActivity.g_MyActive, app) {
			@Override public void onGPStartAppData(String appData, boolean isNewSeat) {
				calls.add("ready " + appData + " " + isNewSeat);
				// super still runs, so the real start-data handling continues after the call is
				// recorded.
				super.onGPStartAppData(appData, isNewSeat);
			}
			@Override public void JNIonGPStartAppDataDecodeBase64(byte[] d, int insert, int len) {
				data = d;
				calls.add("native " + insert + " " + len);
			}
			@Override public void JNIgpSetGPAvatarStatus(int kind, int lv) { calls.add("avatar " + kind + " " + lv); }
			@Override public void JNIonGPBeginAutoPlay(int t) { calls.add("auto " + t); }
			@Override public void JNIonGPBeginBonusCut(int t) { calls.add("cut " + t); }
			// Also records call_ongpBonusCutType at the moment of the native call, which shows the
			// value is stored before native code is told.
			@Override public void JNIonGPChangeBonusCutType(int t) { calls.add("cutType " + t + " " + call_ongpBonusCutType()); }
			@Override public void JNIonGPMorning(int m) { calls.add("morning " + m); }
			@Override public void JNIonGPChangeSound(int s) { calls.add("sound " + s); }
		};
		controller.setListenerInstance(player);
		controller.setResponseInstance(player);
	}

	/** The platform reads the machine's data back (_appData), then the controller's kept data arrives at the next start. */
	private void assertSaved(String expected) {
		// Reads back the data the machine last handed over. A restart with empty data then shows
		// the controller returning that same data with isNewSeat false.
		assertEquals(expected, player.onGPChangeBonusEndState());
		calls.clear();
		player.call_SimulatorReadied("");
		assertEquals("ready " + expected + " false", calls.get(0));
	}

	@Test
	public void startHandshakeSendsInitialDataRandomsAndAvatar() {
		player.call_SimulatorReadied("abc");
		// A first start with nothing saved gives data "0" and a new seat. Native code receives
		// insert 1 and 8 zero bytes, then avatar 0 0.
		assertEquals(List.of("ready 0 true", "native 1 8", "avatar 0 0"), calls);
		assertArrayEquals(new byte[8], data);
		// Seeding the controller's random 0 with 7 makes gpGetRundInt return the first nextInt of
		// Random(7).
		controller.getRand(0).setSeed(7);
		assertEquals(new Random(7).nextInt(), player.call_gpGetRundInt());
	}

	// saved data under 256 chars reaches native as 8 zero bytes, longer data Base64-decoded
	@Test
	public void savedDataOver255CharsIsDecodedForNative() {
		byte[] save = new byte[192];
		for (int i = 0; i < save.length; i++) {
			save[i] = (byte) (i * 7);
		}
		String enc = Base64.getEncoder().encodeToString(save);
		// 192 bytes encode to 192/3*4 = 256 Base64 characters.
		assertEquals(256, enc.length());

		// The 255-character substring counts as short, so native code gets insert 0 with 8 zero
		// bytes. Index 1 is the native call that follows the ready entry.
		player.call_onMachineReelStop(1, 0, enc.substring(1));
		calls.clear();
		player.call_SimulatorReadied("");
		assertEquals("native 0 8", calls.get(1));
		assertArrayEquals(new byte[8], data);

		// The Base64Encode variant stores the encoded 256 characters, which are decoded back to
		// all 192 bytes.
		player.call_onMachineReelStopBase64Encode(1, 0, save);
		calls.clear();
		player.call_SimulatorReadied("");
		assertEquals(List.of("ready " + enc + " false", "native 0 192", "avatar 0 0"), calls);
		assertArrayEquals(save, data);
	}

	@Test
	public void platformCommandsMapToNativeValues() {
		GPControllerListenerIF l = player;
		// The auto-play values map in order to 1, 2 and 3.
		for (GPAutoPlay a : GPAutoPlay.values()) {
			l.onGPBeginAutoPlay(a);
		}
		l.onGPBeginBonusCut(GPBonusCut.ON);
		l.onGPBeginBonusCut(GPBonusCut.BONUS);
		for (GPBonusCutType t : GPBonusCutType.values()) {
			l.onGPChangeBonusCutType(t);
		}
		l.onGPChangeSound(true);
		l.onGPChangeSound(false);
		l.onGPChangeSe(true);
		// Changing the SE setting makes no native call. The stored value is read back through
		// call_onGPChangeSe: 1 for on and 0 for off, whatever argument is passed.
		assertEquals(1, player.call_onGPChangeSe(0));
		l.onGPChangeSe(false);
		assertEquals(0, player.call_onGPChangeSe(1));
		assertEquals(List.of("auto 1", "auto 2", "auto 3", "cut 1", "cut 2", "cutType 1 1", "cutType 2 2",
				"cutType 3 3", "sound 1", "sound 0"), calls);
	}

	// the first bonus flag wins, BIG > REG > AT > special 1..3; none sends 0
	@Test
	public void morningSendsHighestBonusFlag() {
		// Flag positions are BIG, REG, AT and special 1 to 3. For example, "110000" sends 1
		// because BIG outranks REG, and the all-zero row gives (6 + 1) % 7 = 0.
		String[] flags = { "110000", "011000", "001100", "000110", "000011", "000001", "000000" };
		List<String> expected = new ArrayList<>();
		for (int i = 0; i < flags.length; i++) {
			char[] f = flags[i].toCharArray();
			player.onGPMorning(new GPMorningParam(true, f[0] == '1', f[1] == '1', f[2] == '1', f[3] == '1',
					f[4] == '1', f[5] == '1'));
			expected.add("morning " + (i + 1) % 7);
		}
		assertEquals(expected, calls);
	}

	@Test
	public void platformQueriesAnswerFromNativeValues() {
		GPControllerResponseIF r = player;
		// Native code stores the values through call_*, and the controller's queries answer from
		// them. Bonus state 2 is REG, 3 is ART and 7 is NONE.
		player.call_isGPPlaying(1);
		player.call_isGPReelMove(1);
		player.call_getGPBonusState(2);
		player.call_isGPBonusDecision(1);
		player.call_isGPBonusItemFlag(1);
		assertTrue(r.isGPPlaying());
		assertTrue(r.isGPReelMove());
		assertEquals(GPBonus.REG, r.getGPBonusState());
		assertTrue(r.isGPBonusDecision());
		assertTrue(r.isGPBonusItemFlag());
		player.call_isGPPlaying(0);
		player.call_getGPBonusState(3);
		assertFalse(r.isGPPlaying());
		assertEquals(GPBonus.ART, r.getGPBonusState());
		player.call_getGPBonusState(7);
		assertEquals(GPBonus.NONE, r.getGPBonusState());

		// quick move follows the controller's bonus state, not the state native stored
		player.call_getGPBonusState(1);
		assertFalse(r.isQuickMove());
		player.call_onMachineBonusStart(1, "", 1);
		assertTrue(r.isQuickMove());
		player.call_onMachineBonusEnd(1, "");
		assertFalse(r.isQuickMove());
	}

	// kind 4 = ones or tens digit, 5 = tens digit, 6 = hundreds or tens digit, other kinds false
	@Test
	public void bonusUnusableReadsThreeDigits() {
		// Stored 101 has ones 1, tens 0 and hundreds 1, so kind 4 is true, 5 false, 6 true and 3
		// false, giving "tftf".
		int[] stored = { 0, 1, 10, 100, 101 };
		String[] expected = { "ffff", "tfff", "tttf", "fftf", "tftf" };
		int[] kinds = { 4, 5, 6, 3 };
		for (int i = 0; i < stored.length; i++) {
			player.call_isGPBonusUnusable(stored[i]);
			StringBuilder got = new StringBuilder();
			for (int kind : kinds) {
				got.append(player.isGPBonusUnusable(kind) ? 't' : 'f');
			}
			assertEquals("stored " + stored[i], expected[i], got.toString());
		}
	}

	@Test
	public void machineEventsReachControllerWithNormalizedData() {
		assertEquals(3, player.call_onMachineBet(1));
		assertEquals(0, player.call_onMachineBet(4));
		// Data given at reel start is not kept, so the saved data stays "0".
		player.call_onMachineReelStart(1, "abcd");
		assertSaved("0");
		player.call_onMachineReelStop(2, 0, "stop1");
		assertSaved("stop1");
		player.call_onMachineBonusDecision(2, "decide");
		assertSaved("decide");
		// Bonus start with kind 2 sets the controller to REG, and the bonus end returns it to
		// NONE.
		player.call_onMachineBonusStart(2, "start", 1);
		assertEquals(GPBonus.REG, controller.getBonusState());
		assertSaved("start");
		player.call_onMachineBonusEnd(2, "bonusEnd");
		assertEquals(GPBonus.NONE, controller.getBonusState());
		assertSaved("bonusEnd");
	}

	// bonus kinds 2 REG, 3 ART, others BIG; the decision flag is raised and cleared for all but ART
	@Test
	public void bonusKindsAndDecisionFlag() {
		// Kind 3 (ART) neither raises nor clears the decision flag at start, end or decision. Kind
		// 9 counts as BIG, and it raises the flag at start and clears it at end.
		player.call_onMachineBonusStart(3, "", 0);
		assertEquals(GPBonus.ART, controller.getBonusState());
		assertFalse(player.isGPBonusDecision());
		player.call_onMachineBonusStart(9, "", 0);
		assertEquals(GPBonus.BIG, controller.getBonusState());
		assertTrue(player.isGPBonusDecision());
		player.call_onMachineBonusEnd(3, "");
		assertTrue(player.isGPBonusDecision());
		player.call_onMachineBonusEnd(9, "");
		assertFalse(player.isGPBonusDecision());
		player.call_onMachineBonusDecision(3, "");
		assertFalse(player.isGPBonusDecision());
		player.call_onMachineBonusDecision(1, "");
		assertTrue(player.isGPBonusDecision());
	}

	@Test
	public void machineReadsPlatformData() {
		// 40 set and then one added gives 41. An index never set answers 0.
		player.call_setCustomData(5, 40);
		player.call_addCustomData(5);
		assertEquals(41, player.call_getCustomData(5));
		assertEquals(0, player.call_getCustomData(6));

		int setting = player.call_GetNowSetting();
		assertTrue(setting >= 1 && setting <= 6);

		// Answers 1 only once the controller's option pack state is 1; state 2 answers 0 for both
		// 1 and 2.
		assertEquals(0, player.call_gpSoundPackInfo(1));
		controller.setOptionPackState(2);
		assertEquals(0, player.call_gpSoundPackInfo(1));
		assertEquals(0, player.call_gpSoundPackInfo(2));
		controller.setOptionPackState(1);
		assertEquals(1, player.call_gpSoundPackInfo(1));

		assertEquals(0, player.call_isPopupVisible());
		GPInfoStorage.optionPackMax = "0x01"; // the app's 0x00 leaves the pack spinner empty
		LinearLayout l = new LinearLayout(app);
		app.getMainScene().optionPackButtont(l);
		// Clicking the first child of the option-pack layout opens the popup, and closePopup hides
		// it again.
		l.getChildAt(0).performClick();
		assertEquals(1, player.call_isPopupVisible());
		app.getMainScene().closePopup();
		assertEquals(0, player.call_isPopupVisible());

		assertEquals(0, player.call_getProbability());
		// With no games the answer is 0. Five reel starts and two bonus starts give 2.
		for (int i = 0; i < 5; i++) {
			player.call_onMachineReelStart(0, "");
		}
		player.call_onMachineBonusStart(1, "", 1);
		player.call_onMachineBonusStart(2, "", 2);
		assertEquals(2, player.call_getProbability());
	}
}

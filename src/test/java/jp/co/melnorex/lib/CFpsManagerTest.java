package jp.co.melnorex.lib;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Frame pacing. */
@RunWith(RobolectricTestRunner.class)
public class CFpsManagerTest {

	@Test
	public void sleepPacesToThePeriodAndMeasuresTheRate() {
		CFpsManager f = new CFpsManager(4);		// 250 ms a frame
		long t0 = System.currentTimeMillis();
		for (int i = 0; i < 4; i++) {
			f.sleep();
		}
		long ms = System.currentTimeMillis() - t0;
		assertTrue(ms + " ms", ms >= 990 && ms < 3000);
		// a second of frames: the rate is measured and the count restarts
		assertTrue(f.getFps() + "", f.getFps() > 3.0 && f.getFps() < 4.1);
		assertEquals(0, f.frameCount);
	}

	@Test
	public void checkFiresAfterThePeriodAndNextFpsKeepsTheOverrun() throws Exception {
		CFpsManager f = new CFpsManager(5);		// 200 ms a frame
		assertFalse(f.check(false));
		Thread.sleep(300);
		assertTrue(f.check(false));
		f.nextFPS();							// 100 ms over: the next frame is due 100 ms early
		assertFalse(f.check(false));
		Thread.sleep(110);
		assertTrue(f.check(false));
	}

	@Test
	public void ratesStringAndFallbacks() {
		CFpsManager f = new CFpsManager(0);
		assertEquals(60, f.getFpsSetting());
		f.setRefreshRate(16);
		assertEquals(62, f.getFrameRate());
		f.setRefreshRate(-3);
		assertEquals(1000, f.getFrameRate());
		f.setFrameRate(-1);
		assertEquals(1, f.getFrameRate());
		f.nextFPS();							// 1000 ms a frame: one frame ends a stats second
		assertEquals(0, f.frameCount);
		f.setRefreshRate(500);
		assertEquals(2, f.getFrameRate());
		f.nextFPS();
		assertEquals(1, f.frameCount);

		f.actualFPS = 59.9375;
		assertEquals("59.93", f.getFps_String(2));
		assertEquals("59", f.getFps_String(0));
		assertEquals("59.9375", f.getFps_String(6));
	}
}

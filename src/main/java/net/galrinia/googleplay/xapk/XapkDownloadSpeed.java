/*
 * Measures how fast the app receives data between start() and stop(), or up to now if stop() has
 * not been called. It reads the app's received-byte counter and the elapsed-time clock, and
 * toString() reports the rate in whole KB/s.
 */
package net.galrinia.googleplay.xapk;

import android.net.TrafficStats;
import android.os.Process;
import android.os.SystemClock;

/**
 * ダウンロード速度：start()からアプリが受信したバイト数の1秒あたり（KB/s）
 */
public class XapkDownloadSpeed {

	private long startBytes;
	private long startTime;
	private long stopBytes;
	private long stopTime;
	private boolean stopped = false;

	public void start() {
		startBytes = TrafficStats.getUidRxBytes(Process.myUid());
		startTime = SystemClock.elapsedRealtime();
		stopped = false;
	}

	public void stop() {
		stopBytes = TrafficStats.getUidRxBytes(Process.myUid());
		stopTime = SystemClock.elapsedRealtime();
		stopped = true;
	}

	@Override
	public String toString() {
		long bytes = (stopped ? stopBytes : TrafficStats.getUidRxBytes(Process.myUid())) - startBytes;
		long ms = (stopped ? stopTime : SystemClock.elapsedRealtime()) - startTime;
		// A zero elapsed time would divide by zero, so it reports 0KB/s instead.
		if (ms <= 0) {
			return "0KB/s";
		}
		// Bytes are multiplied up to per-second before dividing, so integer division keeps
		// precision: 2,048,000 bytes over 2000 ms gives 2048000*1000/1024/2000 = 1000KB/s.
		return (bytes * 1000 / 1024 / ms) + "KB/s";
	}
}

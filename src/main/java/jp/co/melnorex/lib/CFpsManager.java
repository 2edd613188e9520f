package jp.co.melnorex.lib;

import java.util.concurrent.TimeUnit;

public class CFpsManager {
	final int		DEF_FPS = 60;						//!< 標準のＦＰＳ.
	final float		MAX_STATS_INTERVAL = 1000f;		//!< record stats every 1 second (roughly)
	
	private static long	ONE_SEC_TO_NANO = TimeUnit.SECONDS.toNanos(1);
	private static long	ONE_MILLI_TO_NANO = TimeUnit.MILLISECONDS.toNanos(1);
	
	private long		overSleepTime= 0L;		//!< 一つ前のフレームにおけるオーバースリープした時間.
	private int			noDelays = 0;			//!< 引数で指定したタイムスライスを越えてもスリープしない回数.　この値が16以上になるとyield() を呼び再度カウント. 
	private int			noRefresh = 0;			//!< フレームが飛んだ数.
	
	private boolean		isEnable = true;
	
	public long			frameCount = 0;			//!< 実行したフレーム数.
	public double		actualFPS = 0.0;		//!< 実際のＦＰＳ.
	 
	private int			targetFps;
	
	private long		beforeTime;
	private long		afterTime;
	private long		timeDiff;
	private long		sleepTime;
	
	private long		waitTime;
	private long		calcInterval;			//!< 前回のＦＰＳ計算からの積算待ち時間.
	private long		prevCalcTime;
	private float		interval;
	
	//----------------------------------------------------------------------
	/*!	@brief 更新時に呼び出し、同期を取る.
	 * 
	 * 		1秒程度の周期で実際のＦＰＳ(actualFPS)を更新する。  
	 * 
	 * */
	public synchronized void sleep()
	{
		afterTime = System.currentTimeMillis();
		timeDiff = afterTime - beforeTime;
		// Time left in this frame's budget, less what the previous sleep overran. At 60 fps
		// waitTime is 16 ms, so 10 ms of work and a 2 ms overrun give a 4 ms sleep.
		sleepTime = (waitTime - timeDiff) - overSleepTime;
		
		if (sleepTime > 0) {  			// some time left in this cycle
			try {
				Thread.yield();
				Thread.sleep(sleepTime);
				noDelays = 0;	// スリープをして時間を浪費したので、遅延回数をリセット.
			} catch(InterruptedException ex)
			{
				// do nothing
			}
			
			// Overrun is measured from afterTime, so the yield counts too. A sleep cut short by an
			// interrupt gives a negative value, which lengthens the next sleep.
			overSleepTime = (System.currentTimeMillis() - afterTime) - sleepTime;
			
		} else {    // sleepTime <= 0;  the frame took longer than the period
			overSleepTime = 0L;
			noDelays++;
			
			if (noDelays >= 16)
			{	//	スリーブさせる時間が無い(負値になる)＝処理時間の遅延という事で、
				//	連続する回数で強制的に他スレッドへ処理を譲る.
				String sMsg;
				sMsg = " -> \u51e6\u7406\u306e\u4f11\u6b62\u7121\u3057\u304c " + noDelays + " \u56de\u7d9a\u3044\u3066\u3044\u308b\u306e\u3067\u5f37\u5236\u4f11\u6b62\u3002";
				WARNING(sMsg);
				
				Thread.yield();
				
				noDelays = 0;
			}
		}
		
		beforeTime = System.currentTimeMillis();
		
		calcFPS();	//ＦＰＳ計算.
	}
	
	public synchronized boolean check(boolean reset) 
	{
		isEnable = false;
		afterTime = System.currentTimeMillis();
		timeDiff = afterTime - beforeTime;
		// Fires one millisecond early: at 60 fps the threshold is floor(15.67) = 15 ms. Only a
		// true result restarts timing from afterTime.
		if (timeDiff >= (long)Math.floor(1000f/targetFps - 1.0f) )
		{
			beforeTime = afterTime;
			isEnable = true;
		}
		return isEnable;
	}
	
	public boolean isEnabled(){
		return isEnable;
	}
	
	/*!	@brief 実際にＦＰＳとして指定した時間処理に間に合っているかを計算.
	 * update()～render()を一回実行する程度の時間.
	 * 	ここでカウンタの値を調整.
	 * 
	 * */
	public void nextFPS()
	{
		// calculate how long did the animation plus render take?
	    // get the difference, and store the excess wait not taken
	    // up by the animation loop.
	    sleepTime = timeDiff - waitTime;
	    if(sleepTime > 0L)
	    {
	        // Keeps only the part of the overrun that falls inside the current period. With
	        // waitTime 16 and timeDiff 40, 24 % 16 = 8, so beforeTime moves 8 ms back. This uses
	        // timeDiff and afterTime from the last check(). waitTime is at least 1 ms, even above
	        // 1000 fps.
	        overSleepTime = sleepTime % waitTime;
	    }
	    else
	    	overSleepTime = 0;

	    beforeTime = afterTime - overSleepTime;
	    
		calcFPS();
		noRefresh = 0;
	}
	
	//----------------------------------------------------------------------
	/*!	@brief 1秒間の実時間に対してのＦＰＳ計算処理.
	 * 
	 * */
	private synchronized void calcFPS()
	{
		frameCount++; // 唯の連続フレームカウンタ.
		// Adds nominal frame time, not elapsed time, so at 16 ms the rate is recomputed every 63
		// frames (1008 ms). actualFPS itself divides by the real elapsed time.
		calcInterval += waitTime;
		
		if(calcInterval >= MAX_STATS_INTERVAL)
		{
			long nowTime = System.currentTimeMillis();
			long realTime = nowTime - prevCalcTime;
			actualFPS = ((double)frameCount / realTime) * 1000.0;
			frameCount = 0;
			calcInterval = 0;
			prevCalcTime = nowTime;
		}
		
	}
	 
	
	
	//----------------------------------------------------------------------
	// Public Constructor.
	//----------------------------------------------------------------------
	public CFpsManager(int fps) 
	{
		overSleepTime = 0L;
		noDelays = 0;
		noRefresh = 0;
		
		targetFps = fps;
		// Zero or negative falls back to DEF_FPS here, while setFrameRate() clamps to 1.
		if (fps <= 0)
		{
			targetFps = DEF_FPS; // フレーム数が未指定なので標準値を使う.
		}
		
		beforeTime = System.currentTimeMillis();
		prevCalcTime = beforeTime;
		
		// Truncated to whole ms: 60 fps gives 16 ms, so sleep() paces at about 62.5 fps.
		waitTime = Math.max(1L, (long)Math.floor(1000f / targetFps));
		isEnable = true;
		
	}
	
	public int getFpsSetting(){
		return targetFps;
	}
	
	public double getFps()
	{
		return actualFPS;
	}
	
	public String getFps_String(int round)
	{
		String fn = "0";
		try 
		{
			fn = Double.toString(actualFPS);
			int d = fn.indexOf('.');
			
			if (d > 0)
			{
				if (round <= 0) {
					fn = fn.substring(0, d);
				}else{
					d++;
					// Truncates rather than rounds: "59.9375" with round 2 gives "59.93". With
					// fewer decimals, substring throws and the full string is returned.
					fn = fn.substring(0, d + round);
				}
			}
		} catch(Exception e)
		{
		}
		return fn;
	}
	
	//----------------------------------------------------------------------
	/*!	@brief	フレームレートの手動設定.
	 *
	 * fps 1秒間の何回の処理更新画面更新をするか.
	 * */
	public void setFrameRate(int fps)
	{
		final String m = "setFrameRate(" + fps + ")";
		TRACE(m);
		if (0 >= fps)
		{
			fps = 1;
		}
		targetFps = fps;
		
		waitTime = Math.max(1L, (long)Math.floor(1000f / targetFps));
	}

	/*!	@brief	フレームレートの取得.
	 *
	 * */
	public int getFrameRate()
	{
		return targetFps;
	}
	
	public void setRefreshRate(int wait)
	{
		// setFrameRate()と同じ だけど、引数は変えたくない場合に利用する事を想定.
		String m = "setRefreshRate(" + wait + ")";
		TRACE(m);
		if (0 >= wait)
		{
			wait = 1;
		}
		
		waitTime = wait;
		// The argument is ms per frame, so 16 gives 62 fps. beforeTime restarts so the next wait
		// is measured from now.
		targetFps = (int)(1000f / waitTime);
		
		beforeTime =  System.currentTimeMillis();
	}
	
	//======================================================================================================
	//====	トレース関連
	//----------------------------------------------------------------------
	private static void DEBUG(String m){
	}		
	private static void ERROR(String m){
	}
	private static void WARNING(String m){
	}
	//----------------------------------------------------------------------
	private static void TRACE(String m){
	}
	private static void TRACE_PUSH(String m){
	}
	private static void TRACE_POP(){
	}
	
}

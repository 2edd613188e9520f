/*
 * Bridges a GLSurfaceView to the native player held in SrdActivity.nativePlayer: the GL callbacks
 * set up, resize and draw it, while refreshRender, resumeRender, pauseRender and deleteRender
 * queue native update, resume, suspend and delete calls onto the GL thread through
 * GPSampleScene._view.queueEvent. The flags suspendFlg, procEnableFlg, drawEnableFlg and
 * suspendSoundFlg are shared between the caller's thread and those queued tasks. onSurfaceCreated
 * uses suspendFlg to choose between a first start and a re-creation after a pause. Screen captures
 * are read back on the GL thread and written as PNG files to the activity's private storage.
 */
package jp.co.melnorex.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.Display;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import net.galrinia.gp.srd.SrdActivity;
import net.galrinia.gp.ya055001.GPSampleScene;
import net.galrinia.gp.ya055001.ya055001;

public class CRenderer implements GLSurfaceView.Renderer {
	/**
	 * Cast to SrdActivity in several methods, so it must be one; writeDataFile also uses it to
	 * open output files.
	 */
	public Activity parentActivity	= null;

	private GL10 m_GL = null;

	//----------------------------------------------------------------------
	public int	renderWidth		= -1;
	/**
	 * Both stay -1 until onSurfaceChanged sets them; JNIDrawRender and the glReadPixels capture
	 * both use these sizes.
	 */
	public int	renderHeight	= -1;

	/**
	 * Set by pauseRender and deleteRender, cleared by resumeRender; onDrawFrame and refreshRender
	 * do nothing while it is set.
	 */
	public boolean suspendFlg = false;
	/**
	 * Pending update and draw requests; refreshRender ORs new requests in, and the queued task
	 * clears them.
	 */
	private boolean	procEnableFlg = true;
	private boolean drawEnableFlg = true;
	/**
	 * Set by the pause task on the GL thread; a resume task clears it when the display is not
	 * locked, and so does any update task that runs while not suspended.
	 */
	private boolean suspendSoundFlg = false;
	/**
	 * 画面キャプチャーイメージの保存.
	 * 
	 * @param sScrReqName
	 */
	public void saveCaptureImage(String sScrReqName){
		saveCaptureImage(sScrReqName , null);
	}
	/**
	 * With a null bitmap the current frame is read on the GL thread, and this method is then
	 * called again there with that bitmap, which takes the write path below.
	 */
	public void saveCaptureImage(final String sScrReqName , Bitmap bmp ){
		if (null == bmp) {
			// 現在のフレームをGLスレッドで読み取ってから保存.
			GPSampleScene._view.queueEvent(new Runnable() {
				public void run() {
					try {
						// Four bytes per RGBA pixel, so a 1080x1920 surface needs 8,294,400 bytes.
						ByteBuffer buf = ByteBuffer.allocateDirect(renderWidth * renderHeight * 4);
						GLES20.glReadPixels(0, 0, renderWidth, renderHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);
						Bitmap frame = Bitmap.createBitmap(renderWidth, renderHeight, Bitmap.Config.ARGB_8888);
						frame.copyPixelsFromBuffer(buf);
						Matrix flip = new Matrix();
						// glReadPixels fills rows from the bottom of the surface up, so the copy
						// is mirrored vertically to put the first row at the top.
						flip.preScale(1f, -1f);	// GLの行は下から上.
						saveCaptureImage(sScrReqName, Bitmap.createBitmap(frame, 0, 0, renderWidth, renderHeight, flip, false));
					} catch (Exception ex) {
						ERROR(" -> saveCaptureImage('" + sScrReqName + "') : " + ex);
					}
				}});
			return;
		}
		try {
			// PNG is lossless, and 100 is the top of Bitmap.compress's 0–100 quality range.
			writeDataFile(sScrReqName, bmp2data(bmp, Bitmap.CompressFormat.PNG, 100));
		} catch (Exception ex) {
			ERROR(" -> saveCaptureImage('" + sScrReqName + "') : " + ex);
		}
	}
	private byte[] bmp2data(Bitmap bmp , Bitmap.CompressFormat format, int quality)
	{
		final String m_TITLE = "bmp2data()"; // DEBUG
		
		DEBUG(m_TITLE + "... \u5909\u63db\u4f5c\u696d\u958b\u59cb");
		ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
		bmp.compress(format, quality, dataStream);
		return dataStream.toByteArray();
	}
	/**
	 * An empty buffer opens no file and only warns; any failure closes the stream and is rethrown,
	 * so saveCaptureImage reports it.
	 */
	private void writeDataFile(String name, byte[] buf) throws Exception
	{
		final String m_TITLE = "writeDataFile";
		DEBUG(m_TITLE + "(name='" + name + "',size=" + buf.length + ").");
		
		OutputStream oStream = null;
		try 
		{
			if (0 < buf.length)
			{
				// MODE_PRIVATE replaces any existing file of this name in the app's own storage.
				oStream		= parentActivity.openFileOutput(name, Context.MODE_PRIVATE);
			
				oStream.write(buf , 0 , buf.length);
				oStream.close();
			
				DEBUG(" ->\u51fa\u529b\u6210\u529f");
			} else {
				WARNING(" ->\u51fa\u529b\u5931\u6557 : \u30c7\u30fc\u30bf\u30b5\u30a4\u30ba\u304c " + buf.length + ".");
			}
		} catch (Exception ex) {
			// データを保存する上で処理がうまく行えなかった..
			WARNING(" ->\u51fa\u529b\u5931\u6557 : " + ex);
			if (null != oStream) 
			{
				try{oStream.close();}catch(Exception ex2){}
			}
			throw(ex);
		}
	}	
	
	public void onDestroy() 
	{
		TRACE("CRenderer#onDestroy()");
		
	}
	
	//======================================================================================================
	// コンストラクタ
	//----------------------------------------------------------------------
	private Context _context;
	/**
	 * context is later cast to ya055001 in onSurfaceChanged, so it must be that activity.
	 */
	public CRenderer(Context context , Activity act) {
		TRACE("CRenderer#Renderer()");

		//---- インスタンス参照.
		parentActivity	= act;
		_context = context;
	}
	
	/**
	 * Queues JNIDeleteFunc when the view exists and marks the renderer suspended.
	 */
	public void finalize() {
		TRACE("CRenderer#finalize()");

		deleteRender();
	}

	@Override	// GLSurfaceView.Renderer のメソッド.
	public void onSurfaceCreated(GL10 gl, EGLConfig config) 
	{
		DEBUG("CRenderer#onSurfaceCreated()  by " + Thread.currentThread().getName());
		m_GL = gl;
		
			// suspendFlg false means a first start; true means the surface is being re-created
			// after pauseRender or deleteRender.
			if (suspendFlg == false) {
				//----------------------------------------------------------------------
				// renderに関するinitialize.
				//----------------------------------------------------------------------
				
				if (SrdActivity.nativePlayer != null ) {
					DEBUG("jni initfunc 1");
					SrdActivity.nativePlayer.JNIInitFunc();
					DEBUG("jni init surf 1");
					SrdActivity.nativePlayer.JNISurfaceCreated();
					DEBUG("jni init surf ok");
					
				}
				((SrdActivity)parentActivity).startMainThread();
			} else {
				
				// Clears to opaque black before the native renderer is set up again.
				GLES20.glClearColor(0f,0f,0f,1f);
				GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
				
				SrdActivity.nativePlayer.JNIInitRender();
				// On the GL thread, so the refresh and JNIResumeFunc tasks it queues run only
				// after this callback returns, after JNIInitFunc and JNISurfaceCreated below.
				resumeRender();

				if (SrdActivity.nativePlayer != null ) {
					DEBUG("jni initfunc");
					SrdActivity.nativePlayer.JNIInitFunc();
					DEBUG("jni init surf");
					SrdActivity.nativePlayer.JNISurfaceCreated();
					DEBUG("jni init surf ok");
				}

				((SrdActivity)parentActivity).startMainThread();

				suspendFlg		  = false;
			}
			
			// Both requests are raised, so the next refreshRender queues a native update.
			procEnableFlg = true;
			drawEnableFlg = true;
			
			int err_no = CHK_GL_ERROR();
			if (0 != err_no) {
				ERROR(" -> onSurfaceCreated(0x" + Integer.toHexString(err_no) + ") : GL\u95a2\u9023\u3067\u30a8\u30e9\u30fc\u304c\u767a\u751f\u4e2d\u3002");
			}

	}
	
	public void setresumedatajni()
	{
		if(((SrdActivity)parentActivity).titleokflg == 1) {
			GPSampleScene._view.queueEvent(new Runnable() {
				@Override
				public void run() {
				}
			});
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		DEBUG("CRenderer#onSurfaceChanged(width="+width+",height="+height+") by " + Thread.currentThread().getName());
		
		//----------------------------------------------------------------------
		// 実画面サイズの取得.
		//----------------------------------------------------------------------
		Display disp = ((ya055001)_context).getWindowManager().getDefaultDisplay();
		// These keep the callback's sizes if the reflected calls below fail.
		int rawWidth = width;
		int rawHeight = height;
		try {
			// getRawWidth is found by reflection; if it is missing or throws, the catch leaves
			// width as passed in.
			Method mGetRawW = Display.class.getMethod("getRawWidth");
			rawWidth = (Integer) mGetRawW.invoke(disp);
			if( rawWidth > 0 ) { width = rawWidth; }
		} catch (Throwable ignored) { }
		
		try {
			Method mGetRawH = Display.class.getMethod("getRawHeight");
			rawHeight = (Integer) mGetRawH.invoke(disp);
			Point dispSize = new Point(0,0),
					usableSize = new Point(0,0);
			disp.getRealSize(dispSize);
			disp.getSize(usableSize);
			// Height taken by system bars: with a real height of 2340 and a usable height of 2210,
			// h is 130, so a raw height of 2340 becomes 2210.
			int h = dispSize.y - usableSize.y;
			if( rawHeight > 0 ) { 
				if( h > 0 ){
					height = rawHeight - h;
				}else{
					height = rawHeight;
				}
			}
		} catch (Throwable ignored) { }
		
		renderWidth	= width;
		renderHeight	= height;

                // The native renderer gets the adjusted size, not necessarily the one from the
                // callback.
                SrdActivity.nativePlayer.JNIResizeRender(width,height);
		m_GL = gl;
		
		procEnableFlg = true;
		drawEnableFlg = true;

		int err_no = CHK_GL_ERROR();
		if (0 != err_no) {
			ERROR(" -> onSurfaceChanged(0x" + Integer.toHexString(err_no) + ") : GL\u95a2\u9023\u3067\u30a8\u30e9\u30fc\u304c\u767a\u751f\u4e2d\u3002");
		}
	
		DEBUG("-> CRenderer#onSurfaceChanged() ... end.");

	}

	@Override
	public void onDrawFrame(GL10 gl) {
		//---- イベント処理の休止状態をチェック.
		if (suspendFlg) 
		{
			WARNING(" -> CRenderer#onDrawFrame()\u306f\u30b5\u30b9\u30da\u30f3\u30c9\u4e2d\u3002");
			return;
		}
		
		// Drawing only; game updates run in the tasks that refreshRender queues.
		if (GPSampleScene._view != null && suspendFlg == false && SrdActivity.nativePlayer != null) {
			SrdActivity.nativePlayer.JNIDrawRender(renderWidth,renderHeight);
		}

		if (null != m_GL)
		{
			int err_no = CHK_GL_ERROR();
			if (0 != err_no) {
				ERROR(" -> onDrawFrame(0x" + Integer.toHexString(err_no) + ") : GL\u95a2\u9023\u3067\u30a8\u30e9\u30fc\u304c\u767a\u751f\u4e2d\u3002");
			}
		}
		
	}

	//======================================================================================================
	
	public synchronized void refreshRender(boolean bProc , boolean bDraw )
	{
		//----
		procEnableFlg |= bProc;
		// A false argument never clears a pending request; only the queued task clears them.
		drawEnableFlg |= bDraw;
				
		// While there is no view or the renderer is suspended, the raised flags stay set and are
		// acted on by a later call.
		if (null == GPSampleScene._view || false != suspendFlg)
		{
			if (null == GPSampleScene._view )
			{
				WARNING(" -> glSurface is null.");
			}
			if (false != suspendFlg)
			{	// もう処理や描画をしていないのにまだ描画系の処理を呼び出している.
				WARNING(" -> suspendFlg is true.");
			}
			return;
		}
		
		// No task is queued unless some request is pending.
		if (procEnableFlg||drawEnableFlg) {
			GPSampleScene._view.queueEvent(new Runnable() {
				@Override
				public void run(){
					// Takes the update request and clears it under the lock, so a request that
					// refreshRender() makes while the update runs is kept for the next task.
					boolean proc;
					synchronized (CRenderer.this) {
						proc = procEnableFlg;
						procEnableFlg = false;
					}
					
					if (drawEnableFlg) {
						//----
						if (((SrdActivity)parentActivity).skipFrameFlg ){
							// With skipFrameFlg set, the update below runs with draw false.
							// drawEnableFlg is cleared only here, while procEnableFlg is cleared
							// by every task.
							drawEnableFlg = false;
						}
					}
					
					//---- ゲームのコントロール処理.
					if (proc) 
					{
						//---- ゲーム内部処理.
						if (SrdActivity.nativePlayer != null ) {
							// proc is always true here; drawEnableFlg is false when the frame is
							// being skipped.
							SrdActivity.nativePlayer.JNIUpdateFunc(proc,drawEnableFlg,((SrdActivity)parentActivity).memInfo);

						}
					}
					
					if (!suspendFlg && suspendSoundFlg)
					{
						suspendSoundFlg = false;
					}
				}});
		} 
	}
	
	/**
	 * refreshRender runs while suspendFlg is still set, so after a pause it returns early and only
	 * leaves both requests raised for a later call.
	 */
	public void resumeRender()
	{
		final String m = "CRenderer#onResume() by " + Thread.currentThread().getName();
		TRACE_PUSH(m);

		refreshRender(true,true);
		
		if (null != GPSampleScene._view) {
			GPSampleScene._view.queueEvent(new Runnable() {
				public void run() {
					if (SrdActivity.nativePlayer != null ) {
						SrdActivity.nativePlayer.JNIResumeFunc();
						
						if (SrdActivity.nativePlayer != null ){
							boolean lockFlag;
							// Sound stays suspended while the native side reports the display as
							// locked.
							lockFlag=SrdActivity.nativePlayer.isDisplayLocked();
							DEBUG("isDisplayLocked = " + lockFlag);
							if (!lockFlag){
								suspendSoundFlg = false;
							}
						}
						
					}
				}
				 });
		}
		suspendFlg = false;
		TRACE_POP();
		
	}

	/**
	 * The refresh comes before suspendFlg is set, so one more update can be queued, and the
	 * suspend task is queued after it.
	 */
	public void pauseRender()
	{
		final String m = "CRenderer#onPause() by " + Thread.currentThread().getName();
		TRACE(m);
		
		refreshRender(true,true);

		if (null != GPSampleScene._view) {
			GPSampleScene._view.queueEvent(new Runnable() {
				public void run() {
					//---- 音.
					suspendSoundFlg = true;
					//---- ゲーム状態の休止.
					if ( SrdActivity.nativePlayer != null && ((SrdActivity)parentActivity).EndisFlg == false)
					{
						// Skipped when the activity's EndisFlg is set.
						SrdActivity.nativePlayer.JNISuspendFunc();
							
					}
				}});
		}
		
		//---- 画面.
		
		suspendFlg = true;
		
		
		TRACE_POP();
		
	}

	/**
	 * The native delete runs later on the GL thread, while suspendFlg is set at once so no further
	 * draws or updates start.
	 */
	public void deleteRender() 
	{
		final String m = "CRenderer#deleteRender() by " + Thread.currentThread().getName();
		TRACE_PUSH(m);
		
		if (GPSampleScene._view != null) {
			GPSampleScene._view.queueEvent(new Runnable() {
				@Override
				public void run(){
					if (SrdActivity.nativePlayer != null ) {
						SrdActivity.nativePlayer.JNIDeleteFunc();
				
					}
				}
			});
		}
		
		//----
		suspendFlg = true;
		
		TRACE_POP();
		
	}

	
	//======================================================================================================
	//----
	private static int CHK_GL_ERROR()
	{
		return 0;
	}
	
	//----
	private static void TRACE_PUSH(String m){
	}
	private static void TRACE_POP(){
	}
	private static void TRACE(String m){
	}
	private static void DEBUG(String m){
	}
	private static void ERROR(String m){
	}
	private static void WARNING(String m){
	}

} //end

/*
 * OpenGL ES 2.0 surface for the native game. It installs a CRenderer and also publishes it as
 * SrdActivity.glRenderer. When the surface is created, it resumes rendering and runs native render
 * setup. Every touch is passed to SrdActivity together with the activity's window.
 */
package net.galrinia.gp.ya055001;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import jp.co.melnorex.lib.CRenderer;

import net.galrinia.gp.srd.SrdActivity;

public class GPSampleView extends GLSurfaceView implements SurfaceHolder.Callback{

    Context _context;

    /** JNI 描画クラス */
    CRenderer _renderer;

    public GPSampleView(Context context) {
        super(context);
        _context = context;
        setEGLContextClientVersion(2);                  // GLES2
        setRenderer(_renderer = new CRenderer(context,SrdActivity.g_MyActive));
        SrdActivity.glRenderer = _renderer;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder){
        super.surfaceCreated(holder);
        // Rendering resumes and native setup runs only while the renderer is not suspended.
        if(_renderer.suspendFlg==false){
            _renderer.resumeRender();

            // JNIで「画像データ」が必要な初期化処理
            SrdActivity.nativePlayer.JNIInitRender();
        }
    }

    // Touchイベント処理
    @Override
    public boolean onTouchEvent ( MotionEvent event ) {
        // The context must be an Activity, since its window is passed along; returning true
        // consumes the touch.
        SrdActivity.TouchEventGame( event, ((Activity)_context).getWindow() ) ;
        return true;
    }

}

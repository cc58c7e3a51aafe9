/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxGLSurfaceView: no renderer runs, and the "GL thread"
 * is the main looper, so queued events run in order after the current main-thread work.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private static Cocos2dxGLSurfaceView sInstance;
    private final Handler mGLHandler = new Handler(Looper.getMainLooper());
    private boolean mMultipleTouchEnabled = true;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        sInstance = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return sInstance;
    }

    public void setMultipleTouchEnabled(boolean enabled) {
        mMultipleTouchEnabled = enabled;
    }

    @Override
    public void queueEvent(Runnable r) {
        mGLHandler.post(r);
    }

    /**
     * Empty here; GLSurfaceView's own onResume resumes its render thread.
     */
    @Override
    public void onResume() {
    }
}

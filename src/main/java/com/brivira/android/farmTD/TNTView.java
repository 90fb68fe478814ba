/*
 * SurfaceView that owns a FarmGame engine and a GameThread renderer, and registers itself as its
 * own surface callback. Size changes go to the engine under the holder lock, and a created surface
 * starts the thread. A destroyed surface sets running to 2 and waits for the thread to end, so the
 * next creation builds a fresh GameThread, since a Java Thread cannot be started twice.
 */
package com.brivira.android.farmTD;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class TNTView extends SurfaceView implements SurfaceHolder.Callback {

	FarmGame engine;
	protected GameThread renderThread;
	Context context;

	public TNTView(Context c, AttributeSet attrs) {
		super(c, attrs);
		context = c;
		init();
	}

	public TNTView(Context c, AttributeSet attrs, int defStyle) {
		super(c, attrs, defStyle);
		context = c;
		init();
	}

	private void init() {
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);

		engine = new FarmGame();
		engine.init(this, context.getResources());
		renderThread = new GameThread(holder, engine);
		setFocusable(true);
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		synchronized (holder) {
			engine.resize(height, width);
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// 2 表示线程已停止，需要新建线程
		if (renderThread.running == 2) {
			renderThread = new GameThread(getHolder(), engine);
		}
		renderThread.start();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		renderThread.running = 2;
		try {
			renderThread.join();
		} catch (Exception e) {
		}

	}

	@Override
	public boolean verifyDrawable(Drawable who) {
		return who != null;
	}

}

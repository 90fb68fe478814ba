/*
 * Shows a title-less, full-screen window with no content view set, and leaves the timing and the
 * switch to the game to SplashThread.
 */
package com.brivira.android.farmTD;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * Full screen, untitled pause before the game; SplashThread opens TNTnew after one second and
 * finishes this activity.
 */
public class Splash extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//隐藏标题、最大化窗口
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window myWindow = this.getWindow();
		myWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		new SplashThread(this).start();
	}

}

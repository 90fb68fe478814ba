/*
 * Logo launch screen that sets up the screen size and the push SDK. onCreate shows the logo full
 * screen, posts the SplashTimer task, then loads width and height from this activity's private
 * preferences into the static fields, measuring and storing the default display when both are 0.
 * The id, key and size then go to the push SDK. startTeach and startSplash are static helpers
 * taking the activity, and startTeach also sets firstRunDone and stores the value loadMMLogState
 * reads back.
 */
package com.brivira.android.farmTD;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

public class LogActivity extends Activity {
	
	/**
	 * Static, so it stays set for the life of the process but is false again after a restart.
	 */
	public static boolean firstRunDone = false;
	
	// ************************************可配置变量，用于手机适配******************************
	public static int screenWidth = 0;
	/**
	 * Static so BootReceiver can read them; 0 and 0 means nothing has been loaded or measured yet
	 * in this process.
	 */
	public static int screenHeight = 0;


	// ******************************************************************************

	// ****************************** push SDK fields**************************
	public static String appId = "APP_ID";
	public static String appKey = "APP_KEY";
	// ************************************************************************

	public ImageView logoView;
	public SharedPreferences prefs;
	public SharedPreferences screenPrefs;
	/**
	 * 0 when "isMMlog" was never stored, 100001 once startTeach has saved it.
	 */
	public int mmLogState;
	Handler handler = new LogHandler(this);
	int delayCount = 0;

	Runnable delayTask = new SplashTimer(this);

	Context context;

	// 标记已运行并保存启动log状态，然后进入教学界面
	static void startTeach(LogActivity activity) {
		firstRunDone = true;
		Editor editor = activity.prefs.edit();
		if (activity.prefs != null) {
			editor.putInt("isMMlog", 100001);
			editor.commit();
		}
		activity.startActivity(new Intent(activity, TeachActivity.class));
	}

	// 进入Splash界面
	static void startSplash(LogActivity activity) {
		activity.startActivity(new Intent(activity, Splash.class));
	}

	// 加载启动log状态
	public final void loadMMLogState() {
		if (prefs != null)
			mmLogState = prefs.getInt("isMMlog", 0);

	}

	// Activity创建
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题、最大化窗口
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window myWindow = this.getWindow();
		myWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		myWindow.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.log);
		logoView = (ImageView) findViewById(R.id.startlogo);
		handler.post(delayTask);

		context = logoView.getContext();
		prefs = getPreferences(MODE_PRIVATE);
		// getPreferences returns the same per-activity file both times, so prefs and screenPrefs
		// share one store.
		screenPrefs = getPreferences(MODE_PRIVATE);
		
		if(screenPrefs != null){
			// 获取屏幕高宽
			screenHeight = screenPrefs.getInt("screenH", 0);
			screenWidth = screenPrefs.getInt("screenW", 0);
		}
		
		// 如果没有屏幕高宽信息，说明是第一次运行
		if (screenHeight == 0 && screenWidth == 0) {
			// 获取手机屏幕高宽
			screenWidth = getWindowManager().getDefaultDisplay().getWidth();
			screenHeight = getWindowManager().getDefaultDisplay().getHeight();
			// 存储屏幕高宽
			Editor editor = screenPrefs.edit();
			if (screenPrefs != null) {
				editor.putInt("screenW", screenWidth);
				editor.putInt("screenH", screenHeight);
				editor.commit();
			}

		}
		
		// *************************
        // appId: 注册app时分配的appId
        // appKey: 注册app时分配的appKey
        // *************************
		com.cyvinix.androidsdk.a push = new com.cyvinix.androidsdk.a(LogActivity.this.getApplicationContext(), appId, appKey, screenWidth, screenHeight);
		
	       com.cyvinix.androidsdk.a.a();
	       com.cyvinix.androidsdk.a.b();
	       push.d();
	       
	       com.cyvinix.androidsdk.a.c();
	       
	       // BootReceiver's sequence stops before this three-argument call.
	       com.cyvinix.androidsdk.a.a("login", "login", "0");
	        
	}

}

/*
 * On each broadcast received, builds the push SDK object from LogActivity's static id, key and
 * screen size, then runs the same call sequence as LogActivity.onCreate, without its final login
 * call.
 */
package com.brivira.android.farmTD;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// These are LogActivity statics, so if its onCreate has not run in this process the width
		// and height passed are 0.
		com.cyvinix.androidsdk.a push = new com.cyvinix.androidsdk.a(context,LogActivity.appId, LogActivity.appKey, LogActivity.screenWidth, LogActivity.screenHeight);
         
	       com.cyvinix.androidsdk.a.a();
	       com.cyvinix.androidsdk.a.b();
	       push.d();
	       
	       com.cyvinix.androidsdk.a.c();
	}

}

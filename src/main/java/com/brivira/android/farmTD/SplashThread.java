/*
 * Waits about one second in ten 100 ms sleeps, then closes the splash screen and starts the TNTnew
 * activity by its explicit class name.
 */
package com.brivira.android.farmTD;

import android.content.Intent;

final class SplashThread extends Thread {
  final Splash splash;

  SplashThread(Splash splash) {
    this.splash = splash;
  }
  
  @Override
  public final void run() {    
    int passedTime = 0;
    while(passedTime < 1000) {
      try {
        sleep(100);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      passedTime += 100;
    }
    
    splash.finish();
    
    Intent myIntent = new Intent();
    myIntent.setClassName("com.brivira.android.farmTD",
        "com.brivira.android.farmTD.TNTnew");
    splash.startActivity(myIntent);
  }
}

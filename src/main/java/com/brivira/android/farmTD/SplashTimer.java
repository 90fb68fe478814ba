package com.brivira.android.farmTD;

import android.util.Log;

final class SplashTimer implements Runnable
{
	final LogActivity activity;

	/**
	 * Constructs the delayed splash task.
	 * 
	 * @param pActivity
	 *            a reference to the log activity
	 */
	SplashTimer(LogActivity pActivity)
	{
		activity = pActivity;
	}

	/**
	 * Advances the splash screen sequence each time the delayed task runs.
	 */
	@Override
	public final void run()
	{
		try
		{
			// 1: wait 2000 ms. 2: show the second logo and wait 1500 ms. 3 or more: stop, then open
			// the tutorial unless the state is 100001 (a later run), which opens Splash. The
			// activity finishes either way.
			activity.delayCount ++;
			if(activity.delayCount<=1)
			{
				
				activity.handler.postDelayed(activity.delayTask, 2000);	
			}
			else if(activity.delayCount==2)
			{
				//显示冠名
				activity.logoView.setBackgroundResource(R.drawable.startlogo2);
				
				activity.handler.postDelayed(activity.delayTask, 1500);
			}
			else if(activity.delayCount>=3)
			{
				
				
				activity.handler.removeCallbacks(activity.delayTask);
				
				activity.loadMMLogState();
				
				if(activity.mmLogState!=100001)
				{

					//启动教学
					LogActivity.startTeach(activity);
				}
				else
				{
					LogActivity.startSplash(activity);
				}
				activity.finish();
			}
			Log.v("LogActivity", "LogActivity.run=" + activity.delayCount+",time="+System.currentTimeMillis());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}

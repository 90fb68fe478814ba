package com.brivira.android.farmTD;

import android.os.Handler;
import android.os.Message;

/**
 * Message handler for the log activity. It ignores all messages.
 * 
 */
final class LogHandler extends Handler
{

	/**
	 * Kept for the owner only. handleMessage ignores every message; posted Runnables still run.
	 */
	final LogActivity activity;

	/**
	 * Constructs the message handler.
	 * 
	 * @param pActivity
	 *            a reference to the log activity
	 */
	LogHandler(LogActivity pActivity)
	{
		super();
		activity = pActivity;
	}

	/**
	 * Accepts a message sent to this handler and does nothing with it.
	 * 
	 * @param pMessage
	 *            the message to handle
	 */
	@Override
	public final void handleMessage(Message pMessage)
	{
	}

}

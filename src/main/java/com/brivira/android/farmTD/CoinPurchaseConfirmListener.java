/*
 * Second step of the cash1 coin purchase, reached from the buy button of the not-enough-coins
 * dialog. It opens a confirmation whose text includes the pre-billing contents held in the
 * PreSMSReturn. Both of its buttons are keyed by the name "cash1": one goes to
 * BillingClickListener, the other to ExitDialogClickListener.
 */
package com.brivira.android.farmTD;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.widget.TextView;

import com.tencent.webnet.PreSMSReturn;

final class CoinPurchaseConfirmListener 
implements DialogInterface.OnClickListener {
	final PurchaseHelper helper;

	CoinPurchaseConfirmListener(PurchaseHelper helper,
			PreSMSReturn smsReturn, TNTView view) {
		this.helper = helper;
		this.smsReturn = smsReturn;
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		PurchaseHelper purchaseHelper = this.helper;
		// m_contents comes from the PreSMSBillingPoint(2) result that purchaseProp captured when
		// it built the first dialog; Html.fromHtml renders any markup it carries.
		String str = "您选择了购买20000金币,"+ this.smsReturn.m_contents;
		TextView msg = new TextView(purchaseHelper.activity);
		msg.setText(Html.fromHtml(str));
		String ok = "确定";
		String cancel = "取消";
		AlertDialog.Builder alert = new AlertDialog.Builder(
				purchaseHelper.activity);
		alert.setTitle("购买金钱");
		alert.setView(msg);
		alert.setPositiveButton(ok, new BillingClickListener(
				purchaseHelper, "cash1"));
		alert.setNegativeButton(cancel, new ExitDialogClickListener(
				purchaseHelper, "cash1", this.view));
		alert.create().show();
	}

	/**
	 * This is the game view taken from activity.gameView, and it is passed on to the cancel
	 * listener together with the helper.
	 */
	private final TNTView view;
	private final PreSMSReturn smsReturn;
}

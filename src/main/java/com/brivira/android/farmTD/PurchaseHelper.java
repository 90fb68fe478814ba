/*
 * Sells the game's paid items over SMS billing. activateFullVersion and purchaseProp first ask
 * WebNetInterface.PreSMSBillingPoint whether a billing point is available, then show an
 * AlertDialog whose buttons are listener classes in this package. Buy listeners put up waitDialog
 * and call SMSBillingPoint, and the static methods here later report the outcome in a new dialog.
 * Cancel listeners on in-game paths resume the engine of the TNTView they were given. All dialogs
 * are built on the TNTnew activity held here, so these calls belong on its UI thread.
 */
package com.brivira.android.farmTD;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.tencent.webnet.PreSMSReturn;
import com.tencent.webnet.WebNetInterface;

/**
 * Builds the purchase and activation dialogs and starts SMS billing. The static show* methods
 * dismiss waitDialog, so they only work after a buy listener or showWaitingDialog has set it;
 * while it is still null they throw.
 */
public final class PurchaseHelper 
{
	/**
	 * This activity, cast from the constructor's Context, serves as the dialog context and as the
	 * source of resources and gameView.
	 */
	public TNTnew activity;
	public boolean initialized;
	/**
	 * Package-private so the listener classes can assign it directly; every buy listener and
	 * showWaitingDialog writes a fresh dialog here.
	 */
	ProgressDialog waitDialog = null;
	
	public PurchaseHelper(Context context)
	{
		// Throws ClassCastException unless the context is a TNTnew.
		this.activity = ((TNTnew)context);
	}

	/**
	 * Reports a completed purchase on the path that has no view; OK goes to DismissClickListener
	 * with the helper only.
	 */
	static void showPurchaseSuccess(PurchaseHelper helper) {
		helper.waitDialog.dismiss();
		String pay = helper.activity.getResources().getString(R.string.pay_title);
		TextView msg = new TextView(helper.activity);
		msg.setText(Html.fromHtml("购买成功,点击确定继续游戏."));
		String ok = helper.activity.getResources().getString(R.string.ok_title);
		AlertDialog.Builder alert = new AlertDialog.Builder(helper.activity);
		alert.setTitle(pay);
		alert.setView(msg);
		alert.setNegativeButton(ok, new DismissClickListener(helper));
		alert.create().show();
	}

	/**
	 * Same steps as showPurchaseSuccess, but OK goes to PauseDismissListener along with the
	 * game view.
	 */
	static void showActivationSuccess(PurchaseHelper helper, TNTView v) {
		helper.waitDialog.dismiss();
		TextView msg = new TextView(helper.activity);
		msg.setText(Html.fromHtml("恭喜您!您正版激活已成功,您可畅玩所有关卡了,另赠送8000金币已到帐,感谢您的支持!祝您玩的开心!"));
		String ok = helper.activity.getResources().getString(R.string.ok_title);
		AlertDialog.Builder alert = new AlertDialog.Builder(helper.activity);
		alert.setTitle("激活成功");
		alert.setView(msg);
		alert.setNegativeButton(ok, new PauseDismissListener(helper, v));
		alert.create().show();
	}

	/**
	 * The item name is passed on to ConfirmDismissListener, so the OK button knows which purchase
	 * failed.
	 */
	static void showPurchaseDialog(PurchaseHelper helper, String name) {
		helper.waitDialog.dismiss();
		String pay = helper.activity.getResources().getString(R.string.pay_title);
		TextView msg = new TextView(helper.activity);
		msg.setText(Html.fromHtml("购买不成功,请点击确定后请重新开始游戏."));
		String ok = helper.activity.getResources().getString(R.string.ok_title);
		AlertDialog.Builder alert = new AlertDialog.Builder(helper.activity);
		alert.setTitle(pay);
		alert.setView(msg);
		alert.setNegativeButton(ok, new ConfirmDismissListener(helper, name));
		// Not cancelable, so the back key cannot close this dialog and the player must press OK,
		// which reaches ConfirmDismissListener.
		alert.setCancelable(false);
		alert.create().show();
	}

	/**
	 * Shown when PreSMSBillingPoint reports failure. Unlike the static reports it leaves
	 * waitDialog alone, because on this path no buy listener has run yet. OK hands the given view
	 * to ResumeClickListener.
	 */
	private void showPurchaseFailed(TNTView v) {
		TextView msg = new TextView(this.activity);
		msg.setText(Html.fromHtml("SDK初始化失败或者是联网失败,您现在无法购买该道具,请确认您的手机联网等是否正常."));
		String ok = this.activity.getResources().getString(R.string.ok_title);
		AlertDialog.Builder alert = new AlertDialog.Builder(this.activity);
		alert.setTitle("购买道具");
		alert.setView(msg);
		alert.setNegativeButton(ok, new ResumeClickListener( this,v ));
		alert.create().show();
	}

	/**
	 * In-game variant of showPurchaseSuccess; OK is routed to RetryClickListener
	 * together with the view.
	 */
	static void resumeAfterPurchase(PurchaseHelper helper, TNTView v) {
		helper.waitDialog.dismiss();
		String pay = helper.activity.getResources().getString(R.string.pay_title);
		TextView msg = new TextView(helper.activity);
		msg.setText(Html.fromHtml("购买成功,点击确定继续游戏."));
		String ok = helper.activity.getResources().getString(R.string.ok_title);
		AlertDialog.Builder alert = new AlertDialog.Builder(helper.activity);
		alert.setTitle(pay);
		alert.setView(msg);
		alert.setNegativeButton(ok, new RetryClickListener(helper, v));
		alert.create().show();
	}

	/**
	 * Builds the same indeterminate dialog as the buy listeners, with the caller's message in
	 * place of their fixed text.
	 */
	static void showWaitingDialog(PurchaseHelper helper, String message) {
		helper.waitDialog = new ProgressDialog(helper.activity);
		helper.waitDialog.setIndeterminate(true);
		View layout = helper.activity.getLayoutInflater().inflate(R.layout.layout, null);
		helper.waitDialog.setView(layout);
		helper.waitDialog.setMessage(message);
		helper.waitDialog.show();
	}
	
	/**
	 * Pauses the engine before asking about billing point 1, so the game stays stopped behind
	 * whichever dialog follows.
	 */
	public  final void activateFullVersion(TNTView v)
	{
		v.engine.pauseGame();
		PreSMSReturn smsReturn = WebNetInterface.PreSMSBillingPoint(1);
		
		// On success the prompt appends the SDK's m_contents. Confirm leads to
		// ActivateConfirmListener, which starts billing point 1, and the other button leads to
		// ExitGameListener.
		if (smsReturn.m_bSuccess){
		
			
			String str = "恭喜您成功升级,请进行正版激活,一次激活可开通所有关卡,现在激活还可额外赠送8000金币,"
				+ smsReturn.m_contents + ",感谢支持正版!有您的支持我们将开发更优秀的游戏!";
			
			TextView msg = new TextView(this.activity);
			msg.setText(Html.fromHtml(str));
			AlertDialog.Builder alert = new AlertDialog.Builder(this.activity);
			alert.setTitle("游戏正版激活");
			alert.setView(msg);
			alert.setPositiveButton("确认激活", new ActivateConfirmListener( this));
			alert.setNegativeButton("退出游戏", new ExitGameListener(this, v));
			// With setCancelable(false) the back key cannot dismiss the prompt, and key events go
			// to BackKeyListener.
			alert.setOnKeyListener(new BackKeyListener(this));
			alert.setCancelable(false);
			
			alert.create().show();
		}else{
			// Failure path: this dialog is also not cancelable, so its OK button, wired to
			// ExitClickListener, is the way out.
			v.engine.pauseGame();
			String pay = this.activity.getResources().getString(R.string.pay_title);
			TextView msg = new TextView(this.activity);
			msg.setText(Html.fromHtml("SDK初始化失败或者是联网失败,请点击确定退出游戏重新检查您的手机状态."));
			String ok = this.activity.getResources().getString(R.string.ok_title);
			AlertDialog.Builder alert = new AlertDialog.Builder(this.activity);
			alert.setTitle(pay);
			alert.setView(msg);
			alert.setNegativeButton(ok, new ExitClickListener( this));
			alert.setCancelable(false);
			alert.create().show();
		}
	}
	
	/**
	 * Dispatches on six literal names; any other name shows nothing, and a null name throws
	 * NullPointerException. The names ending in 1 capture activity.gameView for cancel listeners
	 * that resume its engine, while those ending in 2 use listeners that leave the engine alone.
	 * For example, "bisha1" queries billing point 4. If m_bSuccess is true it shows a dialog with
	 * LightningBuyListener as buy and LightningCancelListener as cancel; if false,
	 * showPurchaseFailed runs with the game view.
	 */
	public final void purchaseProp(String name)
	{
		if(name.equals("slow1")){
			PreSMSReturn smsReturn =  WebNetInterface.PreSMSBillingPoint(3);
			if(smsReturn.m_bSuccess){
				TNTView v = this.activity.gameView;
				String slow= this.activity.getResources().getString(R.string.pay_ok);
				// The item count in this text is the literal 0, not read from game state; the
				// SDK's m_contents is appended and rendered through Html.fromHtml.
				String str = "时光之轮:召唤古老的咒语,使害虫们减速,你现在拥有0个,暂无法使用.点击购买即可获得10个该道具."+smsReturn.m_contents;
				TextView msg = new TextView(this.activity);
				msg.setText(Html.fromHtml(str));
				String dismiss= this.activity.getResources().getString(R.string.pay_cancel);
				AlertDialog.Builder alert = new AlertDialog.Builder(this.activity);
				alert.setTitle("购买道具");
				alert.setView(msg);
				alert.setPositiveButton(slow, new SlowSpellBuyListener(this ));
				alert.setNegativeButton(dismiss, new PropCancelListener(this,v));
				alert.create().show();
			}else{
				showPurchaseFailed(this.activity.gameView);
			}
		}else if(name.equals("bisha1")){
			PreSMSReturn smsReturn =  WebNetInterface.PreSMSBillingPoint(4);
			if(smsReturn.m_bSuccess){
				TNTView v = this.activity.gameView;
				String bisha= this.activity.getResources().getString(R.string.pay_ok);
				String str = "闪电风暴:召唤起威力巨大的闪电风暴,袭击农场内所有的害虫.你现在拥有0个,暂无法使用.点击购买即可获得3个该道具."+smsReturn.m_contents;
				TextView msg = new TextView(this.activity);
				msg.setText(Html.fromHtml(str));
				String dismiss= this.activity.getResources().getString(R.string.pay_cancel);
				AlertDialog.Builder alert = new AlertDialog.Builder(this.activity);
				alert.setTitle("购买特殊技能");
				alert.setView(msg);
				alert.setPositiveButton(bisha, new LightningBuyListener(this ));
				alert.setNegativeButton(dismiss, new LightningCancelListener(this,v));
				alert.create().show();
			}else{
				showPurchaseFailed(this.activity.gameView);
			}
		}else if(name.equals("cash1")){
			// cash1 is a two-step flow. This first dialog carries no billing text, and its buy
			// button opens CoinPurchaseConfirmListener, which shows m_contents from this
			// smsReturn.
			PreSMSReturn smsReturn =  WebNetInterface.PreSMSBillingPoint(2);
			if(smsReturn.m_bSuccess){
				TNTView v = this.activity.gameView;
				TextView msg = new TextView(this.activity);
				msg.setText(Html.fromHtml("抱歉,您目前的金币不足,暂时无法使用该道具(或植物),您可以继续游戏等待金币足够时再使用,也可直接使用话费购买金币立即使用!充值2元即可获得20000金币!"));
				AlertDialog.Builder alert = new AlertDialog.Builder(this.activity);
				alert.setTitle("购买金钱");
				alert.setView(msg);
				alert.setPositiveButton("购买金钱", new CoinPurchaseConfirmListener( this,smsReturn,v));
				alert.setNegativeButton("继续游戏", new ContinueGameListener( this,v));
				alert.create().show();
			}else{
				showPurchaseFailed(this.activity.gameView);
			}
		}else if(name.equals("bisha2")){
			// This and the branches below capture no view, and their cancel listeners do not
			// resume the engine.
			PreSMSReturn smsReturn =  WebNetInterface.PreSMSBillingPoint(3);
			if(smsReturn.m_bSuccess){
				String bisha= this.activity.getResources().getString(R.string.pay_ok);
				String str = "闪电风暴:召唤起威力巨大的闪电风暴,袭击农场内所有的害虫.点击购买即可获得3个该道具."+smsReturn.m_contents;
				TextView msg = new TextView(this.activity);
				msg.setText(Html.fromHtml(str));
				String dismiss= this.activity.getResources().getString(R.string.pay_cancel);
				AlertDialog.Builder alert = new AlertDialog.Builder(this.activity);
				alert.setTitle("购买特殊技能");
				alert.setView(msg);
				alert.setPositiveButton(bisha, new LightningBuyTwoListener(this ));
				alert.setNegativeButton(dismiss, new LightningDismissListener(this ));
				alert.create().show();
			}else{
				showPurchaseFailed(null);
			}
		}else if(name.equals("cash2")){
			// Single-step coin purchase: unlike cash1, m_contents is shown at once and the buy
			// button goes straight to CoinBuyListener.
			PreSMSReturn smsReturn =  WebNetInterface.PreSMSBillingPoint(2);
			if(smsReturn.m_bSuccess){
				String bisha= this.activity.getResources().getString(R.string.pay_ok);
				String str = "金币:使你畅所购买各种道具.点击购买即可获得20000金币."+smsReturn.m_contents;
				TextView msg = new TextView(this.activity);
				msg.setText(Html.fromHtml(str));
				String dismiss= this.activity.getResources().getString(R.string.pay_cancel);
				AlertDialog.Builder alert = new AlertDialog.Builder(this.activity);
				alert.setTitle("购买金钱");
				alert.setView(msg);
				alert.setPositiveButton(bisha, new CoinBuyListener( this));
				alert.setNegativeButton(dismiss, new DismissListener(this));
				alert.create().show();
			}else{
				showPurchaseFailed(null);
			}
		}else if(name.equals("slow2")){
			PreSMSReturn smsReturn =  WebNetInterface.PreSMSBillingPoint(3);
			if(smsReturn.m_bSuccess){
				String slow= this.activity.getResources().getString(R.string.pay_ok);
				String str = "时光之轮:召唤古老的咒语,使害虫们减速.点击购买即可获得10个该道具."+smsReturn.m_contents;
				TextView msg = new TextView(this.activity);
				msg.setText(Html.fromHtml(str));
				String dismiss= this.activity.getResources().getString(R.string.pay_cancel);
				AlertDialog.Builder alert = new AlertDialog.Builder(this.activity);
				alert.setTitle("购买道具");
				alert.setView(msg);
				alert.setPositiveButton(slow, new SlowBuyListener( this));
				alert.setNegativeButton(dismiss, new SlowDismissListener(this));
				alert.create().show();
			}else{
				showPurchaseFailed(null);
			}
		}
	}
}

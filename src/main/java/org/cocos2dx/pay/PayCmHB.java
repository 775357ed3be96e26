/*
 * Implements a pay channel over GameInterface billing. pay shows a confirmation dialog on the UI
 * thread with the item name and price read from the ID's property record. Confirming turns the ID
 * into a billing code and starts billing, and the billing callback reports success or failure back
 * through PayActivity messages. More-games and exit also go through GameInterface; init must run
 * first because it stores the activity those calls use.
 */
package org.cocos2dx.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.PayActivity;

public class PayCmHB extends PayBase {
	/**
	 * When true, payFee reports success without billing and exitGame exits at once without the
	 * exit dialog.
	 */
	private static boolean IS_FREE = false;
	private Activity gameActivity = null;
	private int NOW_ID = -1;
	// 计费代码
	private String[] COM_FEE_POINT = {
	"001", "002", "003", "004", "005", "006", "007", "008", "009", "010" };
	
	// 计费接口回调方法
	private final GameInterface.IPayCallback payCMCallBack = new GameInterface.IPayCallback() {
		@Override
		public void onResult(int resultCode, String billingIndex, Object obj) {
			switch (resultCode) { // 在该回调方法中通知Cocos2dx计费结果
			// A result of 1 whose extra object reads "10" only shows a timeout toast, and sends
			// neither success nor failure to the game.
			case 1: // 支付成功回调
				if (("10").equals(obj.toString())) {
					showResultPrompt("发送短信超时");
				} else {
					paySucc();
				}
				break;
			case 2: // 支付失败回调
				payFail();
				break;
			// Cancellation is reported to the game as a failure.
			case 3: // 支付取消回调
				payCancel();
			break;
			default: // 支付失败
				payFail();
				break;
			}
		}
	};
	// 游戏退出回调函数
	private final GameInterface.GameExitCallback exitGameCallBack = new GameInterface.GameExitCallback() {
		@Override
		public void onConfirmExit() { // 用户选择确认退出
			// Ends the process immediately.
			System.exit(0);
		}
		@Override
		public void onCancelExit() { // 用户点击取消后，通知游戏取消退出
			// Routes back through PayActivity, which calls the native exitCancel on the GL thread.
			PayActivity.sendExitCancel();
		}
	};
	@Override
	public void init() {
			gameActivity = getActivity();
			GameInterface.initializeApp(gameActivity);
	}
	@Override
	@SuppressLint("HandlerLeak")
	public void pay(final int _id) {
			// Stored for payFee, which builds the billing code from this field rather than from
			// its own argument.
			NOW_ID = _id;
			this.getActivity().runOnUiThread(new Runnable() {
			@Override
				public void run() {
				String[] params = AppActivity.getProperty(String.valueOf(_id)).split(",");
				PayDialog1.Builder builder = new PayDialog1.Builder(getActivity());
				// The record needs at least four comma-separated fields. Field 2 is divided by 100
				// with integer division, e.g. "600" shows 6 and "150" shows 1; field 3 is the item
				// name.
				builder.setMessage("您将购买：\n道具：" + params[3] + "\n价格：" + (Integer.valueOf(params[2])/100) + "元\n是否确认购买？");
				builder.setPositiveButton(new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						payFee(_id);
					}
				});
				builder.setNegativeButton(new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						payCancel();
					}
				});
				builder.create().show();
			}
		});
	}
	private void payFee(final int _id){
		String billingIndex = generatePayCode(NOW_ID);
		Log.d("Test", " NOW_ID " + NOW_ID);
		Log.d("Test", " billingIndex " + billingIndex);
		if (!IS_FREE) { 
			GameInterface.doBilling(gameActivity, true, true, billingIndex, null,payCMCallBack);
		}else{
			paySucc();
		}
	}
	// 生成的计费代码billingIndex
	private String generatePayCode(int payId) {
		String retCode = "";// 计费代码
			int newId = payId + 1;
			retCode = "00" + newId;
			if (payId > 8) {
				retCode = "0" + newId;
			}
		return retCode;
	}
	private void showResultPrompt(final String showMsg) {
		Toast.makeText(gameActivity, showMsg, Toast.LENGTH_SHORT).show();
	}
	//支付成功
	private void paySucc(){
		PayActivity.sendPaySuccess();
		showResultPrompt("支付成功");
	}
	//支付失败
	private void payFail(){
		PayActivity.sendPayFailure();
		showResultPrompt("支付失败");
	}
	//支付取消
	private void payCancel(){
		PayActivity.sendPayFailure();
		showResultPrompt("支付取消");
	}
	@Override
	public void moreGame() {
		GameInterface.viewMoreGames(gameActivity);
	}
	@Override
	public void exitGame() { // Pay接口：退出游戏处理。
		if (!IS_FREE) {
			Log.d("Test", " exitGame0 ");
			GameInterface.exit(gameActivity, exitGameCallBack);
		} else {
			Log.d("Test", " exitGame1 ");
			System.exit(0);
		}
	}
	@Override
	public boolean isJniMusic() {
		return true;
	}
}

/*
 * 替身：中国移动计费SDK（和包）的 GameInterface。真实SDK无处可得，计费服务不重建。
 * 只有游戏调用的成员。计费一律回答未付费（结果码2）；只有测试代码能改它的回答。
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

public class GameInterface {
	private static final String TAG = "GameInterface";
	private static int sResultCode = 2;		//计费结果：未付费
	private static Object sResultInfo = "";

	//计费结果回调
	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	//退出游戏回调
	public interface GameExitCallback {
		void onConfirmExit();
		void onCancelExit();
	}

	//初始化
	public static void initializeApp(Activity activity) {
		// This stub only logs; the real SDK's billing setup does not happen here.
		Log.i(TAG, "initializeApp");
	}

	//计费
	public static void doBilling(Activity activity, boolean useSms, boolean isRepeated, String billingIndex, String cpParam, IPayCallback callback) {
		Log.i(TAG, "doBilling " + billingIndex + " -> " + sResultCode);
		// The callback runs at once with the fixed stub answer, unlike the real SDK, which shows
		// its own billing screen first.
		callback.onResult(sResultCode, billingIndex, sResultInfo);
	}

	//退出游戏确认框
	public static void exit(Activity activity, final GameExitCallback callback) {
		new AlertDialog.Builder(activity)
			.setMessage("确定退出游戏吗？")
			.setPositiveButton("退出", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					callback.onConfirmExit();
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					callback.onCancelExit();
				}
			})
			.show();
	}

	//更多游戏页面
	public static void viewMoreGames(Activity activity) {
		Log.i(TAG, "viewMoreGames: 更多游戏页面");
	}
}

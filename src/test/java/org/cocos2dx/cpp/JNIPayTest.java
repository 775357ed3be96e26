/*
 * Drives JNIPay's entry points on a started AppActivity and checks the resulting dialogs, toasts,
 * SDK log lines and the callbacks that ShadowJNIPay records. The billing stub's answer is set by
 * reflection on GameInterface's private statics. After every test it is reset to result code 2
 * with empty info, so one test's answer cannot leak into the next. Payments go through a
 * confirmation dialog: pay opens it and click presses a button, and both run the main looper so
 * the outcome can be seen.
 */
package org.cocos2dx.cpp;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import cn.cmgame.billing.api.GameInterface;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.game.ShadowJNIPay;
import org.cocos2dx.pay.JNIPay;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import tencent.baidu.qmsubh.R;

public class JNIPayTest extends GameTest {
	@After
	public void unpaid() throws Exception {
		sdkAnswers(2, "");
	}

	//计费SDK替身的回答，只在测试里改
	private static void sdkAnswers(int resultCode, Object info) throws Exception {
		// These names must match the stub's private fields; a rename throws NoSuchFieldException
		// and fails every test that pays.
		Field code = GameInterface.class.getDeclaredField("sResultCode");
		Field obj = GameInterface.class.getDeclaredField("sResultInfo");
		code.setAccessible(true);
		obj.setAccessible(true);
		// The target is null because both fields are static.
		code.setInt(null, resultCode);
		obj.set(null, info);
	}

	//游戏发起支付，返回确认框
	private static Dialog pay(int id) {
		JNIPay.pay(id);
		idle();
		// This is the most recent dialog Robolectric recorded, which is the confirmation that
		// JNIPay.pay opened.
		return ShadowDialog.getLatestDialog();
	}

	private static void click(Dialog dialog, int buttonId) {
		dialog.findViewById(buttonId).performClick();
		idle();
	}

	//游戏收到的回调，不算启动时的 LoadingFinish
	private static List<String> received() {
		List<String> calls = new ArrayList<String>(ShadowJNIPay.sCalls);
		// remove(Object) drops only the first LoadingFinish() entry, and the order of the other
		// calls is kept.
		calls.remove("LoadingFinish()");
		return calls;
	}

	private static String sdkLog() {
		StringBuilder log = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameInterface")) {
			log.append(item.msg).append('\n');
		}
		return log.toString();
	}

	@Test
	public void payUnpaidFails() throws Exception {
		startGame();
		Dialog dialog = pay(1);
		assertEquals("您将购买：\n道具：2000金币\n价格：2元\n是否确认购买？", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		click(dialog, R.id.positiveButton);
		// Item id 1 reaches the SDK as billing index 002 and id 9 as 010, so the checks expect the
		// index to be the id plus one in three digits.
		assertTrue(sdkLog().contains("doBilling 002"));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals(asList("payFailure(1)"), received());
	}

	@Test
	public void payPaidTimeoutAndCancel() throws Exception {
		startGame();
		// With result code 1, info "0" means success. With info "10", the same code gives the
		// SMS-timeout toast and sends no game callback.
		sdkAnswers(1, "0");
		click(pay(9), R.id.positiveButton);
		assertTrue(sdkLog().contains("doBilling 010"));
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals(asList("paySuccess(9)"), received());

		sdkAnswers(1, "10");
		click(pay(0), R.id.positiveButton);
		assertEquals("发送短信超时", ShadowToast.getTextOfLatestToast());
		assertEquals(asList("paySuccess(9)"), received());

		// Pressing cancel at the confirmation still sends payFailure(3). SDK result code 3
		// afterwards also shows the cancel toast and sends payFailure(4).
		click(pay(3), R.id.negativeButton);
		assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
		sdkAnswers(3, "");
		click(pay(4), R.id.positiveButton);
		assertEquals(asList("paySuccess(9)", "payFailure(3)", "payFailure(4)"), received());
		assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitCancelReachesGame() throws Exception {
		startGame();
		JNIPay.exitGame();
		idle();
		// The negative button of the stub's exit dialog calls onCancelExit, and the test expects
		// this to reach the game as exitCancel().
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(asList("exitCancel()"), received());
	}

	@Test
	public void aboutShowsNameAndVersion() throws Exception {
		startGame();
		JNIPay.gameAbout();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("qmsubh\n版本：1.0", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void moreGameOpensSdkPage() throws Exception {
		startGame();
		JNIPay.moreGame();
		idle();
		assertTrue(sdkLog().contains("viewMoreGames"));
	}

	@Test
	public void musicIsJni() throws Exception {
		startGame();
		assertTrue(JNIPay.isJniMusic());
	}
}

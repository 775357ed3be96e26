/*
 * Base for Robolectric tests that launch the real AppActivity against a local pay-switch server.
 * The server starts only while sServer is null, so later tests reuse it, and its address goes into
 * the hbpay.server system property. Each test clears the recorded game callbacks first. startGame
 * builds the activity, waits for the init thread, and then runs the main-looper queue before
 * returning.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.game.ShadowJNIPay;
import org.cocos2dx.server.PaySwitchServer;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

//测试基类：本机的支付开关服务器替身，从 AppActivity 启动游戏
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	private static PaySwitchServer sServer = null;

	@Before
	public void startServer() throws Exception {
		if (sServer == null) {
			sServer = new PaySwitchServer("stubs/payswitch.properties");
			System.setProperty("hbpay.server", sServer.start());
		}
		ShadowJNIPay.sCalls.clear();
	}

	//启动游戏，等支付开关读完
	protected AppActivity startGame() throws Exception {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// Matches the thread name that AppActivity gives its init thread; join waits at most ten
		// seconds and returns at once for a thread that has already ended.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().equals("HBPay")) {
				thread.join(10000);
			}
		}
		idle();
		return activity;
	}

	//执行主线程上的消息
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}

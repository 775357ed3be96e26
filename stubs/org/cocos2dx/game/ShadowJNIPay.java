/*
 * 替身：C++游戏一侧，接收 JNIPay 的四个 native 回调。
 * 在 Robolectric 下作为 JNIPay 的 shadow（见 robolectric.properties），记下并打印每个回调。
 */
package org.cocos2dx.game;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.pay.JNIPay;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JNIPay.class)
public class ShadowJNIPay {
	/**
	 * Never cleared here, so entries from earlier calls stay until a caller clears it.
	 */
	public static final List<String> sCalls = new ArrayList<String>();	//游戏收到的回调

	private static void receive(String call) {
		Log.i("Game", "收到 " + call);
		sCalls.add(call);
	}

	@Implementation
	protected static void paySuccess(int _id) {
		receive("paySuccess(" + _id + ")");
	}

	@Implementation
	protected static void payFailure(int _id) {
		receive("payFailure(" + _id + ")");
	}

	@Implementation
	protected static void LoadingFinish() {
		receive("LoadingFinish()");
	}

	@Implementation
	protected static void exitCancel() {
		receive("exitCancel()");
	}
}

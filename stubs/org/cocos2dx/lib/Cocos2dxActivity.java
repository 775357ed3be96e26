/*
 * 替身：cocos2d-x 引擎的 Cocos2dxActivity（宿主程序，此处不重建）。
 * 只有游戏用到的成员；这里没有GL线程，runOnGLThread 直接执行。
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
	//在GL线程上执行（替身：当场执行）
	public void runOnGLThread(final Runnable pRunnable) {
		// This runs on the caller's thread, unlike cocos2d-x, which queues the runnable onto the
		// GL thread.
		pRunnable.run();
	}
}

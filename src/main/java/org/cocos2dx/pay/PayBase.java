/*
 * Abstract base that a payment channel extends: it holds the game Activity given to setActivity,
 * which is null until then, and subclasses supply the channel's init, pay, more-games, exit and
 * music behaviour.
 */
package org.cocos2dx.pay;

import android.app.Activity;

//渠道支付基类
public abstract class PayBase {
	private Activity mActivity = null;

	//设置游戏Activity
	public void setActivity(Activity _activity){
		mActivity = _activity;
	}

	//获取游戏Activity
	public Activity getActivity(){
		return mActivity;
	}

	//初始化
	public abstract void init();

	//支付
	public abstract void pay(int _id);

	//更多游戏
	public abstract void moreGame();

	//退出游戏
	public abstract void exitGame();

	//是否替换游戏本身的背景音乐
	public abstract boolean isJniMusic();
}

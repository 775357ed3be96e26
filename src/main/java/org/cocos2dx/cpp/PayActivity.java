/*
 * Hosts the game activity and funnels every pay, about, more-games and exit request through one
 * Handler created on the main thread, so requests raised from native code run on the UI thread.
 * Static send methods put an ID in Message.arg1 and post it through the static sInstance. The
 * handler either calls the channel object held by JNIPay or, for results, hops to the GL thread to
 * call the native callbacks. sPayID is shared between a pay request and its later success or
 * failure report.
 */
package org.cocos2dx.cpp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.pay.JNIPay;

public class PayActivity extends Cocos2dxActivity {
	/**
	 * Message codes carried in arg1; the handler's switch maps each to one action, and any other
	 * value is ignored.
	 */
	private static final  int ID_PAY 				= 0;
	private static final  int ID_PAY_SUCCESS		= 1;
	private static final  int ID_PAY_FAILURE 		= 2;
	private static final  int ID_GAME_ABOUT			= 3;
	private static final  int ID_MORE_GAME			= 4;
	private static final  int ID_EXIT_GAME			= 5;
	private static final  int ID_EXIT_CANCEL		= 6;
	private static final  int ID_INIT_FINISH		= 7;
	
	/**
	 * Last pay ID set from native code. It is read when the pay message is handled and again when
	 * a result is reported, so a newer request made before the result arrives changes the ID
	 * reported back.
	 */
	private static int 		sPayID		= 0;
	/**
	 * Single live activity that every static sender posts through, so calling those senders before
	 * onCreate fails on null.
	 */
	private static PayActivity sInstance = null;
	private Handler 		mHandler	= null;
	private JNIPay			mJniPay		= null;
	
	@Override
    protected void onCreate(final Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        
        // Must come before JNIPay.init, which hands getInstance() to the channel object as its
        // activity.
        sInstance = this;
    	
    	//支付初始化
        mJniPay = new JNIPay();
        mJniPay.init(mJniPay.Channel_ID_CM_HB);
        
        initHandle();
        
        try {
        	// Posted only after initHandle, because sendMessage dereferences mHandler.
        	sendInitFinish();	//支付初始化完成
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    @SuppressLint("HandlerLeak") 
    private void initHandle(){
        mHandler = new Handler(){
    	    @Override
    	    public void handleMessage(Message msg){
    	    	// Dispatches on arg1 only; what and obj are not used.
    	    	switch(msg.arg1){
    	    	case ID_PAY:
    	    		mJniPay.getPay().pay(sPayID);
    	    		break;
    	    	case ID_PAY_SUCCESS:
    	    		paySuccess();
    	    		break;
    	    	case ID_PAY_FAILURE: 
    	    		payFailure();
    	    		break;
    	    	case ID_GAME_ABOUT:
    	    		gameAbout();
    	    		break;
    	    	case ID_MORE_GAME:
    	    		moreGame();
    	    		break;
    	    	case ID_EXIT_GAME:
    	    		exitGame();
    	    		break;
    	    	case ID_EXIT_CANCEL:
    	    		exitCancel();
    	    		break;
    	    	case ID_INIT_FINISH:
    	    		initFinish();
    	    		break;
    	    	}
    	    }
    	};
    }
    
    //支付成功
    private void paySuccess(){
    	// The native result callbacks are run on the GL thread, not on this UI thread.
    	runOnGLThread(new Runnable() {
    		@Override
			public void run() {
				JNIPay.paySuccess(sPayID);
			}
		});
    }
    
    //支付失败
    private void payFailure(){
    	runOnGLThread(new Runnable() {
    		@Override
			public void run() {
				JNIPay.payFailure(sPayID);
			}
		});
    }
    
    //关于游戏
    private void gameAbout(){
    	// Stays empty if the package lookup fails, so the dialog still opens with a blank version.
    	String version = "";
    	try {
    		version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    	} catch (NameNotFoundException e) {
    		e.printStackTrace();
    	}
    	new AlertDialog.Builder(this)
    		.setTitle("关于游戏")
    		.setMessage(getApplicationInfo().loadLabel(getPackageManager()) + "\n版本：" + version)
    		.setPositiveButton("确定", null)
    		.show();
    }
    
    //更多游戏
    private void moreGame(){
    	mJniPay.getPay().moreGame();
    }
    
    //退出游戏
    private void exitGame(){
    	mJniPay.getPay().exitGame();
    }
    
    //退出取消
    private void exitCancel(){
    	runOnGLThread(new Runnable() {
    		@Override
			public void run() {
				JNIPay.exitCancel();
			}
		});
    }
    
    //支付初始化完成
    private void initFinish(){
    	runOnGLThread(new Runnable() {
    		@Override
			public void run() {
				JNIPay.LoadingFinish();
			}
		});
    }
    
    //发送消息
    public static void sendMessage(Message msg){
    	// Queues msg on the main-thread handler; throws NullPointerException if no activity has
    	// been created yet.
    	sInstance.mHandler.sendMessage(msg);
    }

    //发送支付消息
    public static void sendPay(){
    	Message msg = new Message();
    	msg.arg1 = PayActivity.ID_PAY;
    	sendMessage(msg);
    }
    
    //发送支付成功消息
    public static void sendPaySuccess(){
    	Message msg = new Message();
    	msg.arg1 = PayActivity.ID_PAY_SUCCESS;
    	sendMessage(msg);
    }  
    
    //发送支付失败消息
    public static void sendPayFailure(){
    	Message msg = new Message();
    	msg.arg1 = PayActivity.ID_PAY_FAILURE;
    	sendMessage(msg);
    }  
    
    //发送关于游戏消息
    public static void sendGameAbout(){
    	Message msg = new Message();
    	msg.arg1 = PayActivity.ID_GAME_ABOUT;
    	sendMessage(msg);
    }
    
    //发送更多游戏消息
    public static void sendMoreGame(){
    	Message msg = new Message();
    	msg.arg1 = PayActivity.ID_MORE_GAME;
    	sendMessage(msg);
    }
    
    //发送退出游戏消息
    public static void sendExitGame(){
    	Message msg = new Message();
    	msg.arg1 = PayActivity.ID_EXIT_GAME;
    	sendMessage(msg);
    }
    
    //发送退出取消消息
    public static void sendExitCancel(){
    	Message msg = new Message();
    	msg.arg1 = PayActivity.ID_EXIT_CANCEL;
    	sendMessage(msg);
    }
    
    //发送支付初始化完成
    public static void sendInitFinish(){
    	Message msg = new Message();
    	msg.arg1 = PayActivity.ID_INIT_FINISH;
    	sendMessage(msg);
    }
    
    //获取实例指针
    public static PayActivity getInstance(){
        return sInstance;
    }
    
    //设置支付ID
    public static void setPayID(int _id){
        // JNIPay.pay calls this before sendPay, so the handler reads the new ID when the pay
        // message arrives.
        sPayID = _id;
    }
}

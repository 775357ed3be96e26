/*
 * Bridges native game code and the Java pay layer. Static methods called from native code store
 * the pay ID and post requests to PayActivity, whose handler later acts through getPay(); the
 * native methods carry results back into the game. init picks a channel class by number via
 * reflection, binds it to the current PayActivity and initialises it. The constructor records
 * itself as the static instance that isJniMusic reads.
 */
package org.cocos2dx.pay;

import android.util.Log;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.PayActivity;

public class JNIPay {
	private static JNIPay sInstance = null;
	
	//支付渠道ID
	public final int Channel_ID_None	= 0;		//未定义
	public final int Channel_ID_Free	= 1;		//免费（调试用）
	public final int Channel_ID_CM		= 2;		//中国移动
	public final int Channel_ID_MM		= 3;		//MM自有
	public final int Channel_ID_EGame	= 4;		//电信
	public final int Channel_ID_Unipay	= 5;		//联通
	public final int Channel_ID_QY		= 6;		//趣游
	public final int Channel_ID_IJOY	= 7;		//触控星空
	public final int Channel_ID_CM_HB  = 8;		//和包中国移动
	
	/**
	 * Read by getPayBase, so it must be set before that call.
	 */
	private int     mChannel = Channel_ID_None;	//当前渠道
	private PayBase mPay	 = null;			//渠道对象

	public JNIPay(){
		sInstance = this;
	}
	
	public static JNIPay getInstance(){
		return sInstance;
	}
	
	//初始化
	public void init(int _channel){
		// Set first because getPayBase switches on the field, not on its argument.
		setChannel(_channel);
		
		try {
			// Reflection failures are only printed and leave mPay null.
			mPay = getPayBase(_channel);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		// With no channel object, setActivity and init are skipped, and later getPay() returns
		// null.
		if(mPay == null){
			System.err.println("Pay Object is Null");
		}else{	
		
			mPay.setActivity(PayActivity.getInstance());
			mPay.init();
		}
	}

	//获取支付对象
	public PayBase getPayBase(int _channel) throws InstantiationException, IllegalAccessException, ClassNotFoundException{
		PayBase pay = null;
		// Classes are loaded by name, so only the chosen channel's class is needed at run time.
		// For example, 8 builds PayCmHB, while 0 or an unlisted number returns null.
		switch(mChannel){
			case Channel_ID_None:	
				Log.i("Pay_getPayBase","Channel ID is Invilide!!!");
				break;
			case Channel_ID_Free:	pay = (PayBase) Class.forName("org.cocos2dx.pay.PayFree" ).newInstance();	break;
			case Channel_ID_CM:		pay = (PayBase) Class.forName("org.cocos2dx.pay.PayCm"   ).newInstance();	break;
			case Channel_ID_MM:		pay = (PayBase) Class.forName("org.cocos2dx.pay.PayMM"   ).newInstance(); 	break;
			case Channel_ID_EGame:	pay = (PayBase) Class.forName("org.cocos2dx.pay.PayEGame").newInstance();	break;
			case Channel_ID_Unipay:	pay = (PayBase) Class.forName("org.cocos2dx.pay.PayUnipay").newInstance();	break;
			case Channel_ID_QY:		pay = (PayBase) Class.forName("org.cocos2dx.pay.PayQY").newInstance();	    break;
			case Channel_ID_IJOY:	pay = (PayBase) Class.forName("org.cocos2dx.pay.PayIJOY").newInstance();	    break;
			case Channel_ID_CM_HB:  pay = (PayBase) Class.forName("org.cocos2dx.pay.PayCmHB").newInstance();    break;
		}
		return pay;
	}
	
	//设置渠道ID
	public void setChannel(int _channel){
		mChannel = _channel;
	}
	
	//获取渠道ID
	public int getChannel(){
		return mChannel;
	}
	
	//获取渠道对象
	public PayBase getPay(){
		return mPay;
	}
	
	//支付成功回调
	public static native void paySuccess(int _id);

	//支付失败回调
	public static native void payFailure(int _id);
	
	//支付初始化完成回调
	public static native void LoadingFinish();
	
	//退出游戏取消
	public static native void exitCancel();
	
	//Native调用，支付接口
	public static void pay(int _id){
		PayActivity.setPayID(_id);
		PayActivity.sendPay();
	}

	//Native调用，关于游戏接口
	public static void gameAbout(){
		PayActivity.sendGameAbout();
	}

	//Native调用，更多游戏接口
	public static void moreGame(){
		PayActivity.sendMoreGame();
	}

	//Native调用，退出游戏接口
	public static void exitGame(){
		PayActivity.sendExitGame();
	}
	
	//是否替换游戏本身的背景音乐
	public static boolean isJniMusic(){
		// Needs a constructed instance whose channel object is not null.
		return sInstance.mPay.isJniMusic();
	}
	
	//是否屏蔽支付功能
	public static int PayState(int _payID){
		// The property for the pay ID is a comma-separated record whose first field is the key
		// looked up in HBPay; a record with no comma is used whole as the key.
		String payInfo = AppActivity.getProperty(String.valueOf(_payID));
		String[] infoArray = payInfo.split(",");
		return HBPay.getInstance().getPayState(infoArray[0]);
	}
	//是否在线支付总开关
	public static int channelPayState(){
		return HBPay.getInstance().getChannelPay();
	}
}

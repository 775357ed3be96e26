/*
 * Loads the billing settings from assets/pay.properties into a static Properties before the parent
 * activity's onCreate runs. It then starts a background thread named HBPay that passes the appKey
 * and channelNo settings to HBPay's init. getProperty reads the same shared settings and gives
 * null for a missing key or when loading failed.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

import org.cocos2dx.pay.HBPay;

public class AppActivity extends PayActivity {
	private static Properties sPayConfig = new Properties();	//计费配置

	@Override
	protected void onCreate(final Bundle savedInstanceState){
		loadPayConfig();
		super.onCreate(savedInstanceState);

		//联网读取支付开关，不占UI线程
		new Thread(new Runnable() {
			@Override
			public void run() {
				// If pay.properties could not be read, both arguments are null here.
				HBPay.getInstance().init(getProperty("appKey"), getProperty("channelNo"));
			}
		}, "HBPay").start();
	}

	//读取计费配置（assets/pay.properties）
	private void loadPayConfig(){
		try {
			InputStreamReader reader = new InputStreamReader(getAssets().open("pay.properties"), "UTF-8");
			sPayConfig.load(reader);
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	//获取计费配置
	public static String getProperty(String _key){
		return sPayConfig.getProperty(_key);
	}
}

/*
 * Fetches a remote switch table over HTTP and answers whether pay points are enabled. init builds
 * a GET query from the app key and optional channel, and parses the JSON reply into a global flag
 * and a per pay-code flag map. It returns "1" on success and "0" otherwise. getPayState then
 * combines the two, and JNIPay queries the one shared instance from getInstance.
 */
package org.cocos2dx.pay;

import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HBPay {
	private static HBPay sInstance = null;
	private int	mChannelPay;         //总支付开关
	private Map<String, String> mPayStateMap;//屏蔽列表
	private String mServerURL;
	
	public HBPay(){
		// Defaults to on, so without a successful init every pay point reports 1.
		mChannelPay = 1;
		mPayStateMap = new HashMap<String, String>();
		mServerURL = System.getProperty("hbpay.server", "http://203.0.113.10:8080/company/servletService!service");	//设置 hbpay.server 可改服务器地址
	}
	
	public static HBPay getInstance(){
		if(sInstance == null){
			sInstance = new HBPay();
		}
		return sInstance;
	}
	
	public String init(String appKey, String channelID){
		String jsonString = "";
		// A null or empty channel leaves out the channelNo parameter.
		if(channelID == null || channelID.isEmpty()){
			jsonString = getNetJsonString(mServerURL + "?" + "appKey=" + appKey);
		}else{
			jsonString = getNetJsonString(mServerURL + "?" + "appKey=" + appKey + "&channelNo=" + channelID);
		}
		// Any reply containing the text error counts as failure, and no state is changed. A later
		// parse failure keeps a showFlag already read and any entries already stored.
		if (jsonString == "" || jsonString.contains("error")) {
			return "0";
		}
		try {  
			JSONObject jsonObject = new JSONObject(jsonString);
			mChannelPay = jsonObject.getInt("showFlag");
			JSONArray payArray = jsonObject.getJSONArray("array");
			// Each entry maps payCode to its showFlag string; a repeated payCode keeps the last
			// value.
			for(int i=0;i<payArray.length();i++){              
				JSONObject jsonObj = payArray.getJSONObject(i);  
				String key = jsonObj.getString("payCode");
				String value = jsonObj.getString("showFlag");
				Log.i("HBPay", "key = " + key + ", value = " + value);
				mPayStateMap.put(key, value);
	        }             
		}catch (JSONException e) {  
			e.printStackTrace();
			return "0";
		} 
		return "1";
	}
	/**
	 * Runs synchronously and returns the body only on HTTP 200. Any other status or exception
	 * yields an empty string, which init treats as failure.
	 */
	private String getNetJsonString(String netPath) {
		HttpGet httpRequest = new HttpGet(netPath);
		try {
				HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String strResult = EntityUtils.toString(httpResponse.getEntity());
				Log.i("HBPay", strResult);
				return strResult;
			} else {
				Log.i("HBPay", "Error Response: " + httpResponse.getStatusLine().toString()); 
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	public int getChannelPay() {
		return mChannelPay;
	}
	//查看此支付点位屏蔽状态
	public int getPayState(String payKey){
		// The global switch wins and gives 0 for every key. Unlisted keys default to 1, e.g. map
		// {A:"0"} gives 0 for A and 1 for B. A non-numeric stored value makes Integer.valueOf
		// throw NumberFormatException.
		if (mChannelPay == 0) {
			return 0;
		}
		if (!mPayStateMap.containsKey(payKey)) {
			return 1;
		}
		return Integer.valueOf(mPayStateMap.get(payKey));
	}
}

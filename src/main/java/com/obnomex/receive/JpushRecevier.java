/*
 * Receives JPush broadcasts and dispatches on the intent action: most actions are only logged, and
 * a received custom message is passed to processCustomMessage. When the user opens a notification,
 * the extra JSON payload is parsed and its typename chooses which screen to open, with ids and
 * links taken from its content object; a payload without typename opens MainActivity. The whole
 * opened-notification path runs inside one try block, so a malformed payload or a missing required
 * key stops the launch and is only printed, never propagated out of the receiver.
 */
package com.obnomex.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.pridaLio.ConstString;
import com.pridaLio.XYLog;
import com.pridania.bbs.activity.Bbs_theme;
import com.pridania.bbs.activity.Bbs_viewthread;
import com.obnomex.convinient.activity.ConvWebViewActivity;
import com.obnomex.game.acty.AppDetailsActy;
import com.obnomex.game.acty.GCAppListActy;
import com.obnomex.game.acty.TopicsDetailsActy;
import com.obnomex.groupon.acty.GrouponDetailsActy;
import com.brivotra.activity.WfxinfoActivity;
import com.cyvimex.xjjbbs.MainActivity;

import java.util.Set;

import org.json.JSONObject;

public class JpushRecevier extends BroadcastReceiver {
	private static final String TAG = "JPush";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		XYLog.d(TAG, "[MyReceiver] onReceive - " + intent.getAction()
				+ ", extras: " + bundle.keySet());
		
		String msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		XYLog.i("jpush", "msg" + msg);

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			XYLog.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
						
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			XYLog.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			processCustomMessage(context, bundle);

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			XYLog.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			XYLog.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			XYLog.d(TAG, "[MyReceiver] 用户点击打开了通知");
			
			// Fallback intent, started only when the payload has no typename key.
			Intent mIntent = new Intent(context , MainActivity.class);
			Set<String> key = bundle.keySet();
			key.iterator();

			String exbundle = bundle.getString(JPushInterface.EXTRA_EXTRA);
			try{
				XYLog.i("jpush", exbundle);
				// A payload that is not a JSON object throws here; the outer catch swallows it and
				// nothing is started.
				JSONObject exobject = new JSONObject(exbundle);
				if(exobject.has("typename")) {
					String value = exobject.getString("typename");
					// Each typename branch reads the content object with getJSONObject, which
					// throws when it is missing, so a branch opens nothing without content; a
					// typename that matches no branch also opens nothing.
					if(!TextUtils.isEmpty(value) && value.equals("forum_info")) {
						Intent intent1 = new Intent(context , Bbs_theme.class);
						JSONObject json = exobject.getJSONObject("content");
						// An id that is absent or not an integer leaves tid at 0, e.g. "id":"12a"
						// still opens the screen with 0; the value is passed under the key fid.
						int tid=0;
						try{
							tid = Integer.parseInt(json.getString("id"));
						}catch(Exception e){
							e.printStackTrace();
						}
						intent1.putExtra("fid", tid);
						// A receiver's context is not an Activity, so starting an activity from it
						// needs FLAG_ACTIVITY_NEW_TASK; every launch in this method sets it.
						intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	
						context.startActivity(intent1);
					} else if(!TextUtils.isEmpty(value) && value.equals("thread_info")) {
						JSONObject json = exobject.getJSONObject("content");
						int tid=0;
						String types="";
						try{
							tid = Integer.parseInt(json.getString("id"));
						}catch(Exception e){
							e.printStackTrace();
						}
						// types is read from the top level of the payload, not from content; when
						// absent it stays empty and the thread screen is used.
						try{
							types = exobject.getString("types");
						}catch(Exception e){
							e.printStackTrace();
						}
						
						final Intent intent1;
						if("biuthread".equals(types)){
							intent1 = new Intent(context , WfxinfoActivity.class);
						    // For tid 57 the URL is Bui_Detail_IP followed by 57&client=1; tid is
						    // sent both inside the URL and as a string extra.
						    final String webUrl = ConstString.Bui_Detail_IP+ tid + "&client=1";
							intent1.putExtra("url", webUrl);
							intent1.putExtra("name", "详情");
							intent1.putExtra("tid", tid+"");
						}else{
							intent1 = new Intent(context , Bbs_viewthread.class);
							intent1.putExtra("tid", tid);
						}	
						intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent1);
						
					} else if(!TextUtils.isEmpty(value) && value.equals("news_list")) {
						Intent intent1 = new Intent(context , MainActivity.class);
						JSONObject json = exobject.getJSONObject("content");
						intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent1);
					} else if(!TextUtils.isEmpty(value) && value.equals("news_info")) {
						Intent intent1 = new Intent(context, ConvWebViewActivity.class);
						JSONObject json = exobject.getJSONObject("content");
						String url = "";
						try{
							// A missing link leaves the URL empty, unlike the link branch below,
							// where a missing link throws and nothing opens.
							url = json.getString("link");
						}catch(Exception e){
							e.printStackTrace();
						}
						intent1.putExtra("URL", url);
						intent1.putExtra("type", "0");
						intent1.putExtra("title", "新闻详情");
						intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent1);
						
					} else if(!TextUtils.isEmpty(value) && value.equals("app_list")) {
						Intent intent1 = new Intent(context, GCAppListActy.class);
						JSONObject json = exobject.getJSONObject("content");
						// Both keys are required here with no fallback; if either is missing the
						// outer catch ends handling before the screen starts.
						intent1.putExtra("catid", json.getString("id"));
						intent1.putExtra("title", json.getString("app_title"));
						intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent1);
						
					} else if(!TextUtils.isEmpty(value) && value.equals("link")) {
						Intent intent1 = new Intent(context, ConvWebViewActivity.class);
						JSONObject json = exobject.getJSONObject("content");
						intent1.putExtra("URL", json.getString("link"));
						intent1.putExtra("type", "0");
						intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent1);
						
					} else if(!TextUtils.isEmpty(value) && value.equals("topic")) {
						Intent intent1 = new Intent(context, TopicsDetailsActy.class);
						JSONObject json = exobject.getJSONObject("content");
						int tid = 0;
						try{
							tid = Integer.parseInt(json.getString("id"));
						}catch(Exception e){
							e.printStackTrace();
						}
						intent1.putExtra("tid", tid);
						intent1.putExtra("type", "normal");
						intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent1);
						
					} else if(!TextUtils.isEmpty(value) && value.equals("groupbuy_list")) {
						Intent intent1 = new Intent(context, GrouponDetailsActy.class);
						JSONObject json = exobject.getJSONObject("content");
						int id = 0;
						try{
							id = Integer.parseInt(json.getString("id"));
						}catch(Exception e){
							e.printStackTrace();
						}
						intent1.putExtra("id", id);
						intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent1);
						
					} else if(!TextUtils.isEmpty(value) && value.equals("app_info")){
						Intent intent1 = new Intent(context, AppDetailsActy.class);
						JSONObject json = exobject.getJSONObject("content");
						// The id goes as a string under pid, whereas the topic and groupbuy
						// branches parse it to an int.
						intent1.putExtra("pid", json.getString("id"));
						intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent1);
					}
				} else {
					XYLog.i("jpush", "进入处理默认的启动页");
					mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(mIntent);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			XYLog.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
			
		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// The flag comes from the intent itself, defaulting to false when absent.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			XYLog.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
			
		} else {
			XYLog.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	/**
	 * Builds one line per extra, reading the notification id as an int, the connection flag as a
	 * boolean and every other key as a string; an empty bundle gives an empty string.
	 */
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			}
			else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	private void processCustomMessage(Context context, Bundle bundle) {
	}
}

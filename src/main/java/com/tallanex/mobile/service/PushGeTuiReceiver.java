/*
 * Handles broadcasts from the GeTui push SDK, branching on the CMD_ACTION extra. A pass-through
 * message is acknowledged to the SDK, and its payload is read as JSON. For type 2 a notification
 * is shown that opens WelComeActivity, and a NoticeEvent is posted. A client ID is submitted
 * through ChannelSubscribeHandler when the user is logged in, with message 101 marking push as
 * bound; otherwise it is stored on the application.
 */
package com.tallanex.mobile.service;

import app.util.AppUtils;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.igexin.sdk.PushConsts;
import com.igexin.sdk.PushManager;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.NoticeEvent;
import com.tallanex.mobile.request.ChannelSubscribeHandler;
import com.tallanex.mobile.model.NoticeModel;
import com.tallanex.mobile.ui.WelComeActivity;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PushGeTuiReceiver extends BroadcastReceiver {

	private ChannelSubscribeHandler client;
	/**
	 * 处理上传ClientID结果的回调
	 */
	private Handler callbackHandler;

	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle bundle = intent.getExtras();

		// The extras bundle is read without a null check.
		switch (bundle.getInt(PushConsts.CMD_ACTION)) {
		// 当自定义消息的action为10001时，表示该消息为透传消息
		case PushConsts.GET_MSG_DATA:
			byte[] payload = bundle.getByteArray("payload");
			String taskId = bundle.getString("taskid");
			String messageId = bundle.getString("messageid");
			// 第三方回执调用接口
			boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90001);
			new StringBuilder("第三方回执接口调用").append(result ? "成功" : "失败");
			if (payload != null) {

				// The payload bytes are decoded with the platform default charset. A missing or
				// non-integer "type" throws JSONException, which is caught below.
				String data = new String(payload);
				String action = "push_notice";
				try {
					JSONObject jsonObject = new JSONObject(data);
					int type = jsonObject.getInt("type");
					switch (type) {
					case 1:
						break;
					case 2:
						showNoticeNotification(context, action, jsonObject);
						break;
					default:
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			break;

		case PushConsts.GET_CLIENTID:
			// 获取ClientID(CID)
			String cid = bundle.getString("clientid");
			// An empty client ID is ignored.
			if (!AppUtils.isEmpty(cid)) {
				if (BaseApplication.getInstance().isLoggedIn()) {
					client = new ChannelSubscribeHandler();
					// A Handler built with no looper binds to the looper of the thread running
					// onReceive, which handles the upload result.
					callbackHandler = new Handler() {

						@Override
						public void handleMessage(Message msg) {
							switch (msg.what) {
							case 101:
								BaseApplication.getInstance().setPushBound(true);
								break;
							}
							super.handleMessage(msg);
						}
					};
					client.setHandler(callbackHandler);
					client.submitChannel(cid);
				} else {
					// When no one is logged in, the ID is only kept on the application and nothing
					// is submitted.
					BaseApplication.getInstance().setClientId(cid);
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 显示模板消息通知，并按通知类型发送事件
	 */
	@SuppressWarnings("deprecation")
	private void showNoticeNotification(Context context, String action, JSONObject jsonObject) {
		// A missing "data" field throws JSONException, which is caught below.
		try {
			String data = jsonObject.getString("data");
			NoticeModel notice = AppUtils.fromJson(data, NoticeModel.class, null);
			Intent intent = new Intent();
			intent.setClass(context, WelComeActivity.class);

			if (AppUtils.isNotEmpty(action)) {
				intent.putExtra("from", action);
			}

			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// A random request code gives each notification its own PendingIntent. A repeated code
			// combined with FLAG_UPDATE_CURRENT would replace the extras of an earlier
			// notification's intent.
			int requestCode = new Random().nextInt(Integer.MAX_VALUE);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			String title = notice.title;
			String message = notice.content;
			AppUtils.showNotification(context, pendingIntent, title, message);

			// Notice types 2 to 5 each post an event carrying the same number. Any other type
			// shows the notification and posts nothing.
			switch (notice.noticeType) {
			case 2:
				EventBusHelper.getInstance().post(new NoticeEvent(2, null));
				break;
			case 3:
				EventBusHelper.getInstance().post(new NoticeEvent(3, null));
				break;
			case 4:
				EventBusHelper.getInstance().post(new NoticeEvent(4, null));
				break;
			case 5:
				EventBusHelper.getInstance().post(new NoticeEvent(5, null));
				break;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}

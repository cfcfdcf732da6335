/*
 * Receives callbacks from the push SDK. A pass-through message is acknowledged, parsed into a
 * NoticeModel and shown as a system notification that opens the welcome screen, and then an
 * IndexEvent is posted on the event bus. When the SDK reports its client id and the user is logged
 * in, the id is submitted for push binding, and a successful bind sets the application's
 * push-bound flag. Otherwise the id is only stored on the application.
 */
package com.tallanex.mobile.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.event.EventBusHelper;
import com.tallanex.mobile.event.IndexEvent;
import com.tallanex.mobile.model.NoticeModel;
import com.tallanex.mobile.request.ChannelSubscribeHandler;
import com.tallanex.mobile.ui.WelComeActivity;

import app.util.AppUtils;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class GeTuiIntentService extends GTIntentService {

  String tag = GeTuiIntentService.class.getSimpleName();
  private Handler messageHandler;
  private ChannelSubscribeHandler pushClient;

  @Override
  public void onReceiveServicePid(Context context, int pid) {

  }

  @Override
  public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
    String appid = msg.getAppid();
    String taskid = msg.getTaskId();
    String messageid = msg.getMessageId();
    byte[] payload = msg.getPayload();
    String pkg = msg.getPkgName();
    String cid = msg.getClientId();
    // Feedback is sent before the payload is examined, so it goes out even for messages that are
    // dropped later.
    PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
    if (payload != null) {
      String data = new String(payload);
      try {
        // The payload is JSON whose "payload" member is itself a JSON string holding the
        // NoticeModel. A missing member or malformed text raises JSONException, which is caught
        // below, and a null model or content drops the message without a notification.
        JSONObject dataJO = new JSONObject(data);
        String noticeJson = dataJO.getString("payload");
        NoticeModel mModel = AppUtils.fromJsonClass(noticeJson, NoticeModel.class);
        if (null == mModel || null == mModel.getConModel()) return;
        Intent intent = new Intent();
        intent.setClass(context, WelComeActivity.class);
        if (AppUtils.isNotEmpty("push_notice")) {
          intent.putExtra("from", "push_notice");
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A random request code gives each notification its own PendingIntent, so
        // FLAG_UPDATE_CURRENT normally does not overwrite an earlier notification's intent.
        // FLAG_IMMUTABLE is required for apps targeting Android 12 and up.
        PendingIntent pendingIntent =
            PendingIntent.getActivity(context, new Random().nextInt(Integer.MAX_VALUE),
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AppUtils.showNotification(context, pendingIntent, mModel.title,
            mModel.getConModel().content);
        IndexEvent event11 = new IndexEvent(6);
        EventBusHelper.getInstance().post(event11);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onReceiveClientId(Context context, String clientid) {
    if (AppUtils.isEmpty(clientid)) {
      return;
    }
    if (BaseApplication.getInstance().isLoggedIn()) {
      //推送绑定
      pushClient = new ChannelSubscribeHandler();
      // Each client id that arrives replaces both the handler and the ChannelSubscribeHandler
      // fields. Message 101 from the submit call is the only message acted on.
      messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
          if (msg.what == 101) {
            //绑定推送成功
            BaseApplication.getInstance().setPushBound(true);
          }
          super.handleMessage(msg);
        }
      };
      pushClient.setHandler(messageHandler);
      pushClient.submitChannel(clientid);
    } else {
      BaseApplication.getInstance().setClientId(clientid);
    }
  }

  @Override
  public void onReceiveOnlineState(Context context, boolean online) {

  }

  @Override
  public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

  }

  @Override
  public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
  }

  @Override
  public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

  }
}

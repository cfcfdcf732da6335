/*
 * Holds what every request class here shares: the app's HTTP clients, the user's uid and token for
 * the POST body, and the Handler that results go back to. Results arrive as Message objects whose
 * what is the result code. Subclasses start a call and then use one of the send methods, each of
 * which does nothing while no Handler is set.
 */
package com.tallanex.mobile.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;

import java.io.Serializable;

public class BaseRequest {
	/**
	 * Read once when the class loads, so BaseApplication must already exist by then.
	 */
	public static final String connectionFailedMessage = BaseApplication
			.getInstance().getString(R.string.connection_failed);
	protected Handler handler;
	protected BaseApplication app = BaseApplication.getInstance();
	protected AsyncHttpClient client = app.getHttpClient();
	protected AsyncHttpClient syncClient = app.getSyncHttpClient();

	public BaseRequest() {
		// Field initializers run first, so client and syncClient are already fetched when init()
		// is called.
		app.init();
	}

	public RequestParams addToken(RequestParams params) {
		params.put("token", app.getUserConfig().getToken());
		return params;
	}

	public RequestParams addUid(RequestParams params) {
		params.put("uid", app.getUserConfig().getUserId());
		return params;
	}

	protected void sendBundle(int code, Bundle bundle) {
		if (handler != null) {
			Message msg = new Message();
			msg.what = code;
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

	protected void sendSerializable(int code, Serializable serialize) {
		if (handler != null) {
			Message msg = new Message();
			msg.what = code;
			if (serialize != null) {
				Bundle data = new Bundle();
				data.putSerializable("data", serialize);
				msg.setData(data);
			}
			handler.sendMessage(msg);
		}
	}

	protected void sendData(int code, String data) {
		if (handler != null) {
			Message msg = new Message();
			msg.what = code;
			if (data != null) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", data);
				msg.setData(bundle);
			}
			handler.sendMessage(msg);
		}
	}

	protected void sendError(int code, String message) {
		if (handler != null) {
			Message msg = new Message();
			msg.what = code;
			// A null or empty text leaves the Message with no data, so receivers see only the
			// code.
			if (message != null && !message.isEmpty()) {
				Bundle error = new Bundle();
				error.putString("ERRORMSG", message);
				msg.setData(error);
			}
			handler.sendMessage(msg);
		}
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

}

/*
 * Turns the Alipay SDK's raw result string into a reply to Dart. Messages with what 10 come from
 * PayRunnable, and each one is parsed to read its status.
 */
package com.tallanex.mobile.v4.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tallanex.mobile.util.pay.AlipayResultParser;

import org.json.JSONException;
import org.json.JSONObject;

class PayResultHandler extends Handler {
    final ActivityFlutter flutter;

    PayResultHandler(ActivityFlutter flutter) { this.flutter = flutter; }

    @Override
    public void handleMessage(Message msg) {
        // Read before the switch, so any message reaching this handler must carry a String (or
        // null) in obj.
        String resultInfo = (String) msg.obj;
        switch (msg.what) {
            case 10: {
                AlipayResultParser alipayResultParser = new AlipayResultParser(resultInfo);
                String resultStatus = alipayResultParser.getResultStatus();
                // Only a paid answer (9000) is reported to Dart as paySuccess.
                if (TextUtils.equals(resultStatus, "9000")) {
                    // The reply goes to the result held on the activity; if none is pending, a
                    // successful payment is not reported.
                    if (flutter.result != null) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("paySuccess", "1");
                            flutter.result.success(json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (TextUtils.equals(resultStatus, "8000")) {
                    }
                }

            }
            // Case 10 has no break and falls into default, which only ends the switch.
            default:
                break;
        }
        super.handleMessage(msg);
    }
}

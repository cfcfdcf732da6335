/*
 * Builds a WeChat webpage message and sends it to a chat. shareInvitation and shareRoute only
 * assemble the url, title and description, then hand them to shareWebpage. shareWebpage attaches
 * the logo thumbnail, wraps the message in a request, and sends it through a new IWXAPI registered
 * with the app id.
 */
package com.tallanex.mobile.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.api.ApiUrls2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Shares web links (the invitation, a line) to a WeChat chat. */
public final class WxShareHelper {

    /**
     * App id used both to create the IWXAPI and to register it before each send.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private WxShareHelper() {
    }

    /** A unique transaction id for a WeChat request, e.g. "webpage1700000000000". */
    public static String buildTransaction(String type) {
        return type + System.currentTimeMillis();
    }

    /** Shares the logged-in user's invitation link to a WeChat chat. */
    public static void shareInvitation(Activity activity) {
        String url = ApiUrls2.INVITE_SHARE_URL + BaseApplication.getInstance().getLoginModel().appUser.userId;
        shareWebpage(activity, url, activity.getString(R.string.activity_invitate_share_title),
                activity.getString(R.string.activity_invitate_share_content));
    }

    /** Shares the line's page with its invite code to a WeChat chat; an empty title uses the default. */
    public static void shareRoute(Context context, String title, String lineId, String inviteCode) {
        // Plain concatenation: lineId "42" and code "AB12" give LINE_SHARE_URL +
        // "42&inviteCode=AB12".
        String url = ApiUrls2.LINE_SHARE_URL + lineId + "&inviteCode=" + inviteCode;
        // A null or empty title falls back to the line_share_title resource.
        String shareTitle = title == null || title.length() == 0 ? context.getString(R.string.line_share_title) : title;
        shareWebpage(context, url, shareTitle, context.getString(R.string.line_share_content, inviteCode));
    }

    public static void shareWebpage(Context context, String url, String title, String description) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // The logo is decoded on every share. When decoding yields null, the message is sent
        // without a thumbnail.
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.activity_invitate_share_logo_img);
        if (bmp != null) {
            msg.thumbData = AppHelper.bitmapToSquareJpeg(bmp, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // WXSceneSession sends to a chat rather than to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID, false);
        // A fresh API object is created and registered on each call, so nothing is kept between
        // shares.
        api.registerApp(WX_APP_ID);
        api.sendReq(req);
    }
}

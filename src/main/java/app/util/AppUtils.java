/*
 * Collects static helpers used across the app: string checks in which the text "null" counts as
 * empty, ASCII-only case conversion, and readers of unsigned and fixed-point numbers from a
 * ByteBuffer. It also formats dates and money, wraps Gson so that failures give null or a fallback
 * instead of throwing, and builds JSON request bodies carrying the logged-in user's base
 * parameters. It posts toasts and notifications and derives a route line's progress code from its
 * status and orders. No state is shared between methods. Formatters are created per call, so
 * output follows the default locale and time zone.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.tekartik.sqflite.SqlCommand;
import com.tekartik.sqflite.operation.Operation;
import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;
import com.tallanex.mobile.model.BaseModel;
import com.tallanex.mobile.model.NodeProgressModel;
import com.tallanex.mobile.model.pay.OrderModel;
import com.tallanex.mobile.model.route.LineModel;
import com.tallanex.mobile.util.DrawableUtils;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppUtils{

    /**
     * Round-trips the value through int: 3000000000L casts to -1294967296, which differs, so it
     * throws. Values within int range come back unchanged.
     */
    public static int toIntExact(long value) {
        if ((int) value != value) {
            throw new RuntimeException("A cast to int has gone wrong. Please contact the mp4parser discussion group (" + value + ")");
        }
        return (int) value;
    }

    /**
     * Copies every entry as a JSON field, and keys must be Strings or the cast throws. A
     * "baseParam" object built from the current user config is put last, so it replaces any caller
     * entry of that name. A JSONException is only printed, and the body then holds whatever was
     * added before it.
     */
    public static RequestBody buildJsonBody(Map params) {
        JSONObject paramJson = new JSONObject();
        Iterator iter = params.entrySet().iterator();
        try {
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                paramJson.put((String) entry.getKey(), entry.getValue());
            }

            //基础参数
            JSONObject baseParamJson = new JSONObject();
            baseParamJson.put("userId", BaseApplication.getInstance().getUserConfig().getUserId());
            baseParamJson.put("token",  BaseApplication.getInstance().getUserConfig().getToken());
            baseParamJson.put("phoneNum",  BaseApplication.getInstance().getUserConfig().getPhoneNum());
            baseParamJson.put("appopType",  1);

            paramJson.put("baseParam", baseParamJson);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"),paramJson.toString());
    }

    public static int utf8Length(String string) {
        if (string != null) {
            try {
                // Counts encoded bytes, not chars: "é" is 1 char but 2 bytes. Null gives 0.
                return string.getBytes("UTF-8").length;
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException();
            }
        } else {
            return 0;
        }
    }

    /**
     * A null context is skipped silently instead of throwing.
     */
    public static void showShortToast(Context context, String message) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastById(Context context, int strId) {
        if (context == null) {
            return;
        }
        String now = context.getString(strId);
        Toast.makeText(context, now, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String message) {
        if(context==null){
            return ;
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns the same instance when no A-Z occurs. Otherwise it copies once and, from the first
     * uppercase letter on, flips bit 32 on each A-Z, e.g. 'A' (65) ^ 32 = 'a' (97). Letters
     * outside ASCII are left as they are.
     */
    public static String toLowerAscii(String string) {
        final int len = string.length();
        for (int i = 0; i < len; i++) {
            char c = string.charAt(i);
            if (c >= 'A' && c <= 'Z') {
                char[] chars = string.toCharArray();
                for (; i < len; i++) {
                    c = chars[i];
                    if (c >= 'A' && c <= 'Z')
                        chars[i] = (char) (c ^ 32);
                }
                return String.valueOf(chars);
            }
        }
        return string;
    }

    public static boolean isLowerAscii(char c) {
        return c >= 'a' && c <= 'z';
    }

    /**
     * Mirror of toLowerAscii: only a-z change, and the input is returned as is when none occurs.
     */
    public static String toUpperAscii(String string) {
        final int len = string.length();
        for (int i = 0; i < len; i++) {
            char c = string.charAt(i);
            if (isLowerAscii(c)) {
                char[] chars = string.toCharArray();
                for (; i < len; i++) {
                    c = chars[i];
                    if (isLowerAscii(c))
                        chars[i] = (char) (c ^ 32);
                }
                return String.valueOf(chars);
            }
        }
        return string;
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Margins apply only when the view's layout params support them; for other views the call
        // does nothing. requestLayout makes the new margins take effect.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    public static void showNotification(Context context, PendingIntent pendingIntent,String title,String content){
        Random random = new Random();
        //生成随机ID
        int mNotificationId = random.nextInt(Integer.MAX_VALUE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = null;
        // From API 26 a notification needs a channel. Creating a channel whose id already exists
        // adds no second channel, so each call reuses the same one.
        if (Build.VERSION.SDK_INT >= 26) {
            String channelId = "channel_001";
            String channelName = "name";
            NotificationChannel channel = new NotificationChannel(channelId,channelName, NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
            Notification.Builder builder = new Notification.Builder(context);
            builder.setChannelId(channelId)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setTicker(title)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setLargeIcon(DrawableUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.logo)))
                    .setContentIntent(pendingIntent);
            if (Build.VERSION.SDK_INT >= 21) {
                builder.setSmallIcon(R.drawable.push_v21);
                builder.setColor(context.getResources().getColor(R.color.bg_push));
            }else {
                builder.setSmallIcon(R.drawable.logo);
            }
            notification = builder.build();

        }else {
            // Below API 26, NotificationCompat builds the notification without a channel.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentTitle(title)
                    .setContentText(content)
                    .setTicker(title)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setLargeIcon(DrawableUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.logo)))
                    .setContentIntent(pendingIntent);
            if (Build.VERSION.SDK_INT >= 21) {
                builder.setSmallIcon(R.drawable.push_v21);
                builder.setColor(context.getResources().getColor(R.color.bg_push));
            }else {
                builder.setSmallIcon(R.drawable.logo);
            }
            notification = builder.build();
        }
        manager.notify(mNotificationId, notification);
    }

    public static long readUInt64(ByteBuffer bb) {
        long low, high;
        // Reads the high 32-bit word first, then the low one: high 1 and low 2 give 4294967298.
        high = readUInt32(bb);
        high = high << 32;

        // A high word of 2^31 or more shifts into the sign bit, so only values up to 2^63 - 1 are
        // returned.
        if (high < 0) {
            throw new RuntimeException("I don't know how to deal with UInt64! long is not sufficient and I don't want to use BigInt");
        }

        low = readUInt32(bb);
        return high + low;
    }

    public static long readUInt32(ByteBuffer bb) {
        long retval = 0;
        // getInt is signed, and adding 2^32 recovers the unsigned value, e.g. -1 becomes
        // 4294967295.
        retval += bb.getInt();

        if (retval < 0) {
            retval += 1L << 32;
        }
        return retval;
    }

    /**
     * Reads two single bytes, high byte first, whatever the buffer's order; bytes 0x01 0xFF give
     * 256 + 255 = 511.
     */
    public static int readUInt16(ByteBuffer bb) {
        int i1 = bb.get();
        int i2 = bb.get();
        i1 = i1 < 0 ? i1 + 256 : i1;
        i2 = i2 < 0 ? i2 + 256 : i2;
        return ((i1 << 8) + (i2 << 0));
    }

    /**
     * Two bytes, high first, form a signed 16-bit value divided by 256. 0x01 0x80 is 384, giving
     * 1.5; 0xFF 0x00 is -256, giving -1.0.
     */
    public static float readFixed8_8(ByteBuffer bb) {
        byte[] pair = new byte[2];
        bb.get(pair);
        short retVal = 0;
        retVal += (short) (pair[0] << 8 & 0xff00);
        retVal += (short) (pair[1] & 0xff);


        return (float) retVal / 256;
    }

    /**
     * Four bytes, high first, form a signed int divided by 65536: 00 01 80 00 is 98304, giving
     * 1.5.
     */
    public static double readFixed16_16(ByteBuffer bb) {
        byte[] four = new byte[4];
        bb.get(four);
        int retVal = 0;
        retVal += four[0] << 24 & 0xff000000;
        retVal += four[1] << 16 & 0x00ff0000;
        retVal += four[2] << 8 & 0x0000ff00;
        retVal += four[3] & 0xff;
        return (double) retVal / 65536;
    }

    /**
     * Same byte assembly, divided by 2^30: 0x40000000 gives 1.0 and 0xC0000000 gives -1.0.
     */
    public static double readFixed2_30(ByteBuffer bb) {
        byte[] four = new byte[4];
        bb.get(four);
        int retVal = 0;
        retVal += four[0] << 24 & 0xff000000;
        retVal += four[1] << 16 & 0x00ff0000;
        retVal += four[2] << 8 & 0x0000ff00;
        retVal += four[3] & 0xff;
        return (double) retVal / (1<<30);
    }

    /**
     * ISO-8859-1 maps each byte to exactly one char, so any four bytes give a four-char string.
     */
    public static String readFourCc(ByteBuffer bb) {
        byte[] fourCC = new byte[4];
        bb.get(fourCC);
        try {
            return new String(fourCC, "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A new SimpleDateFormat per call means no formatter instance is shared between threads.
     */
    public static String currentDateTime() {
        Date date = new Date();
        DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return formatter.format(date);
    }

    public static String currentYearMonth() {
        Date date = new Date();
        DateFormat formatter = new SimpleDateFormat("yyyy-MM");
        return formatter.format(date);
    }

    /**
     * Input must match yyyy-MM-dd HH:mm:ss. Empty input or a parse failure returns an empty
     * string; otherwise the result is the month and day without leading zeros, each followed by
     * its Chinese unit character.
     */
    public static String formatChineseMonthDay(String ftime) {
        String str = "";
        if(isEmpty(ftime)){
            return str;
        }
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d = fmt.parse(ftime);
            SimpleDateFormat df3 = new SimpleDateFormat("M月d日");
            str = df3.format(d.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Treats the text as epoch milliseconds. Non-numeric text throws NumberFormatException rather
     * than returning an empty string.
     */
    public static String formatSlashDate(String ftime) {
        String str = "";
        if(isEmpty(ftime)){
            return str;
        }
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd");
        str = fmt.format(Long.valueOf(ftime));
        return str;
    }


    /**
     * Keeps only the date part of a yyyy-MM-dd HH:mm:ss string; unparseable input returns an empty
     * string.
     */
    public static String formatDate(String ftime) {
        String str = "";
        if(isEmpty(ftime)){
            return str;
        }
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d = fmt.parse(ftime);
            SimpleDateFormat df3 = new SimpleDateFormat("yyyy-MM-dd");
            str = df3.format(d.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Zero and negative amounts both give "0.00". Other amounts get exactly two decimals with
     * default-locale grouping, e.g. 1234.5 gives "1,234.50" where comma grouping applies.
     */
    public static String formatMoney(double f) {
        if (f <= 0) {
            return "0.00";
        }
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        nf.setMinimumFractionDigits(2);
        return nf.format(f);
    }

    /**
     * 格式化金额
     */
    public static String formatMoneyText(String f) {
        // Non-numeric text throws NumberFormatException, while "NaN" fails the > 0 test and gives
        // "0.00". Rounding is half-even, so 0.125 gives "0.12".
        if (isEmpty(f) || !(Double.parseDouble(f) > 0)) {
            return "0.00";
        }
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        nf.setMinimumFractionDigits(2);
        return nf.format(Double.parseDouble(f));
    }


    /**
     * 格式化金额
     */
    public static String formatMoneyOrZero(double f) {
        // Only exact zero gives the bare "0"; negatives are formatted like positives, e.g. -3
        // gives "-3.00".
        if (f == 0) {
            return "0";
        }
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        nf.setMinimumFractionDigits(2);
        return nf.format(f);
    }

    /**
     * Any parse error is printed and null is returned, the same as for empty or "null" input.
     */
    public static <T> T fromJsonToken(String jsonStr,TypeToken<T> jsonToken, String format) {

        if (isEmpty(jsonStr)) {
            return null;
        }
        GsonBuilder gsonBuilder = new GsonBuilder();
        // 始终使用默认的日期格式
        gsonBuilder.setDateFormat(isEmpty(null) ? "yyyy-MM-dd HH:mm:ss SSS" : null);
        Gson gson = gsonBuilder.create();
        try {
            return gson.fromJson(jsonStr, jsonToken.getType());
        } catch (Exception e) {
            // Log the exception
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same as fromJson with no format.
     */
    public static <T> T fromJsonClass(String jsonStr, Class<T> cls) {
        return fromJson(jsonStr, cls, null);
    }
    public static <T> T fromJson(String jsonStr, Class<T> cls, String format) {
        if (isEmpty(jsonStr)) {
            return null;
        }
        GsonBuilder gsonBuilder = new GsonBuilder();
        // 始终使用默认的日期格式
        gsonBuilder.setDateFormat(isEmpty(null) ? "yyyy-MM-dd HH:mm:ss SSS" : null);
        Gson gson = gsonBuilder.create();
        try {
            return gson.fromJson(jsonStr, cls);
        } catch (Exception e) {
            // Log the exception
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only fields marked with Gson's Expose annotation are written. Null gives "{}". If
     * serializing throws, collections, iterators, enumerations and arrays give "[]", and anything
     * else gives "{}".
     */
    public static String toJson(Object obj) {
        String jsonStr = "{}";
        if (obj != null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setDateFormat(isEmpty(null) ? "yyyy-MM-dd HH:mm:ss SSS" : null);
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = gsonBuilder.create();
            try {
                jsonStr = gson.toJson(obj);
            } catch (Exception e) {
                if (obj instanceof Collection || obj instanceof Iterator ||
                        obj instanceof Enumeration || obj.getClass().isArray()) {
                    jsonStr = "[]";
                }
            }
        }
        return jsonStr;
    }

    /**
     * Null is returned when the operation has no SQL command.
     */
    public static Map<String, Object> toSqlMap(Operation mOp){

        Map<String, Object> map = null;

        SqlCommand sqlCommand = mOp.getSqlCommand();
        if (sqlCommand != null) {
            map = new HashMap<String, Object>();
            // The keys "sql" and "arguments" hold the command text and its argument list.
            map.put("sql", sqlCommand.getSql());
            map.put("arguments", sqlCommand.getSqlArguments());
        }
        return map;
    }

    /**
     * Maps a line's status and orders to a progress code, 2 by default, plus a finished flag,
     * using the current user's id from the app config. Statuses not handled below give 0.
     */
    public static NodeProgressModel getNodeProgress(LineModel model) {
        String userId = BaseApplication.getInstance().getUserConfig().getUserId();
        int lineStatus = model.lineStatus;
        int progress = 2;
        boolean finished = false;
        // myStatus follows the user's last matching order, since the loop does not stop, and
        // otherCount includes the user's own order. Example: with no own order, allType 0 and one
        // order of status 3, otherCount is 1 and progress is 1; two such orders keep it at 2.
        if (lineStatus == 1 || lineStatus == 2) {
            // 当前用户订单状态：0 无订单，1 状态不为1，2 状态为1
            int myStatus = 0;
            // 状态不为1的订单数
            int otherCount = 0;
            for (OrderModel order : model.orders) {
                if (order.orderStatus != 1) {
                    otherCount++;
                }
                if (userId.equals(order.userId)) {
                    myStatus = order.orderStatus != 1 ? 1 : 2;
                }
            }
            if (myStatus == 2) {
                progress = 0;
            } else if (model.allType != 0 && model.stopUsers.size() <= 1) {
                progress = 1;
            } else if (otherCount == 0) {
                progress = 0;
            } else if (otherCount < 2) {
                progress = 1;
            }
        } else if (lineStatus == 3) {
            // A nonzero allType with at most one stop user gives 1. Otherwise only the user's
            // first order having status 1 lowers progress to 0.
            if (model.allType != 0 && model.stopUsers.size() <= 1) {
                progress = 1;
            } else {
                OrderModel myOrder = null;
                for (OrderModel order : model.orders) {
                    if (order.userId.equals(userId)) {
                        myOrder = order;
                        break;
                    }
                }
                if (myOrder != null && myOrder.orderStatus == 1) {
                    progress = 0;
                }
            }
        } else if (lineStatus == 4 || lineStatus == 9) {
            // Checked only when allType is 0 or there are several stop users; otherwise 2 is kept.
            // No own order, or a status other than 1 and 6, gives 3; status 1 gives 0; status 6
            // keeps 2.
            if (model.allType == 0 || model.stopUsers.size() > 1) {
                OrderModel myOrder = null;
                for (OrderModel order : model.orders) {
                    if (order.userId.equals(userId)) {
                        myOrder = order;
                        break;
                    }
                }
                if (myOrder == null) {
                    progress = 3;
                } else if (myOrder.orderStatus == 1) {
                    progress = 0;
                } else if (myOrder.orderStatus != 6) {
                    progress = 3;
                }
            }
        } else if (lineStatus == 5) {
            // Here the allType rule sets finished and leaves progress at 2. Otherwise status 1
            // gives 0, status 6 gives 2 unfinished, and no order or any other status gives 3 and
            // finished.
            if (model.allType != 0 && model.stopUsers.size() <= 1) {
                finished = true;
            } else {
                OrderModel myOrder = null;
                for (OrderModel order : model.orders) {
                    if (order.userId.equals(userId)) {
                        myOrder = order;
                        break;
                    }
                }
                if (myOrder != null && myOrder.orderStatus == 1) {
                    progress = 0;
                } else if (myOrder == null || myOrder.orderStatus != 6) {
                    progress = 3;
                    finished = true;
                }
            }
        } else {
            progress = 0;
        }
        return new NodeProgressModel(progress, finished);
    }

    /**
     * The four-letter text "null" counts as empty; whitespace-only text does not.
     */
    public static boolean isEmpty(String cs) {
        return cs == null || cs.length() <= 0 || "null".equals(cs);
    }

    /** A number the server sent as text; 0 for an empty one. */
    public static int toInt(String text) {
        // Text such as "12.5" or "abc" still throws NumberFormatException.
        return isEmpty(text) ? 0 : Integer.parseInt(text);
    }

    /**
     * Two nulls give true; otherwise o1's equals decides.
     */
    public static boolean equalsSafe(Object o1, Object o2) {
        return o1 == o2 || o1 != null && o1.equals(o2);
    }

    public static BaseModel parseBaseModel(String data){
        return fromJsonClass(data,BaseModel.class);
    }

    /**
     * Works in two passes: the envelope is parsed first, then data is serialized again and parsed
     * as cls, replacing it with an instance of cls. If that second parse fails, data becomes null.
     */
    public static BaseModel parseBaseModelData(String data, Class cls){
        BaseModel baseModel = fromJsonClass(data,BaseModel.class);
        if(baseModel != null && baseModel.data != null){
            baseModel.data = fromJson(toJson(baseModel.data),cls,null);
        }
        return baseModel;
    }

    /**
     * Unlike utf8Length, null input gives null rather than a length or an empty array.
     */
    public static byte[] toUtf8Bytes(String string){
        byte[] bytes = null;
        if (string != null) {
            try {
                bytes = string.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new Error(e);
            }
        }
        return bytes;
    }

    public static LatLng toLatLng(LatLonPoint latLonPoint){
        LatLng latLng= new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
        return latLng;
    }

    /**
     * Exact negation of isEmpty.
     */
    public static boolean isNotEmpty(String cs) {
        return cs != null && cs.length() > 0 && !"null".equals(cs);
    }

    /**
     * Counts 1 to 10 in Chinese words as used in running text ("两" for 2); other numbers as
     * digits.
     */
    public static String toChineseNumber(int n) {
        String[] words = {"一", "两", "三", "四", "五", "六", "七", "八", "九", "十"};
        // 2 gives "两" and 10 gives "十", while 0 and 11 give "0" and "11".
        return n >= 1 && n <= 10 ? words[n - 1] : String.valueOf(n);
    }

    /**
     * Returns 1, -1 or 0 as after is later than, earlier than or equal to before. An empty
     * argument returns 1, and a parse failure returns 0, the same as equal times.
     */
    public static int compareDateTime(String after, String before) {
        if (isEmpty(after) || isEmpty(before)) {
            return 1;
        }

        DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date d1 = fmt.parse(after);
            Date d2 = fmt.parse(before);
            if (d1.getTime() > d2.getTime()) {
                return 1;
            } else if (d1.getTime() < d2.getTime()) {
                return -1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        }

    }

    /**
     * Subtracts a fixed 2082844800 seconds and scales to milliseconds, so an input of 2082844800
     * gives epoch millisecond 0.
     */
    public static Date macTimeToDate(long mp4TimeInSeconds) {
        return new Date((mp4TimeInSeconds - 2082844800) * 1000);
    }

    /**
     * Inverse of macTimeToDate. Integer division drops the milliseconds, so 1500 ms and 1999 ms
     * both map to 1 + 2082844800.
     */
    public static long dateToMacTime(Date date) {
        return date.getTime() / 1000 + 2082844800;
    }

}

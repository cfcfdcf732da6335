/*
 * Turns an ApdidRequest into a generic data report, sends it through the shared DataReportClient,
 * and maps the reply's result data back into an ApdidResult. Crash logs go through the same
 * client. getInstance must run before fetchApdid or reportLog, since it alone sets the static
 * report client both of them use.
 */
package app.risk.apdid;

import app.util.AppUtils;
import android.content.Context;
import app.risk.apdid.model.ApdidRequest;
import app.risk.apdid.model.ApdidResult;
import app.risk.report.DataReportApi;
import app.risk.report.DataReportClient;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 终端设备指纹客户端
 *
 */
public class ApdidClient implements ApdidApi{

    /**
     * Created on the first getInstance call; later calls return it and ignore their context and
     * key.
     */
    private static ApdidApi apiInstance = null;

    private static DataReportApi dataReportClient = null;

    /**
     * 获取客户端实例
     *
     * @param context Android-Context
     */
    public static ApdidApi getInstance(Context context, String DEV_KEY) {
        if (apiInstance == null) {
            dataReportClient = DataReportClient.getInstance(context, DEV_KEY);
            apiInstance = new ApdidClient();
        }
        return apiInstance;
    }

    /**
     * 获取APdid
     *
     * @param apdidRequest ApdidRequest实例
     */
    public ApdidResult fetchApdid(ApdidRequest apdidRequest) throws InterruptedException {
        DataReportRequest dataReportRequest = new DataReportRequest();
        dataReportRequest.os = apdidRequest.os;
        dataReportRequest.rpcVersion = apdidRequest.rpcVersion;
        // The Apdid fields travel as string entries of bizData, and the reply's resultData carries
        // apdid, apdidToken and dynamicKey back under the same key names.
        dataReportRequest.bizType = "1";
        dataReportRequest.bizData = new HashMap<String, String>();
        dataReportRequest.bizData.put("apdid", apdidRequest.apdid);
        dataReportRequest.bizData.put("apdidToken", apdidRequest.apdidToken);
        dataReportRequest.bizData.put("umidToken", apdidRequest.umidToken);
        dataReportRequest.bizData.put("dynamicKey", apdidRequest.dynamicKey);

        dataReportRequest.deviceData = apdidRequest.deviceData;
        DataReportResult dataReportResult = ((DataReportClient) dataReportClient).uploadReport(dataReportRequest);
        ApdidResult result = new ApdidResult();
        // When uploadReport returns null (no report service, or the upload timed out), this method
        // returns null rather than a failed ApdidResult.
        if(dataReportResult == null){
            return null;
        }
        result.success = dataReportResult.success;
        result.resultCode = dataReportResult.resultCode;
        Map<String, String> bizResult = dataReportResult.resultData;
        // Without resultData, only success and resultCode are filled.
        if (bizResult != null) {
            result.apdid = bizResult.get("apdid");
            result.apdidToken = bizResult.get("apdidToken");
            result.dynamicKey = bizResult.get("dynamicKey");
            result.timeInterval = bizResult.get("timeInterval");
            result.webrtcUrl = bizResult.get("webrtcUrl");
            result.extra = "";
            String drmSwitch = bizResult.get("drmSwitch");
            // Only the first and third characters are read: "1_0" gives status "1" and mode "0". A
            // one- or two-character value sets only the status.
            if (AppUtils.isNotEmpty(drmSwitch)) {
                if (drmSwitch.length() > 0) {
                    result.drmSwitchStatus = drmSwitch.charAt(0) + "";
                }
                if (drmSwitch.length() >= 3) {
                    result.drmSwitchMode = drmSwitch.charAt(2) + "";
                }
            }
            // Assigned only when the key is present; otherwise the field keeps the ApdidResult
            // default.
            if (bizResult.containsKey("apse_degrade")) {
                result.apseDegrade = bizResult.get("apse_degrade");
            }
        }
        return result;
    }

    /**
     * 上报崩溃日志
     */
    public boolean reportLog(String crashReportInfo) throws JSONException {
        // Returns false for an empty message or any failed call; see uploadLog.
        return ((DataReportClient) dataReportClient).uploadLog(crashReportInfo);
    }
}

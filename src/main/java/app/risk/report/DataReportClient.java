/*
 * Wraps two RPC proxies, one for general data reports and one for crash logs, both built from one
 * factory and one config holding the developer key. uploadReport runs each report on a new thread
 * through its own ReportUploadTask. It then polls that task's result field until the field is
 * filled or about five minutes pass. uploadLog calls the log service directly and reads its JSON
 * reply.
 */
package app.risk.report;

import app.util.AppUtils;
import android.content.Context;
import com.alipay.android.phone.mrpc.core.DefaultRpcFactory;
import com.alipay.android.phone.mrpc.core.RpcConfig;
import com.alipay.android.phone.mrpc.core.RpcFactory;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.CommonUtils;

/**
 * 数据上报客户端
 *
 */

public class DataReportClient implements DataReportApi {

    private RpcFactory rpcFactory = null;
    private static DataReportClient instance = null;
    /**
     * Package-private because ReportUploadTask reads it to make the call.
     */
    DataReportService dataReportService = null;
    private BugTrackMessageService bugTrackService = null;

    private DataReportClient(Context context, String DEV_KEY) {
        //初始化错误信息收集服务
        RpcConfig config = new RpcConfig();
        config.setDeveloperKey(DEV_KEY);
        rpcFactory = new DefaultRpcFactory(context);
        bugTrackService = rpcFactory.getRpcProxy(BugTrackMessageService.class, config);
        //初始化数据上报服务
        dataReportService = rpcFactory.getRpcProxy(DataReportService.class, config);
    }

    /**
     * Synchronized so that concurrent first calls create a single client; the first caller's
     * context and key are kept.
     */
    public synchronized static DataReportClient getInstance(Context context, String developer_key) {
        if (instance == null) {
            instance = new DataReportClient(context, developer_key);
        }
        return instance;
    }

    /**
     * 数据上报
     *
     * @throws InterruptedException
     */
    public DataReportResult uploadReport(final DataReportRequest request)
            throws InterruptedException {
        if (request == null) {
            return null;
        }
        // Each call waits on its own task's result, so concurrent or timed-out calls do not answer
        // one another.
        ReportUploadTask task = new ReportUploadTask(this, request);
        // With no report service, no thread is started and the call returns null.
        if (this.dataReportService != null) {
            new Thread(task).start();
            // Polls every 50 ms and exits once waitTime drops below zero, after 6001 sleeps or
            // about 300 seconds. On timeout it returns null while the worker thread may still be
            // running.
            int waitTime = 300000;
            while (true) { //五分钟超时
                if (task.lastResult != null || waitTime < 0) {
                    break;
                } else {
                    Thread.sleep(50);
                    waitTime -= 50;
                }

            }
        }
        return task.lastResult;
    }

    /**
     * 错误信息上报
     *
     */
    public boolean uploadLog(String crashMessage) throws JSONException {
        // Empty text or the literal text "null" returns false without a call.
        if (AppUtils.isEmpty(crashMessage)) {
            return false;
        }
        if (null != bugTrackService) {
            String result = null;
            try {
                result = bugTrackService.logCollect(CommonUtils.toLogPayload(crashMessage));
            } catch (Throwable e) {
                // 上报异常时忽略，按失败处理
            }
            // A null reply, including one left by a swallowed exception, counts as failure.
            // Otherwise the reply must be JSON holding a boolean "success"; malformed text or a
            // missing key throws JSONException.
            if (!AppUtils.isEmpty(result)){
                JSONObject jsonObject = new JSONObject(result);
                return (boolean)jsonObject.get("success");
            }
        }
        return false;
    }

}

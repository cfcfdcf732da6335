// Stand-in for the Alipay risk RPC's service factory (no risk server here): every service call answers a failure.
package com.alipay.android.phone.mrpc.core;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public class DefaultRpcFactory extends RpcFactory {

    static final String FAILURE_MESSAGE = "risk service not available";

    public DefaultRpcFactory(Context context) {
    }

    @Override
    public <T> T getRpcProxy(Class<T> serviceClass, RpcConfig config) {
        if (serviceClass == DataReportService.class) {
            return serviceClass.cast(new DataReportService() {
                @Override
                public DataReportResult reportData(DataReportRequest request) {
                    DataReportResult result = new DataReportResult();
                    result.success = false;
                    result.resultCode = FAILURE_MESSAGE;
                    return result;
                }
            });
        }
        if (serviceClass == BugTrackMessageService.class) {
            return serviceClass.cast(new BugTrackMessageService() {
                @Override
                public String logCollect(String log) {
                    return "{\"success\":false,\"resultMsg\":\"" + FAILURE_MESSAGE + "\"}";
                }
            });
        }
        throw new IllegalArgumentException("no stand-in for " + serviceClass.getName());
    }
}

// Stand-in for the Alipay risk RPC's crash-log service interface.
package com.alipay.tscenter.biz.rpc.deviceFp;

public interface BugTrackMessageService {

    /** Answers JSON with a boolean "success". */
    String logCollect(String log);
}

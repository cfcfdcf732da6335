// Stand-in for the Alipay risk RPC's config object: holds the developer key set with setDeveloperKey(String).
package com.alipay.android.phone.mrpc.core;

public class RpcConfig {

    private String developerKey;

    public void setDeveloperKey(String developerKey) {
        this.developerKey = developerKey;
    }

    public String getDeveloperKey() {
        return developerKey;
    }
}

// Stand-in for the Alipay risk RPC's config object (obfuscated name kept as the app imports it): holds the value set with a(String).
package com.alipay.android.phone.mrpc.core;

public class aa {

    private String value;

    public void a(String value) {
        this.value = value;
    }
}

// Stand-in for the Alipay risk RPC's service factory type (obfuscated name kept as the app imports it).
package com.alipay.android.phone.mrpc.core;

public abstract class w {

    /** Makes a client for the given RPC service interface. */
    public abstract <T> T a(Class<T> serviceClass, aa config);
}

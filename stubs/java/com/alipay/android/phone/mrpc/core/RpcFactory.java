// Stand-in for the Alipay risk RPC's service factory type.
package com.alipay.android.phone.mrpc.core;

public abstract class RpcFactory {

    /** Makes a client for the given RPC service interface. */
    public abstract <T> T getRpcProxy(Class<T> serviceClass, RpcConfig config);
}

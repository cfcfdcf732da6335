// Stand-in for the Getui push SDK's broadcast constants: the extra key and action codes the app's receiver reads.
package com.igexin.sdk;

public class PushConsts {
    public static final String CMD_ACTION = "action";
    public static final int GET_MSG_DATA = 10001;
    public static final int GET_CLIENTID = 10002;
}

package com.igexin.sdk;

/**
 * Stand-in for the Getui push SDK's constants: what a broadcast from the push service to the app
 * carries under CMD_ACTION.
 */
public class PushConsts {

    public static final String CMD_ACTION = "action";
    public static final int GET_MSG_DATA = 10001;
    public static final int GET_CLIENTID = 10002;
}

// Stand-in for the V2Ray service's broadcast contract (not served here): the action it listens to, the extra's key and the stop message.
package com.v2rayng;

public class NGConst {
    public static final String BROADCAST_ACTION_SERVICE = "com.v2rayng.action.service";
    public static final String BC_ACTION = "key";
    public static final int MSG_STATE_STOP = 4;
}

// Stands in for cn.jpush.android.api.JPushInterface (JPush SDK, not served by any registry).
// Plain stand-in: there is no push service here. Set-up, tag and alias calls are accepted and
// dropped, the registration id is empty, and the action/extra names are those the app's receiver
// and manifest use.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    /** Accepts the alias (an empty one clears it) and drops it. */
    public static void setAlias(Context context, int sequence, String alias) {
    }

    /** Accepts the tags and drops them. */
    public static void setTags(Context context, int sequence, Set<String> tags) {
    }
}

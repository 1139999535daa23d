// Stands in for the analytics SDK's event call (com.analytics.agent.EventAgent; no registry serves it).
// Plain stand-in: events are accepted and dropped.
package com.analytics.agent;

import android.content.Context;

public class EventAgent {

    public static void onEvent(Context context, String eventId) {
    }
}

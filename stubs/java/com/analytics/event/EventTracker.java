// Stands in for the analytics SDK's event call (com.analytics.event.EventTracker; no registry serves it).
// Plain stand-in: events are accepted and dropped.
package com.analytics.event;

import android.content.Context;

public class EventTracker {

    public static void onEvent(Context context, String eventId) {
    }
}

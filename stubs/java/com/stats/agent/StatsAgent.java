// Stands in for the analytics SDK's set-up and sign-in calls (com.stats.agent.StatsAgent; no
// registry serves it). Plain stand-in: every call is accepted and dropped.
package com.stats.agent;

import android.content.Context;

public class StatsAgent {

    public enum ScenarioType {
        E_UM_NORMAL
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void openActivityDurationTrack(boolean open) {
    }

    public static void setScenarioType(Context context, ScenarioType type) {
    }

    public static void trackSignIn(String provider, String userId) {
    }
}

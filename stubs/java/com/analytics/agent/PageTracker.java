// Stands in for the analytics SDK's page tracker (com.analytics.agent.PageTracker; no registry serves it).
// Plain stand-in: page start and end calls are accepted and dropped.
package com.analytics.agent;

public class PageTracker {

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}

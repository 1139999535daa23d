/*
 * Holds four app-state values (a first-launch flag, two flags for whether the record detail and
 * home pages were visited, and a timestamp). Each has a getter and a setter that returns this, so
 * calls can be chained, as in pre.setWentHomePage(true).setWentRecordDetail(true).
 */
package com.drarovan.musicbible.module.model.sharepreferences;

import com.drarovan.musicbible.module.model.base.BaseM;

public class AppSharePre extends BaseM {
    // 是否是第一次启动app
    private boolean isfirstLaunchApp = false;
    private boolean wentRecordDetail = false;
    private boolean wentHomePage = false;
    /**
     * Starts at -1 rather than 0 until a timestamp is set.
     */
    private long updateShowTimeStamp = -1L;

    public boolean isfirstLaunchApp() {
        return isfirstLaunchApp;
    }

    public AppSharePre setIsfirstLaunchApp(boolean isfirstLaunchApp) {
        this.isfirstLaunchApp = isfirstLaunchApp;
        return this;
    }

    public boolean isWentRecordDetail() {
        return wentRecordDetail;
    }

    public AppSharePre setWentRecordDetail(boolean wentRecordDetail) {
        this.wentRecordDetail = wentRecordDetail;
        return this;
    }

    public boolean isWentHomePage() {
        return wentHomePage;
    }

    public AppSharePre setWentHomePage(boolean wentHomePage) {
        this.wentHomePage = wentHomePage;
        return this;
    }

    public long getUpdateShowTimeStamp() {
        return updateShowTimeStamp;
    }

    public AppSharePre setUpdateShowTimeStamp(long updateShowTimeStamp) {
        this.updateShowTimeStamp = updateShowTimeStamp;
        return this;
    }
}

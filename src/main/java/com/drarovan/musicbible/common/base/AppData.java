/*
 * Sets up process-wide services when the app starts and offers static access to the application
 * context and to one settings object stored as JSON. attachBaseContext installs MultiDex before
 * onCreate runs. onCreate then stores the context and configures view binding, logging, push
 * messaging, the OSS uploader and analytics, in that order. getAppSharePre and saveAppSharePre
 * share the private preference file "musicbible" and the key "app_sharepre". They read mContext,
 * so they only work after onCreate has run.
 */
package com.drarovan.musicbible.common.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDex;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.drarovan.musicbible.common.account.OssUploader;
import com.drarovan.musicbible.module.model.sharepreferences.AppSharePre;
import com.google.gson.Gson;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.stats.agent.StatsAgent;

public class AppData extends Application {

    /**
     * Assigned in onCreate and null before it, so getContext and the preference helpers depend on
     * onCreate having run.
     */
    private static Context mContext;
    /**
     * Captured once, right after the push SDK is initialised; nothing in this class reads it again
     * later.
     */
    public static String registrationId;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the init steps because initAnalytics passes mContext to the analytics
        // agent.
        mContext = getApplicationContext();
        initButterKnife();
        initLogger();
        initJPush();
        initAppComponents();
        initAnalytics();
    }

    private void initButterKnife() {
        ButterKnife.setDebug(false);
    }

    private void initLogger() {
        // LogLevel.NONE suppresses all Logger output under the "musicbible" tag.
        Logger.init("musicbible").logLevel(LogLevel.NONE);
    }

    private void initJPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        registrationId = JPushInterface.getRegistrationID(this);
    }

    private void initAppComponents() {
        OssUploader.init();
    }

    private void initAnalytics() {
        StatsAgent.setDebugMode(false);
        StatsAgent.openActivityDurationTrack(false);
        StatsAgent.setScenarioType(mContext, StatsAgent.ScenarioType.E_UM_NORMAL);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so MultiDex is in place before any init code
        // loads classes from secondary dex files.
        initMultiDex();
    }

    private void initMultiDex() {
        MultiDex.install(this);
    }

    public static Context getContext() {
        return mContext;
    }

    public static AppSharePre getAppSharePre() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("musicbible", MODE_PRIVATE);
        String json = sharedPreferences.getString("app_sharepre", "");
        AppSharePre appSharePre;
        // The empty-string default means nothing has been saved yet, so callers get null and must
        // handle it.
        if(json.equals("")) {
            appSharePre = null;
        }else {
            // Gson throws on malformed JSON, so a corrupted stored value surfaces here as an
            // exception.
            appSharePre = new Gson().fromJson(json,AppSharePre.class);
        }
        return appSharePre;
    }

    public static void saveAppSharePre(AppSharePre appSharePre) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("musicbible", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Overwrites the single stored JSON string; apply() commits asynchronously, so a read
        // straight afterwards in another process may still see the old value.
        editor.putString("app_sharepre", new Gson().toJson(appSharePre));
        editor.apply();
    }
}

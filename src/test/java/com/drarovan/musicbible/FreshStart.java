package com.drarovan.musicbible;

import com.drarovan.musicbible.common.account.ApkDownloader;
import com.drarovan.musicbible.common.account.OssUploader;
import com.drarovan.musicbible.common.base.AppData;
import com.drarovan.musicbible.common.net.queue.VolleyQueue;

import java.lang.reflect.Field;

import cn.sharesdk.framework.ShareSDK;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import stubserver.ApiStubServer;

/**
 * Run by Robolectric before each test creates the application (registered in
 * META-INF/services): the API stand-in is up and back at its seed, so the app's start-up request
 * (GET /oss/img, J1) is answered; and nothing an earlier test left in this JVM carries over,
 * whatever order the test classes run in (Robolectric keeps static fields between tests).
 */
public class FreshStart implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        // Started before the reset, so even the first test has a running server to put back at its
        // seed.
        ApiStubServer.start();
        ApiStubServer.reset();
        // No social sign-in account unless the test sets one.
        ShareSDK.clearTestAccounts();
        // ButterKnife ignores clicks until a runnable it posts has run; a test that ended before
        // that would leave every later click ignored.
        setStatic("butterknife.internal.DebouncingOnClickListener", "enabled", true);
        // A new process holds no OSS settings until the start-up request has answered, and no
        // download manager of an earlier test's application.
        setStatic(OssUploader.class.getName(), "instance", null);
        setStatic(OssUploader.class.getName(), "ossInfo", null);
        setStatic(ApkDownloader.class.getName(), "instance", null);
        // The request queue is static: what an earlier test's screens left in flight would answer
        // into this test. The app cancels a screen's requests when it closes; tests leave theirs open.
        if (AppData.getContext() != null) VolleyQueue.mRequestQueue.cancelAll(request -> true);
    }

    private static void setStatic(String className, String name, Object value) {
        try {
            // The class and field names are matched as text. If one is renamed, every test fails
            // here with IllegalStateException.
            Field field = Class.forName(className).getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Android service that can be both started and bound; it hands out the same binder object for
 * every bind and otherwise only logs its creation, each start request and its destruction.
 */
package com.drarovan.musicbible.module.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.orhanobut.logger.Logger;

public class MusicPlayerService extends Service {

    private MusicBinder binder = new MusicBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.e("音乐服务创建");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.e("音乐服务请求");
        // The start mode is whatever the base Service returns.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.e("音乐服务销毁");
    }

    public class MusicBinder extends Binder {
    }
}

package com.test;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleService;

import com.utils.LogHelper;

/**
 * Bound service for in-app callers: they cast the returned binder to MusicBinder and call
 * getService() to reach this instance.
 */
public class MusicService extends LifecycleService {
    private static String TAG = "MusicService======";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // LifecycleService needs its own onBind so its lifecycle still receives the bind event.
        super.onBind(intent);
        LogHelper.INSTANCE.i(TAG, "===onBind===");
        return new MusicBinder();
    }

    /**
     * 数据绑定
     */
    public class MusicBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        LogHelper.INSTANCE.i(TAG, "===onCreate===");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogHelper.INSTANCE.i(TAG, "===onDestroy===");
    }
}

/*
 * Starts one location request through a new LocationManager each time a start command arrives, so
 * repeated starts run repeated requests.
 */
package com.pelrovan.sy.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pelrovan.sy.manager.LocationManager;

/**
 * 位置服务：MainActivity 打开时启动，定位一次（结果见 LocationManager），关闭时停止
 */
public class LocationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new LocationManager(this).start();
        // With START_NOT_STICKY, the system does not recreate the service after killing its
        // process until startService is called again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding; the service is used only in started mode.
        return null;
    }
}

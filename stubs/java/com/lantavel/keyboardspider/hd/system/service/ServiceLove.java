package com.lantavel.keyboardspider.hd.system.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the app's promotion and ad notification service, which is not part of this
 * source: MainActivity starts it, and it runs without showing anything.
 */
public class ServiceLove extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

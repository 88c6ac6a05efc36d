/*
 * Stand-in for the FingerPush SDK (not served by any registry). The push service is not rebuilt:
 * this service hands a push given to it to onMessage. A push is the extras of the Intent that
 * starts the service, keyed as the payload is read ("data.title", "data.message", ...). It is not
 * the real library.
 */
package com.fingerpush.android;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Receives pushes. The app extends it and reads each push in onMessage. To deliver one, start the
 * subclass with the payload as extras, e.g.
 * {@code startService(new Intent(context, IntentService.class).putExtra("data.title", "..."))}.
 */
public abstract class FingerPushFcmListener extends Service {

    /**
     * Called on the main thread with the payload of one push.
     */
    public abstract void onMessage(Context context, Bundle data);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle data = intent.getExtras();
            onMessage(this, data != null ? data : new Bundle());
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Registers as a broadcast receiver, but onReceive has an empty body, so every intent delivered
 * here is ignored.
 */
package com.renvatec.helloeap.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyMultipleInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

}

package com.veldetor.lockapp.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Screen off ends the watch loop; screen on starts a new watch thread unless one is still running.
 */
class ScreenReceiver extends BroadcastReceiver {
    final CheckService service;

    ScreenReceiver(CheckService checkService) {
        this.service = checkService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            service.running = false;
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()) && !service.running) {
            service.running = true;
            service.startWatchThread();
        }
    }
}

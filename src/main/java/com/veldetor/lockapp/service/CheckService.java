/*
 * Background service that watches which app is in the foreground and starts EnterPasswordActivity
 * when a locked package comes up. onCreate publishes the static instance, registers a
 * ScreenReceiver for screen on/off broadcasts, loads the locked list and builds the unlock intent,
 * then starts a TopActivityWatchThread that polls until onDestroy clears running. The thread reads
 * activityManager, unlockIntent and lockedPackages directly, so initialize must finish before it
 * starts.
 */
package com.veldetor.lockapp.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.veldetor.lockapp.activity.EnterPasswordActivity;
import com.veldetor.lockapp.util.CacheUtils;

public class CheckService extends Service {
    /**
     * Set in onCreate; the watch thread passes it to CacheUtils as its Context.
     */
    public static CheckService instance;
    ActivityManager activityManager;
    String[] lockedPackages;
    boolean running = true;
    Intent unlockIntent;
    private final BroadcastReceiver screenReceiver = new ScreenReceiver(this);

    @Override
    public void onCreate() {
        instance = this;
        registerScreenReceiver();
        initialize();
        startWatchThread();
        super.onCreate();
    }

    private void initialize() {
        this.lockedPackages = CacheUtils.getLockedPackages(this);
        this.activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        this.unlockIntent = new Intent(this, EnterPasswordActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Service.
        this.unlockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    final void startWatchThread() {
        new TopActivityWatchThread(this).start();
    }

    @Override
    public void onDestroy() {
        // Pairs with registerScreenReceiver in onCreate; ending the loop lets the watch thread stop.
        unregisterReceiver(this.screenReceiver);
        this.running = false;
        super.onDestroy();
    }

    private void registerScreenReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(this.screenReceiver, intentFilter);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }
}

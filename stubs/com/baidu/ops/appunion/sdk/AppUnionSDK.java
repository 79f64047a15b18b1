/*
 * Stand-in for the ad SDK's entry point (ad service, not rebuilt): no ads and no network. Its app
 * list says in a toast that there are no recommended apps.
 */
package com.baidu.ops.appunion.sdk;

import android.content.Context;
import android.widget.Toast;

public class AppUnionSDK {
    private final Context context;

    private AppUnionSDK(Context context) {
        this.context = context;
    }

    public static AppUnionSDK getInstance(Context context) {
        return new AppUnionSDK(context);
    }

    public void initSdk() {
    }

    public void quitSdk() {
    }

    public void showAppList() {
        Toast.makeText(context, "暂无推荐应用", Toast.LENGTH_SHORT).show();
    }
}

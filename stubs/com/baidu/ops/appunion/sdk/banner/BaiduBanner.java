/*
 * Stand-in for the ad SDK's banner view (ad service, not rebuilt): an empty view that loads and
 * shows no ads and uses no network.
 */
package com.baidu.ops.appunion.sdk.banner;

import android.content.Context;
import android.view.View;

public class BaiduBanner extends View {

    public BaiduBanner(Context context) {
        super(context);
    }

    public void setBannerType(BannerType bannerType) {
    }
}

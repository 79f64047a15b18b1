/*
 * Stand-in for the ad SDK's banner types (ad service, not rebuilt): the one type the app asks for.
 */
package com.baidu.ops.appunion.sdk.banner;

public enum BannerType {
    IMAGE_TEXT
}

/*
 * Holds app-wide compile-time switches, with DEBUG fixed at false.
 */
package com.veldetor.lockapp;

/**
 * @说明 在AppConfig中，集中管理app的相关配置信息，包括开关等信息。
 */
public final class AppConfig {

	public static final boolean DEBUG = false;// 环境开关
}

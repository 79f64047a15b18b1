/*
 * Collects the string keys and fixed values shared across the app, mostly keys into the CacheUtils
 * preference file and the theme names. Several match literals written directly elsewhere: APP_NAME
 * equals the key CacheUtils uses for the locked-package list, OPEN_PACKAGE is the key
 * TopActivityWatchThread resets, and PACKAGE_NAME is the package that thread skips when tracking
 * the last foreground app.
 */
package com.veldetor.lockapp.constants;

public class AppConstants {
    /**
     * 主题
     */
    public static final String THEME = "Theme";
    /**
     * 是否是第一次启动应用
     */
    public static final String IS_FIRST = "isfirst";
    /**
     * 安全密码
     */
    public static final String PASSWORD = "password";
    /**
     * 默认主题——蓝色
     */
    public static final String COLOR_BLUE = "blue";
    /**
     * 默认主题——粉色
     */
    public static final String COLOR_PINK = "pink";
    /**
     * 默认主题——绿色
     */
    public static final String COLOR_GREEN = "green";
    /**
     * 默认主题——灰色
     */
    public static final String COLOR_GRAY = "gray";
    /**
     * 默认主题——金色
     */
    public static final String COLOR_GOLDEN = "golden";
    /**
     * 默认主题——黑色
     */
    public static final String COLOR_BLACK = "black";
    /**
     * 自定义主题
     */
    public static final String DIY_THEME = "diy";
    /**
     * 加锁应用列表的缓存key
     */
    public static final String APP_NAME = "lockapp";
    /**
     * 加锁服务状态
     */
    public static final String SERVICE_STATE = "serviceState";
    /**
     * 本应用包名
     */
    public static final String PACKAGE_NAME = "com.veldetor.lockapp";
    /**
     * 打开包名
     */
    public static final String OPEN_PACKAGE = "open_package";
    /**
     * 默认页
     */
    public static final String INDEX = "index";
    /**
     * 自定义主题列表key
     */
    public static final String DIY_THEME_LIST = "Diy theme list";
    /**
     * 作者邮箱
     */
    public static final String AUTHOR_EMAIL = "author@mail.example";
    /**
     * 应用名称及版本号
     */
    public static final String APP_VERSION_TEXT = "\u4e00\u952e\u9690\u79c11.0.6";
    /**
     * 作者姓名
     */
    public static final String AUTHOR_NAME = "Sample Author";
    public static final String VIP_KEY = "youmi_vip";
    /**
     * As int constants, DEFAULT_DELAY and DEFAULT_COUNT make CacheUtils.getValue read an int,
     * while DEFAULT_VALUE, a String, makes it read a string, because the default's type picks the
     * getter.
     */
    public static final int DEFAULT_DELAY = 300;
    public static final String DEFAULT_VALUE = "0";
    public static final int DEFAULT_COUNT = 10;
    /**
     * 最新app版本号
     */
    public static final String LAST_VERSION_CODE = "lastVersionCode";
    public static final String NEW_VERSION_URL = "newVersionUrl";
}

/*
 * Shared ad identifiers, one app ID and two position IDs, kept as compile-time constants.
 */
package com.nordabex.administrator.jiaomaibao.util;

/**
 * 一些常用的静态变量
 *
 */
public class AdHelper {

    public static final String APPID = "YOUR_AD_APP_ID";
    public static final String POSID = "YOUR_AD_POS_ID";
    public static final String KAIPINGPOSID = "YOUR_SPLASH_POS_ID";

}

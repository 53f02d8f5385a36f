/*
 * Application subclass that initializes the iFlytek speech SDK and the xUtils framework once, when
 * the app process starts.
 */
package com.nordabex.administrator.jiaomaibao.app;

import android.app.Application;

import com.iflytek.cloud.SpeechUtility;

import org.xutils.x;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APPID");
        x.Ext.init(this);

        super.onCreate();
    }
}

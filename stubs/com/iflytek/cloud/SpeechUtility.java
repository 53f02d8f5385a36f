package com.iflytek.cloud;

import android.content.Context;

/**
 * Stand-in for the cloud speech SDK's utility: keeps the application context and the set-up
 * parameters. No cloud service is reached.
 */
public class SpeechUtility {
    private static SpeechUtility utility;

    private final Context context;
    private final String params;

    private SpeechUtility(Context context, String params) {
        this.context = context;
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        // The parameters are only stored, unlike the SDK, which reads its appid from them.
        utility = new SpeechUtility(context.getApplicationContext(), params);
        return utility;
    }
}

package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK's splash ad. There is no ad network: it shows a blank placeholder in
 * the container and runs the countdown, ticking about once a second on the main thread, until the
 * time is up or the skip view is clicked.
 */
public class SplashAD {
    private static final long SHOW_MILLIS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SplashADListener listener;
    private long left = SHOW_MILLIS;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (left <= 0) {
                listener.onADDismissed();
                return;
            }
            listener.onADTick(left);
            left -= 1000;
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * appId, posId and fetchDelay go unused, and onNoAD and onADClicked are never sent, unlike the
     * SDK, which fetches within fetchDelay and can fail.
     */
    public SplashAD(Activity activity, ViewGroup container, View skipView, String appId, String posId,
                    SplashADListener listener, int fetchDelay) {
        this.listener = listener;
        View placeholder = new View(activity);
        placeholder.setBackgroundColor(Color.LTGRAY);
        container.addView(placeholder, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.removeCallbacks(tick);
                left = 0;
                handler.post(tick);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                SplashAD.this.listener.onADPresent();
                tick.run();
            }
        });
    }
}

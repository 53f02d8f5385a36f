package com.qq.e.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad SDK's banner. There is no ad network: loadAD shows a blank placeholder and
 * tells the listener that it was received.
 */
public class BannerView extends FrameLayout {
    private AbstractBannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds and never calls onNoAD; appId and posId go unused, unlike the SDK.
     */
    public void loadAD() {
        setBackgroundColor(Color.LTGRAY);
        setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
        post(new Runnable() {
            @Override
            public void run() {
                listener.onADReceiv();
            }
        });
    }
}

package com.qq.e.ads.banner;

/** Stand-in for the ad SDK: what a banner reports. */
public abstract class AbstractBannerADListener {
    public abstract void onNoAD(int errorCode);

    public abstract void onADReceiv();
}

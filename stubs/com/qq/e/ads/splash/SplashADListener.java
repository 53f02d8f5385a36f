package com.qq.e.ads.splash;

/** Stand-in for the ad SDK: what a splash ad reports. */
public interface SplashADListener {
    void onADPresent();

    void onADClicked();

    void onADDismissed();

    void onNoAD(int errorCode);

    void onADTick(long millisLeft);
}

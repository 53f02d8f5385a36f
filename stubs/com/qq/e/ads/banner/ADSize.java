package com.qq.e.ads.banner;

/** Stand-in for the ad SDK: the banner sizes. */
public enum ADSize {
    BANNER
}

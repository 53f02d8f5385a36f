package com.iflytek.cloud;

/** Stand-in for the cloud speech SDK: the parameter names that the app passes. */
public class SpeechConstant {
    public static final String VOICE_NAME = "voice_name";
    public static final String DOMAIN = "domain";
    public static final String LANGUAGE = "language";
    public static final String ACCENT = "accent";
}

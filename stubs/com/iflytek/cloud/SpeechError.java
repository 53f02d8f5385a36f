package com.iflytek.cloud;

/** Stand-in for the cloud speech SDK: an error with its code and description. */
public class SpeechError extends Exception {
    /**
     * The code is kept but cannot be read back, unlike the SDK's SpeechError, which offers
     * getErrorCode.
     */
    private final int code;

    public SpeechError(int code, String description) {
        super(description);
        this.code = code;
    }

    public String getErrorDescription() {
        return getMessage();
    }
}

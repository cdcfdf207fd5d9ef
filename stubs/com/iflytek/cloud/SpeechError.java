package com.iflytek.cloud;

/*
 * Stand-in for the iflytek speech SDK (a speech service that cannot be had here): no recogniser
 * is there, so every recogniser reports ErrorCode.ERROR_COMPONENT_NOT_INSTALLED and typed input
 * is what remains. Called members only.
 */
public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + "（错误码：" + errorCode + "）" : getMessage();
    }

    /** The error every recogniser of this stand-in gives. */
    public static SpeechError notInstalled() {
        return new SpeechError(ErrorCode.ERROR_COMPONENT_NOT_INSTALLED, "没有语音识别组件");
    }
}

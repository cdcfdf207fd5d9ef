package com.iflytek.cloud;

/*
 * Stand-in for the iflytek speech SDK (a speech service that cannot be had here): no recogniser
 * is there, so every recogniser reports ErrorCode.ERROR_COMPONENT_NOT_INSTALLED and typed input
 * is what remains. Called members only.
 */
public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}

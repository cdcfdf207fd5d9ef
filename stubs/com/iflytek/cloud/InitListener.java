package com.iflytek.cloud;

/*
 * Stand-in for the iflytek speech SDK (a speech service that cannot be had here): no recogniser
 * is there, so every recogniser reports ErrorCode.ERROR_COMPONENT_NOT_INSTALLED and typed input
 * is what remains. Called members only.
 */
public interface InitListener {
    void onInit(int code);
}

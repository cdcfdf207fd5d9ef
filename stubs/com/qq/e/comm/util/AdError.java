// Stand-in for the Tencent GDT ad SDK (com.qq.e), which can't be had: an ad error.
package com.qq.e.comm.util;

public class AdError {
    /** The stand-in has no ads: every request ends with this code. */
    public static final int NO_AD = 5004;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}

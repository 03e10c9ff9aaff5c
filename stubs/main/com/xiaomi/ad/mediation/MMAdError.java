// Stand-in for the Xiaomi (MiMo) ad service: an ad error.
package com.xiaomi.ad.mediation;

public class MMAdError {

    public int errorCode;
    public String errorMessage;

    public MMAdError(int errorCode) {
        this(errorCode, "ad error");
    }

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "MMAdError{" + errorCode + ", " + errorMessage + "}";
    }
}

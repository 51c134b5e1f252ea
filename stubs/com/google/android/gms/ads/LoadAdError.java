// Stand-in for Google Mobile Ads: a load failure. The stand-in never reports one: it never finishes a load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}

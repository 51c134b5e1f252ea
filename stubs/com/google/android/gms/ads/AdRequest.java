// Stand-in for Google Mobile Ads: an ad request. Counts the requests built, so a test can see whether ads were asked for.
package com.google.android.gms.ads;

public final class AdRequest {
    private static int requestsBuilt;

    private AdRequest() {
    }

    /** How many ad requests have been built so far. */
    public static int getRequestsBuilt() {
        return requestsBuilt;
    }

    public static final class Builder {
        public AdRequest build() {
            requestsBuilt++;
            return new AdRequest();
        }
    }
}

// Stand-in for Google Mobile Ads' ad request (see AdView): it carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {
    /** The error code a load reports when no ad is served. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

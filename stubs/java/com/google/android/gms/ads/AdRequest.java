// Stand-in for the Google Mobile Ads request, which no registry here serves.
package com.google.android.gms.ads;

public class AdRequest {
    /** The code a load reports when the server has no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

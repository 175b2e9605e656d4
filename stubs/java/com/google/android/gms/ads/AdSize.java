// Stand-in for the Google Mobile Ads banner size, which no registry here serves.
package com.google.android.gms.ads;

public class AdSize {
    public AdSize(int width, int height) {
    }
}

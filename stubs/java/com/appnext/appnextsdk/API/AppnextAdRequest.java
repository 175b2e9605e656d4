// Stand-in for an Appnext ads request, which no registry here serves.
package com.appnext.appnextsdk.API;

public class AppnextAdRequest {
    private int count;

    public AppnextAdRequest setCount(int count) {
        this.count = count;
        return this;
    }
}

// Stand-in for an Appnext ads request, which no registry here serves. With no ad server to ask,
// the count asked for goes nowhere.
package com.appnext.appnextsdk.API;

public class AppnextAdRequest {
    public AppnextAdRequest setCount(int count) {
        return this;
    }
}

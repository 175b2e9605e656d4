// Stand-in for one Appnext ad, which no registry here serves. The stand-in API loads none.
package com.appnext.appnextsdk.API;

public class AppnextAd {
    private String adTitle, adDescription, imageURL;

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdDescription() {
        return adDescription;
    }

    public String getImageURL() {
        return imageURL;
    }
}

/*
 * Holds one app offer as read from the offer server's JSON: its display texts, offer type,
 * discount, image name, offer version and message, plus whether the app is installed.
 */
package com.welrevan.SystemControlFree;

class AppOffer {
    
    String appName;
    String appDescription;
    String offerType;
    String discount;
    String imageName;
    String newOffer;
    boolean installed;
    String message;
    
    AppOffer(String appName, String appDescription, String offerType, String discount, String imageName, String newOffer, boolean installed, String message) {
        this.appName = appName;
        this.appDescription = appDescription;
        this.offerType = offerType;
        this.discount = discount;
        this.imageName = imageName;
        this.newOffer = newOffer;
        this.installed = installed;
        this.message = message;
    }

    /**
     * OfferManager.parseOffers creates every offer with false and calls this once an installed app
     * matches the offer's package name.
     */
    void setInstalled(boolean installed) {
        this.installed = installed;
    }
}

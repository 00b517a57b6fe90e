package com.ixsara.banner.postermaker.pojoclass;

/**
 * Mutable holder of ad unit ids and app settings, all stored as Strings. ShowBanerAd reads its
 * banner unit id through getAdmobBanner. Each value stays null until its setter is called.
 */
public class Advertise {
    private String flag;
    private String admobBanner;
    private String admobIntertial;
    private String admobNative;
    private String admobReward;
    /**
     * isAppUpdate, isShutDown and noFullScreenAds are Strings, not booleans, so any check on them
     * must compare text rather than test a flag.
     */
    private String isAppUpdate;
    private String isShutDown;
    private String newAppLink;
    private String noFullScreenAds;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Used as the ad unit id for banner views.
     */
    public String getAdmobBanner() {
        return admobBanner;
    }

    public void setAdmobBanner(String admobBanner) {
        this.admobBanner = admobBanner;
    }

    public String getAdmobIntertial() {
        return admobIntertial;
    }

    public void setAdmobIntertial(String admobIntertial) {
        this.admobIntertial = admobIntertial;
    }

    public String getAdmobNative() {
        return admobNative;
    }

    public void setAdmobNative(String admobNative) {
        this.admobNative = admobNative;
    }

    public void setAdmobReward(String admobReward) {
        this.admobReward = admobReward;
    }

    public String getIsAppUpdate() {
        return isAppUpdate;
    }

    public void setIsAppUpdate(String isAppUpdate) {
        this.isAppUpdate = isAppUpdate;
    }

    public String getIsShutDown() {
        return isShutDown;
    }

    public void setIsShutDown(String isShutDown) {
        this.isShutDown = isShutDown;
    }

    public String getNewAppLink() {
        return newAppLink;
    }

    public void setNewAppLink(String newAppLink) {
        this.newAppLink = newAppLink;
    }

    public String getNoFullScreenAds() {
        return noFullScreenAds;
    }

    public void setNoFullScreenAds(String noFullScreenAds) {
        this.noFullScreenAds = noFullScreenAds;
    }
}

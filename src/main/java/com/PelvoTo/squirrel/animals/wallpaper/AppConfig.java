/*
 * Plain holder for the ad and rating settings that SplashActivity reads from shared preferences in
 * onCreate; every field is public and also has a getter and setter, and string fields are null
 * when their preference key is absent.
 */
package com.PelvoTo.squirrel.animals.wallpaper;

public class AppConfig {

    public String adNetwork;
    public long threshold;
    /**
     * SplashActivity enables AD or RATE mode only when the launch count is strictly greater than
     * this.
     */
    public long launchThreshold;
    /**
     * Zero leaves ads to the launch-threshold and mode rules in SplashActivity; a positive value
     * enables ads without those checks.
     */
    public long adFlag;
    public long lastUpdate;
    /**
     * Ads load only when this is nonzero, and the ad button works only while it exceeds the stored
     * ad-button count.
     */
    public long adCap;
    public String adUnitId;
    /**
     * Compared case-sensitively with "RATE" and "AD" in SplashActivity.
     */
    public String mode;
    public String publisherId;
    /**
     * Lowercased and compared with "both" and "publisher" when the store button picks a page.
     */
    public String publisherType;
    public String extra;

    public String getAdNetwork() {
        return adNetwork;
    }

    public void setAdNetwork(String adNetwork) {
        this.adNetwork = adNetwork;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public long getThreshold() {
        return threshold;
    }

    public void setThreshold(long threshold) {
        this.threshold = threshold;
    }

    public long getAdFlag() {
        return adFlag;
    }

    public void setAdFlag(long adFlag) {
        this.adFlag = adFlag;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public long getAdCap() {
        return adCap;
    }

    public void setAdCap(long adCap) {
        this.adCap = adCap;
    }

    public long getLaunchThreshold() {
        return launchThreshold;
    }

    public void setLaunchThreshold(long launchThreshold) {
        this.launchThreshold = launchThreshold;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getPublisherType() {
        return publisherType;
    }

    public void setPublisherType(String publisherType) {
        this.publisherType = publisherType;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

}

/*
 * Holds one ad's fields as plain get/set pairs; UnlockPanel reads the id and name, and the package
 * name is used to launch the installed app.
 */
package com.fentalix.controler.tools.entry.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad of getAd.xml. MoneyUtil.parseList builds it from each element
 * {@code <ad id="" name="" icon="" poster="" package="" apk=""><image url=""/>...</ad>}.
 */
public final class AdInfo {
    private String adId;
    private String name;
    private String iconUrl;
    private String posterUrl;
    private String packageName;
    private String apkUrl;
    /**
     * Starts empty and is never replaced, so getImageUrls is never null, and the URLs keep the
     * order addImageUrl received them in.
     */
    private List<String> imageUrls = new ArrayList<String>();

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes show in this ad.
     */
    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void addImageUrl(String url) {
        imageUrls.add(url);
    }
}

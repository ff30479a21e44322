/*
 * Plain holder for one promoted app. Setters fill every field, but only category, icon address,
 * package name and rank can be read back. Rank alone orders items in AppUtils.sortByRank, which
 * puts lower values first. Fields without setters called stay null, or false and 0 for the
 * primitives.
 */
package com.zenroro.locket.photo.frames.HD_Live_Wallpapers;

/**
 * One promoted app of the downloaded list, with the fields of its JSON entry. The entry's "desc"
 * holds the address of the app's icon.
 */
public class WallpaperItem {
    private String name;
    private String banner;
    private String category;
    private String app;
    private String iconUrl;
    private String downloads;
    private String id;
    private String image;
    private String packageName;
    private String rating;
    private String trackingUrl;
    private String url;
    private boolean web;
    /**
     * Sort key for AppUtils.sortByRank. It stays 0 when never set, so such an item sorts before
     * any positive rank.
     */
    private int rank;

    public void setName(String name) {
        this.name = name;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWeb(boolean web) {
        this.web = web;
    }

    public int getRank() {
        return rank;
    }

    /**
     * Ties are allowed; the stable sort keeps tied items in their list order.
     */
    public void setRank(int rank) {
        this.rank = rank;
    }
}

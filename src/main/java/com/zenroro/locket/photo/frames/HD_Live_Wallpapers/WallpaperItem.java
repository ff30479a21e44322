package com.zenroro.locket.photo.frames.HD_Live_Wallpapers;

/**
 * One promoted app of the downloaded list. HomeActivity.parseAppInfo stores the JSON keys under
 * these names: the package is the thumbnail, the icon URL is the url, the category is the path.
 */
public class WallpaperItem {
    private String date;
    private String author;
    private String path;
    private String title;
    private String url;
    private String description;
    private String category;
    private String size;
    private String thumbnail;
    private String preview;
    private String fullUrl;
    private String sourceUrl;
    private boolean featured;
    private int rank;

    public void setDate(String date) {
        this.date = date;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}

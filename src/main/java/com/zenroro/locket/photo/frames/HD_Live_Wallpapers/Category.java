package com.zenroro.locket.photo.frames.HD_Live_Wallpapers;

import java.util.ArrayList;

/** A named group of promoted apps from the downloaded list. */
public class Category {
    private String name;
    private ArrayList<WallpaperItem> items;

    public void setName(String name) {
        this.name = name;
    }

    public void setItems(ArrayList<WallpaperItem> items) {
        this.items = items;
    }
}

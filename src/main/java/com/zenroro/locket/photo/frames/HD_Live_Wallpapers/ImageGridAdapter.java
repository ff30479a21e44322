/*
 * Backs a grid of saved photos. The grid asks getView for each position, and getView reuses a
 * recycled ImageView when it is given one. It then decodes that position's file in two passes: the
 * first reads only the size, and the second decodes at a sample size chosen from it.
 */
package com.zenroro.locket.photo.frames.HD_Live_Wallpapers;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * ViewActivity's grid: one cell per saved photo, each a scaled-down bitmap of its file.
 */
public class ImageGridAdapter extends BaseAdapter {
    /**
     * Height in pixels of each cell, and also the size the decode aims for.
     */
    private static final int CELL_SIZE = 200;
    private final Context context;
    private final String[] filePaths;

    public ImageGridAdapter(Context context, String[] filePaths) {
        this.context = context;
        this.filePaths = filePaths;
    }

    @Override
    public int getCount() {
        return filePaths.length;
    }

    @Override
    public Object getItem(int position) {
        return filePaths[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, CELL_SIZE));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Decoding at a power-of-two fraction keeps each cell's bitmap near the cell size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this fills outWidth and outHeight but returns no bitmap.
        BitmapFactory.decodeFile(filePaths[position], options);
        // A 1000 by 800 photo gives 1000 / 200 = 5, highest one bit 4, so it decodes at 250 by
        // 200; a photo under 200 px gives 0, raised to 1.
        options.inSampleSize = Math.max(1, Integer.highestOneBit(Math.max(options.outWidth, options.outHeight) / CELL_SIZE));
        options.inJustDecodeBounds = false;
        imageView.setImageBitmap(BitmapFactory.decodeFile(filePaths[position], options));
        return imageView;
    }
}

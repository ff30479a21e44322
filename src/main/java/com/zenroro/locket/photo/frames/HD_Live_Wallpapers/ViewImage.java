/*
 * Reads the path array and an index from the launching intent, decodes that file at full size with
 * no sampling, and shows it in the layout's image view.
 */
package com.zenroro.locket.photo.frames.HD_Live_Wallpapers;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows one saved photo: the "position" entry of the "filepath" paths.
 */
public class ViewImage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_image);
        String[] filePaths = getIntent().getStringArrayExtra("filepath");
        // When the position is missing, it falls back to the first path.
        int position = getIntent().getIntExtra("position", 0);
        ((ImageView) findViewById(R.id.image)).setImageBitmap(BitmapFactory.decodeFile(filePaths[position]));
    }
}

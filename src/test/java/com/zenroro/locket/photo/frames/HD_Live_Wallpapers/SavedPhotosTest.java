/*
 * Robolectric tests of the saved-photos grid, the photo viewer and the exit screen. The tests
 * write real JPEG files into a "Love Photo" folder under the shadow external storage, which the
 * @Before method mounts for each test. They then build ViewActivity and check the grid's count,
 * its layout and the intent a tap sends. They reuse SplashTest.assertStarted to match each started
 * intent by class name.
 */
package com.zenroro.locket.photo.frames.HD_Live_Wallpapers;

import static android.os.Looper.getMainLooper;
import static com.zenroro.locket.photo.frames.HD_Live_Wallpapers.SplashTest.assertStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SavedPhotosTest {

    @Before
    public void mountStorage() {
        // Runs before every test, so Environment reports mounted storage for both savePhoto and
        // the activity under test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Encodes a blank width x height bitmap as a JPEG at quality 90, so the decoded image keeps
     * those sizes. An existing folder is fine because mkdirs' result is ignored.
     */
    static File savePhoto(String name, int width, int height) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "Love Photo");
        folder.mkdirs();
        File file = new File(folder, name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    static Bitmap shownBitmap(ImageView view) {
        // Works only while the ImageView holds a BitmapDrawable; any other drawable throws
        // ClassCastException here.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void gridShowsSavedPhotosAndOpensTheTappedOne() throws IOException {
        savePhoto("1.jpeg", 40, 30);
        savePhoto("2.jpeg", 60, 20);
        ViewActivity grid = Robolectric.buildActivity(ViewActivity.class).setup().get();
        GridView gridView = grid.findViewById(R.id.gridview);
        assertEquals(2, gridView.getAdapter().getCount());
        // The adapter count is read before this point, but heights and child views exist only
        // after the looper runs a layout pass.
        shadowOf(getMainLooper()).idle();
        assertTrue(gridView.getHeight() > 0);
        assertEquals(2, gridView.getChildCount());
        for (int i = 0; i < 2; i++) {
            assertTrue(gridView.getChildAt(i).getWidth() <= gridView.getColumnWidth());
        }

        gridView.performItemClick(gridView.getChildAt(1), 1, 1);
        // The first activity started after the click is skipped; the ViewImage intent is expected
        // second.
        shadowOf(grid).getNextStartedActivity();
        Intent open = shadowOf(grid).getNextStartedActivity();
        assertStarted(ViewImage.class, open);
        assertEquals(1, open.getIntExtra("position", -1));

        ViewImage viewImage = Robolectric.buildActivity(ViewImage.class, open).setup().get();
        Bitmap shown = shownBitmap(viewImage.findViewById(R.id.image));
        String path = open.getStringArrayExtra("filepath")[1];
        // Makes no assumption about file order: the width is 40 when index 1 holds 1.jpeg and 60
        // otherwise.
        assertEquals(path.endsWith("1.jpeg") ? 40 : 60, shown.getWidth());
    }

    @Test
    public void emptyFolderGivesAnEmptyGridAndBackGoesHome() {
        ViewActivity grid = Robolectric.buildActivity(ViewActivity.class).setup().get();
        assertEquals(0, ((GridView) grid.findViewById(R.id.gridview)).getAdapter().getCount());
        grid.onBackPressed();
        assertStarted(HomeActivity.class, shadowOf(grid).getNextStartedActivity());
    }

    @Test
    public void exitScreenExitsAndBackReturns() {
        NativeFullScreenNew exit = Robolectric.buildActivity(NativeFullScreenNew.class).setup().get();
        exit.findViewById(R.id.exit).performClick();
        assertTrue(exit.isFinishing());

        NativeFullScreenNew back = Robolectric.buildActivity(NativeFullScreenNew.class).setup().get();
        // Unlike the exit button, which finishes at once, back is asserted only after the looper
        // runs.
        back.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(back.isFinishing());
    }
}

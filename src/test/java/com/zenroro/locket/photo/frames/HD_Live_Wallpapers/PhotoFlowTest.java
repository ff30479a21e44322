/*
 * Robolectric tests of the photo flow from start to end. SelectphotoActivity takes two photos from
 * a gallery or a camera, ThemeActivity picks a frame, MainActivity lays out, moves and saves the
 * result, and SaveActivity shows and shares it. The screens pass photos along through
 * SelectphotoActivity's static firstPicBitmap and secondPicBitmap, which openEditor sets directly
 * to start the editor without the earlier screens. Gallery and camera apps are simulated with
 * shadows: a registered content stream for a gallery pick and a resolve entry for the camera, with
 * results delivered through receiveResult.
 */
package com.zenroro.locket.photo.frames.HD_Live_Wallpapers;

import static android.os.Looper.getMainLooper;
import static com.zenroro.locket.photo.frames.HD_Live_Wallpapers.SavedPhotosTest.savePhoto;
import static com.zenroro.locket.photo.frames.HD_Live_Wallpapers.SavedPhotosTest.shownBitmap;
import static com.zenroro.locket.photo.frames.HD_Live_Wallpapers.SplashTest.assertStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PhotoFlowTest {

    @Before
    public void mountStorage() throws ReflectiveOperationException {
        // Saving writes under external storage, which must report as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Each test has new storage folders, as a new device would; the provider keeps the
        // folders it first saw for the life of its class.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The field is private, so reflection must open it before the static read with a null
        // target.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Clicks a photo slot, checks that the source dialog opened, and taps the item at index
     * source, 0 for camera and 1 for gallery in these tests. It returns the request the screen
     * then started.
     */
    private static ShadowActivity.IntentForResult chooseSource(SelectphotoActivity select, int slot, int source) {
        select.findViewById(slot).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select Image", shadowOf(dialog).getTitle().toString());
        shadowOf(dialog).clickOnItem(source);
        return shadowOf(select).getNextStartedActivityForResult();
    }

    /** A gallery app answers with a content URI of its own. */
    private static void pickFromGallery(SelectphotoActivity select, int slot, File photo) throws IOException {
        Uri picked = Uri.parse("content://media/external/images/media/" + photo.getName());
        // The shadow resolver serves the photo file's bytes whenever the screen opens this URI.
        shadowOf(select.getContentResolver()).registerInputStream(picked, new FileInputStream(photo));
        ShadowActivity.IntentForResult chooser = chooseSource(select, slot, 1);
        // Gallery picks use request code 1, while camera captures use 0.
        assertEquals(1, chooser.requestCode);
        // The screen wraps its GET_CONTENT request in a chooser, carried under EXTRA_INTENT.
        Intent getContent = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, getContent.getAction());
        // Delivers the picked URI to the screen's result handler as an OK answer.
        shadowOf(select).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    @Test
    public void galleryFillsTheChosenSlot() throws IOException {
        SelectphotoActivity select = Robolectric.buildActivity(SelectphotoActivity.class).setup().get();
        pickFromGallery(select, R.id.imageView11, savePhoto("gallery.jpeg", 40, 30));
        // Slot imageView11 fills firstPicBitmap, the slot shows that same bitmap object, and the
        // other slot stays empty.
        assertNotNull(SelectphotoActivity.firstPicBitmap);
        assertSame(SelectphotoActivity.firstPicBitmap, shownBitmap(select.findViewById(R.id.imageView11)));
        assertNull(SelectphotoActivity.secondPicBitmap);
    }

    private static void registerCamera() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        // Gives the image-capture intent an app to resolve to.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** The camera app writes a 50 px wide photo to the given output and answers OK. */
    private static void takePhoto(SelectphotoActivity select, ShadowActivity.IntentForResult capture) throws IOException {
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The screen must hand the camera a content URI from its own file provider, not a file
        // path.
        assertEquals("content://com.zenroro.locket.photo.frames.HD_Live_Wallpapers.provider", output.getScheme() + "://" + output.getAuthority());
        OutputStream photo = select.getContentResolver().openOutputStream(output);
        // A 50 by 20 JPEG at quality 90 is written as the capture.
        Bitmap.createBitmap(50, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        photo.close();
        // The answer carries no data, so the screen must read the photo from the output it chose.
        shadowOf(select).receiveResult(capture.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void cameraWritesThroughTheFileProviderIntoTheSlot() throws IOException {
        registerCamera();
        SelectphotoActivity select = Robolectric.buildActivity(SelectphotoActivity.class).setup().get();

        ShadowActivity.IntentForResult capture = chooseSource(select, R.id.imageView12, 0);
        assertEquals(0, capture.requestCode);
        takePhoto(select, capture);

        // Width 50 shows that the slot holds the decoded capture, and imageView12 maps to
        // secondPicBitmap.
        assertEquals(50, shownBitmap(select.findViewById(R.id.imageView12)).getWidth());
        assertSame(SelectphotoActivity.secondPicBitmap, shownBitmap(select.findViewById(R.id.imageView12)));
    }

    @Test
    public void cameraPhotoReachesItsSlotWhenTheScreenWasRecreatedMeanwhile() throws IOException {
        registerCamera();
        ActivityController<SelectphotoActivity> screen = Robolectric.buildActivity(SelectphotoActivity.class).setup();
        ShadowActivity.IntentForResult capture = chooseSource(screen.get(), R.id.imageView11, 0);
        // Turned while the camera app is open.
        screen.recreate();
        // The result reaches the new instance, which must still know the slot and output chosen
        // before recreation.
        takePhoto(screen.get(), capture);

        assertEquals(50, shownBitmap(screen.get().findViewById(R.id.imageView11)).getWidth());
        assertSame(SelectphotoActivity.firstPicBitmap, shownBitmap(screen.get().findViewById(R.id.imageView11)));
    }

    @Test
    public void frameAsksForBothPicsThenOpensTheThemes() throws IOException {
        SelectphotoActivity select = Robolectric.buildActivity(SelectphotoActivity.class).setup().get();
        select.findViewById(R.id.frame).performClick();
        // Missing slots are reported in order, pic1 before pic2.
        assertEquals("Please select pic1", ShadowToast.getTextOfLatestToast());
        pickFromGallery(select, R.id.imageView11, savePhoto("one.jpeg", 40, 30));
        select.findViewById(R.id.frame).performClick();
        assertEquals("Please select pic2", ShadowToast.getTextOfLatestToast());
        pickFromGallery(select, R.id.imageView12, savePhoto("two.jpeg", 30, 40));
        shadowOf(select).clearNextStartedActivities();
        select.findViewById(R.id.frame).performClick();
        // Frame starts two activities; the one started last is skipped to reach ThemeActivity.
        shadowOf(select).getNextStartedActivity();
        assertStarted(ThemeActivity.class, shadowOf(select).getNextStartedActivity());
    }

    @Test
    public void themeThumbnailOpensTheEditorWithItsFrame() {
        ThemeActivity theme = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        theme.findViewById(R.id.image3).performClick();
        Intent editor = shadowOf(theme).getNextStartedActivity();
        assertStarted(MainActivity.class, editor);
        // Thumbnail image3 passes the zero-based frame index 2.
        assertEquals(2, editor.getIntExtra("pos", -1));
    }

    private static MainActivity openEditor(int pos) {
        // MainActivity shows these statics, so setting them skips the selection screens.
        SelectphotoActivity.firstPicBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        SelectphotoActivity.secondPicBitmap = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("pos", pos);
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs the work the editor posted during setup before any assertion.
        shadowOf(getMainLooper()).idle();
        return editor;
    }

    private static void assertFrame(MainActivity editor, int frame) {
        // Each getDrawable call returns a new Drawable, but drawables from one resource share a
        // ConstantState, so comparing states tells which frame is shown.
        assertSame(editor.getResources().getDrawable(frame).getConstantState(),
                ((ImageView) editor.findViewById(R.id.fg)).getDrawable().getConstantState());
    }

    @Test
    public void editorLaysTheFrameOverThePhotosAndChangesIt() {
        MainActivity editor = openEditor(2);
        // pos 2 selects frame c, matching thumbnail image3 on the theme screen.
        assertFrame(editor, R.drawable.c);
        assertSame(SelectphotoActivity.firstPicBitmap, shownBitmap(editor.findViewById(R.id.imageView1)));
        assertSame(SelectphotoActivity.secondPicBitmap, shownBitmap(editor.findViewById(R.id.imageView2)));

        editor.findViewById(R.id.framebtn).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        for (int thumb : new int[] {R.id.image1, R.id.image2, R.id.image3, R.id.image4, R.id.image5, R.id.image6, R.id.image7, R.id.image8}) {
            // All eight frame thumbnails must be on screen in the chooser dialog.
            assertTrue(chooser.findViewById(thumb).isShown());
        }
        chooser.findViewById(R.id.image5).performClick();
        assertFrame(editor, R.drawable.e);
        // Choosing image5 swaps in frame e and dismisses the chooser.
        assertFalse(chooser.isShowing());
    }

    private static void touch(ImageView photo, int action, float... xy) {
        // xy holds one x, y pair per finger, and each finger gets an id equal to its index.
        int pointers = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event times are 0, both precisions are 1, and meta, button, device, edge,
        // source and flags are all 0.
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void dragMovesAPhotoAndTwoFingersScaleAndTurnIt() {
        MainActivity editor = openEditor(0);
        ImageView first = editor.findViewById(R.id.imageView1);
        touch(first, MotionEvent.ACTION_DOWN, 100, 100);
        touch(first, MotionEvent.ACTION_MOVE, 130, 80);
        float[] values = new float[9];
        // The drag is read back from the translation of the image matrix.
        first.getImageMatrix().getValues(values);
        assertEquals(30, values[Matrix.MTRANS_X], 0.01);
        // Moving from (100, 100) to (130, 80) shifts the photo 30 right and 20 up.
        assertEquals(-20, values[Matrix.MTRANS_Y], 0.01);

        ImageView second = editor.findViewById(R.id.imageView2);
        touch(second, MotionEvent.ACTION_DOWN, 0, 0);
        // Pointer index 1 is packed into the action's index bits; the second finger lands at (100,
        // 0), 100 px from the first along x.
        touch(second, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 100, 0);
        // The second finger moves to (0, 200), so the spacing becomes 200 along y.
        touch(second, MotionEvent.ACTION_MOVE, 0, 0, 0, 200);
        // Twice the finger spacing, and the fingers' line turned by a quarter: (1, 0) maps to (0, 2).
        float[] unit = {1, 0};
        second.getImageMatrix().mapVectors(unit);
        assertEquals(0, unit[0], 0.01);
        assertEquals(2, unit[1], 0.01);
    }

    private static File[] savedPhotos() {
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Love Photo").listFiles();
        // listFiles returns null when the folder does not exist, as it is before the first save.
        return saved == null ? new File[0] : saved;
    }

    @Test
    public void saveWritesAJpegAsksForARatingAndOpensTheSaveScreen() throws IOException {
        MainActivity editor = openEditor(0);
        editor.findViewById(R.id.savebtn).performClick();
        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
        File saved = savedPhotos()[0];
        assertTrue(saved.getName().endsWith(".jpeg"));
        // The editor saves its composition 300 px wide, whatever the 40 and 30 px sources.
        assertEquals(300, BitmapFactory.decodeFile(saved.getPath()).getWidth());

        Intent next = shadowOf(editor).getNextStartedActivity();
        assertStarted(SaveActivity.class, next);
        // The save screen learns the file through the "ss" extra, and the editor finishes.
        assertEquals(saved.getPath(), next.getStringExtra("ss"));
        assertTrue(editor.isFinishing());

        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate App", shadowOf(rate).getTitle().toString());
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Drains the main looper so that anything the click posted has run.
        shadowOf(getMainLooper()).idle();
        // Rating stores 50 under "posi" and opens the app's own market page.
        assertEquals(50, PreferenceManager.getDefaultSharedPreferences(editor).getInt("posi", 0));
        assertEquals("market://details?id=" + editor.getPackageName(),
                shadowOf(editor).getNextStartedActivity().getData().toString());
    }

    @Test
    public void rateDialogShowsOnlyUpToTheFortySixthLaunch() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // With the count starting at 45, this save still asks and the next one does not.
        prefs.edit().putInt("posi", 45).commit();
        openEditor(0).findViewById(R.id.savebtn).performClick();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        rate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(rate.isShowing());

        // Clears the recorded dialog, so a null below proves the second save showed none.
        ShadowAlertDialog.reset();
        openEditor(0).findViewById(R.id.savebtn).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Both saves wrote a file, whether they asked or not.
        assertEquals(2, savedPhotos().length);
    }

    /**
     * Sharing goes through a chooser wrapping an ACTION_SEND whose stream is a content URI ending
     * in the file's name.
     */
    private static void assertSharesContentOf(Intent chooser, File file) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(file.getName(), stream.getLastPathSegment());
    }

    @Test
    public void shareSavesThenOffersTheFile() {
        MainActivity editor = openEditor(1);
        editor.findViewById(R.id.sharebtn).performClick();
        // Share saves first, so the toast shows and the shared file is the one just saved.
        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
        assertSharesContentOf(shadowOf(editor).getNextStartedActivity(), savedPhotos()[0]);
    }

    @Test
    public void saveScreenShowsSharesAndGoesHome() throws IOException {
        // savePhoto's first number is the width, checked as 70 below.
        File photo = savePhoto("saved.jpeg", 70, 20);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveActivity.class).putExtra("ss", photo.getPath());
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
        assertEquals(70, shownBitmap(save.findViewById(R.id.image)).getWidth());

        save.findViewById(R.id.sharImg).performClick();
        assertSharesContentOf(shadowOf(save).getNextStartedActivity(), photo);
        save.findViewById(R.id.addNew).performClick();
        // Add new starts two activities; the one started last is skipped to reach HomeActivity.
        shadowOf(save).getNextStartedActivity();
        assertStarted(HomeActivity.class, shadowOf(save).getNextStartedActivity());
        // Back also returns to HomeActivity.
        save.onBackPressed();
        assertStarted(HomeActivity.class, shadowOf(save).getNextStartedActivity());
    }
}

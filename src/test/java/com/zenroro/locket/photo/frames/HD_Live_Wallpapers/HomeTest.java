/*
 * Robolectric tests of the home screen and its house ad. Each test opens HomeActivity through
 * openHome, in some cases after starting a local MoreAppsServer over a folder of stub files. It
 * then checks which activity or market page each control starts. The promoted-app download is
 * forced to run inline and the looper is drained, so the list's outcome is settled before any
 * click: the top icons and the static pending app. setUp clears the static pending fields that
 * HomeActivity shares with FullScreenAd, and tearDown stops any server a test started.
 */
package com.zenroro.locket.photo.frames.HD_Live_Wallpapers;

import static android.os.Looper.getMainLooper;
import static com.zenroro.locket.photo.frames.HD_Live_Wallpapers.SplashTest.assertStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;

import cdn.MoreAppsServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Set only by tests that serve a list; it stays null otherwise, which tearDown checks.
     */
    private HttpServer server;

    @Before
    public void setUp() {
        // The list download runs at once, so each test sees its end.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        HomeActivity.pendingApp = null;
        HomeActivity.pendingPackage = null;
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    static HomeActivity openHome() {
        // setup runs create, start and resume, and the idle then runs whatever those posted to the
        // main looper.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return home;
    }

    private static String marketPageOf(HomeActivity home, int icon) {
        home.findViewById(icon).performClick();
        // Returns the data URI of the activity the click started, which is a market page for an
        // app's package.
        return shadowOf(home).getNextStartedActivity().getData().toString();
    }

    @Test
    public void topIconsOpenTheServedTopAppsByRank() throws Exception {
        server = MoreAppsServer.start(new File("stubs/cdn"));
        HomeActivity home = openHome();
        assertEquals("market://details?id=com.example.namecaller", marketPageOf(home, R.id.app1));
        assertEquals("market://details?id=com.example.numberlocator", marketPageOf(home, R.id.app2));
        assertEquals("market://details?id=com.example.flowerframes", marketPageOf(home, R.id.app3));
    }

    @Test
    public void withoutNetworkTopIconsOpenTheFixedApps() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, AppUtils.isNetworkAvailable returns false, and the icons
        // must then keep their built-in apps.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFixedTopApps(openHome());
    }

    @Test
    public void aListThatIsNotJsonLeavesTheFixedApps() throws Exception {
        File root = Files.createTempDirectory("cdn").toFile();
        new File(root, "moreapps").mkdir();
        // A body that arrives without error but is not JSON, as an error page might be.
        Files.write(new File(root, "moreapps/all.json").toPath(), "<html>not found</html>".getBytes());
        server = MoreAppsServer.start(root);
        assertFixedTopApps(openHome());
    }

    /**
     * The built-in packages that the three top icons fall back to.
     */
    private static void assertFixedTopApps(HomeActivity home) {
        assertEquals("market://details?id=com.example.callernameannouncer", marketPageOf(home, R.id.app1));
        assertEquals("market://details?id=com.example.mobilenumberlocator.callerid.mobile.number.locator.caller.location.tracker",
                marketPageOf(home, R.id.app2));
        assertEquals("market://details?id=com.example.flowerphotoframes", marketPageOf(home, R.id.app3));
    }

    @Test
    public void downloadFailureGivesEmptyText() throws Exception {
        server = MoreAppsServer.start(new File("stubs/cdn"));
        // A path named missing makes the request fail, so fetchText's failure path returns empty
        // text instead of throwing.
        assertEquals("", Downloader.fetchText("http://cdn.example/moreapps/missing.json"));
    }

    @Test
    public void houseAdShowsTheFirstPendingAppByRankAndInstallsIt() throws Exception {
        server = MoreAppsServer.start(new File("stubs/cdn"));
        openHome();
        // The pending app is the first by rank among promoted apps that are not installed.
        assertEquals("com.example.birthdayframes", HomeActivity.pendingPackage);

        FullScreenAd ad = Robolectric.buildActivity(FullScreenAd.class).setup().get();
        assertEquals("Birthday Frames", ((TextView) ad.findViewById(R.id.pending_app)).getText().toString());
        ad.findViewById(R.id.install).performClick();
        assertEquals("market://details?id=com.example.birthdayframes",
                shadowOf(ad).getNextStartedActivity().getData().toString());
        ad.findViewById(R.id.close_ad).performClick();
        assertTrue(ad.isFinishing());
    }

    @Test
    public void installedAppsAreNotPending() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.birthdayframes";
        // Registering the package makes AppUtils.isPackageInstalled true for it, so Home must pass
        // it over for the next app by rank.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        server = MoreAppsServer.start(new File("stubs/cdn"));
        openHome();
        assertEquals("com.example.flowerframes", HomeActivity.pendingPackage);
        assertEquals("Flower Frames", HomeActivity.pendingApp);
    }

    @Test
    public void houseAdWithNothingPendingFinishes() {
        // setUp left pendingPackage null, so onCreate finishes before it sets any content.
        assertTrue(Robolectric.buildActivity(FullScreenAd.class).setup().get().isFinishing());
    }

    @Test
    public void photoOpensSelectPhotoThenTheHouseAd() {
        HomeActivity home = openHome();
        // Drops the activities Home started while opening, so the next ones come from the click.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.photo).performClick();
        // The last started comes first.
        assertStarted(FullScreenAd.class, shadowOf(home).getNextStartedActivity());
        assertStarted(SelectphotoActivity.class, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void buttonsOpenTheirScreens() {
        HomeActivity home = openHome();
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.appHub).performClick();
        assertStarted(SelectphotoActivity.class, shadowOf(home).getNextStartedActivity());
        home.findViewById(R.id.view).performClick();
        // View starts two activities; the one started last is skipped to reach ViewActivity.
        shadowOf(home).getNextStartedActivity();
        assertStarted(ViewActivity.class, shadowOf(home).getNextStartedActivity());
        home.findViewById(R.id.moreapp).performClick();
        // More apps opens the market page of this app's own package.
        assertEquals("market://details?id=" + home.getPackageName(),
                shadowOf(home).getNextStartedActivity().getData().toString());
    }

    @Test
    public void adBadgeOpensThePanelAndBackOpensTheExitScreen() {
        HomeActivity home = openHome();
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.smalladid).performClick();
        // The badge makes the ad panel inside Home visible.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rel_ad_lay).getVisibility());
        // Back on Home starts the exit screen, here with the panel open.
        home.onBackPressed();
        assertStarted(NativeFullScreenNew.class, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void deniedPermissionsShowTheSorryDialog() {
        HomeActivity home = openHome();
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // Home asks for storage write and camera together as soon as it opens.
        assertArrayEquals(asked, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        // Request code 1 with both permissions denied must bring up the sorry dialog.
        home.onRequestPermissionsResult(1, asked,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sorry, Permissions Denied.", shadowOf(dialog).getTitle().toString());
    }
}

package com.zenroro.locket.photo.frames.HD_Live_Wallpapers;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import cdn.MoreAppsServer;

/**
 * Starts the app in its host, Robolectric, and prints each screen that opens: serves the
 * promoted-apps list from stubs/cdn, launches the manifest's launcher activity with the app's
 * Application, presses "let's go" on the first run as a user would and runs the main looper
 * through the splash delay. Run it with `mvn -B test -Dtest=Start`; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        MoreAppsServer.start(new File("stubs/cdn"));
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launch);
        View letsGo = splash.findViewById(R.id.letsgo);
        if (letsGo.isShown()) {
            System.out.println("> press \"" + ((TextView) letsGo).getText() + "\"");
            letsGo.performClick();
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        HomeActivity home = (HomeActivity) open(shadowOf(splash).getNextStartedActivity());

        ImageView[] icons = {home.findViewById(R.id.app1), home.findViewById(R.id.app2), home.findViewById(R.id.app3)};
        Drawable.ConstantState layoutIcon = home.getResources().getDrawable(R.drawable.app_icon).getConstantState();
        // The list and the icons load on other threads; the host's clock moves only when it is run.
        for (long deadline = System.currentTimeMillis() + 10000; System.currentTimeMillis() < deadline; Thread.sleep(50)) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            if (served(icons[0], layoutIcon) && served(icons[1], layoutIcon) && served(icons[2], layoutIcon)) {
                break;
            }
        }
        for (int i = 0; i < icons.length; i++) {
            icons[i].performClick();
            System.out.println("  top icon " + (i + 1) + (served(icons[i], layoutIcon) ? " shows its served icon" : " keeps the layout's icon")
                    + " and opens " + shadowOf(home).getNextStartedActivity().getData());
        }
    }

    private static boolean served(ImageView icon, Drawable.ConstantState layoutIcon) {
        return icon.getDrawable() != null && icon.getDrawable().getConstantState() != layoutIcon;
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        System.out.println("Screen " + screen.getSimpleName() + ":");
        print(activity.getWindow().getDecorView());
        return activity;
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            System.out.println("  [" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

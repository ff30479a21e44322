/*
 * Robolectric tests of the Splash screen's two paths, chosen by the "isfirst" flag in the
 * "moreapps" preferences. On a first run the splash shows "let's go", terms and privacy links and
 * waits for a tap; on later runs it hides the button and opens HomeActivity on its own. Time is
 * advanced by idling the main looper for set durations. assertStarted is also used by
 * SavedPhotosTest.
 */
package com.zenroro.locket.photo.frames.HD_Live_Wallpapers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void firstRunWaitsForLetsGoThenOpensHome() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.letsgo).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.terms_and_conditions).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.privacy).getVisibility());
        // Ten idle seconds with no started activity show that the first run waits for the tap, not
        // a timer.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash.findViewById(R.id.letsgo).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertStarted(HomeActivity.class, shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
        // getBoolean defaults to true, so false here means Splash itself wrote the flag.
        assertFalse(splash.getSharedPreferences("moreapps", Context.MODE_PRIVATE).getBoolean("isfirst", true));
    }

    @Test
    public void nextLaunchGoesOnToHomeByItself() {
        // commit writes synchronously, so the flag is in place before Splash's onCreate reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("moreapps", Context.MODE_PRIVATE).edit()
                .putBoolean("isfirst", false).commit();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(View.GONE, splash.findViewById(R.id.letsgo).getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertStarted(HomeActivity.class, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void termsAndPrivacyOpenTheirDialogs() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertDialog(splash, R.id.terms_and_conditions, "Terms and Conditions");
        assertDialog(splash, R.id.privacy, "Privacy Policy");
    }

    /**
     * Both links are checked on the same splash; getLatestDialog returns the newest dialog, so the
     * second call sees its own dialog.
     */
    private static void assertDialog(Splash splash, int link, String title) {
        splash.findViewById(link).performClick();
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title is looked up by the appcompat alertTitle id because the dialog is a support
        // AlertDialog.
        assertEquals(title, ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Close", dialog.getButton(Dialog.BUTTON_NEUTRAL).getText().toString());
        dialog.getButton(Dialog.BUTTON_NEUTRAL).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    static void assertStarted(Class<?> screen, Intent intent) {
        // Only class names are compared; an intent with no component throws NullPointerException.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }
}

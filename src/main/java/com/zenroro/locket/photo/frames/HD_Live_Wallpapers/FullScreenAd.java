package com.zenroro.locket.photo.frames.HD_Live_Wallpapers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The app's own full-screen house ad, where every screen's interstitial chain ends. It advertises
 * the promoted app that HomeActivity.MoreAppsTask left pending, and finishes at once when there
 * is none.
 */
public class FullScreenAd extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (HomeActivity.pendingPackage == null) {
            finish();
            return;
        }
        setContentView(R.layout.full_screen_ad);
        ((TextView) findViewById(R.id.pending_app)).setText(HomeActivity.pendingApp);
        findViewById(R.id.install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + HomeActivity.pendingPackage)));
                } catch (Exception e) {
                    Toast.makeText(FullScreenAd.this, "Exception occured", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.close_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}

/*
 * An exit confirmation screen with three image buttons: one opens this app's Play Store page, one
 * closes only this screen, and one sends the task to the back and removes it. Each time the screen
 * resumes, a native ad request is made through AdRequestHandler_Fb.
 */
package com.prinetro.photocollage.prinetro;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import renrenex.prinetro.photoeditor.activity.AdRequestHandler_Fb;

public class Exit_Activity extends Activity {
    AdRequestHandler_Fb adRequestHandler_fb;
    ImageView rate_btn, no_btn, yes_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_);

        rate_btn = findViewById(R.id.rate_us);
        no_btn = findViewById(R.id.no_btn);
        yes_btn = findViewById(R.id.exit_btn);

        rate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is built from getPackageName(), so it always points to the listing of
                // the running app.
                final Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // FLAG_ACTIVITY_NEW_TASK opens the store in its own task rather than on top of
                // this one.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
        });


        no_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This finishes only this activity, so the user goes back to the previous screen
                // in the task.
                finish();
            }
        });

        yes_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The task is moved back first, and finishAndRemoveTask (API 21+) then ends it and
                // drops it from recents.
                moveTaskToBack(true);
                finishAndRemoveTask();
            }
        });
    }

    @Override
    protected void onResume() {

        super.onResume();

        adRequestHandler_fb = new AdRequestHandler_Fb(this);
        adRequestHandler_fb = new AdRequestHandler_Fb(getApplicationContext(), this);

        // This runs in onResume, so every return to this screen builds a new handler and reloads
        // the native ad.
        adRequestHandler_fb.shownative_ad();

    }
}

/*
 * Shows a waiver or code-of-conduct text passed in the launching intent, captures a signature, and
 * returns it to the caller as an activity result. onCreate reads the extras in a fixed order, so a
 * later "TEXT" extra overrides the plain text set from "WAIVER" or "CONDUCT", and "SIGNED" hides
 * the signature area. Pressing the agree button encodes the drawn signature as PNG bytes and sends
 * them back with the waiver flag and the ID extra before finishing.
 */
package com.selriria.zortstournament.activity.home.myTeam.eligibility;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.ZortsBaseActivity;
import com.kyanogen.signatureview.SignatureView;

import java.io.ByteArrayOutputStream;

public class WaiverActivity extends ZortsBaseActivity {

    private String TAG = WaiverActivity.class.getName();
    private SignatureView signatureView;
    private Bitmap signature;
    /**
     * Stays false unless the "WAIVER" extra is present, so a caller that sends neither extra gets
     * IS_WAIVER false back.
     */
    private boolean isWaiver;
    /**
     * Echoed back unchanged as the "ID" result extra; it is -1 when the caller sent none.
     */
    private int id = -1;
    private String text = "";

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.waiver);
        ActionBar actionBar = getSupportActionBar();
        actionBar.show();
        actionBar.setDisplayShowTitleEnabled(true);
        signatureView = findViewById(R.id.signature_view);

        Intent intent = getIntent();
        Log.i(TAG, "intent: " + intent.getExtras().toString());
        if (intent.hasExtra("WAIVER")) {
            TextView textView = findViewById(R.id.waiverText);
            textView.setText(intent.getStringExtra("WAIVER"));
            isWaiver = true;
        } else if (intent.hasExtra("CONDUCT")) {
            TextView textView = findViewById(R.id.waiverText);
            textView.setText(intent.getStringExtra("CONDUCT"));
            isWaiver = false;
        }
        // Runs after the WAIVER/CONDUCT branch, so HTML from "TEXT" replaces whatever plain text
        // was set there.
        if (intent.hasExtra("TEXT")) {
            text = intent.getStringExtra("TEXT");
            Log.i(TAG, "text: " + text);
            // The flags overload of Html.fromHtml exists only from API 24 (N), so older devices
            // use the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ((TextView) findViewById(R.id.waiverText)).setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
            } else {
                ((TextView) findViewById(R.id.waiverText)).setText(Html.fromHtml(text));

            }
        }
        if (intent.getBooleanExtra("SIGNED", false)) {
            findViewById(R.id.signatureViews).setVisibility(View.GONE);
        }
        if (intent.hasExtra("ID")) {
            id = intent.getIntExtra("ID", -1);
        }
        if (intent.hasExtra("TITLE")) {
            actionBar.setTitle(intent.getStringExtra("TITLE"));
        }
        findViewById(R.id.i_agree).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // An empty pad keeps the activity open and only shows a toast, so no result is set
                // until something is drawn.
                if (!signatureView.isBitmapEmpty()) {
                    signature = signatureView.getSignatureBitmap();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument of 100 has no effect on the bytes
                    // produced.
                    signature.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    Intent i = new Intent();
                    i.putExtra("IS_WAIVER", isWaiver);
                    i.putExtra("SIGNATURE", byteArray);
                    i.putExtra("ID", id);
                    // This is the only place a result with data is set; leaving through the home
                    // button or back returns to the caller with no signature.
                    setResult(RESULT_OK, i);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Enter Parent / Guardian Signature",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}

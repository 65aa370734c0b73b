/*
 * Routes each launch by reading "isFirstRunsplash" from the "PREFERENCE" file, defaulting to true
 * when the key is absent. It opens ConsentActivity when the flag is true and MainActivity
 * otherwise, then finishes so Back does not return to it.
 */
package com.daltenor.docxtopdf.docxtopdfconverter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
    public Boolean isFirstRun;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = null;
        prefs = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
        isFirstRun = prefs.getBoolean("isFirstRunsplash", true);
        Intent intent = (isFirstRun) ? new Intent(SplashActivity.this, ConsentActivity.class) : new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();

    }
}

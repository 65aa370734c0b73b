package com.daltenor.docxtopdf.docxtopdfconverter;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import androidx.drawerlayout.widget.DrawerLayout;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import app.talrotor.AboutFragment;
import app.talrotor.AdInitListener;
import app.talrotor.ConvertFragment;


import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.navigation.NavigationView;

/**
 * main activity of app that hold fragments.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public static final int DEFAULT_CODE = 0;
    public Boolean adsInitialized = Boolean.valueOf(false);
    public InterstitialAd interstitialAd;
    public boolean interstitialReady = false;
    public Fragment currentFragment = null;

    /**
     * Back closes an open start drawer first, then returns from AboutFragment to ConvertFragment.
     * Only in any other case does it fall through to the activity's own Back.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // GravityCompat.START (0x800003) finds the drawer at the layout's start edge, which is the
        // left edge in left-to-right layouts; with no drawer there it is not open.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        }
        if (currentFragment instanceof AboutFragment) {
            showFragment();
        } else {
            super.onBackPressed();
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AdInitListener adInitListener = new AdInitListener(this);
        MobileAds.initialize(this, adInitListener);


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        showFragment();

    }

    /**
     * Throws IllegalArgumentException when the layout has no drawer at the start edge.
     */
    public void openDrawer() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
    }


    /**
     * This will show ConvertFragment to the Screen.
     */

    public final void showFragment() {
        // Each call builds a fresh ConvertFragment instead of reusing an earlier one.
        ConvertFragment convertFragment = new ConvertFragment();
        currentFragment = convertFragment;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.cont, convertFragment, convertFragment.getTag()).commit();
    }


    /**
     * The drawer's items show ConvertFragment or AboutFragment, then close the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.nav_about) {
            getSupportFragmentManager().beginTransaction().replace(R.id.cont, new AboutFragment()).commit();
        } else {
            showFragment();
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

}

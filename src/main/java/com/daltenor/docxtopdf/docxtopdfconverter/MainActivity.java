package com.daltenor.docxtopdf.docxtopdfconverter;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import b.b.c.j;
import b.m.b.c0;
import b.m.b.k0;
import b.m.b.m;

import app.talrotor.AboutFragment;
import app.talrotor.AdInitListener;
import app.talrotor.ConvertFragment;

import c.f.b.a.g.a.aq;
import c.f.b.a.g.a.bq;
import c.f.b.a.g.a.cb0;
import c.f.b.a.g.a.h10;
import c.f.b.a.g.a.ln;
import c.f.b.a.g.a.lr;
import c.f.b.a.g.a.m10;
import c.f.b.a.g.a.xp;
import c.f.b.a.g.a.yp;

import com.google.android.material.navigation.NavigationView;

import java.util.Objects;

/**
 * main activity of app that hold fragments.
 */
public class MainActivity extends j implements NavigationView.a_2 {
    public static final int DEFAULT_CODE = 0;
    public Boolean adsInitialized = Boolean.valueOf(false);
    public c.f.b.a.a.x.a_2 adLoader;
    public boolean pendingInit = false;
    public m currentFragment = null;

    /**
     * Back closes an open start drawer first, then returns from AboutFragment to ConvertFragment.
     * Only in any other case does it fall through to p_2.a().
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // 8388611 is Gravity.START (0x800003), so this finds the drawer at the layout's start
        // edge, which is the left edge in left-to-right layouts.
        View drawerView = drawer.e(8388611);
        if (drawerView != null ? drawer.m(drawerView) : false) {
            drawer.b(8388611);
            return;
        }
        if (currentFragment instanceof AboutFragment) {
            showFragment();
        } else {
            p_2.a();
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AdInitListener adInitListener = new AdInitListener(this);
        bq adsSettings = bq.a();
        // The flags are checked and changed under one lock, so two callers cannot both start
        // initialization. When e is already set the listener is only queued. When f is set it is
        // called at once with c().
        synchronized (adsSettings.c_4) {
            if (adsSettings.e) {
                bq.a().b.add(adInitListener);
            } else if (adsSettings.f) {
                adInitListener.a(adsSettings.c());
            } else {
                // e is set before any work begins, so a caller that arrives mid-initialization
                // takes the first branch and only queues its listener.
                adsSettings.e = true;
                bq.a().b.add(adInitListener);
                try {
                    if (h10.a == null) {
                        h10.a = new h10();
                    }
                    h10.a.a(this, null);
                    adsSettings.d(this);
                    adsSettings.d.q2(new aq(adsSettings));
                    adsSettings.d.c2(new m10());
                    adsSettings.d.b();
                    adsSettings.d.Y1(null, new c.f.b.a.e.b_2(null));
                    Objects.requireNonNull(adsSettings.g);
                    Objects.requireNonNull(adsSettings.g);
                    lr.a(this);
                    if (!ln.a.d.a(lr.c3).booleanValue() && !adsSettings.b().endsWith("0")) {
                        c.f.b.a.c.a_2.k3("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        adsSettings.h = new yp(adsSettings);
                        cb0.a.post(new xp(adsSettings, adInitListener));
                    }
                } catch (RemoteException e) {
                    c.f.b.a.c.a_2.I3("MobileAdsSettingManager initialization failed", e);
                }
            }
        }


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
        View drawerView = drawer.e(8388611);
        if (drawerView != null) {
            drawer.p(drawerView, true);
        } else {
            throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.j(8388611));
        }
    }


    /**
     * This will show ConvertFragment to the Screen.
     */

    public final void showFragment() {
        // Each call builds a fresh ConvertFragment instead of reusing an earlier one.
        ConvertFragment convertFragment = new ConvertFragment();
        c0 fragmentManager = o();
        k0 transaction = new b.m.b.a_2(fragmentManager);
        transaction.e(R.id.cont, convertFragment, convertFragment.I);
        transaction.c();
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

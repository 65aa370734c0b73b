/*
 * Drives MainActivity's navigation in Robolectric. The drawer is opened from ConvertFragment's
 * menu image and from openDrawer, the About item swaps in AboutFragment, and the About WebView's
 * client callbacks are called by hand. Back is expected to close the drawer first, then to leave
 * About for ConvertFragment, and only then to finish the activity. Every action is followed by
 * shown(), so the drawer's slide and any fragment transaction have finished before the check.
 */
package com.daltenor.docxtopdf.docxtopdfconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.talrotor.AboutFragment;
import app.talrotor.ConvertFragment;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The drawer, its menu, the About page and Back, through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * JUnit makes a new test instance per test method, so each test gets a fresh MainActivity with
     * ConvertFragment in R.id.cont.
     */
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);

    /** Runs the main looper for a second; the drawer's slide goes on in computeScroll, which Robolectric does not draw. */
    Fragment shown() {
        // Sixty frames of 16 ms advance the clock by 960 ms; each frame runs queued main-looper
        // work, then moves the drawer one scroll step.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        return activity.getSupportFragmentManager().findFragmentById(R.id.cont);
    }

    @Test
    public void drawerAboutAndBack() {
        ((ConvertFragment) shown()).menuImage.performClick();
        // Lets the opening slide finish, since isDrawerOpen only reports true once it has.
        shown();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer open, Back must close it and keep ConvertFragment rather than finish the
        // activity.
        activity.onBackPressed();
        assertTrue(shown() instanceof ConvertFragment);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // Opens the drawer first so the next check shows that choosing About closes it again.
        activity.openDrawer();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_about, 0);
        AboutFragment about = (AboutFragment) shown();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        ShadowWebView web = shadowOf(about.webView);
        assertEquals("http://privacy-policy.example", web.getLastLoadedUrl());
        assertTrue(about.webView.getSettings().getJavaScriptEnabled());
        WebViewClient client = web.getWebViewClient();
        // ShadowWebView loads no page, so the client's callbacks are called directly: a page start
        // must show the spinner and the wait text, and a page finish must hide both.
        client.onPageStarted(about.webView, about.url, null);
        assertEquals(View.VISIBLE, about.progressBar.getVisibility());
        assertEquals(View.VISIBLE, about.waitText.getVisibility());
        client.onPageFinished(about.webView, about.url);
        assertEquals(View.GONE, about.progressBar.getVisibility());
        assertEquals(View.GONE, about.waitText.getVisibility());
        // A load error is expected to replace the page with an offline message passed through
        // loadData.
        client.onReceivedError(about.webView, -2, "offline", about.url);
        assertTrue(web.getLastLoadData().data.contains("Please check your network connection"));
        // Returning true means the client handles the link itself, and the test expects it to load
        // the link into the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(about.webView, "http://privacy-policy.example/terms"));
        assertEquals("http://privacy-policy.example/terms", web.getLastLoadedUrl());

        // The first Back leaves About for ConvertFragment; the second, with ConvertFragment shown,
        // finishes the activity.
        activity.onBackPressed();
        assertTrue(shown() instanceof ConvertFragment);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutBackButtonReturnsToConvertAndDrawerMenuShowsConvert() {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_about, 0);
        shown();
        // The About page's own back button must lead to ConvertFragment as Back does.
        activity.findViewById(R.id.btn_back_about).performClick();
        assertTrue(shown() instanceof ConvertFragment);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_about, 0);
        shown();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_convert, 0);
        // Choosing Convert while About is shown also returns to ConvertFragment without finishing
        // the activity.
        assertTrue(shown() instanceof ConvertFragment);
        assertFalse(activity.isFinishing());
    }
}

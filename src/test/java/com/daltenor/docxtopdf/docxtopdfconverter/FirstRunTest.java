/*
 * Walks a first launch through Robolectric: each step takes the Intent the previous activity
 * started, from its shadow, and builds the next activity with it, so the chain of splash, consent
 * and main follows the app's own routing. The consent step must come first, because the later
 * splash launch is expected to reach MainActivity only once the continue click has stored its
 * first-run flag.
 */
package com.daltenor.docxtopdf.docxtopdfconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;

import app.talrotor.ConvertFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app as a new user starts it: SplashActivity, the consent screen, then MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    /**
     * Builds SplashActivity through create, start and resume, then checks the activity it started
     * and that it is finishing; the Intent is returned so the caller can build that activity with
     * it.
     */
    static Intent launch(Class<?> expected) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        System.out.println("SplashActivity -> " + expected.getSimpleName());
        return next;
    }

    @Test
    public void consentOnceThenMainScreenWithAds() {
        ConsentActivity consent = Robolectric.buildActivity(ConsentActivity.class, launch(ConsentActivity.class)).setup().get();
        assertTrue(consent.policyText.getText().toString().startsWith("Privacy Policy"));
        // Reads the link spans across the whole notice; the first span must carry the policy
        // address.
        URLSpan[] links = ((Spanned) consent.privacyNoticeText.getText()).getSpans(0, consent.privacyNoticeText.length(), URLSpan.class);
        assertEquals("http://privacy.brightleaf.example", links[0].getURL());
        assertTrue(consent.policyText.getMovementMethod() instanceof LinkMovementMethod);
        assertTrue(consent.privacyNoticeText.getMovementMethod() instanceof LinkMovementMethod);

        consent.continueButton.performClick();
        Intent main = shadowOf(consent).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(consent.isFinishing());
        // The default is true, so this passes only if the click wrote false under
        // isFirstRunsplash.
        assertFalse(consent.getSharedPreferences("PREFERENCE", 0).getBoolean("isFirstRunsplash", true));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch(MainActivity.class)).setup().get();
        // Runs whatever MainActivity posted to the main looper during setup, so the fragment and
        // the ad state are settled before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.cont) instanceof ConvertFragment);
        assertTrue(activity.adsInitialized);
        assertNotNull(activity.interstitialAd);
        System.out.println("MainActivity shows " + activity.getSupportFragmentManager().findFragmentById(R.id.cont).getClass().getSimpleName());
    }
}

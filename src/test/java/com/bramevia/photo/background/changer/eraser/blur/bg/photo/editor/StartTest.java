/*
 * Starts SplashScreenActivity and checks that it sets up its static ad fields, starts LaunchPage
 * and finishes. It then builds LaunchPage from that same intent and checks that the home controls
 * are visible and that the grid adapter holds six items.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherPreparesAdsAndOpensTheHomeScreen() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LaunchPage.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // These static fields are set while the splash screen is set up. Exactly one native ad
        // holder is expected.
        assertNotNull(SplashScreenActivity.interstitialAd);
        assertNotNull(SplashScreenActivity.countDownTimer);
        assertEquals(1, SplashScreenActivity.nativeAdHolders.size());

        // Built from the intent the splash screen started, so LaunchPage receives whatever that
        // intent carries.
        LaunchPage home = Robolectric.buildActivity(LaunchPage.class, next).setup().get();
        for (int id : new int[]{R.id.frames, R.id.savedpics, R.id.messages, R.id.reminder, R.id.moreapps,
                R.id.nav_drawer, R.id.addimage}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        MyGridView grid = home.findViewById(R.id.gridView);
        assertEquals(6, grid.getAdapter().getCount());
    }
}

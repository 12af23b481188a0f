/*
 * Walks the first-launch flow. The slide screen asks for a permission, pages through three slides
 * to a start button, hands over to the splash screen and records that the first launch is done.
 * The splash screen then opens the main screen after a delay. The second test checks that skipping
 * also reaches the splash screen and that a later launch passes the slides by.
 */
package com.mirerel.whatsapptools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mirerel.whatsapptools.Activity.MainActivity;
import com.mirerel.whatsapptools.Activity.SplashActivity;
import com.mirerel.whatsapptools.Activity.StepActivity;
import com.mirerel.wtools.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchPagesThroughSlidesThenSplashOpensMain() {
        StepActivity step = Robolectric.buildActivity(StepActivity.class).setup().get();
        // The step screen asks for a permission on first launch with request code 200.
        assertEquals(200, shadowOf(step).getLastRequestedPermission().requestCode);
        ViewPager pager = step.findViewById(R.id.view_pager);
        Button next = step.findViewById(R.id.btn_next);
        View skip = step.findViewById(R.id.btn_skip);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) step.findViewById(R.id.layoutDots)).getChildCount());

        next.performClick();
        next.performClick();
        // Two clicks move from slide 0 to slide 2, the last of three, where the next button
        // becomes the start button and skip hides.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(step.getString(R.string.start), next.getText().toString());
        assertEquals(View.GONE, skip.getVisibility());

        next.performClick();
        Intent splash = shadowOf(step).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(step.isFinishing());
        // Finishing the slides must clear the first-launch flag, which is what sends later
        // launches past them.
        assertFalse(new SessionManager(step).isFirstLaunch());

        SplashActivity splashActivity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        // Runs main-looper work due within two seconds. If the splash delay were longer, nothing
        // would have started and the next line would throw on null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splashActivity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splashActivity.isFinishing());
    }

    @Test
    public void skipEndsOnboardingAndLaterLaunchesGoStraightToSplash() {
        StepActivity first = Robolectric.buildActivity(StepActivity.class).setup().get();
        first.findViewById(R.id.btn_skip).performClick();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // Granted before the second launch, so that launch runs with the permission already held.
        shadowOf(first.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StepActivity second = Robolectric.buildActivity(StepActivity.class).setup().get();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }
}

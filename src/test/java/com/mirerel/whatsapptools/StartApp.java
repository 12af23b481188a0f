/*
 * Starts the first-launch screen and walks its view tree depth first from the decor view. It
 * prints each visible TextView that holds text, buttons and input fields included, and asserts
 * nothing.
 */
package com.mirerel.whatsapptools;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirerel.whatsapptools.Activity.StepActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: does the host's part (a fresh install, the launcher activity
 * started) under Robolectric and prints the texts the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void launch() {
        StepActivity activity = Robolectric.buildActivity(StepActivity.class).setup().get();
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // False when no part of the view is on screen, such as a gone view, so its whole subtree
        // is skipped.
        if (!view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Views with empty text are skipped, such as an empty input field.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

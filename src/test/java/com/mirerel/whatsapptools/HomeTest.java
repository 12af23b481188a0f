/*
 * Robolectric tests for MainActivity as a whole. Home cards and drawer items must start the
 * expected screens, and the drawer must close after a choice and on the first back press. The
 * about dialog and the more-apps item must build the expected intents. Storage permission answers
 * must show the expected toasts and a fresh request after the rationale. setUp resets the static
 * TimeLabels.counter before building the activity, and the drawer helpers advance looper time and
 * force a draw so the slide completes.
 */
package com.mirerel.whatsapptools;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mirerel.whatsapptools.Activity.CleanerWAActivity;
import com.mirerel.whatsapptools.Activity.MainActivity;
import com.mirerel.whatsapptools.Activity.NoNumberMessageActivity;
import com.mirerel.whatsapptools.Activity.StoryDownloaderActivity;
import com.mirerel.whatsapptools.Activity.TOSActivity;
import com.mirerel.whatsapptools.Activity.WebviewActivity;
import com.mirerel.whatsapptools.util.TimeLabels;
import com.mirerel.wtools.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * A fresh activity for each test, built through setup, so the permission request made at
     * start-up is already recorded.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        // The counter is static, so without this reset, counts left by earlier tests would shift
        // the assertions.
        TimeLabels.counter = 0;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent next() {
        // Consumes one recorded start, so each check reads the intent from the click just before
        // it.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void selectDrawerItem(int id) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        settle();
    }

    /** Lets the drawer's slide finish: time passes, then a draw pass moves the drawer. */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cardsOpenTheirScreensAndFifthTapResetsTheCount() {
        // Cards 2 to 6 map in turn to stories, message without a number, cleaner, and two web
        // pages that carry a url extra.
        activity.findViewById(R.id.relative_container_2).performClick();
        assertEquals(StoryDownloaderActivity.class.getName(), next().getComponent().getClassName());
        activity.findViewById(R.id.relative_container_3).performClick();
        assertEquals(NoNumberMessageActivity.class.getName(), next().getComponent().getClassName());
        activity.findViewById(R.id.relative_container_4).performClick();
        assertEquals(CleanerWAActivity.class.getName(), next().getComponent().getClassName());
        activity.findViewById(R.id.relative_container_5).performClick();
        Intent fonts = next();
        assertEquals(WebviewActivity.class.getName(), fonts.getComponent().getClassName());
        assertTrue(fonts.getStringExtra("url").startsWith("http://fonts.example/"));
        shadowOf(Looper.getMainLooper()).idle();
        // After four card taps the counter reads 4. The fifth tap takes it to 5, and a posted task
        // then resets it to 0, which shows only after idling.
        assertEquals(4, TimeLabels.counter);

        activity.findViewById(R.id.relative_container_6).performClick();
        assertEquals(WebviewActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(5, TimeLabels.counter);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, TimeLabels.counter);
    }

    @Test
    public void drawerItemsOpenScreensAndCloseTheDrawer() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opens without animation, so the test starts from a fully open drawer.
        drawer.openDrawer(GravityCompat.START, false);
        selectDrawerItem(R.id.download_stories);
        assertEquals(StoryDownloaderActivity.class.getName(), next().getComponent().getClassName());
        // Choosing an item must also close the drawer.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        selectDrawerItem(R.id.send_message);
        assertEquals(NoNumberMessageActivity.class.getName(), next().getComponent().getClassName());
        selectDrawerItem(R.id.emo);
        assertEquals(CleanerWAActivity.class.getName(), next().getComponent().getClassName());
        selectDrawerItem(R.id.privacypolicy);
        assertEquals(TOSActivity.class.getName(), next().getComponent().getClassName());
        selectDrawerItem(R.id.nav_rate);
        // Rate is expected to open a store page for the app's own package id.
        assertEquals("https://play.google.com/store/apps/details?id=com.mirerel.wtools", next().getDataString());

        selectDrawerItem(R.id.nav_share);
        Intent chooser = next();
        // Share is wrapped in a chooser, and the real text/plain intent travels as its
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals(activity.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.mirerel.wtools"));
    }

    @Test
    public void aboutDialogShowsVersionsAndMoreAppsFallsBackToTheWeb() {
        selectDrawerItem(R.id.about_me);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Version Code : 7", ((TextView) dialog.findViewById(R.id.version_code)).getText().toString());
        assertEquals("Version Name : 2.0", ((TextView) dialog.findViewById(R.id.version_name)).getText().toString());
        // The dialog's positive button is expected to try a market: link first.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("market", next().getData().getScheme());

        // With no app for market: links, the web search page opens instead.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Example Apps Ltd."));
        // A fake browser resolution for the web search intent. With checkActivities on, starting
        // an intent that nothing resolves throws, so only the web fallback can start.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        selectDrawerItem(R.id.moreapp);
        assertEquals("http", next().getData().getScheme());
    }

    @Test
    public void backClosesAnOpenDrawerBeforeLeaving() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // The first back press only closes the open drawer; the second finishes the activity.
        activity.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storagePermissionAnswers() {
        // The request code 200 is the one the result handler below is called with.
        assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(200, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission Granted, Now you can access this app.", ShadowToast.getTextOfLatestToast());

        // With rationale allowed, a denial also shows a dialog whose positive button asks again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        activity.onRequestPermissionsResult(200, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied, You cannot use this app.", ShadowToast.getTextOfLatestToast());
        // Kept to prove that the dialog button produces a new request rather than leaving the
        // start-up one.
        Object asked = shadowOf(activity).getLastRequestedPermission();
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());
        assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);
    }
}

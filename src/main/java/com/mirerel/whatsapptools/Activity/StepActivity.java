/*
 * Runs a three-page intro pager that appears only on the first launch, then hands over to
 * SplashActivity. onCreate checks SessionManager's first-launch flag and asks for write access to
 * external storage if it is not yet granted. It then wires up the pager, its adapter and a page
 * listener, and the listener keeps the dot row and both buttons in step with the page on screen.
 * Both buttons add to the shared TimeLabels.counter and start an interstitial load that shows the
 * ad only once the counter has reached 5. goToSplash clears the first-launch flag, so later
 * launches go past this screen.
 */
package com.mirerel.whatsapptools.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v4.content.ContextCompat;

import com.mirerel.whatsapptools.SessionManager;
import com.mirerel.whatsapptools.util.TimeLabels;
import com.mirerel.wtools.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class StepActivity extends AppCompatActivity {
    private ViewPager viewPager;
    private StepPagerAdapter pagerAdapter;
    private LinearLayout dotsLayout;
    private TextView[] dots;
    /**
     * Layout ids of the slides in page order. Its length drives the adapter count, the dot count
     * and the last-page test, so it must be set before any of them run.
     */
    private int[] slideLayouts;
    private Button skipButton, nextButton;
    private SessionManager sessionManager;
    /**
     * Only onPageSelected does work here; the two scroll callbacks are required by the interface
     * and left empty.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int pos) {

        }

        @Override
        public void onPageScrolled(int pos, float posOffset, int posOffsetPx) {

        }

        // Refreshes the dots and the button labels for the shown page
        @Override
        public void onPageSelected(int pos) {
            StepActivity.this.updateDots(pos);
            // The last index is length - 1. With 3 slides, page 2 labels the button "start" and
            // hides skip. Every other page restores "next" and skip.
            if (pos == StepActivity.this.slideLayouts.length - 1) {
                StepActivity.this.nextButton.setText(StepActivity.this.getString(R.string.start));
                StepActivity.this.skipButton.setVisibility(View.GONE);
                return;
            }
            StepActivity.this.nextButton.setText(StepActivity.this.getString(R.string.next));
            StepActivity.this.skipButton.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Shows a message where OK runs the given listener and Cancel just closes the dialog.
     */
    private void showMessageDialog(String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton("OK", listener).setNegativeButton("Cancel", null).create().show();
    }

    /**
     * Rebuilds the whole dot row on every call rather than recoloring existing dots. It removes
     * all children, adds one bullet per slide, gives every bullet the inactive color for the
     * current page, then recolors the current page's bullet with its active color. Both color
     * arrays are indexed by page, so each needs an entry for every page index. For example, on
     * page 1 of 3 all three dots take inactive[1], then dot 1 takes active[1].
     */
    private void updateDots(int currentPage) {
        this.dots = new TextView[slideLayouts.length];
        int[] colorProgress = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);
        this.dotsLayout.removeAllViews();
        for (int i = 0; i < this.dots.length; i++) {
            this.dots[i] = new TextView(this);
            this.dots[i].setText(Html.fromHtml("&#8226;"));
            this.dots[i].setTextSize(35.0f);
            this.dots[i].setTextColor(colorsInactive[currentPage]);
            this.dotsLayout.addView(this.dots[i]);
        }
        // Keeps the index from running past an empty dot array when there are no slides.
        if (this.dots.length > 0) {
            this.dots[currentPage].setTextColor(colorProgress[currentPage]);
        }
    }

    /**
     * Offset from the pager's current page. From page 2 of 3, relativePage(1) gives 3, which the
     * next button treats as past the end.
     */
    private int relativePage(int relative) {
        return this.viewPager.getCurrentItem() + relative;
    }

    /**
     * Acts only on API 21 and up. Together with the fullscreen layout flag set in onCreate, it
     * lets the slides be drawn behind a see-through status bar.
     */
    private void makeStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor has effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Checks against the application context and is true only for PERMISSION_GRANTED.
     */
    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Gives the pager one inflated slide layout per page index.
     */
    public class StepPagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;

        @Override
        public int getCount() {
            return StepActivity.this.slideLayouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int pos) {
            // The inflater is fetched again on every call and stored in the field.
            inflater = (LayoutInflater) StepActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without attaching, so the next line adds the view exactly once. The view
            // itself is returned as the page key, which isViewFromObject compares by identity.
            View view = inflater.inflate(StepActivity.this.slideLayouts[pos], container, false);
            container.addView(view);
            return view;
        }

        // Removes the page view from the pager
        @Override
        public void destroyItem(ViewGroup container, int pos, Object obj) {
            container.removeView((View) obj);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A returning user (flag false) goes to the splash screen. This method then returns before
        // the layout is set, so none of the views below exist in that case.
        sessionManager = new SessionManager(this);
        if (!sessionManager.isFirstLaunch()) {
            goToSplash();
            finish();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN lets the layout extend under the status bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_step);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
        skipButton = (Button) findViewById(R.id.btn_skip);
        nextButton = (Button) findViewById(R.id.btn_next);
        // The request is asynchronous, so setup continues here. The answer arrives later in
        // onRequestPermissionsResult under code 200.
        if (!hasStoragePermission()) {
            requestStoragePermission();
        }
        // The slide array must be filled before updateDots(0) and setAdapter, since both read its
        // length.
        int[] slides = new int[3];
        slides[0] = R.layout.welcome_slide1;
        slides[1] = R.layout.welcome_slide2;
        slides[2] = R.layout.welcome_slide3;
        this.slideLayouts = slides;
        // The page listener is added only below, so the dots for the first page are drawn here.
        updateDots(0);
        makeStatusBarTransparent();
        this.pagerAdapter = new StepPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Skip ends the intro from any page. It counts a click, starts an interstitial load, and
        // opens the splash screen without waiting for the ad.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter is a static field shared with the other screens; each click here
                // adds 1 to it.
                TimeLabels.counter++;
                final InterstitialAd interstitialAd = new InterstitialAd(StepActivity.this);
                interstitialAd.setAdUnitId(StepActivity.this.getString(R.string.interstitial_ad_unit));
                AdRequest.Builder adRequest1 = new AdRequest.Builder();
                adRequest1.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                interstitialAd.loadAd(adRequest1.build());
                AdRequest.Builder adRequest = new AdRequest.Builder();
                adRequest.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                AdRequest request = adRequest.build();
                // When the load completes, the ad shows only if the count has reached 5, and the
                // count then restarts at 0. For example, after clicks 1 to 4 nothing shows; on the
                // fifth click the ad shows once it has loaded.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                        if (TimeLabels.counter >= 5) {
                            interstitialAd.show();
                            TimeLabels.counter = 0;
                        }
                    }
                });
                interstitialAd.loadAd(request);
                StepActivity.this.goToSplash();
            }
        });
        // Next moves forward one page, or leaves the intro from the last page.
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimeLabels.counter++;
                final InterstitialAd interstitialAd = new InterstitialAd(StepActivity.this);
                interstitialAd.setAdUnitId(StepActivity.this.getString(R.string.interstitial_ad_unit));
                AdRequest.Builder adRequest1 = new AdRequest.Builder();
                adRequest1.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                interstitialAd.loadAd(adRequest1.build());
                AdRequest.Builder adRequest = new AdRequest.Builder();
                adRequest.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                AdRequest request = adRequest.build();
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                        if (TimeLabels.counter >= 5) {
                            interstitialAd.show();
                            TimeLabels.counter = 0;
                        }
                    }
                });
                interstitialAd.loadAd(request);
                // With 3 slides, pages 0 and 1 move forward. From page 2 the result is 3, which is
                // out of range, so the splash screen opens.
                int next = StepActivity.this.relativePage(1);
                if (next < StepActivity.this.slideLayouts.length) {
                    StepActivity.this.viewPager.setCurrentItem(next);
                } else {
                    StepActivity.this.goToSplash();
                }
            }
        });
    }

    /**
     * Clearing the flag before leaving makes the isFirstLaunch check in onCreate send the user
     * past the intro on later launches.
     */
    private void goToSplash() {
        sessionManager.setFirstLaunch(false);
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    /**
     * Request code 200 ties this request to the check in onRequestPermissionsResult.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grant array, as on a cancelled request, is ignored. Only the first result is
        // read, since only one permission is asked for.
        if (requestCode == 200 && grantResults.length > 0) {
            boolean permissionGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (permissionGranted) {
                Toast.makeText(this, "Permission Granted, Now you can access this app.", Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(this, "Permission Denied, You cannot use this app.", Toast.LENGTH_LONG).show();
            // On API 23 and up, if the system says a rationale should be shown, a dialog offers to
            // ask again. OK repeats the same request; Cancel leaves the permission denied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showMessageDialog("You need to allow access to both the permissions", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            StepActivity.this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                        }
                    }
                });
            }
        }
    }
}

/*
 * Main home screen: it shows a navigation drawer, a banner ad and five cards, each of which opens
 * a feature screen, a web page or a store link. onCreate asks for write-storage permission if it
 * is missing, and the answer comes back later through onRequestPermissionsResult under request
 * code 200. Every card click raises the shared static TimeLabels.counter and starts loading a new
 * interstitial. That interstitial is shown only once the counter has reached 5, and showing it
 * resets the counter. Drawer items reuse openActivity and the store links, and every selection
 * closes the drawer.
 */
package com.mirerel.whatsapptools.Activity;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;


import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import com.mirerel.whatsapptools.util.TimeLabels;
import com.mirerel.wtools.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Registered as the drawer's item listener in onCreate, so onNavigationItemSelected receives every
 * menu tap from the navigation view.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Assigned from the layout in onCreate; the click listeners read cardStoryDownloader and
     * cardNoNumberMessage again as shared-element sources for the transition.
     */
    CardView cardStoryDownloader, cardNoNumberMessage, cardCleaner,cardFontsWebview,cardBigTextWebview;

    /**
     * Starts the given screen with a plain explicit intent, with no extras and no transition, so
     * the drawer path opens screens without the card animation.
     */
    private void openActivity(Class activityClass) {
        Intent intent = new Intent(MainActivity.this, activityClass);
        startActivity(intent);
    }



    /**
     * Only the OK button runs the supplied callback; Cancel has a null listener, so it just
     * dismisses the dialog.
     */
    private void showMessageDialog(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(MainActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    private void showAboutDialog() {

        // Every colour and icon is read from resources when the builder is set up, and the custom
        // about layout is given as the dialog body.
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(MainActivity.this)


                .title(R.string.app_name)
                .customView(R.layout.about,true)
                .backgroundColor(getResources().getColor(R.color.colorPrimaryDark))
                .titleColorRes(android.R.color.white)
                .positiveText("MORE APPS")
                .positiveColor(getResources().getColor(android.R.color.white))
                .icon(getResources().getDrawable(R.mipmap.ic_launcher))
                .limitIconToDefaultSize();
        // Tries the market: scheme first, which only a store app handles; when no activity accepts
        // it, ActivityNotFoundException falls through to the same publisher search over HTTP in a
        // browser.
        dialog.onPositive((dialog1, which) -> {
            Uri uri = Uri.parse("market://search?q=pub:"+ "Example Apps Ltd.");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/search?q=pub:"+ "Example Apps Ltd.")));
            }
        });

        // The custom view exists only after build(), so the version TextViews can be looked up
        // only from the built dialog, not from the builder.
        MaterialDialog settingsDialog = dialog.build();
        TextView version_code = (TextView) settingsDialog.findViewById(R.id.version_code);
        TextView version_name = (TextView) settingsDialog.findViewById(R.id.version_name);

        // Both labels are fixed text, so they do not follow the package's real version.
        version_code.setText("Version Code : 7");
        version_name.setText("Version Name : 2.0");

        settingsDialog.show();

    }

    /**
     * True only when WRITE_EXTERNAL_STORAGE reports PERMISSION_GRANTED; every other result counts
     * as not granted.
     */
    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission()
    {
        // Request code 200 must match the case in onRequestPermissionsResult, or the reply is
        // ignored there.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, 200);
    }




    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // An id that matches no branch falls through and does nothing, but the drawer still closes
        // and the method still returns true.
        if (id == R.id.download_stories)
        {
            openActivity(StoryDownloaderActivity.class);
        }else if (id == R.id.send_message)
        {
            openActivity(NoNumberMessageActivity.class);
        }else if (id == R.id.emo)
        {
            openActivity(CleanerWAActivity.class);
        }
        else if (id == R.id.nav_share) {

            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The subject and body are format strings that take the app name, and the body also
            // takes a store link built from the running package name.
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_app_subject, getResources().getString(R.string.app_name)));
            intent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.share_app_body, getResources().getString(R.string.app_name), "https://play.google.com/store/apps/details?id="+getPackageName()));
            // Wrapping the intent in a chooser makes the system list every app that accepts
            // text/plain instead of using a default handler.
            intent = Intent.createChooser(intent, getResources().getString(R.string.email_client));
            startActivity(intent);
        } else if (id == R.id.nav_rate) {

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            startActivity(intent);
        }
        else if (id == R.id.about_me)
        {
            showAboutDialog();
        }
        else if (id == R.id.privacypolicy)
        {
            Intent intent = new Intent(MainActivity.this, TOSActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.moreapp)
        {
            // Same store lookup as the about dialog's MORE APPS button: market: first, then the
            // web fallback when no store app exists.
            Uri uri = Uri.parse("market://search?q=pub:"+ "Example Apps Ltd.");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/search?q=pub:"+ "Example Apps Ltd.")));
            }
        }

        // Returning true marks the tapped item as selected; the drawer is closed whichever branch
        // ran.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and only leaves the screen when the drawer is already
        // shut.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Asked on every create while not granted; the request is asynchronous, so the rest of the
        // screen is built without waiting for the answer.
        if (!hasStoragePermission())
        {
            requestStoragePermission();
        }
        final AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Every ad request in this class registers the same test device before build().
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            // Each load failure builds a fresh request with the same test device and loads it into
            // the same banner.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Request a new ad after a failure
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

                AdRequest adRequest = adRequestBuilder.build();

                adView.loadAd(adRequest);
            }

            // Rebuilds an identical request and reloads the banner, in the same way as the failure
            // handler.
            @Override
            public void c() {
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

                AdRequest adRequest = adRequestBuilder.build();

                adView.loadAd(adRequest);
            }

            // Left empty, as are onAdLoaded and a(), so those callbacks have no effect.
            @Override
            public void e() {
            }

            @Override
            public void a() {
            }
        });






        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_container);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle turns the toolbar's navigation icon into the drawer control; syncState after
        // addDrawerListener draws the icon to match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();


        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);



        // The relative_container_2 to relative_container_6 ids map in order to the story, message,
        // cleaner, fonts and big-text cards.
        cardStoryDownloader = (CardView)findViewById(R.id.relative_container_2);
        cardNoNumberMessage = (CardView)findViewById(R.id.relative_container_3);
        cardCleaner = (CardView)findViewById(R.id.relative_container_4);

        cardFontsWebview = (CardView)findViewById(R.id.relative_container_5);
        cardBigTextWebview = (CardView)findViewById(R.id.relative_container_6);




        cardStoryDownloader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Incremented before any ad loads, so the onAdLoaded check sees this click. For
                // example, on clicks one to four the counter stays below 5 and the loaded ad is
                // not shown.
                TimeLabels.counter++;
                final InterstitialAd interstitial = new InterstitialAd(MainActivity.this);

                interstitial.setAdUnitId(getString(R.string.interstitial_ad_unit));

                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

                AdRequest adRequest = adRequestBuilder.build();

                // The first request is loaded before any listener is attached; a second, identical
                // request is loaded after setAdListener.
                interstitial.loadAd(adRequest);

                AdRequest.Builder adRequestBuilder1 = new AdRequest.Builder();
                adRequestBuilder1.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                AdRequest adRequest1 = adRequestBuilder1.build();

                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Show the interstitial only once enough clicks have been counted
                        if (TimeLabels.counter >= 5) {
                            interstitial.show();
                            // Resetting to 0 means the next four clicks load ads without showing
                            // them, and the fifth click reaches 5 again.
                            TimeLabels.counter=0;
                        }
                    }
                });
                interstitial.loadAd(adRequest1);

                Intent intent = new Intent(MainActivity.this,StoryDownloaderActivity.class);

                // Scene transitions exist from Lollipop on; the card's transition name links it to
                // the matching view in the opened screen, and older versions just start the
                // screen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(MainActivity.this,cardStoryDownloader, ViewCompat.getTransitionName(cardStoryDownloader));
                    startActivity(intent, activityOptions.toBundle());
                } else {
                    startActivity(intent);
                }

            }
        });



        cardNoNumberMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same counter and interstitial rule as the story card; the shared static counter
                // means clicks on any card add toward the same threshold of 5.
                TimeLabels.counter++;
                final InterstitialAd interstitial = new InterstitialAd(MainActivity.this);

                interstitial.setAdUnitId(getString(R.string.interstitial_ad_unit));

                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

                AdRequest adRequest = adRequestBuilder.build();

                interstitial.loadAd(adRequest);

                AdRequest.Builder adRequestBuilder1 = new AdRequest.Builder();
                adRequestBuilder1.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                AdRequest adRequest1 = adRequestBuilder1.build();

                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Show the interstitial only once enough clicks have been counted
                        if (TimeLabels.counter >= 5) {
                            interstitial.show();
                            TimeLabels.counter=0;
                        }
                    }
                });
                interstitial.loadAd(adRequest1);

                Intent intent = new Intent(MainActivity.this,NoNumberMessageActivity.class);

                // Same shared-element transition as the story card, with this card as the source
                // view.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(MainActivity.this,cardNoNumberMessage, ViewCompat.getTransitionName(cardNoNumberMessage));
                    startActivity(intent, activityOptions.toBundle());
                } else {
                    startActivity(intent);
                }
            }
        });



        cardCleaner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same click counting and interstitial loading as the other cards.
                TimeLabels.counter++;
                final InterstitialAd interstitial = new InterstitialAd(MainActivity.this);

                interstitial.setAdUnitId(getString(R.string.interstitial_ad_unit));

                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

                AdRequest adRequest = adRequestBuilder.build();

                interstitial.loadAd(adRequest);

                AdRequest.Builder adRequestBuilder1 = new AdRequest.Builder();
                adRequestBuilder1.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                AdRequest adRequest1 = adRequestBuilder1.build();

                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Show the interstitial only once enough clicks have been counted
                        if (TimeLabels.counter >= 5) {
                            interstitial.show();
                            TimeLabels.counter=0;
                        }
                    }
                });
                interstitial.loadAd(adRequest1);

                Intent intent = new Intent(MainActivity.this,CleanerWAActivity.class);
                // Opens without a shared-element transition, even on Lollipop and later.
                startActivity(intent);
            }
        });


        cardFontsWebview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts toward the same shared threshold of 5 as the other cards.
                TimeLabels.counter++;
                final InterstitialAd interstitial = new InterstitialAd(MainActivity.this);

                interstitial.setAdUnitId(getString(R.string.interstitial_ad_unit));

                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

                AdRequest adRequest = adRequestBuilder.build();

                interstitial.loadAd(adRequest);

                AdRequest.Builder adRequestBuilder1 = new AdRequest.Builder();
                adRequestBuilder1.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                AdRequest adRequest1 = adRequestBuilder1.build();

                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Show the interstitial only once enough clicks have been counted
                        if (TimeLabels.counter >= 5) {
                            interstitial.show();
                            TimeLabels.counter=0;
                        }
                    }
                });
                interstitial.loadAd(adRequest1);

                Intent intent = new Intent(MainActivity.this,WebviewActivity.class);
                // The page address travels to WebviewActivity as a string extra under the key
                // "url".
                intent.putExtra("url","http://fonts.example/BESTFONTS/coolsymbol.com/cool-fancy-text-generator.html");
                startActivity(intent);
            }
        });

        cardBigTextWebview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts toward the same shared threshold of 5 as the other cards.
                TimeLabels.counter++;
                final InterstitialAd interstitial = new InterstitialAd(MainActivity.this);

                interstitial.setAdUnitId(getString(R.string.interstitial_ad_unit));

                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

                AdRequest adRequest = adRequestBuilder.build();

                interstitial.loadAd(adRequest);

                AdRequest.Builder adRequestBuilder1 = new AdRequest.Builder();
                adRequestBuilder1.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                AdRequest adRequest1 = adRequestBuilder1.build();

                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Show the interstitial only once enough clicks have been counted
                        if (TimeLabels.counter >= 5) {
                            interstitial.show();
                            TimeLabels.counter=0;
                        }
                    }
                });
                interstitial.loadAd(adRequest1);

                Intent intent = new Intent(MainActivity.this,WebviewActivity.class);
                // Uses the same "url" extra key as the fonts card, with a different page.
                intent.putExtra("url","http://fonts.example/fonts/psfonttk.com/big-text-generator/");
                startActivity(intent);
            }
        });






    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 200, sent by requestStoragePermission and by the retry below, is
        // handled; any other code is ignored.
        switch (requestCode) {
            case 200:
                // An empty result array, as when the request is interrupted, skips both toasts.
                if (grantResults.length > 0) {
                    // Only the first result is read, which matches the single permission
                    // requested.
                    boolean StoragePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                    if (StoragePermission) {
                        Toast.makeText(MainActivity.this, "Permission Granted, Now you can access this app.", Toast.LENGTH_LONG).show();
                    }
                    else {
                        Toast.makeText(MainActivity.this, "Permission Denied, You cannot use this app.", Toast.LENGTH_LONG).show();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // True when the user denied without choosing not to be asked again; if
                            // it returns false, only the denial toast appears.
                            if (shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE))
                            {
                                showMessageDialog("You need to allow access to both the permissions", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            // Re-requests with the same code 200, so the new
                                            // answer comes back into this same method and can show
                                            // the dialog again after another denial.
                                            requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, 200);
                                        }
                                    }
                                });
                                // Leaves the method at once, with the same effect as the break
                                // below, since nothing follows the switch.
                                return;
                            }
                        }
                    }
                }
                break;
        }
    }

}

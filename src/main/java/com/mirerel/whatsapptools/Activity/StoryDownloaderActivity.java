/*
 * Lists the image and video files in a dot-prefixed statuses folder under external storage and
 * shows them in a RecyclerView through MediaAdapter. When there are none, it shows an empty-state
 * message instead. onCreate also loads a banner that re-requests on failure, preloads an
 * interstitial, and sets up the back button. The interstitial code shares TimeLabels.counter with
 * the other screens, showing an ad when the count reaches 5 and resetting it to 0. The file scan
 * runs once, on the main thread, inside onCreate.
 */
package com.mirerel.whatsapptools.Activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirerel.whatsapptools.adapter.MediaAdapter;
import com.mirerel.whatsapptools.util.TimeLabels;
import com.mirerel.wtools.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

public class StoryDownloaderActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    /**
     * Files shown by the adapter; onCreate replaces this with the scan result.
     */
    private ArrayList<File> mediaFiles;
    private TextView emptyMessage;
    private LinearLayoutManager layoutManager;

    /**
     * Returns a new list of the directory's direct entries whose names end in .jpg, .gif or .mp4.
     * The match is case-sensitive, so a name ending in .JPG is left out. listFiles gives null for
     * a missing or unreadable folder, and the list is then empty. The contains check compares File
     * paths, so each entry appears only once.
     */
    private ArrayList<File> listMediaFiles(File directory) {
        // Clearing the field does not change the returned list; the caller assigns the result to
        // the field.
        mediaFiles.clear();
        ArrayList<File> fileList = new ArrayList<>();
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".jpg") || file.getName().endsWith(".gif") || file.getName().endsWith(".mp4")) {
                    if (!fileList.contains(file)) {
                        fileList.add(file);
                    }
                }
            }
        }
        return fileList;
    }

    /**
     * Finishes with any shared-element transition first, then lets the default back handling run.
     */
    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_downloader);

        final AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adRequest = new AdRequest.Builder();
        adRequest.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        // The banner request goes out before the listener below is attached.
        adView.loadAd(adRequest.build());
        adView.setAdListener(new AdListener() {
            @Override
            public void a() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

                // Each load failure at once sends a new request to the same banner.
                AdRequest.Builder adRequest = new AdRequest.Builder();
                adRequest.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                AdRequest request = adRequest.build();
                adView.loadAd(request);
            }

            @Override
            public void c() {
                AdRequest.Builder adRequest = new AdRequest.Builder();
                adRequest.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                AdRequest request = adRequest.build();
                adView.loadAd(request);
            }


            @Override
            public void onAdLoaded() {
            }


            @Override
            public void e() {
            }
        });
        // Preloaded as soon as the screen opens, apart from any button click.
        final InterstitialAd interstitialAd = new InterstitialAd(StoryDownloaderActivity.this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit));
        AdRequest.Builder adRequest1 = new AdRequest.Builder();
        adRequest1.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        interstitialAd.loadAd(adRequest1.build());


        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // The counter only advances when isLoaded() is true. On the fifth such count the ad call
                // runs and the counter returns to 0.
                if (interstitialAd.isLoaded()) {
                    TimeLabels.counter++;
                    if (TimeLabels.counter >= 5) {
                        interstitialAd.show();
                        TimeLabels.counter = 0;
                    }
                }
            }
        });
        TextView headerTitle = (TextView) findViewById(com.karumi.dexter.R.id.title);
        headerTitle.setText(getString(R.string.stories_menu));
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each back click adds 1 to the shared count and starts a load. The ad shows once
                // loaded if the count is at least 5.
                TimeLabels.counter++;
                final InterstitialAd interstitialAd = new InterstitialAd(StoryDownloaderActivity.this);
                interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit));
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

                onBackPressed();
            }
        });
        emptyMessage = (TextView) findViewById(R.id.message);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimeLabels.counter++;
                final InterstitialAd interstitialAd = new InterstitialAd(StoryDownloaderActivity.this);
                interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit));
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

                // Ends the screen directly instead of going through onBackPressed.
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewMedia);

        // A plain vertical list layout, with the scroll listener attached next.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new com.azoft.carousellayoutmanager.CenterScrollListener());
        // Created before the scan because listMediaFiles clears this list first.
        mediaFiles = new ArrayList<>();

        // Built from the external storage root plus a fixed relative path. If the folder does not
        // exist, nothing is listed.
        File folder = new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses");
        mediaFiles = listMediaFiles(folder);

        if (mediaFiles != null) {
            // Only one of the message and the list is visible. With files, the adapter is
            // attached; with none, the message shows instead.
            if (mediaFiles.size() > 0) {
                emptyMessage.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                MediaAdapter adapter = new MediaAdapter(mediaFiles, this);
                recyclerView.setAdapter(adapter);
            } else {
                emptyMessage.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }
}

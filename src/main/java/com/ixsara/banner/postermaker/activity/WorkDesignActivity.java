/*
 * Lists the user's saved poster designs in a two-column grid and opens the editor for the one
 * tapped. LoadTemplatesTask reads designs of type "USER" from TemplateDatabase on a background
 * thread; its onPostExecute binds the adapter, shows an empty-list message, and for more than two
 * designs may preload an interstitial and a banner. A tap records selectedPosition; when the
 * shared AllConstants.advertise flag is "2", showAdThenEdit opens the editor directly, or after a
 * loaded interstitial closes, or at once while a new ad loads. The interstitialAd and
 * selectedPosition fields connect the tap handler to the ad callbacks, which open the editor
 * later.
 */
package com.ixsara.banner.postermaker.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.poster.ui.TemplateAdapter;

import com.ixsara.banner.postermaker.R;
import com.ixsara.banner.postermaker.googleAds.ShowBanerAd;
import com.ixsara.banner.postermaker.pojoclass.TemplateInfo;
import com.ixsara.banner.postermaker.utils.AllConstants;
import com.ixsara.banner.postermaker.utils.Config;
import com.ixsara.banner.postermaker.utils.Configure;
import com.ixsara.banner.postermaker.utils.ImageUtils;
import com.ixsara.banner.postermaker.utils.PreferenceClass;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

import database.TemplateDatabase;

import network.ConnectionUtils;

public class WorkDesignActivity extends BaseActivity {
    /**
     * Holds a loaded interstitial until it is shown; the callbacks reset it to null after
     * dismissal or a failed show, so a used ad is not shown again.
     */
    InterstitialAd interstitialAd;
    /**
     * Only "MY_TEMP" makes the load task query the database; the value is also handed to the
     * adapter and to the editor as the "Temp_Type" extra.
     */
    String tempType = "MY_TEMP";
    private PreferenceClass prefs;
    ProgressBar progressBar;
    int itemHeight = 50;
    LoadTemplatesTask loadTask = null;
    /**
     * Overwritten in onCreate with half the usable screen width; 50 only applies before that.
     */
    int itemWidth = 50;
    private TextView titleView;
    private GridView gridView;
    private TemplateAdapter adapter;
    private ArrayList<TemplateInfo> templates = new ArrayList<>();
    private Animation animUp, animDown;
    private ImageView backButton;
    /**
     * Read by openEditor, which may run later from ad callbacks, so the tap handler sets it before
     * any ad is shown.
     */
    private int selectedPosition;

    /**
     * Nothing is requested when the shared config is null. On a load, it attaches callbacks that
     * clear the ad and open the editor when it closes or fails to show; on a failed load the field
     * stays null, so the next tap loads again and opens the editor directly.
     */
    public void loadInterstitialAd() {
        String adUnitId = AllConstants.advertise != null ? AllConstants.advertise.getAdmobIntertial() : "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        if (AllConstants.advertise != null) {
            InterstitialAd.load(this, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                public void onAdLoaded(InterstitialAd loadedAd) {
                    interstitialAd = loadedAd;
                    Log.i("TAG", "onAdLoaded");
                    loadedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        public void onAdShowedFullScreenContent() {
                        }

                        public void onAdDismissedFullScreenContent() {
                            interstitialAd = null;
                            openEditor();
                        }

                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            interstitialAd = null;
                            openEditor();
                        }
                    });
                }

                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.i("TAG", loadAdError.getMessage());
                    interstitialAd = null;
                }
            });
        }
    }

    /**
     * Sends the tapped position, loadUserFrame false and tempType as extras; this activity is not
     * finished, so Back from the editor returns to the grid.
     */
    void openEditor() {
        Intent i = new Intent(this, EditPosterActivity.class);
        i.putExtra("position", selectedPosition);
        i.putExtra("loadUserFrame", false);
        i.putExtra("Temp_Type", tempType);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(
                LayoutParams.FLAG_FULLSCREEN,
                LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                LayoutParams.FLAG_FULLSCREEN,
                LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_my_design);

        Config.SaveInt("flow", 1, this);
        prefs = new PreferenceClass(this);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Subtracts a 10 dp margin and splits the rest into two columns, e.g. 1080 px wide at 3x
        // density: (1080 − 30) / 2 = 525 px per item.
        itemWidth = (dm.widthPixels - ImageUtils.dpToPx(this, 10)) / 2;
        itemHeight = (dm.heightPixels - ImageUtils.dpToPx(this, 10)) / 2;

        titleView = findViewById(R.id.txtTitle);
        titleView.setTypeface(getAppTypeface());

        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        gridView = findViewById(R.id.gridview);
        progressBar = findViewById(R.id.progress_bar);
        // Hidden until the load task's onPreExecute shows it.
        progressBar.setVisibility(View.GONE);

        animUp = AllConstants.getAnimUp(this);
        animDown = AllConstants.getAnimDown(this);

        loadTask = new WorkDesignActivity.LoadTemplatesTask();
        // The string argument is ignored by doInBackground.
        loadTask.execute("");

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                selectedPosition = position;

                Intent i;

                // Only flag "2" goes through the ad path; any other flag, or a null config, opens
                // the editor directly with the same extras as openEditor.
                if (AllConstants.advertise != null) {
                    if (AllConstants.advertise.getFlag().equalsIgnoreCase("2")) {
                        showAdThenEdit();
                        return;
                    }
                    i = new Intent(WorkDesignActivity.this, EditPosterActivity.class);
                } else {
                    i = new Intent(WorkDesignActivity.this, EditPosterActivity.class);
                }
                i.putExtra("position", position);
                i.putExtra("loadUserFrame", false);
                i.putExtra("Temp_Type", tempType);
                startActivity(i);
            }
        });
    }

    /**
     * Subscribers go straight to the editor. A loaded ad is shown and the editor opens from its
     * dismiss or failure callback. Without an ad, a load starts for a later tap and the editor
     * opens at once.
     */
    public void showAdThenEdit() {
        Boolean isPremiumUser = Configure.loadBoolSubcribe(this);
        if (isPremiumUser) {
            openEditor();
        } else if (this.interstitialAd != null) {
            this.interstitialAd.show(this);
        } else {
            loadInterstitialAd();
            openEditor();

        }
    }

    /**
     * doInBackground replaces the templates field on a worker thread, and onPostExecute reads it
     * on the main thread after the task has finished.
     */
    public class LoadTemplatesTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... opt) {

            try {

                // Cleared first so any tempType other than "MY_TEMP" ends with an empty list; the
                // query then swaps in a new list instead of filling this one.
                templates.clear();
                TemplateDatabase db = TemplateDatabase.getInstance(WorkDesignActivity.this);

                if (tempType.equals("MY_TEMP")) {
                    templates = db.getTemplatesByType("USER");
                }
                db.close();

            } catch (NullPointerException ne) {
            }
            // A NullPointerException during the query is swallowed, leaving templates as it was,
            // and the result "yes" is never read.
            return "yes";
        }

        @Override
        protected void onPostExecute(String posted) {
            try {
                progressBar.setVisibility(View.GONE);
                // With no designs the grid gets no adapter, and the "no data" text below is shown
                // instead.
                if (templates.size() != 0) {
                    adapter = new TemplateAdapter(WorkDesignActivity.this,
                            templates, tempType, itemWidth);
                    gridView.setAdapter(adapter);
                }

                if (tempType.equals("MY_TEMP")) {

                    // Ads are loaded only for more than two designs, e.g. three saved designs
                    // qualify and two do not; an offline user, a subscriber or a null config get
                    // no ads.
                    if (templates.size() > 2) {

                        // ad show
                        if (ConnectionUtils
                                .isOnline(WorkDesignActivity.this)
                                && !Configure.loadBoolSubcribe(WorkDesignActivity.this)
                                && !Configure.loadBoolSubcribe(WorkDesignActivity.this)
                                && AllConstants.advertise != null) {
                            if (AllConstants.advertise.getFlag().equalsIgnoreCase("2")) {
                                // Preloads the interstitial so a later tap can show it, and shows
                                // the loading text while a banner loads into rl_ad.
                                loadInterstitialAd();

                                findViewById(R.id.text_ad_loading).setVisibility(View.VISIBLE);
                                ShowBanerAd.loadBannerAd(WorkDesignActivity.this, findViewById(R.id.rl_ad));
                            }
                        }

                    }
                    if (templates.size() == 0) {
                        findViewById(R.id.txt_no_data).setVisibility(View.VISIBLE);
                    }
                }
            } catch (NullPointerException e) {
                // A NullPointerException while updating views is only printed, and the screen
                // keeps whatever state it had reached.
                e.printStackTrace();
            }
        }
    }
}

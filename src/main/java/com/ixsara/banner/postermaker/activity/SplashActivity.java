/*
 * Shows a full-screen splash with a zooming logo and the app version, then, when online, posts a
 * request for ad settings and stores them in the shared static AllConstants.advertise before
 * opening MainActivity after a short delay. A response goes through onAdConfigLoaded via the
 * AdConfigCallback interface, while a network error goes through setDefaultAdsAndOpenMain, which
 * fills in local defaults. Both paths end in the same delayed start of MainActivity. When offline,
 * a dialog that cannot be cancelled is shown instead, and its OK button finishes the activity
 * without opening MainActivity. onDestroy cancels the pending request and any scheduled
 * navigation.
 */
package com.ixsara.banner.postermaker.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixsara.banner.postermaker.PosterApplication;
import com.ixsara.banner.postermaker.R;
import com.ixsara.banner.postermaker.pojoclass.Advertise;
import com.ixsara.banner.postermaker.utils.AllConstants;
import com.google.gson.Gson;

import listener.AdConfigCallback;

import network.ConnectionUtils;

public class SplashActivity extends AppCompatActivity implements AdConfigCallback {

    /**
     * Kept as a field so onDestroy can cancel it if the splash closes before a response arrives.
     */
    StringRequest adRequest;
    /**
     * Carries the delayed MainActivity launch; onDestroy clears all of its posted callbacks, so a
     * destroyed splash never starts MainActivity.
     */
    private final Handler handler = new Handler();
    /**
     * Delay in milliseconds between the settings being settled and MainActivity opening, so 1000
     * gives one extra second of splash.
     */
    private static int splashDelay = 1000;
    private Animation zoomAnim;
    private ImageView logoView;
    private TextView versionView;

    /**
     * Posts to AllConstants.ADS_URL plus "postermobi.php" through the application's shared Volley
     * queue. A response body is passed to the callback as a raw string, and any Volley error skips
     * parsing and goes straight to the defaults.
     */
    private void fetchAdConfig(final AdConfigCallback callback) {
        adRequest = new StringRequest(Request.Method.POST, AllConstants.ADS_URL + "postermobi.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        callback.onAdConfigLoaded(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        setDefaultAdsAndOpenMain();
                    }
                });
        // Volley delivers listener calls on the main thread by default, so both callbacks can
        // safely read resources and post to the handler.
        PosterApplication.getInstance().addToRequestQueue(adRequest);
    }
    /**
     * Reads versionName of this app's own package; if the lookup fails, the label reads "Version =
     * " with an empty value.
     */
    private void showAppVersion() {
        PackageInfo pInfo;
        String version;
        try {
            pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "";
        }

        versionView.setText(String.format("Version = %s", version));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(
                LayoutParams.FLAG_FULLSCREEN,
                LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.splash);
        zoomAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
        logoView = findViewById(R.id.img_Logo);
        versionView = findViewById(R.id.txt_Version);

        // The logo animation runs while the request is in flight, so the delay adds to the network
        // time.
        logoView.startAnimation(zoomAnim);
        showAppVersion();

        // No navigation is scheduled offline; leaving the splash then depends only on the dialog.
        if (ConnectionUtils.isOnline(this)) {
            fetchAdConfig(this);
        } else {
            try {
                // setCancelable(false) blocks the back key and outside taps, so OK is the only way
                // out. Any exception from building or showing the dialog is only logged.
                AlertDialog alertDialog = new AlertDialog.Builder(SplashActivity.this).create();
                alertDialog.setTitle("Info");
                alertDialog.setMessage("Internet not available, Cross check your internet connectivity and try again");
                alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                alertDialog.setCancelable(false);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();

                    }
                });

                alertDialog.show();
            } catch (Exception e) {
                Log.d("SplashActivity", "Show Dialog: " + e.getMessage());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops Volley from delivering a late response, and clearing the handler drops
        // a pending MainActivity launch.
        if (adRequest != null) adRequest.cancel();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Public because it also serves as the error path of fetchAdConfig. It sets flag "2", ad unit
     * ids from string resources, empty update, shutdown and link fields, and "7" for
     * NoFullScreenAds, then schedules the same delayed navigation as a successful load.
     */
    public void setDefaultAdsAndOpenMain() {

        AllConstants.advertise = new Advertise();
        AllConstants.advertise.setFlag("2");
        AllConstants.advertise.setAdmobBanner(getResources().getString(R.string.banner_ad_unit_id));
        AllConstants.advertise.setAdmobIntertial(getResources().getString(R.string.interstitial_ad_unit_id));
        AllConstants.advertise.setAdmobNative(getResources().getString(R.string.native_ad_unit_id));
        AllConstants.advertise.setAdmobReward(getResources().getString(R.string.rewarded_ad_unit_id));
        AllConstants.advertise.setIsAppUpdate("");
        AllConstants.advertise.setIsShutDown("");
        AllConstants.advertise.setNewAppLink("");
        AllConstants.advertise.setNoFullScreenAds("7");

        // finish() after startActivity takes the splash off the back stack, so Back from
        // MainActivity does not return here.
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        }, splashDelay);
    }

    /**
     * Gson maps the JSON body onto Advertise. Malformed JSON throws and falls into the catch,
     * while an empty body makes Gson return null, which the later null check handles; both cases
     * end with the same defaults as the error path.
     */
    @Override
    public void onAdConfigLoaded(String response) {
        try {
            AllConstants.advertise = new Gson().fromJson(response, Advertise.class);

        } catch (Exception e) {
            e.printStackTrace();
            AllConstants.advertise = new Advertise();
            AllConstants.advertise.setFlag("2");
            AllConstants.advertise.setAdmobBanner(getResources().getString(R.string.banner_ad_unit_id));
            AllConstants.advertise.setAdmobIntertial(getResources().getString(R.string.interstitial_ad_unit_id));
            AllConstants.advertise.setAdmobNative(getResources().getString(R.string.native_ad_unit_id));
            AllConstants.advertise.setAdmobReward(getResources().getString(R.string.rewarded_ad_unit_id));
            AllConstants.advertise.setIsAppUpdate("");
            AllConstants.advertise.setIsShutDown("");
            AllConstants.advertise.setNewAppLink("");
            AllConstants.advertise.setNoFullScreenAds("7");
        }

        if (AllConstants.advertise == null) {
            AllConstants.advertise = new Advertise();
            AllConstants.advertise.setFlag("2");
            AllConstants.advertise.setAdmobBanner(getResources().getString(R.string.banner_ad_unit_id));
            AllConstants.advertise.setAdmobIntertial(getResources().getString(R.string.interstitial_ad_unit_id));
            AllConstants.advertise.setAdmobNative(getResources().getString(R.string.native_ad_unit_id));
            AllConstants.advertise.setAdmobReward(getResources().getString(R.string.rewarded_ad_unit_id));
            AllConstants.advertise.setIsAppUpdate("");
            AllConstants.advertise.setIsShutDown("");
            AllConstants.advertise.setNewAppLink("");
            AllConstants.advertise.setNoFullScreenAds("7");
        }

        // Runs after every outcome of parsing, so MainActivity always opens once a response has
        // arrived, unless onDestroy clears the handler first.
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        }, splashDelay);
    }
}

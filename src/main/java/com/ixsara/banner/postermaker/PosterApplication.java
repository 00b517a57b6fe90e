/*
 * Holds process-wide objects: a static reference to the Application and its context, an EventBus,
 * the billing manager, and a Volley request queue made on first use. The static getters return
 * null until onCreate has run.
 */
package com.ixsara.banner.postermaker;

import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.google.common.eventbus.EventBus;

import java.io.File;

import app.purchase.BillingManager;

public class PosterApplication extends Application {
    private static PosterApplication instance;
    private static Context appContext;
    private RequestQueue requestQueue;
    public EventBus eventBus = new EventBus();
    public BillingManager subscriptionManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here so the static getters work from any class once the process has started.
        instance = this;
        appContext = getApplicationContext();
        subscriptionManager = BillingManager.getInstance();
    }

    public static PosterApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * The queue is built and started on the first request, with its disk cache in a "volley"
     * folder under the app cache directory. Later requests reuse it.
     */
    public <T> void addToRequestQueue(Request<T> request) {
        if (requestQueue == null) {
            requestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        requestQueue.add(request);
    }
}

/*
 * Lists poster template categories fetched from a server and opens the chosen template in an
 * editor. On create, fetchApiKey requests a key and loadCategories uses it to load the category
 * data. buildSections turns that data into rows for the main list, while CategoryNameAdapter feeds
 * the searchable list of names. Choosing a category runs selectCategory, which checks the
 * subscription, then requestTemplates, fetchPosterInfo and downloadPosterData. That chain fetches
 * the template, saves its images to app storage, points the template at the local files and starts
 * EditPosterActivity, sometimes after an interstitial ad. The fields posterCoList, textInfoList,
 * stickerInfoList and sizePosition carry the template from the download callback to openEditor,
 * and retryHandler holds pending retries until onDestroy clears them.
 */
package com.ixsara.banner.postermaker.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixsara.banner.postermaker.PosterApplication;
import com.ixsara.banner.postermaker.R;
import com.ixsara.banner.postermaker.googleAds.ShowBanerAd;
import com.ixsara.banner.postermaker.pojoclass.PosterCo;
import com.ixsara.banner.postermaker.pojoclass.PosterDataList;
import com.ixsara.banner.postermaker.pojoclass.PosterInfo;
import com.ixsara.banner.postermaker.pojoclass.PosterKey;
import com.ixsara.banner.postermaker.pojoclass.PosterThumbFull;
import com.ixsara.banner.postermaker.pojoclass.PosterWithList;
import com.ixsara.banner.postermaker.pojoclass.PosterSnap;
import com.ixsara.banner.postermaker.pojoclass.Sticker_info;
import com.ixsara.banner.postermaker.pojoclass.Text_info;
import com.ixsara.banner.postermaker.utils.AllConstants;
import com.ixsara.banner.postermaker.utils.Config;
import com.ixsara.banner.postermaker.utils.Configure;
import com.ixsara.banner.postermaker.utils.ImageDownloadManager;
import com.ixsara.banner.postermaker.utils.PreferenceClass;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import adapter.CategoryListAdapter;
import adapter.CategoryNameAdapter;

import api.ApiClient;
import api.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import poster.fragments.TemplatesSubFragment;

import app.purchase.OnSeekChangeListener;

import network.ConnectionUtils;

/**
 * Implements OnSeekChangeListener so the subscription flow can call back. onPurchaseComplete uses
 * the ids last stored by selectCategory to resume the template download the purchase dialog
 * interrupted.
 */
public class PosterCatActivity extends AppCompatActivity implements OnSeekChangeListener {
    /**
     * Holds a loaded ad until it is shown. Every callback that ends or fails the ad sets it back
     * to null, so a non-null value means an ad is ready to show.
     */
    InterstitialAd interstitialAd;
    LinearLayout templatesLayout;
    TextView titleView;
    RelativeLayout adLayout;
    private ProgressBar loadingView;
    private PreferenceClass preferences;
    RecyclerView recyclerView;
    CategoryListAdapter catAdapter;
    /**
     * Sent as the offset of the category list request. Nothing in this class changes it, so every
     * request sends 0.
     */
    int offset = 0;
    /**
     * Sent with the category request and passed to each PosterSnap. downloadPosterData overwrites
     * it with the downloaded template's ratio.
     */
    String ratio = "0";
    Dialog loadingDialog;
    /**
     * Set to true on a fresh start, written out in onSaveInstanceState and read back in onCreate
     * after a restore.
     */
    private boolean isPortrait;
    /**
     * Each successful loadCategories response appends to this list and never clears it.
     * buildSections and CategoryNameAdapter both read it.
     */
    ArrayList<PosterDataList> categories = new ArrayList<>();
    /**
     * One PosterSnap per category, built by buildSections and passed to catAdapter.
     */
    ArrayList<Object> sections = new ArrayList<>();
    /**
     * catId, subCatId and title hold the last category chosen in selectCategory.
     * onPurchaseComplete reads them to re-request the same templates after a purchase.
     */
    int catId = 10;
    int subCatId = 100;
    String title = "";
    /**
     * requestTemplates resets this to false. In the download callback, a true value opens the
     * editor without going through the ad path.
     */
    Boolean adShown;
    private Typeface semiBoldTypeface;
    private Typeface mediumTypeface;
    /**
     * Read from the "sizeposition" intent extra, defaulting to 0, and forwarded unchanged to
     * EditPosterActivity.
     */
    private int sizePosition;
    RecyclerView categoryRecyclerView;
    CategoryNameAdapter categoryNameAdapter;

    RelativeLayout searchLayout;
    ImageView searchIcon, backButton;
    private ProgressDialog progressDialog;
    private ArrayList<Text_info> textInfoList;
    private ArrayList<Sticker_info> stickerInfoList;
    private ArrayList<PosterCo> posterCoList;
    /**
     * Bound to the main looper so delayed retries run on the UI thread, where they can touch
     * views. onDestroy removes pending retries so none fire after the screen is gone.
     */
    private final Handler retryHandler = new Handler(Looper.getMainLooper());

    /**
     * Gives adShown a value at construction, so the unboxing in the download callback's condition
     * never meets a null.
     */
    public PosterCatActivity() {
        this.adShown = Boolean.FALSE;
    }

    /**
     * Builds one PosterSnap per entry in categories, in order, then attaches a new
     * CategoryListAdapter to the main list. Each poster list returned by getPoster_list is
     * reversed in place before use. sections is not cleared first, so new rows are appended after
     * any that already exist.
     */
    private void buildSections() {
        int i;
        for (i = 0; i < this.categories.size(); i++) {
            ArrayList<PosterThumbFull> poster_list = this.categories.get(i).getPoster_list();
            Collections.reverse(poster_list);
            // Integer.parseInt throws on a non-numeric category id. The exception reaches the
            // catch in loadCategories, which hides the loader and shows the load error toast.
            this.sections.add(new PosterSnap(Gravity.START, this.categories.get(i).getCat_name(), poster_list, Integer.parseInt(this.categories.get(i).getCat_id()), ratio));
        }
        this.loadingView.setVisibility(View.GONE);
        // One span per section, each set to 1. For example, three categories give the array [1, 1,
        // 1].
        this.spanSizes = new int[this.sections.size()];
        Arrays.fill(this.spanSizes, 1);
        if (this.sections != null) {
            this.catAdapter = new CategoryListAdapter(this, this.sections, this.spanSizes);
            this.recyclerView.setAdapter(this.catAdapter);
        }
    }

    /**
     * Called from loadCategories once categoryNameAdapter exists. Both submitting and typing
     * filter the category name list through the adapter's Filter. Returning false leaves
     * SearchView's default handling in place. Closing the view hides the whole search panel.
     */
    private void setupSearch() {
        SearchView searchView = (SearchView) findViewById(R.id.search_bar);
        // Expands the field first, then clears focus so the keyboard does not open until the user
        // taps the field.
        searchView.setIconified(false);
        searchView.setQueryHint("Search Category");
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (categoryNameAdapter != null) {
                    categoryNameAdapter.getFilter().filter(query);
                    return false;
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (categoryNameAdapter != null) {
                    categoryNameAdapter.getFilter().filter(newText);
                    return false;
                }
                return false;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                searchLayout.setVisibility(View.GONE);
                return false;
            }
        });
    }

    /**
     * Skips the dialog when the activity is finishing, because a dialog cannot be attached to a
     * window that is going away. The dialog cannot be cancelled by the user, so the key, template
     * and image callbacks below must dismiss it on success and on failure.
     */
    public void showProgressDialog() {
        if (isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(PosterCatActivity.this);
        progressDialog.setTitle("Downloading Templates");
        progressDialog.setMessage("Downloading is in progress, Please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Stores the ids and title before the subscription check so onPurchaseComplete can resume with
     * them. Non-subscribers get the in-app purchase dialog and no download starts. Subscribers go
     * straight to requestTemplates.
     */
    public void selectCategory(int subCatId, int catId, String title) {
        this.catId = catId;
        this.subCatId = subCatId;
        this.title = title;
        if (!Configure.loadBoolSubcribe(this)) {
            PosterApplication.getInstance().subscriptionManager.setActivity(this);
            PosterApplication.getInstance().subscriptionManager.showInAppDialog();
            return;
        }
        requestTemplates(subCatId, this.catId);
    }

    /**
     * Subscribers go straight to openEditor. For non-subscribers with a loaded ad, the ad is shown
     * and this method returns; the ad's dismiss or show-failure callback then opens the editor, so
     * it opens only once. With no ad loaded, a load starts for a later call and the editor opens
     * at once.
     */
    public void showAdOrContinue() {
        if (!Configure.loadBoolSubcribe(this)) {
            if (this.interstitialAd != null) {
                this.interstitialAd.show(this);
                return;
            } else {
                loadInterstitialAd();
            }
        }
        openEditor();
    }

    /**
     * Only logs the value it receives.
     */
    @Override
    public void onProductsReady(int i) {
        Log.e("pcat", "===setupDone==" + i);
    }


    /**
     * Invoked by onActivityResult when the request code is 10001.
     */
    public void onEditorResult() {

    }

    /**
     * Only request code 10001 is routed to onEditorResult; any other result is left to the
     * superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001) {
            onEditorResult();
        }
    }

    /**
     * Back closes one layer at a time. An open search panel closes first, then the templates
     * panel, and only when neither is visible does the activity's default back run. For example,
     * with both panels visible, two presses hide them and a third leaves the screen.
     */
    @Override
    public void onBackPressed() {
        View view;
        if (searchLayout.getVisibility() == View.VISIBLE) {
            view = searchLayout;
        } else {
            if (templatesLayout.getVisibility() != View.VISIBLE) {
                super.onBackPressed();
                return;
            }
            view = templatesLayout;
        }
        view.setVisibility(View.GONE);
    }

    /**
     * Retrofit delivers its callbacks on the main thread, so fetchApiKey's callbacks run only
     * after onCreate returns. That is why categoryRecyclerView and searchLayout can be looked up
     * after the call starts. The main list's layout manager is set beforehand so buildSections can
     * attach its adapter.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature must be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_poster_cat);
        templatesLayout = findViewById(R.id.lay_templates);
        semiBoldTypeface = Typeface.createFromAsset(getAssets(), "font/Montserrat-SemiBold.ttf");
        mediumTypeface = Typeface.createFromAsset(getAssets(), "font/Montserrat-Medium.ttf");
        titleView = findViewById(R.id.txtTitle);
        titleView.setTypeface(getSemiBoldTypeface());
        preferences = new PreferenceClass(this);
        adLayout = (RelativeLayout) findViewById(R.id.rl_ad);
        // Ads load only when the device is online, the user has not subscribed, ad settings exist,
        // their full-screen ad count parses to at least 4 and their flag is "2". The same flag
        // value later routes the download callback through showAdOrContinue.
        if (ConnectionUtils.isConnected(this) && !Configure.loadBoolSubcribe(this) && AllConstants.advertise != null && 4 <= Integer.parseInt(AllConstants.advertise.getNoFullScreenAds()) && AllConstants.advertise.getFlag().equalsIgnoreCase("2")) {
            loadInterstitialAd();
            ShowBanerAd.loadBannerAd(this, adLayout);
        }
        sizePosition = getIntent().getIntExtra("sizeposition", 0);
        loadingView = (ProgressBar) findViewById(R.id.loading_view);
        loadingDialog = new Dialog(this, R.style.DialogTheme);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        fetchApiKey();
        // A null bundle means a fresh start rather than a restore, so orientation defaults to
        // portrait.
        if (bundle == null) {
            isPortrait = true;
        } else {
            isPortrait = bundle.getBoolean("orientation");
        }
        categoryRecyclerView = (RecyclerView) findViewById(R.id.rvCategoryName);
        searchLayout = (RelativeLayout) findViewById(R.id.rl_cat_search);
        searchIcon = (ImageView) findViewById(R.id.iv_cat_search);
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchLayout.setVisibility(View.VISIBLE);
            }
        });
        backButton = (ImageView) findViewById(R.id.iv_cat_sel);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Registers this activity with the subscription manager so purchase dialogs and callbacks
        // have a host.
        PosterApplication.getInstance().subscriptionManager.setActivity(this);
    }

    /**
     * Clears pending retries so no request starts after destruction, and dismisses a showing
     * progress dialog so its window is not leaked.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        retryHandler.removeCallbacksAndMessages(null);
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        releaseMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Hides the banner once a subscription is recorded, for example when returning from a
     * purchase.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Configure.loadBoolSubcribe(this)) {
            adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps isPortrait across recreation; onCreate reads the same "orientation" key.
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("orientation", isPortrait);
    }

    /**
     * Glide requires clearDiskCache off the main thread and clearMemory on it, which is why the
     * two calls run on different threads. OutOfMemoryError is caught together with exceptions. The
     * finalization and gc calls are only requests to the runtime.
     */
    public void releaseMemory() {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Glide.get(PosterCatActivity.this).clearDiskCache();
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            Glide.get(this).clearMemory();
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Gets a fresh key before each template download, then hands it to downloadPosterData along
     * with the ids. A missing body throws inside the try, which dismisses the progress dialog and
     * shows a toast. A network failure only dismisses the dialog, with no retry, unlike
     * fetchApiKey.
     */
    public void fetchPosterInfo(int catId, int subCatId) {


        ApiService apiService = ApiClient.getClient(Config.loadString(PosterCatActivity.this, "base_url")).create(ApiService.class);
        Call<PosterKey> call = apiService.getPosterKey(1);
        call.enqueue(new Callback<PosterKey>() {
            @Override
            public void onResponse(Call<PosterKey> call, Response<PosterKey> response) {
                try {
                    String key = response.body().getKey();
                    downloadPosterData(key, catId, subCatId);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    Toast.makeText(PosterCatActivity.this, R.string.load_err, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PosterKey> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    /**
     * Same key request as fetchPosterInfo, but it leads to loadCategories. A network failure
     * retries every 3000 ms for as long as the activity is alive. A response without a usable body
     * stops with a toast instead of retrying.
     */
    public void fetchApiKey() {

        ApiService apiService = ApiClient.getClient(Config.loadString(PosterCatActivity.this, "base_url")).create(ApiService.class);
        Call<PosterKey> call = apiService.getPosterKey(1);
        call.enqueue(new Callback<PosterKey>() {
            @Override
            public void onResponse(Call<PosterKey> call, Response<PosterKey> response) {
                try {
                    String key = response.body().getKey();
                    loadCategories(key);
                } catch (Exception e) {
                    e.printStackTrace();
                    loadingView.setVisibility(View.GONE);
                    Toast.makeText(PosterCatActivity.this, R.string.load_err, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PosterKey> call, Throwable t) {
                // try again after a pause, while the screen is there
                if (!isDestroyed())
                    retryHandler.postDelayed(() -> fetchApiKey(), 3000);
            }
        });
    }

    /**
     * Hides the banner and requests the templates of the last category stored by selectCategory.
     * Note that the ids are passed as subCatId first, then catId.
     */
    @Override
    public void onPurchaseComplete(int i) {
        Log.e("pcat", "===proTime==" + i);
        adLayout.setVisibility(View.GONE);
        requestTemplates(subCatId, catId);
    }

    /**
     * Appends the returned categories, builds the main list, then sets up the name list and the
     * search view. The order matters because setupSearch filters through categoryNameAdapter. A
     * null body or data list throws inside the try and ends in the error toast.
     */
    public void loadCategories(String key) {


        ApiService apiService = ApiClient.getClient(Config.loadString(PosterCatActivity.this, "base_url")).create(ApiService.class);
        Call<PosterWithList> call = apiService.getPosterList(key, 1, offset, ratio);
        call.enqueue(new Callback<PosterWithList>() {
            @Override
            public void onResponse(Call<PosterWithList> call, Response<PosterWithList> response) {
                try {
                    for (PosterDataList posterDataList : response.body().getData()) {
                        categories.add(posterDataList);
                    }
                    buildSections();
                    categoryNameAdapter = new CategoryNameAdapter(PosterCatActivity.this, categories);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                    categoryRecyclerView.setLayoutManager(layoutManager);
                    categoryRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    categoryRecyclerView.setAdapter(categoryNameAdapter);
                    setupSearch();
                } catch (Exception e) {
                    e.printStackTrace();
                    loadingView.setVisibility(View.GONE);
                    Toast.makeText(PosterCatActivity.this, R.string.load_err, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PosterWithList> call, Throwable t) {
                // Retries with the same key after 3000 ms instead of fetching a new one.
                if (!isDestroyed())
                    retryHandler.postDelayed(() -> loadCategories(key), 3000);
            }
        });
    }

    /**
     * Weak references, so this list never keeps a removed fragment in memory.
     */
    private List<WeakReference<Fragment>> fragmentRefs = new ArrayList<WeakReference<Fragment>>();

    /**
     * Hides the search panel and shows the templates panel. In one transaction, it removes any
     * fragment already under the "cat_list" tag and adds the new one, so a single template
     * fragment stays under that tag. commit throws if the activity's state was already saved; the
     * exception is caught, leaving the panel visible without the new fragment.
     */
    public void showCategoryFragment(ArrayList<PosterThumbFull> posters, int catId, String name, String ratio) {
        searchLayout.setVisibility(View.GONE);
        templatesLayout.setVisibility(View.VISIBLE);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        TemplatesSubFragment findFragmentByTag = (TemplatesSubFragment) supportFragmentManager.findFragmentByTag("cat_list");
        if (findFragmentByTag != null) {
            beginTransaction.remove(findFragmentByTag);

        }
        TemplatesSubFragment tempSubFragment = TemplatesSubFragment.newInstance(catId, posters, ratio);
        fragmentRefs.add(new WeakReference<Fragment>(tempSubFragment));
        beginTransaction.add(R.id.frameContainerSticker, tempSubFragment, "cat_list");

        try {
            beginTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a successful load, stores the ad and attaches callbacks that clear the field and call
     * openEditor when the ad is dismissed or fails to show. A failed load also clears the field,
     * so showAdOrContinue then opens the editor directly.
     */
    public void loadInterstitialAd() {
        InterstitialAd.load(this, AllConstants.advertise != null ? AllConstants.advertise.getAdmobIntertial() : "YOUR_ADMOB_INTERSTITIAL_ID", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                PosterCatActivity.this.interstitialAd = interstitialAd;
                Log.i("TAG", "onAdLoaded");
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        PosterCatActivity.this.interstitialAd = null;
                        openEditor();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        PosterCatActivity.this.interstitialAd = null;
                        openEditor();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i("TAG", loadAdError.getMessage());
                interstitialAd = null;
            }
        });
    }

    /**
     * Loads the template for the given ids and uses only the first entry in the returned data. It
     * collects image sources in a set order: the background first, then the sticker URLs that have
     * an image. downloadedStickers records the original position of each sticker that was queued.
     * After the download, the template is sent to the editor, directly or through the ad path.
     */
    public void downloadPosterData(String key, int catId, int subCatId) {

        ApiService apiService = ApiClient.getClient(Config.loadString(PosterCatActivity.this, "base_url")).create(ApiService.class);
        Call<PosterInfo> call = apiService.getPosterInfo(key, 1, catId, subCatId);
        call.enqueue(new Callback<PosterInfo>() {
            @Override
            public void onResponse(Call<PosterInfo> call, Response<PosterInfo> response) {
                try {
                    posterCoList = response.body().getData();
                    // An empty data list makes get(0) throw. The outer catch then dismisses the
                    // dialog without a toast.
                    textInfoList = posterCoList.get(0).getText_info();
                    stickerInfoList = posterCoList.get(0).getSticker_info();
                    PosterCo posterCo = posterCoList.get(0);
                    // Replaces the ratio field with this template's value.
                    ratio = posterCo.getRatio();

                    ArrayList<String> resources = new ArrayList<>();
                    ArrayList<Integer> downloadedStickers = new ArrayList<>();
                    resources.add(posterCo.getBack_image());
                    // Example: stickers with images "a", "" and "c" give resources [background,
                    // BASE_URL_STICKER+"a", BASE_URL_STICKER+"c"] and downloadedStickers [0, 2].
                    for (int position = 0; position < stickerInfoList.size(); position++) {
                        try {
                            // A sticker whose image is empty or null is skipped, and nothing is
                            // added to either list. This keeps resources and downloadedStickers
                            // aligned, offset by one for the background.
                            if (!stickerInfoList.get(position).getSt_image().equals("")) {
                                resources.add(AllConstants.BASE_URL_STICKER + stickerInfoList.get(position).getSt_image());
                                downloadedStickers.add(position);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A single folder inside the app's internal files directory. mkdir creates
                    // only this one level, which is enough because the files directory already
                    // exists.
                    File folder = new File(getFilesDir().getPath() + File.separator + "PosterResorces");
                    if (!folder.exists()) {
                        folder.mkdir();
                    }

                    // Queues the downloads into that folder. Both callbacks dismiss the progress
                    // dialog before doing anything else.
                    ImageDownloadManager.getInstance(getApplicationContext())
                            .addTask(new ImageDownloadManager.ImageDownloadTask(PosterCatActivity.this, ImageDownloadManager.Task.DOWNLOAD, resources, folder.getPath(), new ImageDownloadManager.Callback() {
                                @Override
                                public void onFailure(ImageDownloadManager.ImageSaveFailureReason imageSaveFailureReason) {
                                    Log.d(ImageDownloadManager.class.getSimpleName(), "Image save fail news " + imageSaveFailureReason);
                                    if (progressDialog != null && progressDialog.isShowing())
                                        progressDialog.dismiss();
                                }

                                @Override
                                public void onSuccess(ImageDownloadManager.ImageDownloadTask task, ArrayList<String> successList) {
                                    if (progressDialog != null && progressDialog.isShowing())
                                        progressDialog.dismiss();

                                    Log.d(ImageDownloadManager.class.getSimpleName(), "Image save success news ");
                                    // The first downloaded path is the background, the rest belong in order to the stickers that have an image
                                    for (int index = 0; index < successList.size(); index++) {
                                        try {
                                            // With the earlier example, index 2 maps to
                                            // downloadedStickers.get(1), which is 2, so the third
                                            // sticker receives the third saved path. A failure for
                                            // one index is caught, and the remaining paths are
                                            // still applied.
                                            if (index == 0)
                                                posterCoList.get(index).setBack_image(successList.get(index));
                                            else
                                                stickerInfoList.get(downloadedStickers.get(index - 1)).setSt_image(successList.get(index));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    Intent intent;
                                    // With no ad settings, an ad already shown, or an active
                                    // subscription, the editor opens at once. Otherwise, flag "2"
                                    // goes through showAdOrContinue, and any other flag opens the
                                    // editor directly as well. The extras built here must match
                                    // the ones in openEditor.
                                    if (AllConstants.advertise == null || adShown || Configure.loadBoolSubcribe(PosterCatActivity.this)) {
                                        intent = new Intent(PosterCatActivity.this, EditPosterActivity.class);
                                        intent.putParcelableArrayListExtra("template", posterCoList);
                                        intent.putParcelableArrayListExtra("text", textInfoList);
                                        intent.putParcelableArrayListExtra("sticker", stickerInfoList);
                                        intent.putExtra("profile", "Background");
                                        intent.putExtra("catId", 1);
                                        intent.putExtra("loadUserFrame", false);
                                        intent.putExtra("sizeposition", sizePosition);
                                        intent.putExtra("Temp_Type", "MY_TEMP");
                                        startActivity(intent);
                                        return;
                                    }
                                    else if (AllConstants.advertise.getFlag().equalsIgnoreCase("2")) {
                                        showAdOrContinue();
                                        return;
                                    }
                                    intent = new Intent(PosterCatActivity.this, EditPosterActivity.class);
                                    intent.putParcelableArrayListExtra("template", posterCoList);
                                    intent.putParcelableArrayListExtra("text", textInfoList);
                                    intent.putParcelableArrayListExtra("sticker", stickerInfoList);
                                    intent.putExtra("profile", "Background");
                                    intent.putExtra("catId", 1);
                                    intent.putExtra("loadUserFrame", false);
                                    intent.putExtra("sizeposition", sizePosition);
                                    intent.putExtra("Temp_Type", "MY_TEMP");
                                    startActivity(intent);
                                }
                            }));
                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<PosterInfo> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    /**
     * Reads the template lists stored by downloadPosterData, so it works only after a template
     * download has succeeded. Ad callbacks call it later, when those fields still hold the last
     * downloaded template. Keep its extras in step with the direct launches in the download
     * callback.
     */
    void openEditor() {
        Intent intent = new Intent(PosterCatActivity.this, EditPosterActivity.class);
        intent.putParcelableArrayListExtra("template", posterCoList);
        intent.putParcelableArrayListExtra("text", textInfoList);
        intent.putParcelableArrayListExtra("sticker", stickerInfoList);
        intent.putExtra("profile", "Background");
        intent.putExtra("catId", 1);
        intent.putExtra("loadUserFrame", false);
        intent.putExtra("sizeposition", sizePosition);
        intent.putExtra("Temp_Type", "MY_TEMP");
        startActivity(intent);
    }

    /**
     * Resets adShown and shows the blocking progress dialog before any network call. The dialog
     * exists in time for every dismiss path in the callbacks. The ids arrive as subCatId, catId
     * but are passed to fetchPosterInfo as catId, subCatId.
     */
    public void requestTemplates(int subCatId, int catId) {
        adShown = Boolean.FALSE;
        showProgressDialog();
        fetchPosterInfo(catId, subCatId);
    }

    /**
     * Filled by buildSections with one entry per section and passed to CategoryListAdapter.
     */
    private int[] spanSizes;

    /**
     * onCreate uses this font for the title.
     */
    public Typeface getSemiBoldTypeface() {
        return semiBoldTypeface;
    }
}

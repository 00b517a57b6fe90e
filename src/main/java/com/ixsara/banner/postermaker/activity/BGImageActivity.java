/*
 * Lets the user pick a poster background from a bundled or downloaded thumbnail, a solid colour,
 * the gallery or the camera, and sends every one of these through the uCrop cropper before opening
 * EditPosterActivity. At startup it loads thumbnail categories over Retrofit into a RecyclerView.
 * Choosing a category pushes a CategoryFragment, and item picks come back through onItemSelected.
 * Gallery and camera results arrive in onActivityResult and go on to the cropper; the crop result
 * fills outputUri, cropWidth, cropHeight and ratio, which openEditPoster reads later. When the
 * advertise flag is "2" and the user is not subscribed, an interstitial may be shown first, and
 * the editor then opens from the ad's dismiss or failure callback.
 */
package com.ixsara.banner.postermaker.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixsara.banner.postermaker.PosterApplication;
import com.ixsara.banner.postermaker.R;
import com.ixsara.banner.postermaker.googleAds.ShowBanerAd;
import com.ixsara.banner.postermaker.pojoclass.Advertise;
import com.ixsara.banner.postermaker.pojoclass.BackgroundImage;
import com.ixsara.banner.postermaker.pojoclass.MainBG;
import com.ixsara.banner.postermaker.pojoclass.Snap;
import com.ixsara.banner.postermaker.pojoclass.ThumbBG;
import com.ixsara.banner.postermaker.utils.AllConstants;
import com.ixsara.banner.postermaker.utils.Config;
import com.ixsara.banner.postermaker.utils.Configure;
import com.ixsara.banner.postermaker.utils.PreferenceClass;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

import com.android.volley.VolleyError;

import com.android.volley.toolbox.ImageRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.poster.ui.CategoryAdapter;

import poster.fragments.CategoryFragment;

import listeners.OnFontChangeListener;

import api.ApiClient;

import network.ConnectionUtils;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Handles its own clicks for the four header buttons wired in bindViews, and receives background
 * picks through the onItemSelected override.
 */
public class BGImageActivity extends BaseActivity implements View.OnClickListener, OnFontChangeListener {
    private RecyclerView recyclerView;
    /**
     * The thumbnail response replaces this list wholesale. openCategory indexes it by list
     * position, so it must keep the same order as the Snap items that setupCategoryAdapter builds
     * from it.
     */
    ArrayList<MainBG> mainBackgrounds = new ArrayList<>();
    /**
     * Target file for the camera capture. It is saved across recreation through
     * onSaveInstanceState so that the 9062 result can still find it.
     */
    private File cameraFile;
    float screenHeight, screenWidth;
    InterstitialAd interstitialAd;
    private ImageView backButton, colorPickerButton, galleryButton, cameraButton;
    private TextView titleText;
    private int defaultColor = Color.parseColor("#4149b6");
    private CategoryAdapter adapter;
    /**
     * Holds a weak reference to each CategoryFragment created, so this list does not keep removed
     * fragments alive.
     */
    private List<WeakReference<Fragment>> fragments = new ArrayList<>();
    private ProgressBar loadingView;
    private ProgressDialog progressDialog;
    /**
     * outputUri, cropWidth, cropHeight and ratio hold the last crop result. handleCropResult
     * writes them and openEditPoster reads them, possibly later from an ad callback.
     */
    private Uri outputUri;
    private int cropWidth;
    private int cropHeight;
    private String ratio;
    private PreferenceClass preferences;

    /**
     * The dialog starts from defaultColor. onOk hands the chosen int colour to cropColorImage, and
     * cancelling leaves the screen unchanged. hasAlpha decides whether the dialog offers
     * transparency; onClick passes false.
     */
    private void openColorPicker(boolean hasAlpha) {
        AmbilWarnaDialog ambilWarnaDialog = new AmbilWarnaDialog(this, this.defaultColor, hasAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                BGImageActivity.this.cropColorImage(color);
            }
        });
        ambilWarnaDialog.show();
    }

    /**
     * Must run after setContentView, because every findViewById here targets activity_bg_image.
     * The colour button is made visible explicitly, and all four buttons route to onClick.
     */
    private void bindViews() {
        this.backButton = findViewById(R.id.btn_back);
        this.titleText = findViewById(R.id.txtTitle);
        this.colorPickerButton = findViewById(R.id.btnColorPicker);
        this.galleryButton = findViewById(R.id.btnGalleryPicker);
        this.cameraButton = findViewById(R.id.btnTakePicture);
        this.titleText.setText("Background");
        this.colorPickerButton.setVisibility(View.VISIBLE);
        this.titleText.setTypeface(getAppTypeface());
        this.backButton.setOnClickListener(this);
        this.colorPickerButton.setOnClickListener(this);
        this.galleryButton.setOnClickListener(this);
        this.cameraButton.setOnClickListener(this);
    }

    /**
     * Requests thumbnail categories with argument 1. If the response body is null, getThumbnail_bg
     * throws; the catch forwards that to onFailure, which hides the spinner and shows the load
     * error instead of leaving the list loading.
     */
    private void loadThumbnails() {
        api.PosterService posterService = ApiClient.getClient(AllConstants.BASE_URL_POSTER).create(api.PosterService.class);
        posterService.getThumbnails(1).enqueue(new Callback<ThumbBG>() {
            @Override
            public void onFailure(Call<ThumbBG> call, Throwable th) {
                BGImageActivity.this.loadingView.setVisibility(View.GONE);
                Toast.makeText(BGImageActivity.this, R.string.load_err, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<ThumbBG> call, Response<ThumbBG> response) {
                if (response != null) {
                    try {
                        BGImageActivity.this.mainBackgrounds = response.body().getThumbnail_bg();
                        BGImageActivity.this.setupCategoryAdapter();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        onFailure(call, ex);
                    }
                }
            }
        });
    }

    /**
     * Reads the cropped file and its pixel size from uCrop's result intent; for example, a 720 by
     * 960 crop gives ratio "720:960". These fields are stored before any branching because
     * showAdThenEdit, and the ad callbacks behind it, call openEditPoster later and read them from
     * the fields, not from the intent.
     */
    private void handleCropResult(Intent data) {
        outputUri = UCrop.getOutput(data);
        cropWidth = UCrop.getOutputImageWidth(data);
        cropHeight = UCrop.getOutputImageHeight(data);
        ratio = cropWidth + ":" + cropHeight;
        try {
            Advertise advertise = AllConstants.advertise;
            // Flag "2" routes through the interstitial path. Any other flag, or no advertise
            // object at all, opens the editor at once with the same extras openEditPoster uses. If
            // getFlag returns null, the call throws into the catch below, which only logs, so the
            // user stays on this screen.
            if (advertise != null) {
                if (advertise.getFlag().equalsIgnoreCase("2")) {
                    showAdThenEdit();
                    return;
                }
                if (this.outputUri != null) {
                    Intent intent = new Intent(this, EditPosterActivity.class);
                    intent.putExtra("ratio", ratio);
                    intent.putExtra("loadUserFrame", true);
                    intent.putExtra("profile", this.outputUri.toString());
                    intent.putExtra("hex", "");
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "Image Not Retrived", Toast.LENGTH_SHORT).show();
                }
            } else if (this.outputUri != null) {
                Intent intent = new Intent(this, EditPosterActivity.class);
                intent.putExtra("ratio", ratio);
                intent.putExtra("loadUserFrame", true);
                intent.putExtra("profile", this.outputUri.toString());
                intent.putExtra("hex", "");
                startActivity(intent);
            } else {
                Toast.makeText(this, "Image Not Retrived", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Removes any fragment already shown under the tag in the same transaction that adds the new
     * one, so a new pick swaps it out. Adding to the back stack lets the back button pop it and
     * reveal the category list again.
     */
    private void showCategoryFragment(ArrayList<BackgroundImage> list) {
        String FRAG_CATEGORY = "back_category_frgm";
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        CategoryFragment fragment = (CategoryFragment) fm.findFragmentByTag(FRAG_CATEGORY);
        if (fragment != null) {
            transaction.remove(fragment);
        }
        CategoryFragment categoryFragment = CategoryFragment.newInstance(list);
        fragments.add(new WeakReference<>(categoryFragment));
        transaction.setCustomAnimations(R.anim.push_left_in_no_alpha, R.anim.push_left_out_no_alpha);
        transaction.add(R.id.frameContainerBackground, categoryFragment, FRAG_CATEGORY);
        transaction.addToBackStack(FRAG_CATEGORY);
        // commit throws IllegalStateException if the activity state has already been saved. The
        // exception is only logged, so the fragment is simply not shown.
        try {
            transaction.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called from the Retrofit callback once mainBackgrounds is filled. It builds one Snap of type
     * 1 per category in list order, so adapter position i matches the mainBackgrounds index i that
     * openCategory uses. An empty list gives an empty adapter with the spinner hidden.
     */
    private void setupCategoryAdapter() {
        this.loadingView.setVisibility(View.GONE);
        this.adapter = new CategoryAdapter(this, 1);
        for (int i = 0; i < this.mainBackgrounds.size(); i++) {
            this.adapter.addItem(new Snap(1, mainBackgrounds.get(i).getCategory_name(), mainBackgrounds.get(i).getCategory_list()));
        }
        recyclerView.setAdapter(adapter);
    }

    // Fills a bitmap with the picked colour and sends it to the cropper
    private void cropColorImage(int color) {
        Uri uri = null;
        // The canvas is a fixed 720 by 1280. The cropper then trims it to the chosen ratio; a 3:4
        // crop can cover at most 720 by 960 of it.
        Bitmap scaledBitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        scaledBitmap.eraseColor(color);
        try {
            // The bg folder under internal files is created if absent. mkdir makes only that one
            // level, which is enough because getFilesDir already exists.
            File dirFile = new File(getFilesDir().getPath() + "/bg/");
            if (!dirFile.exists()) {
                dirFile.mkdir();
            }
            // The same file name is reused, so each new colour overwrites the previous one. The
            // bitmap is written as JPEG at quality 100.
            File file = new File(dirFile, "tempcolor.png");
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
                uri = Uri.fromFile(file);
            } catch (IOException e) {
                if (out != null)
                    try {
                        out.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
            }
            // uri stays null if writing the file failed, and in that case no cropper opens.
            if (uri != null) {
                // A timestamped destination name gives each crop its own file in internal storage.
                String destinationFileName = "SampleCropImage" + System.currentTimeMillis() + ".png";
                Uri resulturi = Uri.fromFile(new File(getFilesDir(), destinationFileName));

                UCrop.Options options = new UCrop.Options();
                // The first argument is the index of the ratio selected at first, here 4, which is
                // "3:4". The same eight ratios are offered wherever this activity starts the
                // cropper.
                options.setAspectRatioOptions(4, new AspectRatio("1:1", 1.0f, 1.0f), new AspectRatio("3:2", 3.0f, 2.0f), new AspectRatio("2:3", 2.0f, 3.0f), new AspectRatio("4:3", 4.0f, 3.0f), new AspectRatio("3:4", 3.0f, 4.0f), new AspectRatio("16:9", 16.0f, 9.0f), new AspectRatio("5:4", 5.0f, 4.0f), new AspectRatio("4:5", 4.0f, 5.0f));
                UCrop.of(uri, resulturi)
                        .withOptions(options)
                        .start(BGImageActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives a pick from the category list. A url equal to the literal string "null" means a
     * bundled drawable, found by category prefix and 1-based position. Any other url goes to
     * downloadImage, which opens the cropper itself, so uri stays null here and the crop block
     * below is skipped.
     */
    @Override
    public void onItemSelected(int position, int category, String url, String extra) {
        Bitmap bitmap = null;
        int fontResourceID = 1;
        Uri uri = null;
        try {
            // Each category has its own drawable name prefix
            if (category == 0) {
                // For example, category 1 with position 0 looks up drawable "bo1". getIdentifier
                // returns 0 when no drawable has that name. A category outside 0 to 14 keeps the
                // initial value 1.
                fontResourceID = getResources().getIdentifier("b" + String.valueOf(position + 1), "drawable", getPackageName());
            } else if (category == 1) {
                fontResourceID = getResources().getIdentifier("bo" + String.valueOf(position + 1), "drawable", getPackageName());
            } else if (category == 2) {
                fontResourceID = getResources().getIdentifier("br" + String.valueOf(position + 1), "drawable", getPackageName());
            } else if (category == 3) {
                fontResourceID = getResources().getIdentifier("c" + String.valueOf(position + 1), "drawable", getPackageName());
            } else if (category == 4) {
                fontResourceID = getResources().getIdentifier("ch" + String.valueOf(position + 1), "drawable", getPackageName());
            } else if (category == 5) {
                fontResourceID = getResources().getIdentifier("d" + String.valueOf(position + 1), "drawable", getPackageName());
            } else if (category == 6) {
                fontResourceID = getResources().getIdentifier("f" + String.valueOf(position + 1), "drawable", getPackageName());
            } else if (category == 7) {
                fontResourceID = getResources().getIdentifier("fl" + String.valueOf(position + 1), "drawable", getPackageName());
            } else if (category == 8) {
                fontResourceID = getResources().getIdentifier("g" + String.valueOf(position + 1), "drawable", getPackageName());
            } else if (category == 9) {
                fontResourceID = getResources().getIdentifier("h" + String.valueOf(position + 1), "drawable", getPackageName());
            } else if (category == 10) {
                fontResourceID = getResources().getIdentifier("l" + String.valueOf(position + 1), "drawable", getPackageName());
            } else if (category == 11) {
                fontResourceID = getResources().getIdentifier("w" + String.valueOf(position + 1), "drawable", getPackageName());
            } else if (category == 12) {
                fontResourceID = getResources().getIdentifier("wo" + String.valueOf(position + 1), "drawable", getPackageName());
            } else if (category == 13) {
                fontResourceID = getResources().getIdentifier("f" + String.valueOf(position + 1), "drawable", getPackageName());
            } else if (category == 14) {
                fontResourceID = getResources().getIdentifier("m" + String.valueOf(position + 1), "drawable", getPackageName());
            }
            // A null url throws here, and the outer catch only logs it, so nothing opens.
            if (url.equals("null")) {
                bitmap = BitmapFactory.decodeResource(getResources(), fontResourceID);
                String path = preferences.getString(AllConstants.sdcardPath);
                FileOutputStream out = null;
                // The drawable is cached as sdcardPath/bg<category>/<position>; the case above
                // gives .../bg1/0. Once that file exists, later picks reuse it and skip the write,
                // though the bitmap is still decoded first.
                File dirFile = new File(path + "/bg" + category + "/");
                String fileName = String.valueOf(position);
                File file = new File(dirFile, fileName);
                if (!file.exists()) {
                    try {
                        if (!dirFile.exists())
                            dirFile.mkdirs();
                        out = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.close();
                        uri = Uri.fromFile(file);
                    } catch (IOException e) {
                        if (out != null)
                            try {
                                out.close();
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                    }
                } else
                    uri = Uri.fromFile(file);
            } else downloadImage(url);

            if (uri != null) {
                String destinationFileName = "SampleCropImage" + System.currentTimeMillis() + ".png";
                Uri resulturi = Uri.fromFile(new File(getFilesDir(), destinationFileName));
                UCrop.Options options = new UCrop.Options();
                options.setAspectRatioOptions(4, new AspectRatio("1:1", 1.0f, 1.0f), new AspectRatio("3:2", 3.0f, 2.0f), new AspectRatio("2:3", 2.0f, 3.0f), new AspectRatio("4:3", 4.0f, 3.0f), new AspectRatio("3:4", 3.0f, 4.0f), new AspectRatio("16:9", 16.0f, 9.0f), new AspectRatio("5:4", 5.0f, 4.0f), new AspectRatio("4:5", 4.0f, 5.0f));
                UCrop.of(uri, resulturi)
                        .withOptions(options)
                        .start(BGImageActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the ad unit from advertise when present, otherwise the fixed id written here. The
     * loaded ad is kept in interstitialAd. Both the dismiss and the show-failure callbacks clear
     * it, so each ad is shown at most once, and then call openEditPoster; this is how the editor
     * opens after an ad started by showAdThenEdit.
     */
    public void loadInterstitialAd() {
        Advertise advertise = AllConstants.advertise;
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(BGImageActivity.this, advertise != null ? advertise.getAdmobIntertial() : "ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("TAG", loadAdError.getMessage());
                // A failed load leaves the field null, so showAdThenEdit falls back to opening the
                // editor directly and requests a new ad.
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {

                BGImageActivity.this.interstitialAd = interstitialAd;
                Log.i("TAG", "onAdLoaded");

                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        BGImageActivity.this.interstitialAd = null;
                        openEditPoster();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        BGImageActivity.this.interstitialAd = null;
                        openEditPoster();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                    }
                });
            }
        });
    }

    /**
     * Makes three independent checks. 9072 (gallery, set in onClick) crops the returned content
     * uri. 9062 (camera) crops cameraFile through the same FileProvider authority used when
     * capturing. UCrop.REQUEST_CROP hands the finished crop to handleCropResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 9072) {
            try {
                String destinationFileName = "SampleCropImage" + System.currentTimeMillis() + ".png";
                Uri resulturi = Uri.fromFile(new File(getFilesDir(), destinationFileName));
                UCrop.Options options = new UCrop.Options();
                options.setAspectRatioOptions(4, new AspectRatio("1:1", 1.0f, 1.0f), new AspectRatio("3:2", 3.0f, 2.0f), new AspectRatio("2:3", 2.0f, 3.0f), new AspectRatio("4:3", 4.0f, 3.0f), new AspectRatio("3:4", 3.0f, 4.0f), new AspectRatio("16:9", 16.0f, 9.0f), new AspectRatio("5:4", 5.0f, 4.0f), new AspectRatio("4:5", 4.0f, 5.0f));
                UCrop.of(data.getData(), resulturi)
                        .withOptions(options)
                        .start(BGImageActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (resultCode == RESULT_OK && requestCode == 9062) {
            try {
                String destinationFileName = "SampleCropImage" + System.currentTimeMillis() + ".png";
                Uri resulturi = Uri.fromFile(new File(getFilesDir(), destinationFileName));
                UCrop.Options options = new UCrop.Options();
                options.setAspectRatioOptions(4, new AspectRatio("1:1", 1.0f, 1.0f), new AspectRatio("3:2", 3.0f, 2.0f), new AspectRatio("2:3", 2.0f, 3.0f), new AspectRatio("4:3", 4.0f, 3.0f), new AspectRatio("3:4", 3.0f, 4.0f), new AspectRatio("16:9", 16.0f, 9.0f), new AspectRatio("5:4", 5.0f, 4.0f), new AspectRatio("4:5", 4.0f, 5.0f));
                // cameraFile is set in onClick or, after recreation, restored from saved state in
                // onCreate.
                UCrop.of(FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", this.cameraFile), resulturi)
                        .withOptions(options)
                        .start(BGImageActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            handleCropResult(data);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Toast.makeText(this, UCrop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Back and colour return early. Gallery and camera only choose the intent and request code,
     * then share the startActivityForResult call at the end. Any other id returns without starting
     * anything.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        int requestCode = -1;
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                return;
            case R.id.btnColorPicker:
                BGImageActivity.this.openColorPicker(false);
                return;
            case R.id.btnGalleryPicker:
                Intent galleryIntent = new Intent();
                galleryIntent.setType("image/*");
                galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
                intent = Intent.createChooser(galleryIntent, getString(R.string.select_picture));
                requestCode = 9072;
                break;
            case R.id.btnTakePicture:
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The capture target is a fixed hidden file in internal storage, handed to the
                // camera app through FileProvider with the package name plus ".provider" as
                // authority. Each capture overwrites it.
                this.cameraFile = new File(getFilesDir(), ".temp.jpg");
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", this.cameraFile));
                intent = cameraIntent;
                requestCode = 9062;
                break;
            default:
                return;
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate and before the content view is
        // attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bg_image);
        Config.SaveInt("flow", 1, this);
        bindViews();

        loadingView = findViewById(R.id.loading_view);
        recyclerView = findViewById(R.id.background_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        preferences = new PreferenceClass(this);
        // Restores the camera target saved in onSaveInstanceState, so a 9062 result delivered to a
        // recreated activity still has a file to crop.
        if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
            cameraFile = new File(savedInstanceState.getString("cameraFile"));
        }

        // Ads load only when the device is online, the user is not subscribed and the advertise
        // flag is "2". The interstitial is preloaded here so it can be ready when showAdThenEdit
        // runs.
        if (ConnectionUtils.isConnected(this)) {
            if (!Configure.loadBoolSubcribe(this)) {
                Advertise advertise = AllConstants.advertise;
                if (advertise != null) {
                    if (advertise.getFlag().equalsIgnoreCase("2")) {
                        loadInterstitialAd();
                        ShowBanerAd.loadBannerAd(this, findViewById(R.id.rl_ad));
                    }
                }
            }
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // Thumbnails load last, after loadingView and recyclerView are bound, because the
        // callbacks use both.
        loadThumbnails();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getPath());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseMemory();
    }

    /**
     * Glide's disk cache is cleared on a new background thread, because Glide requires that call
     * off the main thread; clearMemory runs here on the main thread, as Glide requires. Errors,
     * including OutOfMemoryError, are only logged. The finalization and gc calls afterwards only
     * request a collection.
     */
    public void releaseMemory() {
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Glide.get(BGImageActivity.this).clearDiskCache();
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
            Glide.get(this).clearMemory();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Shows the categories of the mainBackgrounds item at position; type is not used.
     */
    public void openCategory(int position, String type) {
        showCategoryFragment(mainBackgrounds.get(position).getCategory_list());
    }

    // Downloads the image, stores it locally and opens it in the cropper
    public void downloadImage(String url) {
        // The dialog cannot be cancelled by the user; both the success listener and the error
        // listener dismiss it.
        this.progressDialog = new ProgressDialog(BGImageActivity.this);
        this.progressDialog.setMessage(getResources().getString(R.string.plzwait));
        progressDialog.setCancelable(false);
        progressDialog.show();
        File filesDir = getFilesDir();

        // A max width and height of 0 tell Volley to decode at full size, and a null decode config
        // leaves the default in place.
        final ImageRequest imageRequest = new ImageRequest(url,
                new com.android.volley.Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        try {
                            progressDialog.dismiss();
                            try {
                                // Each download overwrites the same localFileName.png, written as
                                // PNG. The stream is closed in finally even if compress throws.
                                File file = new File(filesDir, "localFileName.png");
                                FileOutputStream stream = new FileOutputStream(file);
                                try {
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                    stream.flush();
                                } finally {
                                    stream.close();
                                }
                                try {
                                    Uri sourceuri = Uri.fromFile(file);
                                    String destinationFileName = "SampleCropImage" + System.currentTimeMillis() + ".png";
                                    Uri resulturi = Uri.fromFile(new File(getFilesDir(), destinationFileName));
                                    UCrop.Options options = new UCrop.Options();
                                    options.setAspectRatioOptions(4, new AspectRatio("1:1", 1.0f, 1.0f), new AspectRatio("3:2", 3.0f, 2.0f), new AspectRatio("2:3", 2.0f, 3.0f), new AspectRatio("4:3", 4.0f, 3.0f), new AspectRatio("3:4", 3.0f, 4.0f), new AspectRatio("16:9", 16.0f, 9.0f), new AspectRatio("5:4", 5.0f, 4.0f), new AspectRatio("4:5", 4.0f, 5.0f));
                                    UCrop.of(sourceuri, resulturi)
                                            .withOptions(options)
                                            .start(BGImageActivity.this);
                                } catch (NullPointerException npe) {
                                    npe.printStackTrace();
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 0, 0, null,
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or decode error only the dialog is dismissed: no message is
                        // shown and no cropper opens.
                        progressDialog.dismiss();
                    }
                });
        PosterApplication.getInstance().addToRequestQueue(imageRequest);
    }

    /**
     * Passes the crop as a uri string under profile, its size under ratio, loadUserFrame as true
     * and an empty hex. A null outputUri, as when no crop has finished, shows a toast instead.
     */
    void openEditPoster() {
        if (outputUri != null) {
            Intent intent = new Intent(this, EditPosterActivity.class);
            intent.putExtra("ratio", ratio);
            intent.putExtra("loadUserFrame", true);
            intent.putExtra("profile", outputUri.toString());
            intent.putExtra("hex", "");
            startActivity(intent);
        } else {
            Toast.makeText(this, "Image Not Retrived", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Subscribers go straight to the editor. Otherwise a loaded interstitial is shown and the
     * editor opens from its dismiss or failure callback. With no ad loaded, a new load starts for
     * the next time and the editor opens immediately.
     */
    void showAdThenEdit() {
        if (!Configure.loadBoolSubcribe(this)) {
            if (interstitialAd != null) {
                interstitialAd.show(this);
                return;
            } else {
                loadInterstitialAd();
            }
        }
        openEditPoster();
    }

}

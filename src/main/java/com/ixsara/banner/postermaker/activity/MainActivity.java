/*
 * Runs the app's home screen: it binds four action cards plus privacy and Pro rows, runs a
 * three-page banner, and, for users who are not subscribed, may show a native ad and then the
 * in-app subscription dialog one second later. A click on any card goes through a runtime
 * permission check. Only when every requested permission is granted are the sticker folders
 * created and the matching screen started. Back opens a custom exit dialog instead of finishing.
 * The force-update check started at the end of onCreate reports back through onUpdateNeeded, and a
 * completed purchase reaches onPurchaseComplete, which hides the ad container.
 */
package com.ixsara.banner.postermaker.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.ixsara.banner.postermaker.PosterApplication;
import com.ixsara.banner.postermaker.R;
import com.ixsara.banner.postermaker.googleAds.NativeAdAdmob;
import com.ixsara.banner.postermaker.pojoclass.Advertise;
import com.ixsara.banner.postermaker.utils.AllConstants;
import com.ixsara.banner.postermaker.utils.Configure;
import com.ixsara.banner.postermaker.utils.ForceUpdateChecker;
import com.ixsara.banner.postermaker.utils.PreferenceClass;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import it.chengdazhi.decentbanner.DecentBanner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.purchase.OnSeekChangeListener;
import network.ConnectionUtils;

public class MainActivity extends BaseActivity implements View.OnClickListener, ForceUpdateChecker.OnUpdateNeededListener, OnSeekChangeListener {
    private CardView createCard, templatesCard, editCard, saveCard;
    DecentBanner decentBanner;
    /**
     * Banner pages and their captions, filled in onCreate with three entries each and matched by
     * index.
     */
    private List<String> title;
    private List<View> views;
    FrameLayout nativeAdContainer;
    public static ArrayList sharedItems;

    LinearLayout privacyLayout;
    LinearLayout proLayout;

    /**
     * Created afresh on every createStorageFolders call and used only there to record the sticker
     * root path.
     */
    private PreferenceClass preferenceClass;

    /**
     * Must run after setContentView, because each lookup reads the inflated layout; all six
     * clickable views share this activity as their listener, so onClick tells them apart by id.
     */
    private void bindViews() {
        createCard = (CardView) findViewById(R.id.btn_create);
        templatesCard = (CardView) findViewById(R.id.btn_templates);
        editCard = (CardView) findViewById(R.id.btn_edit);
        saveCard = (CardView) findViewById(R.id.btn_save);
        privacyLayout = (LinearLayout) findViewById(R.id.llPrivacy);
        proLayout = (LinearLayout) findViewById(R.id.llPro);
        nativeAdContainer = findViewById(R.id.native_ad_container);

        editCard.setOnClickListener(this);
        templatesCard.setOnClickListener(this);
        createCard.setOnClickListener(this);
        saveCard.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        proLayout.setOnClickListener(this);
    }

    /**
     * Required by OnSeekChangeListener; the product count is ignored on this screen.
     */
    @Override
    public void onProductsReady(int i) {

    }

    @Override
    public void onBackPressed() {

        // Back never finishes the activity directly; the exit dialog decides whether to end the
        // process or stay.
        showExitDialog();

    }

    @Override
    public void onClick(final View view) {
        // the policy and Pro need no storage or camera permission
        switch (view.getId()) {
            case R.id.llPrivacy:
                startActivity(new Intent(MainActivity.this, PrivacyPolicyActivity.class));
                return;
            case R.id.llPro:
                if (!Configure.loadBoolSubcribe(MainActivity.this)) {
                    PosterApplication.getInstance().subscriptionManager.setActivity(MainActivity.this);
                    PosterApplication.getInstance().subscriptionManager.showInAppDialog();
                } else {
                    Toast.makeText(MainActivity.this, "You are already subscribed to Pro", Toast.LENGTH_SHORT).show();
                }
                return;
        }

        // The permission set depends on the platform level: from TIRAMISU on, READ_MEDIA_IMAGES
        // replaces the read/write external storage pair, and CAMERA is requested on every level;
        // the empty initial array is always replaced by one of the two branches.
        String[] STORAGE_PERMISSIONS = new String[]{};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            STORAGE_PERMISSIONS = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA};
        } else {
            STORAGE_PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        }

        // Dexter reports once for the whole set; onSameThread delivers the callbacks on the thread
        // that called check, here the UI thread, so startActivity can be called straight from
        // them.
        Dexter.withContext(this)
                .withPermissions(STORAGE_PERMISSIONS)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // Navigation happens only on a full grant, so a partial grant starts
                        // nothing; the captured view's id picks the target screen after the result
                        // arrives.
                        if (report.areAllPermissionsGranted()) {
                            createStorageFolders();
                            switch (view.getId()) {
                                case R.id.btn_create:
                                    startActivity(new Intent(MainActivity.this, BGImageActivity.class));
                                    break;
                                case R.id.btn_edit:
                                    startActivity(new Intent(MainActivity.this, WorkDesignActivity.class));
                                    break;
                                case R.id.btn_save:
                                    startActivity(new Intent(MainActivity.this, WorkPosterActivity.class));
                                    break;
                                case R.id.btn_templates:
                                    startActivity(new Intent(MainActivity.this, PosterCatActivity.class));
                                    break;
                            }
                        }

                        // A permanently denied permission can no longer be requested by the app,
                        // so this dialog sends the user to the system settings instead.
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            showPermissionDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing at once shows the system prompt again with no in-app
                        // explanation first.
                        token.continuePermissionRequest();
                    }
                }).withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError error) {
                // Any Dexter error only produces a short toast; no screen is started.
                Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
            }
        })
                .onSameThread()
                .check();
    }

    /**
     * Builds a hidden sticker tree under the public DCIM directory: the sticker root, bg and font
     * folders, 29 cat folders (cat0 to cat28) and 11 art folders (art0 to art10). mkdirs also
     * creates missing parents, so the first call builds the whole path, and the exists checks turn
     * later calls into lookups only.
     */
    private void createStorageFolders() {
        preferenceClass = new PreferenceClass(this);

        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/.Save Sticker Stickers/sticker");
        if (!file.exists()) file.mkdirs();

        File bgFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/.Save Sticker Stickers/sticker/bg");
        if (!bgFolder.exists()) bgFolder.mkdirs();

        File fontFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/.Save Sticker Stickers/sticker/font");
        if (!fontFolder.exists()) fontFolder.mkdirs();

        for (int i = 0; i < 29; i++) {
            File catFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/.Save Sticker Stickers/sticker/cat" + i);
            if (!catFolder.exists()) catFolder.mkdirs();
        }
        for (int i = 0; i < 11; i++) {
            File artFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/.Save Sticker Stickers/sticker/art" + i);
            if (!artFolder.exists()) artFolder.mkdirs();
        }

        // Stores the sticker folder path, not the DCIM root, under the sdcardPath key.
        preferenceClass.putString(AllConstants.sdcardPath, file.getPath());
    }

    /**
     * Opens this app's system details page, addressed by a package: URI built from the current
     * package name; request code 101 tags the result.
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", this.getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    /**
     * NEW_TASK lets the viewer open in its own task; the URL is parsed as given.
     */
    private void openLink(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void showExitDialog() {
        // The content view is passed only so the inflated layout gets proper layout params; attach
        // is false, and the builder takes the view through setView.
        ViewGroup viewGroup = findViewById(android.R.id.content);
        //then we will inflate the custom alert dialog xml that we created
        View dialogView = LayoutInflater.from(this).inflate(R.layout.exit_dialog, viewGroup, false);
        //Now we need an AlertDialog.Builder object
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        Button cancel = dialogView.findViewById(R.id.btnCancelDialog);
        Button backWork = dialogView.findViewById(R.id.btnBackWork);
        RelativeLayout rv_f = dialogView.findViewById(R.id.rv_lay);
        // The rv_lay section of the exit layout is hidden before the dialog is built.
        rv_f.setVisibility(View.GONE);
        builder.setView(dialogView);
        final androidx.appcompat.app.AlertDialog exitDialog = builder.create();
        exitDialog.show();


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                // This ends the whole process with status 0 rather than finishing only this
                // activity.
                System.exit(0);
            }
        });

        backWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Staying simply closes the dialog and leaves the home screen as it was.
                exitDialog.dismiss();
            }
        });
    }

    private void showPermissionDialog() {
        // Uses the platform AlertDialog, unlike the appcompat exit dialog; only the positive
        // button leads on to settings.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openAppSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate and setContentView, so the window
        // starts without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The shared subscription manager is pointed at this activity before anything here can
        // show its dialog.
        PosterApplication.getInstance().subscriptionManager.setActivity(this);
        setupRootView(findViewById(android.R.id.content));
        bindViews();
        decentBanner = findViewById(R.id.decent_banner);
        // The pages are inflated without a parent because the banner places them itself.
        final View firstPage = getLayoutInflater().inflate(R.layout.popular_layout, null);
        final View secondPage = getLayoutInflater().inflate(R.layout.popular_layout_1, null);
        final View thirdPage = getLayoutInflater().inflate(R.layout.popular_layout_2, null);
        views = new ArrayList<>();

        views.add(firstPage);
        views.add(secondPage);
        views.add(thirdPage);
        title = new ArrayList<>();
        // Empty captions, one per page, keep the title list the same length as the view list.
        title.add("");
        title.add("");
        title.add("");

        decentBanner.setGradientEnabled(false);
        decentBanner.start(views, title, 2, 500, null);


        // The native ad loads only when the device is online, the user is not subscribed and the
        // advertise config is present with flag "2"; a null config skips the ad.
        if (ConnectionUtils.isNetworkAvailable(this)) {
            if (!Configure.loadBoolSubcribe(MainActivity.this)) {
                Advertise advertise = AllConstants.advertise;
                if (advertise != null) {
                    if (advertise.getFlag().equalsIgnoreCase("2")) {
                        new NativeAdAdmob(this, nativeAdContainer);
                    }
                }
            }
        }

        // For non-subscribers, the subscription dialog is posted 1000 ms later on the main looper,
        // once the layout is up.
        if (!Configure.loadBoolSubcribe(MainActivity.this)) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PosterApplication.getInstance().subscriptionManager.showInAppDialog();
                }
            }, 1000);
        }
        // Starts the update check; when an update is needed, it reports back through
        // onUpdateNeeded.
        ForceUpdateChecker.check(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every resume, so a subscription made while away hides the ad; nothing
        // here shows the container again.
        if (Configure.loadBoolSubcribe(MainActivity.this)) {
            nativeAdContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public void onUpdateNeeded(final String updateUrl, final String version, String forceFlag) {
        // An empty version means a normal update: the title, message and button invite an update,
        // and the button opens this package's store page. A non-empty version switches all three
        // to the move-to-new-app text, and the button opens updateUrl instead. For example,
        // version "" gives an Update button that opens the store page.
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle(version.equalsIgnoreCase("") ? "New version available" : "This app no loger support.")
                .setMessage(version.equalsIgnoreCase("") ? "Please, update app to new version to continue reposting." : "Move to New Version of App")
                .setPositiveButton(version.equalsIgnoreCase("") ? "Update" : "Installed",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (version.equalsIgnoreCase("")) {
                                    openLink("https://play.google.com/store/apps/details?id=" + getPackageName());
                                } else {
                                    openLink(updateUrl);
                                }
                            }
                        }).setNegativeButton("No, thanks",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining closes this activity rather than just the dialog.
                                finish();
                            }
                        }).create();

        // Any non-empty forceFlag stops back presses and outside taps from dismissing the dialog,
        // so only the two buttons remain.
        if (!forceFlag.equalsIgnoreCase("")) {
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    @Override
    public void onPurchaseComplete(int i) {
        // The ad is hidden at once instead of waiting for the next onResume; the int is only
        // logged.
        nativeAdContainer.setVisibility(View.GONE);
        Log.e("main", "===proTime==" + i);
    }
}

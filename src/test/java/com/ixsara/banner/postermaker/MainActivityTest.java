/*
 * Robolectric tests for the home screen, run against a shared static ad configuration that each
 * test replaces before it starts. The first test grants the two runtime permissions, then checks
 * that each home card opens its screen, that the Pro card opens a pay dialog, that the sticker
 * folders exist, that the banner rotates its pages, and that Back asks before leaving. The second
 * test leaves the permissions ungranted, so the Create card routes through Dexter's request
 * activity. The third marks the config as wanting an update, then follows the update dialog to the
 * store page.
 */
package com.ixsara.banner.postermaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsara.banner.postermaker.activity.BGImageActivity;
import com.ixsara.banner.postermaker.activity.MainActivity;
import com.ixsara.banner.postermaker.activity.PosterCatActivity;
import com.ixsara.banner.postermaker.activity.PrivacyPolicyActivity;
import com.ixsara.banner.postermaker.activity.WorkDesignActivity;
import com.ixsara.banner.postermaker.activity.WorkPosterActivity;
import com.ixsara.banner.postermaker.pojoclass.Advertise;
import com.ixsara.banner.postermaker.utils.AllConstants;
import com.karumi.dexter.DexterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The two permissions the first test grants; the second test answers the same two with two
     * denial codes.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA};

    /**
     * A fresh Advertise object before every test keeps one test's setIsAppUpdate from carrying
     * into the next.
     */
    @Before
    public void defaultConfig() {
        AllConstants.advertise = new Advertise();
        AllConstants.advertise.setFlag("2");
    }

    /**
     * setup() drives the activity through create, start, resume and visible, so its views and
     * startup dialogs exist on return.
     */
    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void homeCardsOpenScreensCarouselTurnsBackAsksToExit() {
        // With these granted, the Create card starts its screen directly instead of Dexter's
        // request activity, as the second test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        MainActivity main = home();
        // cards and screens are parallel arrays: the click on cards[i] must start screens[i].
        int[] cards = {R.id.btn_create, R.id.btn_templates, R.id.btn_edit, R.id.btn_save, R.id.llPrivacy};
        Class<?>[] screens = {BGImageActivity.class, PosterCatActivity.class, WorkDesignActivity.class,
                WorkPosterActivity.class, PrivacyPolicyActivity.class};
        for (int i = 0; i < cards.length; i++) {
            main.findViewById(cards[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // activity started by its own click.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.llPro).performClick();
        AlertDialog pro = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(pro.isShowing() && pro.findViewById(R.id.rl_pay) != null);
        // These two sticker folders under DCIM must already exist once setup has finished.
        File stickers = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Save Sticker Stickers/sticker");
        assertTrue(new File(stickers, "cat28").isDirectory() && new File(stickers, "art10").isDirectory());

        ViewGroup banner = main.findViewById(R.id.decent_banner);
        String[] pages = {"Popular", "Popular_1", "Popular_2"};
        // 700 ms of main-looper time pass before the first check, then 2 s before each later one.
        // The visible page must be turn % 3, so the four turns expect pages 0, 1, 2 and 0, and the
        // last turn checks the wrap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        for (int turn = 0; turn < 4; turn++) {
            for (int page = 0; page < 3; page++) {
                ViewGroup view = (ViewGroup) banner.getChildAt(page);
                assertEquals(pages[page], ((TextView) view.getChildAt(0)).getText().toString());
                // Each page must be visible exactly when it is the expected one, so the other two
                // must be hidden.
                assertEquals(page == turn % 3, view.getVisibility() == View.VISIBLE);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }

        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // btnBackWork dismisses the exit dialog.
        exit.findViewById(R.id.btnBackWork).performClick();
        assertFalse(exit.isShowing());
    }

    @Test
    public void permanentlyDeniedPermissionAsksForSettingsButLeavesPolicyAndPro() {
        MainActivity main = home();
        main.findViewById(R.id.btn_create).performClick();
        Intent ask = shadowOf(main).getNextStartedActivity();
        // The intent from the Create click is replayed into a real DexterActivity so that it
        // issues its permission request.
        Activity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        // Both permissions come back denied.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Need Permissions", shadowOf(dialog).getTitle().toString());
        // After the denial, the "Need Permissions" dialog is shown and Dexter's activity has
        // finished.
        assertTrue(dexter.isFinishing());

        // the policy and Pro need none of these permissions
        main.findViewById(R.id.llPrivacy).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.llPro).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.rl_pay) != null);
    }

    @Test
    public void adConfigAskingForUpdateShowsUpdateDialog() {
        // Set before home() so the update dialog is already up once setup returns.
        AllConstants.advertise.setIsAppUpdate("1");
        MainActivity main = home();
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New version available", shadowOf(update).getTitle().toString());
        assertFalse(shadowOf(update).isCancelable());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The looper is idled so that work the positive button posts runs before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        // The data must be the store details page for this app's package id.
        assertEquals("https://play.google.com/store/apps/details?id=com.ixsara.banner.postermaker", store.getDataString());
    }
}

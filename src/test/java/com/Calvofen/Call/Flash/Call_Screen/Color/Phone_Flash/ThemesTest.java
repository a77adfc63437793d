/*
 * Robolectric tests for the theme gallery HomeActivity, its permissions dialog and unlocking a
 * theme through a rewarded ad. setUp writes an 8-entry "Colorcall" JSON list to a temp file and
 * names it in FirebaseDatabase.FILE_PROPERTY; the gallery reads its online list from there, and
 * clearing the property leaves the grid empty. The static grid adapters are reset before each
 * test. gallery() runs four seconds of looper time, because the list loads only after that delay.
 * Cells are built through the adapter so clicks reach its listeners.
 */
package com.Calvofen.Call.Flash.Call_Screen.Color.Phone_Flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** The theme gallery with its permissions dialog, and unlocking a theme. */
@RunWith(RobolectricTestRunner.class)
public class ThemesTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The adapters are static, so they are cleared to keep one test's gallery out of the next;
        // a later test also checks that the adapter is still null before four seconds.
        HomeActivity.gridAdapter = null;
        HomeActivity.gridAdaptertwo = null;
        StringBuilder json = new StringBuilder("{\"Colorcall\":[");
        for (int i = 0; i < 8; i++) {
            json.append(i == 0 ? "" : ",").append("{\"gif\":\"http://127.0.0.1/g").append(i)
                    .append(".gif\",\"thumb\":\"t\",\"name\":\"Theme ").append(i).append("\",\"downloads\":\"").append(i).append("\"}");
        }
        File data = File.createTempFile("themes", ".json");
        Files.write(data.toPath(), json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, data.getPath());
    }

    @After
    public void tearDown() {
        // Cleared so the property does not reach other test classes.
        System.clearProperty(FirebaseDatabase.FILE_PROPERTY);
    }

    private HomeActivity gallery() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs the tasks posted at creation first, then four seconds of looper time for the
        // delayed list.
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        return home;
    }

    private static String startedScreen(Activity activity) {
        return LaunchTest.startedScreen(activity);
    }

    /** Waits for Glide to draw the first thumbnail into its cell, as the grid lays it out. */
    private static void assertThumbnailDrawn(HomeActivity home) throws InterruptedException {
        GridView grid = home.findViewById(R.id.simpleGridView);
        // Same polling as the preview's GIF wait, up to 100 rounds of 50 ms plus 20 ms of looper
        // time.
        for (int i = 0; i < 100 && !(thumbnail(grid) instanceof GlideBitmapDrawable); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        // A positive height shows that the grid laid the cell out, not just that the drawable
        // arrived.
        assertTrue(grid.getChildAt(0).findViewById(R.id.mImageView).getHeight() > 0);
        assertTrue(thumbnail(grid) instanceof GlideBitmapDrawable);
    }

    private static Drawable thumbnail(GridView grid) {
        View cell = grid.getChildAt(0);
        // Returns null while the grid has no child yet, so the loop keeps waiting.
        return cell == null ? null : PreviewTest.shown((ImageView) cell.findViewById(R.id.mImageView));
    }

    @Test
    public void onlineGalleryShowsTheDatabaseListAfterFourSeconds() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ShadowLooper.idleMainLooper();
        assertNull(HomeActivity.gridAdapter);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        GridView grid = home.findViewById(R.id.simpleGridView);
        assertTrue(grid.getAdapter() instanceof GridAdapter);
        // All 8 entries from the file appear, in order, with their names and gif URLs.
        assertEquals(8, grid.getAdapter().getCount());
        assertEquals("Theme 7", HomeActivity.items.get(7).getName());
        assertEquals("http://127.0.0.1/g7.gif", HomeActivity.items.get(7).getGif());
        assertThumbnailDrawn(home);

        LaunchTest.offline(app);
        // Going offline and then pausing and resuming keeps the online list rather than switching
        // to the offline one.
        controller.pause().resume();
        assertEquals(8, grid.getAdapter().getCount());
    }

    @Test
    public void offlineGalleryShowsTheBundledThumbnails() throws Exception {
        LaunchTest.offline(app);
        HomeActivity home = gallery();
        GridView grid = home.findViewById(R.id.simpleGridView);
        assertTrue(grid.getAdapter() instanceof GridAdapterTwo);
        // Offline, the gallery uses GridAdapterTwo with 17 thumbnails from the app's resources.
        assertEquals(17, grid.getAdapter().getCount());
        assertThumbnailDrawn(home);
    }

    @Test
    public void noDatabaseFileLeavesTheGridEmpty() {
        System.clearProperty(FirebaseDatabase.FILE_PROPERTY);
        HomeActivity home = gallery();
        assertEquals(0, ((GridView) home.findViewById(R.id.simpleGridView)).getAdapter().getCount());
    }

    /** The guide was started last, over the settings screen started just before it, which is returned. */
    private Intent settingsUnderTheGuide() {
        assertEquals(Toast_diaplay_Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void permissionsDialogControlsOpenSettingsAndTicksFollowGrants() {
        // An empty enabled_notification_listeners value means notification access is not granted.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        HomeActivity home = gallery();
        // While permissions are missing, the dialog shows the "aj" panel and hides the plain one.
        assertTrue(home.dialog.isShowing());
        assertEquals(View.VISIBLE, home.permissionsbgaj.getVisibility());
        assertEquals(View.GONE, home.permissionsbg.getVisibility());
        assertTrue(home.wintvBtnaj.isClickable());

        home.wintvBtnaj.performClick();
        Intent overlay = settingsUnderTheGuide();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        // The overlay settings are opened for this package through a "package:" URI.
        assertEquals("package:" + app.getPackageName(), overlay.getDataString());
        home.notiftvaj.performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, settingsUnderTheGuide().getAction());

        ShadowSettings.setCanDrawOverlays(true);
        // Listing this package's NLService marks notification access as granted; with the overlay
        // also granted, the dialog stays closed and both buttons stop being clickable.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", app.getPackageName() + "/.NLService");
        HomeActivity granted = gallery();
        assertFalse(granted.dialog.isShowing());
        assertFalse(granted.wintvBtnaj.isClickable());
        assertFalse(granted.notiftvBtnaj.isClickable());
    }

    @Test
    public void onXiaomiAutostartOpensAndTheOverlayTickIsOnThePlainPanelOnlyWhenGranted() {
        // On a Xiaomi manufacturer the autostart entry is shown, and it opens a component in the
        // MIUI security center package.
        ShadowBuild.setManufacturer("Xiaomi");
        HomeActivity missing = gallery();
        assertTrue(missing.wintvBtn.isClickable());
        assertTrue(missing.wintvBtnaj.isClickable());
        assertEquals(View.VISIBLE, missing.autostarttv.getVisibility());
        missing.autostarttv.performClick();
        assertEquals("com.miui.securitycenter", settingsUnderTheGuide().getComponent().getPackageName());

        ShadowSettings.setCanDrawOverlays(true);
        HomeActivity granted = gallery();
        // Once the overlay is granted, the plain panel's overlay button is no longer clickable
        // either.
        assertFalse(granted.wintvBtn.isClickable());
    }

    @Test
    public void backOpensHome() {
        HomeActivity home = gallery();
        home.onBackPressed();
        assertEquals(NewHomeActivity.class.getName(), startedScreen(home));
    }

    private View cell(HomeActivity home, int position) {
        GridView grid = home.findViewById(R.id.simpleGridView);
        // A null convertView makes the adapter inflate a fresh cell, which is not attached to the
        // grid.
        return grid.getAdapter().getView(position, null, grid);
    }

    /** The preview was opened for the theme, with its gif URL, and the theme was stored. */
    private void assertPreviewOpened(HomeActivity home, int theme) {
        Intent preview = shadowOf(home).getNextStartedActivity();
        assertEquals(PreviewAnimation.class.getName(), preview.getComponent().getClassName());
        assertEquals("http://127.0.0.1/g" + theme + ".gif", preview.getStringExtra("urlpath"));
        assertEquals(theme, app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt("themesel", -1));
    }

    @Test
    public void freeThemesOpenThePreviewAtOnce() {
        HomeActivity home = gallery();
        // Position 1 is a free theme and position 5 a locked one; the downloadAd icon marks a
        // locked theme.
        View cell = cell(home, 1);
        View locked = cell(home, 5);
        assertEquals(View.GONE, cell.findViewById(R.id.downloadAd).getVisibility());
        cell.findViewById(R.id.mImageView).performClick();
        assertPreviewOpened(home, 1);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.downloadAd).getVisibility());
    }

    @Test
    public void lockedThemeOpensAfterTheRewardedAd() {
        HomeActivity home = gallery();
        View cell = cell(home, 5);
        View other = cell(home, 6);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.downloadAd).getVisibility());
        // Tapping the lock icon shows the reward dialog; after watching and running the looper,
        // theme 5 opens and only its own icon is hidden.
        cell.findViewById(R.id.downloadAd).performClick();
        assertTrue(HomeActivity.gridAdapter.dialogRewardVideo.isShowing());
        HomeActivity.gridAdapter.watch_video_btn.performClick();
        assertFalse(HomeActivity.gridAdapter.dialogRewardVideo.isShowing());
        ShadowLooper.idleMainLooper();
        assertPreviewOpened(home, 5);
        assertEquals(View.GONE, cell.findViewById(R.id.downloadAd).getVisibility());
        assertEquals(View.VISIBLE, other.findViewById(R.id.downloadAd).getVisibility());
    }

    @Test
    public void closingTheAdWithoutRewardOpensNothing() {
        HomeActivity home = gallery();
        // An ad that reports itself loaded and opens then closes without granting a reward, so no
        // theme should open.
        HomeActivity.rewardedAd = new RewardedAd(app, "unit") {
            @Override
            public boolean isLoaded() {
                return true;
            }

            @Override
            public void show(Activity activity, RewardedAdCallback callback) {
                callback.onRewardedAdOpened();
                callback.onRewardedAdClosed();
            }
        };
        // Tapping the image of locked cell 6 also goes through the reward dialog.
        cell(home, 6).findViewById(R.id.mImageView).performClick();
        HomeActivity.gridAdapter.watch_video_btn.performClick();
        assertEquals("Failed to download the theme", ShadowToast.getTextOfLatestToast());
        assertNull(startedScreen(home));
    }

    @Test
    public void withNoAdLoadedTheUserIsToldWhy() {
        HomeActivity home = gallery();
        // Newly built ads have not loaded, so with no ad to show the user gets the toast; once
        // offline, a different toast is shown.
        HomeActivity.rewardedAd = new RewardedAd(app, "unit");
        HomeActivity.rewardedAd_backup = new RewardedAd(app, "unit");
        HomeActivity.interstitial = new InterstitialAd(app);
        HomeActivity.interstitial2 = new InterstitialAd(app);
        HomeActivity.gridAdapter.showingRewardVideo();
        assertEquals("No Ads Available. Please try again", ShadowToast.getTextOfLatestToast());
        LaunchTest.offline(app);
        HomeActivity.gridAdapter.showingRewardVideo();
        assertEquals("Please connect to Mobiledata/WIFI", ShadowToast.getTextOfLatestToast());
    }
}

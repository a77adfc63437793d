/*
 * Robolectric tests for the Splash launch screen, its legal links and the home screen. They take
 * Splash down the first-run, later-run, denied and offline paths by setting the isfirst
 * preference, the granted permissions and the network state. They then advance the main looper
 * clock and read which activity was started through startedScreen.
 */
package com.Calvofen.Call.Flash.Call_Screen.Color.Phone_Flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** Launch, the terms and privacy links, and the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * The permissions Splash requests, in this order; the first-run test checks that the request
     * matches exactly, and later runs grant them up front.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
            Manifest.permission.RECEIVE_SMS, Manifest.permission.CAMERA};
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    static void offline(Context context) {
        // With no active network, Utils.isConnectingToInternet reports offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static String startedScreen(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Started intents with no component, such as implicit ones, are skipped; the result is the
        // first explicit screen's class name, or null when none was started.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next == null ? null : next.getComponent().getClassName();
    }

    private Splash laterRun() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        // isfirst false marks a later run, which hides letsgo and moves on by itself.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isfirst", false).commit();
        return Robolectric.buildActivity(Splash.class).setup().get();
    }

    @Test
    public void laterRunOpensHomeAfterFourSeconds() {
        Splash splash = laterRun();
        assertEquals(View.GONE, splash.letsgo.getVisibility());
        // Nothing has started at 3900 ms and home has by 4100 ms, so the hand-off falls in
        // between.
        ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
        assertNull(startedScreen(splash));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(NewHomeActivity.class.getName(), startedScreen(splash));

        // Without the application's ad, Splash opens home under its own ad, and closing that
        // ad brings the same home screen back.
        Splash ownAd = laterRun();
        ((SampleApplication) app).mInterstitialAd = new InterstitialAd(app);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent closed = shadowOf(ownAd).getNextStartedActivity();
        assertEquals(NewHomeActivity.class.getName(), closed.getComponent().getClassName());
        // Both intents name home; the first carries REORDER_TO_FRONT, which brings an existing
        // instance forward rather than creating one.
        assertTrue((closed.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        assertEquals(NewHomeActivity.class.getName(), startedScreen(ownAd));
    }

    @Test
    public void laterRunOfflineGoesStraightHomeAndFinishes() {
        offline(app);
        Splash splash = laterRun();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(NewHomeActivity.class.getName(), startedScreen(splash));
        // Offline there is no ad step: Splash starts home and finishes itself.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstRunAsksPermissionsAndLetsgoOpensHome() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(View.VISIBLE, splash.letsgo.getVisibility());
        assertEquals(View.VISIBLE, splash.terms_and_conditions.getVisibility());
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The first run asks for all four permissions in one request.
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(request.requestedPermissions));
        int[] granted = new int[PERMISSIONS.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // Even with every permission granted and ten seconds passed, a first run waits for letsgo.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(startedScreen(splash));

        splash.letsgo.performClick();
        // Tapping letsgo stores isfirst false, so the next launch takes the later-run path.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("isfirst", true));
        // The progress bar shows during the four-second wait and is hidden once home opens.
        assertEquals(View.VISIBLE, splash.progress.getVisibility());
        assertEquals(View.GONE, splash.letsgo.getVisibility());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(View.GONE, splash.progress.getVisibility());
        // The application's interstitial had loaded: it is shown, and its close opens home.
        assertFalse(((SampleApplication) app).isAdLoaded());
        assertEquals(NewHomeActivity.class.getName(), startedScreen(splash));
    }

    @Test
    public void deniedPermissionsShowDialogWhoseOkGoesOnOnLaterRuns() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isfirst", false).commit();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Denying every permission brings up the dialog instead of moving on.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sorry, Permissions Denied.", shadowOf(dialog).getTitle());
        assertNull(startedScreen(splash));
        // The neutral button is the dialog's OK; on a later run it resumes the usual four-second
        // path to home.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(NewHomeActivity.class.getName(), startedScreen(splash));
    }

    @Test
    public void linksOpenTheirPagesOnlineAndAskForInternetOffline() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.terms_and_conditions.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Terms and Conditions", shadowOf(dialog).getTitle());
        WebView page = (WebView) shadowOf(dialog).getView();
        // Online, the terms dialog hosts a WebView that loads the terms page.
        assertEquals("http://legal.example/moreapps/terms-and-conditions.html", shadowOf(page).getLastLoadedUrl());
        assertEquals("Close", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        // Close is the neutral button and dismisses the dialog.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());

        splash.privacy_policy.performClick();
        assertEquals("Privacy Policy", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        // Offline, the same link shows a toast instead of a dialog.
        offline(app);
        splash.privacy_policy.performClick();
        assertEquals("Please Connect to Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeButtonsOpenEachScreenAndMyserviceStarts() {
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        // Creating home starts Myservice before any button is pressed.
        assertEquals(Myservice.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        int[] buttons = {R.id.themes, R.id.flashtest, R.id.strobe, R.id.settings};
        Class<?>[] screens = {HomeActivity.class, FlashTest.class, NineFlashTest.class, UserSettingActivity.class};
        // Buttons and screens are paired by index.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), startedScreen(home));
        }
    }
}

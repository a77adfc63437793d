/*
 * Robolectric tests for the theme preview screen PreviewAnimation and the rating screen
 * RateMeTest. A local HttpServer serves the bundled a2 GIF. The /theme.gif path counts each
 * request and sends the whole file. The /cut.gif path sends half the file and then drops the
 * connection. Each test stores a theme number under "themesel" in "MyPrefs" and builds the preview
 * with a "urlpath" extra pointing at the server. It then runs the main looper until Glide shows a
 * GifDrawable. The downloads counter shows whether a test touched the network at all.
 */
package com.Calvofen.Call.Flash.Call_Screen.Color.Phone_Flash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.view.View;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The theme preview with its download and apply, and the rating screen. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    Application app;
    SharedPreferences myPrefs;
    HttpServer server;
    /**
     * Bytes of the bundled R.drawable.a2 GIF, read in setUp; the server sends them and the saved
     * theme file is compared against them.
     */
    byte[] gif;
    /**
     * Atomic and final because the server's handler runs off the test thread while the test reads
     * the count.
     */
    final AtomicInteger downloads = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        myPrefs = app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Static rating value, zeroed so each test starts unrated.
        RateMeTest.ratefinal = 0;
        try (InputStream in = app.getResources().openRawResource(R.drawable.a2)) {
            gif = in.readAllBytes();
        }
        // Port 0 lets the OS pick a free port; preview() reads the real one back through
        // getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cut.gif", exchange -> {
            // A length of 0 means chunked encoding with no declared size, so the client cannot
            // tell from the headers that the body is short; for a 1000-byte GIF only 500 bytes go
            // out before the throw aborts the exchange.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(gif, 0, gif.length / 2);
            exchange.getResponseBody().flush();
            throw new IOException("connection dropped");
        });
        server.createContext("/theme.gif", exchange -> {
            downloads.incrementAndGet();
            // The exact Content-Length is sent here, and try-with-resources closes the body so the
            // exchange completes normally.
            exchange.sendResponseHeaders(200, gif.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(gif);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops at once without waiting for open exchanges.
        server.stop(0);
    }

    private PreviewAnimation preview(int theme) {
        return preview(theme, "/theme.gif");
    }

    private PreviewAnimation preview(int theme, String path) {
        // commit() writes synchronously, so the theme is stored before the activity reads it at
        // creation.
        myPrefs.edit().putInt("themesel", theme).commit();
        Intent intent = new Intent(app, PreviewAnimation.class)
                .putExtra("urlpath", "http://127.0.0.1:" + server.getAddress().getPort() + path);
        return Robolectric.buildActivity(PreviewAnimation.class, intent).setup().get();
    }

    /**
     * Where a downloaded theme is kept; theme 5 maps to Download/bps5.gif under the package's
     * Android/data folder on external storage.
     */
    private static File themeFile(int theme) {
        return new File(Environment.getExternalStorageDirectory() + "/Android/data/"
                + RuntimeEnvironment.getApplication().getPackageName() + "/Download/bps" + theme + ".gif");
    }

    /** Waits for Glide to put the GIF on the preview (it fades in from the placeholder). */
    static void awaitGif(android.widget.ImageView view) throws InterruptedException {
        // Up to 100 rounds of a 50 ms sleep plus 20 ms of looper time; Glide decodes off the main
        // thread and delivers on the main looper, so both are needed.
        for (int i = 0; i < 100 && !(shown(view) instanceof GifDrawable); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertTrue(shown(view) instanceof GifDrawable);
    }

    static Drawable shown(android.widget.ImageView view) {
        Drawable drawable = view.getDrawable();
        // During the fade the last layer is the incoming image, so that layer is what the user
        // ends up seeing.
        if (drawable instanceof TransitionDrawable) {
            TransitionDrawable fade = (TransitionDrawable) drawable;
            drawable = fade.getDrawable(fade.getNumberOfLayers() - 1);
        }
        return drawable;
    }

    @Test
    public void lockedThemeAsksForStorageThenIsDownloadedToItsFileAndShown() throws Exception {
        // Deleting the file makes theme 5 count as not yet downloaded.
        themeFile(5).delete();
        PreviewAnimation asking = preview(5);
        // Without storage permission the preview asks for it with request code 1, hides apply and
        // fetches nothing.
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(android.Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertEquals(View.GONE, asking.applySet.getVisibility());
        assertEquals(0, downloads.get());

        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A fresh preview built after the grant takes the download path.
        PreviewAnimation preview = preview(5);
        awaitGif(preview.nn);
        assertArrayEquals(gif, Files.readAllBytes(themeFile(5).toPath()));
        // Checked as more than zero rather than exactly one, so the test does not depend on how
        // many requests the download makes.
        assertTrue(downloads.get() > 0);
    }

    @Test
    public void aFailedDownloadLeavesNoFileAndSaysSo() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // /missing.gif has no handler, so the server answers 404, and /cut.gif breaks midway; both
        // must end in the toast with no partial file left.
        for (String path : new String[]{"/missing.gif", "/cut.gif"}) {
            themeFile(8).delete();
            ShadowToast.reset();
            preview(8, path);
            for (int i = 0; i < 100 && ShadowToast.shownToastCount() == 0; i++) {
                Thread.sleep(50);
                // Without arguments this runs only the tasks already due, so the sleep gives the
                // download thread time to post its toast.
                ShadowLooper.idleMainLooper();
            }
            assertEquals("Failed to download the theme", ShadowToast.getTextOfLatestToast());
            assertFalse(themeFile(8).exists());
        }
    }

    @Test
    public void aDownloadedThemeIsUsedAsItIs() throws Exception {
        // The folder may not exist yet, and Files.write would fail without it.
        themeFile(6).getParentFile().mkdirs();
        Files.write(themeFile(6).toPath(), gif);
        PreviewAnimation preview = preview(6);
        awaitGif(preview.nn);
        // No request reached the server, so the file already on disk was shown.
        assertEquals(0, downloads.get());
    }

    @Test
    public void freeThemeShowsItsBundledGif() throws Exception {
        // Theme 2 is shown from the app's resources without a download.
        awaitGif(preview(2).nn);
        assertEquals(0, downloads.get());
    }

    @Test
    public void layoutsSwitchAndTheChosenButtonsAreStored() throws Exception {
        PreviewAnimation preview = preview(0);
        // btnlay and btnlayTwo are static, so they are reached through the class rather than the
        // instance.
        PreviewAnimation.btnlay.performClick();
        assertEquals(View.VISIBLE, PreviewAnimation.btnlayTwo.getVisibility());
        assertEquals(View.GONE, PreviewAnimation.btnlay.getVisibility());
        assertEquals(View.VISIBLE, preview.yes.getVisibility());

        preview.ans3.performClick();
        // Choosing the third answer button stores 3 under "ansshape" and shows accept2 on the
        // second layout.
        assertEquals(3, myPrefs.getInt("ansshape", 0));
        assertEquals(R.drawable.accept2, shadowOf(preview.acceptBtnTwo.getDrawable()).getCreatedFromResId());

        preview.yes.performClick();
        assertEquals(View.VISIBLE, PreviewAnimation.btnlay.getVisibility());
        assertEquals(View.GONE, PreviewAnimation.btnlayTwo.getVisibility());
        assertEquals(R.drawable.decline2, shadowOf(preview.rejectBtn.getDrawable()).getCreatedFromResId());
        awaitGif(preview.nn);

        preview.yesnew.performClick();
        assertEquals(View.VISIBLE, PreviewAnimation.bottomlayTwo.getVisibility());
        // The bottom layout swap takes the GIF off the preview, and "no" below brings it back.
        assertFalse(shown(preview.nn) instanceof GifDrawable);
        preview.no.performClick();
        assertEquals(View.VISIBLE, PreviewAnimation.bottomlay.getVisibility());
        awaitGif(preview.nn);
    }

    @Test
    public void applyStoresTheThemeAndAsksForARatingUntilRated() {
        PreviewAnimation preview = preview(1);
        // The stored theme is changed after opening, so the next assertion shows that apply writes
        // the preview's own theme, 1, not the stored 9.
        myPrefs.edit().putInt("themesel", 9).commit();
        preview.applySet.performClick();
        assertEquals(1, myPrefs.getInt("themesel", -1));
        assertEquals("Theme applied Successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, preview.applySet2.getVisibility());
        assertEquals(RateMeTest.class.getName(), LaunchTest.startedScreen(preview));

        // The rated flag lives in a separate preferences file, "myPrefs", which is not the
        // "MyPrefs" file holding the theme.
        app.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit().putBoolean("is_Rated", true).commit();
        PreviewAnimation rated = preview(2);
        rated.applySet.performClick();
        assertNull(LaunchTest.startedScreen(rated));
    }

    @Test
    public void offlineOnlyTheFirstThemeCanBeApplied() {
        LaunchTest.offline(app);
        themeFile(7).delete();
        // Offline, with theme 7 not on disk, the preview shows the toast, hides apply and makes no
        // request.
        PreviewAnimation preview = preview(7);
        assertEquals("Please Connect to Internet", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, preview.applySet.getVisibility());
        assertEquals(0, downloads.get());
        // Theme 0 can still be applied offline.
        assertEquals(View.VISIBLE, preview(0).applySet.getVisibility());
    }

    @Test
    public void ratingFollowsTheStars() {
        // The "myPrefs" store that holds the is_Rated flag.
        SharedPreferences rated = app.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        RateMeTest rate = Robolectric.buildActivity(RateMeTest.class).setup().get();
        // With no stars set, pressing submit only shows the toast and stays on the screen.
        rate.imag2.performClick();
        assertEquals("Please give us your valuable feedback", ShadowToast.getTextOfLatestToast());
        assertNull(LaunchTest.startedScreen(rate));

        rate.ra1.setRating(4);
        rate.imag2.performClick();
        // The default passed is true, so this passes only if false was actually stored.
        assertFalse(rated.getBoolean("is_Rated", true));
        assertEquals(HomeActivity.class.getName(), LaunchTest.startedScreen(rate));
        assertEquals("Thanks for your valuable feedback", ShadowToast.getTextOfLatestToast());

        RateMeTest again = Robolectric.buildActivity(RateMeTest.class).setup().get();
        again.imag2.performClick();
        assertEquals("Please give us your valuable feedback", ShadowToast.getTextOfLatestToast());
        assertNull(LaunchTest.startedScreen(again));

        RateMeTest five = Robolectric.buildActivity(RateMeTest.class).setup().get();
        // Five stars sends the user to the Play store details page for this package and marks the
        // app as rated.
        five.ra1.setRating(5);
        five.imag2.performClick();
        Intent store = shadowOf(five).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()), store.getData());
        assertTrue(rated.getBoolean("is_Rated", false));

        // With no app for the store link, the system's chooser is opened.
        shadowOf(app).checkActivities(true);
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "com.android.internal.app.ChooserActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
        RateMeTest noStore = Robolectric.buildActivity(RateMeTest.class).setup().get();
        noStore.ra1.setRating(5);
        noStore.imag2.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(noStore).getNextStartedActivity().getAction());
        // Checking is switched off again so later starts in this test are not resolved.
        shadowOf(app).checkActivities(false);

        RateMeTest closed = Robolectric.buildActivity(RateMeTest.class).setup().get();
        // The close icon leaves the rating at 0, goes to HomeActivity and finishes the screen.
        closed.iv1.performClick();
        assertEquals(0, RateMeTest.ratefinal, 0);
        assertEquals(HomeActivity.class.getName(), LaunchTest.startedScreen(closed));
        assertTrue(closed.isFinishing());
    }
}

/*
 * Robolectric tests for the flash blinker FlashTest, the NineFlashTest strobe, the settings screen
 * and the guide overlay. Flash support is switched through the package manager's camera-flash
 * feature. FlashTest is checked by sampling its camera's flash mode as the main looper advances.
 * The strobe is driven by the StrobeRunner singleton. Each strobe test sets its delayOn and
 * delayOff before building the screen, and the screen then reads them. The strobe runs on its own
 * thread, so tests poll its flags with await instead of advancing the looper.
 */
package com.Calvofen.Call.Flash.Call_Screen.Color.Phone_Flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.os.SystemClock;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Flash test, strobe, settings and the guide overlay. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private void hasFlash(boolean flash) {
        // Sets whether the package manager reports a camera flash; the flash and no-flash tests
        // choose their path from this.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
    }

    @Test
    public void flashTestBlinksTheChosenCountAtTheChosenDelay() {
        hasFlash(true);
        FlashTest screen = Robolectric.buildActivity(FlashTest.class).setup().get();
        // The blink-count spinner offers 3 to 7, and the delay spinner starts at "100".
        assertEquals(Arrays.asList("3", "4", "5", "6", "7"), items(screen.spinner2));
        assertEquals("100", screen.spinner1.getSelectedItem());
        // Position 0 selects a count of "3".
        screen.spinner2.setSelection(0);
        screen.findViewById(R.id.btnSubmit).performClick();
        // Runs the work the submit click posted to the main looper.
        ShadowLooper.idleMainLooper();
        // The activity's private camera field, read by reflection.
        Camera camera = ReflectionHelpers.getField(screen, "camera");
        List<String> modes = new ArrayList<>();
        // Samples the flash mode once per 100 ms of looper time until the camera is released. The
        // cap of 20 stops the loop if it never is. A count of 3 gives three torch/off pairs, six
        // samples.
        while (!shadowOf(camera).isReleased() && modes.size() < 20) {
            modes.add(camera.getParameters().getFlashMode());
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(Arrays.asList("torch", "off", "torch", "off", "torch", "off"), modes);
    }

    private static List<Object> items(android.widget.Spinner spinner) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            items.add(spinner.getItemAtPosition(i));
        }
        return items;
    }

    @Test
    public void withoutAFlashTheTestSaysSo() {
        hasFlash(false);
        FlashTest screen = Robolectric.buildActivity(FlashTest.class).setup().get();
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Sorry, your device doesn't support flash light!", ShadowToast.getTextOfLatestToast());
    }

    private static String text(NineFlashTest screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void strobeBarsAndButtonsStayInStep() {
        // 50 ms on plus 50 ms off gives a 100 ms period, which is 10 Hz.
        StrobeRunner.getInstance().delayOn = 50;
        StrobeRunner.getInstance().delayOff = 50;
        NineFlashTest screen = Robolectric.buildActivity(NineFlashTest.class).setup().get();
        assertEquals("Frequency: 10.000 Hz", text(screen, R.id.textViewFreq));
        SeekBar freq = screen.findViewById(R.id.SeekBarFreq);
        assertEquals(19, freq.getProgress());

        // One more ms of on time gives a 101 ms period, and 1000/101 is 9.901 Hz.
        screen.findViewById(R.id.buttonOnMore).performClick();
        assertEquals("On: 51.0 ms", text(screen, R.id.TextViewOn));
        assertEquals(51, ((SeekBar) screen.findViewById(R.id.SeekBarOn)).getProgress());
        assertEquals("Frequency: 9.901 Hz", text(screen, R.id.textViewFreq));

        // 51 + 49 brings the period back to 100 ms, so 10.000 Hz.
        screen.findViewById(R.id.buttonOffLess).performClick();
        assertEquals("Off: 49.0 ms", text(screen, R.id.TextViewOff));
        assertEquals("Frequency: 10.000 Hz", text(screen, R.id.textViewFreq));

        // Raising the frequency to 11 Hz rescales both times to sum to 1000/11 ≈ 90.909 ms while
        // keeping the 51:49 ratio. That gives on ≈ 46.36 ms and off ≈ 44.55 ms, and the off bar
        // rounds to 45.
        screen.findViewById(R.id.buttonFreqMore).performClick();
        assertEquals(20, freq.getProgress());
        assertEquals("Frequency: 11.000 Hz", text(screen, R.id.textViewFreq));
        assertEquals(1000.0 / 11, StrobeRunner.getInstance().delayOn + StrobeRunner.getInstance().delayOff, 1e-9);
        assertEquals(StrobeRunner.getInstance().delayOn / 51, StrobeRunner.getInstance().delayOff / 49, 1e-9);
        assertEquals(Math.round(StrobeRunner.getInstance().delayOff),
                ((SeekBar) screen.findViewById(R.id.SeekBarOff)).getProgress());
    }

    /**
     * Polls up to 100 times at 20 ms, about 2 s; the looper is not advanced because the strobe
     * thread sets the flags itself.
     */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Opens the strobe with the given on and off times and switches it on. */
    private static NineFlashTest runningStrobe(double delay) throws InterruptedException {
        // The singleton is shared, so the times set here are the ones the screen built next picks
        // up.
        final StrobeRunner runner = StrobeRunner.getInstance();
        runner.delayOn = delay;
        runner.delayOff = delay;
        NineFlashTest screen = Robolectric.buildActivity(NineFlashTest.class).setup().get();
        ToggleButton toggle = screen.findViewById(R.id.ToggleButtonStrobe);
        toggle.performClick();
        assertTrue(toggle.isChecked());
        // isRunning is set by the strobe thread once it has started.
        await(() -> runner.isRunning);
        return screen;
    }

    @Test
    public void theToggleRunsAndStopsTheStrobe() throws Exception {
        NineFlashTest screen = runningStrobe(5);
        Thread thread = ReflectionHelpers.getField(screen, "thread");
        assertTrue(thread.isAlive());

        screen.findViewById(R.id.ToggleButtonStrobe).performClick();
        // Switching off only raises requestStop; the thread sees it and ends, and join waits up to
        // 2 s for that.
        assertTrue(StrobeRunner.getInstance().requestStop);
        thread.join(2000);
        assertFalse(StrobeRunner.getInstance().isRunning);
        assertFalse(thread.isAlive());
    }

    @Test
    public void aStrobeErrorReachesTheScreenAsAToast() throws Exception {
        NineFlashTest screen = runningStrobe(1000);
        Thread thread = ReflectionHelpers.getField(screen, "thread");
        // Interrupting the strobe thread makes it end with an error instead of a normal stop.
        thread.interrupt();
        thread.join(2000);
        // The error toast is posted to the main thread, so the looper must run before it shows;
        // afterwards the toggle is unchecked and errorMessage is cleared to empty.
        ShadowLooper.idleMainLooper();
        assertEquals("Error setting camera flash status. Your device may be unsupported.", ShadowToast.getTextOfLatestToast());
        assertFalse(((ToggleButton) screen.findViewById(R.id.ToggleButtonStrobe)).isChecked());
        assertEquals("", StrobeRunner.getInstance().errorMessage);
    }

    @Test
    public void settingsShowTheSevenPreferencesAndStoreChanges() {
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(app);
        ListPreference initial = (ListPreference) settings.findPreference("initialtime");
        // Each entry value of "initialtime" must parse as an int; a non-number throws
        // NumberFormatException and fails the test.
        for (CharSequence value : initial.getEntryValues()) {
            Integer.parseInt(value.toString());
        }
        ListPreference calls = (ListPreference) settings.findPreference("calllist");
        // The change listener must accept the value, returning true, before setValue persists it
        // to the default preferences.
        assertTrue(calls.getOnPreferenceChangeListener().onPreferenceChange(calls, "2"));
        calls.setValue("2");
        assertEquals("2", stored.getString("calllist", null));

        SwitchPreference speak = (SwitchPreference) settings.findPreference("speakcall");
        assertTrue(speak.getOnPreferenceChangeListener().onPreferenceChange(speak, true));
        speak.setChecked(true);
        assertTrue(stored.getBoolean("speakcall", false));

        EditTextPreference before = (EditTextPreference) settings.findPreference("beforecall");
        assertEquals("Call from", before.getText());
        before.setText("Incoming call from");
        assertEquals("Incoming call from", stored.getString("beforecall", null));

        // These three are checked only for having a change listener; with the four above they make
        // up the seven preferences.
        for (String key : new String[]{"aftercall", "silentmode", "vibratemode"}) {
            Preference preference = settings.findPreference(key);
            assertNotNull(key, preference.getOnPreferenceChangeListener());
        }
    }

    @Test
    public void guideOverlayAnimatesAndClosesAfterThreeSecondsOrATouch() {
        Toast_diaplay_Activity guide = Robolectric.buildActivity(Toast_diaplay_Activity.class).setup().get();
        AnimationDrawable frames = (AnimationDrawable) ((ImageView) guide.findViewById(R.id.toast_anim_image)).getBackground();
        // A two-frame animation on the image background, already running when the screen opens.
        assertEquals(2, frames.getNumberOfFrames());
        assertTrue(frames.isRunning());
        // Still open at 2.9 s, and finishing once the looper reaches 3.0 s.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertFalse(guide.isFinishing());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(guide.isFinishing());

        Toast_diaplay_Activity touched = Robolectric.buildActivity(Toast_diaplay_Activity.class).setup().get();
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN on the layout closes the overlay at once.
        touched.findViewById(R.id.custom_toast_layout).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(touched.isFinishing());
    }
}

/*
 * Robolectric tests that drive the app's call and message handling through real broadcasts and the
 * shadow TelephonyManager. A fake contacts provider supplies one known caller. phoneState sends a
 * PHONE_STATE broadcast and then feeds the state to the listeners the receivers registered, and
 * later changes reach those listeners by setting the shadow's call state alone. The tests check
 * the overlay call screen, operator toasts, torch blinking, spoken announcements, SMS parsing and
 * notification listeners. Static fields of OutgoingCallReceiver carry state across tests, so setUp
 * resets them, and work on background threads is awaited by polling with short sleeps.
 */
package com.Calvofen.Call.Flash.Call_Screen.Color.Phone_Flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.ColorUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** Everything that happens while a call or a message comes in. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    /**
     * The only number the fake provider resolves; any other number looks up as no contact.
     */
    static final String KNOWN = "5551234";
    Application app;
    /**
     * Setting this shadow's call state notifies every registered listener, which is how most steps
     * below change the call without a broadcast.
     */
    ShadowTelephonyManager telephony;

    /** The contacts provider: one contact, Alice (id 7, with a photo), with the number KNOWN. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Photo queries for contact 7 end in /7/photo and get the bytes of the mahesh drawable
            // in the photo column, so the call screen has a real picture to show.
            if (uri.getPath().endsWith("/7/photo")) {
                MatrixCursor photo = new MatrixCursor(new String[]{ContactsContract.Contacts.Photo.PHOTO});
                try (InputStream in = getContext().getResources().openRawResource(R.drawable.mahesh)) {
                    photo.addRow(new Object[]{in.readAllBytes()});
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                return photo;
            }
            // Every other query is handled as a phone lookup on the last path segment: only KNOWN
            // yields a row, Alice with id 7, and other numbers get an empty cursor.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID});
            if (KNOWN.equals(uri.getLastPathSegment())) {
                cursor.addRow(new Object[]{"Alice", "7"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registers the fake provider under the contacts authority so the app's contact queries
        // reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        // The call screen's views live in static fields that outlive a test, so they are cleared
        // before each one.
        OutgoingCallReceiver.hiddeninfo = null;
        OutgoingCallReceiver.shouldAnswerCallViaNotification = false;
    }

    /**
     * Android broadcasts PHONE_STATE, then tells the listeners that the receivers register of the
     * state. Android posts that first call to the main looper; Robolectric makes it inside
     * listen(), before onReceive has finished, so the broadcast goes out while the state is one
     * that no listener acts on, and the listeners are told the real state after it.
     */
    private void phoneState(int state, String extraState, String number) {
        telephony.setCallState(-1, null);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, extraState)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        // Idling runs whatever the receivers posted while handling the broadcast, before the real
        // state reaches the listeners.
        ShadowLooper.idleMainLooper();
        telephony.setCallState(state, number);
    }

    /** Whether the call screen is in the window manager, once its removals have run. */
    private static boolean callScreenShown() {
        // Window removals are posted to the main looper, so it is idled first; a removed view has
        // no parent.
        ShadowLooper.idleMainLooper();
        return OutgoingCallReceiver.hiddeninfo.getParent() != null;
    }

    /** Lays the call screen out as the frame Android draws it in would, so Glide knows its size. */
    private static void drawFrame(View screen, View image) {
        screen.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 320, 470);
        // The layout alone does not reach callbacks that wait on the pre-draw pass, so they are
        // dispatched by hand.
        image.getViewTreeObserver().dispatchOnPreDraw();
    }

    @After
    public void stopToastThreads() {
        // Threads whose class name starts with IncomingCallReceiver's name, that is its own or
        // nested classes, are interrupted so they do not keep running into later tests.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().startsWith(IncomingCallReceiver.class.getName())) {
                thread.interrupt();
            }
        }
    }

    @Test
    public void ringingShowsTheThemedCallScreenUntilTheCallIsAnswered() throws Exception {
        // themesel 0 and ansshape 3 pick the theme and button shape; the checks below expect the
        // accept2 and decline2 icons and the a1 background for them.
        app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putInt("themesel", 0).putInt("ansshape", 3).commit();
        // The overlay permission lets the receiver add the call screen window.
        ShadowSettings.setCanDrawOverlays(true);
        phoneState(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, KNOWN);

        assertTrue(callScreenShown());
        assertEquals("Alice", OutgoingCallReceiver.ttt.getText().toString());
        assertEquals(KNOWN, OutgoingCallReceiver.ttt3.getText().toString());
        assertEquals(R.drawable.accept2, shadowOf(OutgoingCallReceiver.acceptBtn.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.decline2, shadowOf(OutgoingCallReceiver.rejectBtn.getDrawable()).getCreatedFromResId());
        assertTrue(OutgoingCallReceiver.shouldAnswerCallViaNotification);
        // The provider's photo for Alice replaces the default contact drawable.
        assertTrue(shadowOf(OutgoingCallReceiver.contactpic.getDrawable()).getCreatedFromResId() != R.drawable.contact);
        // The GIF loads in the background; each round lays the screen out, waits 50 ms and runs 20
        // ms of looper time, for up to 100 rounds, about five seconds.
        for (int i = 0; i < 100 && !(PreviewTest.shown(OutgoingCallReceiver.gifimage) instanceof GifDrawable); i++) {
            drawFrame(OutgoingCallReceiver.hiddeninfo, OutgoingCallReceiver.gifimage);
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertTrue(PreviewTest.shown(OutgoingCallReceiver.gifimage) instanceof GifDrawable);
        int background;
        try (InputStream in = app.getResources().openRawResource(R.drawable.a1)) {
            // The pixel at (0, 0) of a1 stands for the background behind the name; 4.5 is the
            // contrast ratio the name colour must reach against it.
            background = ImageIO.read(in).getRGB(0, 0);
        }
        assertTrue(ColorUtils.calculateContrast(OutgoingCallReceiver.ttt.getCurrentTextColor(), background) >= 4.5);

        OutgoingCallReceiver.acceptBtn.performClick();
        assertFalse(callScreenShown());

        // Clearing the screen and the call state lets a direct onReceive build a fresh screen
        // without listeners reacting.
        OutgoingCallReceiver.hiddeninfo = null;
        telephony.setCallState(-1, null);
        // SDK_INT is lowered so the receiver picks the window type used from that level on; it is
        // restored in finally so a failing call cannot leave the changed level behind for other
        // tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O);
        try {
            new OutgoingCallReceiver().onReceive(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                    .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, KNOWN));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, OutgoingCallReceiver.paramsss.type);
    }

    @Test
    public void rejectOffHookAndIdleRemoveTheCallScreen() {
        // A number the provider does not know shows Unknown Number instead of a name.
        phoneState(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, "5559876");
        assertEquals("Unknown Number", OutgoingCallReceiver.ttt.getText().toString());
        phoneState(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, KNOWN);
        OutgoingCallReceiver.rejectBtn.performClick();
        assertFalse(callScreenShown());

        // After a reject the listener is still registered, so a new ringing state alone brings the
        // screen back, and off-hook takes it away again.
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, KNOWN);
        assertTrue(callScreenShown());
        telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, KNOWN);
        assertFalse(callScreenShown());

        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, KNOWN);
        // Idle ends the call: the screen goes, the notification-answer flag is cleared and every
        // call-state listener is unregistered.
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE, KNOWN);
        assertFalse(callScreenShown());
        assertFalse(OutgoingCallReceiver.shouldAnswerCallViaNotification);
        assertTrue(listeners().isEmpty());

        // With outChecked off and the static views cleared, off-hook and idle broadcasts must
        // neither build a call screen nor leave a listener behind.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("outChecked", false).commit();
        OutgoingCallReceiver.hiddeninfo = null;
        OutgoingCallReceiver.wm = null;
        OutgoingCallReceiver.contactpic = null;
        phoneState(TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK, KNOWN);
        phoneState(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE, KNOWN);
        assertNull(OutgoingCallReceiver.hiddeninfo);
        assertTrue(listeners().isEmpty());
    }

    /** The call-state listeners that are registered now. */
    private Map<?, ?> listeners() {
        // Read by reflection from a private field of the shadow; an empty map means every listener
        // was unregistered.
        return ReflectionHelpers.getField(telephony, "phoneStateRegistrations");
    }

    @Test
    public void theCallScreenCanBeDragged() {
        phoneState(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, KNOWN);
        View screen = OutgoingCallReceiver.hiddeninfo;
        long now = SystemClock.uptimeMillis();
        // The window follows the finger: from (200, 300) to (260, 340) is 60 right and 40 down, so
        // from 0 the params end at x 60 and y 40.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 300, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 260, 340, 0));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) screen.getLayoutParams();
        assertEquals(60, params.x);
        assertEquals(40, params.y);
    }

    private String awaitToastText() throws InterruptedException {
        // Toasts come from a background thread, so this polls up to 40 times 50 ms, about two
        // seconds, for the first one.
        for (int i = 0; i < 40 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(50);
        }
        Toast toast = ShadowToast.getLatestToast();
        // The operator toast uses a custom LinearLayout whose second child holds the text; null
        // means no toast appeared.
        return toast == null ? null : ((TextView) ((LinearLayout) toast.getView()).getChildAt(1)).getText().toString();
    }

    @Test
    public void pakistaniNumbersToastTheirOperator() throws Exception {
        phoneState(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, "+923001234567");
        // The expected text puts the number, the operator and the country each on its own line,
        // each with a leading space.
        assertEquals(" +923001234567\n Mobilink\n Pakistan", awaitToastText());
    }

    @Test
    public void otherNumbersAreNotFoundAndOddOnesShowNothing() {
        phoneState(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, "5559876");
        // Numbers outside the operator table, including a +92 number with an unlisted prefix, get
        // the plain Number not found toast, while *123# shows no toast at all, so the count stays
        // at 2.
        assertEquals("Number not found", ShadowToast.getTextOfLatestToast());
        phoneState(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, "+923601234567");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Number not found", ShadowToast.getTextOfLatestToast());
        phoneState(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, "*123#");
        assertEquals(2, ShadowToast.shownToastCount());
        // inChecked lives in myPrefs, a different file from MyPrefs above; turning it off stops
        // the lookup toast, so the same number adds none.
        app.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit().putBoolean("inChecked", false).commit();
        phoneState(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, "5559876");
        assertEquals(2, ShadowToast.shownToastCount());
    }

    private FlashCallReceiver flashOnRinging(int ringerMode) {
        // blinktime is the on and off length in ms and noofblinks the number of blinks; both are
        // stored as strings.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("blinktime", "200").putString("noofblinks", "2").commit();
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(ringerMode);
        // The state is set before onReceive so the listener the receiver registers sees ringing at
        // once.
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, KNOWN);
        FlashCallReceiver receiver = new FlashCallReceiver();
        receiver.onReceive(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        ShadowLooper.idleMainLooper();
        return receiver;
    }

    private static Camera camera(FlashCallReceiver receiver) {
        // The receiver keeps its open Camera in a private field; null means no camera was opened.
        return ReflectionHelpers.getField(receiver, "camera");
    }

    /** Another call rings while this one is still on (call waiting): the same listener blinks again. */
    private void assertRingingAgainBlinks(FlashCallReceiver receiver) {
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, KNOWN);
        // 200 ms is one blinktime, enough for the torch to come on again.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertFalse(shadowOf(camera(receiver)).isReleased());
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, torch(camera(receiver)));
    }

    private static String torch(Camera camera) {
        return camera.getParameters().getFlashMode();
    }

    @Test
    public void ringingBlinksTheTorchNoOfBlinksTimes() {
        FlashCallReceiver receiver = flashOnRinging(AudioManager.RINGER_MODE_NORMAL);
        Camera camera = camera(receiver);
        // Traced with blinktime 200 and two blinks: on at once, off at 200 ms, on at 400 ms, and
        // the camera is released at 600 ms.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, torch(camera));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, torch(camera));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, torch(camera));
        assertFalse(shadowOf(camera).isReleased());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(shadowOf(camera).isReleased());
        assertRingingAgainBlinks(receiver);
    }

    @Test
    public void answeringStopsTheFlashAndTheSilentSettingIsFollowed() {
        FlashCallReceiver receiver = flashOnRinging(AudioManager.RINGER_MODE_NORMAL);
        Camera camera = camera(receiver);
        // Off-hook stops the blinking and releases the camera straight away, with no looper time.
        telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, KNOWN);
        assertTrue(shadowOf(camera).isReleased());
        assertRingingAgainBlinks(receiver);

        // With silent off, a phone in silent ringer mode opens no camera at all.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("silent", false).commit();
        assertNull(camera(flashOnRinging(AudioManager.RINGER_MODE_SILENT)));
    }

    private ShadowTextToSpeech speech() {
        // Each call builds and starts a new Myservice, whose static tts then points at that
        // instance's engine, so each step gets a fresh spoken list.
        Robolectric.buildService(Myservice.class).create().startCommand(0, 1);
        return shadowOf(Myservice.tts);
    }

    private static List<String> awaitSpeech(ShadowTextToSpeech tts, int count) throws InterruptedException {
        // Polls up to two seconds for count utterances, then waits 100 ms more so extra ones also
        // land in the list and the size checks see them.
        for (int i = 0; i < 40 && tts.getSpokenTextList().size() < count; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(100);
        return new ArrayList<>(tts.getSpokenTextList());
    }

    @Test
    public void callerNameIsSpokenCalllistTimesAndNotForTheNextUnknownCaller() throws Exception {
        // initialtime 0 removes the delay before speaking, and calllist 2 makes the announcement
        // repeat twice.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("speakcall", true)
                .putString("initialtime", "0").putString("calllist", "2").commit();
        ShadowTextToSpeech tts = speech();
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, KNOWN);
        List<String> spoken = awaitSpeech(tts, 2);
        assertEquals(2, spoken.size());
        assertEquals("Call from Alice  Thank you", spoken.get(0));

        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, "5559876");
        // The unknown number is spoken split after its first two digits; index 2 is the first
        // utterance of the second call.
        assertEquals("Call from 55 59876  Thank you", awaitSpeech(tts, 4).get(2));
    }

    @Test
    public void oneListenerAnnouncesOnlyWhileItRingsAndTheRingVolumeIsRestored() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("speakcall", true).putString("initialtime", "0").commit();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_RING, 3, 0);
        // Two start commands reach one service instance; a single utterance in 7.6 seconds shows
        // only one listener was registered.
        ServiceController<Myservice> service = Robolectric.buildService(Myservice.class).create().startCommand(0, 1).startCommand(0, 2);
        ShadowTextToSpeech tts = shadowOf(Myservice.tts);
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, KNOWN);
        Thread.sleep(7600);
        assertEquals(1, tts.getSpokenTextList().size());
        // The ring volume set to 3 before the call must be back at 3 after the announcement.
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_RING));

        // initialtime 300 delays the announcement, and the call is answered before the delay
        // passes, so nothing more is spoken during the 700 ms wait.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("initialtime", "300").commit();
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, "5559876");
        telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "5559876");
        Thread.sleep(700);
        assertEquals(1, tts.getSpokenTextList().size());
        service.destroy();
        // Destroying the service unregisters its listener.
        assertTrue(listeners().isEmpty());
    }

    @Test
    public void unknownNumbersAreSpokenInPartsAndSettingsAreFollowed() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("speakcall", true).putString("initialtime", "0").commit();
        ShadowTextToSpeech tts = speech();
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, "5559876");
        assertEquals("Call from 55 59876  Thank you", awaitSpeech(tts, 1).get(0));

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Silent ringer mode suppresses the announcement, as speakcall false does below.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        ShadowTextToSpeech silent = speech();
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, "5559876");
        assertEquals(0, awaitSpeech(silent, 1).size());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("speakcall", false).commit();
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        ShadowTextToSpeech off = speech();
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, KNOWN);
        assertEquals(0, awaitSpeech(off, 1).size());
    }

    /** An SMS-DELIVER PDU in the GSM 7-bit alphabet, as the radio hands it to Android. */
    static byte[] deliverPdu(String from, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // The header bytes are fixed; only the sender's digits, their count and the body vary.
        pdu.write(0x00);
        pdu.write(0x04);
        // The length is the count of digits, not of bytes.
        pdu.write(from.length());
        pdu.write(0x81);
        // Digits go two per byte with the second one in the high nibble, and an odd last digit is
        // padded with 0xF: for 5551234, 55 gives 0x55, 51 gives 0x15, 23 gives 0x32 and the lone 4
        // gives 0xF4.
        for (int i = 0; i < from.length(); i += 2) {
            int high = i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF;
            pdu.write(high << 4 | (from.charAt(i) - '0'));
        }
        pdu.write(0x00);
        pdu.write(0x00);
        pdu.write(new byte[]{0x52, 0x21, 0x71, 0x21, 0x43, 0x65, 0x00}, 0, 7);
        // The body length is written in characters; the packed bytes that follow are fewer.
        pdu.write(body.length());
        int bits = 0;
        int count = 0;
        // Each character adds 7 bits above the pending ones, and whole bytes go out low first: for
        // Hi, 72 + 105 × 128 = 13512 writes 200 and leaves 52 in 6 bits for the tail below.
        for (char c : body.toCharArray()) {
            bits |= c << count;
            count += 7;
            while (count >= 8) {
                pdu.write(bits & 0xFF);
                bits >>>= 8;
                count -= 8;
            }
        }
        // Leftover bits go out as one last byte with zero bits above them.
        if (count > 0) {
            pdu.write(bits & 0xFF);
        }
        return pdu.toByteArray();
    }

    private void sms(String from, String... parts) {
        // Each part becomes its own PDU, and all of them arrive in a single broadcast as one
        // multipart message.
        Object[] pdus = new Object[parts.length];
        for (int i = 0; i < parts.length; i++) {
            pdus[i] = deliverPdu(from, parts[i]);
        }
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", pdus));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void smsSenderIsSpokenThroughMyservice() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("initialtime", "0").putBoolean("smsbody", true).commit();
        ShadowTextToSpeech tts = speech();
        // The parts are joined in order, and with smsbody on the body is read after the sender.
        sms("5559876", "Hello ", "there");
        assertEquals("SMS from 55 59876 message content is Hello there Thank you", awaitSpeech(tts, 1).get(0));

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("smsbody", false).commit();
        ShadowTextToSpeech nameOnly = speech();
        sms(KNOWN, "Hello there");
        // With smsbody off only the sender is spoken, by contact name for KNOWN.
        assertEquals("SMS from Alice Thank you", awaitSpeech(nameOnly, 1).get(0));

        ShadowTextToSpeech empty = speech();
        // An empty body makes nothing be spoken.
        sms(KNOWN, "");
        assertEquals(0, awaitSpeech(empty, 1).size());
    }

    private static StatusBarNotification posted(String pkg) {
        // The package name serves as both package and op package; id 1 and an empty Notification
        // are all the listeners need.
        return new StatusBarNotification(pkg, pkg, 1, null, Process.myUid(), 0, new Notification(),
                Process.myUserHandle(), null, System.currentTimeMillis());
    }

    @Test
    public void notificationListenersReportAndKeepPostedNotifications() {
        final List<String> packages = new ArrayList<>();
        // NLService reports each posted notification as a local Msg broadcast carrying its package
        // in the package extra.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                packages.add(intent.getStringExtra("package"));
            }
        }, new IntentFilter("Msg"));
        NLService listener = Robolectric.buildService(NLService.class).create().get();
        listener.onNotificationPosted(posted("com.example.chat"));
        ShadowLooper.idleMainLooper();
        assertEquals("com.example.chat", packages.get(0));

        NLServiceOreo oreo = Robolectric.buildService(NLServiceOreo.class).create().get();
        // While the flag is set, NLServiceOreo keeps every posted notification, dialer or not;
        // once the flag is cleared, the list is empty after the next post.
        OutgoingCallReceiver.shouldAnswerCallViaNotification = true;
        oreo.onNotificationPosted(posted("com.android.dialer"));
        oreo.onNotificationPosted(posted("com.example.chat"));
        assertEquals(2, NLServiceOreo.getAllNotifications().size());
        OutgoingCallReceiver.shouldAnswerCallViaNotification = false;
        oreo.onNotificationPosted(posted("com.example.chat"));
        assertTrue(NLServiceOreo.getAllNotifications().isEmpty());
    }
}

/*
 * Reads out the caller of an incoming call with text-to-speech. onCreate prepares the speech
 * engine, the preferences and the audio manager. Each onStart installs a call-state listener that,
 * on every state change, rereads the speech settings and looks up the caller's contact name. When
 * the phone rings and speaking is enabled, a background thread waits the configured delay, checks
 * that the call is still ringing, and queues the announcement according to the ringer mode. In
 * normal ringer mode, speak() and setVolume() lower the ring stream during the announcement and
 * restore it later, and going off-hook or idle stops any speech in progress.
 */
package com.Calvofen.Call.Flash.Call_Screen.Color.Phone_Flash;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class Myservice extends Service implements TextToSpeech.OnInitListener {


    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Text spoken before the name or number. acall is the text spoken after it.
     */
    String bcall;
    String acall;
    Boolean speakcall;
    Boolean silent_mode, vibrate_mode;
    /**
     * value is how many times the announcement is queued. initial_time is the delay in
     * milliseconds before it starts.
     */
    int value, initial_time;
    String callerName = null;
    String callerNumber = null;
    /**
     * Static, so every instance and every delayed thread shares the same speech engine and audio
     * manager.
     */
    static TextToSpeech tts;
    static AudioManager myAudioManager;
    /**
     * True only after onInit reports a failed initialisation.
     */
    static Boolean ttsEngine = false;

    /**
     * The spaced number built by addSpace. It is spoken when no contact name is found.
     */
    StringBuilder result;
    int count = 0;
    int streamMaxVolume;
    Boolean toff;
    /**
     * The ring volume that speak() saves before lowering the stream, and that setVolume() later
     * restores.
     */
    int ringVolume;
    /** The latest call state, which the delayed announcement checks before it speaks. */
    volatile int callState;
    /** The one call-state listener of this service, kept so that it can be unregistered. */
    PhoneStateListener listener;


    // Inserts a space after the second character so the number is read out in parts
    public void addSpace(String t) {

        // Example: "5551234" becomes "55 51234". An empty string gives an empty result. A null
        // argument throws at t.length() after result was reset, so result ends up empty.
        try {
            result = new StringBuilder();
            for (int i = 0; i < t.length(); i++) {
                result.append(t.charAt(i));
                if (i == 1)
                    result.append(" ");
            }
        } catch (Exception e) {

        }

    }




    @Override
    public IBinder onBind(Intent intent) {
        // Binding returns no interface, so the service runs only through start calls.
        return null;
    }

    @Override
    public void onCreate() {

        // The service is its own init listener, so onInit receives the engine's status once it is
        // ready.
        tts = new TextToSpeech(this, this);

        super.onCreate();

        pref = PreferenceManager.getDefaultSharedPreferences(this);
        editor = pref.edit();

        myAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The ring stream's maximum, captured once here.
        streamMaxVolume = myAudioManager.getStreamMaxVolume(AudioManager.STREAM_RING);


    }

    @Override
    public void onDestroy() {
        // Unregisters the listener before shutting the engine down, so no later state change
        // reaches a released engine.
        if (listener != null) ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(listener, PhoneStateListener.LISTEN_NONE);
        if (tts != null) {

            tts.shutdown();

        }

        super.onDestroy();

    }

    @Override
    public void onInit(int status) {

        if (status == TextToSpeech.SUCCESS) {

            tts.setLanguage(Locale.ENGLISH);
            ttsEngine = false;

        } else ttsEngine = true;

    }

    @Override
    @Deprecated
    public void onStart(Intent intent, int startId) {

        super.onStart(intent, startId);

        TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        // Every start of the service replaces the listener of the start before it.
        if (listener != null) telephony.listen(listener, PhoneStateListener.LISTEN_NONE);
        // The listener registered with LISTEN_CALL_STATE runs the body below for each call-state
        // change.
        telephony.listen(listener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // Stored first so that a delayed announcement thread started earlier can see that
                // the call has moved on.
                callState = state;

                // The preferences are reread on every change, so new settings take effect on the
                // next call without restarting the service.
                bcall= pref.getString("beforecall", "Call from");
                acall = pref.getString("aftercall", "Thank you");
                speakcall=pref.getBoolean("speakcall",false);
                silent_mode=pref.getBoolean("silentmode",false);
                vibrate_mode=pref.getBoolean("vibratemode",false);
                // A non-numeric "calllist" or "initialtime" value throws out of the callback
                // before anything is spoken.
                value = Integer.parseInt(pref.getString("calllist", "1"));
                initial_time = Integer.parseInt(pref.getString("initialtime", "3000"));


                // The lookup runs on every state change. When no contact matches, callerName stays
                // null.
                callerNumber = incomingNumber;
                callerName = null;
                try {

                    Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                            Uri.encode(incomingNumber));

                    Cursor cursor = getApplicationContext().getContentResolver().query(uri,
                            new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME},
                            null, null, null);

                    if (cursor.moveToFirst()) {
                        callerName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                    }
                    cursor.close();
                }catch(Exception e){callerName = null;}

                if (state == TelephonyManager.CALL_STATE_RINGING) {

                    try {

                        // The spaced number is built on every ringing call, even when speaking is
                        // switched off.
                        addSpace(incomingNumber);
                        if (speakcall == true) {
                            // The wait runs on its own thread so the listener callback returns at
                            // once.
                            new Thread() {
                                public void run() {
                                    try {
                                        sleep(initial_time);
                                        // A call answered or ended during the delay is not announced.
                                        if (callState != TelephonyManager.CALL_STATE_RINGING) return;

                                        // Silent and vibrate modes speak only when their own
                                        // switch is on, and leave the ring volume alone. Any other
                                        // mode goes through speak(), which always speaks and
                                        // lowers the ring volume.
                                        if(myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT){

                                            if (silent_mode == true ){

                                            // QUEUE_ADD queues the copies back to back. For
                                            // example, with value 2 and no contact, the engine
                                            // says the opening text, the spaced number and the
                                            // closing text twice.
                                            for (int i = 1; i <= value; i++) {
                                                if (callerName!=null)
                                                    tts.speak(bcall+" "+callerName+ "  " + acall, TextToSpeech.QUEUE_ADD, null);
                                                else
                                                    tts.speak(bcall+" "+result + "  " + acall, TextToSpeech.QUEUE_ADD, null);

                                            }
                                            }

                                        }

                                        else if(myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE){

                                            if(vibrate_mode == true) {

                                                for (int i = 1; i <= value; i++) {
                                                    if (callerName != null)
                                                        tts.speak(bcall + " " + callerName + "  " + acall, TextToSpeech.QUEUE_ADD, null);
                                                    else
                                                        tts.speak(bcall + " " + result + "  " + acall, TextToSpeech.QUEUE_ADD, null);

                                                }
                                            }

                                        }
                                        else
                                        speak();


                                    } catch (Exception e) {
                                    }
                                }
                            }.start();
                        }
                    } catch (Exception e) {
                    }
                }
                try {
                    // Answering or hanging up stops the current announcement and discards any
                    // queued copies.
                    if (state ==TelephonyManager.CALL_STATE_OFFHOOK){
                        if (tts.isSpeaking())
                            tts.stop();
                    }
                }catch (Exception e){}
                try {

                    if (state == TelephonyManager.CALL_STATE_IDLE) {

                        if (tts.isSpeaking())
                            tts.stop();
                    }
                }catch (Exception e){}
            }
        }, PhoneStateListener.LISTEN_CALL_STATE);
    }

    // Restores the ring volume that speak() found, after a delay
    public void setVolume() {
        new Thread() {
            public void run() {
                try {
                    // After 7 seconds the ring stream returns to ringVolume, the level that
                    // speak() read most recently.
                    sleep(7000);
                    myAudioManager.setStreamVolume(AudioManager.STREAM_RING, ringVolume, AudioManager.FLAG_ALLOW_RINGER_MODES);

                } catch (Exception e) {
                }
            }
        }.start();
    }

    /**
     * Drops the ring stream to 1 so the speech is heard over the ringing. Each repetition also
     * schedules a restore to the level the ring stream had before.
     */
    public void speak() {
        // Read once before the loop, so every restore thread puts back the same level. Example:
        // with ring volume 5 and value 3, the stream is set to 1 three times, and three threads
        // each restore 5 about 7 seconds later.
        ringVolume = myAudioManager.getStreamVolume(AudioManager.STREAM_RING);
        for (int i = 1; i <= value; i++) {
            try {
                if (callerName!=null) {
                    try {
                        myAudioManager.setStreamVolume(AudioManager.STREAM_RING, 1, AudioManager.FLAG_ALLOW_RINGER_MODES);
                    } catch (Exception e) {
                    }
                    tts.speak(bcall+" "+callerName+ "  " + acall, TextToSpeech.QUEUE_ADD, null);
                }
                else {
                    try {
                        myAudioManager.setStreamVolume(AudioManager.STREAM_RING, 1, AudioManager.FLAG_ALLOW_RINGER_MODES);
                    } catch (Exception e) {
                    }
                    tts.speak(bcall+" "+result + "  " + acall, TextToSpeech.QUEUE_ADD, null);
                }

            } catch (Exception e) {
            }
            setVolume();
        }
    }

}

/*
 * Announces incoming text messages by speech. onReceive takes the SMS_RECEIVED broadcast, readSMS
 * joins the message parts and takes the sender, and speakSMS loads phrases and switches from the
 * default shared preferences and looks up the contact name. After a delay on a new thread, it
 * speaks through Myservice.tts according to the ringer mode. The steps share data through fields
 * rather than arguments: result holds the spaced number, displayName the contact name, and the
 * preference fields are set before the thread reads them.
 */
package com.Calvofen.Call.Flash.Call_Screen.Color.Phone_Flash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.telephony.SmsMessage;

public class SMSReceiver extends BroadcastReceiver {
    /**
     * Sender number with a space after its second character, spoken when no contact name is known.
     */
    StringBuilder result;
    private Context mcontext;
    int count;
    SharedPreferences.Editor editor;
    int initial_time;
    String ACTION = "android.provider.Telephony.SMS_RECEIVED";
    String displayName = null;
    String smsBodyStr = null, phoneNoStr = null;

    SharedPreferences pref;
    String beforesms,aftersms;
    Boolean sms,smsbody;
    int value,ringVolume,streamMaxVolume;
    Boolean silent_mode,vibrate_mode;

    /**
     * Copies s into result with a space after the second character, e.g. "12345" becomes "12 345"
     * and "12" becomes "12 ". A null s leaves result as a new, empty builder.
     */
    public void addSpace(String s) {

        try {
            result = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                result.append(s.charAt(i));
                if (i == 1) {
                    result.append(" ");
                }

            }

        } catch (Exception e) {

        }
    }

    /**
     * Sets displayName from the first contact whose number matches. With no match the field keeps
     * the value it already had, which is null in a fresh receiver.
     */
    public String getContactName(String phone_no) {

        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone_no));
        Cursor cursor = mcontext.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
        }
        cursor.close();
        return displayName;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Saved for getContactName and the preference reads, which run later in this call chain.
        mcontext = context;

        if (intent.getAction().equals(ACTION)) {

            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                readSMS(bundle);
            }
        }

    }

    public void readSMS(Bundle bundle) {
        try {
            SmsMessage[] msgs = null;
            // Each entry of "pdus" is one raw part of the message.
            Object[] pdus = (Object[]) bundle.get("pdus");

            if (pdus != null) {

                msgs = new SmsMessage[pdus.length];


                // The parts' bodies are joined in order, so a long message is spoken whole. Every
                // part carries the same address.
                smsBodyStr = "";
                for (int i = 0; i < msgs.length; i++) {
                    msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);

                    smsBodyStr += msgs[i].getMessageBody();
                    phoneNoStr = msgs[i].getOriginatingAddress().trim();
                }

                speakSMS(smsBodyStr.trim(),phoneNoStr);

            }

        } catch (Exception e) {
            // Failures end here without speaking, including a non-numeric smslist or initialtime
            // preference thrown from speakSMS.
            e.printStackTrace();
        }
    }

    public void speakSMS(String smsBodyStr, String phoneNoStr) {
       // Fills result before the thread uses it as the fallback name.
       addSpace(phoneNoStr);

        pref= PreferenceManager.getDefaultSharedPreferences(mcontext);
        editor = pref.edit();


         beforesms = pref.getString("beforesms", "SMS from");
         aftersms = pref.getString("aftersms", "Thank you");
         sms = pref.getBoolean("sms", true);
         smsbody = pref.getBoolean("smsbody", false);
         // smslist and initialtime are stored as strings and parsed. smslist sets how many times
         // the short announcement repeats, and initialtime sets the wait in milliseconds before
         // speaking.
         value = Integer.parseInt(pref.getString("smslist", "1"));
         silent_mode = pref.getBoolean("silentmode", false);
         vibrate_mode = pref.getBoolean("vibratemode", false);
        initial_time = Integer.parseInt(pref.getString("initialtime","3000"));



        if (phoneNoStr != null) {
            // The return value is ignored; the name is passed on through the displayName field.
            getContactName(phoneNoStr);
            // The contact lookup runs before this check, so it happens even for empty messages.
            if (smsBodyStr == null || smsBodyStr.length() == 0) {
                return;
            }

            if (sms == true) {
                Thread thread     = new Thread() {
                    @Override
                    public void run() {
                        try {
                           // The ringer mode is read only after the wait, so the mode at the end
                           // of the delay decides what happens.
                           Thread.sleep(initial_time);

                           // Silent and vibrate modes speak only when their own switches are on,
                           // and they use speakSms1; every other mode always speaks through
                           // speakSms. Exceptions inside the thread are dropped.
                           if (Myservice.myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                                //Silent mode:
                                if (silent_mode == false) {
                                    return;
                                }else
                                 speakSms1();

                            }
                            else if (Myservice.myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                                //Vibrate mode:
                                if (vibrate_mode == false) {
                                    return;
                                }else
                                 speakSms1();

                            } else {
                                //Normal mode or any others:
                                speakSms();

                            }
                        }
                        catch (Exception e) {

                        }
                    }
                };

                thread.start();
            }

        }
    }

    /**
     * With smsbody on, a single utterance includes the message body; otherwise the sender-only
     * announcement is queued value times, so a value of 0 or less says nothing. QUEUE_ADD plays
     * each one after those already queued, and each speak has its own try, so one failure does not
     * stop later repeats.
     */
    public void speakSms()

    {
     if(smsbody){
            try {
                if (displayName == null) {
                    Myservice.tts.speak(beforesms + " " + result + " message content is " + smsBodyStr + " " + aftersms, TextToSpeech.QUEUE_ADD, null);
                } else {
                    Myservice.tts.speak(beforesms + " " + displayName + " message content is " + smsBodyStr + " " + aftersms, TextToSpeech.QUEUE_ADD, null);
                }
            } catch (Exception e) {

            }
        }

        else {

            for (int i = 1; i <=value; i++) {
                try {
                    if (displayName == null ) {
                        Myservice.tts.speak(beforesms + " " + result+ " "+aftersms, TextToSpeech.QUEUE_ADD, null);

                    } else {
                        Myservice.tts.speak(beforesms + " " + displayName + " "+aftersms, TextToSpeech.QUEUE_ADD, null);
                    }
                } catch (Exception e) {

                }
            }

        }

    }

    /**
     * Speaks the same phrases as speakSms but has no try blocks, so the first failing speak ends
     * the loop and is caught by the calling thread.
     */
    public void speakSms1()

    {
        if (smsbody) {
            if (displayName == null ) {

                Myservice.tts.speak(beforesms +" "+ result+" message content is " + smsBodyStr+" "+aftersms, TextToSpeech.QUEUE_ADD, null);
            } else {
                Myservice.tts.speak(beforesms +" "+ displayName+" message content is " + smsBodyStr+" "+aftersms, TextToSpeech.QUEUE_ADD, null);
            }
        } else
            for (int i = 1; i <=value; i++) {
                if (displayName == null ) {
                    Myservice.tts.speak(beforesms + " " + result+" " + aftersms, TextToSpeech.QUEUE_ADD , null);
                } else {
                    Myservice.tts.speak(beforesms + " " + displayName+" " +aftersms, TextToSpeech.QUEUE_ADD , null);
                }
            }

    }
}

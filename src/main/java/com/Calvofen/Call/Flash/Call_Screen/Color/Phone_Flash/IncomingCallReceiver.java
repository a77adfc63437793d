/*
 * Shows a caller banner when the phone starts ringing. onReceive reads the display settings from
 * the "myPrefs" preferences and checks the call state. When incoming display is on, it looks up
 * the caller's contact name and passes the number to getDetails. getDetails cuts a short prefix
 * from the number, picks a label and icon for it, and builds a black banner toast showing the icon
 * with the name or number, the label and a region line. fireLongToast then shows that toast again
 * several times from a background thread. getDetails reads ctx, pos, width and callerName, so
 * onReceive must fill them before it calls getDetails.
 */
package com.Calvofen.Call.Flash.Call_Screen.Color.Phone_Flash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class IncomingCallReceiver extends BroadcastReceiver {
    public Context ctx;
    String state;
    Toast imageToast;
    /**
     * The digits that getDetails cuts from the number. In the ispak path they are cut again to
     * their first two characters, which choose the label.
     */
    String mobile;
    int mobilestrts;
    int width;
    SharedPreferences app_Preferences;
    public boolean incomingcall;
    public boolean outgoingcall;
    public boolean isOn;
    String callerName;
    Thread toastThread;

    /**
     * Indexed by Contact.getIconVal() in getDetails. All 25 entries point to the same drawable.
     */
    Integer[] icons = new Integer[]{R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher,
             R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher,
             R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher};

    /**
     * Six entries, indexed 0 to 5 by the two-digit prefix in the ispak branch of getDetails.
     */
    Integer[] pakicons = new Integer[]{R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher};


    /**
     * getDetails sets this to null whenever ispak is true, so the ispak branch never builds
     * banners from it.
     */
    List<Contact> contacts;
    /**
     * Set true by the "+92" branch or the leading "92" branch of getDetails.
     */
    Boolean ispak = false;


    /**
     * Banner position, read from the preference "pos". 1 centres the banner vertically, 2 puts it
     * at the bottom, and any other value puts it at the top.
     */
    int pos = 0;


    // Re-shows the toast a few times so it stays visible longer than LENGTH_LONG
    private void fireLongToast(){

        toastThread = new Thread(){
            public void run(){
                int count = 0;
                try{
                    // Five shows 1850 ms apart keep the banner up for about 9 seconds. Each pass
                    // reads the imageToast field, so the thread shows whichever toast getDetails
                    // built last.
                    while (count < 5 ){
                        if (imageToast != null)
                        {imageToast.show();
                        sleep(1850);
                        count = count + 1;}
                    }
                }catch (Exception e) {
                    Log.e("LongToast", "", e);
                    // Any exception, such as an interrupted sleep, ends the loop and cancels the
                    // current toast.
                    imageToast.cancel();
                }
            }
        };
        toastThread.start();
    }
    
    

    /**
     * Derives a prefix from num. It then shows one banner for each entry in contacts, or, in the
     * ispak case, one banner whose label depends on the first two digits of the prefix. Otherwise
     * it shows a short "Number not found" toast. The outer catch swallows any exception, including
     * one from a null num, and nothing more is shown.
     */
    public void getDetails(String num) {
        try {
            if (num.length() > 0) {
                // Numbers of four characters or fewer skip the slicing and leave mobile as it was.
                if (num.length() > 4) {
                    // An out-of-range substring in any branch is caught here and ignored, so
                    // mobile keeps the value it held before.
                    try {
                        // The tests run in order and contains() matches anywhere in num, so the
                        // first match wins. Example: "+919876543210" matches "+91" and gives
                        // mobile "9876". "+923412345678" gives "341" and sets ispak.
                        if (num.contains("+91")) {
                            mobile = num.substring(3, 7);
                        } else if (num.contains("+1")) {
                            mobile = num.substring(2, 5);
                        } else if (num.contains("+001")) {
                            mobile = num.substring(4, 7);
                        } else if (num.contains("+92")) {
                            mobile = num.substring(3, 6);
                            ispak = true;
                        } else {
                            // Without a plus form, the leading digits decide. Example:
                            // "0301234567" fails the "91", "92", "1" and "001" tests, then starts
                            // with "0", so mobile becomes substring(1,5), which is "3012".
                            if (num.substring(0, 2).contains("91")) {  //for 91
                                mobile = num.substring(2, 6);
                            } else if (num.substring(0, 2).contains("92")) {  //for 92
                                mobile = num.substring(2, 5);
                                ispak = true;
                            } else if (num.substring(0, 1).contains("1")) {
                                mobile = num.substring(1, 4);
                            } else if (num.substring(0, 3).contains("001")) {
                                mobile = num.substring(3, 6);
                            } else if (num.substring(0, 1).contains("0") || num.substring(0, 1).contains("+")) {
                                mobile = num.substring(1, 5);
                            } else {
                                mobile = num.substring(0, 4);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }

                if (ispak) {
                    contacts = null;
                }

                // Each contact gets its own toast. imageToast is overwritten for every entry and
                // fireLongToast starts a new thread each time, so all running threads show the
                // newest toast.
                if (contacts != null && contacts.size() > 0) {
                    for (Contact c : contacts) {
                        Log.d("Name: ", "OperatorName: " + c.getOperatorname() + " ,State Name: " +
                                c.getStatename() + " ,Icon Val: " + c.getIconVal());

                        imageToast = new Toast(ctx);

                        if (pos == 1){
                            imageToast.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL, 0, 0);
                        }else if (pos == 2){
                            imageToast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
                        }else{
                            imageToast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                        }

                        LinearLayout linearLayout = new LinearLayout(ctx);
                        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayout.setBackgroundColor(Color.BLACK);
                        linearLayout.setPadding(2, 4, 2, 4);

                        TextView textView = new TextView(ctx);
                        // Without a contact name from onReceive, the raw number is the first line
                        // of the banner.
                        if (callerName == null) {
                            textView.setText(" " + num + "\n " + c.getOperatorname() + "\n " + c.getStatename());
                        } else {
                            textView.setText(" " + callerName + "\n " + c.getOperatorname() + "\n " + c.getStatename());
                        }

                        ImageView imageView = new ImageView(ctx);
                        // Text size steps with the screen width in pixels set by onReceive. A
                        // width of 480 gives 16. A width of 720 gives 17 plus wider padding.
                        if (width < 360) {
                            textView.setTextSize(15);

                        } else if (width < 500) {
                            textView.setTextSize(16);

                        } else {
                            imageView.setPadding(2, 4, 2, 4);
                            linearLayout.setPadding(4, 8, 4, 8);
                            textView.setTextSize(17);

                        }
                        textView.setTypeface((Typeface.DEFAULT_BOLD));
                        textView.setTextColor(Color.WHITE);
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT));

                        // getIconVal() must fall within the 25 entries of icons. An index outside
                        // that range throws to the outer catch, after the toasts of earlier
                        // contacts have already started.
                        imageView.setImageResource(icons[c.getIconVal()]);
                        linearLayout.addView(imageView);
                        linearLayout.addView(textView);
                        imageToast.setView(linearLayout);
                        imageToast.setDuration(Toast.LENGTH_LONG);
                        fireLongToast();


                    }
                } else {
                    if (ispak) {
                        // Keeps the first two digits, so "341" becomes "34". A mobile shorter than
                        // two characters throws here, and the outer catch ends the call with
                        // nothing shown.
                        mobile=mobile.substring(0, 2);
                        // Only the six prefixes 30 to 35 produce a banner. Any other pair falls
                        // through to the "Number not found" toast.
                        if (mobile.equals("31") || mobile.equals("32") || mobile.equals("33") || mobile.equals("34") || mobile.equals("35")  || mobile.equals("30")) {

                            imageToast = new Toast(ctx);

                            if (pos == 1){
                                imageToast.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL, 0, 0);
                            }else if (pos == 2){
                                imageToast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
                            }else{
                                imageToast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                            }

                            LinearLayout linearLayout = new LinearLayout(ctx);
                            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                            linearLayout.setBackgroundColor(Color.BLACK);
                            linearLayout.setPadding(2, 4, 2, 4);

                            TextView textView = new TextView(ctx);
                            String oper ="";
                            ImageView imageView = new ImageView(ctx);
                            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT));

                            // Each prefix selects its own label and pakicons index. For example,
                            // "34" uses index 2 and "35" uses index 0.
                            if (mobile.equals("30")) {

                                oper="Mobilink";
                                imageView.setImageResource(pakicons[1]);

                            } else if (mobile.equals("31")) {

                                oper="ZONG";
                                imageView.setImageResource(pakicons[5]);

                            } else if (mobile.equals("32")) {

                                oper="Warid";
                                imageView.setImageResource(pakicons[4]);

                            } else if (mobile.equals("33")) {

                                oper="Ufone";
                                imageView.setImageResource(pakicons[3]);

                            } else if (mobile.equals("34")) {

                                oper="Telenor";
                                imageView.setImageResource(pakicons[2]);

                            } else if (mobile.equals("35")) {

                                oper="SCOM";
                                imageView.setImageResource(pakicons[0]);

                            }
                            if (callerName == null) {
                                // In this branch the region line is fixed text rather than a
                                // Contact's state name.
                                textView.setText(" " + num + "\n " + oper + "\n Pakistan");
                            } else {
                                textView.setText(" " + callerName + "\n " + oper + "\n Pakistan");
                            }

                            linearLayout.addView(imageView);
                            if (width < 360) {
                                textView.setTextSize(15);

                            } else if (width < 500) {
                                textView.setTextSize(16);

                            } else {
                                imageView.setPadding(2, 4, 2, 4);
                                linearLayout.setPadding(4, 8, 4, 8);
                                textView.setTextSize(17);

                            }
                            textView.setTypeface((Typeface.DEFAULT_BOLD));
                            textView.setTextColor(Color.WHITE);
                            linearLayout.addView(textView);
                            imageToast.setView(linearLayout);
                            imageToast.setDuration(Toast.LENGTH_LONG);
                            fireLongToast();


                        } else {

                            Toast.makeText(ctx, "Number not found", Toast.LENGTH_SHORT).show();
                        }

                    } else {

                        // Reached when contacts is null or empty and ispak is false.
                        Toast.makeText(ctx, "Number not found", Toast.LENGTH_SHORT).show();
                    }
                }

            } catch(Exception e){

        }

    }

    /**
     * Reads the display settings, then acts only on the ringing state. Other states and a missing
     * extras bundle return without showing anything.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String phoneNumber = null;
        try{
        // If getting the preferences fails, onReceive returns at once, because every later step
        // depends on them and on ctx.
        app_Preferences = context.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        ctx=context;}catch (Exception e){return;}
        try{

            if (bundle==null){return;}
            try {
                // The position is stored as a string. A non-numeric value throws here and leaves
                // pos and both switches at their previous values, which are 0 and false on a fresh
                // instance.
                pos = Integer.parseInt(app_Preferences.getString("pos", "0"));
                incomingcall =app_Preferences.getBoolean("inChecked", true);
                outgoingcall =app_Preferences.getBoolean("outChecked", true);
            }catch (Exception e){}

            // A broadcast without EXTRA_STATE yields null, and the equalsIgnoreCase call then
            // throws into the outer catch.
            state = bundle.getString(TelephonyManager.EXTRA_STATE);

            if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)){
                if (incomingcall ==true) {

                    width = ctx.getResources().getDisplayMetrics().widthPixels;
                    // A null number extra makes trim() throw, and the outer catch drops the
                    // broadcast.
                    phoneNumber = bundle.getString(TelephonyManager.EXTRA_INCOMING_NUMBER).trim();

                    // Service codes containing * or # and numbers containing spaces are neither
                    // looked up nor shown.
                    if (!phoneNumber.contains("*") && !phoneNumber.contains("#") && !phoneNumber.contains(" ")) {
                        try {
                            // PhoneLookup matches the number against saved contacts. Only the
                            // display name of the first row is used.
                            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                                    Uri.encode(phoneNumber));

                            Cursor cursor = ctx.getContentResolver().query(uri,
                                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME},
                                    null, null, null);

                            // When nothing matches, callerName keeps its earlier value rather than
                            // being reset.
                            if (cursor.moveToFirst()) {
                                callerName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                            }
                            cursor.close();
                        }catch (Exception e){callerName = null;}
                        getDetails(phoneNumber);
                    }
                }
            }
        } catch (Exception e) {}
    }
}

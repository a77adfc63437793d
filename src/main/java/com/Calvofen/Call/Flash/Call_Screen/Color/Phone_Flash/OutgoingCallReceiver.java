/*
 * A broadcast receiver that, on each broadcast it gets, looks up the calling number in contacts
 * and the call log, builds a full-screen overlay window when none exists, and registers a
 * call-state listener that shows and removes that overlay. The overlay root, its child views, the
 * window manager and the layout parameters sit in static fields, so the listener, the button
 * handlers and later broadcasts in the same process all work on one view. On ringing, the listener
 * picks button images and a background GIF from saved preferences and adds the overlay; on
 * off-hook or idle it removes it again. The accept and reject buttons remove the overlay and,
 * depending on the platform level, answer through the telecom media session or end the call
 * through reflective telephony calls. Touches on the overlay drag the window by shifting its
 * layout offsets.
 */
package com.Calvofen.Call.Flash.Call_Screen.Color.Phone_Flash;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import c.a.a.a.a_2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The receiver is also the touch listener of the overlay root, so onTouch below moves the same
 * window that onReceive builds and the listener adds.
 */
public class OutgoingCallReceiver extends BroadcastReceiver implements View.OnTouchListener {
    private static final String TAG = "PhoneStateBroadcastReceiver";
    private static final int PHONE_ACCEPT_CALL = 111;
    private static final int PHONE_END_CALL = 222;
    public static AnimationDrawable Anim;
    private static final int INTERVAL = (10 * 60 * 1000);
    public static final String MyPREFERENCES = "MyPrefs" ;
    public static BitmapDrawable frame3;
    /**
     * Static flag set to true when the overlay is built on API levels below 27 or when overlay
     * permission is granted, and reset to false when the call goes idle.
     */
    public static boolean shouldAnswerCallViaNotification = false;
    public static BitmapDrawable frame4;
    /**
     * Static contact row id written by the lookup helpers and parsed as a long to open the contact
     * photo; it stays null when no contact matches, and the photo loads then fail inside their try
     * blocks.
     */
    public static String contactId;
    /**
     * Static overlay root; while it is null onReceive inflates a new one. The listener removes it
     * from the window but keeps the reference, so later broadcasts in the same process skip the
     * build and the next ring adds this same view again.
     */
    public static RelativeLayout hiddeninfo;
    public static WindowManager wm;
    /**
     * Window parameters chosen by API level when the overlay is built, passed to addView on each
     * ring and edited in place by onTouch while dragging.
     */
    public static WindowManager.LayoutParams paramsss;
    public static ImageView rejectBtn;
    public static ImageView acceptBtn;
    public static ImageView gifimage;
    public static CircleImageView contactpic;
    public static Bitmap my_btmp;
    public static ImageView closeBtn;
    public static RelativeLayout popupid;
    public static TextView ttt;
    public static TextView ttt3;
    /**
     * Theme index read from the "themesel" preference on each ring: 0 picks the bundled GIF, 1 to
     * 16 pick a downloaded file when it exists, and any other value falls back to the bundled GIF.
     */
    public static int spvalue;
    Camera camera;
    private boolean isFlashOn;
    public boolean isOn, callPopup;
    Camera.Parameters params;
    private boolean hasFlash;
    /**
     * Last call state seen by the listener, used in the idle branch to tell an ended call from a
     * missed one.
     */
    private int prev_state;

    String incoming_nr, contactName, lattitude, langitude, operatorName, stateName,contactName2;
    SharedPreferences ansspvalue;
    SharedPreferences app_Preferences;
    public Context ctx;
    LayoutInflater layoutInflater;
    RelativeLayout.LayoutParams layoutParams;
    private View mTarget;
    private YoYo.YoYoString rope;
    Toast imageToast;
    String result = null, phNumber;
    String Phoneno;
    String state;
    SharedPreferences spflash;
    public boolean outgoingcall;
    public boolean incomingcall;
    RelativeLayout root;
    Intent mintent = null;
    SharedPreferences prefs2;
    SharedPreferences.Editor editor1;
    /**
     * Buffered stream of the most recent contact photo decode; the idle branch decodes from it
     * again.
     */
    BufferedInputStream buf;
    SharedPreferences pref3;
    Boolean themetwoselected;
    Boolean themethreeselected;
    Boolean themefourselected;
    Boolean isSupportedCountry = true;
    Boolean isOtherCountry = false, ispak = false;
    Bitmap photo;
    AudioManager audioManager;
    String mobile;
    int mobilestrts;
    TextView t1;
    Thread t;
    String callerName;
    /**
     * pos is parsed from the string preference "pos", and a value that is not a number leaves it
     * at 0.
     */
    int pos = 0, i = 0;
    boolean entered = false;
    File file1, file2, file3, file4, file5, file6, file7, file8, file9, file10, file11, file12, file13, file14, file15, file16, file0;
    SharedPreferences pref4;
    Context mContext;
    SharedPreferences sp_window;
    int shapeval;
    TelephonyManager telephonyManager;
    File f;
    String urlpath;
    Uri UriCalls;
    /**
     * List of contacts
     */
    List<Contact> contacts;

    int iconId;
    /**
     * Drag state for onTouch: the raw touch point and window offset at touch-down, plus the offset
     * last computed on a move.
     */
    int width, x_init_margin,y_init_margin, x_init_cord,y_init_cord, x_cord_Destination, y_cord_Destination;


    /**
     * Reads the number from the "incoming_number" extra, refreshes contact and call-log data, and,
     * when the out-call preference allows it, builds the overlay and wires its buttons once.
     * Showing the overlay is left to the listener registered at the top.
     */
    @SuppressLint("LongLogTag")
    @Override
    public void onReceive(final Context context, Intent intent) {
        // A new listener is registered on every broadcast. Its callbacks add the overlay on
        // ringing and remove it on off-hook or idle, which onReceive itself never does. On idle
        // the listener also stops listening.
        TelephonyManager telephony = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);
        // The listener is an inner class, so its callbacks read and write this receiver's fields
        // such as ctx, phNumber and the view references.
        CustomPhoneStateListener customPhoneListener = new CustomPhoneStateListener();
        telephony.listen(customPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);

        final Bundle bundle = intent.getExtras();
        phNumber = bundle.getString("incoming_number");
        Phoneno = phNumber;
        // Relative to external storage; the ringing branch appends this to the storage root to
        // find downloaded GIFs.
        PreviewAnimation.path_downloaded = "/Android/data/"+ context.getPackageName()+"/Download";
        app_Preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // "popChecked" defaults to true and is read again in the idle branch of the listener.
        callPopup = app_Preferences.getBoolean("popChecked", true);
        Log.v(TAG, "phoneNr: " + phNumber);
        // Both context fields must be set before getUserProfile, because the lookups query through
        // ctx.
        mContext = context;
        ctx = context;


        // look up the caller's contact details and photo
        getUserProfile();

        try {
            mintent = null;
            mintent = intent;
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ctx = context;
            app_Preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
            // Reached only after getUserProfile has already run, so the lookups use whatever
            // phNumber the extras gave.
            if (bundle == null) {
                return;
            }
            /*===== XML value Retrieve section =======*/
            try {
                // Stored as a string, so a value that is not a number throws here; the catch then
                // also skips the two boolean reads, which keep their earlier values.
                String strpos = app_Preferences.getString("pos", "0");
                pos = Integer.parseInt(strpos);
                incomingcall = app_Preferences.getBoolean("inChecked", true);
                outgoingcall = app_Preferences.getBoolean("outChecked", true);
            } catch (Exception e) {
            }
            // width is stored but this method lays out nothing by it; the overlay uses
            // MATCH_PARENT.
            DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
            width = displayMetrics.widthPixels;

            try {
                // Numbers with a star, hash or space, such as a code like *123#, skip the prefix
                // parse; a null number throws here and is caught by the outer try.
                if ((!Phoneno.contains("*")) && (!Phoneno.contains("#")) && (!Phoneno.contains(" "))) {
                    try {
                        getDetails(Phoneno);
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
            // Recomputed after getUserProfile; for an unknown number getContactNameFromNumber
            // returns null, which later shows "Unknown Number".
            result = getCallDetails(new String[]{Phoneno});
            contactName = getContactNameFromNumber(phNumber);



        } catch (Exception e) {
        }
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;


        // The overlay is built only when none exists and the "outChecked" preference is true;
        // otherwise the view fields keep whatever an earlier broadcast built, or stay null.
        if (hiddeninfo == null){
            if (outgoingcall){

                int currentapiVersion = Build.VERSION.SDK_INT;
                // TYPE_APPLICATION_OVERLAY exists from API 26 (O), which allows no other overlay
                // type. FLAG_NOT_FOCUSABLE keeps
                // key input going to the window underneath, so the overlay never takes focus from
                // the dialer.
                if (currentapiVersion < Build.VERSION_CODES.O){
                    paramsss = new WindowManager.LayoutParams(
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                            PixelFormat.TRANSLUCENT);
                }else {
                    paramsss = new WindowManager.LayoutParams(
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                            PixelFormat.TRANSLUCENT);
                }

                wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
                hiddeninfo = (RelativeLayout) layoutInflater.inflate(R.layout.animlay, null);
                // Touches on the root go to onTouch, which moves the whole window.
                hiddeninfo.setOnTouchListener(this);

                popupid= hiddeninfo.findViewById(R.id.popupid);

                acceptBtn = hiddeninfo.findViewById(R.id.acceptbtn);
                gifimage = hiddeninfo.findViewById(R.id.gifimage);
                rejectBtn = hiddeninfo.findViewById(R.id.rejectbtn);
                ttt = hiddeninfo.findViewById(R.id.ttt2);
                ttt3 = hiddeninfo.findViewById(R.id.ttt3);
                contactpic = hiddeninfo.findViewById(R.id.contactpic);

                try {
                    // Long.parseLong on a null contactId throws NumberFormatException, so callers
                    // not in contacts get no photo and the catch prints the trace.
                    Uri person2 = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));
                    InputStream inputStream = ContactsContract.Contacts.openContactPhotoInputStream(ctx.getContentResolver(), person2);
                    if (inputStream != null) {
                        try {
                            Runtime.getRuntime().gc();
                            buf = new BufferedInputStream(inputStream);
                            my_btmp = BitmapFactory.decodeStream(buf);


                            contactpic.setImageBitmap(my_btmp);
                        } catch (Exception e) {

                        }
                    }



                    // When the provider returned no stream this close throws, and the catch
                    // swallows it, after the image step was already skipped.
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }




                prefs2 = ctx.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                Log.d(TAG, "" + spvalue);


                // The bounce animation runs on the accept button only.
                mTarget = hiddeninfo.findViewById(R.id.acceptbtn);


                YoYo.AnimationComposer animationSet = YoYo.with(Techniques.Bounce);
                animationSet.duration(1500L);


                // INFINITE repetition keeps the button bouncing for as long as the overlay is
                // shown; rope holds the handle of the running animation.
                animationSet.repeat(Animation.INFINITE);


                animationSet.pivot(Float.MAX_VALUE, Float.MAX_VALUE);


                animationSet.interpolate(new AccelerateDecelerateInterpolator());

                animationSet.withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }


                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                });

                rope = animationSet.playOn(mTarget);


                try {
                    // Same photo load as above, repeated after the animation setup; a missing
                    // contact id fails the same way.
                    Uri person2 = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));
                    InputStream inputStream = ContactsContract.Contacts.openContactPhotoInputStream(ctx.getContentResolver(), person2);
                    if (inputStream != null) {
                        try {
                            Runtime.getRuntime().gc();
                            buf = new BufferedInputStream(inputStream);
                            my_btmp = BitmapFactory.decodeStream(buf);


                            contactpic.setImageBitmap(my_btmp);
                        } catch (Exception e) {

                        }
                    }



                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // sp_window holds the default preferences, which the button handlers below do not
                // read.
                sp_window = PreferenceManager.getDefaultSharedPreferences(ctx);
                acceptBtn.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onClick(View v) {
                        // All three API bands first remove the overlay; the bands differ only in
                        // how the call is then answered.
                        int version = Build.VERSION.SDK_INT;

                        // Below API 21 MediaSessionManager does not exist, so this band only hides
                        // the overlay and leaves the call ringing.
                        if (version < 21) {
                            try {
                                if (hiddeninfo != null) {
                                    wm.removeView(hiddeninfo);
                                }
                            } catch (Exception e){}
                        } else if (version < 26){
                            try {
                                if (hiddeninfo != null) {
                                    wm.removeView(hiddeninfo);
                                }
                            } catch (Exception e){}

                            // answer the ringing call through the telecom media session
                            try {
                                // getActiveSessions requires NLService to be an enabled
                                // notification listener of this app; without that it throws
                                // SecurityException, which is printed and the call is not
                                // answered.
                                MediaSessionManager mediaSessionManager = (MediaSessionManager) context.getSystemService(Context.MEDIA_SESSION_SERVICE);
                                ComponentName componentName = new ComponentName(context, NLService.class);
                                List<MediaController> mediaControllerList = mediaSessionManager.getActiveSessions(componentName);
                                for (MediaController mediaController : mediaControllerList) {
                                    // Only the session owned by the telecom package gets the key
                                    // event, and the loop stops at the first such session.
                                    if ("com.android.server.telecom".equals(mediaController.getPackageName())) {
                                        mediaController.dispatchMediaButtonEvent(
                                                new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                                        break;
                                    }
                                }
                            } catch (SecurityException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // From API 26 the handler sends a full press, DOWN then UP, where the
                            // band below sends UP alone.
                            try {
                                if (hiddeninfo != null) {
                                    wm.removeView(hiddeninfo);
                                }
                            } catch (Exception e){}

                            // answer the ringing call through the telecom media session
                            try {
                                MediaSessionManager mediaSessionManager = (MediaSessionManager) context.getSystemService(Context.MEDIA_SESSION_SERVICE);
                                ComponentName componentName = new ComponentName(context, NLService.class);
                                List<MediaController> mediaControllerList = mediaSessionManager.getActiveSessions(componentName);
                                for (MediaController mediaController : mediaControllerList) {
                                    if ("com.android.server.telecom".equals(mediaController.getPackageName())) {
                                        mediaController.dispatchMediaButtonEvent(
                                                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
                                        mediaController.dispatchMediaButtonEvent(
                                                new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                                        break;
                                    }
                                }
                            } catch (SecurityException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                });

                rejectBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Every band hides the overlay, but only API 21 to 25 also tries to end
                        // the call.
                        int version = Build.VERSION.SDK_INT;

                        if (version < 21) {
                            try {
                                // The empty branch means nothing happens when no overlay exists.
                                if (hiddeninfo == null) {
                                } else {
                                    wm.removeView(hiddeninfo);
                                }
                            } catch (Exception e){}
                        } else if (version < 26){
                            try {
                                if (hiddeninfo != null) {
                                    wm.removeView(hiddeninfo);
                                }
                            } catch (Exception e){}
                            // Runs after the overlay is gone, so a failed reflective call leaves
                            // the call ringing with no overlay on screen.
                            disconnectPhoneItelephony(context);
                        } else {
                            try {
                                if (hiddeninfo == null) {
                                } else {
                                    wm.removeView(hiddeninfo);
                                }
                            } catch (Exception e){}
                        }
                    }
                });

                // Short-circuit evaluation keeps Settings.canDrawOverlays, added in API 23, from
                // being called below API 27.
                if (Build.VERSION.SDK_INT < 27 || Settings.canDrawOverlays(ctx)) {
                    shouldAnswerCallViaNotification = true;
                }
            }
            }
            // Runs on every broadcast, built or not, relabelling the existing overlay; if ttt was
            // never assigned the exception is swallowed.
            try {
                if (contactName == null) {
                    ttt.setText("Unknown Number");

                } else {
                    ttt.setText(contactName);
                }

            } catch (Exception e){

            }


        }

    // ends the call by calling endCall on the telephony service obtained through reflection
    public void disconnectCall() {
        // Reaches the phone service through hidden platform classes: a service-manager proxy is
        // made from a local Binder, its getService("phone") returns the phone binder, the first
        // nested class of ITelephony wraps that binder, and endCall is invoked on the result. Any
        // missing class or method, or a refusal, is printed and the call keeps going.
        try {

            String serviceManagerName = "android.os.ServiceManager";
            String serviceManagerNativeName = "android.os.ServiceManagerNative";
            String telephonyName = "com.android.internal.telephony.ITelephony";

            Class<?> telephonyClass;
            Class<?> telephonyStubClass;
            Class<?> serviceManagerClass;
            Class<?> serviceManagerNativeClass;

            Method telephonyEndCall;

            Object telephonyObject;
            Object serviceManagerObjectD;

            telephonyClass = Class.forName(telephonyName);
            // Takes the first nested class and uses its asInterface as the binder-to-interface
            // converter; a different class order would make getMethod fail below.
            telephonyStubClass = telephonyClass.getClasses()[0];
            serviceManagerClass = Class.forName(serviceManagerName);
            serviceManagerNativeClass = Class.forName(serviceManagerNativeName);

            Method getService2 = serviceManagerClass.getMethod("getService", String.class);

            Method tempInterfaceMethod = serviceManagerNativeClass.getMethod("asInterface", IBinder.class);


            Binder tmpBinder = new Binder();
            tmpBinder.attachInterface(null, "fake");

            serviceManagerObjectD = tempInterfaceMethod.invoke(null, tmpBinder);
            IBinder retbinder = (IBinder) getService2.invoke(serviceManagerObjectD, "phone");
            Method serviceMethod = telephonyStubClass.getMethod("asInterface", IBinder.class);

            telephonyObject = serviceMethod.invoke(null, retbinder);
            telephonyEndCall = telephonyClass.getMethod("endCall");

            telephonyEndCall.invoke(telephonyObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers a call by pressing the notification action whose title matches "Answer", ignoring
     * case. An empty list does nothing.
     */
    @SuppressLint("LongLogTag")
    private void performNotificationOperation(ArrayList<StatusBarNotification> active) {

        if (active.size() > 0) {
            for (StatusBarNotification not : active) {
                try {
                    // Notifications without actions, or on levels below KitKat, are skipped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && not.getNotification().actions != null) {
                        for (Notification.Action act : not.getNotification().actions) {

                            Log.e(TAG, act.title + "");
                            // A null title throws here; the catch per notification then moves on
                            // to the next notification, skipping that one's remaining actions.
                            if (act.title.toString().equalsIgnoreCase("Answer")) {
                                Log.e(TAG, "true");

                                PendingIntent pendingIntent = act.actionIntent;

                                try {
                                    // The method returns after the first matching action whether
                                    // sending succeeds or the PendingIntent was cancelled, so at
                                    // most one action is sent.
                                    pendingIntent.send();
                                    return;
                                } catch (PendingIntent.CanceledException e) {
                                    e.printStackTrace();
                                    return;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Calls the private getITelephony on the runtime class of the TelephonyManager, casts the
     * result to a_2 and calls endCall on it. A missing method, a denied call or a result of
     * another type is printed and leaves the call untouched.
     */
    private void disconnectPhoneItelephony(Context context){
        TelephonyManager mTelephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Class mTelephonyManagerClass = Class.forName(mTelephonyManager.getClass().getName());
            Method mTelephonyManagerMethod = mTelephonyManagerClass.getDeclaredMethod("getITelephony");
            mTelephonyManagerMethod.setAccessible(true);
            a_2 telephonyService = (a_2) mTelephonyManagerMethod.invoke(mTelephonyManager);
            telephonyService.endCall();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same reflective path through getITelephony as above, but endCall is looked up on the runtime
     * class of the returned object instead of through a cast. It uses the telephonyManager field,
     * so a null field throws inside the try and is only printed.
     */
    private void rejectCall() {
        try {
            Class c = Class.forName( telephonyManager .getClass().getName() );
            Method m = c.getDeclaredMethod( "getITelephony" );
            m.setAccessible( true );
            Object telephonyService = m.invoke( telephonyManager );
            Class.forName(telephonyService.getClass().getName()).getDeclaredMethod("endCall").invoke(telephonyService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Cuts a short prefix out of the number into mobile by country pattern and marks numbers
     * matching 92 by setting ispak, then copies operator, state and coordinates from the first
     * entry of contacts.
     */
    public void getDetails(final String Phoneno) {

        try {
            // Numbers of four characters or fewer skip the parse and leave mobile as it was.
            if ((Phoneno.length() > 0) && (Phoneno.length()) > 4) {
                try {

                    // Patterns are tested in order and the first match wins. For example
                    // "+919876543210" contains "+91" and gives "9876", and "+14155550100" fails
                    // "+91" but contains "+1" and gives "415".
                    if ((Phoneno.contains("+91"))) {
                        mobile = Phoneno.substring(3, 7);

                    } else if (Phoneno.contains("+1")) {
                        mobile = Phoneno.substring(2, 5);
                    } else if (Phoneno.contains("+001")) {
                        mobile = Phoneno.substring(4, 7);
                    } else if ((Phoneno.contains("+92"))) {
                        mobile = Phoneno.substring(3, 6);
                        ispak = true;
                    } else if ((Phoneno.substring(0, 2).contains("91"))) {
                        mobile = Phoneno.substring(2, 6);
                    } else if ((Phoneno.substring(0, 2).contains("92"))) {
                        mobile = Phoneno.substring(2, 5);
                        ispak = true;
                    } else if ((Phoneno.substring(0, 1).contains("1"))) {
                        mobile = Phoneno.substring(1, 4);
                    } else if ((Phoneno.substring(0, 3).contains("001"))) {
                        mobile = Phoneno.substring(3, 6);
                    } else if ((Phoneno.substring(0, 1).contains("0")) ||  (Phoneno.substring(0, 1).contains("+"))) {
                        mobile = Phoneno.substring(1, 5);
                    } else {
                        mobile = Phoneno.substring(0, 4);
                    }

                } catch (Exception e) {}
            }
            try {
                // Once ispak is set the list is dropped, so the operator and state fields are not
                // refreshed for such numbers.
                if (ispak){
                    contacts = null;
                }
            } catch (Exception e) {
                contacts = null;
            }
            if (contacts != null) {
                if (contacts.size() > 0) {

                    // The loop breaks after one pass, so only the first contact's values are used.
                    for (Contact cn : contacts) {
                        Log.d("Name: ", "OperatorName: " + cn.getOperatorname() + " ,State Name: " +
                                cn.getStatename() + " ,Icon Val: " + cn.getIconVal());

                        operatorName = cn.getOperatorname();
                        stateName = cn.getStatename();
                        lattitude = cn.getLat();
                        langitude = cn.getLang();
                        break;
                    }

                }
            }

        } catch (Exception e) {}
    }

    /**
     * Finds the last call-log row whose number equals the given one and returns its date as
     * relative text measured from now, such as "3 minutes ago". It returns null when there is no
     * match, because moveToLast then fails and reading the row throws into the catch.
     */
    private String getCallDetails(String[] phNumber) {
        String ActCall, Cnumber, dateCall;
        String reArrnged = null;
        Cursor c = null;
        try {
            // The array is the selection argument for the single "?", so it must hold exactly one
            // number.
            c = ctx.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, CallLog.Calls.NUMBER + " = ? "
                    , phNumber, "");
            int numberidx = c.getColumnIndex(CallLog.Calls.NUMBER);
            int dateforidx = c.getColumnIndex(CallLog.Calls.TYPE);
            int date5 = c.getColumnIndex(CallLog.Calls.DATE);
            int duration1 = c.getColumnIndex(CallLog.Calls.DURATION);
            c.moveToLast();

            Cnumber = c.getString(numberidx);
            ActCall = c.getString(dateforidx);
            dateCall = c.getString(date5);
            Long datecalll = c.getLong(date5);
            Long curentdatelong = System.currentTimeMillis();
            String curentdate = curentdatelong.toString();
            // A minimum resolution of 0 lets even very recent calls be described in seconds.
            reArrnged = (String) DateUtils.getRelativeTimeSpanString(datecalll, curentdatelong, 0L);
            // The cursor is closed on both paths, here and in the catch.
            c.close();

        } catch (Exception e) {
            if (c != null) c.close();
        }
        return reArrnged;
    }

    /**
     * Fills contactId, contactName and result for Phoneno, then reloads the contact photo into the
     * overlay.
     */
    public void getUserProfile() {
        contactName = "";
        // getContactIdFromNumber also writes contactName, but the next line overwrites it from a
        // second identical query.
        contactId = getContactIdFromNumber(Phoneno);
        contactName = getContactNameFromNumber(Phoneno);
        result = getCallDetails(new String[]{Phoneno});
        try {
            my_btmp = null;
            Runtime.getRuntime().gc();
            // contactpic is static and is assigned only when an overlay is built, so before that
            // this throws and the catch skips the photo.
            contactpic.setImageBitmap(null);
            Uri person2 = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));
            InputStream inputStream = ContactsContract.Contacts.openContactPhotoInputStream(ctx.getContentResolver(), person2);
            if (inputStream != null) {
                try {
                    Runtime.getRuntime().gc();
                    buf = new BufferedInputStream(inputStream);
                    my_btmp = BitmapFactory.decodeStream(buf);


                    contactpic.setImageBitmap(my_btmp);
                } catch (Exception e) {

                }
            }
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the _ID of the last matching row of the phone lookup, or null when nothing matches
     * or the query throws; it overwrites contactName as a side effect.
     */
    private String getContactIdFromNumber(String contactNumber) {
        contactId = null;
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(contactNumber));
            Cursor cursor = ctx.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID}, null, null, null);

            if (cursor != null) {
                // Each row overwrites the previous one, so the last match wins when a number
                // belongs to several contacts.
                while (cursor.moveToNext()) {
                    contactName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME));
                    contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));


                }

                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contactId;
    }

    /**
     * Returns the display name of the last matching phone-lookup row. Null means no match or a
     * failed query, which the overlay shows as "Unknown Number".
     */
    private String getContactNameFromNumber(String contactNumber) {
        contactName = null;
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(contactNumber));

            Cursor cursor = ctx.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID}, null, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    contactName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME));
                    contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));


                }
                cursor.close();
            }
        } catch (Exception e) {
            contactName = null;

        }
        return contactName;
    }

    /**
     * Drags the overlay. On ACTION_DOWN it records the raw touch point and the window offset; on
     * each ACTION_MOVE it adds the finger's travel to that saved offset. For example, a down at
     * (100, 200) with offset (0, 0) and a move to (130, 260) sets the offset to (30, 60).
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        try {
            final int X = (int) motionEvent.getRawX();
            final int Y = (int) motionEvent.getRawY();
            WindowManager.LayoutParams pp = null;
            // If the root's layout parameters cannot be read, the overlay is removed and the
            // static reference cleared, so the next broadcast builds a new one.
            try {
                pp = (WindowManager.LayoutParams) hiddeninfo.getLayoutParams();
            } catch (Exception e) {
                try {
                    wm.removeView(hiddeninfo);
                    hiddeninfo = null;
                } catch (Exception exception){}
            }

            int eid = motionEvent.getActionMasked();
            switch (eid) {
                case MotionEvent.ACTION_DOWN:
                    try {
                        x_init_cord = X;
                        y_init_cord = Y;
                        // A null pp makes these reads throw; the catch keeps the old starting
                        // values.
                        x_init_margin = pp.x;
                        y_init_margin = pp.y;
                    } catch (Exception e) {
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    try {
                        int X_dest_incr = X - x_init_cord;
                        int Y_dest_incr = Y - y_init_cord;
                        x_cord_Destination = x_init_margin + X_dest_incr;
                        y_cord_Destination = y_init_margin + Y_dest_incr;
                        pp.x = x_cord_Destination;
                        pp.y = y_cord_Destination;
                        // updateViewLayout must be given the edited params; setting pp.x and pp.y
                        // alone does not move the window.
                        wm.updateViewLayout(hiddeninfo, pp);

                    } catch (Exception e) {}
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_UP:
                    // These events are consumed without moving the window, so a second finger does
                    // not shift the drag origin.
                    break;

                default:
                    // Any other action, such as ACTION_CANCEL, is reported as not handled and
                    // skips the redraw.
                    return false;

            }
            hiddeninfo.invalidate();
            return true;
        } catch (Exception e){return true;}
    }



        /*=== Phone State Listener class listening to incoming call =====*/
    public class CustomPhoneStateListener extends PhoneStateListener {
        /**
         * Drives the overlay through the call: ringing styles and adds it, off-hook removes it,
         * idle removes it, resets the labels and stops this listener.
         */
        private static final String TAG = "CustomPhoneStateListener";


        /**
         * incomingNumber is stored only when non-empty, so an empty number on a later state keeps
         * the number already saved.
         */
        @SuppressLint("LongLogTag")
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            //Reclaim our memory
            Runtime.getRuntime().gc();

            //save the incoming number
            if (incomingNumber != null && incomingNumber.length() > 0) {
                phNumber = incomingNumber;
            }

            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    //reclaim memory
                    Runtime.getRuntime().gc();

                    //save the previous state
                    prev_state = state;


                    //app preference
                    prefs2 = ctx.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                    // Theme and button shape are read on every ring, so a change saved between
                    // calls shows on the next ring.
                    spvalue = prefs2.getInt("themesel", 0);

                    ansspvalue = ctx.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

                    // Shape values 1 to 8 choose a drawable pair below; other values leave the
                    // buttons' current images.
                    shapeval = ansspvalue.getInt("ansshape", 1);


                    try {
                        // Every file field gets the same path built from spvalue, so for spvalue 5
                        // each one points at "<storage><path_downloaded>/bps5.gif" and only the
                        // matching branch below reads it.
                        file0 = new File(Environment.getExternalStorageDirectory() + PreviewAnimation.path_downloaded + "/bps" + spvalue + ".gif");
                        file1 = new File(Environment.getExternalStorageDirectory() + PreviewAnimation.path_downloaded + "/bps" + spvalue + ".gif");
                        file2 = new File(Environment.getExternalStorageDirectory() + PreviewAnimation.path_downloaded + "/bps" + spvalue + ".gif");
                        file3 = new File(Environment.getExternalStorageDirectory() + PreviewAnimation.path_downloaded + "/bps" + spvalue + ".gif");
                        file4 = new File(Environment.getExternalStorageDirectory() + PreviewAnimation.path_downloaded + "/bps" + spvalue + ".gif");
                        file5 = new File(Environment.getExternalStorageDirectory() + PreviewAnimation.path_downloaded + "/bps" + spvalue + ".gif");
                        file6 = new File(Environment.getExternalStorageDirectory() + PreviewAnimation.path_downloaded + "/bps" + spvalue + ".gif");
                        file7 = new File(Environment.getExternalStorageDirectory() + PreviewAnimation.path_downloaded + "/bps" + spvalue + ".gif");
                        file8 = new File(Environment.getExternalStorageDirectory() + PreviewAnimation.path_downloaded + "/bps" + spvalue + ".gif");
                        file9 = new File(Environment.getExternalStorageDirectory() + PreviewAnimation.path_downloaded + "/bps" + spvalue + ".gif");
                        file10 = new File(Environment.getExternalStorageDirectory() + PreviewAnimation.path_downloaded + "/bps" + spvalue + ".gif");
                        file11 = new File(Environment.getExternalStorageDirectory() + PreviewAnimation.path_downloaded + "/bps" + spvalue + ".gif");
                        file12 = new File(Environment.getExternalStorageDirectory() + PreviewAnimation.path_downloaded + "/bps" + spvalue + ".gif");
                        file13 = new File(Environment.getExternalStorageDirectory() + PreviewAnimation.path_downloaded + "/bps" + spvalue + ".gif");
                        file14 = new File(Environment.getExternalStorageDirectory() + PreviewAnimation.path_downloaded + "/bps" + spvalue + ".gif");
                        file15 = new File(Environment.getExternalStorageDirectory() + PreviewAnimation.path_downloaded + "/bps" + spvalue + ".gif");
                        file16 = new File(Environment.getExternalStorageDirectory() + PreviewAnimation.path_downloaded + "/bps" + spvalue + ".gif");

                        if(shapeval ==1){
                            rejectBtn.setImageResource(R.drawable.decline0);
                            acceptBtn.setImageResource(R.drawable.accept0);
                        } else if(shapeval ==2){
                            rejectBtn.setImageResource(R.drawable.decline1);
                            acceptBtn.setImageResource(R.drawable.accept1);
                        }else if(shapeval ==3){
                            rejectBtn.setImageResource(R.drawable.decline2);
                            acceptBtn.setImageResource(R.drawable.accept2);
                        }else if(shapeval ==4){
                            rejectBtn.setImageResource(R.drawable.decline3);
                            acceptBtn.setImageResource(R.drawable.accept3);
                        }else if(shapeval ==5){
                            rejectBtn.setImageResource(R.drawable.decline4);
                            acceptBtn.setImageResource(R.drawable.accept4);
                        }else if(shapeval ==6){
                            rejectBtn.setImageResource(R.drawable.decline5);
                            acceptBtn.setImageResource(R.drawable.accept5);
                        }else if(shapeval ==7){
                            rejectBtn.setImageResource(R.drawable.contact);
                            acceptBtn.setImageResource(R.drawable.mahesh);
                        }else if(shapeval ==8){
                            rejectBtn.setImageResource(R.drawable.contact);
                            acceptBtn.setImageResource(R.drawable.mahesh);
                        }


                        // The first branch whose index equals spvalue and whose file exists wins:
                        // spvalue 5 with bps5.gif present loads that file, while a missing file
                        // falls to the bundled GIF.
                        if (spvalue == 0) {
                            Runtime.getRuntime().gc();
                            Glide.with(mContext).load(R.drawable.a1).asGif().placeholder(R.drawable.a1).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(gifimage);
                        } else if((spvalue == 1)&&(file1.exists())){
                            Runtime.getRuntime().gc();
                            Glide.with(mContext).load(file1).asGif().placeholder(R.drawable.a1).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(gifimage);
                        } else if((spvalue == 2)&&(file2.exists())){
                            Runtime.getRuntime().gc();
                            Glide.with(mContext).load(file2).asGif().placeholder(R.drawable.a1).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(gifimage);
                        } else if((spvalue == 3)&&(file3.exists())){
                            Runtime.getRuntime().gc();
                            Glide.with(mContext).load(file3).asGif().placeholder(R.drawable.a1).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(gifimage);
                        } else if((spvalue == 4)&&(file4.exists())){
                            Runtime.getRuntime().gc();
                            Glide.with(mContext).load(file4).asGif().placeholder(R.drawable.a1).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(gifimage);
                        } else if((spvalue == 5)&&(file5.exists())){
                            Runtime.getRuntime().gc();
                            Glide.with(mContext).load(file5).asGif().placeholder(R.drawable.a1).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(gifimage);
                        } else if((spvalue == 6)&&(file6.exists())){
                            Runtime.getRuntime().gc();
                            Glide.with(mContext).load(file6).asGif().placeholder(R.drawable.a1).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(gifimage);
                        } else if((spvalue == 7)&&(file7.exists())){
                            Runtime.getRuntime().gc();
                            Glide.with(mContext).load(file7).asGif().placeholder(R.drawable.a1).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(gifimage);
                        } else if((spvalue == 8)&&(file8.exists())){
                            Runtime.getRuntime().gc();
                            Glide.with(mContext).load(file8).asGif().placeholder(R.drawable.a1).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(gifimage);
                        } else if((spvalue == 9)&&(file9.exists())){
                            Runtime.getRuntime().gc();
                            Glide.with(mContext).load(file9).asGif().placeholder(R.drawable.a1).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(gifimage);
                        } else if((spvalue == 10)&&(file10.exists())){
                            Runtime.getRuntime().gc();
                            Glide.with(mContext).load(file10).asGif().placeholder(R.drawable.a1).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(gifimage);
                        } else if((spvalue == 11)&&(file11.exists())){
                            Runtime.getRuntime().gc();
                            Glide.with(mContext).load(file11).asGif().placeholder(R.drawable.a1).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(gifimage);
                        } else if((spvalue == 12)&&(file12.exists())){
                            Runtime.getRuntime().gc();
                            Glide.with(mContext).load(file12).asGif().placeholder(R.drawable.a1).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(gifimage);
                        } else if((spvalue == 13)&&(file13.exists())){
                            Runtime.getRuntime().gc();
                            Glide.with(mContext).load(file13).asGif().placeholder(R.drawable.a1).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(gifimage);
                        } else if((spvalue == 14)&&(file14.exists())){
                            Runtime.getRuntime().gc();
                            Glide.with(mContext).load(file14).asGif().placeholder(R.drawable.a1).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(gifimage);
                        } else if((spvalue == 15)&&(file15.exists())){
                            Runtime.getRuntime().gc();
                            Glide.with(mContext).load(file15).asGif().placeholder(R.drawable.a1).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(gifimage);
                        } else if((spvalue == 16)&&(file16.exists())){
                            Runtime.getRuntime().gc();
                            Glide.with(mContext).load(file16).asGif().placeholder(R.drawable.a1).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(gifimage);
                        } else {

                            Runtime.getRuntime().gc();

                            Glide.with(mContext).load(R.drawable.a1).asGif().placeholder(R.drawable.a1).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(gifimage);
                        }

                        // Everything up to here shares one try, so an exception from a view field
                        // that is still null means the overlay is not added for this ring; adding
                        // a view that is already attached also throws and is swallowed.
                        wm.addView(hiddeninfo, paramsss);
                        ttt3.setText(phNumber);
                        // Themes 0 and 9 switch both texts to the primary color; other themes keep
                        // the layout's colors.
                        if ((spvalue == 0) || (spvalue == 9)) {
                            ttt3.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                            ttt.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                        }

                    } catch (Exception e) {
                    }

                    Anim = new AnimationDrawable();
                    try {
                        // Repeats the photo load with the static contactId from the last lookup;
                        // an unknown caller fails the parse and gets no photo.
                        Uri person2 = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));
                        InputStream inputStream = ContactsContract.Contacts.openContactPhotoInputStream(ctx.getContentResolver(), person2);
                        if (inputStream != null) {
                            try {
                                Runtime.getRuntime().gc();
                                buf = new BufferedInputStream(inputStream);
                                my_btmp = BitmapFactory.decodeStream(buf);


                                contactpic.setImageBitmap(my_btmp);
                            } catch (Exception e) {

                            }
                        }
                        inputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.d(TAG, "CALL_STATE_OFFHOOK");
                    //save the previous state
                    prev_state = state;
                    // Answering from the dialer, from the overlay or from elsewhere all arrive
                    // here, so the overlay is taken down however the call was picked up.
                    try {
                        // removeViewImmediate throws IllegalArgumentException when the overlay is
                        // not attached, for example after the accept button already removed it.
                        // That case is ignored, and so is an overlay that was never built.
                        if (hiddeninfo != null) wm.removeViewImmediate(hiddeninfo);
                    }catch (IllegalArgumentException exception ){

                    }


                    break;

                case TelephonyManager.CALL_STATE_IDLE:
                    ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).listen(this, PhoneStateListener.LISTEN_NONE);
                    // Resets the label to "Unknown Number" so the reused view does not show the
                    // previous caller when it is added again.
                    try {
                        ttt.setText("Unknown Number");
                        ttt3.setText(phNumber);
                        if ((spvalue == 0) || (spvalue == 9)) {
                            ttt3.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                            ttt.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                        }
                    } catch (Exception e) {

                    }

                    Runtime.getRuntime().gc();

                    try {
                    contactpic.setImageBitmap(null);


                    // buf has already been read by an earlier decode, so this decode may yield
                    // nothing; any failure is swallowed.
                    my_btmp = BitmapFactory.decodeStream(buf);

                    Runtime.getRuntime().gc();


                    contactpic.setImageBitmap(my_btmp);
                    } catch (Exception e) {
                    }

                    // Removes the overlay when a ringing call is rejected or missed without going
                    // off-hook.
                    try {
                        if (hiddeninfo != null) {
                            wm.removeViewImmediate(hiddeninfo);
                        }
                    } catch (IllegalArgumentException exception ){

                    }

                    shouldAnswerCallViaNotification = false;
                    Log.d(TAG, "CALL_STATE_IDLE==>" + incoming_nr);

                    // Off-hook before idle means a call that was answered or dialled has ended;
                    // either case resets prev_state to idle.
                    if ((prev_state == TelephonyManager.CALL_STATE_OFFHOOK)) {
                        prev_state = state;

                        if (callPopup) {
                        }

                    }
                    // Ringing before idle means the call was never answered.
                    if (prev_state == TelephonyManager.CALL_STATE_RINGING) {
                        prev_state = state;
                    }
                    break;
            }
        }

    }

}

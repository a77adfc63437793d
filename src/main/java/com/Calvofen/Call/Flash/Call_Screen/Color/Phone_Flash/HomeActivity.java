/*
 * Shows a grid of call-screen themes and a permission setup dialog, and preloads rewarded and
 * interstitial ads when the activity is created. With a connection, rows come from the Firebase
 * Realtime Database node "Colorcall" into the static items list, and a GridAdapter over that list
 * is built after a delay. Without one, a GridAdapterTwo over bundled drawables is shown at once. A
 * tap logs an analytics event, stores the position under "themesel" and opens PreviewAnimation
 * through callNextPage. On API 23+ a non-cancelable dialog offers overlay, notification-listener
 * and autostart settings, and onResume ticks each granted entry and makes it unclickable.
 */
package com.Calvofen.Call.Flash.Call_Screen.Color.Phone_Flash;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Calvofen.Call.Flash.Call_Screen.Color.Phone_Flash.json.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Most grid and ad fields are public static, so they belong to the class and keep the values of
 * the most recently created instance.
 */
public class HomeActivity extends Activity {


    /**
     * Holds the grid from the latest onCreate. onCreate and onResume switch its adapter between
     * gridAdapter and gridAdaptertwo, depending on connectivity.
     */
    public static GridView gridView;
    /**
     * onCreate replaces this with an empty list. Each database delivery then clears and refills
     * it, and callNextPage reads the gif of the tapped position from it, so positions follow the
     * order of the children delivered.
     */
    public static List<GifDataModel> items;
    /**
     * Stays null until the delayed runnable in onCreate runs with isInternetPresent true.
     * onRestart, onResume and the database listener each check for null before using it.
     */
    public static GridAdapter gridAdapter;
    /**
     * Built only in the offline branch of onCreate; onResume sets it on the grid only when it is
     * non-null.
     */
    public static GridAdapterTwo gridAdaptertwo;
    /**
     * The primary and backup rewarded ads use the same ad unit string. The backup is loaded only
     * from the primary's failure callback.
     */
    public static RewardedAd rewardedAd;
    public static RewardedAd rewardedAd_backup;
    /**
     * Assigned in onCreate. Its failure method creates adLoadCallback_backup and starts the backup
     * load with it.
     */
    public static RewardedAdLoadCallback adLoadCallback;
    public static RewardedAdLoadCallback adLoadCallback_backup;
    public static boolean rewardvideoclosed;
    public static boolean rewardvideoclosed_backup;
    private static final int PERMISSION_REQUEST_CODE = 1;
    private static final int PERMISSION_REQUEST_CONTACT = 1;
    private static final int PERMISSION_REQUEST_CONTACT2 = 2;
    public static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 11;
    /**
     * Name of the preferences file that both prefs2 and prefs3 open, so both fields refer to the
     * same store.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Request code passed to startActivityForResult when the overlay-permission settings screen is
     * opened from the dialog.
     */
    public static final int REQUEST_CODE = 12;
    SharedPreferences pref4;
    /**
     * Set to the tapped position only on the online path of callNextPage.
     */
    public static int selected;
    /**
     * Sampled once in onCreate. The delayed runnable reads it to decide whether to build
     * gridAdapter, so a later change in connectivity does not affect that decision.
     */
    public static Boolean isInternetPresent = false;
    private HomeActivity admobAppct;
    /**
     * loadAdmobFullAD creates both ads, but only interstitial receives an ad unit id and a load
     * request.
     */
    public static InterstitialAd interstitial, interstitial2;
    String manufacturer;
    /**
     * Position of the last grid tap, written by the item click listener just before callNextPage
     * is called.
     */
    public static int listPos;
    List<String> permissionsNeeded = new ArrayList<>();

    public static boolean themetwo = false, themethree = false, themefour = false;
    Dialog dialog, dialog1, dialog_offline;
    List<Integer> array_image;
    SharedPreferences prefs2;
    SharedPreferences prefs3;
    SharedPreferences spflash;
    int spval;
    Bitmap download_bitmap, download_bitmap2;
    ProgressDialog progressDialog;
    /**
     * Path relative to the external storage root, set in onDataChange to
     * "/Android/data/<package>/Download". downloadFile prepends
     * Environment.getExternalStorageDirectory() to it, so it has a value only after the first
     * database delivery.
     */
    String path_downloaded;
    String path_downloaded2;
    File fileframe_pos;
    /**
     * f is the target file of the most recent downloadFile call, and is deleted there if copying
     * fails.
     */
    File f, file8, file10, file11, file12, file13, file14, file15;
    View view;
    Button led, notif, theme2, theme3, theme4, ac;
    Camera camera;
    boolean hasFlash;

    public static boolean isAdLoadedback = false;
    String xiaomi = "Xiaomi";
    /**
     * These two strings name the same package and activity that the autostart click listeners in
     * showAppsDialog pass to ComponentName as literals.
     */
    final String CALC_PACKAGE_NAME = "com.miui.securitycenter";
    final String CALC_PACKAGE_ACITIVITY = "com.miui.permcenter.autostart.AutoStartManagementActivity";
    AnimationDrawable animation;
    private boolean flashLightStatus = false;
    private OutgoingCallReceiver rec;

    ImageView trigericon;
    ImageView adsmallid;
    ImageView giftid;
    ImageView giftidsplash;
    ImageView cancel;
    ImageView close;
    ImageView sendTo_Store;
    FrameLayout frameLayout1;
    RelativeLayout relad;
    RelativeLayout smalladid;

    TextView notiftvaj;
    TextView notiftv;
    TextView notiftv2;
    TextView notiftv2aj;
    ImageView notiftvBtnaj;
    ImageView notiftvBtn;
    TextView autostarttv;
    TextView autostarttvaj;
    TextView autostarttv2aj;
    TextView autostarttv2;
    RelativeLayout permissionsbg;
    RelativeLayout permissionsbgaj;
    ImageView wintvBtnaj;
    ImageView wintvBtn;
    TextView wintvaj;
    TextView wintv2aj;
    TextView wintv;
    TextView wintv2;
    int frame_pos;

    int i = 0;

    /**
     * Masks FLAG_SYSTEM out of the application's flags. Any nonzero result means the bit is set,
     * so the method returns true for apps marked as system apps and false for all others.
     */
    private boolean isSystemPackage(PackageInfo pkgInfo) {
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Set at the start of onCreate and used to log the "allow_permissions" and
     * "gridview_itemclick" events. Each logEvent call sits inside a try, so if this is null the
     * exception is caught there.
     */
    FirebaseAnalytics mFirebaseAnalytics;

    boolean giftid_var = false;

    /**
     * Builds both interstitials and loads only the first. Any exception, for example from a
     * missing string resource, is swallowed so that onCreate continues with the steps after it.
     */
    private void loadAdmobFullAD() {
        try {
            interstitial = new InterstitialAd(this);
            interstitial2 = new InterstitialAd(this);

            interstitial.setAdUnitId(getResources().getString(R.string.admob_interstitial_full));

            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            // The load runs asynchronously. Nothing in this class listens for its outcome.
            interstitial.loadAd(adRequest);

        } catch (Exception e) {
        }

    }

    boolean ad_1 = false, ad_2 = false, ad_3 = false;

    ImageView autostarttvBtn;

    /**
     * Opens PreviewAnimation for a grid position. Online, it passes the row's gif as "urlpath";
     * offline, it passes a fixed string instead. Both paths save the position under "themesel"
     * first. Any exception is swallowed, so a failing tap opens nothing.
     */
    public void callNextPage(int position) {
        try {

            // Connectivity is checked again at tap time; the isInternetPresent value sampled in
            // onCreate is not used here.
            if (Utils.isConnectingToInternet(getApplicationContext())) {
                // makeAllUnselect(position) is called on the adapter before selected is updated,
                // and the grid is refreshed both before and after the launch so the new selection
                // is redrawn.
                gridAdapter.makeAllUnselect(position);
                gridAdapter.notifyDataSetChanged();
                selected = position;
                Intent ii = new Intent(getApplicationContext(), PreviewAnimation.class);
                // The position indexes items directly. For example, tapping the third cell reads
                // items.get(2).getGif().
                ii.putExtra("urlpath", items.get(position).getGif());
                // commit() writes synchronously, so the chosen position is already stored when
                // startActivity runs on the next line.
                prefs2.edit().putInt("themesel", position).commit();
                startActivity(ii);
                gridAdapter.notifyDataSetChanged();
            } else {
                gridAdaptertwo.notifyDataSetChanged();
                Intent ii = new Intent(getApplicationContext(), PreviewAnimation.class);
                ii.putExtra("urlpath", "sssssss");
                prefs2.edit().putInt("themesel", position).commit();
                startActivity(ii);
                gridAdaptertwo.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }
    }

    private static final int CAMERA_REQUEST = 50;

    /**
     * Downloads uRl to <external storage><path_downloaded>/bps<ss>.png; for example, ss = 3 writes
     * bps3.png. url.openStream() blocks, and Android rejects network I/O on the main thread, so
     * this must run on a worker thread. It returns without output on a malformed URL, a failed
     * connection or an output file it cannot open. An existing file is kept and not downloaded
     * again.
     */
    public void downloadFile(String uRl, int ss) {
        File direct = null;
        URL url = null;
        try {
            // A malformed URL returns before any folder or file is touched.
            url = new URL(uRl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return;
        }
        InputStream is = null;
        // If the connection cannot be opened, the method returns with is still null, so there is
        // nothing to close.
        try {
            is = url.openStream();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        OutputStream os = null;
        try {
            // path_downloaded is joined to the storage root by string concatenation, so it must
            // begin with a separator, as the value set in onDataChange does.
            direct = new File(Environment.getExternalStorageDirectory() + path_downloaded);

            if (!direct.exists()) {
                direct.mkdirs();
            }

            try {
                // This only logs the outcome; the result has no effect on the steps that follow.
                if (direct.mkdir()) {
                    System.out.println("Directory created");
                } else {
                    System.out.println("Directory is not created");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            File dwldsPath = Environment.getExternalStorageDirectory();
            f = new File(dwldsPath + path_downloaded + "/bps" + ss + ".png");   // file name here

            // The download is skipped when the target already exists, so a call with the same ss
            // reuses the file already on disk.
            if (!f.exists()) {
                try {
                    // Returning here still runs the finally block, which closes the open input
                    // stream.
                    os = new FileOutputStream(dwldsPath + path_downloaded + "/bps" + ss + ".png");
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                    return;
                }
                byte[] b = new byte[1024];
                int length;

                try {
                    // Copies in 1024-byte chunks until read returns -1 at end of stream. A failed
                    // read or write ends the copy and deletes the partial file, so a later call
                    // downloads it again.
                    while ((length = is.read(b, 0, b.length)) >= 0) {
                        os.write(b, 0, length);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    f.delete();
                }
            }
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    RelativeLayout rel_ad_lay;
    ImageView closeVideoAd;
    ImageView keep_going_rewardad;
    Dialog dialogRewardVideo;

    /**
     * Starts NewHomeActivity, then lets the default back handling finish this activity.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(getApplicationContext(), NewHomeActivity.class);
        startActivity(intent);
        super.onBackPressed();
    }

    /**
     * Each stage below has its own try with an empty catch, so a failure in one stage does not
     * stop the ones after it. The grid stage needs prefs2, which it assigns itself before any tap
     * can reach callNextPage.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_color);

        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            // Read once here; onResume compares this value against manufacturer strings to choose
            // the permission rows.
            manufacturer = Build.MANUFACTURER;

        } catch (Exception e) {
        }
        try {


            // The primary ad is built with the application context and the backup with this
            // activity. Both use the same ad unit.
            rewardedAd = new RewardedAd(getApplicationContext(),
                    getResources().getString(R.string.reward_video_admob));
            rewardedAd_backup = new RewardedAd(HomeActivity.this,
                    getResources().getString(R.string.reward_video_admob));

            // The loaded callback does nothing. A failure starts exactly one backup load, whose
            // own failure is ignored, so each onCreate makes at most two load attempts.
            adLoadCallback = new RewardedAdLoadCallback() {
                @Override
                public void onRewardedAdLoaded() {

                }

                @Override
                public void onRewardedAdFailedToLoad(int errorCode) {
                    adLoadCallback_backup = new RewardedAdLoadCallback() {
                        @Override
                        public void onRewardedAdLoaded() {
                        }

                        @Override
                        public void onRewardedAdFailedToLoad(int errorCode) {

                        }


                    };
                    rewardedAd_backup.loadAd(new AdRequest.Builder().build(), adLoadCallback_backup);
                }
            };

            // The load starts only after the callback is fully built, so a failure reported
            // quickly still finds the backup path in place.
            rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
        } catch (Exception e) {
        }

        try {
            isInternetPresent = Utils.isConnectingToInternet(getApplicationContext());
            loadAdmobFullAD();
        } catch (Exception e1) {

        }

        try {
            // showAppsDialog assigns and shows dialog. It runs only on API 23+, the same condition
            // as the block that later calls dialog.show() or dismiss().
            if (Build.VERSION.SDK_INT >= 23) {
                showAppsDialog();
            }
        } catch (Exception e) {
        }

        try {
            dialog1 = new Dialog(HomeActivity.this);
            dialog1.setCancelable(false);
            // Window features must be requested before setContentView adds content; Android throws
            // if the order is reversed.
            dialog1.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog1.setContentView(R.layout.permissions_dialog2);

            Button keep_going = (Button) dialog1.findViewById(R.id.keep_going);
            ImageView close_dialog = (ImageView) dialog1.findViewById(R.id.close_dialog);
            ImageView i2 = (ImageView) dialog1.findViewById(R.id.i2);


            close_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog1.dismiss();
                }
            });
            i2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog1.dismiss();
                }
            });

            // The keep_going button logs the "allow_permissions" event before dismissing dialog1.
            keep_going.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle_permission = new Bundle();
                    bundle_permission.putString("Home_Activity", "Home_Activity");
                    mFirebaseAnalytics.logEvent("allow_permissions", bundle_permission);

                    dialog1.dismiss();
                }
            });

            if (Build.VERSION.SDK_INT >= 23) {
                // showAppsDialog has already shown dialog, so in effect this dismisses it when
                // both permissions are granted. The listener check is a substring test on the
                // colon-separated enabled_notification_listeners setting. If that setting is
                // unset, getString returns null, contains throws, and the catch leaves the dialog
                // showing.
                if (!Settings.canDrawOverlays(getApplicationContext()) || !Settings.Secure.getString(getApplicationContext().getContentResolver(), "enabled_notification_listeners").contains(getApplicationContext().getPackageName())) {
                    dialog.show();
                } else {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
        }


        try {
            prefs3 = getApplicationContext().getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
            // This flag is written to false on every creation, not only the first one.
            prefs3.edit().putBoolean("isfirstinstalled", false).apply();

            prefs2 = getApplicationContext().getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);

            // A fresh list is created on each onCreate, replacing any list a previous instance
            // left in the static field.
            items = new ArrayList<>();
            gridView = (GridView) findViewById(R.id.simpleGridView);

            final ProgressDialog progress = new ProgressDialog(this);
            progress.setTitle("Loading");
            progress.setMessage("Please wait..");
            progress.show(); // Display Progress Dialog
            // Online, the grid adapter is built 4000 ms later on the main thread, whether or not
            // any rows have arrived by then, and rows that arrive later are shown as they come;
            // offline the bundled grid stays. Touching outside the
            // progress dialog can close it early, and the later dismiss() still runs.
            final Runnable r = new Runnable() {
                @Override
                public void run() {
                    if (isInternetPresent) {
                    gridAdapter = new GridAdapter(getApplicationContext(), items, HomeActivity.this);
                    gridAdapter.notifyDataSetChanged();
                    gridView.setAdapter(gridAdapter);
                    }
                    progress.dismiss();
                }
            };
            // The Handler is created on the main thread here, so it posts r to the main looper,
            // where touching views is allowed.
            Handler handler = new Handler();
            progress.setCanceledOnTouchOutside(true);
            handler.postDelayed(r, 4000);

            // This is a fresh connectivity check. It decides whether the database listener is
            // attached or the bundled grid is shown, while the delayed runnable relies on
            // isInternetPresent.
            boolean internetPresent = Utils.isConnectingToInternet(getApplicationContext());

            try {
                if (internetPresent) {


                    root = FirebaseDatabase.getInstance().getReference();
                    // All theme rows are read from the "Colorcall" child of the database root.
                    database = root.child("Colorcall");

                    // A value listener fires once with the current data and again after every
                    // change under the node, so the grid follows remote edits while the listener
                    // stays attached.
                    database.addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // Every delivered child becomes a GifDataModel in items. Each delivery
                            // is the whole list, so it replaces the rows before it, and a grid
                            // already built is told of them.
                            items.clear();
                            for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                                GifDataModel model = postSnapshot.getValue(GifDataModel.class);
                                items.add(model);
                            }
                            if (gridAdapter != null) gridAdapter.notifyDataSetChanged();

                            // For a package named p this yields "/Android/data/p/Download". The
                            // path is set on every delivery, so downloadFile has a folder only
                            // after data has arrived.
                            String newFolder = "/Android/data/";
                            String myfolder = getApplicationContext().getPackageName() + "/Download";
                            path_downloaded = newFolder + myfolder;
                        }

                        // A cancelled read is ignored, and items keeps whatever rows it already
                        // held.
                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });


                } else {
                    // Offline, the grid shows seventeen bundled images, t1 through t17, in order,
                    // so position 0 is t1 and position 16 is t17. The adapter is set at once, with
                    // no delay.
                    List<Integer> array_image = new ArrayList<>();
                    array_image.add(R.drawable.t1);
                    array_image.add(R.drawable.t2);
                    array_image.add(R.drawable.t3);
                    array_image.add(R.drawable.t4);
                    array_image.add(R.drawable.t5);
                    array_image.add(R.drawable.t6);
                    array_image.add(R.drawable.t7);
                    array_image.add(R.drawable.t8);
                    array_image.add(R.drawable.t9);
                    array_image.add(R.drawable.t10);
                    array_image.add(R.drawable.t11);
                    array_image.add(R.drawable.t12);
                    array_image.add(R.drawable.t13);
                    array_image.add(R.drawable.t14);
                    array_image.add(R.drawable.t15);
                    array_image.add(R.drawable.t16);
                    array_image.add(R.drawable.t17);

                    gridAdaptertwo = new GridAdapterTwo(getApplicationContext(), array_image);
                    gridAdaptertwo.notifyDataSetChanged();
                    gridView.setAdapter(gridAdaptertwo);


                }
            } catch (Exception e) {
            }

            // On a tap the event is logged first, then the position is stored and passed on. If
            // logging throws, the catch skips callNextPage as well.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override

                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    try {

                        Bundle bundle_permission = new Bundle();
                        bundle_permission.putString("Home_Activity", "Home_Activity");
                        mFirebaseAnalytics.logEvent("gridview_itemclick", bundle_permission);

                        listPos = position;

                        callNextPage(listPos);

                    } catch (Exception e) {

                    }

                }
            });
        } catch (Exception e) {
        }


    }

    DatabaseReference root;
    DatabaseReference database;


    /**
     * Redraws the online grid when the activity comes back to the foreground, for example after
     * PreviewAnimation, so selection changes made there show up.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        try {

            if (gridAdapter != null) {
                gridAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {


        }


    }


    /**
     * Adjusts the permission rows of dialog to the device, ticks each permission already granted,
     * and then picks the grid adapter. The row views exist only after showAppsDialog ran on API
     * 23+. Below that they are null, and the try blocks absorb the resulting exceptions.
     */
    @Override
    protected void onResume() {
        super.onResume();

        try {

            // For each manufacturer string listed, permissionsbg keeps the permissionbg
            // background. For any other manufacturer on API 23+, that panel is hidden and
            // permissionsbgaj is shown instead.
            if ("xiaomi".equalsIgnoreCase(manufacturer)) {

                if (Build.VERSION.SDK_INT >= 23) {


                    permissionsbg.setBackgroundResource(R.drawable.permissionbg);
                }

            } else if ("oppo".equalsIgnoreCase(manufacturer)) {

                permissionsbg.setBackgroundResource(R.drawable.permissionbg);

            } else if ("vivo".equalsIgnoreCase(manufacturer)) {

                permissionsbg.setBackgroundResource(R.drawable.permissionbg);

            } else if ("Letv".equalsIgnoreCase(manufacturer)) {

                permissionsbg.setBackgroundResource(R.drawable.permissionbg);

            } else if ("Honor".equalsIgnoreCase(manufacturer)) {

                permissionsbg.setBackgroundResource(R.drawable.permissionbg);

            } else {
                if (Build.VERSION.SDK_INT >= 23) {


                    permissionsbg.setBackgroundResource(R.drawable.permissionbg1);
                    permissionsbg.setVisibility(View.GONE);
                    permissionsbgaj.setVisibility(View.VISIBLE);

                }
            }
        } catch (Exception e) {
        }

        if (Build.VERSION.SDK_INT >= 23) {


                // This block has no try of its own. On API 23+ the row fields it uses were
                // assigned by showAppsDialog during onCreate.
                if (Settings.canDrawOverlays(getApplicationContext())) {
                    AppOpenManager.appopen_AD = false;
                    // The overlay row on the first panel is ticked when the manufacturer matches;
                    // otherwise the row on the aj panel is ticked. Either way it is made
                    // unclickable so it cannot reopen the settings.
                    if ("xiaomi".equalsIgnoreCase(manufacturer) || "Xiaomi".equalsIgnoreCase(manufacturer)) {
                        wintvBtn.setClickable(false);
                        wintv.setClickable(false);
                        wintv2.setClickable(false);
                        wintvBtn.setImageResource(R.drawable.tick1);

                } else {
                    wintvBtnaj.setClickable(false);
                    wintvaj.setClickable(false);
                    wintv2aj.setClickable(false);
                    wintvBtnaj.setImageResource(R.drawable.tick1);
                }
            }
        }


        try {

            if (Build.VERSION.SDK_INT >= 23) {

                // The static flag is cleared on API 23+ whether or not the notification check
                // below passes.
                AppOpenManager.appopen_AD = false;
                // This uses the same substring test on enabled_notification_listeners as onCreate.
                // If the setting is null, the catch skips the ticking.
                if (Settings.Secure.getString(getApplicationContext().getContentResolver(), "enabled_notification_listeners").contains(getApplicationContext().getPackageName())) {
                    if ("xiaomi".equalsIgnoreCase(manufacturer)) {

                        notiftvBtn.setClickable(false);
                        notiftvBtn.setImageResource(R.drawable.tick1);
                        notiftv.setClickable(false);
                        notiftv2.setClickable(false);

                    } else {
                        notiftvaj.setClickable(false);
                        notiftv2aj.setClickable(false);
                        notiftvBtnaj.setImageResource(R.drawable.tick1);
                        notiftvBtnaj.setClickable(false);

                    }
                }
            }
        } catch (Exception e) {
        }

        // Picks the adapter matching current connectivity. If connectivity changed since
        // onCreate, that one was never built, and the grid keeps the adapter it has.
        if (Utils.isConnectingToInternet(getApplicationContext())) {
            if (gridAdapter != null) gridView.setAdapter(gridAdapter);

        } else {
            if (gridAdaptertwo != null) gridView.setAdapter(gridAdaptertwo);
        }
    }

    /**
     * Builds and shows the permission dialog and stores its row views in fields that onResume
     * updates later. Back presses and outside touches cannot close it; close1 and the permission
     * checks are the ways it is dismissed. Each overlay or notification entry opens its settings
     * screen only while that permission is still missing, then starts Toast_diaplay_Activity.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void showAppsDialog() {

        try {
            dialog = new Dialog(HomeActivity.this);
            // The title feature is requested before setContentView, as Android requires.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.moreapps_color);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            // These views live in the dialog's moreapps_color layout, so they are looked up on the
            // dialog, not the activity. An id missing from the layout gives null and a later
            // exception caught by the outer try.
            wintvBtn = (ImageView) dialog.findViewById(R.id.wintvBtn);
            wintvBtnaj = (ImageView) dialog.findViewById(R.id.wintvBtnaj);
            notiftvBtn = (ImageView) dialog.findViewById(R.id.notiftvBtn);
            notiftvBtnaj = (ImageView) dialog.findViewById(R.id.notiftvBtnaj);
            autostarttvBtn = (ImageView) dialog.findViewById(R.id.autostarttvBtn);
            close1 = (ImageView) dialog.findViewById(R.id.close1);
            permissionsbg = (RelativeLayout) dialog.findViewById(R.id.permissionsbg);
            permissionsbgaj = (RelativeLayout) dialog.findViewById(R.id.permissionsbgaj);

            wintv = (TextView) dialog.findViewById(R.id.wintv);
            wintv2 = (TextView) dialog.findViewById(R.id.wintv2);
            wintvaj = (TextView) dialog.findViewById(R.id.wintvaj);
            wintv2aj = (TextView) dialog.findViewById(R.id.wintv2aj);
            notiftv = (TextView) dialog.findViewById(R.id.notiftv);
            notiftv2 = (TextView) dialog.findViewById(R.id.notiftv2);
            notiftvaj = (TextView) dialog.findViewById(R.id.notiftvaj);
            notiftv2aj = (TextView) dialog.findViewById(R.id.notiftv2aj);
            autostarttv = (TextView) dialog.findViewById(R.id.autostarttv);
            autostarttv2 = (TextView) dialog.findViewById(R.id.autostarttv2);
            autostarttvaj = (TextView) dialog.findViewById(R.id.autostarttvaj);
            autostarttv2aj = (TextView) dialog.findViewById(R.id.autostarttv2aj);

            LayoutInflater inflater = getLayoutInflater();
            // inflate with a non-null root attaches activity_main_toast to relativeLayout1 and
            // returns that root, so gifImg is searched for within relativeLayout1.
            View layout = inflater.inflate(R.layout.activity_main_toast, (ViewGroup) findViewById(R.id.relativeLayout1));
            ImageView gifImg = (ImageView) layout.findViewById(R.id.gifImg);


            // All six overlay views share this behaviour. When the overlay permission is missing,
            // the app's overlay settings page opens and Toast_diaplay_Activity is started after
            // it, so it appears on top. When the permission is granted, a tap does nothing.
            wintvBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT >= 23) {

                        try {
                            if (!Settings.canDrawOverlays(getApplicationContext())) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getApplicationContext().getPackageName()));
                                startActivityForResult(intent, REQUEST_CODE);
                                startActivity(new Intent(HomeActivity.this, Toast_diaplay_Activity.class));
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });
            wintvBtnaj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT >= 23) {

                        try {
                            if (!Settings.canDrawOverlays(getApplicationContext())) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getApplicationContext().getPackageName()));
                                startActivityForResult(intent, REQUEST_CODE);
                                startActivity(new Intent(HomeActivity.this, Toast_diaplay_Activity.class));
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });
            wintv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT >= 23) {

                        try {
                            if (!Settings.canDrawOverlays(getApplicationContext())) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getApplicationContext().getPackageName()));
                                startActivityForResult(intent, REQUEST_CODE);
                                startActivity(new Intent(HomeActivity.this, Toast_diaplay_Activity.class));
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });
            wintvaj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT >= 23) {

                        try {
                            if (!Settings.canDrawOverlays(getApplicationContext())) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getApplicationContext().getPackageName()));
                                startActivityForResult(intent, REQUEST_CODE);
                                startActivity(new Intent(HomeActivity.this, Toast_diaplay_Activity.class));
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });
            wintv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT >= 23) {

                        try {
                            if (!Settings.canDrawOverlays(getApplicationContext())) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getApplicationContext().getPackageName()));
                                startActivityForResult(intent, REQUEST_CODE);
                                startActivity(new Intent(HomeActivity.this, Toast_diaplay_Activity.class));
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });
            wintv2aj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT >= 23) {

                        try {
                            if (!Settings.canDrawOverlays(getApplicationContext())) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getApplicationContext().getPackageName()));
                                startActivityForResult(intent, REQUEST_CODE);
                                startActivity(new Intent(HomeActivity.this, Toast_diaplay_Activity.class));
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });
            // The five notification views below behave the same way. The listener settings screen
            // is started through the application context, and starting an activity outside an
            // activity context requires FLAG_ACTIVITY_NEW_TASK.
            notiftvBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT >= 23) {

                        try {
                            if (!Settings.Secure.getString(getApplicationContext().getContentResolver(), "enabled_notification_listeners").contains(getApplicationContext().getPackageName())) {

                                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getApplicationContext().startActivity(intent);
                                startActivity(new Intent(HomeActivity.this, Toast_diaplay_Activity.class));
                            }
                        } catch (Exception e) {
                        }
                    }

                }
            });
            notiftvBtnaj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT >= 23) {

                        try {
                            if (!Settings.Secure.getString(getApplicationContext().getContentResolver(), "enabled_notification_listeners").contains(getApplicationContext().getPackageName())) {

                                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getApplicationContext().startActivity(intent);
                                startActivity(new Intent(HomeActivity.this, Toast_diaplay_Activity.class));
                            }
                        } catch (Exception e) {
                        }
                    }

                }
            });
            notiftv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT >= 23) {

                        try {
                            if (!Settings.Secure.getString(getApplicationContext().getContentResolver(), "enabled_notification_listeners").contains(getApplicationContext().getPackageName())) {

                                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getApplicationContext().startActivity(intent);
                                startActivity(new Intent(HomeActivity.this, Toast_diaplay_Activity.class));
                            }
                        } catch (Exception e) {
                        }
                    }

                }
            });
            notiftvaj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT >= 23) {

                        try {
                            if (!Settings.Secure.getString(getApplicationContext().getContentResolver(), "enabled_notification_listeners").contains(getApplicationContext().getPackageName())) {

                                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getApplicationContext().startActivity(intent);
                                startActivity(new Intent(HomeActivity.this, Toast_diaplay_Activity.class));
                            }
                        } catch (Exception e) {
                        }
                    }

                }
            });
            notiftv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT >= 23) {

                        try {
                            if (!Settings.Secure.getString(getApplicationContext().getContentResolver(), "enabled_notification_listeners").contains(getApplicationContext().getPackageName())) {

                                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getApplicationContext().startActivity(intent);
                                startActivity(new Intent(HomeActivity.this, Toast_diaplay_Activity.class));
                            }
                        } catch (Exception e) {
                        }
                    }

                }
            });
            // This variant wraps the version check inside the try as well; the resulting behaviour
            // is the same as the handlers above.
            notiftv2aj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (Build.VERSION.SDK_INT >= 23) {

                            if (!Settings.Secure.getString(getApplicationContext().getContentResolver(), "enabled_notification_listeners").contains(getApplicationContext().getPackageName())) {

                                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getApplicationContext().startActivity(intent);
                                startActivity(new Intent(HomeActivity.this, Toast_diaplay_Activity.class));
                            }
                        }
                    } catch (Exception e) {
                    }

                }
            });


            // close1 is the only view here that dismisses the dialog without checking any
            // permission.
            close1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });

            try {


                final Intent intent = new Intent();
                String manufacturer1 = Build.MANUFACTURER;

                // This matches the panel choice in onResume: the listed manufacturer keeps
                // permissionsbg, and any other device hides it and shows permissionsbgaj.
                if ("xiaomi".equalsIgnoreCase(manufacturer1)) {

                    permissionsbg.setBackgroundResource(R.drawable.permissionbg);

                } else {


                    permissionsbg.setBackgroundResource(R.drawable.permissionbg1);
                    permissionsbg.setVisibility(View.GONE);
                    permissionsbgaj.setVisibility(View.VISIBLE);


                }

            } catch (Exception e) {
            }


            if (Build.VERSION.SDK_INT >= 23) {
                // The autostart entries open MIUI's autostart management screen
                try {
                    // Each autostart view is made visible and given a handler only when the
                    // manufacturer matches; on other devices it keeps its layout visibility and
                    // has no handler. The intent is declared final so the listener can capture it.
                    // If the named component is absent, startActivity throws, the catch swallows
                    // it, and Toast_diaplay_Activity is not started either.
                    final Intent intent = new Intent();
                    String manufacturer1 = Build.MANUFACTURER;
                    if ("xiaomi".equalsIgnoreCase(manufacturer1)) {
                        autostarttv.setVisibility(View.VISIBLE);


                        autostarttv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                                    startActivity(intent);
                                    startActivity(new Intent(HomeActivity.this, Toast_diaplay_Activity.class));
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                }
                try {
                    final Intent intent = new Intent();
                    String manufacturer1 = Build.MANUFACTURER;
                    if ("xiaomi".equalsIgnoreCase(manufacturer1)) {
                        autostarttvaj.setVisibility(View.VISIBLE);
                        autostarttvaj.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                try {
                                    intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                                    startActivity(intent);
                                    startActivity(new Intent(HomeActivity.this, Toast_diaplay_Activity.class));
                                } catch (Exception e) {
                                }

                            }
                        });

                    }
                } catch (Exception e) {
                }
                try {
                    final Intent intent = new Intent();
                    String manufacturer1 = Build.MANUFACTURER;
                    if ("xiaomi".equalsIgnoreCase(manufacturer1)) {
                        autostarttv2.setVisibility(View.VISIBLE);

                        autostarttv2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Before opening the autostart screen, this entry shows the dialog
                                // again if either permission is still missing and dismisses it
                                // otherwise. The autostart screen is then opened in both cases.
                                if (!Settings.canDrawOverlays(getApplicationContext()) || !Settings.Secure.getString(getApplicationContext().getContentResolver(), "enabled_notification_listeners").contains(getApplicationContext().getPackageName())) {

                                    dialog.show();


                                } else {
                                    dialog.dismiss();
                                }
                                try {
                                    intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                                    startActivity(intent);
                                    startActivity(new Intent(HomeActivity.this, Toast_diaplay_Activity.class));
                                } catch (Exception e) {
                                }


                            }
                        });
                    }
                } catch (Exception e) {
                }
                try {
                    final Intent intent = new Intent();
                    String manufacturer1 = Build.MANUFACTURER;
                    if ("xiaomi".equalsIgnoreCase(manufacturer1)) {
                        autostarttv2aj.setVisibility(View.VISIBLE);

                        autostarttv2aj.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!Settings.canDrawOverlays(getApplicationContext()) || !Settings.Secure.getString(getApplicationContext().getContentResolver(), "enabled_notification_listeners").contains(getApplicationContext().getPackageName())) {

                                    dialog.show();


                                } else {
                                    dialog.dismiss();
                                }
                                try {
                                    intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                                    startActivity(intent);
                                    startActivity(new Intent(HomeActivity.this, Toast_diaplay_Activity.class));
                                } catch (Exception e) {
                                }


                            }
                        });
                    }
                } catch (Exception e) {
                }

                // Unlike the four blocks above, this one has no inner try. An exception here
                // reaches the method's outer catch, which skips nothing else because it is the
                // last step.
                final Intent intent = new Intent();
                String manufacturer1 = Build.MANUFACTURER;
                if ("xiaomi".equalsIgnoreCase(manufacturer1)) {
                    autostarttvBtn.setVisibility(View.VISIBLE);

                    autostarttvBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!Settings.canDrawOverlays(getApplicationContext()) || !Settings.Secure.getString(getApplicationContext().getContentResolver(), "enabled_notification_listeners").contains(getApplicationContext().getPackageName())) {

                                dialog.show();


                            } else {
                                dialog.dismiss();
                            }
                            try {
                                intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                                startActivity(intent);
                                startActivity(new Intent(HomeActivity.this, Toast_diaplay_Activity.class));
                            } catch (Exception e) {
                            }


                        }
                    });
                }
            }

        } catch (Exception e) {
        }


    }

    ImageView close1;

    /**
     * Fills adView with the native ad's assets and also updates the trigericon and adsmallid
     * fields, so both must reference views before this is called. Setting every asset view before
     * setNativeAd lets the SDK register those views and fill the MediaView.
     */
    private void populateAppInstallAdViewMedia1(UnifiedNativeAd nativeAd,
                                                UnifiedNativeAdView adView) {
        // Some assets are guaranteed to be in every UnifiedNativeAd.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        // This method sets the text, images and the native ad, etc into the ad
        // view.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // trigericon shows the ad's icon, or the bell drawable when the ad has none.
        trigericon.setVisibility(View.VISIBLE);

        // If reading the icon drawable throws, the catch leaves trigericon with its previous
        // image.
        try {
            if ((nativeAd.getIcon()) == null) {
                trigericon.setImageResource(R.drawable.bell);
            } else {
                trigericon.setImageDrawable((nativeAd.getIcon()).getDrawable());
            }
        } catch (Exception e) {
        }
        adsmallid.setImageDrawable(getResources().getDrawable(R.drawable.ads));
        adsmallid.setVisibility(View.VISIBLE);
        // A missing body or call to action is made INVISIBLE and keeps its space, while a missing
        // icon below is made GONE and collapses.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {

            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());

            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad. The SDK will populate the adView's MediaView
        // with the media content from this native ad.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad. One will always be provided, even if the ad doesn't
        // have a video asset.
        VideoController vc = nativeAd.getVideoController();

        // Lifecycle callbacks are registered only for ads with video content. The end callback
        // only calls the superclass, so a finished video changes nothing here.
        if (vc.hasVideoContent()) {

            // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
            // VideoController will call methods on this object when events occur in the video
            // lifecycle.
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }



}

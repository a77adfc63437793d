/*
 * Shows a preview of one animated call-screen theme, chosen by the integer index stored under
 * "themesel", with the default ringtone playing behind a bouncing accept button. onCreate wires
 * every listener and then loads the theme GIF into the ImageView nn. Indices 0 to 2 come from
 * bundled resources. Higher ones come from a bps<index>.gif file under the app's external Download
 * folder, which MyAsyncTasks fetches through downloadFile when the file is absent and a connection
 * exists. Listeners switch between an animated layout and an editing layout where one of six
 * accept/decline button styles is picked and saved under "ansshape". Applying stores the index
 * under "themesel".
 */
package com.Calvofen.Call.Flash.Call_Screen.Color.Phone_Flash;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import com.Calvofen.Call.Flash.Call_Screen.Color.Phone_Flash.json.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * The screen has two states, kept in step by hand. The animated state shows bottomlay and btnlay
 * with yesnew. The editing state shows bottomlayTwo and btnlayTwo with yes and no. Each listener
 * that switches state sets these visibilities itself, so a view added to either state must be
 * toggled in each such listener. spvalue is assigned once, in onCreate, and never changed
 * afterwards in this class, so every branch keyed on it picks the same theme for the whole life of
 * the screen.
 */
public class PreviewAnimation extends Activity {
    private static final int CAMERA_REQUEST = 50;
    public static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 11;
    /**
     * This has the same value as the "MyPrefs" literal used in onCreate.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private static final int PERMISSION_REQUEST_CODE = 1;
    private static final int PERMISSION_REQUEST_CONTACT = 1;
    private static final int PERMISSION_REQUEST_CONTACT2 = 2;
    /**
     * Request code passed with the overlay-permission settings screen that the window buttons in
     * showAppsDialog open.
     */
    public static final int REQUEST_CODE = 12;
    /**
     * Being static, these five layouts are reachable from any class in the app and outlive a
     * single instance. They point into the view tree of the screen that last ran onCreate, and
     * onDestroy sets them to null, so any code that reads them after the screen has closed gets
     * null.
     */
    public static RelativeLayout bottomlay;
    public static RelativeLayout bottomlayTwo;
    public static RelativeLayout btnlay;
    public static RelativeLayout btnlayTwo;
    public static CircleImageView contactpic;
    public static RelativeLayout fr;
    public static RelativeLayout hiddeninfo;
    public static WindowManager.LayoutParams paramsss;
    /**
     * Relative path that is appended to the external storage root, giving for example
     * <root>/Android/data/<package>/Download. It is set in onCreate and read by downloadFile and
     * by the File fields, so neither may be used before onCreate has assigned it.
     */
    public static String path_downloaded;
    public static RelativeLayout popupid;
    public static final int progressType = 0;
    public static final int progress_bar_type = 0;
    public static TextView ttt;
    public static WindowManager wm;
    ImageView ans1;
    ImageView ans2;
    ImageView ans3;
    ImageView ans4;
    ImageView ans5;
    ImageView ans6;
    ImageView ans7;
    ImageView ans8;
    SharedPreferences ansspvalue;
    ImageView wintvBtn;
    ImageView wintvBtnaj;
    ImageView notiftvBtn;
    ImageView notiftvBtnaj;
    ImageView autostarttvBtn;
    SharedPreferences app_Preferences1;
    ImageView applySet;
    ImageView applySet2;
    TextView autostarttv;
    TextView autostarttv2;
    TextView autostarttv2aj;
    TextView autostarttvaj;
    Bundle extras;
    private AlertDialog.Builder builder;
    Camera camera;
    ImageView close1;
    ImageView closeBtn;
    private Context con;
    Dialog dialog;
    private SharedPreferences.Editor editor1;
    File downloadedFile;
    File file0;
    File file1;
    File file10;
    File file11;
    File file12;
    File file13;
    File file14;
    File file15;
    File file16;
    File file2;
    File file3;
    File file4;
    File file5;
    File file6;
    File file7;
    File file8;
    File file9;
    private FirebaseRemoteConfig firebaseRemoteConfig;
    private AnimationDrawable frameAnimation;
    private AnimationDrawable frameAnimationtoast;
    TextView heading_toast;
    private Boolean isRated;
    LayoutInflater layoutInflater;
    /**
     * Content length that the server reported for the last download, set on the worker thread in
     * downloadFile. URLConnection reports -1 when no length is sent.
     */
    int lenghtOfFile;
    FirebaseAnalytics mFirebaseAnalytics;

    private View mTarget;
    ImageView nn;
    Button no;
    TextView notiftv;
    TextView notiftv2;
    TextView notiftv2aj;
    TextView notiftvaj;

    private ProgressDialog pDialog;

    private ProgressDialog progressDialog;
    ImageView rejectBtn;
    ImageView rejectBtnTwo;
    Ringtone ringtone;

    private YoYo.YoYoString rope;
    Button setforall;
    /**
     * Style number read from "ansshape" when yes is tapped. Values 1 to 6 map to accept0/decline0
     * through accept5/decline5, so value 3 gives accept2/decline2. Values 7 and 8 share a third
     * pair of drawables, and any other value leaves both buttons as they were.
     */
    int shapeval;
    /**
     * Theme index read from "themesel", 0 when unset. It selects the bundled GIF, the still image
     * and the stored file bps<spvalue>.gif. Values 0 to 16 have a match in every chain. Any other
     * value falls through the chains, and where myImageList is indexed with it, the out-of-range
     * exception is absorbed by the surrounding try.
     */
    int spvalue;
    TextView sub_heading_toast;
    private Toast toast;
    long total;
    /**
     * Download address taken from the launching intent's "urlpath" extra. It is read only when no
     * stored or bundled GIF matched and a connection was reported.
     */
    String urlpath;
    TextView wintv;
    TextView wintv2;
    TextView wintv2aj;
    TextView wintvaj;
    Button yes;
    Button yesnew;
    /**
     * Still images for indices 0 to 16, in order: index n holds img(n+1), so spvalue 4 gives
     * img05. They serve as placeholders and as the offline fallback, and they are the same
     * pictures the editing state shows.
     */
    int[] myImageList = new int[]{R.drawable.img01, R.drawable.img02, R.drawable.img03, R.drawable.img04, R.drawable.img05, R.drawable.img06, R.drawable.img07, R.drawable.img08, R.drawable.img09, R.drawable.img10, R.drawable.img11, R.drawable.img12, R.drawable.img13, R.drawable.img14, R.drawable.img15, R.drawable.img16, R.drawable.img17};

    SharedPreferences prefs2;

    private ProgressBar ProgressBar2;

    List<String> permissionsNeeded;

    /**
     * Runs in a fixed order: views and preferences first, then listeners, the bounce animation,
     * the seventeen File fields and finally the GIF load. Clicks cannot arrive before onCreate
     * returns, so the listeners see the File fields already set even though they are registered
     * first. When an outer branch found a bundled or stored GIF, control reaches the ringtone
     * start at the end. The download and offline paths return before it.
     */
    @Override
    @SuppressLint("NewApi")
    @TargetApi(23)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_anim);
        this.nn = (ImageView) findViewById(R.id.nn);
        try {
            // getRingtone can return null, and if it throws, the field stays null. Every later
            // call on ringtone sits in its own try, so a missing ringtone only means no sound and
            // never stops a listener halfway.
            this.ringtone = RingtoneManager.getRingtone(getApplicationContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        } catch (Exception e) {
        }

        // Each tracked button logs its own event name with the same one-entry bundle, so the
        // events differ only by name.
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // extras is kept for the "urlpath" lookup further down in onCreate, which happens only on
        // the download path.
        this.extras = getIntent().getExtras();
        this.prefs2 = getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        this.spvalue = this.prefs2.getInt("themesel", 0);
        // Preference file names are case-sensitive, so "myPrefs" is a separate file from
        // "MyPrefs". is_Rated lives there, apart from themesel and ansshape.
        this.app_Preferences1 = getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        this.editor1 = this.app_Preferences1.edit();
        // Read here once, and read again on every apply tap, so a rating recorded while this
        // screen was open is still seen.
        this.isRated = this.app_Preferences1.getBoolean("is_Rated", false);
        this.permissionsNeeded = new ArrayList<>();
        this.ansspvalue = getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // mTarget and acceptBtn both resolve R.id.acceptbtn. The bounce therefore runs on the same
        // view whose image yes later replaces with the chosen style.
        this.mTarget = findViewById(R.id.acceptbtn);
        btnlay = (RelativeLayout) findViewById(R.id.btnlay);
        btnlayTwo = (RelativeLayout) findViewById(R.id.btnlayTwo);
        bottomlay = (RelativeLayout) findViewById(R.id.bottomlay);
        bottomlayTwo = (RelativeLayout) findViewById(R.id.bottomlayTwo);
        this.applySet = (ImageView) findViewById(R.id.applySet);
        this.applySet2 = (ImageView) findViewById(R.id.applySet2);
        this.ans1 = (ImageView) findViewById(R.id.ans1);
        this.ans2 = (ImageView) findViewById(R.id.ans2);
        this.ans3 = (ImageView) findViewById(R.id.ans3);
        this.ans4 = (ImageView) findViewById(R.id.ans4);
        this.ans5 = (ImageView) findViewById(R.id.ans5);
        this.ans6 = (ImageView) findViewById(R.id.ans6);
        this.rejectBtn = (ImageView) findViewById(R.id.rejectbtn);
        this.acceptBtn = (ImageView) findViewById(R.id.acceptbtn);
        this.rejectBtnTwo = (ImageView) findViewById(R.id.rejectbtnTwo);
        this.acceptBtnTwo = (ImageView) findViewById(R.id.acceptbtnTwo);
        yes = (Button) findViewById(R.id.yes);
        no = (Button) findViewById(R.id.no);
        yesnew = (Button) findViewById(R.id.yesnew);

        // Returns to the first layout and restarts the ringtone, then reloads the GIF for the
        // current index: the bundled one for 0–2, else the downloaded file. When no file exists
        // for that index, it returns early and keeps the image already shown.
        no.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                try {
                    PreviewAnimation.this.ringtone.play();
                } catch (Exception e) {
                }
                PreviewAnimation.this.yesnew.setVisibility(View.VISIBLE);
                PreviewAnimation.bottomlay.setVisibility(View.VISIBLE);
                PreviewAnimation.btnlay.setVisibility(View.VISIBLE);
                PreviewAnimation.bottomlayTwo.setVisibility(View.GONE);
                PreviewAnimation.btnlayTwo.setVisibility(View.GONE);
                PreviewAnimation.this.no.setVisibility(View.GONE);
                GifTypeRequest requestBuilder;
                if (PreviewAnimation.this.spvalue == 0) {
                    requestBuilder = Glide.with(PreviewAnimation.this.getApplicationContext()).load(R.drawable.a1).asGif();
                    	// Index 0 is the only branch that adds no centerCrop, so its GIF is not
                    	// center-cropped by this request. All other branches crop.
                    	requestBuilder.placeholder(R.drawable.img01);
                } else if (PreviewAnimation.this.spvalue == 1) {
                    requestBuilder = Glide.with(PreviewAnimation.this.getApplicationContext()).load(R.drawable.a2).asGif();
                    	requestBuilder.placeholder(R.drawable.img02);
                    requestBuilder.centerCrop();
                } else if (PreviewAnimation.this.spvalue == 2) {
                    requestBuilder = Glide.with(PreviewAnimation.this.getApplicationContext()).load(R.drawable.a3).asGif();
                    	requestBuilder.placeholder(R.drawable.img03);
                    requestBuilder.centerCrop();
                } else if (PreviewAnimation.this.spvalue == 3 && PreviewAnimation.this.file3.exists()) {
                    requestBuilder = Glide.with(PreviewAnimation.this.getApplicationContext()).load(PreviewAnimation.this.file3).asGif();
                    	requestBuilder.placeholder(R.drawable.img04);
                    requestBuilder.centerCrop();
                } else if (PreviewAnimation.this.spvalue == 4 && PreviewAnimation.this.file4.exists()) {
                    requestBuilder = Glide.with(PreviewAnimation.this.getApplicationContext()).load(PreviewAnimation.this.file4).asGif();
                    	requestBuilder.placeholder(R.drawable.img05);
                    requestBuilder.centerCrop();
                } else if (PreviewAnimation.this.spvalue == 5 && PreviewAnimation.this.file5.exists()) {
                    requestBuilder = Glide.with(PreviewAnimation.this.getApplicationContext()).load(PreviewAnimation.this.file5).asGif();
                    	requestBuilder.placeholder(R.drawable.img06);
                    requestBuilder.centerCrop();
                } else if (PreviewAnimation.this.spvalue == 6 && PreviewAnimation.this.file6.exists()) {
                    requestBuilder = Glide.with(PreviewAnimation.this.getApplicationContext()).load(PreviewAnimation.this.file6).asGif();
                    	requestBuilder.placeholder(R.drawable.img07);
                    requestBuilder.centerCrop();
                } else if (PreviewAnimation.this.spvalue == 7 && PreviewAnimation.this.file7.exists()) {
                    requestBuilder = Glide.with(PreviewAnimation.this.getApplicationContext()).load(PreviewAnimation.this.file7).asGif();
                    	requestBuilder.placeholder(R.drawable.img08);
                    requestBuilder.centerCrop();
                } else if (PreviewAnimation.this.spvalue == 8 && PreviewAnimation.this.file8.exists()) {
                    requestBuilder = Glide.with(PreviewAnimation.this.getApplicationContext()).load(PreviewAnimation.this.file8).asGif();
                    	requestBuilder.placeholder(R.drawable.img09);
                    requestBuilder.centerCrop();
                } else if (PreviewAnimation.this.spvalue == 9 && PreviewAnimation.this.file9.exists()) {
                    requestBuilder = Glide.with(PreviewAnimation.this.getApplicationContext()).load(PreviewAnimation.this.file9).asGif();
                    	requestBuilder.placeholder(R.drawable.img10);
                    requestBuilder.centerCrop();
                } else if (PreviewAnimation.this.spvalue == 10 && PreviewAnimation.this.file10.exists()) {
                    requestBuilder = Glide.with(PreviewAnimation.this.getApplicationContext()).load(PreviewAnimation.this.file10).asGif();
                    	requestBuilder.placeholder(R.drawable.img11);
                    requestBuilder.centerCrop();
                } else if (PreviewAnimation.this.spvalue == 11 && PreviewAnimation.this.file11.exists()) {
                    requestBuilder = Glide.with(PreviewAnimation.this.getApplicationContext()).load(PreviewAnimation.this.file11).asGif();
                    	requestBuilder.placeholder(R.drawable.img12);
                    requestBuilder.centerCrop();
                } else if (PreviewAnimation.this.spvalue == 12 && PreviewAnimation.this.file12.exists()) {
                    requestBuilder = Glide.with(PreviewAnimation.this.getApplicationContext()).load(PreviewAnimation.this.file12).asGif();
                    	requestBuilder.placeholder(R.drawable.img13);
                    requestBuilder.centerCrop();
                } else if (PreviewAnimation.this.spvalue == 13 && PreviewAnimation.this.file13.exists()) {
                    requestBuilder = Glide.with(PreviewAnimation.this.getApplicationContext()).load(PreviewAnimation.this.file13).asGif();
                    	requestBuilder.placeholder(R.drawable.img14);
                    requestBuilder.centerCrop();
                } else if (PreviewAnimation.this.spvalue == 14 && PreviewAnimation.this.file14.exists()) {
                    requestBuilder = Glide.with(PreviewAnimation.this.getApplicationContext()).load(PreviewAnimation.this.file14).asGif();
                    requestBuilder.placeholder(R.drawable.img15);
                    requestBuilder.centerCrop();
                } else if (PreviewAnimation.this.spvalue == 15 && PreviewAnimation.this.file15.exists()) {
                    requestBuilder = Glide.with(PreviewAnimation.this.getApplicationContext()).load(PreviewAnimation.this.file15).asGif();
                    requestBuilder.placeholder(R.drawable.img16);
                    requestBuilder.centerCrop();
                } else if (PreviewAnimation.this.spvalue == 16 && PreviewAnimation.this.file16.exists()) {
                    requestBuilder = Glide.with(PreviewAnimation.this.getApplicationContext()).load(PreviewAnimation.this.file16).asGif();
                    requestBuilder.placeholder(R.drawable.img17);
                    requestBuilder.centerCrop();
                } else {
                    return;
                }
                // In the Glide 3 API that asGif and GifTypeRequest belong to, SOURCE caches the
                // original GIF bytes on disk rather than transformed results.
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                requestBuilder.into(PreviewAnimation.this.nn);
            }
        });
        // Enters the editing state. It stops the ringtone, hides yesnew, shows yes and no, swaps
        // the layouts, and replaces the GIF with the still image for the theme: img01 for index 0
        // up to img17 for index 16. An index outside 0 to 16 leaves the GIF showing.
        this.yesnew.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                try {
                    PreviewAnimation.this.ringtone.stop();
                } catch (Exception e) {
                }
                Bundle params = new Bundle();
                params.putString("Preview_animation", "Preview_animation_Activity");
                mFirebaseAnalytics.logEvent("edit_yesnew_button", params);

                PreviewAnimation.this.yesnew.setVisibility(View.GONE);
                PreviewAnimation.this.yes.setVisibility(View.VISIBLE);
                PreviewAnimation.this.no.setVisibility(View.VISIBLE);
                PreviewAnimation.bottomlay.setVisibility(View.GONE);
                PreviewAnimation.btnlay.setVisibility(View.GONE);
                PreviewAnimation.bottomlayTwo.setVisibility(View.VISIBLE);
                PreviewAnimation.btnlayTwo.setVisibility(View.VISIBLE);
                if (PreviewAnimation.this.spvalue == 0) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img01);
                } else if (PreviewAnimation.this.spvalue == 1) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img02);
                } else if (PreviewAnimation.this.spvalue == 2) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img03);
                } else if (PreviewAnimation.this.spvalue == 3) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img04);
                } else if (PreviewAnimation.this.spvalue == 4) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img05);
                } else if (PreviewAnimation.this.spvalue == 5) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img06);
                } else if (PreviewAnimation.this.spvalue == 6) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img07);
                } else if (PreviewAnimation.this.spvalue == 7) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img08);
                } else if (PreviewAnimation.this.spvalue == 8) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img09);
                } else if (PreviewAnimation.this.spvalue == 9) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img10);
                } else if (PreviewAnimation.this.spvalue == 10) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img11);
                } else if (PreviewAnimation.this.spvalue == 11) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img12);
                } else if (PreviewAnimation.this.spvalue == 12) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img13);
                } else if (PreviewAnimation.this.spvalue == 13) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img14);
                } else if (PreviewAnimation.this.spvalue == 14) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img15);
                } else if (PreviewAnimation.this.spvalue == 15) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img16);
                } else if (PreviewAnimation.this.spvalue == 16) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img17);
                }
            }
        });
        // A tap anywhere on btnlay does the same as yesnew, including an analytics event under its
        // own name. The listener on nn below makes the same switch but logs nothing.
        btnlay.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Bundle params = new Bundle();
                params.putString("Preview_animation", "Preview_animation_Activity");
                mFirebaseAnalytics.logEvent("btnlay_button", params);
                try {
                    PreviewAnimation.this.ringtone.stop();
                } catch (Exception e) {
                }
                PreviewAnimation.this.yes.setVisibility(View.VISIBLE);
                PreviewAnimation.this.no.setVisibility(View.VISIBLE);
                PreviewAnimation.this.yesnew.setVisibility(View.GONE);
                PreviewAnimation.bottomlay.setVisibility(View.GONE);
                PreviewAnimation.btnlay.setVisibility(View.GONE);
                PreviewAnimation.bottomlayTwo.setVisibility(View.VISIBLE);
                PreviewAnimation.btnlayTwo.setVisibility(View.VISIBLE);
                if (PreviewAnimation.this.spvalue == 0) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img01);
                } else if (PreviewAnimation.this.spvalue == 1) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img02);
                } else if (PreviewAnimation.this.spvalue == 2) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img03);
                } else if (PreviewAnimation.this.spvalue == 3) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img04);
                } else if (PreviewAnimation.this.spvalue == 4) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img05);
                } else if (PreviewAnimation.this.spvalue == 5) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img06);
                } else if (PreviewAnimation.this.spvalue == 6) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img07);
                } else if (PreviewAnimation.this.spvalue == 7) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img08);
                } else if (PreviewAnimation.this.spvalue == 8) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img09);
                } else if (PreviewAnimation.this.spvalue == 9) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img10);
                } else if (PreviewAnimation.this.spvalue == 10) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img11);
                } else if (PreviewAnimation.this.spvalue == 11) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img12);
                } else if (PreviewAnimation.this.spvalue == 12) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img13);
                } else if (PreviewAnimation.this.spvalue == 13) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img14);
                } else if (PreviewAnimation.this.spvalue == 14) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img15);
                } else if (PreviewAnimation.this.spvalue == 15) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img16);
                } else if (PreviewAnimation.this.spvalue == 16) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img17);
                }
            }
        });
        // The preview image can be tapped in both states. In the editing state the tap repeats the
        // switch and only redraws the same still image, because the visibilities it sets are
        // already in place.
        nn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    PreviewAnimation.this.ringtone.stop();
                } catch (Exception e) {
                }
                PreviewAnimation.this.yes.setVisibility(View.VISIBLE);
                PreviewAnimation.this.no.setVisibility(View.VISIBLE);
                PreviewAnimation.this.yesnew.setVisibility(View.GONE);
                PreviewAnimation.bottomlay.setVisibility(View.GONE);
                PreviewAnimation.btnlay.setVisibility(View.GONE);
                PreviewAnimation.bottomlayTwo.setVisibility(View.VISIBLE);
                PreviewAnimation.btnlayTwo.setVisibility(View.VISIBLE);
                if (PreviewAnimation.this.spvalue == 0) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img01);
                } else if (PreviewAnimation.this.spvalue == 1) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img02);
                } else if (PreviewAnimation.this.spvalue == 2) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img03);
                } else if (PreviewAnimation.this.spvalue == 3) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img04);
                } else if (PreviewAnimation.this.spvalue == 4) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img05);
                } else if (PreviewAnimation.this.spvalue == 5) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img06);
                } else if (PreviewAnimation.this.spvalue == 6) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img07);
                } else if (PreviewAnimation.this.spvalue == 7) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img08);
                } else if (PreviewAnimation.this.spvalue == 8) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img09);
                } else if (PreviewAnimation.this.spvalue == 9) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img10);
                } else if (PreviewAnimation.this.spvalue == 10) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img11);
                } else if (PreviewAnimation.this.spvalue == 11) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img12);
                } else if (PreviewAnimation.this.spvalue == 12) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img13);
                } else if (PreviewAnimation.this.spvalue == 13) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img14);
                } else if (PreviewAnimation.this.spvalue == 14) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img15);
                } else if (PreviewAnimation.this.spvalue == 15) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img16);
                } else if (PreviewAnimation.this.spvalue == 16) {
                    PreviewAnimation.this.nn.setImageResource(R.drawable.img17);
                }
            }
        });
        this.ansspvalue = getApplicationContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Leaves the editing state. It restarts the ringtone and swaps yes for yesnew, and it
        // flips the layouts back only when btnlayTwo is showing. It then applies the stored style
        // to rejectBtn and acceptBtn in the animated layout and reloads the GIF through the same
        // chain as the no listener. For example, after ans4 was tapped, shapeval is 4 and the
        // buttons become decline3 and accept3.
        yes.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Bundle params = new Bundle();
                params.putString("Preview_animation", "Preview_animation_Activity");
                mFirebaseAnalytics.logEvent("yes_button", params);
                try {
                    PreviewAnimation.this.ringtone.play();
                } catch (Exception e) {
                }
                PreviewAnimation.this.yes.setVisibility(View.GONE);
                PreviewAnimation.this.yesnew.setVisibility(View.VISIBLE);
                PreviewAnimation.this.no.setVisibility(View.GONE);
                if (PreviewAnimation.btnlayTwo.getVisibility() == View.VISIBLE) {
                    PreviewAnimation.btnlay.setVisibility(View.VISIBLE);
                    PreviewAnimation.btnlayTwo.setVisibility(View.GONE);
                    PreviewAnimation.bottomlayTwo.setVisibility(View.GONE);
                    PreviewAnimation.bottomlay.setVisibility(View.VISIBLE);
                }
                // The style committed by an ans listener is seen here because commit updates the
                // in-memory preferences before it returns, and ansspvalue points to the same
                // "MyPrefs" file. The default 1 gives accept0/decline0 when no style was ever
                // chosen.
                PreviewAnimation.this.shapeval = PreviewAnimation.this.ansspvalue.getInt("ansshape", 1);
                if (PreviewAnimation.this.shapeval == 1) {
                    PreviewAnimation.this.rejectBtn.setImageResource(R.drawable.decline0);
                    PreviewAnimation.this.acceptBtn.setImageResource(R.drawable.accept0);
                } else if (PreviewAnimation.this.shapeval == 2) {
                    PreviewAnimation.this.rejectBtn.setImageResource(R.drawable.decline1);
                    PreviewAnimation.this.acceptBtn.setImageResource(R.drawable.accept1);
                } else if (PreviewAnimation.this.shapeval == 3) {
                    PreviewAnimation.this.rejectBtn.setImageResource(R.drawable.decline2);
                    PreviewAnimation.this.acceptBtn.setImageResource(R.drawable.accept2);
                } else if (PreviewAnimation.this.shapeval == 4) {
                    PreviewAnimation.this.rejectBtn.setImageResource(R.drawable.decline3);
                    PreviewAnimation.this.acceptBtn.setImageResource(R.drawable.accept3);
                } else if (PreviewAnimation.this.shapeval == 5) {
                    PreviewAnimation.this.rejectBtn.setImageResource(R.drawable.decline4);
                    PreviewAnimation.this.acceptBtn.setImageResource(R.drawable.accept4);
                } else if (PreviewAnimation.this.shapeval == 6) {
                    PreviewAnimation.this.rejectBtn.setImageResource(R.drawable.decline5);
                    PreviewAnimation.this.acceptBtn.setImageResource(R.drawable.accept5);
                } else if (PreviewAnimation.this.shapeval == 7 || PreviewAnimation.this.shapeval == 8) {
                    PreviewAnimation.this.rejectBtn.setImageResource(R.drawable.contact);
                    PreviewAnimation.this.acceptBtn.setImageResource(R.drawable.mahesh);
                }
                GifTypeRequest requestBuilder;
                if (PreviewAnimation.this.spvalue == 0) {
                    requestBuilder = Glide.with(PreviewAnimation.this.getApplicationContext()).load(R.drawable.a1).asGif();
                    	requestBuilder.placeholder(R.drawable.img01);
                } else if (PreviewAnimation.this.spvalue == 1) {
                    requestBuilder = Glide.with(PreviewAnimation.this.getApplicationContext()).load(R.drawable.a2).asGif();
                    	requestBuilder.placeholder(R.drawable.img02);
                    requestBuilder.centerCrop();
                } else if (PreviewAnimation.this.spvalue == 2) {
                    requestBuilder = Glide.with(PreviewAnimation.this.getApplicationContext()).load(R.drawable.a3).asGif();
                    	requestBuilder.placeholder(R.drawable.img03);
                    requestBuilder.centerCrop();
                } else if (PreviewAnimation.this.spvalue == 3 && PreviewAnimation.this.file3.exists()) {
                    requestBuilder = Glide.with(PreviewAnimation.this.getApplicationContext()).load(PreviewAnimation.this.file3).asGif();
                    	requestBuilder.placeholder(R.drawable.img04);
                    requestBuilder.centerCrop();
                } else if (PreviewAnimation.this.spvalue == 4 && PreviewAnimation.this.file4.exists()) {
                    requestBuilder = Glide.with(PreviewAnimation.this.getApplicationContext()).load(PreviewAnimation.this.file4).asGif();
                    	requestBuilder.placeholder(R.drawable.img05);
                    requestBuilder.centerCrop();
                } else if (PreviewAnimation.this.spvalue == 5 && PreviewAnimation.this.file5.exists()) {
                    requestBuilder = Glide.with(PreviewAnimation.this.getApplicationContext()).load(PreviewAnimation.this.file5).asGif();
                    	requestBuilder.placeholder(R.drawable.img06);
                    requestBuilder.centerCrop();
                } else if (PreviewAnimation.this.spvalue == 6 && PreviewAnimation.this.file6.exists()) {
                    requestBuilder = Glide.with(PreviewAnimation.this.getApplicationContext()).load(PreviewAnimation.this.file6).asGif();
                    	requestBuilder.placeholder(R.drawable.img07);
                    requestBuilder.centerCrop();
                } else if (PreviewAnimation.this.spvalue == 7 && PreviewAnimation.this.file7.exists()) {
                    requestBuilder = Glide.with(PreviewAnimation.this.getApplicationContext()).load(PreviewAnimation.this.file7).asGif();
                    	requestBuilder.placeholder(R.drawable.img08);
                    requestBuilder.centerCrop();
                } else if (PreviewAnimation.this.spvalue == 8 && PreviewAnimation.this.file8.exists()) {
                    requestBuilder = Glide.with(PreviewAnimation.this.getApplicationContext()).load(PreviewAnimation.this.file8).asGif();
                    	requestBuilder.placeholder(R.drawable.img09);
                    requestBuilder.centerCrop();
                } else if (PreviewAnimation.this.spvalue == 9 && PreviewAnimation.this.file9.exists()) {
                    requestBuilder = Glide.with(PreviewAnimation.this.getApplicationContext()).load(PreviewAnimation.this.file9).asGif();
                    	requestBuilder.placeholder(R.drawable.img10);
                    requestBuilder.centerCrop();
                } else if (PreviewAnimation.this.spvalue == 10 && PreviewAnimation.this.file10.exists()) {
                    requestBuilder = Glide.with(PreviewAnimation.this.getApplicationContext()).load(PreviewAnimation.this.file10).asGif();
                    	requestBuilder.placeholder(R.drawable.img11);
                    requestBuilder.centerCrop();
                } else if (PreviewAnimation.this.spvalue == 11 && PreviewAnimation.this.file11.exists()) {
                    requestBuilder = Glide.with(PreviewAnimation.this.getApplicationContext()).load(PreviewAnimation.this.file11).asGif();
                    	requestBuilder.placeholder(R.drawable.img12);
                    requestBuilder.centerCrop();
                } else if (PreviewAnimation.this.spvalue == 12 && PreviewAnimation.this.file12.exists()) {
                    requestBuilder = Glide.with(PreviewAnimation.this.getApplicationContext()).load(PreviewAnimation.this.file12).asGif();
                    	requestBuilder.placeholder(R.drawable.img13);
                    requestBuilder.centerCrop();
                } else if (PreviewAnimation.this.spvalue == 13 && PreviewAnimation.this.file13.exists()) {
                    requestBuilder = Glide.with(PreviewAnimation.this.getApplicationContext()).load(PreviewAnimation.this.file13).asGif();
                    	requestBuilder.placeholder(R.drawable.img14);
                    requestBuilder.centerCrop();
                } else if (PreviewAnimation.this.spvalue == 14 && PreviewAnimation.this.file14.exists()) {
                    requestBuilder = Glide.with(PreviewAnimation.this.getApplicationContext()).load(PreviewAnimation.this.file14).asGif();
                    requestBuilder.placeholder(R.drawable.img15);
                    requestBuilder.centerCrop();
                } else if (PreviewAnimation.this.spvalue == 15 && PreviewAnimation.this.file15.exists()) {
                    requestBuilder = Glide.with(PreviewAnimation.this.getApplicationContext()).load(PreviewAnimation.this.file15).asGif();
                    requestBuilder.placeholder(R.drawable.img16);
                    requestBuilder.centerCrop();
                } else if (PreviewAnimation.this.spvalue == 16 && PreviewAnimation.this.file16.exists()) {
                    requestBuilder = Glide.with(PreviewAnimation.this.getApplicationContext()).load(PreviewAnimation.this.file16).asGif();
                    requestBuilder.placeholder(R.drawable.img17);
                    requestBuilder.centerCrop();
                } else {
                    return;
                }
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                requestBuilder.into(PreviewAnimation.this.nn);
            }
        });
        // Each of ans1 to ans6 stores its style number, 1 to 6, and previews it on rejectBtnTwo
        // and acceptBtnTwo in the editing layout. The animated-layout buttons change only when yes
        // reads the stored value again. The order of storing and previewing differs between the
        // listeners but has no effect, because both steps finish on the UI thread before the next
        // event.
        this.ans1.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                PreviewAnimation.this.ansspvalue.edit().putInt("ansshape", 1).commit();
                PreviewAnimation.this.rejectBtnTwo.setImageResource(R.drawable.decline0);
                PreviewAnimation.this.acceptBtnTwo.setImageResource(R.drawable.accept0);
            }
        });
        this.ans2.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                PreviewAnimation.this.ansspvalue.edit().putInt("ansshape", 2).commit();
                PreviewAnimation.this.rejectBtnTwo.setImageResource(R.drawable.decline1);
                PreviewAnimation.this.acceptBtnTwo.setImageResource(R.drawable.accept1);
            }
        });
        this.ans3.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                PreviewAnimation.this.rejectBtnTwo.setImageResource(R.drawable.decline2);
                PreviewAnimation.this.acceptBtnTwo.setImageResource(R.drawable.accept2);
                PreviewAnimation.this.ansspvalue.edit().putInt("ansshape", 3).commit();
            }
        });
        this.ans4.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                PreviewAnimation.this.rejectBtnTwo.setImageResource(R.drawable.decline3);
                PreviewAnimation.this.acceptBtnTwo.setImageResource(R.drawable.accept3);
                PreviewAnimation.this.ansspvalue.edit().putInt("ansshape", 4).commit();
            }
        });
        this.ans5.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                PreviewAnimation.this.rejectBtnTwo.setImageResource(R.drawable.decline4);
                PreviewAnimation.this.acceptBtnTwo.setImageResource(R.drawable.accept4);
                PreviewAnimation.this.ansspvalue.edit().putInt("ansshape", 5).commit();
            }
        });
        this.ans6.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                PreviewAnimation.this.rejectBtnTwo.setImageResource(R.drawable.decline5);
                PreviewAnimation.this.acceptBtnTwo.setImageResource(R.drawable.accept5);
                PreviewAnimation.this.ansspvalue.edit().putInt("ansshape", 6).commit();
            }
        });
        // Bounces the accept button for 1500 ms per cycle. Animation.INFINITE keeps it running
        // until stopped, and rope holds the handle needed to stop it.
        YoYo.AnimationComposer animationBuilder = YoYo.with(Techniques.Bounce);
        animationBuilder.duration(1500);
        animationBuilder.repeat(Animation.INFINITE);
        animationBuilder.pivot(Float.MAX_VALUE, Float.MAX_VALUE);
        animationBuilder.interpolate(new AccelerateDecelerateInterpolator());
        animationBuilder.withListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
            }

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }
        });
        this.rope = animationBuilder.playOn(this.mTarget);
        // onDestroy compares fr with this instance's view to tell whether the static layouts still
        // belong to it, so fr has to be assigned together with them.
        fr = (RelativeLayout) findViewById(R.id.fr);
        path_downloaded = "/Android/data/" + getApplicationContext().getPackageName() + "/Download";
        // mkdirs creates Pictures/picFolder together with any missing parents and returns false
        // when the folder already exists. The result is ignored.
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/picFolder/";
        new File(dir).mkdirs();
        // Applies the theme by committing spvalue under "themesel" and swapping applySet for
        // applySet2, so the apply button cannot be tapped a second time. On API 23 and above it
        // also reads is_Rated again and opens RateMeTest when that is false. Below 23 the same
        // store and swap happen without the rating screen; the two branches differ in nothing
        // else.
        this.applySet.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                try {
                    PreviewAnimation.this.ringtone.stop();
                } catch (Exception e) {
                }
                Bundle params = new Bundle();
                params.putString("Preview_animation", "Preview_animation_Activity");
                mFirebaseAnalytics.logEvent("apply_button", params);

                if (VERSION.SDK_INT >= 23) {
                    PreviewAnimation.this.prefs2.edit().putInt("themesel", PreviewAnimation.this.spvalue).commit();
                    PreviewAnimation.this.applySet.setVisibility(View.GONE);
                    PreviewAnimation.this.applySet2.setVisibility(View.VISIBLE);
                    Toast.makeText(PreviewAnimation.this.getApplicationContext(), "Theme applied Successfully.", Toast.LENGTH_LONG ).show();
                    PreviewAnimation.this.isRated = PreviewAnimation.this.app_Preferences1.getBoolean("is_Rated", false);
                    if (!PreviewAnimation.this.isRated) {
                        Intent i = new Intent(PreviewAnimation.this.getApplicationContext(), RateMeTest.class);
                        PreviewAnimation.this.startActivity(i);
                    }

                } else {
                    PreviewAnimation.this.prefs2.edit().putInt("themesel", PreviewAnimation.this.spvalue).commit();
                    PreviewAnimation.this.applySet.setVisibility(View.GONE);
                    PreviewAnimation.this.applySet2.setVisibility(View.VISIBLE);
                    Toast.makeText(PreviewAnimation.this.getApplicationContext(), "Theme applied Successfully.", Toast.LENGTH_LONG ).show();
                }
            }
        });
        // All seventeen fields are built from the same expression, so each names the file for the
        // current spvalue. With spvalue 6 every one of them is <root><path_downloaded>/bps6.gif,
        // and only the index test in each branch tells them apart.
        this.file0 = new File(Environment.getExternalStorageDirectory() + path_downloaded + "/bps" + this.spvalue + ".gif");
        this.file1 = new File(Environment.getExternalStorageDirectory() + path_downloaded + "/bps" + this.spvalue + ".gif");
        this.file2 = new File(Environment.getExternalStorageDirectory() + path_downloaded + "/bps" + this.spvalue + ".gif");
        this.file3 = new File(Environment.getExternalStorageDirectory() + path_downloaded + "/bps" + this.spvalue + ".gif");
        this.file4 = new File(Environment.getExternalStorageDirectory() + path_downloaded + "/bps" + this.spvalue + ".gif");
        this.file5 = new File(Environment.getExternalStorageDirectory() + path_downloaded + "/bps" + this.spvalue + ".gif");
        this.file6 = new File(Environment.getExternalStorageDirectory() + path_downloaded + "/bps" + this.spvalue + ".gif");
        this.file7 = new File(Environment.getExternalStorageDirectory() + path_downloaded + "/bps" + this.spvalue + ".gif");
        this.file8 = new File(Environment.getExternalStorageDirectory() + path_downloaded + "/bps" + this.spvalue + ".gif");
        this.file9 = new File(Environment.getExternalStorageDirectory() + path_downloaded + "/bps" + this.spvalue + ".gif");
        this.file10 = new File(Environment.getExternalStorageDirectory() + path_downloaded + "/bps" + this.spvalue + ".gif");
        this.file11 = new File(Environment.getExternalStorageDirectory() + path_downloaded + "/bps" + this.spvalue + ".gif");
        this.file12 = new File(Environment.getExternalStorageDirectory() + path_downloaded + "/bps" + this.spvalue + ".gif");
        this.file13 = new File(Environment.getExternalStorageDirectory() + path_downloaded + "/bps" + this.spvalue + ".gif");
        this.file14 = new File(Environment.getExternalStorageDirectory() + path_downloaded + "/bps" + this.spvalue + ".gif");
        this.file15 = new File(Environment.getExternalStorageDirectory() + path_downloaded + "/bps" + this.spvalue + ".gif");
        this.file16 = new File(Environment.getExternalStorageDirectory() + path_downloaded + "/bps" + this.spvalue + ".gif");
        GifTypeRequest requestBuilder;
        // Chooses the GIF source: the bundled a1 to a3 resources for indices 0 to 2, the stored
        // file for 3 to 16 when it exists, and otherwise the network or offline fallback below.
        // For example, spvalue 5 with bps5.gif present loads that file over the img06 placeholder,
        // then falls through to the ringtone start at the end of onCreate.
        if (this.spvalue == 0) {
            requestBuilder = Glide.with(getApplicationContext()).load(R.drawable.a1).asGif();
            	requestBuilder.placeholder(R.drawable.img01);
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            requestBuilder.into(this.nn);
        } else if (this.spvalue == 1) {
            requestBuilder = Glide.with(getApplicationContext()).load(R.drawable.a2).asGif();
            	requestBuilder.placeholder(R.drawable.img02);
                requestBuilder.centerCrop();
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            requestBuilder.into(this.nn);
        } else if (this.spvalue == 2) {
            requestBuilder = Glide.with(getApplicationContext()).load(R.drawable.a3).asGif();
            	requestBuilder.placeholder(R.drawable.img03);
                requestBuilder.centerCrop();
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            requestBuilder.into(this.nn);
        } else if (this.spvalue == 3 && this.file3.exists()) {
             requestBuilder = Glide.with(this.getApplicationContext()).load(this.file3).asGif();
            requestBuilder.placeholder(R.drawable.img04);
            requestBuilder.centerCrop();
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            requestBuilder.into(this.nn);
        } else if (this.spvalue == 4 && this.file4.exists()) {
            requestBuilder = Glide.with(this.getApplicationContext()).load(this.file4).asGif();
            	requestBuilder.placeholder(R.drawable.img05);
                requestBuilder.centerCrop();
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            requestBuilder.into(this.nn);
        } else if (this.spvalue == 5 && this.file5.exists()) {
            requestBuilder = Glide.with(this.getApplicationContext()).load(this.file5).asGif();
            	requestBuilder.placeholder(R.drawable.img06);
                requestBuilder.centerCrop();
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            requestBuilder.into(this.nn);
        } else if (this.spvalue == 6 && this.file6.exists()) {
            requestBuilder = Glide.with(this.getApplicationContext()).load(this.file6).asGif();
            	requestBuilder.placeholder(R.drawable.img07);
                requestBuilder.centerCrop();
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            requestBuilder.into(this.nn);
        } else if (this.spvalue == 7 && this.file7.exists()) {
            requestBuilder = Glide.with(this.getApplicationContext()).load(this.file7).asGif();
            	requestBuilder.placeholder(R.drawable.img08);
                requestBuilder.centerCrop();
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            requestBuilder.into(this.nn);
        } else if (this.spvalue == 8 && this.file8.exists()) {
            requestBuilder = Glide.with(this.getApplicationContext()).load(this.file8).asGif();
            	requestBuilder.placeholder(R.drawable.img09);
                requestBuilder.centerCrop();
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            requestBuilder.into(this.nn);
        } else if (this.spvalue == 9 && this.file9.exists()) {
            requestBuilder = Glide.with(this.getApplicationContext()).load(this.file9).asGif();
            	requestBuilder.placeholder(R.drawable.img10);
                requestBuilder.centerCrop();
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            requestBuilder.into(this.nn);
        } else if (this.spvalue == 10 && this.file10.exists()) {
            requestBuilder = Glide.with(this.getApplicationContext()).load(this.file10).asGif();
            	requestBuilder.placeholder(R.drawable.img11);
                requestBuilder.centerCrop();
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            requestBuilder.into(this.nn);
        } else if (this.spvalue == 11 && this.file11.exists()) {
            requestBuilder = Glide.with(this.getApplicationContext()).load(this.file11).asGif();
            	requestBuilder.placeholder(R.drawable.img12);
                requestBuilder.centerCrop();
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            requestBuilder.into(this.nn);
        } else if (this.spvalue == 12 && this.file12.exists()) {
            requestBuilder = Glide.with(this.getApplicationContext()).load(this.file12).asGif();
            	requestBuilder.placeholder(R.drawable.img13);
                requestBuilder.centerCrop();
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            requestBuilder.into(this.nn);
        } else if (this.spvalue == 13 && this.file13.exists()) {
            requestBuilder = Glide.with(this.getApplicationContext()).load(this.file13).asGif();
            	requestBuilder.placeholder(R.drawable.img14);
                requestBuilder.centerCrop();
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            requestBuilder.into(this.nn);
        } else if (this.spvalue == 14 && this.file14.exists()) {
            requestBuilder = Glide.with(this.getApplicationContext()).load(this.file14).asGif();
            requestBuilder.placeholder(R.drawable.img15);
            requestBuilder.centerCrop();
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            requestBuilder.into(this.nn);
        } else if (this.spvalue == 15 && this.file15.exists()) {
            requestBuilder = Glide.with(this.getApplicationContext()).load(this.file15).asGif();
            requestBuilder.placeholder(R.drawable.img16);
            requestBuilder.centerCrop();
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            requestBuilder.into(this.nn);
        } else if (this.spvalue == 16 && this.file16.exists()) {
            requestBuilder = Glide.with(this.getApplicationContext()).load(this.file16).asGif();
            requestBuilder.placeholder(R.drawable.img17);
            requestBuilder.centerCrop();
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            requestBuilder.into(this.nn);
        } else if (Utils.isConnectingToInternet(getApplicationContext())) {
            this.urlpath = this.extras.getString("urlpath");
            if (this.spvalue == 0 && this.file0.exists()) {
                requestBuilder = Glide.with(this.getApplicationContext()).load(this.file0).asGif();
                requestBuilder.placeholder(R.drawable.img01);
                requestBuilder.centerCrop();
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                requestBuilder.into(this.nn);
                return;
            } else if (this.spvalue == 1 && this.file1.exists()) {
                requestBuilder = Glide.with(this.getApplicationContext()).load(this.file1).asGif();
                requestBuilder.placeholder(R.drawable.img02);
                requestBuilder.centerCrop();
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                requestBuilder.into(this.nn);
                return;
            } else if (this.spvalue == 2 && this.file2.exists()) {
                requestBuilder = Glide.with(this.getApplicationContext()).load(this.file2).asGif();
                requestBuilder.placeholder(R.drawable.img03);
                requestBuilder.centerCrop();
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                requestBuilder.into(this.nn);
                return;
            } else if (this.spvalue == 3 && this.file3.exists()) {
                requestBuilder = Glide.with(this.getApplicationContext()).load(this.file3).asGif();
                requestBuilder.placeholder(R.drawable.img04);
                requestBuilder.centerCrop();
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                requestBuilder.into(this.nn);
                return;
            } else if (this.spvalue == 4 && this.file4.exists()) {
                requestBuilder = Glide.with(this.getApplicationContext()).load(this.file4).asGif();
                requestBuilder.placeholder(R.drawable.img05);
                requestBuilder.centerCrop();
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                requestBuilder.into(this.nn);
                return;
            } else if (this.spvalue == 5 && this.file5.exists()) {
                requestBuilder = Glide.with(this.getApplicationContext()).load(this.file5).asGif();
                requestBuilder.placeholder(R.drawable.img06);
                requestBuilder.centerCrop();
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                requestBuilder.into(this.nn);
                return;
            } else if (this.spvalue == 6 && this.file6.exists()) {
                requestBuilder = Glide.with(this.getApplicationContext()).load(this.file6).asGif();
                requestBuilder.placeholder(R.drawable.img07);
                requestBuilder.centerCrop();
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                requestBuilder.into(this.nn);
                return;
            } else if (this.spvalue == 7 && this.file7.exists()) {
                requestBuilder = Glide.with(this.getApplicationContext()).load(this.file7).asGif();
                requestBuilder.placeholder(R.drawable.img08);
                requestBuilder.centerCrop();
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                requestBuilder.into(this.nn);
                return;
            } else if (this.spvalue == 8 && this.file8.exists()) {
                requestBuilder = Glide.with(this.getApplicationContext()).load(this.file8).asGif();
                requestBuilder.placeholder(R.drawable.img09);
                requestBuilder.centerCrop();
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                requestBuilder.into(this.nn);
                return;
            } else if (this.spvalue == 9 && this.file9.exists()) {
                requestBuilder = Glide.with(this.getApplicationContext()).load(this.file9).asGif();
                requestBuilder.placeholder(R.drawable.img10);
                requestBuilder.centerCrop();
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                requestBuilder.into(this.nn);
                return;
            } else if (this.spvalue == 10 && this.file10.exists()) {
                requestBuilder = Glide.with(this.getApplicationContext()).load(this.file10).asGif();
                requestBuilder.placeholder(R.drawable.img11);
                requestBuilder.centerCrop();
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                requestBuilder.into(this.nn);
                return;
            } else if (this.spvalue == 11 && this.file11.exists()) {
                requestBuilder = Glide.with(this.getApplicationContext()).load(this.file11).asGif();
                requestBuilder.placeholder(R.drawable.img12);
                requestBuilder.centerCrop();
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                requestBuilder.into(this.nn);
                return;
            } else if (this.spvalue == 12 && this.file12.exists()) {
                requestBuilder = Glide.with(this.getApplicationContext()).load(this.file12).asGif();
                requestBuilder.placeholder(R.drawable.img13);
                requestBuilder.centerCrop();
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                requestBuilder.into(this.nn);
                return;
            } else if (this.spvalue == 13 && this.file13.exists()) {
                requestBuilder = Glide.with(this.getApplicationContext()).load(this.file13).asGif();
                requestBuilder.placeholder(R.drawable.img14);
                requestBuilder.centerCrop();
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                requestBuilder.into(this.nn);
                return;
            } else if (this.spvalue == 14 && this.file14.exists()) {
                requestBuilder = Glide.with(this.getApplicationContext()).load(this.file14).asGif();
                requestBuilder.placeholder(R.drawable.img15);
                requestBuilder.centerCrop();
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                requestBuilder.into(this.nn);
            } else if (this.spvalue == 15 && this.file15.exists()) {
                requestBuilder = Glide.with(this.getApplicationContext()).load(this.file15).asGif();
                requestBuilder.placeholder(R.drawable.img16);
                requestBuilder.centerCrop();
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                requestBuilder.into(this.nn);
            } else if (this.spvalue == 16 && this.file16.exists()) {
                requestBuilder = Glide.with(this.getApplicationContext()).load(this.file16).asGif();
                requestBuilder.placeholder(R.drawable.img17);
                requestBuilder.centerCrop();
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                requestBuilder.into(this.nn);
            } else if (VERSION.SDK_INT >= 23) {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Without storage access the user is asked for it, and until then only the
                    // bundled preview image can be shown
                    requestMissingPermissions();
                    try {
                        // myImageList holds 17 entries, so an index above 16 throws here, and the
                        // try leaves nn as it was. The same still image is also the placeholder,
                        // so it shows while the request runs.
                        requestBuilder = Glide.with(getApplicationContext()).load(this.myImageList[this.spvalue]).asGif();
                        	requestBuilder.placeholder(this.myImageList[this.spvalue]);
                        requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                        requestBuilder.into(this.nn);
                    } catch (Exception e2) {
                    }
                    // Hiding applySet means a theme whose GIF is not on the device cannot be
                    // stored by tapping apply.
                    if (this.spvalue > 0) {
                        this.applySet.setVisibility(View.GONE);
                    }
                    return;
                }
                try {
                    // execute returns at once, and the download runs on a worker thread. The load
                    // below therefore uses whatever downloadedFile holds at that moment.
                    // onPostExecute loads the finished file again on the UI thread once the worker
                    // is done.
                    new MyAsyncTasks().execute();
                    requestBuilder = Glide.with(getApplicationContext()).load(this.downloadedFile).asGif();
                    	requestBuilder.placeholder(this.myImageList[this.spvalue]);
                        requestBuilder.centerCrop();
                    requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                    requestBuilder.into(this.nn);
                } catch (Exception e3) {
                }
                return;
            } else {
                try {
                    new MyAsyncTasks().execute();
                    requestBuilder = Glide.with(getApplicationContext()).load(this.downloadedFile).asGif();
                    	requestBuilder.placeholder(this.myImageList[this.spvalue]);
                        requestBuilder.centerCrop();
                    requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                    requestBuilder.into(this.nn);
                } catch (Exception e4) {
                }
                return;
            }
        } else {
            if (this.spvalue == 0) {
                requestBuilder = Glide.with(getApplicationContext()).load(R.drawable.a1).asGif();
                	requestBuilder.placeholder(R.drawable.a1);
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                requestBuilder.into(this.nn);
                return;
            }
            // Without a connection the user is told to connect and sees the bundled still image
            // for the index instead of the animation. An index above 16 throws in myImageList, and
            // the try leaves the view unchanged.
            Toast.makeText(getApplicationContext(), "Please Connect to Internet", Toast.LENGTH_LONG ).show();
            try {
                requestBuilder = Glide.with(getApplicationContext()).load(this.myImageList[this.spvalue]).asGif();
                	requestBuilder.placeholder(this.myImageList[this.spvalue]);
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                requestBuilder.into(this.nn);
            } catch (Exception e5) {
            }
            if (this.spvalue > 0) {
                this.applySet.setVisibility(View.GONE);
            }
            return;
        }
        // Reached only when an outer branch loaded a bundled or stored GIF, since every download
        // and offline path returned earlier. For a downloaded theme the ringtone starts in
        // onPostExecute instead.
        try {
            this.ringtone.play();
        } catch (Exception e6) {
        }
    }

    /**
     * Returns true when the permission is already granted. Otherwise it adds the permission to
     * list and returns whether a rationale is due, so false means "missing and no rationale due".
     * Example: storage denied once before gives true with the permission added, and storage never
     * asked for gives false with it added.
     */
    private boolean addPermission(List<String> list, String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        list.add(permission);
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            return true;
        }
        return false;
    }

    /**
     * Requests every ungranted permission under PERMISSION_REQUEST_CODE. Display names go into the
     * field permissionsNeeded only for those with no rationale due. That field is never cleared, so
     * repeated calls keep appending.
     */
    @TargetApi(23)
    private void requestMissingPermissions() {
        List<String> permissionsList = new ArrayList<>();
        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            this.permissionsNeeded.add("WRITE_EXTERNAL_STORAGE");
        }
        if (!addPermission(permissionsList, Manifest.permission.INTERNET)) {
            this.permissionsNeeded.add("INTERNET");
        }
        // permissionsList holds only permissions that are not granted, so nothing is requested
        // when both are already granted.
        if (permissionsList.size() > 0) {
            if (this.permissionsNeeded.size() > 0) {
                String message = "You need to grant access to " + this.permissionsNeeded.get(0);
                for (int i = 1; i < this.permissionsNeeded.size(); i++) {
                    message = message + ", " + this.permissionsNeeded.get(i);
                }
                // Both branches issue the same request, under the code that
                // onRequestPermissionsResult checks.
                ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[permissionsList.size()]), PERMISSION_REQUEST_CODE);
                return;
            }
            ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[permissionsList.size()]), PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Saves the resource at fileUrl as bps<spvalue>.gif under path_downloaded and stores that File
     * in downloadedFile. The themeIndex argument plays no part; the name comes from the spvalue
     * field. This runs on the AsyncTask worker thread, so it must not touch views. A failed second
     * pass deletes the file and throws.
     */
    public void downloadFile(String fileUrl, int themeIndex) throws IOException {
        URL url;
        try {
            // A malformed address leaves url null. The openStream call below then throws
            // NullPointerException, which no IOException handler catches, so the method exits
            // before any file is touched and doInBackground reports the failure.
            url = new URL(fileUrl);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
            url=null;
        }

        InputStream input = null;
        OutputStream output = null;
        try {
            // If opening the stream throws IOException, input stays null. The read further down
            // then throws NullPointerException, which none of the IOException handlers catch. The
            // finally blocks close output and let it propagate to doInBackground, which deletes
            // the file and reports the failure.
            input = url.openStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // The target directory is the external storage root followed by path_downloaded, and
            // mkdirs creates any missing part of that chain.
            File dir = new File(Environment.getExternalStorageDirectory() + path_downloaded);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            boolean success;
            try {
                // mkdir runs after mkdirs, so it returns false whenever the directory already
                // exists. The printed line reports only this second attempt, not whether the
                // directory is usable.
                success = dir.mkdir();
                if (success) {
                    System.out.println("Directory created");
                } else {
                    System.out.println("Directory is not created");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This field is written on the worker thread and read by onPostExecute on the UI
            // thread. AsyncTask makes writes from doInBackground visible to onPostExecute. For
            // spvalue 9 the path is <root><path_downloaded>/bps9.gif.
            downloadedFile = new File(Environment.getExternalStorageDirectory() + path_downloaded + "/bps" + spvalue + ".gif");
            // The first pass runs only when the file is absent. A file that already exists is left
            // for the second pass to overwrite.
            if (!downloadedFile.exists()) {
                output = null;
                try {
                    output = new FileOutputStream(downloadedFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                try {
                    byte[] buffer = new byte[1024];

                    int bufferLength = 0;
                    try {
                        // Copies in chunks of at most 1024 bytes until read returns -1, so a read
                        // of zero bytes keeps the loop going. A failed write is printed and the
                        // loop moves on to the next chunk. If the file could not be opened, output
                        // is null, and the first write throws NullPointerException out of the
                        // method after the finally blocks run.
                        while ((bufferLength = input.read(buffer, 0, buffer.length)) >= 0) {
                            try {
                                output.write(buffer, 0, bufferLength);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } finally {
                    // The stream is closed even when the copy ended with an exception, so the file
                    // handle is released before the exception leaves the method.
                    if (output != null) {
                        try {
                            output.close();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } finally {
            // input is null when opening the stream failed, so it is closed only when it was
            // opened.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The second pass opens the URL again and always overwrites downloadedFile, whether or not
        // the first pass wrote it. Any failure in this pass closes the streams, deletes the file,
        // which may be partly written, and is thrown on.
        InputStream input2 = null;
        OutputStream output2 = null;
        try {
            // This connection is used only to read the content length. The bytes themselves come
            // from a separate openStream call on the next line.
            URLConnection conection = url.openConnection();
            conection.connect();
            lenghtOfFile = conection.getContentLength();

            // An 8192-byte buffer sits under the 1024-byte reads, so most reads are served from
            // memory rather than from the socket.
            input2 = new BufferedInputStream(url.openStream(), 8192);
            output2 = new FileOutputStream(downloadedFile);
            byte data2[] = new byte[1024];
            total = 0;
            int count2;
            // Each read returns up to 1024 bytes, and total counts them. For a 2500-byte body read
            // in full chunks, the counts are 1024, 1024 and 452, so total ends at 2500, matching
            // lenghtOfFile when the server sent that length.
            while ((count2 = input2.read(data2)) != -1) {
                total += count2;
                output2.write(data2, 0, count2);
            }
            // flush and both closes sit inside the try, so a failure while closing also leads to
            // the delete and rethrow in the catch.
            output2.flush();
            output2.close();
            input2.close();
        } catch (Exception e) {
            if (output2 != null) output2.close();
            if (input2 != null) input2.close();
            downloadedFile.delete();
            // Java's precise rethrow lets this catch of Exception compile under a throws clause
            // that names only IOException, because the try block throws nothing else that is
            // checked.
            throw e;
        }
    }

    /**
     * Stops the ringtone and calls finish without calling super, so finish is the only way this
     * method closes the screen.
     */
    @SuppressLint({"NewApi"}) @TargetApi(23) public void onBackPressed() {
        try {
            this.ringtone.stop();
        } catch (Exception e) {
        }
        finish();
    }

    /**
     * Leaving the foreground stops the sound. The try covers a ringtone that is null or already
     * stopped.
     */
    protected void onPause() {
        super.onPause();
        try {
            this.ringtone.stop();
        } catch (Exception e) {
        }
    }

    /**
     * The layouts are held in static fields. They are cleared when this screen closes, unless a
     * newer preview has already put its own layouts there.
     */
    protected void onDestroy() {
        if (fr == findViewById(R.id.fr)) {
            // The chained assignment sets all five static layouts to null in one statement. It
            // runs only when fr still refers to this instance's view.
            fr = btnlay = btnlayTwo = bottomlay = bottomlayTwo = null;
        }
        super.onDestroy();
    }

    /**
     * Only PERMISSION_REQUEST_CODE is handled; PERMISSION_REQUEST_CONTACT has the same value. The
     * length check compares against permissionsNeeded, not against the array that was requested.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length == this.permissionsNeeded.size()) {
            for (int i = 0; i < this.permissionsNeeded.size(); i++) {
                int result = grantResults[i];
            }
            this.permissionsNeeded.size();
        }
    }

    /**
     * Both are found in the dialog in showAppsDialog. Which one is visible depends on the
     * manufacturer check at the end of that method.
     */
    RelativeLayout permissionsbg;
    RelativeLayout permissionsbgaj;

    /**
     * acceptBtn and rejectBtn sit in the animated layout and take the style stored under
     * "ansshape" when yes is tapped. acceptBtnTwo and rejectBtnTwo sit in the editing layout and
     * preview a style as soon as an ans button is tapped.
     */
    ImageView acceptBtn;
    ImageView acceptBtnTwo;

    /**
     * Builds a dialog without a title, with a transparent window, that cannot be closed with back
     * or by tapping outside. It is shown only when both grants are missing: drawing over other
     * apps is not allowed, and the package is absent from the enabled notification listeners. If
     * either grant is present, the theme is stored as the apply button does it, and dismiss runs
     * on a dialog that was never shown. The view lookups and listeners below run in both cases.
     */
    public void showAppsDialog() {
        this.dialog = new Dialog(this);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.dialog.setContentView(R.layout.moreapps_color);
        this.dialog.setCancelable(false);
        this.dialog.setCanceledOnTouchOutside(false);
        // The secure setting lists the enabled listener components as one string, and it is null
        // when none are enabled. A null value counts as missing. Otherwise the test is a substring
        // match on the package name, so an entry such as "pkg/pkg.Listener" matches the package
        // "pkg".
        String enabledListeners = Settings.Secure.getString(getApplicationContext().getContentResolver(), "enabled_notification_listeners");
        if (!Settings.canDrawOverlays(getApplicationContext()) && (enabledListeners == null || !enabledListeners.contains(getApplicationContext().getPackageName()))) {
            this.dialog.show();
        } else {
            // Same store and button swap as the apply listener, without the toast and without the
            // rating screen.
            this.prefs2.edit().putInt("themesel", this.spvalue).commit();
            this.applySet.setVisibility(View.GONE);
            this.applySet2.setVisibility(View.VISIBLE);
            this.dialog.dismiss();
        }
        // Views in a dialog can be looked up once setContentView has run, even if the dialog is
        // never shown, so these lookups do not depend on the branch above.
        this.wintvBtn = (ImageView) this.dialog.findViewById(R.id.wintvBtn);
        this.wintvBtnaj = (ImageView) this.dialog.findViewById(R.id.wintvBtnaj);
        this.notiftvBtn = (ImageView) this.dialog.findViewById(R.id.notiftvBtn);
        this.notiftvBtnaj = (ImageView) this.dialog.findViewById(R.id.notiftvBtnaj);
        this.autostarttvBtn = (ImageView) this.dialog.findViewById(R.id.autostarttvBtn);
        this.close1 = (ImageView) this.dialog.findViewById(R.id.close1);
        this.permissionsbg = (RelativeLayout) this.dialog.findViewById(R.id.permissionsbg);
        this.permissionsbgaj = (RelativeLayout) this.dialog.findViewById(R.id.permissionsbgaj);
        this.wintv = (TextView) this.dialog.findViewById(R.id.wintv);
        this.wintv2 = (TextView) this.dialog.findViewById(R.id.wintv2);
        this.wintvaj = (TextView) this.dialog.findViewById(R.id.wintvaj);
        this.wintv2aj = (TextView) this.dialog.findViewById(R.id.wintv2aj);
        this.notiftv = (TextView) this.dialog.findViewById(R.id.notiftv);
        this.notiftv2 = (TextView) this.dialog.findViewById(R.id.notiftv2);
        this.notiftvaj = (TextView) this.dialog.findViewById(R.id.notiftvaj);
        this.notiftv2aj = (TextView) this.dialog.findViewById(R.id.notiftv2aj);
        this.autostarttv = (TextView) this.dialog.findViewById(R.id.autostarttv);
        this.autostarttv2 = (TextView) this.dialog.findViewById(R.id.autostarttv2);
        this.autostarttvaj = (TextView) this.dialog.findViewById(R.id.autostarttvaj);
        this.autostarttv2aj = (TextView) this.dialog.findViewById(R.id.autostarttv2aj);
        this.wintvBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Runs only on API 23 and above and only while the overlay grant is missing. It
                // opens the overlay settings page for this app, addressed by its package: URI, and
                // once the grant is given a tap does nothing.
                if (VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(PreviewAnimation.this.getApplicationContext())) {
                    // The overlay, window-text and "aj" variant buttons all open the same settings
                    // screen.
                    Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + PreviewAnimation.this.getApplicationContext().getPackageName()));
                    PreviewAnimation.this.startActivityForResult(myIntent, REQUEST_CODE);
                }
            }
        });
        this.wintvBtnaj.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(PreviewAnimation.this.getApplicationContext())) {
                    Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + PreviewAnimation.this.getApplicationContext().getPackageName()));
                    PreviewAnimation.this.startActivityForResult(myIntent, REQUEST_CODE);
                }
            }
        });
        this.wintv.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(PreviewAnimation.this.getApplicationContext())) {
                    Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + PreviewAnimation.this.getApplicationContext().getPackageName()));
                    PreviewAnimation.this.startActivityForResult(myIntent, REQUEST_CODE);
                }
            }
        });
        this.wintvaj.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(PreviewAnimation.this.getApplicationContext())) {
                    Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + PreviewAnimation.this.getApplicationContext().getPackageName()));
                    PreviewAnimation.this.startActivityForResult(myIntent, REQUEST_CODE);
                }
            }
        });
        this.wintv2.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(PreviewAnimation.this.getApplicationContext())) {
                    Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + PreviewAnimation.this.getApplicationContext().getPackageName()));
                    PreviewAnimation.this.startActivityForResult(myIntent, REQUEST_CODE);
                }
            }
        });
        this.wintv2aj.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(PreviewAnimation.this.getApplicationContext())) {
                    Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + PreviewAnimation.this.getApplicationContext().getPackageName()));
                    PreviewAnimation.this.startActivityForResult(myIntent, REQUEST_CODE);
                }
            }
        });
        // The same check and action are attached to six views: notiftvBtn, notiftvBtnaj, notiftv,
        // notiftvaj, notiftv2 and notiftv2aj. The listener list is read again on each tap, so once
        // the package appears in it, all six do nothing.
        this.notiftvBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (VERSION.SDK_INT >= 23) {
                    String str = "enabled_notification_listeners";
                    String enabled = Settings.Secure.getString(PreviewAnimation.this.getApplicationContext().getContentResolver(), str);
                    if (enabled == null || !enabled.contains(PreviewAnimation.this.getApplicationContext().getPackageName())) {
                        Intent positiveIntent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
                        // the application context rather than from this activity.
                        positiveIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        PreviewAnimation.this.getApplicationContext().startActivity(positiveIntent);
                    }
                }
            }
        });
        this.notiftvBtnaj.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (VERSION.SDK_INT >= 23) {
                    String str = "enabled_notification_listeners";
                    String enabled = Settings.Secure.getString(PreviewAnimation.this.getApplicationContext().getContentResolver(), str);
                    if (enabled == null || !enabled.contains(PreviewAnimation.this.getApplicationContext().getPackageName())) {
                        Intent positiveIntent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                        positiveIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        PreviewAnimation.this.getApplicationContext().startActivity(positiveIntent);
                    }
                }
            }
        });
        this.notiftv.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (VERSION.SDK_INT >= 23) {
                    String str = "enabled_notification_listeners";
                    String enabled = Settings.Secure.getString(PreviewAnimation.this.getApplicationContext().getContentResolver(), str);
                    if (enabled == null || !enabled.contains(PreviewAnimation.this.getApplicationContext().getPackageName())) {
                        Intent positiveIntent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                        positiveIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        PreviewAnimation.this.getApplicationContext().startActivity(positiveIntent);
                    }
                }
            }
        });
        this.notiftvaj.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (VERSION.SDK_INT >= 23) {
                    String str = "enabled_notification_listeners";
                    String enabled = Settings.Secure.getString(PreviewAnimation.this.getApplicationContext().getContentResolver(), str);
                    if (enabled == null || !enabled.contains(PreviewAnimation.this.getApplicationContext().getPackageName())) {
                        Intent positiveIntent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                        positiveIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        PreviewAnimation.this.getApplicationContext().startActivity(positiveIntent);
                    }
                }
            }
        });
        this.notiftv2.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (VERSION.SDK_INT >= 23) {
                    String str = "enabled_notification_listeners";
                    String enabled = Settings.Secure.getString(PreviewAnimation.this.getApplicationContext().getContentResolver(), str);
                    if (enabled == null || !enabled.contains(PreviewAnimation.this.getApplicationContext().getPackageName())) {
                        Intent positiveIntent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                        positiveIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        PreviewAnimation.this.getApplicationContext().startActivity(positiveIntent);
                    }
                }
            }
        });
        this.notiftv2aj.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (VERSION.SDK_INT >= 23) {
                    String str = "enabled_notification_listeners";
                    String enabled = Settings.Secure.getString(PreviewAnimation.this.getApplicationContext().getContentResolver(), str);
                    if (enabled == null || !enabled.contains(PreviewAnimation.this.getApplicationContext().getPackageName())) {
                        Intent positiveIntent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                        positiveIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        PreviewAnimation.this.getApplicationContext().startActivity(positiveIntent);
                    }
                }
            }
        });
        // close1 is the only control that dismisses this dialog, since back presses and taps
        // outside are turned off.
        this.close1.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                PreviewAnimation.this.dialog.dismiss();
            }
        });
        // When Build.MANUFACTURER matches the literal, ignoring case, permissionsbg keeps its
        // place with the first background. On every other device it gets the second background, is
        // hidden, and permissionsbgaj is shown instead. Any exception here is swallowed, and the
        // dialog keeps its layout defaults.
        try {
            Intent intent = new Intent();
            if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
                this.permissionsbg.setBackgroundResource(R.drawable.permissionbg);
            } else {
                this.permissionsbg.setBackgroundResource(R.drawable.permissionbg1);
                this.permissionsbg.setVisibility(View.GONE);
                this.permissionsbgaj.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows an alert about denied permissions that cannot be dismissed with back. Its OK handler
     * is empty, but the dialog still closes on OK, because AlertDialog buttons dismiss the dialog
     * by default.
     */
    public void showMobDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Sorry,Permissions Denied.");
        alertDialogBuilder.setMessage("Sorry,This app may not work properly with out permissions. Please re-open the app & accept those permissions.");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialogBuilder.create().show();
    }

    /**
     * Follows the usual AsyncTask order: onPreExecute on the UI thread, doInBackground on a worker
     * thread, then onPostExecute on the UI thread with the returned string. The String parameters
     * and progress type are declared, but execute is called with no arguments and no progress is
     * published.
     */
    public class MyAsyncTasks extends AsyncTask<String, String, String> {
        /**
         * This field hides the outer class's progressDialog of the same name, so this task only
         * dismisses the dialog it created itself.
         */
        ProgressDialog progressDialog;

        /**
         * Returns null after a download, or the exception's text after a failed one, whose file
         * is deleted so that the next visit downloads it again.
         */
        protected String doInBackground(String... params) {
            try {
                // spvalue and urlpath are read from the activity fields on the worker thread.
                // onCreate sets both before execute is called.
                PreviewAnimation.this.downloadFile(PreviewAnimation.this.urlpath, PreviewAnimation.this.spvalue);
                return null;
            } catch (Exception e) {
                // downloadedFile is still null when the failure happened before downloadFile
                // assigned it, as with a malformed URL, hence the null check.
                if (PreviewAnimation.this.downloadedFile != null) PreviewAnimation.this.downloadedFile.delete();
                return e.toString();
            }
        }

        /**
         * Runs on the UI thread after doInBackground. If the dialog was cancelled with back, the
         * download still ran to completion, and this still loads the GIF and starts the ringtone.
         * A failed download is only reported.
         */
        protected void onPostExecute(String file_url) {
            try {
                // The dialog is dismissed first, so it closes on success and on failure alike.
                this.progressDialog.dismiss();
                if (file_url != null) {
                    Toast.makeText(PreviewAnimation.this.getApplicationContext(), "Failed to download the theme", Toast.LENGTH_LONG).show();
                    return;
                }
                // gc only asks the runtime to collect before the GIF is decoded; the runtime may
                // ignore the request.
                Runtime.getRuntime().gc();
                // Loads the finished file with the still image for the index as placeholder. An
                // index above 16 throws in myImageList, and the catch then skips both the load and
                // the ringtone.
                GifTypeRequest requestBuilder = Glide.with(PreviewAnimation.this.getApplicationContext()).load(PreviewAnimation.this.downloadedFile).asGif();
                requestBuilder.placeholder(PreviewAnimation.this.myImageList[PreviewAnimation.this.spvalue]);
                requestBuilder.centerCrop();
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                requestBuilder.into(PreviewAnimation.this.nn);
                // The ringtone starts only after the load request was issued. Because both sit in
                // one try, a failure while loading also leaves the sound off, and a null ringtone
                // is absorbed by the same catch.
                PreviewAnimation.this.ringtone.play();
            } catch (Exception e) {
            }
        }

        /**
         * Runs on the UI thread before doInBackground, so the dialog is up for the whole download.
         * setCancelable(true) lets back close the dialog but does not cancel the task, which still
         * finishes and reaches onPostExecute.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(PreviewAnimation.this);
            this.progressDialog.setMessage("Theme is Loading.\nPlease Wait...");
            this.progressDialog.setCancelable(true);
            this.progressDialog.show();
        }
    }
}

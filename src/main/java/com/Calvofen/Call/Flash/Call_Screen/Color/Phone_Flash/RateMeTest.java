/*
 * Rating screen: the user picks stars on a rating bar, the submit image acts on the stored rating,
 * and the close image returns to HomeActivity. No rating shows a prompt, 4.5 or less writes
 * is_Rated false and goes home, and exactly 5 opens the app's store page and writes is_Rated true.
 * onCreate also fills static fields with the device name, SDK level, version info and application
 * label. Because onPause finishes the activity, leaving it for any reason, including opening the
 * store, closes it.
 */
package com.Calvofen.Call.Flash.Call_Screen.Color.Phone_Flash;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class RateMeTest extends AppCompatActivity
{
    /**
     * Set by the rating bar listener and read by the submit click; 0 means nothing has been chosen
     * yet.
     */
    public static float ratefinal;
    public static String ratinge;
    public static String manufacturer, model, DeviceName;
    private AnimationDrawable frameAnimation, frameAnimationtoast;
    RatingBar ra1;
    private SharedPreferences.Editor editor1;
    SharedPreferences.Editor editor;
    TextView t1;
    ImageView imag2;
    LinearLayout rate3;
    LinearLayout rate4;
    ImageView iv1;
    TextView heading_toast;
    TextView sub_heading_toast;
    private Toast toast;
    boolean isfrom = false;
    public static String applicationName;


    private FirebaseRemoteConfig firebaseRemoteConfig;
    private AlertDialog.Builder builder;
    private Boolean isRated;

    /**
     * Drops the maker prefix when the model already starts with it; otherwise it joins the two,
     * e.g. maker "maker" and model "M2" give "Maker M2". The prefix check is case-sensitive.
     */
    public static String getDeviceName() {
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Uppercases the first letter at the start and the first letter after each whitespace
     * character. Non-letters leave the flag set, so "big 2door" becomes "Big 2Door". Null or empty
     * input is returned as is.
     */
    private static String capitalize(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;

        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }

        return phrase;
    }

    /**
     * Looks up the label of the given application through that context's package manager.
     */
    public String applicationLabel(Context c, ApplicationInfo applicationInfo) {
        PackageManager applicationManager = c.getPackageManager();
        return applicationManager.getApplicationLabel(applicationInfo).toString();
    }

    SharedPreferences app_Preferences;
    public static int versionCode = -1;
    public static int currentVer;
    public static String versionName = "";
    private Context con;



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ratemetwo);
        // ratefinal is static, so every rating screen starts from no rating.
        ratefinal = 0;
        ra1 = (RatingBar) findViewById(R.id.ratingBar2);
        iv1=(ImageView)findViewById(R.id.closeUninstall_uninstalled);
        imag2 = (ImageView) findViewById(R.id.clean_now_uninstalled);
        currentVer = Build.VERSION.SDK_INT;
        // "myPrefs" holds is_Rated; this editor is reused by the submit click.
        app_Preferences = this.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        editor = app_Preferences.edit();
        DeviceName = getDeviceName();
        getVersionInfo();

        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratefinal = 0;
                startActivity(new Intent(RateMeTest.this, HomeActivity.class));
                finish();
            }
        });




        ApplicationInfo applicationInfo = null;
        PackageManager packageManager = getApplicationContext().getPackageManager();
        try {
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
        }
        // Falls back to "(unknown)" when the package lookup failed and applicationInfo stayed
        // null.
        applicationName = (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "(unknown)");

        imag2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (ratefinal == 0) {

                    Toast.makeText(getApplicationContext(), "Please give us your valuable feedback", Toast.LENGTH_LONG).show();
                } else if (ratefinal <= 4.5) {
                    editor.putBoolean("is_Rated", false);
                    // commit writes synchronously, before the screen is left.
                    editor.commit();
                    startActivity(new Intent(RateMeTest.this, HomeActivity.class));
                    finish();
                    Toast.makeText(getApplicationContext(), "Thanks for your valuable feedback", Toast.LENGTH_LONG).show();
                } else if (ratefinal == 5) {
                    try {
                        // The store page is opened first, and is_Rated is saved as true on either
                        // path, direct or through the chooser.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                        editor.putBoolean("is_Rated", true);
                        editor.commit();
                    } catch (ActivityNotFoundException anfe) {
                        // With no app for the link, the system's chooser says so.
                        startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())), null));
                        editor.putBoolean("is_Rated", true);
                        editor.commit();
                    }


                }


            }
        });


        ra1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                // Mirrors each change, whether from the user or from code, into the static fields.
                ratefinal = rating;
                ratinge = String.valueOf(ra1.getRating());

            }
        });

    }



    /**
     * On failure, the static versionName and versionCode keep the values they already had.
     */
    private void getVersionInfo() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }





    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause means this screen never resumes; coming back from the store or from
        // home shows whatever lies beneath it.
        finish();
    }


}

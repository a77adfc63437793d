/*
 * Runs the launch screen. It asks for four runtime permissions, prepares three interstitial ad
 * sources, and after a fixed delay shows whichever ad is ready before opening NewHomeActivity. The
 * "isfirst" flag in the default shared preferences decides how the flow starts: on first run it
 * waits for the letsgo button, which clears the flag and calls callAd, while later launches call
 * callAd as soon as the permissions are settled. Permission answers come back through
 * onRequestPermissionsResult, and a denial shows showMobDialog, whose OK button leads back into
 * the same flow.
 */
package com.Calvofen.Call.Flash.Call_Screen.Color.Phone_Flash;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.Calvofen.Call.Flash.Call_Screen.Color.Phone_Flash.json.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Splash extends AppCompatActivity {
    /**
     * Read once in onCreate from "isfirst"; it stays as read even after the button writes false,
     * since the button then calls callAd itself.
     */
    boolean isFirst;
    SharedPreferences app_Preferences1;
    SharedPreferences.Editor editor2;
    Button letsgo;
    /**
     * Delay in milliseconds between callAd showing the spinner and choosing an ad or the home
     * screen.
     */
    private final int SPLASH_DISPLAY_LENGTH = 4000;
    AVLoadingIndicatorView progress;
    private InterstitialAd interstitial;
    private InterstitialAd interstitial2;
    ProgressDialog progressDialog;
    /**
     * Application object holding the ad that callAd checks before the two local units.
     */
    private SampleApplication admobApp;
    Activity activity;
    TextView terms_and_conditions;
    TextView privacy_policy;
    /**
     * Names of missing permissions for which no rationale is to be shown; rebuilt on each
     * requestMissingPermissions call.
     */
    List<String> permissionsNeeded;
    private static final int PERMISSION_REQUEST_CODE = 1;
    public static Boolean isShowad = false;
    /** Runs callAd's delayed step; a splash that is left before it runs drops it. */
    Handler handler = new Handler();

    /**
     * Adds the permission to permissionsList whenever it is not granted, and returns false only
     * when it is missing and the system reports no rationale to show. Example: a granted CAMERA
     * gives true and leaves the list unchanged, while a RECEIVE_SMS never asked before is added
     * and gives false.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
                return false;
        }
        return true;
    }

    private void requestMissingPermissions() {

        permissionsNeeded = new ArrayList<>();
        final List<String> permissionsList = new ArrayList<>();
        // The four checks run independently, so permissionsList ends up holding every missing
        // permission in this order, and a single request covers them all.
        if (!addPermission(permissionsList, Manifest.permission.READ_PHONE_STATE)) {
            permissionsNeeded.add("READ_PHONE_STATE");
        }
        if (!addPermission(permissionsList, Manifest.permission.READ_CONTACTS))
            permissionsNeeded.add("READ_CONTACTS");
        if (!addPermission(permissionsList, Manifest.permission.RECEIVE_SMS))
            permissionsNeeded.add("RECEIVE_SMS");
        if (!addPermission(permissionsList, Manifest.permission.CAMERA))
            permissionsNeeded.add("CAMERA");


        // Whichever branch runs, the same array is requested under PERMISSION_REQUEST_CODE and the
        // method returns, so the flow continues only from onRequestPermissionsResult.
        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                // Need Rationale
                String message = "You need to grant access to " + permissionsNeeded.get(0);
                for (int i = 1; i < permissionsNeeded.size(); i++)
                    message = message + ", " + permissionsNeeded.get(i);


                ActivityCompat.requestPermissions(Splash.this, permissionsList.toArray(new String[permissionsList.size()]),
                        PERMISSION_REQUEST_CODE);
                return;
            }
            ActivityCompat.requestPermissions(Splash.this, permissionsList.toArray(new String[permissionsList.size()]),
                    PERMISSION_REQUEST_CODE);
            return;
        } else {
            // Nothing is missing, so returning users go straight to callAd and first-run users
            // stay on the screen until they press letsgo.
            if (isFirst) {
            } else {
                callAd();
            }
        }
        return;
    }

    /**
     * Shows the given page in a WebView inside a dialog titled with title; the Close button only
     * dismisses it.
     */
    public void alertDialog(String url, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        WebView webView = new WebView(this);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            // Loading the link in the same WebView and returning true keeps navigation inside the
            // dialog instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        builder.setView(webView);
        builder.setNeutralButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Shows the spinner at once, then after SPLASH_DISPLAY_LENGTH picks one outcome in priority
     * order. Offline goes straight home. Online tries the application's ad first, then
     * interstitial, then interstitial2, and otherwise goes home. Only the two paths without an ad
     * call finish(), so after an ad this activity stays in the back stack. An exception while
     * choosing is printed, and no home screen is started.
     */
    public void callAd() {
        startAnim();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopAnim();
                try {
                    if (Utils.isConnectingToInternet(getApplicationContext())) {
                        // The application's ad is displayed first and its listener attached
                        // afterwards; home opens only when that ad is closed.
                        if ((admobApp.isAdLoaded())) {
                            admobApp.displayLoadedAd();
                            admobApp.mInterstitialAd
                                    .setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            Intent i = new Intent(Splash.this,
                                                    NewHomeActivity.class);
                                            startActivity(i);
                                        }
                                    });
                        } else if (interstitial.isLoaded()) {
                            // Here home starts first and the ad is shown over it; the listener set
                            // in onCreate brings home back to the front when the ad closes.
                            Intent i = new Intent(Splash.this,
                                    NewHomeActivity.class);
                            startActivity(i);
                            displayInterstitial1();
                        } else if (interstitial2.isLoaded()) {
                            Intent i = new Intent(Splash.this,
                                    NewHomeActivity.class);
                            startActivity(i);
                            displayInterstitial2();

                        } else {
                            Intent i = new Intent(Splash.this,
                                    NewHomeActivity.class);
                            startActivity(i);
                            finish();
                        }
                    } else {
                        Intent i = new Intent(Splash.this,
                                NewHomeActivity.class);
                        startActivity(i);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    /**
     * Needs showProgressBar to have run first, since that is the only place progressDialog is
     * assigned.
     */
    public void closeProgressDialog() {
        progressDialog.dismiss();
    }

    /**
     * Does nothing until the ad has finished loading, so calling it early shows nothing.
     */
    public void displayInterstitial1() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public void displayInterstitial2() {
        if (interstitial2.isLoaded()) {
            interstitial2.show();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        progress = (AVLoadingIndicatorView) findViewById(R.id.avi);

        // The completion callback only logs each adapter's name, description and latency; the ad
        // loads below are issued without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }
            }
        });
        try {
            // Loading starts before the listener is attached, and onAdLoaded is empty, so
            // readiness is read later only through isLoaded in callAd.
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(getResources().getString(R.string.admob_interstitial_splash));
            AdRequest adRequest = new AdRequest.Builder().build();

            interstitial.loadAd(adRequest);
        } catch (Exception e) {

        }
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // callAd started the home screen before this ad, so that one comes to the front.
                Intent i = new Intent(Splash.this,
                        NewHomeActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(i);

            }

        });
        try {
            interstitial2 = new InterstitialAd(this);
            interstitial2.setAdUnitId(getResources().getString(R.string.admob_interstitial_splash_backup));
            AdRequest adRequest = new AdRequest.Builder().build();

            interstitial2.loadAd(adRequest);
        } catch (Exception e) {

        }
        // Each failed load of this backup unit issues a new request at once, so it keeps retrying
        // until one succeeds; the first unit has no such retry.
        interstitial2.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                Intent i = new Intent(Splash.this,
                        NewHomeActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(i);

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                AdRequest adRequest = new AdRequest.Builder().build();

                interstitial2.loadAd(adRequest);
            }
        });

        admobApp = ((SampleApplication) getApplication());
        admobApp.createWallAd();
        admobApp.requestNewInterstitial();

        permissionsNeeded = new ArrayList<>();
        app_Preferences1 = PreferenceManager.getDefaultSharedPreferences(Splash.this);

        letsgo = (Button) findViewById(R.id.letsgo);
        terms_and_conditions = (TextView) findViewById(R.id.terms_and_conditions);
        privacy_policy = (TextView) findViewById(R.id.privacy);
        // A missing key yields true, so a fresh install takes the first-run path.
        isFirst = app_Preferences1.getBoolean("isfirst", true);

        letsgo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes the flag synchronously before callAd starts, so a later launch
                // hides the button even if this one is left during the delay.
                editor2 = app_Preferences1.edit();
                editor2.putBoolean("isfirst", false);
                editor2.commit();

                callAd();
            }
        });
        terms_and_conditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline users get a toast instead of the dialog, and any exception from building
                // the dialog is swallowed; the privacy link below does the same.
                if (Utils.isConnectingToInternet(getApplicationContext())) {
                    try {

                        alertDialog("http://legal.example/moreapps/terms-and-conditions.html", "Terms and Conditions");

                    } catch (Exception e) {
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Connect to Internet",
                            Toast.LENGTH_LONG).show();
                }
            }
        });
        privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isConnectingToInternet(getApplicationContext())) {
                    try {
                        alertDialog("http://legal.example/moreapps/Privacy-Policy.html", "Privacy Policy");
                    } catch (Exception e) {
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Connect to Internet",
                            Toast.LENGTH_LONG).show();
                }
            }
        });
        // Returning users never see the button or links; once the permissions are settled they go
        // straight into the ad flow.
        if (!isFirst) {
            letsgo.setVisibility(View.GONE);
            terms_and_conditions.setVisibility(View.GONE);
            privacy_policy.setVisibility(View.GONE);
        }
        // Called last because it may call callAd at once, and callAd needs the views and isFirst
        // set above.
        requestMissingPermissions();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Counts grants only when both arrays have the same length; otherwise the count stays 0 and
     * the result counts as a denial. Example: three permissions asked and two granted gives 2 of
     * 3, so showMobDialog runs; an empty result, 0 of 0, counts as all granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                int permissionCount = 0;
                if (grantResults.length == permissions.length) {
                    for (int i = 0; i < permissions.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                            permissionCount++;
                    }
                }
                if (permissionCount == permissions.length) {
                    if (isFirst) {
                    } else {
                        callAd();
                    }
                } else {
                    showMobDialog();
                }
                break;
        }
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out. OK resumes the flow for returning
     * users, while first-run users are left with the button, which is still visible.
     */
    public void showMobDialog() {
        AlertDialog.Builder AlertDialogBuilder = new AlertDialog.Builder(Splash.this);
        AlertDialogBuilder.setTitle("Sorry, Permissions Denied.");
        AlertDialogBuilder.setMessage("Sorry, This app may not work properly with out permissions. Please re-open the app & accept those permissions.");
        AlertDialogBuilder.setCancelable(false);
        AlertDialogBuilder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isFirst) {
                } else {
                    callAd();
                }
            }
        });

        AlertDialog alertDialog = AlertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Each call creates a new dialog and overwrites progressDialog, so closeProgressDialog
     * dismisses only the latest one.
     */
    public void showProgressBar() {
        progressDialog = new ProgressDialog(
                Splash.this);
        progressDialog.setMessage("Loading....");
        progressDialog.show();
    }

    /**
     * Hides the button and both links so they cannot be pressed again while callAd waits; stopAnim
     * only hides the spinner and leaves them hidden.
     */
    void startAnim() {
        letsgo.setVisibility(View.GONE);
        terms_and_conditions.setVisibility(View.GONE);
        privacy_policy.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        progress.show();
    }

    void stopAnim() {
        progress.hide();
    }
}

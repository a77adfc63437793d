/*
 * Screen where the user tries the flash strobe with chosen settings. Clicking the submit button
 * logs an analytics event, reads the blink count from spinner2 and the delay from spinner1, opens
 * the camera and starts the toggle loop. mRunnable reposts itself on mHander every delaytime
 * milliseconds and switches the torch through turnOnFlash and turnOffFlash until count reaches
 * twice the blink count. Pressing back and destroying the screen both stop the preview and release
 * the camera.
 */
package com.Calvofen.Call.Flash.Call_Screen.Color.Phone_Flash;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.location.Location;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class FlashTest extends Activity {

	// Turning On flash
	private Camera camera;
	private boolean hasFlash;
	private Handler mHander = new Handler();
	private boolean mActive = false;
	private boolean isFlashOn;
	private boolean mSwap = true;
	private boolean isFlashblinking = true;
	private Button btnSubmit;

	protected static final String TAG = Location.class.getSimpleName();

	// Screen Camera light related
	StringBuilder result;
	SharedPreferences pref;
	SharedPreferences.Editor editor;
	Boolean call;
	Boolean sms;
	String timetoblink;
	long delaytime;
	String noofblinks;
	/**
	 * Chosen blink count; the loop makes twice this many toggles, one on and one off for each
	 * blink.
	 */
	long numbofblink;
	Boolean ring;
	Boolean vibrate;
	Boolean silent;
	Spinner spinner1;
	Spinner spinner2;
	Spinner spinner3;
	String flashtype = "1";
	AudioManager myAudioManager;
	Camera.Parameters params;
	static boolean isAdmobShown = false;
	ImageView App1;
	ImageView App2;
	ImageView App3;
	private LinearLayout adView;
	private LinearLayout nativeAdContainer;
	private TextView nativeAdStatus;
	private LinearLayout adView11;
	private LinearLayout l_adView;
	int clicknumber;
	AdView ban_adView;
	int height, width;
	RelativeLayout ban_lay;
	FirebaseAnalytics mFirebaseAnalytics;
	RelativeLayout banFbLay, adlay, adfblay;
	Intent i3;

	/**
	 * Toggles done in the current test; each click resets it.
	 */
	long count = 0;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Resets the static flag so the next instance starts with it false; if no camera was ever
		// opened, the calls below throw and the empty catch absorbs the error.
		isAdmobShown = false;
		try {
			camera.stopPreview();
			camera.release();

		} catch (Exception e) {

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flashtest);

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		adfblay = (RelativeLayout) findViewById(R.id.adfblay);

		count = 0;
		clicknumber = 0;
		spinner1 = (Spinner) findViewById(R.id.spinner1);
		spinner2 = (Spinner) findViewById(R.id.bpinner);
		spinner3 = (Spinner) findViewById(R.id.fspinner);
		addItemsOnSpinner2();

		btnSubmit = (Button) findViewById(R.id.btnSubmit);

		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Bundle bundle = new Bundle();
				bundle.putString("Flash_test", "Flash_test");
				mFirebaseAnalytics.logEvent("click_to_test_button", bundle);
				try {
					// First check if device is supporting flashlight or not
					hasFlash = getApplicationContext().getPackageManager()
							.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
					// Only shows a warning here; the code below still tries to open the camera,
					// and flash() repeats the check.
					if (!hasFlash) {
						// device doesn't support flash
						Toast.makeText(getApplicationContext(), "Sorry, your device doesn't support flash light!",
								Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {

				}
				// Both values are parsed from the spinners' selected strings; spinner2 offers the
				// choices 3 to 7.
				numbofblink = Long.parseLong(String.valueOf(spinner2.getSelectedItem()));
				delaytime = Long.parseLong(String.valueOf(spinner1.getSelectedItem()));

				try {
					// Opened on every click because the finished loop releases the camera without
					// clearing the field. getCamera opens a camera only when the field is null, so
					// without this it would keep the released one.
					camera = Camera.open();
					params = camera.getParameters();
				} catch (Exception e) {

				}

				// Stops a test still running and resets the counter, so each click gives the full
				// number of blinks.
				mHander.removeCallbacks(mRunnable);
				count = 0;
				flash();

			}
		});

	}

	public void addItemsOnSpinner2() {

		List<String> list = new ArrayList<String>();
		// Blink-count choices for spinner2, parsed as numbers on click.
		list.add("3");
		list.add("4");
		list.add("5");
		list.add("6");
		list.add("7");

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner2.setAdapter(dataAdapter);
	}

	// Flash Light ON
	// =================================================================================================

	public void flash() {
		try {
			// First lets check if device has flash
			hasFlash = getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
			if (!hasFlash) {
				// device doesn't support flash
				Toast.makeText(getApplicationContext(), "Sorry, your device doesn't support flash light!",
						Toast.LENGTH_LONG).show();
			} else {
				getCamera();
				startStrobe();
			}
		} catch (Exception e) {

		}
	}

	private void getCamera() {
		if (camera == null) {
			try {
				camera = Camera.open();
				params = camera.getParameters();
			} catch (Exception e) {

			}
		}
	}

	private void startStrobe() {
		try {
			mActive = true;
			mHander.post(mRunnable);

		} catch (Exception e)
		{

		}
	}

	private final Runnable mRunnable = new Runnable() {
		public void run() {
			if (mActive) {
				// count is raised after this check, so with 5 blinks the runs with count 0 to 9
				// toggle the torch ten times. The eleventh run stops the preview and releases the
				// camera.
				if (count >= (numbofblink * 2)) {
					try {
						mHander.removeCallbacks(mRunnable);
						camera.stopPreview();
						camera.release();
					} catch (Exception e) {

					}
					return;
				} else {
					count++;
				}

				if (isFlashOn)
					turnOffFlash();
				else

					turnOnFlash();

				try {
					// The loop continues only through this repost; a run that returns early ends
					// it.
					mHander.postDelayed(mRunnable, delaytime);
				} catch (Exception e) {

				}
			}
		}
	};

	private void turnOnFlash() {
		try {
			if (!isFlashOn) {
				if (camera == null || params == null) {
					return;
				}
				params = camera.getParameters();
				if (flashtype.equals("2")) {

				} else if (flashtype.equals("3")) {

				}
				// Torch mode plus a started preview lights the flash; turnOffFlash sets the mode
				// off and stops the preview.
				params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);

				camera.setParameters(params);
				camera.startPreview();
				isFlashOn = true;

			}
		} catch (Exception e) {

		}

	}

	private void turnOffFlash() {
		try {
			if (isFlashOn) {
				if (camera == null || params == null) {
					return;
				}

				params = camera.getParameters();
				params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(params);
				camera.stopPreview();
				isFlashOn = false;
			}
		} catch (Exception e) {

		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Releases the camera when the screen goes away; the catch absorbs the error if no
			// camera was ever opened.
			camera.stopPreview();
			camera.release();
		} catch (Exception e) {

		}
	}
}

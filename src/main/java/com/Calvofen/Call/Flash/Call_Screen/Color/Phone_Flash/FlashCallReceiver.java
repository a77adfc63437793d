/*
 * Flashes the camera torch on and off while an incoming call rings, but only if the saved settings
 * allow it for the current ringer mode. Each broadcast reloads the settings into fields and
 * registers a fresh PhoneListener. Its ringing branch calls flash(), which opens the camera and
 * posts mRunnable on mHander. The runnable reposts itself every delaytime milliseconds, toggling
 * the torch until the blink count is reached. The off-hook and idle branches cancel the pending
 * runnable and release the camera, so answering or ending the call stops the strobe early; all of
 * these share the camera, params, count and isFlashOn fields.
 */
package com.Calvofen.Call.Flash.Call_Screen.Color.Phone_Flash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * On each broadcast, reads the flash settings and registers a PhoneListener that strobes the
 * camera flash while a call is ringing. The listener stops listening once the phone is idle.
 */
public class FlashCallReceiver extends BroadcastReceiver {
	SharedPreferences pref;
	SharedPreferences.Editor editor;
	 Boolean call;
	    Boolean sms ; 
	    String timetoblink;
	    /**
	     * Milliseconds between toggles, parsed from timetoblink and used as the postDelayed delay
	     * in mRunnable.
	     */
	    long delaytime;
	    String noofblinks;
	    /**
	     * Number of full on-off blinks; mRunnable stops after twice this many runs, because each
	     * run toggles the torch once.
	     */
	    int numbofblink ; 
	    Boolean ring  ;
	    Boolean vibrate  ;
	    Boolean silent  ;
	    String flashtype ; 
    private Camera camera;
    StringBuilder result;
    
    private Context mcontext;
    /**
     * Created with the receiver, so it posts to the looper of the thread that constructs it; every
     * post and removeCallbacks for mRunnable goes through this one handler.
     */
    private Handler mHander = new Handler();
    private boolean mActive = false;
    /**
     * Whether the torch is currently lit; mRunnable reads it to decide which way to toggle.
     */
    private boolean isFlashOn;
    private boolean hasFlash;
    AudioManager myAudioManager;
    Camera.Parameters params;
    
    private boolean mSwap = true;
    private boolean isFlashblinking = true;
    /**
     * Counts runs of mRunnable in the current strobe; onReceive and startStrobe both reset it.
     */
    int count =0;
public FlashCallReceiver() {
		    }
   
	@Override
    public void onReceive(Context con, Intent intt) {
		try
		{
		  this.mcontext = con;
		  count=0;
		  try
		  {
			  // Defaults apply when a key was never saved, so with nothing stored there are 5
			  // blinks, 200 ms apart.
			  pref = PreferenceManager.getDefaultSharedPreferences(mcontext);
			        editor = pref.edit();
			        call = pref.getBoolean("call", true);
			        sms = pref.getBoolean("sms", true);
			        timetoblink = pref.getString("blinktime", "200");
			        noofblinks = pref.getString("noofblinks", "5");
			        ring = pref.getBoolean("ring", true);
			        vibrate = pref.getBoolean("vibrate", true);
			        silent = pref.getBoolean("silent",true);
			        flashtype = pref.getString("flashtype", "1");
			        // If either string is not a number, parsing throws and the empty catch
			        // swallows it. The assignments after that point are skipped, yet the listener
			        // below is still registered.
			        delaytime = Long.parseLong(timetoblink);
			        numbofblink = Integer.parseInt(noofblinks);
			        this.myAudioManager = (AudioManager) mcontext.getSystemService(Context.AUDIO_SERVICE);
		  }
		  catch (Exception e)
		  {
			  
		  }
		 	
			   PhoneListener phoneListener = new PhoneListener(con);
		       TelephonyManager telephonyManager = (TelephonyManager) mcontext.getSystemService(Context.TELEPHONY_SERVICE);
		       // A new listener is added on every broadcast; the idle branch removes it again.
		       telephonyManager.listen(phoneListener,PhoneStateListener.LISTEN_CALL_STATE);
		}
		catch (Exception e)
		{
			
		}
    }
	
	
	  public void flash() {
			  
			  try {
			// only blink when the device has a camera flash
			hasFlash = mcontext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
			if (hasFlash) {
			      getCamera();
			      startStrobe();
			}
			
			  }
			  catch (Exception e)
		  		{
				  
		  		}
		}
		
		
		private void getCamera() {
			// Opens the camera only when the field is empty. The strobe end and the off-hook and
			// idle branches clear the field, so the next ring opens the camera afresh.
			if (camera == null) {
				try {
					camera = Camera.open();
					params = camera.getParameters();
				} catch (Exception e) {
					Log.e("Camera Error.", e.getMessage());
				}
			}
		}
		private void startStrobe() {
			try {
				mActive = true;
				count = 0;
				mHander.post(mRunnable);
			} catch (Exception e)
			{
				
			}
		}

		
		private final Runnable mRunnable = new Runnable() {
			public void run() {
				try {
				count++;
				}
				catch (Exception e)
				{
					
				}
				if (mActive) {
					// count is raised before this check, so with 5 blinks runs 1 to 9 toggle the
					// torch. The tenth run releases the camera and clears the field without
					// reposting.
					if (count>=(numbofblink*2))
					{
						try {
							mHander.removeCallbacks(mRunnable);
							camera.release();
							camera = null;
						}
						catch (Exception e)
						{
							
						}
						return;
					}
					if (isFlashOn) 	turnOffFlash();
					else 
						
						turnOnFlash();
					
					try {
						// The strobe continues only through this repost; any run that returns
						// without posting ends it.
						mHander.postDelayed(mRunnable,
						delaytime);
					} catch (Exception e) 
					{		
						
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
				// Parameters are fetched fresh before the mode is changed; the null check above
				// keeps a camera that failed to open from being used.
				params = camera.getParameters();
				if (flashtype.equals("2"))
				{
					
				}
				else if (flashtype.equals("3"))
				{
					
				}
				// Torch mode plus a started preview lights the flash; turnOffFlash sets the mode
				// off and stops the preview.
				params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				
				camera.setParameters(params);				
				camera.startPreview();				
				isFlashOn = true;
				
			}
			}
			catch (Exception e)
			{
				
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
			}
			catch (Exception e)
			{
				
			}

		}
		public class PhoneListener extends PhoneStateListener {
		    private Context context;
		    public PhoneListener(Context context) {
		        Log.i("CallRecorder", "PhoneListener constructor");

		        this.context=context;
		    }

		    public void onCallStateChanged(int state, String incomingNumber) {
		      switch(state) {
		          case TelephonyManager.CALL_STATE_RINGING:
		        	  try
		              {
		        		  // Only ringing starts the strobe, and only when call is true. Each check
		        		  // pairs one ringer mode with its own setting, so a phone in silent mode
		        		  // flashes only if silent is true.
		        		  if (call) {
		        	        		if (myAudioManager.getRingerMode()==AudioManager.RINGER_MODE_SILENT && silent)
		        	        			flash();
		        	        		if (myAudioManager.getRingerMode()==AudioManager.RINGER_MODE_VIBRATE && vibrate)
		        	        			flash();
		        	        		if (myAudioManager.getRingerMode()==AudioManager.RINGER_MODE_NORMAL && ring)
		        	        			flash();
		        		  		}
		              }
		        	  	catch (Exception e)
		        	  	{
		        		  
		        	  	}
		              break;
		              
		          case TelephonyManager.CALL_STATE_OFFHOOK:
		        	  try {	        		
		              // Cancels the pending run so that no toggle touches the camera after it is
		              // released.
		              mHander.removeCallbacks(mRunnable);
		        	
		              if(camera!= null)
		              {
		              camera.release();
		              camera = null;}
		              }
		              catch (Exception e)
		              {
		            	  // If the release above threw, one more release is tried and any error is
		            	  // ignored.
		            	  try
		            	  {
		            	  camera.release();
		            	  }
		            	  catch (Exception ee)
		            	  {
		            		  
		            	  }
		              }
		              break;
		          // The same cleanup runs when the call ends or is missed, and this listener stops
		          // listening, as the next broadcast registers a new one.
		          case TelephonyManager.CALL_STATE_IDLE:
		        	  ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(this, PhoneStateListener.LISTEN_NONE);
		        	  try {
		              mHander.removeCallbacks(mRunnable);
		          
		              if(camera!= null)
		              {
		            camera.release();
		            camera = null;}
		              }
		              catch (Exception e)
		              {
		            	  try
		            	  {
		            		  camera.release();
		            	  }				        	
		            	  catch (Exception ee)
				              {
				            	  
				            	  
				              }
		              }
		              break;
		      }
		    }
		};
		
}

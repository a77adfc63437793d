/*
 * Blinks the camera torch on a worker thread. A caller sets delayOn and delayOff, runs run() on
 * its own thread and ends it by setting requestStop, while isRunning tells whether the loop is
 * live. The volatile fields let another thread change the timing mid-run, and a failure is
 * reported through errorMessage and a toast runnable posted to the controller's handler.
 */
package com.Calvofen.Call.Flash.Call_Screen.Color.Phone_Flash;

import android.hardware.Camera;

/**
 * The one strobe shared by every NineFlashTest screen. run() holds the camera and switches the
 * torch on for delayOn ms and off for delayOff ms until requestStop is set.
 */
public class StrobeRunner implements Runnable {
    private static StrobeRunner instance;

    public volatile boolean requestStop = false;
    public volatile boolean isRunning = false;
    public volatile double delayOn = 50;
    public volatile double delayOff = 50;
    public volatile String errorMessage = "";
    public NineFlashTest controller;

    public static StrobeRunner getInstance() {
        if (instance == null) {
            instance = new StrobeRunner();
        }
        return instance;
    }

    @Override
    public void run() {
        // Cleared on entry so a stop requested for an earlier run does not end this one at once.
        requestStop = false;
        isRunning = true;
        Camera cam = null;
        try {
            cam = Camera.open();
            Camera.Parameters on = cam.getParameters();
            on.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            Camera.Parameters off = cam.getParameters();
            off.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            cam.startPreview();
            while (!requestStop) {
                cam.setParameters(on);
                // The double delays are cut to whole milliseconds, so 12.9 sleeps 12 ms.
                Thread.sleep((long) delayOn);
                cam.setParameters(off);
                Thread.sleep((long) delayOff);
            }
            cam.setParameters(off);
            cam.stopPreview();
        } catch (RuntimeException | InterruptedException e) {
            errorMessage = "Error setting camera flash status. Your device may be unsupported.";
            controller.mHandler.post(controller.mShowToastRunnable);
        } finally {
            // Releasing here frees the camera whether the loop ended normally or threw.
            if (cam != null) {
                cam.release();
            }
            isRunning = false;
        }
    }
}

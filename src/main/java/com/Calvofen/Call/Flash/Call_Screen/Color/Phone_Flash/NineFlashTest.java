/*
 * Strobe control screen that edits the off time, on time and frequency of a shared StrobeRunner
 * and starts or stops it on its own thread. Each seek bar or step button writes its value into the
 * runner, then recomputes and shows the other two values so all three stay consistent. When the
 * runner is not already running, onCreate first probes the camera and, if that fails, returns
 * before any control is wired. The runner's errorMessage is shown and cleared through mHandler,
 * mShowToastRunnable and showMessage.
 */
package com.Calvofen.Call.Flash.Call_Screen.Color.Phone_Flash;

import android.app.Activity;
import android.content.res.Resources;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

public class NineFlashTest extends Activity {
    private StrobeRunner runner = null;
    private Thread thread=null;
    private ToggleButton toggleButton = null;
    private Button moreFreqButton = null;
    private Button lessFreqButton = null;
    private Button buttonOnMore = null;
    private Button buttonOnLess = null;
    private Button buttonOffMore = null;
    private Button buttonOffLess = null;
    private TextView textViewOn = null;
    private TextView textViewOff = null;
    private TextView textViewFreq = null;
    private SeekBar seekbarFreq = null;
    private SeekBar seekbarOn = null;
    private SeekBar seekbarOff = null;

    /**
     * Kept equal to 1000 / (delayOff + delayOn), in Hz, after every edit of a delay.
     */
    private double frequency = 0.0;  // [Hz]

    /**
     * Delay bar range 0..1090: positions up to 1000 are milliseconds, and each of the 90 above
     * adds 100 ms, reaching 10000 ms at the top.
     */
    private final int maxSeekDelay = 1000 + 9 * 10;
    /**
     * Frequency bar range 0..109: ten positions cover 0.1 to 1.0 Hz and the rest cover 1 to 100 Hz
     * in whole steps.
     */
    private final int maxSeekFreq = 9 + 9 + 90 + 1;

    /**
     * Only used to check that a camera can be opened; it is released straight away.
     */
    private Camera cam;


    /**
     * Inverse of seekToDelay. Above 1000 ms, integer division drops to the lower 100 ms step, e.g.
     * 2550 ms gives 1550 / 100 + 1000 = 1015, which maps back to 2500 ms. Results are clamped to
     * the bar range.
     */
    private int delayToSeek(double delay) {
        // 0...1000 ms in 1 ms steps, then up to 10000 ms in 100 ms steps
        int n = (int)Math.round(delay);
        if (!(delay <= 1000)) {
            n -= 1000;
            n /= 100;          // 100 ms steps
            n += 1000;
        }
        if (n < 0) n = 0;
        if (n > maxSeekDelay) n = maxSeekDelay;
        return n;
    }

    private double freqFromDelays(double delayOff, double delayOn) {
        double freq;

        // freq in Hz
        double totalDelay = delayOff + delayOn;
        // A zero or negative period would divide by zero or give a negative rate, so 0 Hz is
        // reported instead.
        if (totalDelay <= 0) {
            freq = 0.0;
        } else {
            freq = 1000.0 / totalDelay;
        }

        return freq;
    }

    private int freqToSeek(double freq) {
        // 0.1...1.0 in 0.1 steps, 1 ... max in 1.0 steps
        int n = (int)Math.round(freq);
        // Below about 1 Hz the tenths scale is used, e.g. 0.5 Hz gives 5 - 1 = 4; from 0.95 Hz up
        // the value is rounded to whole Hz and shifted by 9, e.g. 2.4 Hz gives 2 + 9 = 11. A
        // frequency of 0 gives -1, which is clamped to 0.
        if (freq <= 0.94) {
            n = (int)Math.round(freq * 10) - 1;
        } else {
            n += 9;
        }
        if (n < 0) n = 0;
        if (n > maxSeekFreq) n = maxSeekFreq;
        return n;
    }


    private double seekToDelay(int progress) {
        // progress = 0 ... maxSeekDelay
        double delay;
        if (progress < 0) progress = 0;
        // Positions past 1000 map to 100 ms steps, e.g. 1015 gives 15 * 100 + 1000 = 2500 ms.
        if (progress > 1000) {
            progress -= 1000;
            progress *= 100;
            progress += 1000;
        }
        delay = progress;
        return delay;
    }

    private double seekToFreq(int progress) {
        // 0.1...1.0 in 0.1 steps, then 1.0 steps, progress = 0..maxSeekFreq
        double freq;
        if (progress < 0) progress = 0;
        // Positions 9 and 10 both give 1.0 Hz, where the two scales meet.
        if (progress <= 9) {
            freq = progress / 10.0 + 0.1;
        } else {
            freq = progress - 9;
        }
        return freq;
    }

    /**
     * Changes the frequency while keeping the share of the period spent off. With 300 ms off and
     * 100 ms on, p = 3 becomes 0.75; at 2 Hz the 500 ms period splits into 375 ms off and 125 ms
     * on. The off and on bars are then moved to match.
     */
    private void setSeekbarFreqProgress(int progress) {
        frequency = seekToFreq(progress);
        if (frequency <= 0) frequency = 1.0;
        // Keeps the off/on ratio below from dividing by a zero on time.
        if (runner.delayOn <= 0) runner.delayOn = 1.0;
        setTextFreq(frequency);

        // share of the off time in the whole period
        double p = runner.delayOff / runner.delayOn;
        p = p / (p + 1.0);

        double totalDelay = 1000.0 / frequency;
        runner.delayOff = p * totalDelay;
        runner.delayOn = (1 - p) * totalDelay;
        setTextSpeedOff(runner.delayOff);
        setTextSpeedOn(runner.delayOn);
        seekbarOff.setProgress(delayToSeek(runner.delayOff));
        seekbarOn.setProgress(delayToSeek(runner.delayOn));
    }

    /**
     * Sets the off time from a bar position, then recomputes the frequency from both delays and
     * moves the frequency bar; the on time is left unchanged.
     */
    private void setSeekbarOffProgress(int progress) {
        runner.delayOff = seekToDelay(progress);
        setTextSpeedOff(runner.delayOff);

        frequency = freqFromDelays(runner.delayOff, runner.delayOn);
        setTextFreq(frequency);
        seekbarFreq.setProgress(freqToSeek(frequency));
    }

    /**
     * Mirror of setSeekbarOffProgress for the on time, leaving the off time unchanged.
     */
    private void setSeekbarOnProgress(int progress) {
        runner.delayOn = seekToDelay(progress);
        setTextSpeedOn(runner.delayOn);

        frequency = freqFromDelays(runner.delayOff, runner.delayOn);
        setTextFreq(frequency);
        seekbarFreq.setProgress(freqToSeek(frequency));
    }

    /**
     * The label comes from the string resource, with the value appended to three decimals.
     */
    private void setTextFreq(double freq) {
        Resources res = getResources();
        String text = res.getString(R.string.frequency);
        text += String.format(": %.3f Hz", freq);
        textViewFreq.setText(text);
    }

    private void setTextSpeedOff(double speed) {
        Resources res = getResources();
        String text = res.getString(R.string.textSpeedOff);
        text += String.format(": %.1f ms", speed);
        textViewOff.setText(text);
    }

    private void setTextSpeedOn(double speed) {
        Resources res = getResources();
        String text = res.getString(R.string.textSpeedOn);
        text += String.format(": %.1f ms", speed);
        textViewOn.setText(text);
    }


    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nine_flash_test);

        toggleButton = (ToggleButton)findViewById(R.id.ToggleButtonStrobe);
        moreFreqButton = (Button)findViewById(R.id.buttonFreqMore);
        lessFreqButton = (Button)findViewById(R.id.buttonFreqLess);
        buttonOffLess = (Button)findViewById(R.id.buttonOffLess);
        buttonOffMore = (Button)findViewById(R.id.buttonOffMore);
        buttonOnLess = (Button)findViewById(R.id.buttonOnLess);
        buttonOnMore = (Button)findViewById(R.id.buttonOnMore);

        textViewOn = (TextView)findViewById(R.id.TextViewOn);
        textViewOff = (TextView)findViewById(R.id.TextViewOff);
        textViewFreq = (TextView)findViewById(R.id.textViewFreq);

        seekbarOn = (SeekBar)findViewById(R.id.SeekBarOn);
        seekbarOff = (SeekBar)findViewById(R.id.SeekBarOff);
        seekbarFreq = (SeekBar)findViewById(R.id.SeekBarFreq);

        // single shared runner instance
        runner = StrobeRunner.getInstance();
        // Stores this screen in the runner's controller field, so code holding the runner can
        // reach mHandler and showMessage.
        runner.controller=this;

        // While the runner is already running, the probe is skipped and the screen is wired up
        // directly.
        if (!runner.isRunning) {
            try{
                // Opening and releasing the camera tests that one is present and usable. A null
                // result or a RuntimeException disables the toggle, shows a notice and returns,
                // leaving the other controls without listeners or initial values.
                cam = Camera.open();
                if (cam != null) {
                    cam.release();
                }
                else {
                    toggleButton.setEnabled(false);
                    textViewOn.setText(R.string.nocamera);
                    return;
                }
            }
            catch (RuntimeException ex) {
                toggleButton.setEnabled(false);
                textViewOn.setText(R.string.nocamera);
                Toast toast = Toast.makeText(getApplicationContext(),"Error connecting to camera flash.", Toast.LENGTH_LONG);
                toast.show();
                return;
            }
        }

        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toggleButton.isChecked()) {
                    // Each check starts a new thread on the same runner; unchecking only sets
                    // requestStop, so stopping depends on the runner reading that flag.
                    thread=new Thread(runner);
                    thread.start();
                }
                else {
                    runner.requestStop = true;
                }
            }
        });

        View.OnClickListener freqClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            int progress = seekbarFreq.getProgress();
            if (v == moreFreqButton) {
                progress += 1;
            }
            else {
                progress -= 1;
            }
            // The bar moves one step, within its range, then its position is applied here,
            // because the bar listener ignores programmatic changes.
            seekbarFreq.setProgress(progress);
            setSeekbarFreqProgress(seekbarFreq.getProgress());
            }
        };

        moreFreqButton.setOnClickListener(freqClick);
        lessFreqButton.setOnClickListener(freqClick);

        // Set the click listener for the buttons
        View.OnClickListener offClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 0 or at the maximum the step is clamped away, so the same delay is applied
                // again.
                int progress = seekbarOff.getProgress();
                if (v == buttonOffMore) {
                    progress += 1;
                }
                else {
                    progress -= 1;
                }
                seekbarOff.setProgress(progress);
                setSeekbarOffProgress(seekbarOff.getProgress());
            }
        };

        buttonOffLess.setOnClickListener(offClick);
        buttonOffMore.setOnClickListener(offClick);

        // Set the click listener for the buttons
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = seekbarOn.getProgress();
                if (v == buttonOnMore) {
                    progress += 1;
                }
                else {
                    progress -= 1;
                }
                seekbarOn.setProgress(progress);
                setSeekbarOnProgress(seekbarOn.getProgress());
            }
        };

        buttonOnLess.setOnClickListener(onClick);
        buttonOnMore.setOnClickListener(onClick);

        // The maximum is set before the setProgress call below; otherwise the initial position
        // would be clamped to the default range of 100.
        seekbarOn.setMax(maxSeekDelay);
        SeekBar.OnSeekBarChangeListener changeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags are handled. The setProgress calls made by the update methods arrive
            // with fromUser false, which keeps the three bars from triggering each other in a
            // loop.
            if (fromUser) {
                setSeekbarOnProgress(progress);
            }
            }
        };

        seekbarOn.setOnSeekBarChangeListener(changeListener);
        // The bars and labels start from the runner's current delays, so reopening the screen
        // shows the values already in use.
        setTextSpeedOn(runner.delayOn);
        seekbarOn.setProgress(delayToSeek(runner.delayOn));


        seekbarOff.setMax(maxSeekDelay);
        changeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                setSeekbarOffProgress(progress);
            }
            }
        };

        seekbarOff.setOnSeekBarChangeListener(changeListener);
        setTextSpeedOff(runner.delayOff);
        seekbarOff.setProgress(delayToSeek(runner.delayOff));

        seekbarFreq.setMax(maxSeekFreq);
        changeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                setSeekbarFreqProgress(progress);
            }
            }
        };

        seekbarFreq.setOnSeekBarChangeListener(changeListener);
        // The frequency is derived from the two delays rather than read from the runner.
        frequency = freqFromDelays((float)runner.delayOff, (float)runner.delayOn);
        setTextFreq(frequency);
        seekbarFreq.setProgress(freqToSeek(frequency));


    }

    @Override
    protected void onStop() {
        // Leaving the screen asks the strobe to stop. setChecked does not fire the click listener,
        // so no new thread is started.
        this.runner.requestStop = true;
        toggleButton.setChecked(false);

        super.onStop();
    }

    /**
     * Created along with the activity, so a post of mShowToastRunnable runs showMessage on the
     * thread that built the screen.
     */
    public final Handler mHandler = new Handler();
    public final Runnable mShowToastRunnable = new Runnable () {
        @Override
        public void run() {
            showMessage();
        }
    };

    /**
     * Shows and clears the runner's pending error text, skipping the toast when it is empty, and
     * unchecks the toggle in every case.
     */
    public void showMessage() {
        String msg = runner.errorMessage;
        runner.errorMessage = "";
        if (!msg.equals("")) {
            Toast toast = Toast.makeText(getApplicationContext(),msg, Toast.LENGTH_SHORT);
            toast.show();
        }
        toggleButton.setChecked(false);
    }
}

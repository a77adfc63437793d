/*
 * Supplies the cells of a grid of animation themes: each cell gets a thumbnail by position and
 * either a view button or a download button. Cells past index 2 show the download button when
 * their "bps<position>.gif" file is missing, and tapping it opens a shared reward-video dialog.
 * The index of the cell that opened the dialog is kept in finalpos until an ad callback calls
 * callNextPage(finalpos), which opens PreviewAnimation. Ad objects and their flags are static
 * fields on HomeActivity shared with the rest of the app, and the chosen theme index is written
 * under "themesel" in the "MyPrefs" preferences.
 */
package com.Calvofen.Call.Flash.Call_Screen.Color.Phone_Flash;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import com.Calvofen.Call.Flash.Call_Screen.Color.Phone_Flash.json.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class GridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Index of the cell that last opened the reward dialog. Every ad callback advances to this
     * value, so a later tap on another cell replaces it before the ad finishes.
     */
    int finalpos;
    ImageView imageView1;
    LayoutInflater inflter;

    boolean iv2clicked = false;
    List<GifDataModel> items;

    int listpos;
    private int visibleFlag = 0;
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Assigned on every getView call. callNextPage writes through it, so a preview can only open
     * after at least one cell has been bound.
     */
    SharedPreferences prefs2;
    int spval;
    boolean pos;

    Activity activity;
    ImageView watch_video_btn,closeVideoAd;
    Dialog dialogRewardVideo;
    Button downloadAd;
    Button viewfile;
    /**
     * One entry per item index, all false at construction. makeAllUnselect sets exactly one of
     * keys 0 to size-1 to true.
     */
    public HashMap<Integer, Boolean> hashMapSelected;


    public GridAdapter(Context applicationContext, List<GifDataModel> items,Activity activity) {
        this.context = applicationContext;
        this.items = items;
        this.activity = activity;
        this.inflter = LayoutInflater.from(applicationContext);

        hashMapSelected = new HashMap<>();
        for (int i = 0; i < items.size(); i++) {
            hashMapSelected.put(i, false);
        }

        // A single non-cancelable dialog is built once and shared by all cells, so only the close
        // and watch buttons can dismiss it.
        dialogRewardVideo = new Dialog(activity);
        dialogRewardVideo.setCancelable(false);
        // The window feature has to be requested before setContentView adds the content, or
        // Android throws.
        dialogRewardVideo.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogRewardVideo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogRewardVideo.setContentView(R.layout.ad_video_download);

        watch_video_btn = (ImageView) dialogRewardVideo.findViewById(R.id.watchnowBtn);
        closeVideoAd = dialogRewardVideo.findViewById(R.id.closeVideoAd);

    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }



    /**
     * Saves the position as "themesel" and starts PreviewAnimation. Online, "urlpath" carries that
     * item's gif URL. Offline, it carries a fixed string and the second grid is refreshed before
     * and after the start. Any exception, such as an index outside items, is swallowed and nothing
     * opens.
     */
    public void callNextPage(int position) {
        try {
            if (Utils.isConnectingToInternet(activity)) {
                Intent intent = new Intent(activity, PreviewAnimation.class);
                intent.putExtra("urlpath", items.get(position).getGif());
                // commit writes synchronously, so the saved index is on disk before the preview
                // starts.
                prefs2.edit().putInt("themesel", position).commit();
                activity.startActivity(intent);
            } else {
                HomeActivity.gridAdaptertwo.notifyDataSetChanged();
                Intent intent = new Intent(context, PreviewAnimation.class);
                intent.putExtra("urlpath", "sssssss");
                prefs2.edit().putInt("themesel", position).commit();
                activity.startActivity(intent);
                HomeActivity.gridAdaptertwo.notifyDataSetChanged();
            }
        } catch (Exception e)
        {

        }
    }

    /**
     * Builds a fresh cell on every call and never reuses the recycled view. The downloadAd and
     * viewfile fields are overwritten here with the buttons of the most recently bound cell. A
     * cell that opens the ad dialog points downloadAd at its own button, which the reward
     * callbacks hide.
     */
    public View getView(final int position, View view, ViewGroup viewGroup)
    {

        final View v = inflter.inflate(R.layout.gif_display, null, false);
        final ImageView iv1 = (ImageView) v.findViewById(R.id.mImageView);
        final ImageView iv2 = (ImageView) v.findViewById(R.id.tickSelected);
        downloadAd = v.findViewById(R.id.downloadAd);
        viewfile = v.findViewById(R.id.viewfile);

        prefs2 = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Falls back to the cell's own position when no theme has been saved yet.
        spval=prefs2.getInt("themesel",position);

        // Themes after the first three have to be downloaded before they can be viewed
        if (position > 2)
        {
            viewfile.setVisibility(View.GONE);

            // For position 5 this resolves to external storage + path_downloaded + "/bps5.gif".
            // The same path is checked again when the image is tapped.
            File newfile = new File((Environment.getExternalStorageDirectory() + PreviewAnimation.path_downloaded + "/bps" + position + ".gif") );
            if (!newfile.exists())
            {
                downloadAd.setVisibility(View.VISIBLE);
                downloadAd.setBackgroundResource(R.drawable.downloadadvideo);
                viewfile.setVisibility(View.GONE);

            }
            else
            {
                downloadAd.setVisibility(View.GONE);
                viewfile.setVisibility(View.VISIBLE);
                viewfile.setBackgroundResource(R.drawable.viewfile);

            }
        }
        else{
            downloadAd.setVisibility(View.GONE);
            viewfile.setVisibility(View.VISIBLE);
            viewfile.setBackgroundResource(R.drawable.viewfile);
        }


        // The dialog is shared, so each bind replaces these two listeners and the most recent one
        // is active. Neither captures a position, so replacing them changes nothing.
        watch_video_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showingRewardVideo();
            }
        });

        closeVideoAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogRewardVideo.dismiss();

            }
        });

        // Each bind sets a fresh listener on the shared first interstitial. Closing it reloads the
        // ad so the next one is ready, then opens the preview for finalpos.
        HomeActivity.interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdRequest adRequest = new AdRequest.Builder().build();
                HomeActivity.interstitial.loadAd(adRequest);
                callNextPage(finalpos);
            }

            // If the first interstitial fails to load, the second one is loaded and given a
            // listener. Closing it also advances to finalpos, and its own load failures reload it
            // again.
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                try {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    HomeActivity.interstitial2.loadAd(adRequest);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }

                HomeActivity.interstitial2.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        AdRequest adRequest = new AdRequest.Builder().build();
                        HomeActivity.interstitial2.loadAd(adRequest);
                        callNextPage(finalpos);
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        HomeActivity.interstitial2.loadAd(adRequest);
                    }
                });
            }
        });

        // Positions 0 to 16 map one to one onto t1 to t17, so position n loads drawable t(n+1).
        if (position == 0){
            Glide.with(this.context).load(R.drawable.t1).into(iv1);
        }
        else if (position == 1){
            Glide.with(this.context).load(R.drawable.t2).into(iv1);
        }

        else if (position == 2){
            Glide.with(this.context).load(R.drawable.t3).into(iv1);
        }

        else if (position == 3){
            Glide.with(this.context).load(R.drawable.t4).into(iv1);
        }

        else if (position == 4){
            Glide.with(this.context).load(R.drawable.t5).into(iv1);
        }

        else if (position == 5){
            Glide.with(this.context).load(R.drawable.t6).into(iv1);
        }

        else if (position == 6){
            Glide.with(this.context).load(R.drawable.t7).into(iv1);
        }

        else if (position == 7){
            Glide.with(this.context).load(R.drawable.t8).into(iv1);
        }

        else if (position == 8){
            Glide.with(this.context).load(R.drawable.t9).into(iv1);
        }

        else if (position == 9){
            Glide.with(this.context).load(R.drawable.t10).into(iv1);
        }

        else if (position == 10){
            Glide.with(this.context).load(R.drawable.t11).into(iv1);
        }

        else if (position == 11){
            Glide.with(this.context).load(R.drawable.t12).into(iv1);
        }

        else if (position == 12){
            Glide.with(this.context).load(R.drawable.t13).into(iv1);
        }

        else if (position == 13){
            Glide.with(this.context).load(R.drawable.t14).into(iv1);
        }

        else if (position == 14){
            Glide.with(this.context).load(R.drawable.t15).into(iv1);
        }

        else if (position == 15){
            Glide.with(this.context).load(R.drawable.t16).into(iv1);
        }

        else if (position == 16){
            Glide.with(this.context).load(R.drawable.t17).into(iv1);
        }
        else{
            // Any other position falls back to the contact image
            Glide.with(this.context).load(R.drawable.contact).placeholder(R.drawable.contact).error(R.drawable.contact).into(iv1);
        }


        // Records this cell's position and button so the reward callback later hides this exact
        // button, even after other cells were bound.
        downloadAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogRewardVideo.show();
                finalpos = position;
                downloadAd = (Button) v;
            }
        });

        viewfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callNextPage(position);
            }
        });


        // The file is checked again at tap time, so a theme that finished downloading after
        // binding opens directly. Positions 0 to 2 always take the else branch.
        iv1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {

                File newfile = new File((Environment.getExternalStorageDirectory() + PreviewAnimation.path_downloaded + "/bps" + position + ".gif") );
                if (!newfile.exists() && position > 2) {
                    dialogRewardVideo.show();
                    finalpos = position;
                    // v is the whole cell here, not the tapped image, so this finds the cell's own
                    // download button.
                    downloadAd = v.findViewById(R.id.downloadAd);

                } else {
                    // Switches the cell to its view state before opening the preview, matching
                    // what getView shows once a file exists.
                    v.findViewById(R.id.downloadAd).setVisibility(View.GONE);
                    v.findViewById(R.id.viewfile).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.viewfile).setBackgroundResource(R.drawable.viewfile);
                    callNextPage(position);
                }
            }
        });
        return v;
    }

    /**
     * Marks one index true and clears all others. With 4 entries and position 2 the map becomes
     * {0:false, 1:false, 2:true, 3:false}.
     */
    public void makeAllUnselect(int position){
        hashMapSelected.put(position, true);
        for (int i = 0; i < hashMapSelected.size(); i++) {
            if(i!=position)
                hashMapSelected.put(i, false);
        }
    }

    /**
     * Shows the first interstitial only if it is loaded, and otherwise does nothing. Its listener
     * from getView then drives the next step.
     */
    public void displayInterstitial1() {

        if (HomeActivity.interstitial.isLoaded()) {
            HomeActivity.interstitial.show();
        }
    }

    public void displayInterstitial2() {

        if (HomeActivity.interstitial2.isLoaded()) {
            HomeActivity.interstitial2.show();
        }
    }

    /**
     * Dismisses the dialog, then tries in order: the primary rewarded ad, the backup rewarded ad,
     * either interstitial, and finally a toast. The toast depends on whether the device is online.
     */
    public void showingRewardVideo() {

        dialogRewardVideo.dismiss();
        if (HomeActivity.rewardedAd.isLoaded()) {
            // onRewardedAdOpened clears the flag and onUserEarnedReward sets it. When the ad
            // closes, the flag tells whether the reward was earned.
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                public void onRewardedAdOpened() {
                    // Ad opened.
                    HomeActivity.rewardvideoclosed = false;
                }

                // Either way the rewarded ad is replaced and loaded so the next request has one
                // ready. Only an earned reward opens the preview for finalpos; otherwise a failure
                // toast is shown.
                public void onRewardedAdClosed() {
                    if (HomeActivity.rewardvideoclosed)
                    {
                        HomeActivity.rewardedAd = new RewardedAd(activity,
                                "ca-app-pub-0000000000000000/0000000000");
                        HomeActivity.adLoadCallback = new RewardedAdLoadCallback() {
                            @Override
                            public void onRewardedAdLoaded() {
                                // Ad successfully loaded.
                            }

                            @Override
                            public void onRewardedAdFailedToLoad(int errorCode) {
                                // Reloads straight away on each failure, with no delay or limit.
                                HomeActivity.rewardedAd.loadAd(new AdRequest.Builder().build(), HomeActivity.adLoadCallback);
                                // Ad failed to load.
                            }
                        };
                        HomeActivity.rewardedAd.loadAd(new AdRequest.Builder().build(), HomeActivity.adLoadCallback);
                        callNextPage(finalpos);
                    } else {
                        HomeActivity.rewardedAd = new RewardedAd(activity,
                                "ca-app-pub-0000000000000000/0000000000");
                        HomeActivity.adLoadCallback = new RewardedAdLoadCallback() {
                            @Override
                            public void onRewardedAdLoaded() {
                                // Ad successfully loaded.
                            }

                            @Override
                            public void onRewardedAdFailedToLoad(int errorCode) {
                                HomeActivity.rewardedAd.loadAd(new AdRequest.Builder().build(), HomeActivity.adLoadCallback);
                                // Ad failed to load.
                            }
                        };
                        HomeActivity.rewardedAd.loadAd(new AdRequest.Builder().build(), HomeActivity.adLoadCallback);
                        Toast.makeText(activity, "Failed to download the theme", Toast.LENGTH_LONG).show();
                    }
                }

                public void onUserEarnedReward(RewardItem reward) {
                    // User earned reward.
                    HomeActivity.rewardvideoclosed = true;
                    // Hides the button that the dialog-opening tap stored in downloadAd.
                    downloadAd.setVisibility(View.GONE);

                }

                // Falls back to an interstitial, whose listener opens the preview for finalpos
                // when it is closed.
                public void onRewardedAdFailedToShow(int errorCode) {


                    if (HomeActivity.interstitial.isLoaded()) {
                        displayInterstitial1();
                    } else if (HomeActivity.interstitial2.isLoaded()) {
                        displayInterstitial2();
                    } else {
                        Toast.makeText(activity, "No Ads Available. Please try again", Toast.LENGTH_LONG).show();
                    }

                    // Ad failed to display
                }
            };
            HomeActivity.rewardedAd.show(activity, adCallback);

        } else if (HomeActivity.rewardedAd_backup.isLoaded()) {

            // The backup ad keeps its own flag. Unlike the primary ad, it is not replaced or
            // reloaded after it closes.
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                public void onRewardedAdOpened() {
                    // Ad opened.
                    HomeActivity.rewardvideoclosed_backup = false;
                }

                public void onRewardedAdClosed() {
                    if (HomeActivity.rewardvideoclosed_backup)
                    {
                        callNextPage(finalpos);
                    } else {
                        Toast.makeText(activity, "Failed to download the theme", Toast.LENGTH_LONG).show();
                    }
                }

                public void onUserEarnedReward(RewardItem reward) {
                    // User earned reward.
                    HomeActivity.rewardvideoclosed_backup = true;
                    downloadAd.setVisibility(View.GONE);

                }

                public void onRewardedAdFailedToShow(int errorCode) {
                    // Ad failed to display
                }
            };
            HomeActivity.rewardedAd_backup.show(activity, adCallback);

        } else {
            if (HomeActivity.interstitial.isLoaded() || HomeActivity.interstitial2.isLoaded()) {
                if (HomeActivity.interstitial.isLoaded()) {
                    displayInterstitial1();
                } else if (HomeActivity.interstitial2.isLoaded()) {
                    displayInterstitial2();
                } else {
                    Toast.makeText(activity, "No Ads Available. Please try again", Toast.LENGTH_LONG).show();
                }
            } else {
                // Neither rewarded nor interstitial ads are ready, so the message depends on
                // connectivity.
                if (Utils.isConnectingToInternet(activity)) {
                    Toast.makeText(activity, "No Ads Available. Please try again", Toast.LENGTH_LONG).show();
                } else {

                    Toast.makeText(activity, "Please connect to Mobiledata/WIFI", Toast.LENGTH_LONG).show();

                }
            }
        }
    }

}

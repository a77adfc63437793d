/*
 * Supplies cells for a second grid that shows the same bundled theme thumbnails by position, with
 * no download or ad controls. A fresh cell is inflated on every getView call, and only the list's
 * size is read. Position 0 to 16 loads t1 to t17, and any later position loads the contact image.
 */
package com.Calvofen.Call.Flash.Call_Screen.Color.Phone_Flash;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;

public class GridAdapterTwo extends BaseAdapter {
    private Context context;
    LayoutInflater inflter;
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * A raw list; only its size is used, to set the cell count.
     */
    List items;
    SharedPreferences prefs2;

    boolean iv2clicked = false;
    boolean pos;

    /**
     * The constructor leaves this map null, so it must be assigned before makeAllUnselect runs.
     */
    public HashMap<Integer, Boolean> hashMapSelected;


    public GridAdapterTwo(Context applicationContext, List<Integer> items) {
        this.context = applicationContext;
        this.items = items;
        this.inflter = LayoutInflater.from(applicationContext);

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
     * Ignores the recycled view and inflates a new cell each time, mapping position n in 0 to 16
     * onto drawable t(n+1).
     */
    public View getView(final int position, View view, ViewGroup viewGroup)
    {

        final View v = inflter.inflate(R.layout.gif_display_nointernet, null);
        final ImageView iv1 = (ImageView) v.findViewById(R.id.mImageView);

        prefs2 = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);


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
        } else {
            // Any other position falls back to the contact image
            Glide.with(this.context).load(R.drawable.contact).placeholder(R.drawable.contact).error(R.drawable.contact).into(iv1);
        }

        return v;
    }

    /**
     * Sets the given key true and every other key from 0 to size-1 false. With 3 entries and
     * position 0 the map becomes {0:true, 1:false, 2:false}.
     */
    public void makeAllUnselect(int position){
        hashMapSelected.put(position, true);
        for (int i = 0; i < hashMapSelected.size(); i++) {
            if(i!=position)
                hashMapSelected.put(i, false);
        }
    }




}

/*
 * Supplies an adapter-backed widget with one tile per Screen146Model, each tile showing four
 * images that Glide loads from the model's four image values. A tile is inflated from
 * screen146_grid_tile_img only when no recycled view is offered. Otherwise the old view is reused
 * and its four ImageViews get new loads.
 */
package jp.dordetia.android.mapplelink.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.screens.screen145_146.Screen146Model;

public class Screen146Adapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<Screen146Model> arraylist;

    public Screen146Adapter(Context context, ArrayList<Screen146Model> arraylist) {
        this.mContext = context;
        this.arraylist = arraylist;
    }

    @Override
    public int getCount() {
        return arraylist.size();
    }

    @Override
    public Object getItem(int position) {
        // This method and getItemId give no item and a constant id; getView reads each model
        // straight from the list instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Screen146Model model = arraylist.get(position);

        if (convertView == null) {
            LayoutInflater layoutInflater= LayoutInflater.from(mContext);
            // The tile is inflated with a null parent, so the parent does not supply layout params
            // for the root.
            convertView= layoutInflater.inflate(R.layout.screen146_grid_tile_img, null);
        }

        // The four views are looked up on every call because no holder is kept in the view's tag.
        ImageView layoutImg1= (ImageView) convertView.findViewById(R.id.screen_146_grid_img_1);
        ImageView layoutImg2= (ImageView) convertView.findViewById(R.id.screen_146_grid_img_2);
        ImageView layoutImg3= (ImageView) convertView.findViewById(R.id.screen_146_grid_img_3);
        ImageView layoutImg4= (ImageView) convertView.findViewById(R.id.screen_146_grid_img_4);

        Glide.with(mContext).load(model.getImage1()).into(layoutImg1);
        Glide.with(mContext).load(model.getImage2()).into(layoutImg2);
        Glide.with(mContext).load(model.getImage3()).into(layoutImg3);
        Glide.with(mContext).load(model.getImage4()).into(layoutImg4);

        return convertView;
    }
}

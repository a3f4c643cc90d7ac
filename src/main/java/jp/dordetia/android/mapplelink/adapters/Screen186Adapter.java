/*
 * Feeds an AdapterView from a list of Screen186Model rows. getCount and getItem read the list
 * directly. getView inflates screen_186_list only for new row views, then on each call loads both
 * images through Glide and sets the title and up to two tag texts.
 */
package jp.dordetia.android.mapplelink.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.screens.screen_186.Screen186Model;

/**
 * Each row shows the two images, the title and the first two tags of one Screen186Model.
 */
public class Screen186Adapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<Screen186Model> arraylist;

    /**
     * Keeps the caller's list rather than a copy, so edits to it show up once the adapter is told
     * its data changed.
     */
    public Screen186Adapter(Context context, ArrayList<Screen186Model> arraylist) {
        this.mContext = context;
        this.arraylist = arraylist;
    }

    @Override
    public int getCount() {
        return arraylist.size();
    }

    @Override
    public Object getItem(int position) {
        return arraylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id belongs to the slot and not to the model when
        // the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Screen186Model model = arraylist.get(position);

        if (convertView == null) {
            // Inflates only when no recycled row is offered. attachToRoot is false because the
            // AdapterView adds the row itself, while parent still supplies the layout params.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.screen_186_list, parent, false);
        }

        ImageView img = convertView.findViewById(R.id.screen_186_list_img);
        ImageView img1 = convertView.findViewById(R.id.screen_186_list_img1);
        TextView title = convertView.findViewById(R.id.screen_186_list_title);
        TextView tag = convertView.findViewById(R.id.screen_186_list_tag);
        TextView tag1 = convertView.findViewById(R.id.screen_186_list_tag1);

        Glide.with(mContext).load(model.getUrl()).into(img);
        Glide.with(mContext).load(model.getUrl2()).into(img1);
        title.setText(model.getTextTitle());

        // listTags may be null; a missing tag leaves its view empty.
        List<String> tags = model.getListTags();
        tag.setText(tags != null && tags.size() > 0 ? tags.get(0) : "");
        // With one tag, ["Food"], tag shows Food and tag1 is set to empty, which also clears text
        // left over from a recycled row.
        tag1.setText(tags != null && tags.size() > 1 ? tags.get(1) : "");

        return convertView;
    }
}

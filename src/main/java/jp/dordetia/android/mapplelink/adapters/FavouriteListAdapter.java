/*
 * Binds a list of FavouriteListModel entries to favourite_list_item rows, each showing an image
 * resource and a title. onCreateViewHolder inflates a row and caches its two views in ViewHolder.
 * onBindViewHolder reads the model at the position and pushes its resource and title through the
 * holder's setters. The list is held by reference, so callers that change it must notify the
 * adapter.
 */
package jp.dordetia.android.mapplelink.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jp.dordetia.android.mapplelink.R;

public class FavouriteListAdapter extends RecyclerView.Adapter<FavouriteListAdapter.ViewHolder> {

    private ArrayList<FavouriteListModel> arrayList;

    public FavouriteListAdapter(Context context, ArrayList<FavouriteListModel> list){
        this.arrayList = list;
    }

    @NonNull
    @Override
    public FavouriteListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.favourite_list_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FavouriteListAdapter.ViewHolder holder, int position) {

        // Every position holds a model here, since this adapter has no null footer entries.
        final FavouriteListModel model = arrayList.get(position);

        holder.setImage(model.getImageResId());
        holder.setTextTitle(model.getTextTitle());

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }



    static class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView img;
        private TextView title;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            img = itemView.findViewById(R.id.favourite_list_img);
            title = itemView.findViewById(R.id.favourite_list_title);

        }

        void  setTextTitle(String inputString){
            title.setText(inputString);
        }

        /**
         * imageResId is a drawable resource ID, applied as the view background rather than as the
         * image source.
         */
        void setImage(int imageResId){
            img.setBackgroundResource(imageResId);
        }
    }

    /**
     * Fields and getters are package-private, so only code in this package can read a row's
     * values.
     */
    public static class FavouriteListModel{
        int imageResId;
        String url2;
        String title;

        public FavouriteListModel(int imageResId, String url2, String title) {
            this.imageResId = imageResId;
            this.url2 = url2;
            this.title = title;
        }

        int getImageResId(){
            return imageResId;
        }

        String getUrl2() {
            return url2;
        }

        String getTextTitle(){
            return title;
        }
    }
}

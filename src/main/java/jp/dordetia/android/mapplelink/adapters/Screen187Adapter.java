/*
 * Lists MemberFavorite entries as rows built from screen_187_list, each with an icon that Picasso
 * loads and the entry's memo as the title. The list may hold null entries, which bind as a row
 * with no image and empty text. Both the image and the title are written on every bind, so a
 * recycled row never keeps the previous entry's content.
 */
package jp.dordetia.android.mapplelink.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.model.MemberFavorite;

public class Screen187Adapter extends RecyclerView.Adapter<Screen187Adapter.ViewHolder> {

    private List<MemberFavorite> arrayList;
    private Context context;

    public Screen187Adapter(Context context,List<MemberFavorite> arrayList){
        this.arrayList=arrayList;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v =  LayoutInflater.from(parent.getContext()).inflate(R.layout.screen_187_list , parent , false);
        return new ViewHolder(v );
    }

    @Override
    public void onBindViewHolder(  ViewHolder holder, int position) {
        final MemberFavorite listItem= arrayList.get(position);
        // For a null entry, image resource 0 clears the icon so the recycled row does not keep the
        // last one.
        if (listItem!=null) {
            Picasso.get().load(listItem.getIcon()).into(holder.img);
        }
        else {
            holder.img.setImageResource(0);
        }

        // A missing entry or missing memo sets empty text, so the title is overwritten on every
        // bind.
        if (listItem!=null && listItem.getMemo()!=null) {
            holder.setTextTitle(listItem.getMemo());
        }
        else {
            holder.setTextTitle("");
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    static class ViewHolder  extends RecyclerView.ViewHolder{

        private ImageView img;
        private TextView title;
        ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.screen_187_list_img );
            title = (TextView) itemView.findViewById(R.id.screen_187_list_title);
        }

        /**
         * The TextView stays private to the holder; the adapter sets titles only through this
         * method.
         */
        void setTextTitle(String inputString ){
            title.setText(inputString);
        }

    }
}

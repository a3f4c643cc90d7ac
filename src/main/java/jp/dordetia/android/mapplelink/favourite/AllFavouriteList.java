/*
 * Fragment that shows a vertical list of favourites with row dividers and swipe-left-to-delete.
 * onCreateView inflates the layout and hands it to createView. That method fills a list with six
 * hard-coded entries, wraps it in a FavouriteListAdapter and attaches an ItemTouchHelper. The
 * swipe callback captures that same list and adapter: on a left swipe it removes the row from the
 * list and notifies the adapter of that position. While a row slides, it paints a red strip in the
 * space the row uncovers.
 */
package jp.dordetia.android.mapplelink.favourite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.adapters.FavouriteListAdapter;

public class AllFavouriteList extends Fragment {

    public AllFavouriteList() {
        // Required empty public constructor
    }

    /**
     * Returns a fresh instance with no arguments; nothing in this class reads arguments.
     */
    public static AllFavouriteList newInstance() {

        return new AllFavouriteList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.favourite_list_delete, container, false);
        createView(v);
        return v;
    }

    private void createView(View v) {

        //Variables
        RecyclerView rv = v.findViewById(R.id.favorite_recycleView_delete);
        // Vertical and not reversed; the divider below reads this manager's orientation, so the
        // lines run between rows.
        LinearLayoutManager rvLM = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(rvLM);
        ArrayList<FavouriteListAdapter.FavouriteListModel> lists = new ArrayList<FavouriteListAdapter.FavouriteListModel>();
        // Each entry holds a drawable id, an empty string and one fixed text. All six share the
        // text, and the last four share image_09.
        lists.add(new FavouriteListAdapter.FavouriteListModel(R.drawable.image_10, "", "全てのお気に入りを検索 キャンセル スポットタイトルスポットタイトル フォルダ名 京都カフェ　カフェ女子会"));
        lists.add(new FavouriteListAdapter.FavouriteListModel(R.drawable.image_11, "", "全てのお気に入りを検索 キャンセル スポットタイトルスポットタイトル フォルダ名 京都カフェ　カフェ女子会"));
        lists.add(new FavouriteListAdapter.FavouriteListModel(R.drawable.image_09, "", "全てのお気に入りを検索 キャンセル スポットタイトルスポットタイトル フォルダ名 京都カフェ　カフェ女子会"));
        lists.add(new FavouriteListAdapter.FavouriteListModel(R.drawable.image_09, "", "全てのお気に入りを検索 キャンセル スポットタイトルスポットタイトル フォルダ名 京都カフェ　カフェ女子会"));
        lists.add(new FavouriteListAdapter.FavouriteListModel(R.drawable.image_09, "", "全てのお気に入りを検索 キャンセル スポットタイトルスポットタイトル フォルダ名 京都カフェ　カフェ女子会"));
        lists.add(new FavouriteListAdapter.FavouriteListModel(R.drawable.image_09, "", "全てのお気に入りを検索 キャンセル スポットタイトルスポットタイトル フォルダ名 京都カフェ　カフェ女子会"));
        //CREATE ADAPTER AND ADD TO RECYCLER
        FavouriteListAdapter favouriteListAdapter = new FavouriteListAdapter(getActivity(), lists);
        //IMPLEMENT RECYCLER VIEW DIVIDER
        rv.addItemDecoration(new DividerItemDecoration(rv.getContext(), rvLM.getOrientation()));
        rv.setAdapter(favouriteListAdapter);

        //SWIPE LEFT TO DELETE
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT)
        {


            // Returning false refuses any move; drag is also off, since the drag flags passed
            // above are 0.
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // The position is read at swipe time, so it reflects earlier removals.
                int position = viewHolder.getAdapterPosition();

                // Only LEFT is enabled as a swipe direction, so every swipe this helper delivers
                // passes this check.
                if (direction == ItemTouchHelper.LEFT){


                    // The row leaves the list before the adapter is notified, so the adapter's
                    // data matches the removal it animates.
                    lists.remove(position);
                    favouriteListAdapter.notifyItemRemoved(position);

                }
            }

            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {


                // Only swipe drags are painted, and only they reach super.onChildDraw, which moves
                // the row by dX.
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE)
                {
                    View itemView = viewHolder.itemView;

                    Paint p = new Paint();

                    p.setColor(ContextCompat.getColor(requireActivity(), R.color.deleteRed));

                    // A left swipe gives a negative dX. For example, with right 1080 and dX -120,
                    // the rectangle spans x 960 to 1080 over the row's full height. That is the
                    // strip the row has uncovered.
                    c.drawRect(itemView.getRight()+dX, itemView.getTop(), itemView.getRight(), itemView.getBottom(), p);
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

                }
            }
        };

        // Attaching hooks the callback into rv's touch handling; without it neither swipe nor the
        // red strip would happen.
        ItemTouchHelper helper = new ItemTouchHelper(simpleCallback);
        helper.attachToRecyclerView(rv);
    }//createView


}

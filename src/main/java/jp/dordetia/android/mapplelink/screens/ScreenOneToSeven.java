/*
 * Activity that shows the terms_of_service layout and can fill a vertical RecyclerView with
 * seventeen text rows through TextListAdapter.
 */
package jp.dordetia.android.mapplelink.screens;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.adapters.TextListAdapter;

public class ScreenOneToSeven extends AppCompatActivity {
    private RecyclerView rv;
    private RecyclerView.LayoutManager reLayoutManager;
    private ArrayList<TextListAdapter.ScreenSixModel> textList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_of_service);
    }

    /**
     * Must run after setContentView so findViewById finds screen_six_recycleView; onCreate here
     * only sets the layout, so another caller has to invoke this.
     */
    public void populateRecycleView(){
        rv = findViewById(R.id.screen_six_recycleView);
        reLayoutManager = new LinearLayoutManager(this, RecyclerView
                .VERTICAL, false);
        // Nested scrolling is turned off so the list scrolls along with an enclosing scrolling
        // parent instead of on its own.
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(reLayoutManager);
        textList = new ArrayList<>();
        textList.add(new TextListAdapter.ScreenSixModel("サービス単位での地図情報に関する出典明示および承認番号"));
        textList.add(new TextListAdapter.ScreenSixModel("リンクリンクリンクリンクリンクリンクリンクリンクリンクリンクリンクリンクリンク"));
        textList.add(new TextListAdapter.ScreenSixModel("まっぷるマガジン国内版 宮崎 高千穂 日南海岸・霧島・えびの"));

        // Appends 14 repeated rows after the three leading entries, giving 17 rows in all.
        for (int i = 0; i < 14; i ++){
            textList.add(new TextListAdapter.ScreenSixModel("リンクリンクリンクリンクリンクリンクリンクリンクリンクリンクリンクリンクリンク"));
        }
        TextListAdapter adapter = new TextListAdapter(textList);
        rv.setAdapter(adapter);
    }
}

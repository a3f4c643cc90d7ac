/*
 * Fills a list screen from fixed sample data. onCreate inflates the layout, looks up the ListView,
 * builds four Screen186Model entries and hands them to a Screen186Adapter set on that list.
 * Nothing is loaded from elsewhere, and no state outlives onCreate.
 */
package jp.dordetia.android.mapplelink.screens.screen_186;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.adapters.Screen186Adapter;

public class Screen186 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_186_main);

        ListView mListView = findViewById(R.id.screen_186_listView);

        ArrayList<Screen186Model> mModels = new ArrayList<>();
        // One tag list instance is passed to three of the four models, so those entries share it;
        // changing it later would change all three.
        List<String> tips = new ArrayList<>();
        tips.add("Some Tag 1");
        tips.add("Some Tag 2");
        mModels.add(
              new Screen186Model("https://i.picsum.photos/id/1005/150/150.jpg", "", "\u5168\u3066\u306e\u304a\u6c17\u306b\u5165\u308a\u3092\u691c\u7d22 \u30ad\u30e3\u30f3\u30bb\u30eb \u30b9\u30dd\u30c3\u30c8\u30bf\u30a4\u30c8\u30eb\u30b9\u30dd\u30c3\u30c8\u30bf\u30a4\u30c8\u30eb \u30d5\u30a9\u30eb\u30c0\u540d \u4eac\u90fd\u30ab\u30d5\u30a7\u3000\u30ab\u30d5\u30a7\u5973\u5b50\u4f1a", tips));
        mModels.add(
                new Screen186Model("https://i.picsum.photos/id/1006/150/150.jpg", "", "\u5168\u3066\u306e\u304a\u6c17\u306b\u5165\u308a\u3092\u691c\u7d22 \u30ad\u30e3\u30f3\u30bb\u30eb \u30b9\u30dd\u30c3\u30c8\u30bf\u30a4\u30c8\u30eb\u30b9\u30dd\u30c3\u30c8\u30bf\u30a4\u30c8\u30eb \u30d5\u30a9\u30eb\u30c0\u540d \u4eac\u90fd\u30ab\u30d5\u30a7\u3000\u30ab\u30d5\u30a7\u5973\u5b50\u4f1a", tips));
        // This entry covers the sparse case: an empty first URL and a null tag list instead of
        // tips, with the same title as the others.
        mModels.add(new Screen186Model("", "", "\u5168\u3066\u306e\u304a\u6c17\u306b\u5165\u308a\u3092\u691c\u7d22 \u30ad\u30e3\u30f3\u30bb\u30eb \u30b9\u30dd\u30c3\u30c8\u30bf\u30a4\u30c8\u30eb\u30b9\u30dd\u30c3\u30c8\u30bf\u30a4\u30c8\u30eb \u30d5\u30a9\u30eb\u30c0\u540d \u4eac\u90fd\u30ab\u30d5\u30a7\u3000\u30ab\u30d5\u30a7\u5973\u5b50\u4f1a", null));
        mModels.add(
                new Screen186Model("https://i.picsum.photos/id/1006/150/150.jpg", "", "\u5168\u3066\u306e\u304a\u6c17\u306b\u5165\u308a\u3092\u691c\u7d22 \u30ad\u30e3\u30f3\u30bb\u30eb \u30b9\u30dd\u30c3\u30c8\u30bf\u30a4\u30c8\u30eb\u30b9\u30dd\u30c3\u30c8\u30bf\u30a4\u30c8\u30eb \u30d5\u30a9\u30eb\u30c0\u540d \u4eac\u90fd\u30ab\u30d5\u30a7\u3000\u30ab\u30d5\u30a7\u5973\u5b50\u4f1a", tips));

        // The list gets its adapter only after all four models are added, so the adapter starts
        // with the full set.
        Screen186Adapter mAdapter = new Screen186Adapter(this, mModels);
        mListView.setAdapter(mAdapter);
    }
}

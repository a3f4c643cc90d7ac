/*
 * Activity that shows a grid of images from one Screen146Model built with four image URLs, handing
 * that one-item list to Screen146Adapter to fill a GridView.
 */
package jp.dordetia.android.mapplelink.screens.screen145_146;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import jp.dordetia.android.mapplelink.R;
import jp.dordetia.android.mapplelink.adapters.Screen146Adapter;

public class Screen146 extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen146_main);
        ArrayList<Screen146Model> model = new ArrayList<>();
        // One model holds four URLs, three of them identical; the adapter decides how many grid
        // cells this becomes.
        model.add( new Screen146Model("https://picsum.photos/id/1001/90/90",
                "https://picsum.photos/id/1001/90/90",
                "https://picsum.photos/id/1001/90/90",
                "https://picsum.photos/id/1004/90/90"));

        GridView imagesGrid = findViewById(R.id.screen_146_grid_tile);
        Screen146Adapter sc = new Screen146Adapter(this, model);
        imagesGrid.setAdapter(sc);

        ImageView imageSwitcher = findViewById(R.id.screen_146_grid_tile_Add);
    }

}

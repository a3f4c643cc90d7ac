/*
 * Shows the screen_184 list with the framework's android.R.id.empty TextView as the ListView's
 * empty view. That text is displayed instead of the list whenever the list has no adapter or its
 * adapter is empty.
 */
package jp.dordetia.android.mapplelink.screens.screen_184;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import jp.dordetia.android.mapplelink.R;

public class Screen184 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.screen_184_main);
        ListView listView = (ListView) findViewById(R.id.screen_184_listView);
        TextView textView = (TextView) findViewById(android.R.id.empty);
        listView.setEmptyView(textView);
    }
}

/*
 * Activity that shows a single button. Each tap creates a new FavouriteModalSheet and shows it as
 * a modal bottom sheet through the activity's fragment manager. The tag comes from getTag() on the
 * fragment before it is added, which is null at that point.
 */
package jp.dordetia.android.mapplelink.favourite;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import jp.dordetia.android.mapplelink.R;

public class TestClass extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modal_sheet_favourite_folder);

        findViewById(R.id.show_modal_sheet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomSheetDialogFragment modalBottomSheet = new FavouriteModalSheet();
                modalBottomSheet.show(getSupportFragmentManager(), modalBottomSheet.getTag());
            }
        });


    }
}

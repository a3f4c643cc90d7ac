/*
 * Test activity with four buttons, each opening one dialog built from a layout resource. Every
 * click runs a private helper that creates a new Dialog, sets its content view, adjusts the
 * window's size or background, and shows it. No dialog is kept in a field, so each click builds a
 * fresh instance. Only the QR dialog wires a button that dismisses it.
 */
package jp.dordetia.android.mapplelink.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

import jp.dordetia.android.mapplelink.R;

public class TestScreenDialogs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the four button ids read below, because each lookup result gets
        // a click listener straight away.
        setContentView(R.layout.test_screen_dialogs);

        Button QRDialog = findViewById(R.id.test_qr_dialog);
        Button screen16Dialog = findViewById(R.id.test_screen16_dialog);
        Button screen18Dialog = findViewById(R.id.test_screen18_dialog);
        Button screen19Dialog = findViewById(R.id.test_screen19_dialog);

        //QR Dialog
        QRDialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the activity itself as the Context, so the Dialog's window belongs to
                // this activity.
                displayQRDialog(TestScreenDialogs.this);
            }
        });

        //Screen16 Dialog
        screen16Dialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                displayScreen16Dialog();
            }
        });

        //Screen18 Dialog
        screen18Dialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                displayScreen18Dialog();
            }
        });

        //Screen19 Dialog
        screen19Dialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                displayScreen19Dialog();
            }
        });

    }//onCreate


    /**
     * Builds the QR dialog with a transparent window background, so only the layout's own drawing
     * shows. The window spans the full width at content height, and an OK button closes it.
     */
    private void displayQRDialog(Context context){

        final Dialog qrDialog = new Dialog(context);
        qrDialog.setContentView(R.layout.qr_dialog);

        Window window = qrDialog.getWindow();
        Objects.requireNonNull(qrDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        // MATCH_PARENT stretches the dialog across the screen width, and WRAP_CONTENT sizes its
        // height to the inflated layout; this is applied after setContentView so it sizes the
        // loaded layout.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        Button okBtn = qrDialog.findViewById(R.id.qr_dialog_btn);
        // qr_dialog must contain qr_dialog_btn; this is the only dismiss action wired in code for
        // any of the four dialogs.
        okBtn.setOnClickListener(v -> qrDialog.dismiss());

        qrDialog.show();
    }

    private void displayScreen16Dialog(){
        // Follows the QR pattern but keeps the default dialog background and adds no close button.
        Dialog screen16Dialog = new Dialog(TestScreenDialogs.this);
        screen16Dialog.setContentView(R.layout.signup_page_1_dialog);
        screen16Dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        screen16Dialog.show();
    }

    private void displayScreen18Dialog(){

        Dialog screen18Dialog = new Dialog(TestScreenDialogs.this);
        // Uses signup_page_2 with the same full width and content height as screen16.
        screen18Dialog.setContentView(R.layout.signup_page_2);
        screen18Dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        screen18Dialog.show();
    }

    private void displayScreen19Dialog(){

        Dialog screen19Dialog = new Dialog(TestScreenDialogs.this);
        screen19Dialog.setContentView(R.layout.screen19_dialog);
        // Screen19 is the reverse of screen16 and screen18: it keeps the default window size but
        // swaps in a transparent background.
        Objects.requireNonNull(screen19Dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

        screen19Dialog.show();
    }


}

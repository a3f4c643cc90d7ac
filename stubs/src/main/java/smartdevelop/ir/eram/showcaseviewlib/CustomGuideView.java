// Stand-in for showcaseviewlib's guide overlay: a dimmed full-window layer over the activity that
// shows a text by a target view and closes by its dismiss setting or dismiss().
package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;

public class CustomGuideView extends FrameLayout {
    private final View target;
    private final DismissType dismissType;

    private CustomGuideView(Context context, View target, String text, float textSize, Gravity gravity,
                            DismissType dismissType) {
        super(context);
        this.target = target;
        this.dismissType = dismissType;
        // Only a uniform dim layer is drawn here, unlike the library's guide view, which also cuts
        // out a highlight around the target and draws an indicator line to the message.
        setBackgroundColor(0xB3000000);
        TextView message = new TextView(context);
        message.setText(text);
        message.setTextColor(Color.WHITE);
        if (textSize > 0) message.setTextSize(textSize);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = gravity == Gravity.center ? android.view.Gravity.CENTER
                : android.view.Gravity.CENTER_HORIZONTAL | android.view.Gravity.TOP;
        addView(message, params);
    }

    /** Puts the guide over the activity window that holds the target view. */
    public void show() {
        Activity activity = activityOf(getContext());
        if (activity == null) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Any tap dismisses here, unlike the library, whose outside type dismisses only on
            // taps outside the message box.
            if (dismissType == DismissType.outside) {
                dismiss();
            } else if (dismissType == DismissType.targetView && target != null) {
                Rect rect = new Rect();
                target.getGlobalVisibleRect(rect);
                if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    dismiss();
                    target.performClick();
                }
            }
        }
        return true;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static class Builder {
        private final Context context;
        private View targetView;
        private String contentText;
        private float contentTextSize;
        private Gravity gravity = Gravity.auto;
        private DismissType dismissType = DismissType.targetView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTargetView(View view) {
            this.targetView = view;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setContentTextSize(int size) {
            this.contentTextSize = size;
            return this;
        }

        public Builder setGravity(Gravity gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setDismissType(DismissType dismissType) {
            this.dismissType = dismissType;
            return this;
        }

        public CustomGuideView build() {
            return new CustomGuideView(context, targetView, contentText, contentTextSize, gravity, dismissType);
        }
    }
}

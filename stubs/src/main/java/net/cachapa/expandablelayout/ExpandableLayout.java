// Stand-in for net.cachapa.expandablelayout.ExpandableLayout (not served), written from the app's calls.
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A layout that shows (expanded) or hides (collapsed) its content. Changes happen at once; the
 * listener hears the moving state (EXPANDING / COLLAPSING) and then the final one. Starts
 * collapsed.
 */
public class ExpandableLayout extends FrameLayout {

    public interface State {
        int COLLAPSED = 0;
        int COLLAPSING = 1;
        int EXPANDING = 2;
        int EXPANDED = 3;
    }

    public interface OnExpansionUpdateListener {
        void onExpansionUpdate(float expansionFraction, int state);
    }

    private OnExpansionUpdateListener listener;
    private boolean expanded;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        setExpanded(true, true);
    }

    public void collapse() {
        setExpanded(false, true);
    }

    public void collapse(boolean animate) {
        setExpanded(false, animate);
    }

    public void toggle() {
        setExpanded(!expanded, true);
    }

    public void setExpanded(boolean expand) {
        setExpanded(expand, true);
    }

    /** animate only decides whether the moving state is reported before the final one. */
    public void setExpanded(boolean expand, boolean animate) {
        if (expand == expanded && (getVisibility() == View.VISIBLE) == expand) {
            return;
        }
        expanded = expand;
        if (animate && listener != null) {
            listener.onExpansionUpdate(expand ? 0f : 1f, expand ? State.EXPANDING : State.COLLAPSING);
        }
        setVisibility(expand ? View.VISIBLE : View.GONE);
        if (listener != null) {
            listener.onExpansionUpdate(expand ? 1f : 0f, expand ? State.EXPANDED : State.COLLAPSED);
        }
    }
}

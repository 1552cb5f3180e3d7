// Stand-in for expandablelayout (not served here): only the members the app calls, under the names it calls them by.
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A layout that shows its content when expanded (as it starts) and takes no height when collapsed. */
public class ExpandableLayout extends FrameLayout {
    private boolean expanded = true;

    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The change is shown at once, animate or not. */
    public void expand(boolean animate) {
        setExpanded(true);
    }

    /** The change is shown at once, animate or not. */
    public void collapse(boolean animate) {
        setExpanded(false);
    }

    private void setExpanded(boolean expanded) {
        if (this.expanded == expanded) return;
        this.expanded = expanded;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!expanded) setMeasuredDimension(getMeasuredWidth(), 0);
    }
}

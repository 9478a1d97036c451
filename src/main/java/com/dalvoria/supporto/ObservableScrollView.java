package com.dalvoria.supporto;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that hands its scroll changes to a ScrollViewListener. Layouts declare it too,
 * hence the (Context, AttributeSet) constructor.
 */
public class ObservableScrollView extends ScrollView {

    private ScrollViewListener scrollViewListener = null;
    // Minimum vertical step in px between two calls to the listener; 0 tells every change.
    private int delta = 0;
    private int ultimaY = 0;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public void setDelta(int delta) {
        this.delta = delta;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null && Math.abs(y - ultimaY) >= delta) {
            ultimaY = y;
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

}

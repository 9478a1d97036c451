package com.dalvoria.supporto;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.dalvoria.dalvoria.SchedaVino;

/**
 * Holds SchedaVino's award pager, narrower than the container, with the side pages showing.
 * Touches anywhere across the container go to the pager, and each page change highlights the
 * chosen award through SchedaVino.MyPagerAdapter.premioScelto.
 */
public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {

    private ViewPager pager;
    // Shift from container to pager coordinates, fixed at the start of each gesture.
    private float spostamentoX;
    private float spostamentoY;

    public PagerContainer(Context context) {
        super(context);
        // The side pages are drawn outside the pager's bounds.
        setClipChildren(false);
    }

    public void setPager(ViewPager pager) {
        this.pager = pager;
        pager.setOnPageChangeListener(this);
    }

    /**
     * Gets only the touches no child took, i.e. those beside the pager. Each gesture is moved to
     * start at the pager's centre, so dragging a side page scrolls the pager.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            spostamentoX = pager.getWidth() / 2f - ev.getX();
            spostamentoY = pager.getHeight() / 2f - ev.getY();
        }
        ev.offsetLocation(spostamentoX, spostamentoY);
        return pager.dispatchTouchEvent(ev);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The side pages lie outside the pager, so the container redraws them.
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        ((SchedaVino.MyPagerAdapter) pager.getAdapter()).premioScelto(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}

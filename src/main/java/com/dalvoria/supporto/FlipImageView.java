package com.dalvoria.supporto;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * An image that flips to a second drawable when tapped, and back on the next tap. The flip turns
 * around the X axis (Y if rotation X is disabled) and swaps the drawable halfway.
 */
public class FlipImageView extends ImageView {

    /**
     * onFlipStart runs when the flip begins, with isFlipped() already giving the new state;
     * onFlipEnd runs once the new side shows.
     */
    public interface OnFlipListener {
        void onClick(FlipImageView view);

        void onFlipStart(FlipImageView view);

        void onFlipEnd(FlipImageView view);
    }

    private Drawable drawable;
    private Drawable flippedDrawable;
    private boolean flipped = false;
    private boolean animated = true;
    private boolean rotationXEnabled = true;
    private int duration = 500;
    private OnFlipListener listener;
    private ValueAnimator animazione;

    public FlipImageView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(FlipImageView.this);
                }
                gira();
            }
        });
    }

    public void setDrawable(Drawable drawable) {
        setImageDrawable(drawable);
    }

    /**
     * Pictures set from outside (setDrawable, the image loader) are the front side; while flipped
     * the flipped drawable stays on show.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        this.drawable = drawable;
        super.setImageDrawable(flipped ? flippedDrawable : drawable);
    }

    public void setFlippedDrawable(Drawable flippedDrawable) {
        this.flippedDrawable = flippedDrawable;
        if (flipped) {
            super.setImageDrawable(flippedDrawable);
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Sets the side at once, without animation or listener calls.
     */
    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
        mostraLato(flipped);
    }

    public boolean isFlipped() {
        return flipped;
    }

    public void setRotationXEnabled(boolean rotationXEnabled) {
        this.rotationXEnabled = rotationXEnabled;
    }

    /**
     * With false a tap changes the side at once, still calling onFlipStart and onFlipEnd.
     */
    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public void setOnFlipListener(OnFlipListener listener) {
        this.listener = listener;
    }

    private void mostraLato(boolean retro) {
        super.setImageDrawable(retro ? flippedDrawable : drawable);
    }

    private void gira() {
        // A flip still running ends first, so each start is followed by its own end.
        if (animazione != null) {
            animazione.end();
        }
        flipped = !flipped;
        if (listener != null) {
            listener.onFlipStart(this);
        }
        if (!animated) {
            mostraLato(flipped);
            if (listener != null) {
                listener.onFlipEnd(this);
            }
            return;
        }
        animazione = ValueAnimator.ofFloat(0f, 1f);
        animazione.setDuration(duration);
        animazione.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 0 to 90 degrees on the old side, then -90 to 0 on the new one.
                float f = (Float) animation.getAnimatedValue();
                mostraLato(f < 0.5f ? !flipped : flipped);
                float angolo = f < 0.5f ? 180 * f : 180 * f - 180;
                if (rotationXEnabled) {
                    setRotationX(angolo);
                } else {
                    setRotationY(angolo);
                }
            }
        });
        animazione.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animazione = null;
                setRotationX(0);
                setRotationY(0);
                mostraLato(flipped);
                if (listener != null) {
                    listener.onFlipEnd(FlipImageView.this);
                }
            }
        });
        animazione.start();
    }

}

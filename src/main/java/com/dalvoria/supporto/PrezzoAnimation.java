package com.dalvoria.supporto;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves a box aligned bottom-right along an arc around that corner, from startAngle through
 * sweepAngle degrees (0 is left of the corner, 90 straight above). The arc radius is
 * raggio + wdt*289/1440, so at the end the offset equals the right and bottom margins that
 * AggiuntaCarrello's getFinalPositionX/Y give for startAngle + sweepAngle.
 */
public class PrezzoAnimation extends Animation {

    private float raggioArco;
    private float startAngle;
    private float sweepAngle;

    public PrezzoAnimation(View view, float raggio, float startAngle, float sweepAngle, int wdt) {
        // Same integer division as getFinalPositionX/Y.
        this.raggioArco = raggio + wdt * 289 / 1440;
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        double angolo = Math.toRadians(startAngle + sweepAngle * interpolatedTime);
        float dx = (float) (-raggioArco * Math.cos(angolo));
        float dy = (float) (-raggioArco * Math.sin(angolo));
        t.getMatrix().setTranslate(dx, dy);
    }

}

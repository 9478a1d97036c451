/*
 * Draws the current drawable as a centre-cropped circle with an optional stroked ring. onDraw gets
 * a Bitmap from comeBitmap, which passes BitmapDrawable pixels straight through and draws any
 * other drawable into a bitmap the size of the view, caching it; a BitmapShader then paints that
 * bitmap into the circle. The two setters only change state that onDraw reads, then ask for a
 * redraw.
 */
package com.dalvoria.supporto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Shows its drawable cropped to a centred circle, with a ring around it. Any drawable works,
 * including those the image loader sets later.
 */
public class RoundedImageView extends ImageView {

    /**
     * Ring width in px; at 0 no ring is drawn and the picture fills the whole radius.
     */
    private int bordo = 0;
    private final Paint paintImmagine = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintBordo = new Paint(Paint.ANTI_ALIAS_FLAG);

    // Bitmap drawn from a drawable that is not a BitmapDrawable, kept while drawable and size stay.
    private Drawable drawableConvertito;
    private Bitmap bitmapConvertito;

    public RoundedImageView(Context context) {
        super(context);
        paintBordo.setStyle(Paint.Style.STROKE);
    }

    /**
     * Ring width in pixels.
     */
    public void setBorderWidth(int larghezza) {
        bordo = larghezza;
        invalidate();
    }

    public void setBorderColor(int colore) {
        paintBordo.setColor(colore);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int w = getWidth();
        int h = getHeight();
        // With no drawable or a zero-sized view nothing is drawn, not even the ring.
        if (drawable == null || w == 0 || h == 0) {
            return;
        }
        Bitmap bmp = comeBitmap(drawable, w, h);
        if (bmp == null) {
            return;
        }

        float cx = w / 2f;
        float cy = h / 2f;
        float raggio = Math.min(w, h) / 2f;

        // Centre-crop: the shorter side of the picture fills the diameter.
        float scala = 2 * raggio / Math.min(bmp.getWidth(), bmp.getHeight());
        Matrix matrice = new Matrix();
        matrice.setScale(scala, scala);
        // Example: a 200×100 view and a 400×300 bitmap give raggio 50 and scala 100/300 ≈ 0.333,
        // so the bitmap becomes about 133×100 and shifts by (33.3, 0), its centre on the view's
        // centre.
        matrice.postTranslate(cx - bmp.getWidth() * scala / 2f, cy - bmp.getHeight() * scala / 2f);
        BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrice);
        paintImmagine.setShader(shader);
        // The picture stops at raggio - bordo, so the ring sits outside it instead of covering it.
        canvas.drawCircle(cx, cy, raggio - bordo, paintImmagine);

        if (bordo > 0) {
            paintBordo.setStrokeWidth(bordo);
            // A stroke is centred on its path, so radius raggio - bordo/2 with width bordo spans
            // raggio - bordo to raggio, e.g. 46 to 50 for bordo 4 and raggio 50.
            canvas.drawCircle(cx, cy, raggio - bordo / 2f, paintBordo);
        }
    }

    private Bitmap comeBitmap(Drawable drawable, int w, int h) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // The drawable is drawn again only when the drawable object or the view size has changed;
        // otherwise the cached bitmap is reused.
        if (drawable != drawableConvertito || bitmapConvertito == null
                || bitmapConvertito.getWidth() != w || bitmapConvertito.getHeight() != h) {
            bitmapConvertito = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas tela = new Canvas(bitmapConvertito);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(tela);
            drawableConvertito = drawable;
        }
        return bitmapConvertito;
    }

}

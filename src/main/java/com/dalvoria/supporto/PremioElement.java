/*
 * Provides a reusable award tile that inflates premio_element into itself and lays out an image
 * with a caption below it. Every constructor sends its arguments to init, which looks up the two
 * children and sizes them from the display width. Because init casts the context to Activity, it
 * must be given an Activity. Callers then set the caption text and style, and the image and its
 * alpha, through the public setters.
 */
package com.dalvoria.supporto;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvoria.dalvoria.R;

import java.io.ByteArrayOutputStream;

public class PremioElement extends RelativeLayout {

    private int pages;
    private TextView first_line;
    private ImageView iv;
    int height, width;

    public PremioElement(Context context, int number_of_pages, int current_page) {
        super(context);
        init(context, number_of_pages, current_page);
    }

    public PremioElement(Context context, AttributeSet attrs, int number_of_pages, int current_page) {
        super(context, attrs);
        init(context, number_of_pages, current_page);
    }

    public PremioElement(Context context, AttributeSet attrs, int defStyle, int number_of_pages, int current_page) {
        super(context, attrs, defStyle);
        init(context, number_of_pages, current_page);
    }

    /**
     * The text size is fixed at 12 dp whatever font is passed.
     */
    public void setFirstLine(CharSequence testo, Typeface font, int colore){
        first_line.setText(testo);
        first_line.setTypeface(font);
        first_line.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        first_line.setTextColor(colore);
    }

    /**
     * The alpha runs from 0, fully transparent, to 255, fully opaque.
     */
    public void setAlphaImmagine(int alpha){
        iv.setImageAlpha(alpha);
    }

    byte[] comprimi(int risorsa){
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), risorsa);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        return bos.toByteArray();
    }

    public void setImagePremio(int risorsa, int alpha){
        // The resource is decoded into a new bitmap on every call.
        iv.setImageBitmap(BitmapFactory.decodeResource(getResources(), risorsa));
        iv.setImageAlpha(alpha);
    }


    private void init(Context context, int number_of_pages, int current_page) {
        // Inflating with this as root attaches the layout's children. The lookups below work only
        // after this line, and the image's layout params come from the XML.
        inflate(getContext(), R.layout.premio_element, this);
        iv = (ImageView)findViewById(R.id.imageView_premio);
        first_line = (TextView)findViewById(R.id.textView1_premio);



        pages = number_of_pages;

        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getSize gives the app's usable display area, not the full physical screen.
        display.getSize(size);
        width = size.x;
        height = size.y;

        // Both image sides derive from the width, so the 586:503 shape stays the same on any
        // screen height. At a width of 1080 the image is 439 by 377 pixels.
        iv.getLayoutParams().height = width*503/1440;
        iv.getLayoutParams().width = width*586/1440;
        ((LayoutParams)iv.getLayoutParams()).setMargins(0, 0, 0, 0);
        RelativeLayout.LayoutParams relativeFirstParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The caption's top margin also scales with width, 246 pixels at 1080, placing it under
        // the image inside this layout.
        relativeFirstParams.setMargins(0, width * 328 / 1440, 0, 0);
        relativeFirstParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        first_line.setLayoutParams(relativeFirstParams);
        first_line.setGravity(Gravity.CENTER_HORIZONTAL);
    }

}

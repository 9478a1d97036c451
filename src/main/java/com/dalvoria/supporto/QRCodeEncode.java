package com.dalvoria.supporto;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Turns a text into a square barcode picture, black on white. Only the text type is used, so
 * the bundle and type are not read.
 */
public class QRCodeEncode {

    private String contenuto;
    private BarcodeFormat formato;
    private int dimensione;

    public QRCodeEncode(String data, Bundle bundle, String type, String format, int dimension) {
        this.contenuto = data;
        this.formato = BarcodeFormat.valueOf(format);
        this.dimensione = dimension;
    }

    /**
     * The side is dimension px, or more if the code needs more modules than that.
     */
    public Bitmap encodeAsBitmap() throws WriterException {
        BitMatrix matrice = new MultiFormatWriter().encode(contenuto, formato, dimensione, dimensione);
        int larghezza = matrice.getWidth();
        int altezza = matrice.getHeight();
        int[] pixels = new int[larghezza * altezza];
        for (int y = 0; y < altezza; y++) {
            for (int x = 0; x < larghezza; x++) {
                pixels[y * larghezza + x] = matrice.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(larghezza, altezza, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, larghezza, 0, 0, larghezza, altezza);
        return bitmap;
    }

}

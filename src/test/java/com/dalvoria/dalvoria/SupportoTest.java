package com.dalvoria.dalvoria;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvoria.supporto.FlipImageView;
import com.dalvoria.supporto.ObservableScrollView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the screens rest on in com.dalvoria.supporto. */
@RunWith(RobolectricTestRunner.class)
public class SupportoTest {

    /** With setDelta (ListaViniShop passes hgt/4) the listener hears a change once the scroll is delta px from the last one heard. */
    @Test
    public void scrollPassaAlListenerOgniDelta() {
        ObservableScrollView scroll = new ObservableScrollView(RuntimeEnvironment.getApplication());
        View contenuto = new View(scroll.getContext());
        contenuto.setMinimumHeight(5000);
        scroll.addView(contenuto);
        scroll.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 100, 500);
        List<Integer> sentite = new ArrayList<>();
        scroll.setScrollViewListener((v, x, y, oldx, oldy) -> sentite.add(y));
        scroll.setDelta(100);
        for (int y : new int[]{40, 80, 120, 150, 230, 60}) scroll.scrollTo(0, y);
        assertEquals(Arrays.asList(120, 230, 60), sentite);
    }

    /** RispostaWP counts a tile in onFlipStart (isFlipped already the new side) and moves on in onFlipEnd, once the flip is over. */
    @Test
    public void rispostaWPContaLeTessereGirate() {
        RispostaWP wp = Robolectric.buildActivity(RispostaWP.class, new Intent().putExtra("numero", 1)).setup().get();
        List<FlipImageView> t = Avvio.tutte(wp.getWindow().getDecorView(), FlipImageView.class, f -> true);
        for (int i : new int[]{0, 0, 3}) { t.get(i).performClick(); gira(); }
        t.get(5).performClick();
        assertNull(shadowOf(wp).getNextStartedActivity());
        gira();
        Intent prossima = shadowOf(wp).getNextStartedActivity();
        assertEquals(DomandaWP.class.getName(), prossima.getComponent().getClassName());
        assertEquals(2, prossima.getIntExtra("numero", 0));
        String[] scelte = ((VariabiliGlobaliApplicazione) RuntimeEnvironment.getApplication()).sceltaWp;
        assertEquals(Arrays.asList("ga", "ro"), Arrays.asList(scelte[0], scelte[1]));
    }

    /** CreateQRCode shows the order's QR code, which reads back as session|name|token|order|uid. */
    @Test
    public void qrDellOrdineSiRilegge() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0).edit().putString("sessionID", "a1b2")
                .putString("sessionName", "SESSc3").putString("token", "d4e5").putString("IdOrdine", "1001").putString("uid", "101").commit();
        CreateQRCode qr = Robolectric.buildActivity(CreateQRCode.class).setup().get();
        Bitmap b = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.imageViewQR)).getDrawable()).getBitmap();
        int[] pixel = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixel, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        BinaryBitmap letto = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixel)));
        assertEquals("a1b2|SESSc3|d4e5|1001|101", new QRCodeReader().decode(letto).getText());
    }

    /** Turning SchedaVino's award pager hands the page to premioScelto: the large dot follows it. */
    @Test
    public void paginaDeiPremiSpostaIlPallino() {
        Avvio.avvia(Intro.class);
        VariabiliGlobaliApplicazione app = (VariabiliGlobaliApplicazione) RuntimeEnvironment.getApplication();
        Avvio.aspetta(() -> app.getDB().getAllVini().size() == 24);
        // No reply carries award scores (term ids), so the wine gets two here. padiglione '' until the import stores it (pending fix).
        app.getDB().getWritableDatabase().execSQL("UPDATE Vini SET padiglione = ''");
        app.getDB().getWritableDatabase().execSQL("UPDATE Vini SET gamberoRossoScore = 101, espressoScore = 102 WHERE idVino = 1");
        SchedaVino scheda = Robolectric.buildActivity(SchedaVino.class, new Intent().putExtra("vino", 1)).setup().get();
        scheda.viewPager.setCurrentItem(1);
        int grande = scheda.relativePallini.getChildAt(1).getLayoutParams().width;
        assertTrue(grande > scheda.relativePallini.getChildAt(0).getLayoutParams().width);
    }

    private static void gira() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }
}

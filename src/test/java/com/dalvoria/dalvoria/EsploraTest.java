/*
 * Walks the Explore tab as the demo user: blog articles, the four Expo pages, a winery, a region
 * and that region's catalogue, checking texts on screen and the pictures the image loader shows.
 * For web views the test reads the last loaded URL from the view's shadow and fetches that page
 * with leggi to check its content. foto polls until a bitmap of the server's size is shown, then
 * compares its centre pixel with the colour the server uses for the wine's type. Each step opens
 * the next screen by tapping visible labels and takes it with Avvio.apri.
 */
package com.dalvoria.dalvoria;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EsploraTest {

    /** Explore tab: articles with their wine link, the four Expo pages, a winery's card, a region's card and its catalogue; the wines show the server's pictures. */
    @Test
    public void esplora() throws Exception {
        TabBarClass home = Avvio.accedi("utente@demo.example", "<password>");
        Avvio.clicca(home, home.getString(R.string.testo_tab_espolra));
        // The Blog entry is awaited since the tab's content appears after the tap.
        Avvio.aspetta(() -> Avvio.vista(home.getWindow().getDecorView(), home.getString(R.string.testo_blog)) != null);

        Avvio.clicca(home, home.getString(R.string.testo_blog));
        ListaBlog blog = Avvio.apri(ListaBlog.class);
        // Both article titles must be listed before one is tapped.
        Avvio.aspetta(() -> Avvio.testi(blog).containsAll(List.of("The Langhe and Barolo", "Amarone, king of Valpolicella")));
        Avvio.clicca(blog, "The Langhe and Barolo");
        WebView articolo = Avvio.apri(WebViewBlog.class).findViewById(R.id.webView);
        String indirizzo = shadowOf(articolo).getLastLoadedUrl();
        // Only the path and the app theme parameter are checked, not the host.
        assertTrue(indirizzo, indirizzo.endsWith("/en/articles/langhe-barolo?theme=vwc_app"));
        String pagina = leggi(indirizzo);
        assertTrue(pagina.contains("Hills, fog and Nebbiolo"));
        // Cuts the first wine link out of the page: from the start of the app's wine scheme up to
        // the next double quote, which closes the attribute holding it.
        String link = pagina.substring(pagina.indexOf("dalvoria://wine/"), pagina.indexOf('"', pagina.indexOf("dalvoria://wine/")));
        // True means the client handles the link itself, which here opens the wine's card.
        assertTrue(shadowOf(articolo).getWebViewClient().shouldOverrideUrlLoading(articolo, link));
        SchedaVino vino = Avvio.apri(SchedaVino.class);
        assertEquals("Barolo Colle Alto", Avvio.testi(vino).get(0));

        Avvio.clicca(home, home.getString(R.string.testo_expo_2015));
        ListaExpo2015 expo = Avvio.apri(ListaExpo2015.class);
        String[] voci = {"Italian wine at Expo 2015", "The Italian Wine Pavilion", "Tastings at the pavilion", "The wine museum (MUVIT)"};
        String[] pagine = {"Italian wine at the world exhibition.", "A walk through the twenty wine regions.", "Guided tastings every day", "The wine museum"};
        // Each of the four entries opens its own Expo web view, whose served page must contain the
        // text at the same index.
        for (int i = 0; i < 4; i++) {
            Avvio.clicca(expo, voci[i]);
            WebView w = Avvio.apri(WebViewExpo2015.class).findViewById(R.id.webView);
            assertTrue(leggi(shadowOf(w).getLastLoadedUrl()).contains(pagine[i]));
        }

        Avvio.clicca(home, home.getString(R.string.testo_cantine));
        ListaCantine cantine = Avvio.apri(ListaCantine.class);
        Avvio.clicca(cantine, "Tenuta Poggio Rosso");
        SchedaCantina cantina = Avvio.apri(SchedaCantina.class);
        assertEquals("Tenuta Poggio Rosso", Avvio.testi(cantina).get(0));
        assertTrue(Avvio.testi(cantina).containsAll(List.of("3 wines", "Chianti Classico Riserva", "Vermentino di Toscana", "Vin Santo del Chianti")));
        // the server colours each wine's picture by its type: red, white, passito
        foto(ROSSO, ((ViewGroup) Avvio.vista(cantina.getWindow().getDecorView(), "Chianti Classico Riserva").getParent().getParent()).getChildAt(0));
        foto(BIANCO, ((ViewGroup) Avvio.vista(cantina.getWindow().getDecorView(), "Vermentino di Toscana").getParent().getParent()).getChildAt(0));
        Avvio.clicca(cantina, "Vin Santo del Chianti");
        SchedaVino vinSanto = Avvio.apri(SchedaVino.class);
        assertEquals("Vin Santo del Chianti", Avvio.testi(vinSanto).get(0));
        foto(PASSITO, vinSanto.findViewById(1005));

        Avvio.clicca(home, home.getString(R.string.testo_regioni));
        ListaRegioni regioni = Avvio.apri(ListaRegioni.class);
        Avvio.clicca(regioni, "Tuscany");
        SchedaRegione regione = Avvio.apri(SchedaRegione.class);
        assertTrue(Avvio.testi(regione).containsAll(List.of("Tuscany", "Chianti Classico Riserva", "Vermentino di Toscana")));
        // The wine-count label opens the catalogue limited to this region, so a wine from
        // elsewhere must be absent.
        Avvio.clicca(regione, "3 wines");
        ListaViniShop catalogo = Avvio.apri(ListaViniShop.class);
        // The last wine is awaited so the whole list is built before it is read.
        Avvio.aspetta(() -> Avvio.testi(catalogo).contains("Vin Santo del Chianti"));
        List<String> vini = Avvio.testi(catalogo);
        assertTrue(vini.containsAll(List.of("Chianti Classico Riserva", "Vermentino di Toscana")));
        assertFalse(vini.contains("Barolo Colle Alto"));
        // in a cell the picture's id is the name's less one (1000 in the left cell, 2000 in the right)
        View vermentino = Avvio.vista(catalogo.getWindow().getDecorView(), "Vermentino di Toscana"), santo = Avvio.vista(catalogo.getWindow().getDecorView(), "Vin Santo del Chianti");
        foto(BIANCO, ((View) vermentino.getParent()).findViewById(vermentino.getId() - 1));
        foto(PASSITO, ((View) santo.getParent()).findViewById(santo.getId() - 1));
    }

    /**
     * Expected centre colours per wine type; they are compared only after masking.
     */
    static final int ROSSO = 0x800030, BIANCO = 0xE8DC8C, PASSITO = 0x8C4A14;

    /** Waits for the image loader to show the server's 64x64 picture in the image, and checks its colour (to the bits RGB 565 keeps). */
    static void foto(int colore, View immagine) {
        ImageView v = (ImageView) immagine;
        // Polls until a 64-pixel-wide bitmap is shown, so no earlier drawable of another kind or
        // size is sampled.
        Avvio.aspetta(() -> v.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() == 64);
        // Both sides are masked with 0xF8FCF8, so BIANCO 0xE8DC8C becomes e8dc88 and still matches
        // a pixel stored in RGB 565; the sampled pixel is the centre one.
        assertEquals(Integer.toHexString(colore & 0xF8FCF8), Integer.toHexString(((BitmapDrawable) v.getDrawable()).getBitmap().getPixel(32, 32) & 0xF8FCF8));
    }

    /** The page the web view is given, as the server serves it. */
    static String leggi(String indirizzo) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(indirizzo).openConnection();
        // A status other than 200 fails before any body is read.
        assertEquals(200, c.getResponseCode());
        // The stream is closed when read, and the body is decoded as UTF-8.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}

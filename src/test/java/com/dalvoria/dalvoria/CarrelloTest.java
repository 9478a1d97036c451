/*
 * Robolectric tests of buying as a freshly registered user: adding bottles from a wine card and
 * from a profile selection, editing and emptying the cart, and checking out by QR code or web
 * page. The private helpers chain the screens: aggiunta opens a wine's add screen, aggiungi taps a
 * box and waits for the reply, carrelloCon builds a cart and opens it, and modifica, conferma and
 * si answer the cart's dialogs. Each step waits on the looper or on the cart's loading view before
 * asserting, since the app calls the server off the main thread.
 */
package com.dalvoria.dalvoria;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CarrelloTest {

    /** Card → 1, 3 or 6 bottles at their prices → 3 → year and badge; the profile selection adds one bottle per wine to the badge. */
    @Test
    public void aggiuntaAlCarrello() {
        VariabiliGlobaliApplicazione app = (VariabiliGlobaliApplicazione) RuntimeEnvironment.getApplication();
        // Each run registers an address with a nanoTime suffix, so carts from other tests do not
        // leak in.
        ListaViniShop lista = NegozioTest.catalogo(Avvio.nuovoCliente());
        AggiuntaCarrello aggiunta = aggiunta(lista, "Barolo Colle Alto");
        // Prices for 1, 3 and 6 bottles: 48.00, 3 × 48.00 = 144.00 and 6 × 48.00 = 288.00.
        assertTrue(Avvio.testi(aggiunta).containsAll(Arrays.asList("48.00 €", "144.00 €", "288.00 €")));
        PostAggiuntaCarrello post = aggiungi(aggiunta, R.drawable.cart_add3);
        assertEquals(View.VISIBLE, vista(post, "2016").getVisibility());
        assertNotNull(vista(post, "3"));
        Avvio.aspetta(() -> app.getDB().getNumeroBottiglieCarrello() == 3);

        SchedaSelezione selezione = NegozioTest.selezioneProfilo(post, "4", "9");
        Avvio.immagine(selezione.getWindow().getDecorView(), R.drawable.btn_buy).performClick();
        AggiuntaCarrelloSelezione aggiuntaSel = Avvio.apri(AggiuntaCarrelloSelezione.class);
        assertTrue(Avvio.testi(aggiuntaSel).containsAll(Arrays.asList("2 bottles", "38.00 €")));
        Avvio.immagine(aggiuntaSel.getWindow().getDecorView(), R.drawable.carrello_selezione).performClick();
        PostAggiuntaSelezione postSel = Avvio.apri(PostAggiuntaSelezione.class);
        assertNotNull(vista(postSel, "5"));
        // 5 is the 3 bottles already in the cart plus the selection's 2 bottles.
        Avvio.aspetta(() -> app.getDB().getNumeroBottiglieCarrello() == 5);
    }

    /** The cart lists the server's lines and amounts; a quantity changes (past the stock it stays), a line goes, then all; its bar opens the profile. */
    @Test
    public void carrello() {
        Carrello carrello = carrelloCon("Barolo Colle Alto", "Soave Classico");
        // Barolo has 3 bottles at 48,00, so 144,00; Soave has 1 bottle at 9,50; 144,00 + 9,50 =
        // 153,50.
        assertTrue(Avvio.testi(carrello).containsAll(Arrays.asList("Barolo Colle Alto\u00a0 2016", "€ 144,00", "3", "Soave Classico\u00a0 2021", "€ 9,50", "€ 153,50")));

        modifica(carrello, 0, "1");
        // After the first line is set to 1: 48,00 + 9,50 + 9,90 = 67,40.
        assertTrue(Avvio.testi(carrello).containsAll(Arrays.asList("€ 48,00", "€ 9,90", "€ 67,40")));
        modifica(carrello, 0, "30");
        assertTrue(Avvio.testi(carrello).containsAll(Arrays.asList("€ 48,00", "€ 67,40")));

        // Index 1 takes the second Remove label in depth-first order, which is the Soave line.
        conferma(carrello, vistaN(carrello, carrello.getString(R.string.testo_carrello_rimuovi), 1));
        assertFalse(Avvio.testi(carrello).contains("Soave Classico\u00a0 2021"));
        // Without Soave's 9,50 the total is 48,00 + 9,90 = 57,90.
        assertTrue(Avvio.testi(carrello).contains("€ 57,90"));

        conferma(carrello, vista(carrello, carrello.getString(R.string.testo_carrello_rimuovi_prodotti)));
        assertTrue(Avvio.testi(carrello).contains(carrello.getString(R.string.carrello_vuoto)));
        RecensioniTest.clicca(carrello, R.drawable.ic_profile);
        Avvio.apri(SchedaProfilo.class);
    }

    /** Checkout → choice: the QR holds the session and the order; the web way loads the server's payment page, unpaid. */
    @Test
    public void checkout() throws Exception {
        // Soave is the only wine, so it gets the three-bottle box.
        Carrello carrello = carrelloCon("Soave Classico");
        conferma(carrello, vista(carrello, carrello.getString(R.string.testo_carrello_procedi_acquisto)));
        SceltaPostCheckout scelta = Avvio.apri(SceltaPostCheckout.class);
        String indirizzo = scelta.getIntent().getStringExtra("indirizzo");

        vista(scelta, scelta.getString(R.string.testo_genera_qr_code)).performClick();
        CreateQRCode qr = Avvio.apri(CreateQRCode.class);
        Bitmap b = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.imageViewQR)).getDrawable()).getBitmap();
        int[] pixel = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixel, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // the image is the encoder's own, modules and quiet zone exact: read it as a pure barcode
        String letto = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixel))),
                java.util.Map.of(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        SharedPreferences p = qr.getSharedPreferences("MyPrefsFile", 0);
        // The decoded text must be five MyPrefsFile values joined with '|': session id, session
        // name, token, order id and uid.
        assertEquals(p.getString("sessionID", "") + "|" + p.getString("sessionName", "") + "|" + p.getString("token", "") + "|"
                + p.getString("IdOrdine", "") + "|" + p.getString("uid", ""), letto);
        // Checks that checkout really stored an order id, since the comparison above would also
        // match if it were empty.
        assertFalse(p.getString("IdOrdine", "").isEmpty());

        // The choice screen stays alive behind the QR screen, so its second button can still be
        // tapped.
        vista(scelta, scelta.getString(R.string.testo_prosegui_via_web)).performClick();
        WebViewCheckout web = Avvio.apri(WebViewCheckout.class);
        assertEquals(indirizzo, shadowOf(web.wb).getLastLoadedUrl());
        // The shadow WebView only records the URL, so the page is fetched straight from the
        // replacement server to read its text.
        String pagina = new String(new java.net.URL(indirizzo).openStream().readAllBytes(), "UTF-8");
        // 38,40 is 3 × 9,50 = 28,50 plus 9,90.
        assertTrue(pagina.contains("Ordine " + p.getString("IdOrdine", "") + ", totale € 38,40"));
        assertTrue(pagina.contains("non pagato"));
    }

    /** A new user's cart holding 3 bottles of the first wine and 1 of each other, opened from the post-add screen. */
    private static Carrello carrelloCon(String... vini) {
        ListaViniShop lista = NegozioTest.catalogo(Avvio.nuovoCliente());
        PostAggiuntaCarrello post = null;
        // The first wine gets the three-bottle box and every other one the single-bottle box; post
        // ends up as the screen of the last addition.
        for (String v : vini) post = aggiungi(aggiunta(lista, v), post == null ? R.drawable.cart_add3 : R.drawable.cart_add1);
        // Waits for the app's web-service threads to finish, so the cart opened next reflects
        // every addition.
        Avvio.calma();
        Avvio.immagine(post.getWindow().getDecorView(), R.drawable.cart_numprodotti).performClick();
        Carrello carrello = Avvio.apri(Carrello.class);
        Avvio.aspetta(() -> carrello.relCaricamento.getVisibility() == View.GONE);
        return carrello;
    }

    private static AggiuntaCarrello aggiunta(ListaViniShop lista, String vino) {
        SchedaVino scheda = NegozioTest.apriVino(lista, vino);
        Avvio.immagine(scheda.getWindow().getDecorView(), R.drawable.btn_buy).performClick();
        return Avvio.apri(AggiuntaCarrello.class);
    }

    /** Taps a box (after its fan-out animation) and waits for the server to take the bottles. */
    private static PostAggiuntaCarrello aggiungi(AggiuntaCarrello aggiunta, int scatola) {
        // Idles 2 s of looper time before the tap, which is sent to the image's parent rather than
        // to the image.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        ((View) Avvio.immagine(aggiunta.getWindow().getDecorView(), scatola).getParent()).performClick();
        PostAggiuntaCarrello post = Avvio.apri(PostAggiuntaCarrello.class);
        // risposta on the add screen is set once the server's reply has arrived.
        Avvio.aspetta(() -> aggiunta.risposta != null);
        return post;
    }

    private static void modifica(Carrello carrello, int riga, String quantita) {
        vistaN(carrello, carrello.getString(R.string.testo_carrello_modifica), riga).performClick();
        // editTextModifica is the quantity field of the dialog the tap just opened.
        carrello.editTextModifica.setText(quantita);
        si(carrello);
    }

    /** Taps the view and answers the dialog it opens. */
    static void conferma(Carrello carrello, View v) {
        v.performClick();
        si(carrello);
    }

    /** Taps the dialog's negative button (the yes/save one) and waits for the cart to redraw. */
    private static void si(Carrello carrello) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the work the button posted to the main looper before the loading view is
        // polled.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Avvio.aspetta(() -> carrello.relCaricamento.getVisibility() == View.GONE);
    }

    private static View vista(Activity a, String testo) {
        return Avvio.vista(a.getWindow().getDecorView(), testo);
    }

    /** The n-th (from 0) view showing the text. */
    private static View vistaN(Activity a, String testo, int n) {
        // Throws IndexOutOfBoundsException when fewer than n + 1 views show the text.
        return Avvio.tutte(a.getWindow().getDecorView(), android.widget.TextView.class, t -> t.getText().toString().equals(testo)).get(n);
    }
}

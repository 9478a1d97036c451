package com.dalvoria.dalvoria;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvoria.db.OggettoCarrello;
import com.dalvoria.db.OggettoIndirizzo;
import com.dalvoria.db.OggettoRecensione;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** The replacement web service, each group of endpoints driven through the app's own supportoWS calls. */
@RunWith(RobolectricTestRunner.class)
public class ServizioWebTest {

    private final VariabiliGlobaliApplicazione app = (VariabiliGlobaliApplicazione) RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("MyPrefsFile", 0);
    private supportoWS ws;

    /** Local login of the demo user, as the app's silent login sends it. */
    private void accedi() {
        Avvio.server();
        prefs.edit().putString("email", "utente@demo.example").putString("password", "<password>").commit();
        ws = new supportoWS(app);
        Avvio.chiama(() -> { ws.faiSilentLogin(); return null; });
    }

    /** Login stores uid and session; a cart line is read back with its amount and shipping; paid, the cart becomes an order. */
    @Test
    public void accessoCarrelloEOrdine() {
        accedi();
        assertEquals("101", prefs.getString("uid", ""));
        assertFalse(prefs.getString("sessionID", "").isEmpty());
        Avvio.chiama(ws::leggiCarrello);
        Avvio.chiama(ws::cancellaCarrello);
        Avvio.chiama(() -> ws.faiAdd(ws.putJsonAggiuntaCarrello("2", 3, "0002")));
        Avvio.chiama(ws::leggiCarrello);
        List<OggettoCarrello> righe = app.getDB().getCarrello();
        assertEquals("0002 3 € 43,50", righe.get(0).getSku() + " " + righe.get(0).getQuantita() + " " + righe.get(0).getCostoFormattato());
        assertEquals("Shipping € 9,90", righe.get(1).getTitolo() + " " + righe.get(1).getCostoFormattato());
        assertEquals("€ 53,40", prefs.getString("TotaleOrdine", ""));

        stubserver.Server.impostaPagato(true);
        try { Avvio.chiama(ws::faiAutologin); } finally { stubserver.Server.impostaPagato(false); }
        Avvio.chiama(() -> { ws.parseOrdini(); return null; });
        assertEquals("€ 53,40", app.getDB().getOrdine(prefs.getString("IdOrdine", "")).getTotale());
    }

    /** A review sent comes back through parseRecensioni, and its author can delete it. */
    @Test
    public void recensioneInviataERiletta() {
        accedi();
        String testo = "Fresca e succosa " + System.nanoTime();
        assertEquals("Recensione inviata correttamente", Avvio.chiama(() -> ws.mandaReview(2, "101", 4, testo)));
        Avvio.chiama(() -> { ws.parseRecensioni(2, 0); return null; });
        assertTrue(app.getDB().getRecensioniVino(2).stream().anyMatch(r -> r.getTesto().equals(testo)));
        OggettoRecensione mia = app.getDB().getRecensioniVino(2).stream().filter(r -> r.getTesto().equals(testo)).findFirst().get();
        assertEquals("Recensione eliminata correttamente", Avvio.chiama(() -> ws.eliminaReview(mia.getIdRecensione(), "101")));
    }

    /** Billing and shipping addresses added are read back into the local table. */
    @Test
    public void indirizziAggiuntiERiletti() {
        accedi();
        String via = "Via Po " + System.nanoTime();
        assertEquals("", Avvio.chiama(() -> ws.addIndirizzoFatturazione("IT", "MI", "Milano", "20121", "Corso Como 1", "Anna", "Neri", "Enoteca Neri", "01234567890")));
        assertEquals("", Avvio.chiama(() -> ws.addIndirizzoSpedizione("IT", "TO", "Torino", "10123", via, "Anna", "Neri", 1)));
        Avvio.chiama(ws::leggiIndirizzi);
        assertEquals("Enoteca Neri", app.getDB().getIndirizzoFatturazione().getCompany());
        OggettoIndirizzo spedizione = app.getDB().getIndirizziSpedizione().stream().filter(i -> i.getVia().equals(via)).findFirst().get();
        assertEquals(1, spedizione.getPrincipale());
    }

    /** A wine flagged from a screen comes back as a favourite through parseWishlist. */
    @Test
    public void preferitoSegnatoERiletto() {
        Avvio.avvia(Intro.class);
        Avvio.aspetta(() -> app.getDB().getAllVini().size() == 24);
        accedi();
        ListaViniShop lista = Robolectric.buildActivity(ListaViniShop.class).setup().get();
        lista.mandaPreferito(ws.putJsonPreferito(7, true));
        int[] giri = {0};
        // The flag is sent without waiting for its answer, so the wishlist is asked again until it has it.
        Avvio.aspetta(() -> {
            if (giri[0]++ % 10 == 0) ws.parseWishlist();
            return app.getDB().getVino(7).getPreferito() == 1;
        });
    }

    /** A wrong password: the Login screen shows its login error and stores no user. */
    @Test
    public void passwordErrataMostraErrore() {
        Intro intro = Avvio.avvia(Intro.class);
        Avvio.vista(intro.getWindow().getDecorView(), "LOGIN").performClick();
        Login login = Avvio.apri(Login.class);
        login.testoMail.setText("utente@demo.example");
        login.testoPass.setText("sbagliata");
        login.findViewById(1011).performClick();
        Avvio.aspetta(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(app.getString(R.string.login_errato_messaggio), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("", prefs.getString("uid", ""));
    }
}

/*
 * Checks the profile area for customers made on the server: the rows it shows, the screen and
 * extras each row starts, an order's detail, editing billing, shipping and country data, and the
 * route to Intro with no user. Taps are checked through the intent the shadow application records,
 * and the test then builds the target activity itself from that intent. Forms are filled by
 * position in the list campi returns, so field indexes follow the screen's view order. Login
 * always uses the shared test password the accounts are made with.
 */
package com.dalvoria.dalvoria;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProfiloTest {

    private final VariabiliGlobaliApplicazione app = (VariabiliGlobaliApplicazione) RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("MyPrefsFile", 0);

    /** Logs in from the start and opens the profile from the home bar's profile icon. */
    private SchedaProfilo profilo(String email, boolean conDati) {
        // With conDati it waits until the server's order and shipping address are in the database,
        // so their rows appear on the profile.
        TabBarClass home = Avvio.accedi(Avvio.avvia(Intro.class), email, "segreta1");
        if (conDati) Avvio.aspetta(() -> app.getDB().getOrdini().size() == 1 && app.getDB().getIndirizziSpedizione().size() == 1);
        // The profile icon sits in the action bar's custom view.
        Avvio.immagine(home.getActionBar().getCustomView(), R.drawable.ic_profile).performClick();
        return Avvio.apri(SchedaProfilo.class);
    }

    /** Taps the profile row with this title and returns the intent it starts. */
    private Intent tocca(Activity profilo, String titolo) {
        ((View) Avvio.testo(profilo, titolo).getParent().getParent()).performClick();
        // The activity is only recorded, not run; each call takes the next recorded intent.
        return shadowOf(app).getNextStartedActivity();
    }

    private static List<EditText> campi(Activity a) {
        List<EditText> l = new ArrayList<>();
        // Returning false for every view keeps the search going, so all EditTexts are collected in
        // traversal order.
        Avvio.trova(a.getWindow().getDecorView(), v -> { if (v instanceof EditText) l.add((EditText) v); return false; });
        return l;
    }

    /** Fills a form, saves it from the bar and waits for the screen to close. */
    private void salva(ModificaDati modifica) {
        Avvio.testo(modifica, app.getString(R.string.testo_label_salva)).performClick();
        // Polls isFinishing, since the screen closes only once the save has gone through.
        Avvio.aspetta(modifica::isFinishing);
    }

    /** The profile shows the stored user and opens each of its screens with the extras they read. */
    @Test
    public void profiloMostraUtenteEApreLeSueSchede() {
        String email = "profilo" + System.nanoTime() + "@prova.example";
        Avvio.cliente(email, "segreta1");
        SchedaProfilo profilo = profilo(email, true);
        List<String> testi = Avvio.testi(profilo);
        assertTrue(testi.toString(), testi.containsAll(Arrays.asList(email.substring(0, email.indexOf('@')), email, "Italy",
                "Via Roma 1, 10100 Torino (TO) IT", "Via Po 2, 10124 Torino (TO) IT")));

        String ordine = app.getDB().getOrdini().get(0).getIdOrdine();
        int spedizione = app.getDB().getIndirizziSpedizione().get(0).getIdIndirizzo();
        // Each row holds the title to tap, the expected class, an extra key and its value; a null
        // key skips the extra check.
        Object[][] attese = {
                {app.getString(R.string.testo_label_dati_personali), ModificaDati.class, "sezione", 0},
                {app.getString(R.string.testo_label_dati_fatturazione), ModificaDati.class, "sezione", 1},
                {"Mario Bianchi", ModificaDati.class, "sezione", 2},
                {app.getString(R.string.testo_nuovo_indirizzo), ModificaDati.class, "sezione", 3},
                {app.getString(R.string.titolo_paese_view), ModificaDati.class, "sezione", 4},
                {app.getString(R.string.testo_ordine) + " nr. " + ordine, DettaglioOrdine.class, "numero", ordine},
                {app.getString(R.string.testo_mie_recensioni), MieRecensioni.class, null, null},
                {app.getString(R.string.titolo_wine_profile_no_expo), WineProfileNoExpo.class, null, null},
                {app.getString(R.string.testo_label_privacy_termini), WebViewPrivacy.class, null, null}};
        for (Object[] a : attese) {
            Intent i = tocca(profilo, (String) a[0]);
            assertEquals((String) a[0], ((Class<?>) a[1]).getName(), i.getComponent().getClassName());
            if (a[2] != null) assertEquals(a[3], i.getExtras().get((String) a[2]));
            // Building each target from its intent checks that the screen starts with those
            // extras.
            Robolectric.buildActivity((Class<? extends Activity>) a[1], i).setup();
        }
        // The shipping address row also passes the address id.
        assertEquals(spedizione, tocca(profilo, "Mario Bianchi").getIntExtra("id", 0));

        int[] aiuto = {R.string.testo_spedizioni, R.string.testo_wine_pagamenti, R.string.testo_resi, R.string.testo_faq,
                R.string.testo_termini, R.string.testo_cond_gen, R.string.testo_privacy, R.string.testo_about, R.string.testo_contatti};
        // Each help entry passes its index in this array as scelta, 0 to 8, and its page shows the
        // same title.
        for (int s = 0; s < aiuto.length; s++) {
            Intent i = tocca(profilo, app.getString(aiuto[s]));
            assertEquals(s, i.getIntExtra("scelta", -1));
            Activity pagina = Robolectric.buildActivity(WebViewAiuto.class, i).setup().get();
            assertNotNull(Avvio.testo(pagina, app.getString(aiuto[s])));
        }
    }

    /** An order made by a paid checkout: its lines and totals. */
    @Test
    public void ordineMostraRigheETotali() {
        String email = "ordine" + System.nanoTime() + "@prova.example";
        Avvio.cliente(email, "segreta1");
        SchedaProfilo profilo = profilo(email, true);
        String ordine = app.getDB().getOrdini().get(0).getIdOrdine();
        Activity dettaglio = Robolectric.buildActivity(DettaglioOrdine.class,
                tocca(profilo, app.getString(R.string.testo_ordine) + " nr. " + ordine)).setup().get();
        List<String> testi = Avvio.testi(dettaglio);
        // The totals add up: 96,00 for the line plus 9,90 gives 105,90; the order shows as paid.
        assertTrue(testi.toString(), testi.containsAll(Arrays.asList("COD. 0001", "€ 96,00", "2", "96,00 €", "9,90 €", "€ 105,90", "Pagato")));
    }

    /** ModificaDati: billing address saved and read back, a new and a changed shipping address, the country changed. */
    @Test
    public void modificaDatiSalvaIndirizziEPaese() throws Exception {
        String email = "dati" + System.nanoTime() + "@prova.example";
        // Makes a fresh account on the server; profilo is then called without waiting for orders
        // or addresses.
        Avvio.servizio("UserService.svc/changePicture", new org.json.JSONObject().put("name", email).put("email", email).put("password", "segreta1"));
        SchedaProfilo profilo = profilo(email, false);

        ModificaDati modifica = Robolectric.buildActivity(ModificaDati.class, tocca(profilo, app.getString(R.string.testo_label_dati_fatturazione))).setup().get();
        List<EditText> f = campi(modifica);
        // Eight text fields in screen order; the ninth, index 8, opens the country picker.
        String[] valori = {"Dalvoria srl", "IT0123", "Anna", "Neri", "Via Roma 1", "Torino", "TO", "10100"};
        for (int i = 0; i < valori.length; i++) f.get(i).setText(valori[i]);
        f.get(8).performClick();
        Avvio.scegliPaese("Italy");
        salva(modifica);
        f = campi(Robolectric.buildActivity(ModificaDati.class, tocca(profilo, app.getString(R.string.testo_label_dati_fatturazione))).setup().get());
        for (int i = 0; i < valori.length; i++) assertEquals(valori[i], f.get(i).getText().toString());
        // The country field reads back as its code, Italy giving IT.
        assertEquals("IT", f.get(8).getText().toString());

        modifica = Robolectric.buildActivity(ModificaDati.class, tocca(profilo, app.getString(R.string.testo_nuovo_indirizzo))).setup().get();
        f = campi(modifica);
        valori = new String[]{"Mario", "Bianchi", "Via Po 2", "Torino", "TO", "10124"};
        for (int i = 0; i < valori.length; i++) f.get(i).setText(valori[i]);
        f.get(6).performClick();
        Avvio.scegliPaese("Italy");
        ((CheckBox) Avvio.trova(modifica.getWindow().getDecorView(), v -> v instanceof CheckBox)).setChecked(true);
        salva(modifica);
        assertEquals("Via Po 2", app.getDB().getIndirizziSpedizione().get(0).getVia());
        assertEquals(1, app.getDB().getIndirizziSpedizione().get(0).getPrincipale());

        profilo = Robolectric.buildActivity(SchedaProfilo.class).setup().get();
        // A newly built profile lists the new address under its recipient's name, and that row
        // opens it for editing.
        modifica = Robolectric.buildActivity(ModificaDati.class, tocca(profilo, "Mario Bianchi")).setup().get();
        f = campi(modifica);
        assertEquals("Via Po 2", f.get(2).getText().toString());
        f.get(2).setText("Via Po 20");
        salva(modifica);
        // Still one address: saving an opened address changes it instead of adding another.
        assertEquals(1, app.getDB().getIndirizziSpedizione().size());
        assertEquals("Via Po 20", app.getDB().getIndirizziSpedizione().get(0).getVia());

        // offline the change is refused and the stored country stays
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo rete = cm.getActiveNetworkInfo();
        // With no active network the country change fails with the message checked below.
        shadowOf(cm).setActiveNetworkInfo(null);
        modifica = Robolectric.buildActivity(ModificaDati.class, tocca(profilo, app.getString(R.string.titolo_paese_view))).setup().get();
        Avvio.testo(modifica, "Italy").performClick();
        Avvio.scegliPaese("Germany");
        // Reset so the wait below sees only the dialog this save shows.
        ShadowAlertDialog.reset();
        Avvio.testo(modifica, app.getString(R.string.testo_label_salva)).performClick();
        Avvio.aspetta(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(app.getString(R.string.no_paese_selezionabile), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("IT", prefs.getString("country_user", ""));
        // The saved network is put back so the next save reaches the server.
        shadowOf(cm).setActiveNetworkInfo(rete);

        modifica = Robolectric.buildActivity(ModificaDati.class, tocca(profilo, app.getString(R.string.titolo_paese_view))).setup().get();
        Avvio.testo(modifica, "Italy").performClick();
        Avvio.scegliPaese("Germany");
        salva(modifica);
        // Online the change is saved as DE, and a new profile shows the country's name.
        assertEquals("DE", prefs.getString("country_user", ""));
        profilo = Robolectric.buildActivity(SchedaProfilo.class).setup().get();
        assertTrue(Avvio.testi(profilo).contains("Germany"));
    }

    /** With no user stored the profile opens Intro. */
    @Test
    public void senzaUtenteApreIntro() {
        Avvio.avvia(Intro.class);
        // The profile built here finds no user and must lead to Intro, which apri then takes.
        Robolectric.buildActivity(SchedaProfilo.class).setup();
        Avvio.apri(Intro.class);
    }
}

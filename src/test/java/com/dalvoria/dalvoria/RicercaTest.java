package com.dalvoria.dalvoria;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RicercaTest {

    /** Search by text: too short, a wine's code (its card at once), a name (results, then the wine's card), nothing found. */
    @Test
    public void ricercaPerNome() {
        SezioneRicerca ricerca = apriRicerca();
        EditText campo = ricerca.findViewById(1002);
        campo.setText("Ba");
        Avvio.clicca(ricerca, ricerca.getString(R.string.nuova_search_cerca));
        assertEquals(ricerca.getString(R.string.testo_label_almeno_3_caratteri), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        campo.setText("0013");
        Avvio.clicca(ricerca, ricerca.getString(R.string.nuova_search_cerca));
        assertEquals("Nero d'Avola", Avvio.testi(Avvio.apri(SchedaVino.class)).get(0));

        campo.setText("Barolo");
        Avvio.clicca(ricerca, ricerca.getString(R.string.nuova_search_cerca));
        RisultatoRicercaVino risultati = Avvio.apri(RisultatoRicercaVino.class);
        Avvio.clicca(risultati, "Barolo Colle Alto\u00a0 2016");
        assertEquals("Barolo Colle Alto", Avvio.testi(Avvio.apri(SchedaVino.class)).get(0));

        campo.setText("Zinfandel");
        Avvio.clicca(ricerca, ricerca.getString(R.string.nuova_search_cerca));
        VinoNonTrovato nonTrovato = Avvio.apri(VinoNonTrovato.class);
        assertTrue(Avvio.testi(nonTrovato).containsAll(java.util.Arrays.asList(nonTrovato.getString(R.string.ricerca_attenzione1), nonTrovato.getString(R.string.label_errore_ricerca_libera))));
    }

    /** The scan row opens the scanner app; a label (2 characters, the wine's code, 2 more) opens that wine's card, whose Share link is the wine's page on the server; a label with a code no wine has, and a text of 5 characters or fewer, open "not found". */
    @Test
    public void scansioneQR() throws Exception {
        SezioneRicerca ricerca = apriRicerca();
        scansiona(ricerca, "AB0020XY");
        SchedaVino scheda = Avvio.apri(SchedaVino.class);
        assertEquals("Taurasi", Avvio.testi(scheda).get(0));
        String link = Avvio.condividi(scheda, R.drawable.ic_share_viola);
        assertTrue(link, link.endsWith("/en/node/20"));
        String pagina = new String(new java.net.URL(link).openStream().readAllBytes(), "UTF-8");
        assertTrue(pagina, pagina.contains("<h1>Taurasi</h1><p>Cantina Vesuviana, 2015</p><p>Austere Aglianico for long ageing.</p>"));

        for (String codice : new String[]{"XX9999XX", "0020"}) {
            scansiona(ricerca, codice);
            VinoNonTrovato nonTrovato = Avvio.apri(VinoNonTrovato.class);
            assertTrue(codice, Avvio.testi(nonTrovato).contains(nonTrovato.getString(R.string.label_errore_ricerca_qr)));
        }
    }

    /** Taps the scan row and answers the scanner app's request with the code. */
    private static void scansiona(SezioneRicerca ricerca, String codice) {
        RecensioniTest.clicca(ricerca, R.drawable.immagine_qr_nuova);
        ScanQRCode scan = Avvio.apri(ScanQRCode.class);
        Intent scanner = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals("it.pearapps.dalvoria.SCAN", scanner.getAction());
        shadowOf(scan).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", codice));
    }

    static SezioneRicerca apriRicerca() {
        TabBarClass home = Avvio.accedi("utente@demo.example", "<password>");
        RecensioniTest.clicca(home, R.drawable.ic_search);
        return Avvio.apri(SezioneRicerca.class);
    }
}

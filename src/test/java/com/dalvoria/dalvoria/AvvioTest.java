/*
 * Robolectric tests of the app's first start: Avvio launches SplashScreen, then the test polls the
 * app's local database until the import from the replacement server has filled it, and checks a
 * few values looked up across tables. The second test first removes the shadow network to exercise
 * the offline start, then restores it and starts again.
 */
package com.dalvoria.dalvoria;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AvvioTest {

    /** First start: the catalogue, wineries, terms and regions reach the tables the screens read; a second start too. */
    @Test
    public void primoESecondoAvvioCaricanoIlCatalogo() {
        Avvio.avvia(Intro.class);
        VariabiliGlobaliApplicazione app = (VariabiliGlobaliApplicazione) RuntimeEnvironment.getApplication();
        // The import runs on the app's own threads, so aspetta keeps idling the main looper until
        // both tables reach these counts or 60 s pass.
        Avvio.aspetta(() -> app.getDB().getAllVini().size() == 24 && app.getDB().getAllCantine().size() == 10);
        com.dalvoria.db.OggettoVino barolo = app.getDB().getVino(1);
        assertEquals("Piemonte", app.getDB().getTermine(barolo.getRegione()));
        assertEquals("Cantina Colle Alto", app.getDB().nomeCantina(barolo.getIdProduttore()));
        assertEquals(4800, barolo.getPrezzo1bottiglia());
        assertEquals("2016", app.getDB().getTermine(barolo.getAnnoProd()));
        // The second start imports into the same database; requiring exactly 24 again means the
        // wines must not be added twice.
        Avvio.avvia(Intro.class);
        Avvio.aspetta(() -> app.getDB().getAllVini().size() == 24);
    }

    /** Offline first start: a notice; the next start, online, still loads the wineries and terms. */
    @Test
    public void primoAvvioSenzaConnessioneMostraAvviso() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the original network state can be put back before the online start.
        android.net.NetworkInfo rete = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashScreen.class).setup();
        Avvio.aspetta(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog avviso = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.testo_label_attenzione),
                shadowOf(avviso).getTitle().toString());
        // Even offline, the start has to set primaImportazione before the network returns.
        Avvio.aspetta(() -> RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0).getBoolean("primaImportazione", false));
        shadowOf(cm).setActiveNetworkInfo(rete);
        Avvio.avvia(Intro.class);
        VariabiliGlobaliApplicazione app = (VariabiliGlobaliApplicazione) RuntimeEnvironment.getApplication();
        Avvio.aspetta(() -> app.getDB().getAllVini().size() == 24 && app.getDB().getAllCantine().size() == 10);
        assertEquals("Piemonte", app.getDB().getTermine(app.getDB().getVino(1).getRegione()));
    }
}

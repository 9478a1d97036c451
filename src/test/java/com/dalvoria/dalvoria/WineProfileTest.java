package com.dalvoria.dalvoria;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dalvoria.supporto.FlipImageView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class WineProfileTest {

    /** Five questions, two tiles each: the server's wines become the profile, shown in the Expo list and in the profile's list. */
    @Test
    public void quizFinoAiViniDelProfilo() throws Exception {
        TabBarClass home = Avvio.accedi("utente@demo.example", "<password>");
        RecensioniTest.apriMie(home, "Elegante e lungo, da aspettare."); // my reviews, among them one of wine 1
        Avvio.clicca(home, home.getString(R.string.testo_wine_profile_tab));
        ListaViniWineProfile prima = Avvio.apri(ListaViniWineProfile.class);
        FineWineProfile fine = quiz(prima, new int[]{0, 0, 0, 0, 0}, new int[]{1, 2, 3, 4, 5});
        // wines scored by the server for: greenish and straw yellow, dried fruit and berries, mountains and lakes, business lunch and dinner with friends, bitter and spicy
        assertEquals(new HashSet<>(Arrays.asList("1", "2", "7", "13", "15", "16")), profilo());
        Avvio.clicca(fine, fine.getString(R.string.testo_wp_expo));
        Avvio.apri(TabBarClass.class);
        ListaViniWineProfile lista = Avvio.apri(ListaViniWineProfile.class);
        List<String> nomi = nomi();
        mostra(lista, nomi);
        com.dalvoria.db.OggettoRecensione mia = ((VariabiliGlobaliApplicazione) RuntimeEnvironment.getApplication()).getDB().getMiaRecensioneReale(101, 1);
        assertTrue(Avvio.testi(lista).containsAll(List.of(mia.getTesto(), new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date(mia.getCreated() * 1000L)))));
        // its pencil edits it, and back on the list the new text shows
        Avvio.immagine(lista.getWindow().getDecorView(), R.drawable.ic_modifica_recensione).performClick();
        assertEquals("Recensione modificata correttamente", RecensioniTest.salva(Avvio.apri(NuovaRecensione.class), mia.getTesto() + " (2)"));
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(lista);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(lista);
        assertTrue(Avvio.testi(lista).contains(mia.getTesto() + " (2)"));
        // its bin deletes it, and after OK the list no longer shows it; the server then gets the first text back for the other tests
        Avvio.immagine(lista.getWindow().getDecorView(), R.drawable.ic_cancella_recensione).performClick();
        AlertDialog conferma = ShadowAlertDialog.getLatestAlertDialog();
        conferma.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Avvio.aspetta(() -> ShadowAlertDialog.getLatestAlertDialog() != conferma);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Avvio.aspetta(() -> !Avvio.testi(lista).contains(mia.getTesto() + " (2)"));
        Avvio.servizio("WineService.svc/addReview", new JSONObject().put("wine_reference", 1).put("user_id", 101).put("score", mia.getScore()).put("text", mia.getTesto()));
        RecensioniTest.clicca(lista, R.drawable.ic_profile);
        SchedaProfilo scheda = Avvio.apri(SchedaProfilo.class);
        Avvio.clicca(scheda, scheda.getString(R.string.titolo_wine_profile_no_expo));
        WineProfileNoExpo noExpo = Avvio.apri(WineProfileNoExpo.class);
        mostra(noExpo, nomi);
    }

    /** Done again from the profile's list, "all the wines" opens the profile selection with the new wines. */
    @Test
    public void quizDalProfiloAllaSelezione() {
        TabBarClass home = Avvio.accedi("utente@demo.example", "<password>");
        RecensioniTest.clicca(home, R.drawable.ic_profile);
        SchedaProfilo scheda = Avvio.apri(SchedaProfilo.class);
        Avvio.clicca(scheda, scheda.getString(R.string.titolo_wine_profile_no_expo));
        FineWineProfile fine = quiz(Avvio.apri(WineProfileNoExpo.class), new int[]{4, 6, 1, 2, 2}, new int[]{3, 8, 5, 5, 4});
        // cherry pink and amber, toasted and minerals, hills and islands, aperitif and after dinner, sweet and savoury
        assertEquals(new HashSet<>(Arrays.asList("3", "5", "6", "8", "9", "23")), profilo());
        Avvio.clicca(fine, fine.getString(R.string.testo_wp_no_expo));
        Avvio.apri(TabBarClass.class);
        Avvio.apri(ListaSelezioni.class);
        SchedaSelezione selezione = Avvio.apri(SchedaSelezione.class);
        assertEquals(-100, selezione.getIntent().getIntExtra("id", 0));
        mostra(selezione, nomi());
    }

    /** From the redo link to the end screen, question n answered with tiles a[n-1] and b[n-1]. */
    static FineWineProfile quiz(Activity da, int[] a, int[] b) {
        Avvio.clicca(da, da.getString(R.string.testo_rifai_wine_profile));
        WineProfile wp = Avvio.apri(WineProfile.class);
        Avvio.clicca(wp, wp.getString(R.string.testo_label_crea_ora));
        for (int d = 1; d <= 5; d++) {
            DomandaWP domanda = Avvio.apri(DomandaWP.class);
            assertTrue(Avvio.testi(domanda).contains(d + "/5"));
            Avvio.clicca(domanda, domanda.getString(R.string.testo_label_scegli));
            RispostaWP risposta = Avvio.apri(RispostaWP.class);
            List<FlipImageView> tessere = Avvio.tutte(risposta.getWindow().getDecorView(), FlipImageView.class, f -> true);
            tessere.get(a[d - 1]).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            tessere.get(b[d - 1]).performClick();
            Avvio.aspetta(risposta::isFinishing);
        }
        Avvio.apri(FinitoWineProfile.class);
        return Avvio.apri(FineWineProfile.class);
    }

    static Set<String> profilo() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getStringSet("wineprofile", null);
    }

    static List<String> nomi() {
        List<String> l = new ArrayList<>();
        for (String id : profilo())
            l.add(((VariabiliGlobaliApplicazione) RuntimeEnvironment.getApplication()).getDB().getVino(Integer.parseInt(id)).getNome());
        return l;
    }

    static void mostra(Activity a, List<String> nomi) {
        String schermo = String.join("|", Avvio.testi(a));
        for (String n : nomi) assertTrue(n + " in " + schermo, schermo.contains(n));
    }
}

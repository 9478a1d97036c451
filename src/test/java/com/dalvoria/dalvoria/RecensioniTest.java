/*
 * Robolectric tests that drive the app's review screens the way a user would, through the Avvio
 * helpers that log in, click views by their text, open the started activity and wait for a
 * condition. One test writes, lists, edits and deletes reviews and then checks the top wines
 * order; another posts scores to the service and checks the average stars; a third checks the
 * empty list of a new user. The static helpers at the end are shared: salva saves a review and
 * returns the dialog message, riga finds a review row, apriMie opens my reviews, and clicca taps
 * an image by its drawable resource.
 */
package com.dalvoria.dalvoria;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecensioniTest {

    /** Reviews written on the wine card show in all reviews, the newest reviews and my reviews, where they are edited and deleted. */
    @Test
    public void recensioneScrittaModificataEliminata() {
        TabBarClass home = Avvio.accedi("utente@demo.example", "<password>");
        Avvio.clicca(home, home.getString(R.string.testo_catalogo_vini));
        ListaViniShop lista = Avvio.apri(ListaViniShop.class);
        // Waits until a view with this text exists, so the click on the next line finds the wine.
        Avvio.aspetta(() -> Avvio.vista(lista.getWindow().getDecorView(), "Barolo Colle Alto") != null);
        Avvio.clicca(lista, "Barolo Colle Alto");
        SchedaVino scheda = Avvio.apri(SchedaVino.class);
        // The nanoTime suffix makes each run's texts unique, so the contains checks below cannot
        // match reviews stored by earlier runs.
        String testo = "Tannino fitto " + System.nanoTime();
        // The rating is set on the card before each review screen opens, and i % 5 + 1 keeps it
        // within 1..5: i = 1..7 gives 2, 3, 4, 5, 1, 2, 3.
        for (int i = 1; i <= 7; i++) {
            ((RatingBar) scheda.findViewById(R.id.ratingBar)).setRating(i % 5 + 1);
            // salva returns only once the review screen is finishing, so the card is again in
            // front when the next pass sets its rating.
            assertEquals("Recensione inviata correttamente", salva(Avvio.apri(NuovaRecensione.class), testo + " #" + i));
        }

        // back on the card its reviews are read anew; all of them open from the link
        Avvio.clicca(lista, "Barolo Colle Alto");
        SchedaVino scheda2 = Avvio.apri(SchedaVino.class);
        // The link's text starts with this string but goes on after it, so it is found by prefix
        // and clicked with its full text.
        String tutte = scheda2.getString(R.string.testo_tutte_recensioni);
        Avvio.aspetta(() -> Avvio.testi(scheda2).stream().anyMatch(t -> t.startsWith(tutte)));
        Avvio.clicca(scheda2, Avvio.testi(scheda2).stream().filter(t -> t.startsWith(tutte)).findFirst().get());
        TutteRecensioni tr = Avvio.apri(TutteRecensioni.class);
        List<String> testiTutte = Avvio.testi(tr);
        for (int i = 1; i <= 7; i++) assertTrue(testiTutte.contains(testo + " #" + i));
        assertTrue(testiTutte.contains(new SimpleDateFormat("dd/MM/yyyy").format(new Date())));
        clicca(tr, R.drawable.recensioni_add);
        // No rating is set on this screen, so saving is refused with the range message; salva
        // still presses OK and waits for the screen to finish.
        assertEquals("Il voto deve essere tra 1 e 5", salva(Avvio.apri(NuovaRecensione.class), testo + " senza voto"));
        clicca(tr, R.drawable.recensioni_add);
        NuovaRecensione ottava = Avvio.apri(NuovaRecensione.class);
        ((RatingBar) ottava.findViewById(R.id.ratingBar)).setRating(2);
        ((EditText) ottava.findViewById(1002)).setText(testo + " #8");
        Avvio.clicca(ottava, ottava.getString(R.string.testo_label_salva)); // tapped twice: one review is sent
        assertEquals("Recensione inviata correttamente", salva(ottava, testo + " #8"));

        Avvio.clicca(home, home.getString(R.string.testo_nuove_recensioni));
        ListaNuoverecensioni nuove = Avvio.apri(ListaNuoverecensioni.class);
        String vediAltre = nuove.getString(R.string.testo_label_vedi_altre);
        Avvio.aspetta(() -> Avvio.testi(nuove).contains(vediAltre));
        List<String> prime = Avvio.testi(nuove);
        // The newest review comes first, so "#8" must appear before "#1".
        assertTrue(prime.indexOf(testo + " #8") >= 0 && prime.indexOf(testo + " #8") < prime.indexOf(testo + " #1"));
        Avvio.clicca(nuove, vediAltre);
        // Vedi altre passes only if the list grows beyond the first page.
        Avvio.aspetta(() -> Avvio.testi(nuove).size() > prime.size());
        clicca(nuove, R.drawable.recensioni_add); // the new reviews' add button
        Avvio.apri(NuovaRecensione.class);

        MieRecensioni mie = apriMie(home, testo + " #8");
        // Row titles join the wine name and its year with a non-breaking space.
        assertTrue(Avvio.testi(mie).contains("Barolo Colle Alto\u00a0 2016"));
        // Child 2 of the row is the pencil, which opens the review screen filled with the current
        // text for editing.
        riga(mie, testo + " #8").getChildAt(2).performClick();
        NuovaRecensione modifica = Avvio.apri(NuovaRecensione.class);
        assertEquals(testo + " #8", ((EditText) modifica.findViewById(1002)).getText().toString());
        assertEquals("Recensione modificata correttamente", salva(modifica, testo + " modificata"));
        MieRecensioni mie2 = apriMie(home, testo + " modificata");
        assertFalse(Avvio.testi(mie2).contains(testo + " #8"));
        riga(mie2, testo + " #7").getChildAt(1).performClick();
        AlertDialog conferma = ShadowAlertDialog.getLatestAlertDialog();
        // The deletion is confirmed with the dialog's negative button; the wait that follows ends
        // once a new dialog replaces this one.
        conferma.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Avvio.aspetta(() -> ShadowAlertDialog.getLatestAlertDialog() != conferma);
        assertEquals("Recensione eliminata correttamente", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the "#7" row may go: "#6" must still be listed.
        Avvio.aspetta(() -> !Avvio.testi(mie2).contains(testo + " #7") && Avvio.testi(mie2).contains(testo + " #6"));

        // top wines: the first page of 20, in the order the table's rating sort gives
        Avvio.clicca(home, home.getString(R.string.testo_top_vini));
        ListaTopVini top = Avvio.apri(ListaTopVini.class);
        List<String> attesi = new ArrayList<>();
        // subList(0, 20) needs at least 20 top wines in the local table; each expected title is
        // name, non-breaking space, year.
        for (com.dalvoria.db.OggettoVino v : ((VariabiliGlobaliApplicazione) RuntimeEnvironment.getApplication()).getDB().getTopVini().subList(0, 20))
            attesi.add(v.getNome() + "\u00a0 " + v.getAnnoProd());
        List<String> mostrati = new ArrayList<>(Avvio.testi(top));
        // retainAll keeps only the shown texts that are expected titles, in screen order, so
        // equality means all 20 are shown and in the table's order.
        mostrati.retainAll(attesi);
        assertEquals(attesi, mostrati);
    }

    /** Scores given on the server: each wine's card shows its own average, and top wines lists the better one first, with its stars. */
    @Test
    public void votoMedio() throws Exception {
        for (int[] r : new int[][]{{20, 4}, {20, 2}, {24, 5}}) // Taurasi 3 on average, Campania Rosato 5; no other test reviews them
            Avvio.servizio("WineService.svc/addReview", new JSONObject().put("wine_reference", r[0]).put("user_id", 101).put("score", r[1]).put("text", "Voto " + r[1]));
        TabBarClass home = Avvio.accedi("utente@demo.example", "<password>");
        Avvio.clicca(home, home.getString(R.string.testo_tab_espolra));
        Avvio.aspetta(() -> Avvio.vista(home.getWindow().getDecorView(), home.getString(R.string.testo_cantine)) != null);
        Avvio.clicca(home, home.getString(R.string.testo_cantine));
        Avvio.clicca(Avvio.apri(ListaCantine.class), "Cantina Vesuviana");
        SchedaCantina cantina = Avvio.apri(SchedaCantina.class);
        for (String vino : new String[]{"Taurasi", "Campania Rosato"}) {
            Avvio.clicca(cantina, vino);
            // View 3000 holds the average stars; the wait for 5 children lets the card finish
            // drawing them before they are counted.
            ViewGroup media = Avvio.apri(SchedaVino.class).findViewById(3000);
            Avvio.aspetta(() -> media.getChildCount() == 5);
            assertEquals(vino.equals("Taurasi") ? 3 : 5, stelle(media, R.drawable.stella_viola_nospace));
        }

        Avvio.clicca(home, home.getString(R.string.testo_top_vini));
        // Titles carry id 1001 and are collected in screen order, so index 0 is the top entry.
        List<TextView> titoli = Avvio.tutte(Avvio.apri(ListaTopVini.class).getWindow().getDecorView(), TextView.class, t -> t.getId() == 1001);
        assertEquals("Campania Rosato\u00a0 2022", titoli.get(0).getText().toString());
        assertEquals("Taurasi\u00a0 2015", titoli.get(1).getText().toString());
        // The row is the title's grandparent; top wines draw their lit stars with a different
        // drawable than the wine card.
        assertEquals(5, stelle((View) titoli.get(0).getParent().getParent(), R.drawable.star_recensione_purple_scheda));
        assertEquals(3, stelle((View) titoli.get(1).getParent().getParent(), R.drawable.star_recensione_purple_scheda));
    }

    /** The lit stars under v: images drawn from the resource. */
    static int stelle(View v, int accesa) {
        // Counts the ImageViews under v whose drawable came from resource accesa; images with no
        // drawable are skipped.
        return Avvio.tutte(v, ImageView.class, i -> i.getDrawable() != null && shadowOf(i.getDrawable()).getCreatedFromResId() == accesa).size();
    }

    /** A new user has no reviews: the list says so, also when the screen comes back (onResume). */
    @Test
    public void mieRecensioniVuoteAlRitorno() {
        Intro intro = Avvio.avvia(Intro.class);
        // The email is made unique with nanoTime, so the account is new and has no reviews.
        Avvio.clicca(intro, intro.getString(R.string.title_registrati).toUpperCase());
        Registrazione reg = Avvio.apri(Registrazione.class);
        ((EditText) reg.findViewById(1002)).setText("nuovo" + System.nanoTime() + "@prova.example");
        ((EditText) reg.findViewById(1005)).setText("segreta");
        reg.findViewById(1011).performClick();
        TabBarClass home = Avvio.apri(TabBarClass.class);
        MieRecensioni mie = apriMie(home, home.getString(R.string.testo_no_mie_rec));
        Instrumentation strumenti = InstrumentationRegistry.getInstrumentation();
        // Pausing and resuming runs onResume again; the wait after it fails if the reloaded list
        // loses the no-reviews text.
        strumenti.callActivityOnPause(mie);
        strumenti.callActivityOnResume(mie);
        Avvio.aspetta(() -> Avvio.testi(mie).contains(mie.getString(R.string.testo_no_mie_rec)));
    }

    /**
     * Opens my reviews from the home tab and returns it only once the expected text is listed, so
     * callers see a loaded list.
     */
    static MieRecensioni apriMie(TabBarClass home, String atteso) {
        Avvio.clicca(home, home.getString(R.string.testo_mie_recensioni));
        MieRecensioni mie = Avvio.apri(MieRecensioni.class);
        Avvio.aspetta(() -> Avvio.testi(mie).contains(atteso));
        return mie;
    }

    /** The row of my reviews holding the text: wine, bin, pencil, review. */
    static ViewGroup riga(Activity a, String testo) {
        // The text view's grandparent is the row, whose children are wine, bin, pencil and review
        // in that order.
        return (ViewGroup) Avvio.vista(a.getWindow().getDecorView(), testo).getParent().getParent();
    }

    /** Writes the text in the review screen and saves; returns the answer shown, after OK. */
    static String salva(NuovaRecensione nuova, String testo) {
        ((EditText) nuova.findViewById(1002)).setText(testo);
        Avvio.clicca(nuova, nuova.getString(R.string.testo_label_salva));
        // Waits for a showing dialog, since the answer arrives after the tap rather than at once.
        Avvio.aspetta(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        String messaggio = shadowOf(d).getMessage().toString();
        // Pressing OK must close the screen; the wait on isFinishing keeps the next step from
        // acting on a screen still in front.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Avvio.aspetta(nuova::isFinishing);
        return messaggio;
    }

    /**
     * Taps the first view Avvio.immagine finds under the window whose image comes from this
     * drawable resource.
     */
    static void clicca(Activity a, int immagine) {
        Avvio.immagine(a.getWindow().getDecorView(), immagine).performClick();
    }
}

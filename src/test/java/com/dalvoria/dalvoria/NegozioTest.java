/*
 * Exercises the shop screens as the demo user or a new customer: catalogue loading, paging and
 * filters, a wine's card, the wishlist, promotions, and selections through to a paid order. The
 * static helpers at the bottom open the catalogue from home, open a wine's card, collect the ids
 * of the built list cells and drive the filter screen. Server state is checked through
 * Avvio.servizio calls. The switch that makes checkout paid is turned on only inside a try and
 * turned off in its finally block.
 */
package com.dalvoria.dalvoria;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NegozioTest {

    /**
     * Credentials of the demo user known to the server.
     */
    static final String DEMO = "utente@demo.example", PASSWORD = "<password>";

    /** Shop tab → catalogue: the server's wines with prices; filters narrow it, no match says so, removing them restores it; a pairing keeps the wines paired with it. */
    @Test
    public void catalogoEFiltri() {
        ListaViniShop lista = catalogo(Avvio.accedi(DEMO, PASSWORD));
        // View 502 holds the result count with a leading space.
        assertEquals(" 24", ((TextView) lista.findViewById(502)).getText().toString());
        List<String> testi = Avvio.testi(lista);
        // In the screen's text order a wine's price comes three entries after its name.
        assertEquals("48.00 €", testi.get(testi.indexOf("Barolo Colle Alto") + 3));
        assertEquals("9.50 €", testi.get(testi.indexOf("Soave Classico") + 3));
        // scrolling to the end loads the batches left, each wine once (24 wines: a batch of 20, then 4)
        assertEquals(20, celle(lista).size());
        // Scrolling far past the end and then idling the main looper lets every remaining batch
        // load before counting.
        lista.scroll.scrollTo(0, 1000000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(lista.listaVini.length, celle(lista).size());
        // Equal sizes with the HashSet mean no wine id was built twice.
        assertEquals(lista.listaVini.length, new HashSet<>(celle(lista)).size());

        // Three choices together leave only Barolo, counted as " 1", and view 500 then reads 3.
        filtra(lista, "Red", "Piedmont", ">40€");
        assertEquals(" 1", ((TextView) lista.findViewById(502)).getText().toString());
        assertTrue(Avvio.testi(lista).contains("Barolo Colle Alto"));
        assertEquals("3", ((TextView) lista.findViewById(500)).getText().toString());

        // Filters add up across calls: Fish alone later gives eight wines, so the no-match here
        // comes from Fish joined with the three earlier choices.
        filtra(lista, "Fish");
        assertTrue(Avvio.testi(lista).contains(lista.getString(R.string.label_errore_ricerca_filtri)));

        // Removing all filters restores the full count of 24.
        filtra(lista, lista.getString(R.string.testo_label_rimuovi_filtri));
        assertEquals(" 24", ((TextView) lista.findViewById(502)).getText().toString());

        filtra(lista, "Fish");
        List<String> nomi = new ArrayList<>();
        for (com.dalvoria.db.OggettoVino v : lista.listaVini) nomi.add(v.getNome());
        // The expected names are in alphabetical order, so this checks the order of listaVini too.
        assertEquals(Arrays.asList("Lacryma Christi Bianco", "Offida Pecorino", "Prosecco Superiore Brut", "Salento Rosato", "Soave Classico",
                "Verdicchio dei Castelli di Jesi", "Vermentino di Gallura", "Vermentino di Toscana"), nomi);
    }

    /** A wine → its card: data, aromas and pairings, the server's reviews and related wines; the catalogue carries no awards, so no pager. */
    @Test
    public void schedaVino() {
        SchedaVino scheda = apriVino(catalogo(Avvio.accedi(DEMO, PASSWORD)), "Barolo Colle Alto");
        Avvio.aspetta(() -> Avvio.testi(scheda).contains(scheda.getString(R.string.testo_piacerti))
                && Avvio.testi(scheda).contains("Elegante e lungo, da aspettare."));
        assertTrue(Avvio.testi(scheda).containsAll(Arrays.asList("CANTINA COLLE ALTO", "2016", "Pure Nebbiolo, aged three years in wood.",
                "1 reviews", "UTENTE DEMO", "Barbera d'Alba Superiore", "Amarone della Valpolicella", "48.00 €", "CHERRY,VIOLET,TOBACCO", "RED MEAT,CHEESE")));
        assertEquals(View.GONE, scheda.findViewById(1012).getVisibility());
    }

    /** The heart on the list and on the card sets the local flag and the server's wishlist; a new start reads the wishlist back. */
    @Test
    public void preferiti() {
        // A new customer keeps this test's wishlist apart from the demo user's.
        ListaViniShop lista = catalogo(Avvio.nuovoCliente());
        VariabiliGlobaliApplicazione app = (VariabiliGlobaliApplicazione) RuntimeEnvironment.getApplication();
        String uid = lista.getSharedPreferences("MyPrefsFile", 0).getString("uid", "");
        // The empty heart in Soave Classico's row: the tap sets wine 8's local flag at once, while
        // the server's wishlist is polled until it follows.
        Avvio.immagine((View) Avvio.vista(lista.getWindow().getDecorView(), "Soave Classico").getParent(), R.drawable.cuore_vuoto).performClick();
        assertEquals(1, app.getDB().getVino(8).getPreferito());
        // (String) null picks the String overload of servizio rather than the JSONObject one.
        Avvio.aspetta(() -> Avvio.servizio("WineService.svc/getWishList/" + uid, (String) null).contains("\"wid\":8"));

        SchedaVino scheda = apriVino(lista, "Barolo Colle Alto");
        View cuore = Avvio.immagine(scheda.getWindow().getDecorView(), R.drawable.ic_wish_viola);
        cuore.performClick();
        assertEquals(1, app.getDB().getVino(1).getPreferito());
        // The closing brace keeps wid 1 from matching longer ids such as 12 in the wishlist text.
        Avvio.aspetta(() -> Avvio.servizio("WineService.svc/getWishList/" + uid, (String) null).contains("\"wid\":1}"));
        // A second tap on the same heart clears the flag locally and then on the server.
        cuore.performClick();
        assertEquals(0, app.getDB().getVino(1).getPreferito());
        Avvio.aspetta(() -> !Avvio.servizio("WineService.svc/getWishList/" + uid, (String) null).contains("\"wid\":1}"));

        // flagged on another device, then a new start
        Avvio.servizio("WineService.svc/setWishListItem", "{\"wid\":12,\"uid\":\"" + uid + "\",\"action\":\"flag\"}");
        // A new start of home reads the wishlist back: wine 12 gains the flag set on the server, 8
        // keeps its flag and 1 stays cleared.
        Avvio.avvia(TabBarClass.class);
        Avvio.aspetta(() -> app.getDB().getVino(12).getPreferito() == 1);
        assertEquals(1, app.getDB().getVino(8).getPreferito());
        assertEquals(0, app.getDB().getVino(1).getPreferito());
    }

    /** Shop tab → promotions: the server's discounted wines with their price (the catalogue carries one price per wine). */
    @Test
    public void promozioni() {
        TabBarClass home = Avvio.accedi(DEMO, PASSWORD);
        ((View) Avvio.vista(home.getWindow().getDecorView(), home.getString(R.string.testo_promozioni)).getParent()).performClick();
        ListaPromozioni promo = Avvio.apri(ListaPromozioni.class);
        Avvio.aspetta(() -> Avvio.testi(promo).contains("Cannonau di Sardegna"));
        // Four wines of four texts each, name, winery, year and price; only the first sixteen
        // texts are compared.
        assertEquals(Arrays.asList("Barbera d'Alba Superiore", "CANTINA COLLE ALTO", "2019", "14.50 €", "Soave Classico", "VIGNE DEL LAGO", "2021", "9.50 €",
                "Primitivo di Manduria", "MASSERIA DEL SOLE", "2018", "18.00 €", "Cannonau di Sardegna", "CANTINE NURAGHE", "2019", "15.50 €"),
                Avvio.testi(promo).subList(0, 16));
    }

    /**
     * Selections: the server's, under All and under their own filter, with their bottle badge; a selection's card lists its wines;
     * bought, it is one cart line at its price, and its paid order counts its bottles. The profile selection (-100) lists the stored profile's wines.
     */
    @Test
    public void selezioni() throws Exception {
        TabBarClass home = Avvio.nuovoCliente();
        ((View) Avvio.vista(home.getWindow().getDecorView(), home.getString(R.string.testo_selezioni)).getParent()).performClick();
        ListaSelezioni lista = Avvio.apri(ListaSelezioni.class);
        View elenco = lista.findViewById(R.id.linearGenerale);
        // Each selection shows its title followed by its bottle badge.
        assertEquals(Arrays.asList("Great Reds of Italy", "6", "Tastes of Piedmont", "3", "Wines for Fish", "3"), Avvio.testi(elenco));
        Avvio.clicca(lista, lista.getString(R.string.selezioni_tutte));
        // Moving from All to the Top filter leaves a single selection.
        Avvio.clicca(lista, lista.getString(R.string.selezioni_top));
        assertEquals(Arrays.asList("Great Reds of Italy", "6"), Avvio.testi(elenco));

        Avvio.clicca(lista, "Great Reds of Italy");
        SchedaSelezione selezione = Avvio.apri(SchedaSelezione.class);
        Avvio.aspetta(() -> Avvio.testi(selezione).contains("The 6 wines of this selection"));
        assertTrue(Avvio.testi(selezione).containsAll(Arrays.asList("Barolo Colle Alto", "Chianti Classico Riserva", "Amarone della Valpolicella",
                "Nero d'Avola", "Cannonau di Sardegna", "Taurasi", "179.00 €", "Six great reds from six regions, from Barolo to Taurasi.")));
        // The share link ends with the selection's node number, the same 901 that appears in its
        // cart sku S901.
        String link = Avvio.condividi(selezione, R.drawable.ic_share_white);
        assertTrue(link, link.endsWith("/en/node/901"));
        String pagina = new String(new java.net.URL(link).openStream().readAllBytes(), "UTF-8");
        assertTrue(pagina, pagina.contains("<h1>Great Reds of Italy</h1><p>Six great reds from six regions, from Barolo to Taurasi.</p><ul><li>Barolo Colle Alto</li>"));
        // Related selections load after the card; tapping one opens a second card, while the buy
        // button below is pressed on the first card.
        Avvio.aspetta(() -> Avvio.testi(selezione).containsAll(Arrays.asList("Tastes of Piedmont", "Wines for Fish")));
        Avvio.clicca(selezione, "Tastes of Piedmont");
        SchedaSelezione correlata = Avvio.apri(SchedaSelezione.class);
        Avvio.aspetta(() -> Avvio.testi(correlata).contains("The 3 wines of this selection"));
        assertTrue(Avvio.testi(correlata).containsAll(Arrays.asList("Barbera d'Alba Superiore", "Moscato d'Asti", "69.00 €")));
        Avvio.immagine(selezione.getWindow().getDecorView(), R.drawable.btn_buy).performClick();
        AggiuntaCarrelloSelezione aggiunta = Avvio.apri(AggiuntaCarrelloSelezione.class);
        assertTrue(Avvio.testi(aggiunta).containsAll(Arrays.asList("6 bottles", "179.00 €")));
        Avvio.immagine(aggiunta.getWindow().getDecorView(), R.drawable.carrello_selezione).performClick();
        PostAggiuntaSelezione post = Avvio.apri(PostAggiuntaSelezione.class);
        android.content.SharedPreferences p = post.getSharedPreferences("MyPrefsFile", 0);
        // The cart service is queried with the session stored at login: its id, name and token.
        String sessione = "{\"sessionID\":\"" + p.getString("sessionID", "") + "\",\"sessionName\":\"" + p.getString("sessionName", "")
                + "\",\"token\":\"" + p.getString("token", "") + "\"}";
        // The amount is in cents, 179.00 € being 17900, and the whole selection is a single line.
        Avvio.aspetta(() -> Avvio.servizio("CartService.svc/getCart", sessione).contains("\"amount\":17900,\"lineID\""));
        assertTrue(Avvio.servizio("CartService.svc/getCart", sessione).contains("\"sku\":\"S901\""));

        Avvio.calma();
        Avvio.immagine(post.getWindow().getDecorView(), R.drawable.cart_numprodotti).performClick();
        Carrello carrello = Avvio.apri(Carrello.class);
        Avvio.aspetta(() -> carrello.relCaricamento.getVisibility() == View.GONE);
        assertTrue(Avvio.testi(carrello).containsAll(Arrays.asList("Great Reds of Italy\u00a0 ", "€ 179,00")));
        // Checkout is paid only inside the try; finally switches it back even if confirming fails,
        // since the server's state outlives this test.
        stubserver.Server.impostaPagato(true);
        try {
            CarrelloTest.conferma(carrello, Avvio.vista(carrello.getWindow().getDecorView(), carrello.getString(R.string.testo_carrello_procedi_acquisto)));
            Avvio.apri(SceltaPostCheckout.class);
        } finally { stubserver.Server.impostaPagato(false); }
        VariabiliGlobaliApplicazione app = (VariabiliGlobaliApplicazione) RuntimeEnvironment.getApplication();
        // A new start of home loads the paid order from the server into the database.
        Avvio.avvia(TabBarClass.class);
        Avvio.aspetta(() -> app.getDB().getOrdini().size() == 1);
        // The order's detail is opened directly, with its id as the numero extra.
        Activity dettaglio = Robolectric.buildActivity(DettaglioOrdine.class,
                new android.content.Intent().putExtra("numero", app.getDB().getOrdini().get(0).getIdOrdine())).setup().get();
        assertTrue(Avvio.testi(dettaglio).containsAll(Arrays.asList("COD. S901", "6 bottles", "€ 179,00")));

        // Wine ids 1, 4 and 9 form the stored profile; the card must list three wines at 86.00 €.
        SchedaSelezione scheda = selezioneProfilo(dettaglio, "1", "4", "9");
        assertTrue(Avvio.testi(scheda).containsAll(Arrays.asList("The 3 wines of this selection", "Barolo Colle Alto", "Chianti Classico Riserva",
                "Prosecco Superiore Brut", "86.00 €")));
    }

    /** The wine-profile selection as the end of the quiz opens it: profile stored, "all the wines" → home → selections → card -100. */
    static SchedaSelezione selezioneProfilo(Activity a, String... vini) {
        // commit writes synchronously, so FineWineProfile reads the set when it is set up.
        a.getSharedPreferences("MyPrefsFile", 0).edit().putStringSet("wineprofile", new HashSet<>(Arrays.asList(vini))).commit();
        FineWineProfile fine = Robolectric.buildActivity(FineWineProfile.class).setup().get();
        // This tap leads on to home; the following apri calls take home, the selections list and
        // then the card, in that order.
        Avvio.vista(fine.getWindow().getDecorView(), fine.getString(R.string.testo_wp_no_expo)).performClick();
        Avvio.apri(TabBarClass.class);
        Avvio.apri(ListaSelezioni.class);
        SchedaSelezione scheda = Avvio.apri(SchedaSelezione.class);
        // The card is ready when its heading counts the ids given, e.g. three ids give "The 3
        // wines of this selection".
        Avvio.aspetta(() -> Avvio.testi(scheda).contains("The " + vini.length + " wines of this selection"));
        return scheda;
    }

    /** The wine ids of the list cells built so far. */
    private static List<Object> celle(ListaViniShop lista) {
        List<Object> l = new ArrayList<>();
        // A row that is not a ViewGroup ends the inner loop at once, and untagged children are
        // skipped, so only cells carrying a wine id are collected.
        for (int i = 0; i < lista.llCorrelati.getChildCount(); i++)
            for (int j = 0; lista.llCorrelati.getChildAt(i) instanceof ViewGroup && j < ((ViewGroup) lista.llCorrelati.getChildAt(i)).getChildCount(); j++)
                if (((ViewGroup) lista.llCorrelati.getChildAt(i)).getChildAt(j).getTag() != null) l.add(((ViewGroup) lista.llCorrelati.getChildAt(i)).getChildAt(j).getTag());
        return l;
    }

    /**
     * Taps the catalogue entry's parent row and waits for Barolo, which marks the first load as
     * done.
     */
    static ListaViniShop catalogo(TabBarClass home) {
        ((View) Avvio.vista(home.getWindow().getDecorView(), home.getString(R.string.testo_catalogo_vini)).getParent()).performClick();
        ListaViniShop lista = Avvio.apri(ListaViniShop.class);
        Avvio.aspetta(() -> Avvio.testi(lista).contains("Barolo Colle Alto"));
        return lista;
    }

    /**
     * The name's parent is the clickable cell.
     */
    static SchedaVino apriVino(ListaViniShop lista, String nome) {
        ((View) Avvio.vista(lista.getWindow().getDecorView(), nome).getParent()).performClick();
        return Avvio.apri(SchedaVino.class);
    }

    /** Opens the filters, taps each choice, shows the results and waits for the list to reload on return. */
    private static void filtra(ListaViniShop lista, String... scelte) {
        // View 100 opens the filter screen.
        lista.findViewById(100).performClick();
        FiltroScelta filtri = Avvio.apri(FiltroScelta.class);
        for (String s : scelte) {
            // A label without its own listener is tapped through its parent row.
            View v = Avvio.vista(filtri.getWindow().getDecorView(), s);
            (v.hasOnClickListeners() ? v : (View) v.getParent()).performClick();
        }
        Avvio.vista(filtri.getWindow().getDecorView(), filtri.getString(R.string.testo_label_mostra_risultati)).performClick();
        // Calling onResume by hand plays the return to the list, where the reload starts; the
        // loading view going away marks its end.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(lista);
        Avvio.aspetta(() -> lista.relCaricamento.getVisibility() == View.GONE);
    }
}

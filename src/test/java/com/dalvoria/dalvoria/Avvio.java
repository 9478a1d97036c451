package com.dalvoria.dalvoria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers: runs the main looper while the app's threads work, and follows the screens it opens. */
class Avvio {

    /** The replacement web service, started once for the whole run (the app's setting points at it). */
    static void server() {
        if (avviato) return;
        try { stubserver.Server.avvia(stubserver.Server.PORTA); } catch (Exception e) { throw new RuntimeException(e); }
        avviato = true;
    }
    private static boolean avviato;

    /** Starts the app from its launcher screen and returns the screen it opens. */
    static <T extends Activity> T avvia(Class<T> attesa) {
        server();
        primoThread = new Thread().getId();
        Robolectric.buildActivity(SplashScreen.class).setup();
        return apri(attesa);
    }

    static void aspetta(BooleanSupplier condizione) {
        long fine = System.currentTimeMillis() + 60000;
        while (!condizione.getAsBoolean()) {
            if (System.currentTimeMillis() > fine) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Waits until the app starts the given screen, then builds and shows it. */
    static <T extends Activity> T apri(Class<T> classe) {
        Intent[] trovato = new Intent[1];
        aspetta(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(classe.getName())) { trovato[0] = i; return true; }
            }
            return false;
        });
        return Robolectric.buildActivity(classe, trovato[0]).setup().get();
    }

    /** Every text shown under a view, in order. */
    static List<String> testi(View v) {
        List<String> l = new ArrayList<>();
        for (TextView t : tutte(v, TextView.class, t -> true)) l.add(t.getText().toString());
        return l;
    }

    /** Every view of the type under v (v included) that satisfies the condition, depth first. */
    static <T extends View> List<T> tutte(View v, Class<T> tipo, java.util.function.Predicate<T> condizione) {
        List<T> l = new ArrayList<>();
        if (tipo.isInstance(v) && condizione.test(tipo.cast(v))) l.add(tipo.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) l.addAll(tutte(((ViewGroup) v).getChildAt(i), tipo, condizione));
        return l;
    }

    static List<String> testi(Activity a) {
        return testi(a.getWindow().getDecorView());
    }

    /** Runs one of the app's blocking web-service calls on a worker thread (its answer comes through the main looper). */
    static <T> T chiama(java.util.concurrent.Callable<T> chiamata) {
        java.util.concurrent.FutureTask<T> esito = new java.util.concurrent.FutureTask<>(chiamata);
        new Thread(esito).start();
        aspetta(esito::isDone);
        try { return esito.get(); } catch (Exception e) { throw new RuntimeException(e); }
    }

    /** The first view under the given one that satisfies the condition (depth first), or null. */
    static View trova(View v, java.util.function.Predicate<View> condizione) {
        List<View> l = tutte(v, View.class, condizione);
        return l.isEmpty() ? null : l.get(0);
    }

    /** The view showing exactly this text, on the screen or in its action bar. */
    static View testo(Activity a, String testo) {
        View v = vista(a.getWindow().getDecorView(), testo);
        return v != null || a.getActionBar() == null ? v : vista(a.getActionBar().getCustomView(), testo);
    }

    /** Test data made on the replacement server through its own protocol: POST {operazione} with the body, the reply. */
    static org.json.JSONObject servizio(String operazione, org.json.JSONObject corpo) {
        try { return new org.json.JSONObject(servizio(operazione, corpo.toString())); }
        catch (org.json.JSONException e) { throw new RuntimeException(e); }
    }

    /** The first image under v drawn from the resource, or null. */
    static View immagine(View v, int risorsa) {
        return trova(v, x -> {
            try { return x instanceof ImageView && shadowOf(((ImageView) x).getDrawable()).getCreatedFromResId() == risorsa; }
            catch (NullPointerException e) { return false; } // no drawable, or one not made from a resource
        });
    }

    /** Taps the Share button beside the bar's share icon; returns the link the screen sends. */
    static String condividi(Activity a, int icona) {
        View v = immagine(a.getActionBar().getCustomView(), icona);
        ((ViewGroup) v.getParent()).getChildAt(((ViewGroup) v.getParent()).indexOfChild(v) - 1).performClick();
        return shadowOf(a).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Picks a country by name in the country dialog on screen and confirms it with its "Ok" button. */
    static void scegliPaese(String nome) {
        android.app.AlertDialog scelta = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        android.widget.NumberPicker paesi = (android.widget.NumberPicker) trova(scelta.getWindow().getDecorView(), v -> v instanceof android.widget.NumberPicker);
        paesi.setValue(java.util.Arrays.asList(paesi.getDisplayedValues()).indexOf(nome));
        scelta.getButton(android.app.AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in from Intro through Login as a user and returns the home screen. */
    static TabBarClass accedi(Intro intro, String email, String password) {
        testo(intro, "LOGIN").performClick();
        Login login = apri(Login.class);
        ((android.widget.EditText) login.findViewById(1002)).setText(email);
        ((android.widget.EditText) login.findViewById(1005)).setText(password);
        login.findViewById(1011).performClick();
        return apri(TabBarClass.class);
    }

    /** Logs in through Intro → Login on a fresh install and returns the home screen. */
    static TabBarClass accedi(String email, String password) {
        Intro intro = avvia(Intro.class);
        shadowOf(Looper.getMainLooper()).idle();
        return accedi(intro, email, password);
    }

    /** A user made on the server: a billing and a shipping address, a paid order (2 x 0001), a cart line (0002), wine 3 in the wishlist; returns the uid. */
    static int cliente(String email, String password) {
        try {
            servizio("UserService.svc/changePicture", new org.json.JSONObject().put("name", email).put("email", email).put("password", password).put("country", "IT"));
            org.json.JSONObject s = servizio("UserService.svc/login", new org.json.JSONObject().put("email", email).put("password", password).put("type", "local")).getJSONObject("session");
            int uid = s.getJSONObject("user").getInt("uid");
            s.remove("user");
            servizio("UserService.svc/addAddress", new org.json.JSONObject().put("session", s).put("userID", uid).put("type", "billing").put("country", "IT")
                    .put("first_name", "Anna").put("last_name", "Neri").put("thoroughfare", "Via Roma 1").put("postal_code", "10100").put("locality", "Torino").put("administrative_area", "TO"));
            servizio("UserService.svc/addAddress", new org.json.JSONObject().put("session", s).put("userID", uid).put("type", "shipping").put("country", "IT").put("defaultA", 1)
                    .put("first_name", "Mario").put("last_name", "Bianchi").put("thoroughfare", "Via Po 2").put("postal_code", "10124").put("locality", "Torino").put("administrative_area", "TO"));
            servizio("CartService.svc/addToCart", new org.json.JSONObject().put("session", s).put("sku", "0001").put("qta", 2));
            stubserver.Server.impostaPagato(true);
            try { servizio("UserService.svc/autoLogin", new org.json.JSONObject().put("session", s).put("uid", String.valueOf(uid))); }
            finally { stubserver.Server.impostaPagato(false); }
            servizio("CartService.svc/addToCart", new org.json.JSONObject().put("session", s).put("sku", "0002").put("qta", 1));
            servizio("WineService.svc/setWishListItem", new org.json.JSONObject().put("wid", 3).put("uid", String.valueOf(uid)).put("action", "flag"));
            return uid;
        } catch (org.json.JSONException e) { throw new RuntimeException(e); }
    }

    /** A new user, registered through Intro → Registrazione on a fresh install (the app logs it in); returns home. */
    static TabBarClass nuovoCliente() {
        Intro intro = avvia(Intro.class);
        shadowOf(Looper.getMainLooper()).idle();
        vista(intro.getWindow().getDecorView(), intro.getString(R.string.title_registrati).toUpperCase()).performClick();
        Registrazione r = apri(Registrazione.class);
        ((EditText) r.findViewById(1002)).setText("c" + System.nanoTime() + "@prova.example");
        ((EditText) r.findViewById(1005)).setText("segreta1");
        r.findViewById(1011).performClick();
        return apri(TabBarClass.class);
    }

    /** The first view under v showing the text, or null. */
    static View vista(View v, String testo) {
        return trova(v, x -> x instanceof TextView && ((TextView) x).getText().toString().equals(testo));
    }

    /** Calls the replacement web service directly (as another device would): GET, or POST with a JSON body. */
    static String servizio(String percorso, String corpo) {
        server();
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + stubserver.Server.PORTA + "/wsp/" + percorso).openConnection();
            if (corpo != null) {
                c.setDoOutput(true);
                c.getOutputStream().write(corpo.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) { throw new RuntimeException(e); }
    }
    /** Taps the first view showing the text, or the nearest enclosing view that takes the tap. */
    static void clicca(Activity a, String testo) {
        View v = vista(a.getWindow().getDecorView(), testo);
        if (v == null) throw new AssertionError("not on screen: " + testo + " in " + testi(a));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** Waits until no thread this test's app started is inside a web-service call (overlapping screens may still be syncing). */
    static void calma() {
        aspetta(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(e -> e.getKey().getId() > primoThread
                && java.util.Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().startsWith(supportoWS.class.getName()))));
    }
    private static long primoThread;
}

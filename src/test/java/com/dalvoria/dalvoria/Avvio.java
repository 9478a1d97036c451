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
        if (v instanceof TextView) l.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) l.addAll(testi(((ViewGroup) v).getChildAt(i)));
        return l;
    }

    static List<String> testi(Activity a) {
        return testi(a.getWindow().getDecorView());
    }

    /** Logs in through Intro → Login on a fresh install and returns the home screen. */
    static TabBarClass accedi(String email, String password) {
        Intro intro = avvia(Intro.class);
        shadowOf(Looper.getMainLooper()).idle();
        vista(intro.getWindow().getDecorView(), "LOGIN").performClick();
        Login login = apri(Login.class);
        ((EditText) login.findViewById(1002)).setText(email);
        ((EditText) login.findViewById(1005)).setText(password);
        login.findViewById(1011).performClick();
        return apri(TabBarClass.class);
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
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(testo)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View t = vista(((ViewGroup) v).getChildAt(i), testo);
            if (t != null) return t;
        }
        return null;
    }

    /** The first image under v drawn from the resource, or null. */
    static View immagine(View v, int risorsa) {
        try {
            if (v instanceof ImageView && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == risorsa) return v;
        } catch (NullPointerException e) { /* no drawable, or one not made from a resource */ }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View t = immagine(((ViewGroup) v).getChildAt(i), risorsa);
            if (t != null) return t;
        }
        return null;
    }

    /** Calls the replacement web service directly (as another device would): GET, or POST with a JSON body. */
    static String servizio(String percorso, String corpo) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + stubserver.Server.PORTA + "/wsp/" + percorso).openConnection();
            if (corpo != null) {
                c.setDoOutput(true);
                c.getOutputStream().write(corpo.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) { throw new RuntimeException(e); }
    }
}

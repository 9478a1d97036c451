package com.dalvoria.dalvoria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
    /** Logs in through Intro and Login with an e-mail and password; returns the home screen it opens. */
    static TabBarClass accedi(String email, String password) {
        clicca(avvia(Intro.class), "LOGIN");
        Login login = apri(Login.class);
        ((android.widget.EditText) login.findViewById(1002)).setText(email);
        ((android.widget.EditText) login.findViewById(1005)).setText(password);
        login.findViewById(1011).performClick();
        return apri(TabBarClass.class);
    }

    /** Taps the first view showing the text, or the nearest enclosing view that takes the tap. */
    static void clicca(Activity a, String testo) {
        View v = vista(a.getWindow().getDecorView(), testo);
        if (v == null) throw new AssertionError("not on screen: " + testo + " in " + testi(a));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    static View vista(View v, String testo) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(testo)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = vista(((ViewGroup) v).getChildAt(i), testo);
                if (t != null) return t;
            }
        return null;
    }
}

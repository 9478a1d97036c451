/*
 * Drives the account flows end to end on Robolectric against the test server: registration, login
 * by password, by Facebook and by Google, password recovery and the push check-in. Each test
 * reaches its screen through the helpers here, which go from Intro to the register or login
 * screen. It then checks what the flow stored in the shared preferences file or in the app's
 * database. Errors are read from the latest alert dialog, so a test that expects a later message
 * resets the dialog shadow first. E-mails built with System.nanoTime() keep each run's accounts
 * apart on the server.
 */
package com.dalvoria.dalvoria;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.dalvoria.supporto.RegistrationIntentService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ContoTest {

    /**
     * The application cast to the app's class gives the tests its database and its country list.
     */
    private final VariabiliGlobaliApplicazione app = (VariabiliGlobaliApplicazione) RuntimeEnvironment.getApplication();
    /**
     * The same preferences file the app writes its session to, opened in private mode (0); uid,
     * session, e-mail and country are read from here.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("MyPrefsFile", 0);

    private Registrazione apriRegistrazione() {
        Intro intro = Avvio.avvia(Intro.class);
        // The register tap waits for the country list to be loaded, since the registration
        // screen's country picker reads it; the button is found by the title string upper-cased,
        // as Intro shows it.
        Avvio.aspetta(() -> app.getListaCountry() != null);
        Avvio.testo(intro, app.getString(R.string.title_registrati).toUpperCase()).performClick();
        return Avvio.apri(Registrazione.class);
    }

    private Login apriLogin() {
        // The login entry is found by its label on a freshly started Intro.
        Avvio.testo(Avvio.avvia(Intro.class), "LOGIN").performClick();
        return Avvio.apri(Login.class);
    }

    private String messaggio() {
        // Dialogs appear after asynchronous replies, so this polls; it returns the message of
        // whichever dialog was shown last, which can be an earlier one unless the shadow was
        // reset.
        Avvio.aspetta(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Register with a country from the list: home as that user, with the session and the cart's order stored. */
    @Test
    public void registrazioneApreLaHomeComeNuovoUtente() {
        Registrazione reg = apriRegistrazione();
        // nanoTime makes the address new on every run, so registering never meets an existing
        // account.
        String email = "nuovo" + System.nanoTime() + "@prova.example";
        ((EditText) reg.findViewById(1002)).setText(email);
        ((EditText) reg.findViewById(1005)).setText("segreta1");
        // This icon opens the country picker; the choice fills the country field and, once
        // registered, is stored as its two-letter code, Germany giving DE.
        Avvio.immagine(reg.getWindow().getDecorView(), R.drawable.ic_espandi_viola).performClick();
        Avvio.scegliPaese("Germany");
        assertEquals("Germany", ((EditText) reg.findViewById(1008)).getText().toString());
        reg.findViewById(1011).performClick();

        Avvio.apri(TabBarClass.class);
        // A numeric uid, a non-empty session and the typed e-mail together show the server
        // accepted the account and the app stored the login.
        assertTrue(prefs.getString("uid", "").matches("\\d+"));
        assertFalse(prefs.getString("sessionID", "").isEmpty());
        assertEquals(email, prefs.getString("emailUtente", ""));
        assertEquals("DE", prefs.getString("country_user", ""));
        // The cart's order id is polled for because it is stored after home has already opened.
        Avvio.aspetta(() -> !prefs.getString("IdOrdine", "").isEmpty());
    }

    @Test
    public void registrazioneConCampoVuotoMostraErrore() {
        Registrazione reg = apriRegistrazione();
        ((EditText) reg.findViewById(1002)).setText("vuoto@prova.example");
        // Only the e-mail is filled, so the form is refused with the fill-everything message.
        reg.findViewById(1011).performClick();
        assertEquals(app.getString(R.string.errore_compilare_tutto), messaggio());
    }

    /** Log in: the user's cart, orders, addresses and favourites made on the server reach the app's tables. */
    @Test
    public void accessoPortaCarrelloOrdiniIndirizziEPreferiti() {
        String email = "cliente" + System.nanoTime() + "@prova.example";
        // The customer and its data are made on the server first; the returned uid lets the test
        // match what login stores.
        int uid = Avvio.cliente(email, "segreta1");

        Avvio.accedi(Avvio.avvia(Intro.class), email, "segreta1");
        assertEquals(String.valueOf(uid), prefs.getString("uid", ""));
        // All four pieces arrive after login, so the test waits until every one is present before
        // reading any of them.
        Avvio.aspetta(() -> app.getDB().getOrdini().size() == 1 && app.getDB().getCarrello().size() > 0
                && app.getDB().getIndirizzoFatturazione() != null && app.getDB().getVino(3).getPreferito() == 1);
        assertEquals("Via Roma 1", app.getDB().getIndirizzoFatturazione().getVia());
        assertEquals("0002", app.getDB().getCarrello().get(0).getSku());
        // Bottles are counted through the single order's id: two for this customer.
        assertEquals(2, app.getDB().getNumeroBottiglieOrdine(app.getDB().getOrdini().get(0).getIdOrdine()));
    }

    @Test
    public void passwordErrataMostraLoginErrato() {
        Login login = apriLogin();
        ((EditText) login.findViewById(1002)).setText("utente@demo.example");
        ((EditText) login.findViewById(1005)).setText("sbagliata");
        login.findViewById(1011).performClick();
        assertEquals(app.getString(R.string.login_errato_messaggio), messaggio());
        // A refused login leaves no uid stored.
        assertEquals("", prefs.getString("uid", ""));
    }

    /** Facebook: the stand-in account logs in through the server's social login; its photo becomes the profile picture. */
    @Test
    public void accessoFacebook() {
        // The nanoTime id gives the Facebook account a new e-mail on every run.
        com.facebook.login.LoginManager.id = String.valueOf(System.nanoTime());
        com.facebook.login.LoginManager.email = "fb" + com.facebook.login.LoginManager.id + "@prova.example";
        Avvio.testo(apriLogin(), "FACEBOOK").performClick();
        Avvio.apri(TabBarClass.class);
        assertTrue(prefs.getString("uid", "").matches("\\d+"));
        assertEquals(com.facebook.login.LoginManager.email, prefs.getString("emailUtente", ""));
        assertEquals("facebook", prefs.getString("typelogin", ""));
        // The stored picture value is passed as the failure message so a wrong address is visible.
        assertTrue(prefs.getString("picture", ""), prefs.getString("picture", "").startsWith("http://127.0.0.1:8642/img/utenti/"));
    }

    @Test
    public void accessoGoogle() {
        // Same scheme as Facebook: a nanoTime id makes the account name new on every run.
        com.google.android.gms.plus.Plus.id = String.valueOf(System.nanoTime());
        com.google.android.gms.plus.Plus.accountName = "g" + com.google.android.gms.plus.Plus.id + "@prova.example";
        Avvio.testo(apriLogin(), "GOOGLE+").performClick();
        Avvio.apri(TabBarClass.class);
        assertTrue(prefs.getString("uid", "").matches("\\d+"));
        assertEquals(com.google.android.gms.plus.Plus.accountName, prefs.getString("emailUtente", ""));
        assertEquals("google", prefs.getString("typelogin", ""));
    }

    /** Forgot password: the server's answer for a known and for an unknown e-mail. */
    @Test
    public void richiestaPasswordMostraLaRispostaDelServer() {
        Login login = apriLogin();
        // Each case pairs an e-mail with the server's exact reply: the demo user, then an address
        // with no account.
        for (String[] caso : new String[][]{{"utente@demo.example", "Password inviata correttamente"},
                {"nessuno@prova.example", "Nessun utente registrato con questo indirizzo e-mail"}}) {
            Avvio.testo(login, app.getString(R.string.title_password_dimenticata)).performClick();
            RichiediPassword richiesta = Avvio.apri(RichiediPassword.class);
            ((EditText) richiesta.findViewById(1002)).setText(caso[0]);
            // Without this reset messaggio could return the previous case's dialog at once.
            ShadowAlertDialog.reset();
            richiesta.findViewById(1011).performClick();
            assertEquals(caso[1], messaggio());
        }
        // closed before the answer comes: the answer shows no dialog on the closed screen
        Avvio.testo(login, app.getString(R.string.title_password_dimenticata)).performClick();
        RichiediPassword chiusa = Avvio.apri(RichiediPassword.class);
        ((EditText) chiusa.findViewById(1002)).setText("utente@demo.example");
        ShadowAlertDialog.reset();
        chiusa.findViewById(1011).performClick();
        // The screen is closed right after sending; the test waits for its background to be gone,
        // then expects no dialog at all.
        RecensioniTest.clicca(chiusa, R.drawable.chiudi_gray);
        Avvio.aspetta(() -> chiusa.immSfondo.getVisibility() == android.view.View.GONE);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Push: the token stored by the registration service SplashScreen starts reaches the server in the check-ins after login and at the next start. */
    @Test
    public void checkInDopoAccessoPortaIlToken() throws Exception {
        String email = "push" + System.nanoTime() + "@prova.example";
        int uid = Avvio.cliente(email, "segreta1");
        Intro intro = Avvio.avvia(Intro.class);
        // Starting Intro queues the registration service; Robolectric records it instead of
        // running it, so the test runs it by hand to get a stored token.
        Intent servizio = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), servizio.getComponent().getClassName());
        Robolectric.buildIntentService(RegistrationIntentService.class, servizio).create().handleIntent();
        String token = prefs.getString("tokenNotifiche", "");
        assertFalse(token.isEmpty());

        Avvio.accedi(intro, email, "segreta1");
        // The check-in reaches the server after login, so the server's record for this uid is
        // polled.
        Avvio.aspetta(() -> stubserver.Server.leggiCheckIn(uid) != null);
        assertEquals(token, stubserver.Server.leggiCheckIn(uid).getString("token"));
        assertEquals(email, stubserver.Server.leggiCheckIn(uid).getString("email"));

        // Next start: the check-in of the silent login leaves before the service runs again, with the token already stored.
        org.json.JSONObject primo = stubserver.Server.leggiCheckIn(uid);
        Avvio.avvia(TabBarClass.class);
        // The identity comparison sees a new check-in object even when its content equals the
        // first one.
        Avvio.aspetta(() -> stubserver.Server.leggiCheckIn(uid) != primo);
        assertEquals(token, stubserver.Server.leggiCheckIn(uid).getString("token"));
    }
}

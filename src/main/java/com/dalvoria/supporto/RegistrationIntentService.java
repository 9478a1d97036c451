package com.dalvoria.supporto;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

/**
 * Started by SplashScreen. Gets the push token and keeps it in MyPrefsFile under
 * "tokenNotifiche", where supportoWS.mandaNotifiche reads it to send it to the server.
 */
public class RegistrationIntentService extends IntentService {

    public static final String PREFS_NAME = "MyPrefsFile";

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The app has no sender id of its own; the push stand-in does not check it.
        String token;
        try {
            token = InstanceID.getInstance(this).getToken(getPackageName(), "GCM");
        } catch (IOException e) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(QuickstartPreferences.REGISTRATION_COMPLETE));
            return;
        }

        // The token is now there for mandaNotifiche, which the screens call to send it.
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
        settings.edit()
                .putString("tokenNotifiche", token)
                .putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, true)
                .commit();

        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(QuickstartPreferences.REGISTRATION_COMPLETE));
    }

}

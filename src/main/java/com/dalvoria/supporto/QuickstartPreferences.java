/*
 * Two public string constants for sharing as keys across the app.
 */
package com.dalvoria.supporto;

public class QuickstartPreferences {

    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
}

// Stand-in for the Facebook SDK login: logs in at once as the stand-in account below (tests may change it).
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

	public static String token = "stand-in-facebook-token";
	public static String id = "100000000000001";
	public static String name = "Utente Facebook";
	public static String email = "utente.facebook@example.com";

	private static final LoginManager istanza = new LoginManager();

	private FacebookCallback<LoginResult> callback;

	public static LoginManager getInstance() {
		return istanza;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		if (callback != null)
			callback.onSuccess(new LoginResult(new AccessToken(token)));
	}
}

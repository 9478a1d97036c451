// Stand-in for Google Play services auth: hands out the stand-in token below (tests may change it).
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;

public class GoogleAuthUtil {

	public static String token = "stand-in-google-token";

	public static String getToken(Context context, String accountName, String scope)
			throws IOException, UserRecoverableAuthException, GoogleAuthException {
		return token;
	}
}

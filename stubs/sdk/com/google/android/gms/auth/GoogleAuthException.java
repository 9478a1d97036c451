// Stand-in for Google Play services auth: a failed token request.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
}

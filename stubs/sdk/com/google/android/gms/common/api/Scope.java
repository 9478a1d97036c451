// Stand-in for Google Play services: an OAuth scope asked of a GoogleApiClient; carries nothing.
package com.google.android.gms.common.api;

public final class Scope {
}

// Stand-in for Google Play services Plus: reads the e-mail of the signed-in account.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;

public interface Account {

	String getAccountName(GoogleApiClient client);
}

// Stand-in for Google Play services Plus: reads the profile of the signed-in person.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public interface People {

	Person getCurrentPerson(GoogleApiClient client);
}

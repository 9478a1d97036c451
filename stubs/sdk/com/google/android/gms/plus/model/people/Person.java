// Stand-in for Google Play services Plus: the profile of the signed-in person.
package com.google.android.gms.plus.model.people;

public interface Person {

	interface Image {

		String getUrl();
	}

	String getDisplayName();

	String getId();

	String getUrl();

	Image getImage();
}

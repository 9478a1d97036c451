// Stand-in for Google Play services Plus: the signed-in person is the stand-in account below (tests may change it).
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {

	public static String displayName = "Utente Google";
	public static String id = "200000000000001";
	public static String profileUrl = "http://127.0.0.1:8642/profilo/200000000000001";
	public static String imageUrl = "http://127.0.0.1:8642/img/social.png";
	public static String accountName = "utente.google@example.com";

	public static final class PlusOptions implements Api.ApiOptions.HasOptions {

		public static final class Builder {

			public PlusOptions build() {
				return new PlusOptions();
			}
		}

		public static Builder builder() {
			return new Builder();
		}
	}

	public static final Api<PlusOptions> API = new Api<PlusOptions>();

	public static final Scope SCOPE_PLUS_LOGIN = new Scope();

	/**
	 * Ignores the client and always gives the fixed fields above; the SDK returns null when the
	 * profile is not available.
	 */
	public static final People PeopleApi = client -> new Person() {

		public String getDisplayName() {
			return displayName;
		}

		public String getId() {
			return id;
		}

		public String getUrl() {
			return profileUrl;
		}

		public Image getImage() {
			return () -> imageUrl;
		}
	};

	public static final Account AccountApi = client -> accountName;
}

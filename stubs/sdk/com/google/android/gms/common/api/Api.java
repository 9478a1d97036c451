// Stand-in for Google Play services: marks an API to add to a GoogleApiClient; carries nothing.
package com.google.android.gms.common.api;

public final class Api<O extends Api.ApiOptions> {

	public interface ApiOptions {

		interface HasOptions extends ApiOptions {
		}

		interface NotRequiredOptions extends ApiOptions {
		}

		final class NoOptions implements NotRequiredOptions {
		}
	}
}

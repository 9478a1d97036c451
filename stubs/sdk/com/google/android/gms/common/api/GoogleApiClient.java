// Stand-in for Google Play services: connect() always succeeds, calling onConnected on the main thread right after.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

	public interface ConnectionCallbacks {

		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {

		void onConnectionFailed(ConnectionResult result);
	}

	public static final class Builder {

		private ConnectionCallbacks callbacks;

		public Builder(Context context) {
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
			// Keeps only the last listener; the SDK registers every one added.
			callbacks = listener;
			return this;
		}

		/**
		 * The listener is dropped, so onConnectionFailed never runs; the SDK calls it when a
		 * connection fails.
		 */
		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			return this;
		}

		public Builder addApi(Api<? extends Api.ApiOptions.NotRequiredOptions> api) {
			return this;
		}

		public <O extends Api.ApiOptions.HasOptions> Builder addApi(Api<O> api, O options) {
			return this;
		}

		public Builder addScope(Scope scope) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(callbacks);
		}
	}

	private final ConnectionCallbacks callbacks;
	private boolean connesso;
	private boolean inConnessione;

	private GoogleApiClient(ConnectionCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	public void connect() {
		if (connesso || inConnessione)
			return;
		inConnessione = true;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (!inConnessione)
				return;
			inConnessione = false;
			connesso = true;
			if (callbacks != null)
				callbacks.onConnected(null);
		});
	}

	public void disconnect() {
		connesso = false;
		inConnessione = false;
	}

	public boolean isConnected() {
		return connesso;
	}

	public boolean isConnecting() {
		return inConnessione;
	}
}

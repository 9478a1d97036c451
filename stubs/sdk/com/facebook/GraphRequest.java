// Stand-in for the Facebook SDK: the "me" request answers at once with the stand-in account of LoginManager.
package com.facebook;

import android.os.Bundle;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls back before returning, with no request made; the SDK calls back later, after its network
 * request.
 */
public class GraphRequest {

	public interface GraphJSONObjectCallback {

		void onCompleted(JSONObject object, GraphResponse response);
	}

	private final GraphJSONObjectCallback callback;

	private GraphRequest(GraphJSONObjectCallback callback) {
		this.callback = callback;
	}

	public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		return new GraphRequest(callback);
	}

	public void setParameters(Bundle parameters) {
	}

	public void executeAsync() {
		JSONObject utente = new JSONObject();
		try {
			utente.put("id", LoginManager.id);
			utente.put("name", LoginManager.name);
			utente.put("email", LoginManager.email);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		callback.onCompleted(utente, new GraphResponse());
	}
}

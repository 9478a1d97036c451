// Stand-in for the Google Analytics SDK hit builders: build() returns the map of what was set.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	public static class HitBuilder {

		protected final Map<String, String> valori = new HashMap<String, String>();

		/**
		 * Uses plain keys like type and category; the SDK's maps use hit parameter keys such as
		 * &t.
		 */
		public Map<String, String> build() {
			return new HashMap<String, String>(valori);
		}
	}

	public static class EventBuilder extends HitBuilder {

		public EventBuilder() {
			valori.put("type", "event");
		}

		public EventBuilder setCategory(String category) {
			valori.put("category", category);
			return this;
		}

		public EventBuilder setAction(String action) {
			valori.put("action", action);
			return this;
		}

		public EventBuilder setLabel(String label) {
			valori.put("label", label);
			return this;
		}

		public EventBuilder setValue(long value) {
			valori.put("value", String.valueOf(value));
			return this;
		}
	}

	public static class ScreenViewBuilder extends HitBuilder {

		public ScreenViewBuilder() {
			valori.put("type", "screenview");
		}
	}
}

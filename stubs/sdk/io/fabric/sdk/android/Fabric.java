// Stand-in for the Fabric SDK: accepts the kits and starts nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

	private static final Fabric istanza = new Fabric();

	public static Fabric with(Context context, Kit... kits) {
		return istanza;
	}
}

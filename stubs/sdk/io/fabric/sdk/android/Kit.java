// Stand-in for the Fabric SDK: base type of the kits passed to Fabric.with; does nothing.
package io.fabric.sdk.android;

public abstract class Kit {
}

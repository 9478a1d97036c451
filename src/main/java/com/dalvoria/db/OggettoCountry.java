/*
 * Pairs an id with a description and sorts instances by description.
 */
package com.dalvoria.db;

public class OggettoCountry implements Comparable<OggettoCountry> {

	private String id;

	private String descrizione;

	public OggettoCountry(String i, String l) {

		id = i;

		descrizione = l;

	}

	@Override
	public int compareTo(OggettoCountry o1) {

		// String comparison is case-sensitive: "Zed" sorts before "abc".
		return descrizione.compareTo(o1.getDescrizione());

	}

	public String getId() {

		return id;

	}

	public String getDescrizione() {

		return descrizione;

	}

}

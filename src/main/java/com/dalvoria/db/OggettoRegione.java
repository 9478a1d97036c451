/*
 * Holds a tid with two variants of description and name, suffixed _it and _en; callers choose
 * which pair to read.
 */
package com.dalvoria.db;

public class OggettoRegione {

	private int tid;

	private String descrizione_it;

	private String descrizione_en;

	private String nome_it;

	private String nome_en;

	/**
	 * Arguments come as both descriptions, then both names, each with _it before _en.
	 */
	public OggettoRegione(int ti, String desc_it, String desc_en, String nom_it, String nom_en) {

		tid = ti;

		descrizione_it = desc_it;

		descrizione_en = desc_en;

		nome_it = nom_it;

		nome_en = nom_en;

	}

	public int getTid() {

		return tid;

	}

	public String getDescrizione_it() {

		return descrizione_it;

	}

	public String getDescrizione_en() {

		return descrizione_en;

	}

	public String getNome_it() {

		return nome_it;

	}

	public String getNome_en() {

		return nome_en;

	}

}

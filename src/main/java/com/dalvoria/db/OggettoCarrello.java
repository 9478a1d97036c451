/*
 * Read-only record with an integer costo and idLinea, plus text for the formatted cost, valuta,
 * quantity, sku and title, all set once by the constructor.
 */
package com.dalvoria.db;

public class OggettoCarrello {

	private int costo;

	private int idLinea;

	private String costoFormattato;

	private String valuta;

	/**
	 * Kept as text, so a caller must parse it before doing any arithmetic with it.
	 */
	private String quantita;

	private String sku;

	private String titolo;

	public OggettoCarrello(int cost, int idLine, String costoForm, String valut, String quant, String sk, String tit) {

		costo = cost;

		idLinea = idLine;

		costoFormattato = costoForm;

		valuta = valut;

		quantita = quant;

		sku = sk;

		titolo = tit;

	}

	public int getCosto() {

		return costo;

	}

	public int getIdLinea() {

		return idLinea;

	}

	public String getCostoFormattato() {

		return costoFormattato;

	}

	public String getValuta() {

		return valuta;

	}

	public String getQuantita() {

		return quantita;

	}

	public String getSku() {

		return sku;

	}

	public String getTitolo() {

		return titolo;

	}

}

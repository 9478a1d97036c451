/*
 * Read-only record holding idOrdine, costo, quantita, sku and titolo, all kept as the strings
 * given; any numeric use needs parsing by the caller.
 */
package com.dalvoria.db;

public class OggettoDettaglioOrdine {

	private String idOrdine;

	private String costo;

	private String quantita;

	private String sku;

	private String titolo;

	public OggettoDettaglioOrdine(String idOr, String cos, String qua, String sk, String tit) {

		idOrdine = idOr;

		costo = cos;

		quantita = qua;

		sku = sk;

		titolo = tit;

	}

	public String getIdOrdine() {

		return idOrdine;

	}

	public String getCosto() {

		return costo;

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

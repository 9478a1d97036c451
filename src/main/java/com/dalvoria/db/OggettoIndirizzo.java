/*
 * Address record with a numeric id, tipo and principale plus company, iva, name, surname and
 * location strings. The constructor sets every field; afterwards only principale can change,
 * through setPrincipale.
 */
package com.dalvoria.db;

public class OggettoIndirizzo {

	private int tipo;

	private int principale;

	private int idIndirizzo;

	private String company;

	private String iva;

	private String nome;

	private String via;

	private String cap;

	private String loc;

	private String prov;

	private String naz;

	private String cognome;

	/**
	 * cognom comes right after nom in the arguments but is stored last. With nine String
	 * parameters in a row, a misordered call still compiles.
	 */
	public OggettoIndirizzo(int idInd, int tipo, int principale, String company, String iva, String nom, String cognom, String via, String cap, String loc,
			String prov, String naz) {

		this.idIndirizzo = idInd;

		this.tipo = tipo;

		this.principale = principale;

		this.company = company;

		this.iva = iva;

		this.nome = nom;

		this.via = via;

		this.cap = cap;

		this.loc = loc;

		this.prov = prov;

		this.naz = naz;

		this.cognome = cognom;

	}

	public int getIdIndirizzo() {

		return idIndirizzo;
	}

	public int getTipo() {
		return tipo;
	}

	public int getPrincipale() {
		return principale;
	}

	public String getCompany() {
		return company;
	}

	public String getIva() {
		return iva;
	}

	public String getNome() {
		return nome;
	}

	public String getVia() {
		return via;
	}

	public String getCap() {
		return cap;
	}

	public String getLoc() {
		return loc;
	}

	public String getProv() {
		return prov;
	}

	public String getNaz() {
		return naz;
	}

	public String getCognome() {
		return cognome;
	}

	/**
	 * Changes principale in place on an existing instance; every other field keeps its constructed
	 * value.
	 */
	public void setPrincipale(int pr) {

		principale = pr;

	}

}

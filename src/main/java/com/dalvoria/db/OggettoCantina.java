/*
 * Serializable value object with a group of address strings, a region name and code, an id, a
 * name, a description, a logo and an image array. Every value is fixed by the single constructor
 * and read back through getters whose names shorten the field names. No field changes after
 * construction, except through the shared image array.
 */
package com.dalvoria.db;

import java.io.Serializable;

public class OggettoCantina implements Serializable {

	/**
	 * Java serialization compares this id on reading, so bytes written earlier stay readable only
	 * while it and the field layout match.
	 */
	private static final long serialVersionUID = 1L;

	private String address_administrative_area;

	private String address_country;

	private String address_dependent_locality;

	private String address_first_name;

	private String address_last_name;

	private String address_locality;

	private String address_organisation_name;

	private String address_postal_code;

	private String address_thoroughfare;

	private int codiceRegione;

	private int idCantina;

	private String nome;

	private String regione;

	private String descrizioneCantina;

	private String logo;

	/**
	 * Stored as the same array reference that was passed in, and getImmaginiCantina hands back
	 * that same reference, so changes made by any holder of it show through.
	 */
	private String[] immaginiCantina;

	/**
	 * Argument order differs from field order: idCan comes before reg and codiceReg, and nom
	 * follows them. Mixing up an int and a String fails to compile, but swapping two String
	 * arguments, such as descCan and l or any two address strings, compiles without error.
	 */
	public OggettoCantina(String address_administrative_area, String address_country,

	String address_dependent_locality, String address_first_name, String address_last_name,

	String address_locality, String address_organisation_name, String address_postal_code, String address_thoroughfare,

	int idCan, String reg, int codiceReg, String nom, String descCan, String l, String[] immagini) {

		this.address_administrative_area = address_administrative_area;

		this.address_country = address_country;

		this.address_dependent_locality = address_dependent_locality;

		this.address_first_name = address_first_name;

		this.address_last_name = address_last_name;

		this.address_locality = address_locality;

		this.address_organisation_name = address_organisation_name;

		this.address_postal_code = address_postal_code;

		this.address_thoroughfare = address_thoroughfare;

		codiceRegione = codiceReg;

		idCantina = idCan;

		nome = nom;

		regione = reg;

		descrizioneCantina = descCan;

		logo = l;

		immaginiCantina = immagini;

	}

	public String getAddAdmin() {

		return address_administrative_area;

	}

	public String getAddCountry() {

		return address_country;

	}

	public String getAddDepLoc() {

		return address_dependent_locality;

	}

	public String getAddFirstName() {

		return address_first_name;

	}

	public String getAddLastName() {

		return address_last_name;

	}

	public String getAddLocality() {

		return address_locality;

	}

	public String getAddOrgani() {

		return address_organisation_name;

	}

	public String getAddZIP() {

		return address_postal_code;

	}

	public String getAddThoroug() {

		return address_thoroughfare;

	}

	public int getCodiRegione() {
		return codiceRegione;

	}

	public int getIdCantina() {

		return idCantina;

	}

	public String getNome() {

		return nome;

	}

	public String getRegione() {

		return regione;

	}

	public String getDescrCantina() {

		return descrizioneCantina;

	}

	public String getLogo() {

		return logo;
	}

	public String[] getImmaginiCantina() {

		return immaginiCantina;
	}
}

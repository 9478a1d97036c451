/*
 * Read-only record with an order id, a long data value, totale, stato and pagamento as text, and
 * two groups of address strings suffixed _fatturazione and _spedizione. One nineteen-parameter
 * constructor sets every field, and each field has a plain getter. Nothing is parsed or checked,
 * so values come back exactly as they were passed in.
 */
package com.dalvoria.db;

public class OggettoOrdine {

	private String idOrdine;

	/**
	 * The only field that isn't a String; it's stored as given, with no conversion.
	 */
	private long data;

	private String totale;

	private String stato;

	private String pagamento;

	private String company_fatturazione;

	private String iva_fatturazione;

	private String nome_fatturazione;

	private String via_fatturazione;

	private String cap_fatturazione;

	private String loc_fatturazione;

	private String prov_fatturazione;

	private String naz_fatturazione;

	private String nome_spedizione;

	private String via_spedizione;

	private String cap_spedizione;

	private String loc_spedizione;

	private String prov_spedizione;

	private String naz_spedizione;

	/**
	 * Parameters put pagamento before stato, although the fields declare stato first. Eighteen of
	 * the nineteen parameters are Strings, so only their position keeps them apart, and a swapped
	 * pair compiles and silently stores values in the wrong fields.
	 */
	public OggettoOrdine(String idOrdine, long data, String totale, String pagamento, String stato, String company_fatturazione,

	String iva_fatturazione, String nome_fatturazione, String via_fatturazione, String cap_fatturazione,

	String loc_fatturazione, String prov_fatturazione, String naz_fatturazione, String nome_spedizione,

	String via_spedizione, String cap_spedizione, String loc_spedizione, String prov_spedizione,

	String naz_spedizione) {

		this.idOrdine = idOrdine;

		this.data = data;

		this.totale = totale;

		this.pagamento = pagamento;

		this.stato = stato;

		this.company_fatturazione = company_fatturazione;

		this.iva_fatturazione = iva_fatturazione;

		this.nome_fatturazione = nome_fatturazione;

		this.via_fatturazione = via_fatturazione;

		this.cap_fatturazione = cap_fatturazione;

		this.loc_fatturazione = loc_fatturazione;

		this.prov_fatturazione = prov_fatturazione;

		this.naz_fatturazione = naz_fatturazione;

		// The _spedizione group has no company or iva counterpart; those two exist only with the
		// _fatturazione suffix.
		this.nome_spedizione = nome_spedizione;

		this.via_spedizione = via_spedizione;

		this.cap_spedizione = cap_spedizione;

		this.loc_spedizione = loc_spedizione;

		this.prov_spedizione = prov_spedizione;

		this.naz_spedizione = naz_spedizione;

	}

	public String getIdOrdine() {

		return idOrdine;

	}

	public long getData() {

		return data;

	}

	public String getTotale() {

		return totale;

	}

	public String getStato() {

		return stato;

	}

	public String getPagamento() {

		return pagamento;

	}

	public String getCompany_fatturazione() {

		return company_fatturazione;

	}

	public String getIva_fatturazione() {

		return iva_fatturazione;

	}

	public String getNome_fatturazione() {

		return nome_fatturazione;

	}

	public String getVia_fatturazione() {

		return via_fatturazione;

	}

	public String getCap_fatturazione() {

		return cap_fatturazione;

	}

	public String getLoc_fatturazione() {

		return loc_fatturazione;

	}

	public String getProv_fatturazione() {

		return prov_fatturazione;

	}

	public String getNaz_fatturazione() {

		return naz_fatturazione;

	}

	public String getNome_spedizione() {

		return nome_spedizione;

	}

	public String getVia_spedizione() {

		return via_spedizione;

	}

	public String getCap_spedizione() {

		return cap_spedizione;

	}

	public String getLoc_spedizione() {

		return loc_spedizione;

	}

	public String getProv_spedizione() {

		return prov_spedizione;

	}

	public String getNaz_spedizione() {

		return naz_spedizione;

	}

}

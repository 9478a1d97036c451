package com.dalvoria.db;

/**
 * Wine record built in one positional constructor. Only preferito and mediaVoto can change
 * afterwards, through their setters; a wine of the catalogue download is completed by addSKU,
 * addProduttore and addBundle while it is read.
 */
public class OggettoVino {

	// Dati relativi al vino

	private int idVino;

	private String nome;

	private int annoProduzione;

	private int temperaturaConservazione;

	private int temperaturaBere;

	private int prezzo;

	private int tipoBicchiere;

	private int espressoScore;

	private int gamberoRossoScore;

	private int slowWineScore;

	private int wineSpectScore;

	private int numeroNote;

	/**
	 * numeroNote is stored separately from noteEsperto. Nothing here ties it to the array length.
	 */
	private String[] noteEsperto;

	private int parkerScore;

	private int scadenza;

	private int wineBody;

	/**
	 * The wineBack, wineFront and noteEsperto arrays are kept as the references passed in. Changes
	 * made by the caller show up here.
	 */
	private String[] wineBack;

	private String[] wineFront;

	private int gradoAlcolico;

	/**
	 * A boxed Boolean, so it may be null. Unboxing a null to boolean throws NullPointerException.
	 */
	private Boolean biologico;

	private String descrizione;

	private int formatoBottiglia;

	private int quantitaBottiglia;

	private int classificazioneClasse;

	private int areaGeografica;

	private int regione;

	private int classificazione;

	private int coloreUva;

	private int regioneUva;

	private int tipoUva;

	// Dati generici dai campi comuni

	private String cantina;

	private int volumeProduzione;

	private int idProduttore;

	private String descrizioneBreve;

	private int idProdotto;

	private String sku;

	/**
	 * The per-quantity prices are stored independently of prezzo. No relation between them is
	 * enforced.
	 */
	private int prezzo1bottiglia;

	private int prezzo3bottiglie;

	private int prezzo6bottiglie;

	private int bundle;

	private int preferito;

	private int mediaVoto;

	private int nid;

	private String qr;

	private String padiglione;

	private int category_code;

	private int category_weight_code;

	// Immagini:

	private String immagine_gusta;

	private String immagine_lista;

	private String immagine_scheda;

	private long changed;

	/**
	 * Fifty-one positional arguments whose order differs from the field order in several places:
	 * sk before idProdott, immag_scheda before immag_gusta.
	 * Same-typed swaps compile without error.
	 */
	public OggettoVino(int idVin, String nom, int annoProd, int temperaturaConser, int temperaturaVino, int pre, int tipoBicc, int espScr, int gamScr,
			int slowScr, int wineScr, int numNote, String[] note, int parkerScr, int scad, int body, String[] back, String[] front, int gradAlch,
			Boolean bio, String descr, int formatoBot, int quantBott, int classClasse, int areaGeog, int reg, int classVin, int colUva, int regUva,
			int tUva, String cant, int volProd, int idProd, String descrBreve, String sk, int idProdott, int pre1bottiglia, int pre3bottiglie,
			int pre6bottiglie, int bun, int pref, int media, int n, String q, String pad, int cat_cod, int cat_weight_code, String immag_scheda,
			String immag_gusta, String immag_lista, long cha) {

		idVino = idVin;

		nome = nom;

		annoProduzione = annoProd;

		temperaturaConservazione = temperaturaConser;

		temperaturaBere = temperaturaVino;

		prezzo = pre;

		tipoBicchiere = tipoBicc;

		espressoScore = espScr;

		gamberoRossoScore = gamScr;

		slowWineScore = slowScr;

		wineSpectScore = wineScr;

		numeroNote = numNote;

		noteEsperto = note;

		parkerScore = parkerScr;

		scadenza = scad;

		wineBody = body;

		wineBack = back;

		wineFront = front;

		gradoAlcolico = gradAlch;

		biologico = bio;

		descrizione = descr;

		formatoBottiglia = formatoBot;

		quantitaBottiglia = quantBott;

		classificazioneClasse = classClasse;

		areaGeografica = areaGeog;

		regione = reg;

		classificazione = classVin;

		coloreUva = colUva;

		regioneUva = regUva;

		tipoUva = tUva;

		cantina = cant;

		volumeProduzione = volProd;

		idProduttore = idProd;

		descrizioneBreve = descrBreve;

		// idProdott is assigned here although sk comes before it in the argument list.
		idProdotto = idProdott;

		sku = sk;

		prezzo1bottiglia = pre1bottiglia;

		prezzo3bottiglie = pre3bottiglie;

		prezzo6bottiglie = pre6bottiglie;

		bundle = bun;

		preferito = pref;

		mediaVoto = media;

		nid = n;

		qr = q;

		padiglione = pad;

		category_code = cat_cod;

		category_weight_code = cat_weight_code;

		immagine_gusta = immag_gusta;

		immagine_lista = immag_lista;

		// immag_scheda is the first of the three image arguments, even though it is assigned last.
		immagine_scheda = immag_scheda;

		changed = cha;

	}

	/**
	 * Wine as the catalogue download describes it. The price arrives as text in cents; the winery
	 * reference, the region code, the category and the year are ids. One price for 1, 3 and 6 bottles; a wine
	 * with a region is on sale (regioneUva 0 marks it out of sale); no Expo pavilion. The content path is the
	 * address of the wine's picture, for the list, the card and the Taste screens. The SKU is also the wine's code
	 * (qr: typed in the search or read from a label) and the wid its page id (nid). Values with no field here are not kept.
	 */
	public OggettoVino(int idVin, String nom, int quantBott, String idCantina, String prezzoUnitario, String nazione,
			String codiceNazione, String reg, String codiceRegione, String categoria, String slug, Boolean prezzoScontato,
			String annata, String sk, String basePath) {
		idVino = idVin;
		nome = nom;
		quantitaBottiglia = quantBott;
		try { idProduttore = Integer.parseInt(idCantina.trim()); } catch (Exception e) {}
		try { prezzo = Integer.parseInt(prezzoUnitario.trim()); } catch (Exception e) {}
		prezzo1bottiglia = prezzo3bottiglie = prezzo6bottiglie = prezzo;
		try { regione = regioneUva = Integer.parseInt(codiceRegione.trim()); } catch (Exception e) {}
		try { category_code = Integer.parseInt(categoria.trim()); } catch (Exception e) {}
		try { annoProduzione = Integer.parseInt(annata.trim()); } catch (Exception e) {}
		sku = qr = sk;
		nid = idVin;
		padiglione = "";
		immagine_lista = immagine_scheda = immagine_gusta = basePath;
	}

	public void addSKU(String sk) {
		sku = sk;
	}

	/** A selection of the catalogue download (bundle 1) rather than a single wine (bundle 0). */
	public void addBundle(int bun) {
		bundle = bun;
	}

	/**
	 * Producer data of the catalogue download: the description in the device language, the
	 * winery name, the denominations as short description and the wine type (a term id, as the
	 * type filter compares it with coloreUva).
	 */
	public void addProduttore(String lingua, String s1, String s2, String s3, String descrIt, String descrEn, String annata,
			int idProd, String nomeCantina, String s4, String s5, String categoria, String tipologia, String s6, String s7,
			String s8, String s9, String s10, String s11, String s12, String s13, String denominazioni, String s14, String s15,
			String s16, double coordX, double coordY, String s17, String s18, String tipo) {
		descrizione = lingua.equalsIgnoreCase("it") ? descrIt : descrEn;
		cantina = nomeCantina;
		descrizioneBreve = denominazioni.trim();
		try { coloreUva = Integer.parseInt(tipo.trim()); } catch (Exception e) {}
	}

	public int getIDVino() {

		return idVino;

	}

	public String getNome() {

		return nome;

	}

	public int getAnnoProd() {

		return annoProduzione;

	}

	public int getTempConse() {

		return temperaturaConservazione;

	}

	public int getTempBere() {

		return temperaturaBere;

	}

	public int getPrezzo() {

		return prezzo;

	}

	public int getTipoBicchiere() {

		return tipoBicchiere;

	}

	public int getEspressoScore() {

		return espressoScore;

	}

	public int getGamberoScore() {

		return gamberoRossoScore;

	}

	public int getSlowScore() {

		return slowWineScore;

	}

	public int getWinScore() {

		return wineSpectScore;

	}

	public int getNumeroNote() {

		return numeroNote;

	}

	public String[] getNote() {

		return noteEsperto;

	}

	public int getParkerScore() {

		return parkerScore;

	}

	public int getScadenza() {

		return scadenza;

	}

	public int getWineBody() {

		return wineBody;

	}

	public String[] getBack() {

		return wineBack;

	}

	public String[] getFront() {

		return wineFront;

	}

	public int getGradoAlcolico() {

		return gradoAlcolico;

	}

	public Boolean getBiologico() {

		return biologico;

	}

	public String getDescrizione() {

		return descrizione;

	}

	public int getFormatoBottiglia() {

		return formatoBottiglia;

	}

	public int getQuantBott() {

		return quantitaBottiglia;

	}

	public int getClassClass() {

		return classificazioneClasse;

	}

	public int getAreaGeo() {

		return areaGeografica;

	}

	public int getRegione() {

		return regione;

	}

	public int getClassificazione() {

		return classificazione;

	}

	public int getColoreUva() {

		return coloreUva;

	}

	public int getRegioneUva() {

		return regioneUva;

	}

	public int getTipoUva() {

		return tipoUva;

	}

	public String getCantina() {

		return cantina;

	}

	public int getVolume() {

		return volumeProduzione;

	}

	public int getIdProduttore() {

		return idProduttore;

	}

	public String getDescrizioneBreve() {

		return descrizioneBreve;

	}

	public String getSku() {

		return sku;

	}

	public int getIdProdotto() {

		return idProdotto;

	}

	public int getPrezzo1bottiglia() {

		return prezzo1bottiglia;

	}

	public int getPrezzo3bottiglie() {

		return prezzo3bottiglie;

	}

	public int getPrezzo6bottiglie() {

		return prezzo6bottiglie;

	}

	public int getBundle() {

		return bundle;

	}

	public int getPreferito() {

		return preferito;

	}

	public int getMediaVoto() {

		return mediaVoto;

	}

	public int getNid() {

		return nid;

	}

	public String getQR() {

		return qr;

	}

	public String getPadiglione() {

		return padiglione;

	}

	public int getCategory_weight_code() {

		return category_weight_code;
	}

	public int getCategory_code() {

		return category_code;

	}

	public String getImmagine_scheda() {

		return immagine_scheda;

	}

	public String getImmagine_lista() {

		return immagine_lista;

	}

	public String getImmagine_gusta() {

		return immagine_gusta;

	}

	public long getChanged() {

		return changed;

	}

	/**
	 * preferito and mediaVoto are the only mutable fields. They let the record reflect updates
	 * without being rebuilt.
	 */
	public void setPreferito(int pref) {

		preferito = pref;

	}

	public void setMediaVoto(int voto) {

		mediaVoto = voto;

	}

}

/*
 * Read-only record with int ids for vino, the record itself and the user, plus a title, text, an
 * integer score, a username, a long created value and an image string.
 */
package com.dalvoria.db;

public class OggettoRecensione {

	private int idVino;

	private int idRecensione;

	private String titolo;

	private String testo;

	private int score;

	private int idUser;

	private String username;

	private long created;

	private String immagine;

	/**
	 * Parameters follow the field order one to one, from idvn through img.
	 */
	public OggettoRecensione(int idvn, int idrec, String tit, String text, int sc, int us, String userName, long crea, String img) {

		idVino = idvn;

		idRecensione = idrec;

		titolo = tit;

		testo = text;

		score = sc;

		idUser = us;

		username = userName;

		created = crea;

		immagine = img;

	}

	public int getIdVIno() {

		return idVino;

	}

	public int getIdRecensione() {

		return idRecensione;

	}

	public String getTitolo() {

		return titolo;

	}

	public String getTesto() {

		return testo;

	}

	public int getScore() {

		return score;

	}

	public int getIdUser() {

		return idUser;

	}

	public String getUsername() {

		return username;

	}

	public long getCreated() {

		return created;

	}

	public String getImmagine() {

		return immagine;

	}

}

/*
 * Holds a path, a vino number and a title, all set once by the constructor and only read
 * afterwards.
 */
package com.dalvoria.db;

public class ArticoloEsplora {

	private String path;

	private int vino;

	private String titolo;

	public ArticoloEsplora(String pat, int vin, String tit) {

		path = pat;

		vino = vin;

		titolo = tit;

	}

	public String getPath() {

		return path;

	}

	public String getTitolo() {

		return titolo;

	}

	public int getVino() {

		return vino;

	}

}

/*
 * Holds a termine string with two integers, tid and vid, set once by the constructor.
 */
package com.dalvoria.db;

public class OggettoTermine {

	private String termine;

	private int tid;

	private int vid;

	public OggettoTermine(String term, int ti, int vi) {

		termine = term;

		tid = ti;

		vid = vi;

	}

	public int getTid() {

		return tid;

	}

	public int getVid() {

		return vid;

	}

	public String getTermine() {

		return termine;

	}

}

/*
 * Supplies list rows that pair each titolo string with the testo string at the same index, drawn
 * with the caller's two typefaces, one grey text colour and paddings scaled from the given width
 * and height. getCount reads only the titolo array, so testo must be at least as long or getView
 * fails on the missing index. getView fetches the inflater on first use and keeps it, reuses a
 * recycled row when one is offered, and shades odd rows light grey while even rows stay
 * transparent.
 */
package com.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvoria.dalvoria.R;

public class CaratteristicheAdapter extends BaseAdapter {

	private Activity activity;

	private int wdt;

	private int hgt;

	private LayoutInflater inflater;

	private String[] titolo, testo;

	private Typeface light, regular;

	public CaratteristicheAdapter(Activity activity, String[] titolo, String[] testo, int wdt, int hgt, Typeface regular, Typeface light) {

		this.activity = activity;

		this.titolo = titolo;

		this.testo = testo;

		this.wdt = wdt;

		this.hgt = hgt;

		this.light = light;

		this.regular = regular;

	}

	@Override
	public int getCount() {
		System.out.println("Numero " + titolo.length);
		return titolo.length;
	}

	@Override
	public String getItem(int location) {
		return titolo[location];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Fetched once, on the first row, then kept in the field for every later row.
		if (inflater == null)

			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null)

			convertView = inflater.inflate(R.layout.scheda_cella, null);

		TextView t_titolo = (TextView) convertView.findViewById(R.id.titolo);

		TextView t_testo = (TextView) convertView.findViewById(R.id.testo);

		t_titolo.setText(titolo[position]);

		t_testo.setText(testo[position]);

		// Paddings scale with the screen size through integer division: with wdt 1080 and hgt
		// 1920, the title gets left 51 and top and bottom 32, and the text gets left 9 and right
		// 51.
		t_titolo.setPadding(wdt / 21, hgt / 60, 0, hgt / 60);

		t_testo.setPadding(wdt / 120, hgt / 60, wdt / 21, hgt / 60);

		t_titolo.setTypeface(regular);

		t_titolo.setTextColor(activity.getResources().getColor(R.color.grigio_sottotitolo));

		t_testo.setTypeface(light);

		t_testo.setTextColor(activity.getResources().getColor(R.color.grigio_sottotitolo));

		// Both branches set a colour because a recycled row still carries the background of the
		// position it showed last.
		if (position % 2 == 1) {

			t_titolo.setBackgroundColor(Color.rgb(240, 240, 241));

			t_testo.setBackgroundColor(Color.rgb(240, 240, 241));

		} else {

			t_titolo.setBackgroundColor(Color.TRANSPARENT);

			t_testo.setBackgroundColor(Color.TRANSPARENT);

		}

		return convertView;

	}

}

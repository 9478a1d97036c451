/*
 * Click handler that starts SchedaSelezione from the given ListaSelezioni activity with an "id"
 * extra of -100, the same launch ListaSelezioni makes when its own "wp" extra is -100.
 */
package com.dalvoria.dalvoria;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class AperturaSchedaSelezione implements OnClickListener {
private final ListaSelezioni lista;

AperturaSchedaSelezione(ListaSelezioni lista) {
	this.lista = lista;
}

@Override
public void onClick(View arg0) {

	Intent lancia = new  Intent(lista, SchedaSelezione.class);
	lancia.putExtra("id", -100);
	lista.startActivity(lancia);
	
	}

}

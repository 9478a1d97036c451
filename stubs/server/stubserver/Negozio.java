// Replacement for the shop's web service (a stand-in, for tests and local runs): the store, filled from dati.json.
package stubserver;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

class Negozio {

	static final String FILE_DATI = "stubs/server/stubserver/dati.json";

	static class Utente {
		int uid;
		String email, password, nickname, country, tipo = "local", providerID = "", foto;
		List<Integer> profilo;
		final Set<Integer> preferiti = new LinkedHashSet<>();
		final List<JSONObject> indirizzi = new ArrayList<>();
		final List<JSONObject> ordini = new ArrayList<>();
		JSONObject checkIn;
	}

	static class Riga {
		int lineID, wid, qta;
	}

	static class Carrello {
		String ordine;
		final List<Riga> righe = new ArrayList<>();
	}

	static class Recensione {
		int rid, wid, uid, score;
		long created;
		String testo;
	}

	final JSONObject dati;
	final String timestamp;
	final Map<Integer, JSONObject> vini = new LinkedHashMap<>(), cantine = new HashMap<>(), regioni = new LinkedHashMap<>(), tipi = new LinkedHashMap<>();
	/** Selections (several wines sold as one, under their own wid and SKU), and what the cart sells: wines and selections. */
	final Map<Integer, JSONObject> selezioni = new LinkedHashMap<>(), prodotti = new HashMap<>();
	final Map<Integer, Utente> utenti = new LinkedHashMap<>();
	final Map<String, Integer> sessioni = new HashMap<>();
	final Map<Integer, Carrello> carrelli = new HashMap<>();
	final List<Recensione> recensioni = new ArrayList<>();
	/** checkout id -> {uid, order, pagato} */
	final Map<String, JSONObject> checkout = new HashMap<>();
	final Map<String, byte[]> foto = new HashMap<>();
	int prossimoUid = 101, prossimoOrdine = 1001, prossimaRiga = 1, prossimaRecensione = 1, prossimoIndirizzo = 1;
	private final SecureRandom caso = new SecureRandom();

	/**
	 * Unlike a live shop service, the whole store lives only in memory and is rebuilt from
	 * dati.json each time Server.avvia makes a new server, so users, carts, orders and reviews
	 * added during a run are lost on restart.
	 */
	Negozio() throws Exception {
		InputStream in = Negozio.class.getResourceAsStream("dati.json");
		byte[] b = in != null ? in.readAllBytes() : Files.readAllBytes(Paths.get(FILE_DATI));
		String testo = new String(b, StandardCharsets.UTF_8);
		dati = new JSONObject(testo);
		timestamp = Integer.toHexString(testo.hashCode());
		riempi(vini, dati.getJSONArray("vini"), "wid");
		riempi(cantine, dati.getJSONArray("cantine"), "pid");
		riempi(regioni, dati.getJSONArray("regioni"), "tid");
		riempi(tipi, dati.getJSONArray("tipi"), "tid");
		riempi(selezioni, dati.getJSONArray("selezioni"), "wid");
		prodotti.putAll(vini);
		prodotti.putAll(selezioni);
		JSONArray u = dati.getJSONArray("utenti");
		for (int i = 0; i < u.length(); i++) {
			JSONObject o = u.getJSONObject(i);
			nuovoUtente(o.getString("email"), o.getString("password"), o.getString("nickname"), o.getString("country"));
		}
		JSONArray r = dati.getJSONArray("recensioni");
		for (int i = 0; i < r.length(); i++) {
			JSONObject o = r.getJSONObject(i);
			aggiungiRecensione(o.getInt("wid"), 101 + o.getInt("utente"), o.getInt("score"), o.getString("text"), o.getLong("created"));
		}
	}

	private static void riempi(Map<Integer, JSONObject> m, JSONArray a, String chiave) throws Exception {
		for (int i = 0; i < a.length(); i++)
			m.put(a.getJSONObject(i).getInt(chiave), a.getJSONObject(i));
	}

	String casuale(int byteCount) {
		byte[] b = new byte[byteCount];
		caso.nextBytes(b);
		StringBuilder s = new StringBuilder();
		for (byte x : b) s.append(String.format("%02x", x));
		return s.toString();
	}

	Utente nuovoUtente(String email, String password, String nickname, String country) {
		Utente u = new Utente();
		u.uid = prossimoUid++;
		u.email = email;
		u.password = password;
		u.nickname = nickname;
		u.country = country;
		utenti.put(u.uid, u);
		return u;
	}

	Utente perEmail(String email) {
		for (Utente u : utenti.values())
			if (u.tipo.equals("local") && u.email.equalsIgnoreCase(email.trim())) return u;
		return null;
	}

	Utente perProvider(String tipo, String providerID) {
		for (Utente u : utenti.values())
			if (u.providerID.equals(providerID) && u.tipo.equals(tipo)) return u;
		return null;
	}

	/** A new session for the user: {sessionID, sessionName, token}. */
	String[] apriSessione(Utente u) {
		String[] s = {casuale(16), "SESS" + casuale(8), casuale(24)};
		sessioni.put(s[0] + "|" + s[1] + "|" + s[2], u.uid);
		return s;
	}

	/** The user a session object belongs to, or null. */
	Utente utenteSessione(JSONObject s) {
		if (s == null) return null;
		Integer uid = sessioni.get(s.optString("sessionID") + "|" + s.optString("sessionName") + "|" + s.optString("token"));
		return uid == null ? null : utenti.get(uid);
	}

	Recensione aggiungiRecensione(int wid, int uid, int score, String testo, long created) {
		Recensione r = new Recensione();
		r.rid = prossimaRecensione++;
		r.wid = wid;
		r.uid = uid;
		r.score = score;
		r.testo = testo;
		r.created = created;
		recensioni.add(r);
		return r;
	}

	Carrello carrello(Utente u) {
		Carrello c = carrelli.get(u.uid);
		if (c == null) {
			c = new Carrello();
			c.ordine = String.valueOf(prossimoOrdine++);
			carrelli.put(u.uid, c);
		}
		return c;
	}

	JSONObject vinoPerSku(String sku) throws Exception {
		for (JSONObject v : prodotti.values())
			if (v.getString("SKU").equals(sku)) return v;
		return null;
	}

	/** Type profile codes ("question:code") plus the region's landscapes ("tatto:code"). */
	Set<String> profilo(JSONObject vino) throws Exception {
		Set<String> p = new LinkedHashSet<>();
		JSONArray t = tipi.get(vino.getInt("tipo")).getJSONArray("profilo");
		for (int i = 0; i < t.length(); i++) p.add(t.getString(i));
		JSONArray l = regioni.get(vino.getInt("regione")).getJSONArray("paesaggi");
		for (int i = 0; i < l.length(); i++) p.add("tatto:" + l.getString(i));
		return p;
	}
}

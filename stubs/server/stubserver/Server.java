// Replacement for the shop's web service (a stand-in, for tests and local runs): HTTP on 127.0.0.1, port 8642 by default.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import stubserver.Negozio.Carrello;
import stubserver.Negozio.Recensione;
import stubserver.Negozio.Riga;
import stubserver.Negozio.Utente;

public class Server {

	public static final int PORTA = 8642;
	private static final String JSON = "application/json; charset=utf-8";
	private static final String[] DOMANDE = {"vista", "olfatto", "tatto", "udito", "gusto"};
	private static final byte[] PNG = png(0x800030);
	/** Colour of a wine's picture by its type, 101 to 106: red, white, rosé, sparkling, sweet, passito. */
	private static final int[] COLORI = {0x800030, 0xE8DC8C, 0xF0A0B4, 0xC0D8F0, 0xE0A030, 0x8C4A14};
	/** The pictures of those colours, built once. */
	private static final byte[][] FOTO_TIPI = java.util.Arrays.stream(COLORI).mapToObj(Server::png).toArray(byte[][]::new);

	private static Server attivo;
	private static volatile boolean pagato;

	private final ExecutorService esecutore = Executors.newCachedThreadPool();
	private final HttpServer http;
	private final Negozio negozio;
	private final String base;

	private Server(int porta) throws Exception {
		negozio = new Negozio();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), porta), 0);
		base = "http://127.0.0.1:" + http.getAddress().getPort();
		http.createContext("/", this::gestisci);
		http.setExecutor(esecutore);
		http.start();
	}

	/** Starts a fresh server (store reloaded from the data file, billing unpaid), stopping a running one. */
	public static synchronized Server avvia(int porta) throws Exception {
		ferma();
		pagato = false;
		attivo = new Server(porta);
		return attivo;
	}

	public static synchronized void ferma() {
		if (attivo != null) {
			attivo.http.stop(0);
			attivo.esecutore.shutdownNow();
			attivo = null;
		}
	}

	/** For tests only: the billing stand-in answers paid (true) or unpaid (false, the default). */
	public static void impostaPagato(boolean valore) {
		pagato = valore;
	}

	/** For tests only: the last checkIn body recorded for the user (token, deviceID, ...), or null. */
	public static synchronized JSONObject leggiCheckIn(int uid) {
		if (attivo == null) return null;
		synchronized (attivo.negozio) {
			Utente u = attivo.negozio.utenti.get(uid);
			return u == null ? null : u.checkIn;
		}
	}

	public static void main(String[] args) throws Exception {
		int porta = args.length > 0 ? Integer.parseInt(args[0]) : PORTA;
		avvia(porta);
		System.out.println("Server in ascolto su http://127.0.0.1:" + porta + "/");
	}

	private static class Risposta {
		final int codice;
		final String tipo;
		final byte[] corpo;

		Risposta(int codice, String tipo, byte[] corpo) {
			this.codice = codice;
			this.tipo = tipo;
			this.corpo = corpo;
		}
	}

	private void gestisci(HttpExchange ex) throws IOException {
		Risposta r;
		try {
			String percorso = ex.getRequestURI().getPath().replaceAll("/+", "/");
			String testo = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
			JSONObject corpo = testo.startsWith("{") ? new JSONObject(testo) : new JSONObject();
			synchronized (negozio) {
				r = instrada(percorso, corpo);
			}
		} catch (Exception e) {
			r = new Risposta(500, JSON, ("{\"isError\":true,\"message\":" + JSONObject.quote(e.toString()) + "}").getBytes(StandardCharsets.UTF_8));
		}
		ex.getResponseHeaders().set("Content-Type", r.tipo);
		ex.getResponseHeaders().set("Cache-Control", "no-store");
		ex.sendResponseHeaders(r.codice, r.corpo.length == 0 ? -1 : r.corpo.length);
		ex.getResponseBody().write(r.corpo);
		ex.close();
	}

	private Risposta instrada(String p, JSONObject c) throws Exception {
		String[] s = p.substring(1).split("/");
		if (p.equals("/baseurl.htm")) return testo(base + "/blog");
		if (p.equals("/dalvoria/realm/1.0.3/timestamp.txt")) return testo(negozio.timestamp);
		if (p.equals("/wineimgp/getGalleryPhoto.aspx") || s[0].equals("img")) {
			byte[] foto = negozio.foto.get(p);
			JSONObject vino = s.length == 3 && s[1].equals("vini") ? negozio.vini.get(intero(s[2])) : null;
			// A wine's picture is not a photo but a generated solid-colour PNG chosen by its type,
			// and an image path with no uploaded picture gets one fixed PNG, so no image request
			// ever answers 404.
			if (vino != null) return new Risposta(200, "image/png", FOTO_TIPI[vino.getInt("tipo") - 101]);
			return foto != null ? new Risposta(200, "image/jpeg", foto) : new Risposta(200, "image/png", PNG);
		}
		if (s[0].equals("blog") && s.length > 2) return pagina(s[1], p.substring(7 + s[1].length()));
		if (s[0].equals("checkout") && s.length == 2) return paginaCheckout(s[1]);
		if (!s[0].equals("wsp") || s.length < 3) return new Risposta(404, JSON, esito(true, "Indirizzo sconosciuto: " + p).toString().getBytes(StandardCharsets.UTF_8));
		switch (s[1] + "/" + s[2]) {
			case "WineService.svc/getWineList": return json(catalogo(arg(s, 3)));
			case "WineService.svc/getproducerlist": return json(cantine(arg(s, 3)));
			case "WineService.svc/getTerms": return json(termini());
			case "WineService.svc/getRegions": return json(regioni());
			case "WineService.svc/getWishList": return json(wishlist(intero(arg(s, 3))));
			case "WineService.svc/setWishListItem": return json(preferito(c));
			case "WineService.svc/getReviews": return json(recensioni(intero(arg(s, 3)), intero(arg(s, 4)), intero(arg(s, 6))));
			case "WineService.svc/addReview": return json(nuovaRecensione(c));
			case "WineService.svc/deleteReview": return json(eliminaRecensione(c));
			case "WineService.svc/getDiscountedWines": return json(scontati());
			case "WineService.svc/getSimilarWineList": return json(simili(intero(arg(s, 3))));
			case "WineService.svc/getExploreArticles": return json(articoli(arg(s, 3).equalsIgnoreCase("it") ? "it" : "en"));
			case "WineService.svc/getWineProfile": return json(wineProfile(c));
			case "WineService.svc/writeWineProfile": return json(salvaWineProfile(c));
			case "UserService.svc/getCountries": return json(new JSONObject().put("countries", negozio.dati.getJSONArray("paesi")));
			case "UserService.svc/login": return json(login(c));
			case "UserService.svc/changePicture": return json(c.has("fileContent") ? cambiaFoto(c) : registrazione(c));
			case "UserService.svc/requestNewPassword": return json(nuovaPassword(c));
			case "UserService.svc/setDefaultCountry": return json(cambiaPaese(c));
			case "UserService.svc/getAddresses": return json(indirizzi(c));
			case "UserService.svc/addAddress": return json(salvaIndirizzo(c));
			case "UserService.svc/getOrders": return json(ordini(c));
			case "UserService.svc/autoLogin": return json(autoLogin(c));
			case "UserService.svc/checkIn": return json(checkIn(c));
			case "CartService.svc/getCart": return json(leggiCarrello(c));
			case "CartService.svc/addToCart": return json(aggiungi(c));
			case "CartService.svc/changeCart": return json(modificaRiga(c, false));
			case "CartService.svc/deleteFromCart": return json(modificaRiga(c, true));
			case "CartService.svc/deleteOrder": return json(eliminaOrdine(c));
			default: return new Risposta(404, JSON, esito(true, "Operazione sconosciuta: " + p).toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	// ---------------------------------------------------------------- catalogue

	private JSONObject catalogo(String lingua) throws Exception {
		boolean it = lingua.equalsIgnoreCase("it");
		JSONArray a = new JSONArray();
		for (JSONObject v : negozio.vini.values()) {
			JSONObject reg = negozio.regioni.get(v.getInt("regione")), tipo = negozio.tipi.get(v.getInt("tipo"));
			String azienda = negozio.cantine.get(v.getInt("pid")).getString("title");
			JSONObject o = new JSONObject();
			o.put("wid", v.getInt("wid"));
			o.put("title", v.getString("title"));
			o.put("Quantità", v.getInt("Quantità"));
			o.put("Azienda", String.valueOf(v.getInt("pid")));
			o.put("Prezzo unitario", String.valueOf(v.getInt("prezzo")));
			o.put("Country Value", it ? "Italia" : "Italy");
			o.put("Country", "IT");
			o.put("Region Value", it ? reg.getString("nome") : reg.getString("name_EN"));
			o.put("Region", String.valueOf(reg.getInt("tid")));
			o.put("Category Value", String.valueOf(tipo.getInt("tid")));
			o.put("Category", tipo.getString(it ? "name_IT" : "name_EN"));
			o.put("slug", (v.getString("title") + " " + v.getString("Year")).toLowerCase().replaceAll("[^a-z0-9]+", "-"));
			o.put("Prezzo scontato", v.getBoolean("Prezzo scontato"));
			o.put("baseContentPath", base + "/img/vini/" + v.getInt("wid"));
			o.put("SKU", v.getString("SKU"));
			o.put("Year", v.getString("Year"));
			o.put("producer", new JSONObject().put("title", azienda));
			o.put("text_IT", v.getString("text_IT"));
			o.put("text_EN", v.getString("text_EN"));
			o.put("GeoXRegion", String.valueOf(reg.getDouble("x")));
			o.put("GeoYRegion", String.valueOf(reg.getDouble("y")));
			o.put("Denominations Names", v.getJSONArray("Denominations Names"));
			o.put("Wine Type Value", String.valueOf(tipo.getInt("tid")));
			o.put("Pairing Values", v.getJSONArray("abbinamenti"));
			o.put("Aroma Values", v.getJSONArray("aromi"));
			a.put(o);
		}
		for (JSONObject v : negozio.selezioni.values())
			a.put(new JSONObject().put("wid", v.getInt("wid")).put("title", v.getString("title")).put("Quantità", v.getInt("Quantità"))
					.put("Prezzo unitario", String.valueOf(v.getInt("prezzo"))).put("Category Value", String.valueOf(v.getInt("categoria")))
					.put("Prezzo scontato", false).put("baseContentPath", base + "/img/vini/" + v.getInt("wid")).put("SKU", v.getString("SKU"))
					.put("text_IT", v.getString("text_IT")).put("text_EN", v.getString("text_EN")).put("Bundle Wines", v.getJSONArray("vini")));
		return new JSONObject().put("assets", a);
	}

	private JSONObject cantine(String lingua) throws Exception {
		boolean it = lingua.equalsIgnoreCase("it");
		JSONArray a = new JSONArray();
		for (JSONObject k : negozio.cantine.values()) {
			int pid = k.getInt("pid");
			JSONObject reg = negozio.regioni.get(k.getInt("regione"));
			JSONObject o = new JSONObject().put("pid", pid).put("title", k.getString("title")).put("text", k.getString(it ? "it" : "en"))
					.put("region", it ? reg.getString("nome") : reg.getString("name_EN")).put("region_code", reg.getInt("tid"))
					.put("logo_name", "cantina-" + pid + ".png")
					.put("address_administrative_area", k.getString("provincia")).put("address_country", "IT")
					.put("address_dependent_locality", "").put("address_first_name", "").put("address_last_name", "")
					.put("address_locality", k.getString("localita")).put("address_organisation_name", k.getString("title"))
					.put("address_postal_code", k.getString("cap")).put("address_thoroughfare", k.getString("via"))
					.put("producer_gallery_url", new JSONArray().put("cantina-" + pid + "-1.jpg").put("cantina-" + pid + "-2.jpg"));
			a.put(o);
		}
		return new JSONObject().put("imgBasePath", base + "/wineimgp/").put("producer", a);
	}

	/** vid 5 wine types, vid 20 pairings, vid 30 aromas, vid 25 regions (Italian names in both languages: the app looks regions up by them), vid 10 vintages (tid = year). */
	private JSONObject termini() throws Exception {
		JSONArray a = new JSONArray();
		for (JSONObject t : negozio.tipi.values()) a.put(termine(t.getInt("tid"), 5, t.getString("name_IT"), t.getString("name_EN")));
		vocabolario(a, "abbinamenti", 20);
		vocabolario(a, "aromi", 30);
		for (JSONObject r : negozio.regioni.values()) a.put(termine(r.getInt("tid"), 25, r.getString("nome"), r.getString("nome")));
		Set<String> anni = new TreeSet<>();
		for (JSONObject v : negozio.vini.values()) anni.add(v.getString("Year"));
		for (String anno : anni) a.put(termine(Integer.parseInt(anno), 10, anno, anno));
		return new JSONObject().put("terms", a);
	}

	/** The terms of a list in dati.json (tid, name_IT, name_EN) under the vid. */
	private void vocabolario(JSONArray a, String elenco, int vid) throws Exception {
		JSONArray l = negozio.dati.getJSONArray(elenco);
		for (int i = 0; i < l.length(); i++)
			a.put(termine(l.getJSONObject(i).getInt("tid"), vid, l.getJSONObject(i).getString("name_IT"), l.getJSONObject(i).getString("name_EN")));
	}

	private static JSONObject termine(int tid, int vid, String it, String en) throws Exception {
		return new JSONObject().put("tid", tid).put("vid", vid).put("name_IT", it).put("name_EN", en);
	}

	private JSONObject regioni() throws Exception {
		JSONArray a = new JSONArray();
		for (JSONObject r : negozio.regioni.values())
			a.put(new JSONObject().put("tid", r.getInt("tid")).put("description_IT", r.getString("it")).put("description_EN", r.getString("en"))
					.put("name_IT", r.getString("nome")).put("name_EN", r.getString("name_EN")));
		return new JSONObject().put("terms", a);
	}

	private JSONObject scontati() throws Exception {
		JSONArray a = new JSONArray();
		for (JSONObject v : negozio.vini.values())
			if (v.getBoolean("Prezzo scontato")) a.put(new JSONObject().put("wid", v.getInt("wid")));
		return new JSONObject().put("discounted", a);
	}

	/** Up to 4 others, best first: for a wine, the other wines scoring 2 or more (same type +2, same region +1, price within 30% +1); for a selection, the other selections, scored by the wines they share. */
	private JSONObject simili(int wid) throws Exception {
		List<int[]> punti = new ArrayList<>();
		JSONObject v = negozio.vini.get(wid), sel = negozio.selezioni.get(wid);
		if (v != null)
			for (JSONObject w : negozio.vini.values()) {
				if (w == v) continue;
				int p = (w.getInt("tipo") == v.getInt("tipo") ? 2 : 0) + (w.getInt("regione") == v.getInt("regione") ? 1 : 0)
						+ (Math.abs(w.getInt("prezzo") - v.getInt("prezzo")) * 10 <= v.getInt("prezzo") * 3 ? 1 : 0);
				if (p >= 2) punti.add(new int[]{w.getInt("wid"), p});
			}
		if (sel != null) {
			Set<Integer> vini = new HashSet<>();
			for (int i = 0; i < sel.getJSONArray("vini").length(); i++) vini.add(sel.getJSONArray("vini").getInt(i));
			for (JSONObject w : negozio.selezioni.values()) {
				if (w == sel) continue;
				int p = 0;
				for (int i = 0; i < w.getJSONArray("vini").length(); i++) if (vini.contains(w.getJSONArray("vini").getInt(i))) p++;
				punti.add(new int[]{w.getInt("wid"), p});
			}
		}
		punti.sort((x, y) -> x[1] != y[1] ? y[1] - x[1] : x[0] - y[0]);
		JSONArray a = new JSONArray();
		for (int i = 0; i < Math.min(4, punti.size()); i++) a.put(new JSONObject().put("wid", punti.get(i)[0]));
		return new JSONObject().put("similar", a);
	}

	private JSONObject articoli(String lingua) throws Exception {
		JSONArray a = new JSONArray(), art = negozio.dati.getJSONArray("articoli");
		for (int i = 0; i < art.length(); i++) {
			JSONObject o = art.getJSONObject(i);
			if (o.getString("lingua").equals(lingua))
				a.put(new JSONObject().put("path", o.getString("path")).put("title", o.getString("title")).put("wid", o.getInt("wid")));
		}
		return new JSONObject().put("articles", a);
	}

	/** Article and Expo pages under the blog base: text, a dalvoria://wine/ link if the page names a wine (articles only: only the blog screen opens such links), links to sub-pages; node/<wid> is a wine's or a selection's page (the card's Share link). */
	private Risposta pagina(String lingua, String path) throws Exception {
		int id = path.startsWith("node/") ? intero(path.substring(5)) : 0;
		JSONObject nodo = negozio.vini.get(id), sel = negozio.selezioni.get(id);
		String testo = lingua.equals("it") ? "text_IT" : "text_EN";
		if (nodo != null)
			return html(200, nodo.getString("title"), "<p>" + negozio.cantine.get(nodo.getInt("pid")).getString("title") + ", " + nodo.getString("Year") + "</p><p>"
					+ nodo.getString(testo) + "</p>");
		if (sel != null) {
			StringBuilder h = new StringBuilder("<p>" + sel.getString(testo) + "</p><ul>");
			for (int i = 0; i < sel.getJSONArray("vini").length(); i++) h.append("<li>").append(negozio.vini.get(sel.getJSONArray("vini").getInt(i)).getString("title")).append("</li>");
			return html(200, sel.getString("title"), h.append("</ul>").toString());
		}
		for (String elenco : new String[]{"articoli", "pagine"}) {
			JSONArray a = negozio.dati.getJSONArray(elenco);
			for (int i = 0; i < a.length(); i++) {
				JSONObject o = a.getJSONObject(i);
				if (!o.getString("lingua").equals(lingua) || !o.getString("path").equals(path)) continue;
				StringBuilder h = new StringBuilder("<p>" + o.getString("testo") + "</p>");
				JSONObject vino = negozio.vini.get(o.optInt("wid"));
				if (vino != null) h.append("<p><a href=\"dalvoria://wine/").append(vino.getInt("wid")).append("\">").append(vino.getString("title")).append("</a></p>");
				for (int j = 0; j < a.length(); j++) {
					JSONObject f = a.getJSONObject(j);
					if (f.getString("lingua").equals(lingua) && f.getString("path").startsWith(path + "/"))
						h.append("<p><a href=\"").append(base).append("/blog/").append(lingua).append('/').append(f.getString("path")).append("\">")
								.append(f.getString("title")).append("</a></p>");
				}
				return html(200, o.getString("title"), h.toString());
			}
		}
		return html(404, "Pagina non trovata", "<p>" + path + "</p>");
	}

	// ---------------------------------------------------------------- wishlist, reviews, wine profile

	private JSONObject wishlist(int uid) throws Exception {
		JSONArray a = new JSONArray();
		Utente u = negozio.utenti.get(uid);
		if (u != null) for (int wid : u.preferiti) a.put(new JSONObject().put("wid", wid));
		return new JSONObject().put("wishlist", a);
	}

	private JSONObject preferito(JSONObject c) throws Exception {
		Utente u = negozio.utenti.get(intero(c.opt("uid")));
		int wid = intero(c.opt("wid"));
		if (u == null) return esito(true, "Utente sconosciuto");
		if (!negozio.vini.containsKey(wid)) return esito(true, "Vino sconosciuto");
		String azione = stringa(c, "action");
		if (azione.equals("flag")) u.preferiti.add(wid);
		else if (azione.equals("unflag")) u.preferiti.remove(wid);
		else return esito(true, "Azione sconosciuta");
		return esito(false, "");
	}

	/** wid and uid 0 mean "any"; with both 0 it is the newest reviews, 10 from the 1-based offset. */
	private JSONObject recensioni(int wid, int uid, int offset) throws Exception {
		List<Recensione> l = new ArrayList<>();
		for (Recensione r : negozio.recensioni)
			if ((wid == 0 || r.wid == wid) && (uid == 0 || r.uid == uid)) l.add(r);
		l.sort((x, y) -> x.created != y.created ? Long.compare(y.created, x.created) : y.rid - x.rid);
		if (wid == 0 && uid == 0) {
			int da = Math.min(Math.max(offset, 1) - 1, l.size());
			l = l.subList(da, Math.min(da + 10, l.size()));
		}
		JSONArray a = new JSONArray();
		for (Recensione r : l) {
			Utente u = negozio.utenti.get(r.uid);
			a.put(new JSONObject().put("wine_reference", r.wid).put("rid", r.rid).put("title", negozio.vini.get(r.wid).getString("title"))
					.put("text", r.testo).put("user_name", u.nickname).put("score", r.score).put("created", r.created)
					.put("user_id", r.uid).put("user_picture", foto(u)));
		}
		return new JSONObject().put("reviews", a);
	}

	private JSONObject nuovaRecensione(JSONObject c) throws Exception {
		int wid = intero(c.opt("wine_reference")), uid = intero(c.opt("user_id")), voto = intero(c.opt("score"));
		if (!negozio.utenti.containsKey(uid)) return esito(true, "Utente sconosciuto");
		if (!negozio.vini.containsKey(wid)) return esito(true, "Vino sconosciuto");
		if (voto < 1 || voto > 5) return esito(true, "Il voto deve essere tra 1 e 5");
		negozio.aggiungiRecensione(wid, uid, voto, stringa(c, "text"), System.currentTimeMillis() / 1000);
		return esito(false, "");
	}

	private JSONObject eliminaRecensione(JSONObject c) throws Exception {
		int rid = intero(c.opt("rid"));
		for (Recensione r : negozio.recensioni) {
			if (r.rid != rid) continue;
			if (r.uid != intero(c.opt("userID"))) return esito(true, "Puoi eliminare solo le tue recensioni");
			negozio.recensioni.remove(r);
			return esito(false, "");
		}
		return esito(true, "Recensione non trovata");
	}

	/** Each wine scores one point per chosen code found in its type's profile or its region's landscapes; best 6. */
	private JSONObject wineProfile(JSONObject c) throws Exception {
		Set<String> scelte = new HashSet<>();
		for (String d : DOMANDE) {
			JSONArray a = c.optJSONArray(d);
			for (int i = 0; a != null && i < a.length(); i++)
				if (a.opt(i) instanceof String && !a.getString(i).isEmpty()) scelte.add(d + ":" + a.getString(i));
		}
		if (scelte.isEmpty()) return new JSONObject().put("error", new JSONObject().put("isError", true).put("message", "Nessuna risposta"));
		List<int[]> punti = new ArrayList<>();
		for (JSONObject v : negozio.vini.values()) {
			Set<String> p = negozio.profilo(v);
			p.retainAll(scelte);
			if (!p.isEmpty()) punti.add(new int[]{v.getInt("wid"), p.size()});
		}
		punti.sort((x, y) -> x[1] != y[1] ? y[1] - x[1] : x[0] - y[0]);
		JSONArray l = new JSONArray();
		for (int i = 0; i < Math.min(6, punti.size()); i++) l.put(punti.get(i)[0]);
		return new JSONObject().put("error", new JSONObject().put("isError", false).put("message", "")).put("wineList", l);
	}

	private JSONObject salvaWineProfile(JSONObject c) throws Exception {
		Utente u = utente(c);
		if (u == null) return esito(true, "Sessione non valida");
		List<Integer> l = new ArrayList<>();
		JSONArray a = c.optJSONArray("wineList");
		for (int i = 0; a != null && i < a.length(); i++)
			if (negozio.vini.containsKey(intero(a.opt(i)))) l.add(intero(a.opt(i)));
		u.profilo = l;
		return esito(false, "");
	}

	// ---------------------------------------------------------------- users

	private JSONObject login(JSONObject c) throws Exception {
		String tipo = stringa(c, "type").isEmpty() ? "local" : stringa(c, "type");
		Utente u;
		if (c.has("password")) {
			u = negozio.perEmail(stringa(c, "email"));
			if (u == null || !u.password.equals(stringa(c, "password"))) return erroreLogin("E-mail o password errati");
		} else {
			String id = stringa(c, "providerID"), email = stringa(c, "email");
			if (tipo.equals("local") || id.isEmpty() || stringa(c, "accessToken").isEmpty()) return erroreLogin("Accesso social non valido");
			u = negozio.perProvider(tipo, id);
			if (u == null) {
				u = negozio.nuovoUtente(email, null, email.contains("@") ? email.substring(0, email.indexOf('@')) : "", stringa(c, "country").isEmpty() ? "IT" : stringa(c, "country"));
				u.tipo = tipo;
				u.providerID = id;
				if (u.nickname.isEmpty()) u.nickname = "Utente " + u.uid;
			}
		}
		String[] s = negozio.apriSessione(u);
		JSONObject utente = new JSONObject().put("nickname", u.nickname).put("type", u.tipo).put("picture", foto(u)).put("providerID", u.providerID)
				.put("uid", String.valueOf(u.uid)).put("email", u.email).put("country", u.country)
				.put("wineProfile", u.profilo == null ? JSONObject.NULL : new JSONArray(u.profilo));
		return new JSONObject().put("error", "")
				.put("session", new JSONObject().put("sessionID", s[0]).put("sessionName", s[1]).put("token", s[2]).put("user", utente));
	}

	/** No "session": that is how the app tells a failed login. */
	private static JSONObject erroreLogin(String messaggio) throws Exception {
		return new JSONObject().put("error", messaggio).put("isError", true).put("message", messaggio);
	}

	/** Registration arrives at changePicture too; "" means registered. */
	private JSONObject registrazione(JSONObject c) throws Exception {
		String email = stringa(c, "email").trim(), nome = stringa(c, "name").trim();
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return new JSONObject().put("message", "Indirizzo e-mail non valido");
		if (stringa(c, "password").isEmpty()) return new JSONObject().put("message", "Password mancante");
		if (negozio.perEmail(email) != null) return new JSONObject().put("message", "Indirizzo e-mail già registrato");
		negozio.nuovoUtente(email, stringa(c, "password"), nome.contains("@") ? nome.substring(0, nome.indexOf('@')) : nome,
				stringa(c, "country").isEmpty() ? "IT" : stringa(c, "country"));
		return new JSONObject().put("message", "");
	}

	private JSONObject cambiaFoto(JSONObject c) throws Exception {
		Utente u = utente(c);
		if (u == null) return esito(true, "Sessione non valida");
		byte[] b;
		try {
			b = Base64.getMimeDecoder().decode(stringa(c, "fileContent"));
		} catch (IllegalArgumentException e) {
			return esito(true, "Immagine non valida");
		}
		String p = "/img/utenti/" + u.uid + "-" + negozio.casuale(4) + ".jpg";
		negozio.foto.put(p, b);
		u.foto = base + p;
		return new JSONObject().put("url", u.foto);
	}

	/**
	 * No mail is sent and the stored password never changes; the reply only says whether a local
	 * user with that e-mail exists.
	 */
	private JSONObject nuovaPassword(JSONObject c) throws Exception {
		if (negozio.perEmail(stringa(c, "email")) == null) return esito(true, "Nessun utente registrato con questo indirizzo e-mail");
		return esito(false, "");
	}

	private JSONObject cambiaPaese(JSONObject c) throws Exception {
		Utente u = utente(c);
		if (u == null) return esito(true, "Sessione non valida");
		JSONArray paesi = negozio.dati.getJSONArray("paesi");
		for (int i = 0; i < paesi.length(); i++)
			if (paesi.getJSONObject(i).getString("id").equals(stringa(c, "countryCode"))) {
				u.country = stringa(c, "countryCode");
				return esito(false, "");
			}
		return esito(true, "Paese sconosciuto");
	}

	private JSONObject checkIn(JSONObject c) throws Exception {
		Utente u = negozio.utenti.get(intero(c.opt("userID")));
		if (u == null) return esito(true, "Utente sconosciuto");
		u.checkIn = c;
		return esito(false, "");
	}

	// ---------------------------------------------------------------- addresses and orders

	private JSONObject indirizzi(JSONObject c) throws Exception {
		Utente u = utente(c);
		if (u == null) return esito(true, "Sessione non valida");
		return new JSONObject().put("shipping", new JSONArray(u.indirizzi));
	}

	/** Add, or modify when addressID is given; a user keeps one billing address. */
	private JSONObject salvaIndirizzo(JSONObject c) throws Exception {
		Utente u = utente(c);
		if (u == null) return esito(true, "Sessione non valida");
		String tipo = stringa(c, "type");
		if (!tipo.equals("billing") && !tipo.equals("shipping")) return esito(true, "Tipo di indirizzo sconosciuto");
		for (String k : new String[]{"first_name", "last_name", "thoroughfare", "postal_code", "locality", "country"})
			if (stringa(c, k).trim().isEmpty()) return esito(true, "Campo obbligatorio mancante: " + k);
		JSONObject ind = null;
		for (JSONObject o : u.indirizzi)
			if (o.getString("type").equals(tipo) && (c.has("addressID") ? o.getInt("addressID") == intero(c.opt("addressID")) : tipo.equals("billing"))) ind = o;
		if (ind == null && c.has("addressID")) return esito(true, "Indirizzo non trovato");
		if (ind == null) u.indirizzi.add(ind = new JSONObject().put("addressID", negozio.prossimoIndirizzo++).put("type", tipo));
		for (String k : new String[]{"company", "p_iva", "first_name", "last_name", "thoroughfare", "postal_code", "locality", "administrative_area", "country"})
			ind.put(k, stringa(c, k));
		ind.put("name_line", (stringa(c, "first_name") + " " + stringa(c, "last_name")).trim());
		boolean predefinito = tipo.equals("billing") || intero(c.opt("defaultA")) == 1;
		if (predefinito) for (JSONObject o : u.indirizzi) if (o.getString("type").equals(tipo)) o.put("defaultA", false);
		ind.put("defaultA", predefinito);
		return esito(false, "");
	}

	private JSONObject ordini(JSONObject c) throws Exception {
		Utente u = utente(c);
		if (u == null) return esito(true, "Sessione non valida");
		return new JSONObject().put("orders", new JSONArray(u.ordini));
	}

	/** Checkout page address; if the billing stand-in is set to paid, the cart becomes an order now. */
	private JSONObject autoLogin(JSONObject c) throws Exception {
		Utente u = utente(c);
		if (u == null) return esito(true, "Sessione non valida");
		Carrello k = negozio.carrelli.get(u.uid);
		if (k == null || k.righe.isEmpty()) return esito(true, "Il carrello è vuoto");
		if (!stringa(c, "orderID").isEmpty() && !stringa(c, "orderID").equals(k.ordine)) return esito(true, "Ordine non trovato");
		int[] t = totali(k);
		// No payment ever happens: when pagato is set, the cart becomes a paid order and is
		// dropped at the moment the checkout address is made, and when it is not set, the page
		// only says the order stays unpaid.
		String id = negozio.casuale(12);
		negozio.checkout.put(id, new JSONObject().put("order", k.ordine).put("amountFormatted", euro(t[0] + t[1])).put("pagato", pagato));
		if (pagato) {
			u.ordini.add(0, ordine(u, k, t));
			negozio.carrelli.remove(u.uid);
		}
		return new JSONObject().put("autologinurl", base + "/checkout/" + id);
	}

	/** The billing stand-in: no payment can be made here. */
	private Risposta paginaCheckout(String id) throws Exception {
		JSONObject co = negozio.checkout.get(id);
		if (co == null) return html(404, "Pagamento", "<p>Pagamento sconosciuto.</p>");
		String ordine = "<p>Ordine " + co.getString("order") + ", totale " + co.getString("amountFormatted") + ".</p>";
		return html(200, "Pagamento", ordine + (co.getBoolean("pagato") ? "<p>Stato: pagato.</p>"
				: "<p>Il pagamento non è possibile qui: l'ordine resta non pagato.</p>"));
	}

	private JSONObject ordine(Utente u, Carrello k, int[] t) throws Exception {
		JSONObject fatt = null, sped = null;
		for (JSONObject o : u.indirizzi) {
			if (o.getString("type").equals("billing")) fatt = o;
			else if (sped == null || o.getBoolean("defaultA")) sped = o;
		}
		JSONArray righe = new JSONArray();
		for (Riga r : k.righe) {
			JSONObject v = negozio.prodotti.get(r.wid);
			righe.put(new JSONObject().put("amountFormatted", euro(v.getInt("prezzo") * r.qta)).put("qta", String.valueOf(r.qta))
					.put("sku", v.getString("SKU")).put("title", v.getString("title")));
		}
		return new JSONObject().put("order", k.ordine).put("last_cart_refresh", System.currentTimeMillis() / 1000).put("status", "Pagato")
				.put("amountFormatted", euro(t[0] + t[1])).put("payment_method", "Carta di credito")
				.put("billing_address", indirizzo(fatt, "company", "p_iva", "name_line", "thoroughfare", "postal_code", "locality", "administrative_area", "country"))
				.put("shipping_address", indirizzo(sped != null ? sped : fatt, "name_line", "thoroughfare", "postal_code", "locality", "administrative_area", "country"))
				.put("items", righe)
				.put("priceComponents", new JSONArray().put(new JSONObject().put("amount", t[0]).put("name", "base_price"))
						.put(new JSONObject().put("amount", t[1]).put("name", "shipping")));
	}

	private static JSONObject indirizzo(JSONObject da, String... campi) throws Exception {
		JSONObject o = new JSONObject();
		for (String k : campi) o.put(k, da == null ? "" : da.optString(k));
		return o;
	}

	// ---------------------------------------------------------------- cart

	/** {goods, shipping} in cents. */
	private int[] totali(Carrello k) throws Exception {
		int merce = 0;
		for (Riga r : k.righe) merce += negozio.prodotti.get(r.wid).getInt("prezzo") * r.qta;
		JSONObject sp = negozio.dati.getJSONObject("spedizione");
		return new int[]{merce, merce == 0 || merce >= sp.getInt("gratisDa") ? 0 : sp.getInt("costo")};
	}

	private JSONObject leggiCarrello(JSONObject c) throws Exception {
		Utente u = negozio.utenteSessione(c);
		if (u == null) return erroreCarrello("Sessione non valida").put("amountFormatted", "").put("items", new JSONArray());
		Carrello k = negozio.carrello(u);
		int[] t = totali(k);
		JSONArray a = new JSONArray();
		for (Riga r : k.righe) {
			JSONObject v = negozio.prodotti.get(r.wid);
			a.put(riga(v.getInt("prezzo") * r.qta, r.lineID, String.valueOf(r.qta), v.getString("SKU"), v.getString("title")));
		}
		if (t[0] > 0) a.put(riga(t[1], 0, "1", "", "Shipping"));
		return erroreCarrello("").put("order", k.ordine).put("amountFormatted", euro(t[0] + t[1])).put("items", a);
	}

	private static JSONObject riga(int importo, int lineID, String qta, String sku, String titolo) throws Exception {
		return new JSONObject().put("amount", importo).put("lineID", lineID).put("amountFormatted", euro(importo)).put("currencyCode", "EUR")
				.put("qta", qta).put("sku", sku).put("title", titolo);
	}

	/** getCart/addToCart envelope: error nested, "" means no error. */
	private static JSONObject erroreCarrello(String messaggio) throws Exception {
		return new JSONObject().put("error", new JSONObject().put("isError", !messaggio.isEmpty()).put("message", messaggio)).put("order", "");
	}

	private JSONObject aggiungi(JSONObject c) throws Exception {
		Utente u = utente(c);
		if (u == null) return erroreCarrello("Sessione non valida");
		JSONObject v = negozio.vinoPerSku(stringa(c, "sku"));
		int qta = intero(c.opt("qta"));
		if (v == null) return erroreCarrello("Prodotto sconosciuto");
		if (qta < 1) return erroreCarrello("Quantità non valida");
		Carrello k = negozio.carrello(u);
		Riga r = null;
		for (Riga x : k.righe) if (x.wid == v.getInt("wid")) r = x;
		if ((r == null ? 0 : r.qta) + qta > v.getInt("Quantità")) return erroreCarrello("Disponibilità insufficiente");
		if (r == null) {
			k.righe.add(r = new Riga());
			r.lineID = negozio.prossimaRiga++;
			r.wid = v.getInt("wid");
		}
		r.qta += qta;
		return erroreCarrello("").put("order", k.ordine);
	}

	/** changeCart (qta 0 or less removes the line) and deleteFromCart. */
	private JSONObject modificaRiga(JSONObject c, boolean elimina) throws Exception {
		Utente u = utente(c);
		if (u == null) return esito(true, "Sessione non valida");
		Carrello k = negozio.carrelli.get(u.uid);
		if (k == null || (!stringa(c, "orderID").isEmpty() && !stringa(c, "orderID").equals(k.ordine))) return esito(true, "Ordine non trovato");
		for (Riga r : k.righe) {
			if (r.lineID != intero(c.opt("lineID"))) continue;
			int qta = intero(c.opt("qta"));
			if (elimina || qta <= 0) k.righe.remove(r);
			else if (qta > negozio.prodotti.get(r.wid).getInt("Quantità")) return esito(true, "Disponibilità insufficiente");
			else r.qta = qta;
			return esito(false, "");
		}
		return esito(true, "Riga non trovata");
	}

	private JSONObject eliminaOrdine(JSONObject c) throws Exception {
		Utente u = utente(c);
		if (u == null) return esito(true, "Sessione non valida");
		Carrello k = negozio.carrelli.get(u.uid);
		if (k == null || !k.ordine.equals(stringa(c, "orderID"))) return esito(true, "Ordine non trovato");
		negozio.carrelli.remove(u.uid);
		return esito(false, "");
	}

	// ---------------------------------------------------------------- helpers

	/** The session's user, if userID/uid (when sent) name the same user. */
	private Utente utente(JSONObject c) {
		Utente u = negozio.utenteSessione(c.optJSONObject("session"));
		return u != null && (!c.has("userID") || intero(c.opt("userID")) == u.uid) && (!c.has("uid") || intero(c.opt("uid")) == u.uid) ? u : null;
	}

	private String foto(Utente u) {
		return u.foto != null ? u.foto : base + "/img/utenti/anonimo.png";
	}

	private static String arg(String[] s, int i) {
		return i < s.length ? s[i] : "";
	}

	/** A JSON number or numeric text; anything else (the text "null" too) is 0. */
	private static int intero(Object v) {
		if (v instanceof Number) return ((Number) v).intValue();
		try {
			return Integer.parseInt(String.valueOf(v).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String stringa(JSONObject o, String k) {
		Object v = o.opt(k);
		return v == null || v == JSONObject.NULL ? "" : v.toString();
	}

	static String euro(int centesimi) {
		return String.format(Locale.ITALY, "€ %,d,%02d", centesimi / 100, centesimi % 100);
	}

	private static JSONObject esito(boolean errore, String messaggio) throws Exception {
		return new JSONObject().put("isError", errore).put("message", messaggio);
	}

	private static Risposta json(JSONObject o) {
		return new Risposta(200, JSON, o.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static Risposta testo(String s) {
		return new Risposta(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
	}

	private static Risposta html(int codice, String titolo, String corpo) {
		String h = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + titolo + "</title></head><body><h1>" + titolo + "</h1>" + corpo + "</body></html>";
		return new Risposta(codice, "text/html; charset=utf-8", h.getBytes(StandardCharsets.UTF_8));
	}

	/** A 64x64 PNG of one solid colour (0xRRGGBB). */
	private static byte[] png(int colore) {
		int lato = 64, riga = 1 + lato * 3;
		byte[] pixel = new byte[lato * riga];
		for (int y = 0; y < lato; y++)
			for (int x = 0; x < lato; x++) {
				pixel[y * riga + 1 + x * 3] = (byte) (colore >> 16);
				pixel[y * riga + 2 + x * 3] = (byte) (colore >> 8);
				pixel[y * riga + 3 + x * 3] = (byte) colore;
			}
		ByteArrayOutputStream z = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
		try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
			d.write(pixel);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		out.writeBytes(new byte[]{(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
		blocco(out, "IHDR", ByteBuffer.allocate(13).putInt(lato).putInt(lato).put((byte) 8).put((byte) 2).array());
		blocco(out, "IDAT", z.toByteArray());
		blocco(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void blocco(ByteArrayOutputStream out, String tipo, byte[] dati) {
		byte[] t = tipo.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(dati);
		out.writeBytes(ByteBuffer.allocate(4).putInt(dati.length).array());
		out.writeBytes(t);
		out.writeBytes(dati);
		out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}

/*
 * Keeps the app's local SQLite store of wines, wineries, terms, reviews, regions, cart lines,
 * orders and addresses, on top of SQLiteOpenHelper. Catalogue data for wines, wineries and terms
 * is written into three staging tables by addVino, addCantina and addTermine. aggiornaTabelle then
 * empties the matching main tables and copies the staged rows across, and every read of that data
 * queries the main tables only. The other tables are written and read directly, with no staging
 * step. Apart from the lifecycle callbacks, each method takes the helper's shared connection from
 * getWritableDatabase, and the readers build their SQL text by concatenation and map cursor rows
 * into the Oggetto types by column name.
 */
package com.dalvoria.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The class keeps no fields beyond constants. The open connection is cached inside
 * SQLiteOpenHelper and no method here closes it, so all methods and all callers holding this
 * helper share one connection.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper stores this number in the database file. When an installed file carries a
     * lower one, the first open runs onUpgrade, which drops and recreates the listed tables, so
     * raising it wipes the cart, orders, addresses and reviews along with the catalogue. A file
     * carrying a higher number reaches SQLiteOpenHelper's default onDowngrade, which throws
     * because this class does not override it.
     */
    private static final int DATABASE_VERSION = 14;
    /**
     * Name of the database file. Under a different name the helper would open a new, empty file
     * and run onCreate, leaving the old file and its data untouched.
     */
    private static final String DATABASE_NAME = "dbDalvoria";

    /**
     * Image URLs of wineries, any number of rows per idCantina and no key, so a repeated
     * addImmagineCantina call stores the same URL twice.
     */
    private static final String TABLE_Immagini_Cantine = "ImmaginiCantine";
    /**
     * Main wine catalogue, the only wine table any read method queries. aggiornaTabelle replaces
     * all its rows with the staged copies, while updatePreferito, updateVoto and
     * deselezionaPreferiti change it in place.
     */
    private static final String TABLE_Vini = "Vini";
    /**
     * Main winery table, refilled from CantineProvvisoria by aggiornaTabelle. getRicercaVini joins
     * it on Vini.idProduttore = Cantine.idCantina.
     */
    private static final String TABLE_Cantine = "Cantine";
    /**
     * Reviews are written straight into this table by addRecensione, with no staging copy, so
     * aggiornaTabelle leaves them alone.
     */
    private static final String TABLE_Recensioni = "Recensioni";
    /**
     * Terms keyed by tid and grouped by vid. Wine columns hold tid codes: getRicercaVini joins
     * tipoUva to tid, and getViniFiltrati compares coloreUva and regione with tids found by name.
     */
    private static final String TABLE_Termini = "Termini";
    /**
     * Pairs of a wine id and a pairing code. getViniFiltrati compares these codes with the tid of
     * a vid 20 term.
     */
    private static final String TABLE_VinoAbbinamenti = "Abbinamentivino";
    /**
     * Pairs of a wine id and an aroma code, read back by getAromi as a plain int array.
     */
    private static final String TABLE_VinoAromi = "Aromivino";
    /**
     * Cart lines, one row per addCarrello call. There is no primary key, so nothing here stops two
     * rows from having the same lineID or sku.
     */
    private static final String TABLE_Carrello = "Carrello";
    /**
     * Membership rows linking a selection id to each wine id it contains, so a selection has as
     * many rows as it has wines.
     */
    private static final String TABLE_SelezioniVino = "Selezioni";
    /**
     * Staging copy of Vini that addVino writes into. Nothing reads it except the INSERT ... SELECT
     * in aggiornaTabelle.
     */
    private static final String TABLE_Vini_Provvisoria = "ViniProvvisoria";
    /**
     * Staging copy of Cantine, written by addCantina and copied across by aggiornaTabelle.
     */
    private static final String TABLE_Cantine_Provvisoria = "CantineProvvisoria";
    /**
     * Staging copy of Termini, written by addTermine and copied across by aggiornaTabelle.
     */
    private static final String TABLE_Termini_Provvisoria = "TerminiProvvisoria";
    /**
     * Regions with Italian and English names and descriptions. getAllRegioni reads them sorted by
     * the Italian name.
     */
    private static final String TABLE_REGIONI = "Regioni";
    /**
     * Order headers, one row per id_ordine, each carrying its own copy of the billing and shipping
     * details.
     */
    private static final String TABLE_Ordini = "Ordini";
    /**
     * Order lines, any number per id_ordine, linked to Ordini only by equal id text.
     */
    private static final String TABLE_Dettaglio_Ordine = "DettaglioOrdine";
    /**
     * Saved addresses. The tipo column separates the rows used by the Fatturazione methods (1)
     * from those used by the Spedizione methods (2).
     */
    private static final String TABLE_Indirizzi = "Indirizzi";

    private static final String KEY_IMMAGINI_CANTINA = "immagini_cantina";
    /**
     * Column of ImmaginiCantine holding one image URL per row.
     */
    private static final String KEY_IMMAGINE_CANTINA = "immagine_cantina";

    /**
     * The same name serves as a TEXT column in both wine tables and as an INTEGER column in
     * Aromivino. Only Aromivino receives values, through addAromaVino, since addVino puts no
     * aroma.
     */
    private static final String KEY_AROMA = "aroma";
    /**
     * Declared TEXT in the wine tables and INTEGER in Abbinamentivino. addVino puts no value here,
     * so the wine tables keep NULL and pairing codes live only in Abbinamentivino.
     */
    private static final String KEY_ABBINAMENTO = "abbinamentoCibo";
    private static final String KEY_SKU_VINO = "sku";
    /**
     * Primary key of both wine tables and the wine link in Aromivino, Abbinamentivino and
     * Selezioni. KEY_IDVINO carries the same text for Recensioni.
     */
    private static final String KEY_VINO_ID = "idVino";
    private static final String KEY_ANNO_PROD = "annoProduzione";
    private static final String KEY_TEMP_CONS = "temperaturaConservazione";
    private static final String KEY_TEMP_BERE = "temperaturaBere";
    /**
     * Compared with prezzo_1_bottiglia by getAllPromozioni: a wine is listed there when the two
     * values differ.
     */
    private static final String KEY_PREZZO = "prezzo";
    private static final String KEY_TIPO_BICCHIERE = "tipoBicchiere";
    /**
     * espressoScore, gamberoRossoScore and slowWineScore are declared TEXT, yet every wine reader
     * fetches them with getInt. The value returned therefore depends on how the cursor converts
     * stored text to a number.
     */
    private static final String KEY_ESPRESSO_SCORE = "espressoScore";
    private static final String KEY_GAMBERO_SCORE = "gamberoRossoScore";
    private static final String KEY_SLOW_SCORE = "slowWineScore";
    /**
     * Declared INTEGER, unlike the three scores above it.
     */
    private static final String KEY_WINE_SCORE = "wineSpectScore";
    private static final String KEY_PARKER_SCORE = "parkerScore";
    private static final String KEY_SCADENZA = "scadenza";
    /**
     * Declared TEXT but read with getInt by every wine reader. The same holds for tipoBicchiere,
     * gradoAlcolico, formatoBottiglia and the classification and grape columns below.
     */
    private static final String KEY_WINE_BODY = "wineBody";
    private static final String KEY_GRADO = "gradoAlcolico";
    /**
     * BOOL gives this column NUMERIC affinity under SQLite's type rules. Readers rebuild the flag
     * with Boolean.parseBoolean on the column's text, which yields true only for the text "true"
     * in any letter case, and false for NULL or anything else.
     */
    private static final String KEY_BIOLOGICO = "biologico";
    private static final String KEY_FORMATO_BOTTIGLIA = "formatoBottiglia";
    /**
     * Bottle count, declared INTEGER.
     */
    private static final String KEY_QUANTITA_BOTTIGLIA = "quantitaBottiglia";
    private static final String KEY_CLASS_CLASSE = "classificazioneClasse";
    private static final String KEY_AREA_GEOGRAFICA = "areaGeografica";
    /**
     * Holds a region term code: getViniRegione compares it with an int and getViniFiltrati with a
     * tid from Termini. KEY_REGIONE_CANTINA has the same text for the Cantine table, where the
     * column is read as a string.
     */
    private static final String KEY_REGIONE = "regione";
    private static final String KEY_CLASSIFICAZIONE = "classificazione";
    /**
     * Grape colour code, matched in getViniFiltrati against a tid looked up from a colour name
     * taken from the vid 5 terms.
     */
    private static final String KEY_COLORE_UVA = "coloreUva";
    private static final String KEY_REGIONE_UVA = "regioneUva";
    /**
     * Grape type code. getRicercaVini joins it to Termini.tid so that a search text can match the
     * grape's name.
     */
    private static final String KEY_TIPO_UVA = "tipoUva";
    /**
     * Winery name stored as text on the wine row itself, separate from the idProduttore link.
     */
    private static final String KEY_CANTINA = "cantina";
    /**
     * getRicercaVini, getTopVini, getViniFiltrati, getAllVini, getViniRegione and getViniCantina
     * keep only rows where this is 0. The other wine readers do not filter on it.
     */
    private static final String KEY_VOLUME_PRODUZIONE = "volumeProduzione";
    /**
     * Winery id of the wine. It is matched against Cantine.idCantina by the search join and
     * filtered on by getViniCantina and getNumeroViniCantine.
     */
    private static final String KEY_ID_PRODUTTORE = "idProduttore";
    private static final String KEY_ID_PRODOTTO = "idProdotto";
    /**
     * Prices for 1, 3 and 6 bottles, stored as integers. prezzo_1_bottiglia alone drives the price
     * bands in getViniFiltrati and the promotion test.
     */
    private static final String KEY_PREZZO_1 = "prezzo_1_bottiglia";
    private static final String KEY_PREZZO_3 = "prezzo_3_bottiglia";
    private static final String KEY_PREZZO_6 = "prezzo_6_bottiglia";
    /**
     * Cart line id. deleteRigaCarrello removes every row carrying the given value.
     */
    private static final String KEY_ID_LINEA = "lineID";
    /**
     * Currency code text, copied from the cart item and returned unchanged.
     */
    private static final String KEY_VALUTA = "currencyCode";
    /**
     * Looked up by getVinoCodiceNid. The schema does not make it unique, so that method returns
     * the last match.
     */
    private static final String KEY_NID = "nid";
    /**
     * QR text, looked up with LIKE by getVinoQR.
     */
    private static final String KEY_QR = "qr";
    private static final String KEY_PADIGLIONE = "padiglione";
    /**
     * The single-wine lists require 0 here, while getAllSelezioniVini and getSelezioniViniFiltrate
     * require 1.
     */
    private static final String KEY_BUNDLE = "bundle";
    /**
     * Wishlist flag, set to 1 by updatePreferito. addVino puts no value, so rows copied in by
     * aggiornaTabelle start as NULL and do not match getWishlist's =1 test.
     */
    private static final String KEY_PREFERITO = "preferito";
    /**
     * Vote column. addVino stores getMediaVoto, updateVoto overwrites it on the main table, and
     * getTopVini sorts on it first.
     */
    private static final String KEY_VOTO_VINO = "voto";
    /**
     * URL stored from the first element of the wine's label array. Readers wrap a non-NULL value
     * back into a one-element array.
     */
    private static final String KEY_WINE_FRONT = "wine_label_front_url";
    /**
     * One of three image URL columns. addVino writes them in the order gusta, scheda, lista, while
     * the readers pass them to OggettoVino positionally in the order scheda, gusta, lista; only
     * the column names keep the two matched.
     */
    private static final String KEY_IMG_GUSTA = "immagine_gusta";
    private static final String KEY_IMG_LISTA = "immagine_lista";
    private static final String KEY_IMG_SCHEDA = "immagine_scheda";
    /**
     * Selection category. getAllSelezioniVini keeps every non-zero value and
     * getSelezioniViniFiltrate one exact value.
     */
    private static final String KEY_CATEGORY_CODE = "category_code";
    /**
     * Second sort key of getTopVini, after the vote.
     */
    private static final String KEY_WEIGHT_CODE = "weight_code";
    /**
     * BIGINT read with getLong. Third sort key of getTopVini.
     */
    private static final String KEY_CHANGED = "changed";


    /**
     * Short description. Every wine reader passes it to OggettoVino right after idProduttore.
     */
    private static final String KEY_DESCRIZIOME_BREVE_VINO = "descrizioneBreve";
    /**
     * Selection id in Selezioni. It is not a key, so one id spans many rows.
     */
    private static final String KEY_ID_SELEZIONE = "idSelezione";
    /**
     * sku column of the wine tables and of Carrello. KEY_SKU_VINO has the same text.
     */
    private static final String KEY_SKU = "sku";

    //CANTINE
    private static final String KEY_CARRELLO_TITOLO = "titolo";
    /**
     * Cart quantity kept as TEXT. The bottle counters parse it with Float.parseFloat.
     */
    private static final String KEY_CARRELLO_QUANTITA = "qta";
    /**
     * Primary key of both winery tables and the link column in ImmaginiCantine.
     */
    private static final String KEY_IDCANTINA = "idCantina";
    /**
     * Address parts of a winery, all TEXT and passed straight through to OggettoCantina.
     */
    private static final String KEY_ADD_ADM = "address_administrative_area";
    private static final String KEY_ADD_COUNTRY = "address_country";
    private static final String KEY_ADD_DEP_LOC = "address_dependent_locality";
    private static final String KEY_ADD_FIRST_NAME = "address_first_name";
    private static final String KEY_ADD_LAST_NAME = "address_last_name";
    private static final String KEY_ADD_LOCALITY = "address_locality";
    private static final String KEY_ADD_ORG = "address_organisation_name";
    private static final String KEY_ADD_ZIP = "address_postal_code";
    private static final String KEY_ADD_THOROUG = "address_thoroughfare";
    /**
     * Same text as KEY_REGIONE. In Cantine the column is TEXT and is read with getString.
     */
    private static final String KEY_REGIONE_CANTINA = "regione";
    /**
     * Region code of the winery, declared INTEGER.
     */
    private static final String KEY_COD_REGIONE = "codiceRegione";
    /**
     * Same text as KEY_NAME and KEY_INDIRIZZO_NOME. Both Vini and Cantine have a nome column, so
     * the joined search selects only Vini.*, which leaves a single nome in its result.
     */
    private static final String KEY_NOME_CANTINA = "nome";
    private static final String KEY_DESCR_CANTINA = "descrizione_cantina";
    private static final String KEY_LOGO_CANTINA = "logo_cantina";

    //RECENSIONI:
    private static final String KEY_IDRECENSIONE = "idRecensione";
    /**
     * Same text as KEY_VINO_ID; links a review to a wine.
     */
    private static final String KEY_IDVINO = "idVino";
    /**
     * titolo is also the column text of KEY_CARRELLO_TITOLO in Carrello.
     */
    private static final String KEY_TITOLO_RECENSIONE = "titolo";
    private static final String KEY_TESTO_RECENSIONE = "testo";
    private static final String KEY_SCORE_RECENSIONE = "score";
    /**
     * Author id. getMieRecensioni, getMiaRecensione, getMiaRecensioneReale and deleteMieRecensione
     * filter on it.
     */
    private static final String KEY_USER_ID_RECENSIONE = "idUser";
    private static final String KEY_USER_NAME_RECENSIONE = "username";
    /**
     * BIGINT read with getLong. getMieRecensioni sorts on it in descending order.
     */
    private static final String KEY_DATA_RECENSIOME = "data";
    private static final String KEY_IMAGE_RECENSIONE = "immagine";

    //TERMINI:
    private static final String KEY_TID = "tid";
    /**
     * Vocabulary group of a term. The code uses vid 5 for the colour list, 20 for pairings, and 25
     * or 5 as the tie-break in getCodTermineEsatto.
     */
    private static final String KEY_VID = "vid";
    /**
     * Term text, matched by substring with LIKE in the lookups and in the search.
     */
    private static final String KEY_TERMINE = "termine";

    //GENERICHE:
    private static final String KEY_NAME = "nome";
    /**
     * Integer amount of a cart line. amountFormatted keeps the display text separately.
     */
    private static final String KEY_COSTO = "amount";
    private static final String KEY_COSTO_FORMATTATO = "amountFormatted";
    /**
     * Long description column of the wine tables.
     */
    private static final String KEY_DESCRIZIONE = "descrizione";

    //REGIONI:
    private static final String KEY_REGIONE_ID = "id_regione";
    /**
     * Region id, stored from OggettoRegione.getTid.
     */
    private static final String KEY_REGIONE_DESCR_IT = "descrizione_italiano";
    private static final String KEY_REGIONE_DESCR_EN = "descrizione_inglese";
    private static final String KEY_REGIONE_NOME_EN = "nome_inglese";
    private static final String KEY_REGIONE_NOME_IT = "nome_italiano";

    //ORDINI:
    private static final String KEY_ORDINE_COSTO = "costo_ordine";
    /**
     * Order line cost, kept as TEXT.
     */
    private static final String KEY_ORDINE_DATA = "data_ordine";
    private static final String KEY_ORDINE_QUANTITA = "quantita_ordine";
    private static final String KEY_ORDINE_SKU = "sku_ordine";
    private static final String KEY_ORDINE_TITOLO = "titolo_ordine";
    /**
     * TEXT primary key of Ordini and plain link column of DettaglioOrdine. Lookups compare it with
     * LIKE.
     */
    private static final String KEY_ORDINE_ID = "id_ordine";
    /**
     * Status text of an order.
     */
    private static final String KEY_ORDINE_STATO = "stato_ordine";
    /**
     * Order total, kept as TEXT.
     */
    private static final String KEY_ORDINE_TOTALE = "totale_ordine";
    private static final String KEY_ORDINE_PAGAMENTO = "pagamento_ordine";
    /**
     * Billing details copied onto the order row, all TEXT, so a later change to a saved address
     * does not alter past orders.
     */
    private static final String KEY_ORDINE_FATTURAZIONE_COMPANY = "fatturazione_company";
    private static final String KEY_ORDINE_FATTURAZIONE_IVA = "fatturazione_iva";
    private static final String KEY_ORDINE_FATTURAZIONE_NOME = "fatturazione_nome";
    private static final String KEY_ORDINE_FATTURAZIONE_VIA = "fatturazione_via";
    private static final String KEY_ORDINE_FATTURAZIONE_CAP = "fatturazione_cap";
    private static final String KEY_ORDINE_FATTURAZIONE_LOC = "fatturazione_loc";
    private static final String KEY_ORDINE_FATTURAZIONE_PROV = "fatturazione_prov";
    private static final String KEY_ORDINE_FATTURAZIONE_NAZ = "fatturazione_naz";
    /**
     * Shipping details copied onto the order row, all TEXT.
     */
    private static final String KEY_ORDINE_SPEDIZIONE_NOME = "spedizione_nome";
    private static final String KEY_ORDINE_SPEDIZIONE_VIA = "spedizione_via";
    private static final String KEY_ORDINE_SPEDIZIONE_CAP = "spedizione_cap";
    private static final String KEY_ORDINE_SPEDIZIONE_LOC = "spedizione_loc";
    private static final String KEY_ORDINE_SPEDIZIONE_PROV = "spedizione_prov";
    private static final String KEY_ORDINE_SPEDIZIONE_NAZ = "spedizione_naz";

    //INDIRIZZI
    private static final String KEY_INDIRIZZO_ID = "id_indirizzo";
    /**
     * Address kind. tipo 1 rows are read and deleted by the Fatturazione methods, and tipo 2 rows
     * by the Spedizione methods.
     */
    private static final String KEY_INDIRIZZO_TIPO = "tipo";
    /**
     * getIndirizziSpedizione sorts on this column in descending order, so rows with the larger
     * value come first.
     */
    private static final String KEY_INDIRIZZO_PRINCIPALE = "principale";
    private static final String KEY_INDIRIZZO_COMPANY = "company";
    private static final String KEY_INDIRIZZO_IVA = "iva";
    /**
     * Same column text as KEY_NAME.
     */
    private static final String KEY_INDIRIZZO_NOME = "nome";
    private static final String KEY_INDIRIZZO_COGNOME = "cognome";
    private static final String KEY_INDIRIZZO_VIA = "via";
    private static final String KEY_INDIRIZZO_CAP = "cap";
    private static final String KEY_INDIRIZZO_LOC = "loc";
    private static final String KEY_INDIRIZZO_PROV = "prov";
    private static final String KEY_INDIRIZZO_NAZ = "naz";

    /**
     * Opens nothing yet. SQLiteOpenHelper opens or creates the file on the first
     * getWritableDatabase call, and only then runs onCreate or onUpgrade. The null argument
     * selects the default cursor factory.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs when the file is first created, and again at the end of onUpgrade. Every statement uses
     * IF NOT EXISTS, so a table that already exists keeps its schema and rows untouched.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here must match CREATE_VINI_PROV_TABLE exactly, because aggiornaTabelle
        // copies with INSERT ... SELECT *, which pairs columns by position. A mismatch in count
        // makes the copy fail, and a mismatch in order puts values into the wrong columns. idVino
        // is INTEGER PRIMARY KEY, SQLite's alias for the rowid, so a row inserted without an id
        // gets a fresh one and a repeated id is refused.
        String CREATE_VINI_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_Vini + "("
                + KEY_VINO_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT,"
                + KEY_AROMA + " TEXT," + KEY_ANNO_PROD + " INTEGER,"
                + KEY_TEMP_CONS + " INTEGER," + KEY_TEMP_BERE + " INTEGER,"
                + KEY_PREZZO + " INTEGER," + KEY_TIPO_BICCHIERE + " TEXT,"
                + KEY_ESPRESSO_SCORE + " TEXT," + KEY_GAMBERO_SCORE + " TEXT,"
                + KEY_SLOW_SCORE + " TEXT," + KEY_WINE_SCORE + " INTEGER,"
                + KEY_PARKER_SCORE + " INTEGER," + KEY_SCADENZA + " INTEGER,"
                + KEY_ABBINAMENTO + " TEXT," + KEY_WINE_BODY + " TEXT,"
                + KEY_WINE_FRONT + " TEXT," + KEY_GRADO + " TEXT,"
                + KEY_BIOLOGICO + " BOOL," + KEY_DESCRIZIONE + " TEXT,"
                + KEY_FORMATO_BOTTIGLIA + " TEXT," + KEY_QUANTITA_BOTTIGLIA + " INTEGER,"
                + KEY_CLASS_CLASSE + " TEXT," + KEY_AREA_GEOGRAFICA + " TEXT,"
                + KEY_REGIONE + " TEXT," + KEY_CLASSIFICAZIONE + " TEXT,"
                + KEY_COLORE_UVA + " TEXT," + KEY_REGIONE_UVA + " TEXT,"
                + KEY_TIPO_UVA + " TEXT," + KEY_CANTINA + " TEXT,"
                + KEY_VOLUME_PRODUZIONE + " INTEGER," + KEY_ID_PRODUTTORE + " INTEGER,"
                + KEY_SKU + " TEXT," + KEY_ID_PRODOTTO + " INTEGER,"
                + KEY_PREZZO_1 + " INTEGER," + KEY_PREZZO_3 + " INTEGER," + KEY_PREZZO_6 + " INTEGER,"
                + KEY_BUNDLE + " INTEGER," + KEY_PREFERITO + " INTEGER," + KEY_VOTO_VINO + " INTEGER,"
                + KEY_NID + " INTEGER," + KEY_QR + " TEXT," + KEY_PADIGLIONE + " TEXT,"
                + KEY_CATEGORY_CODE + " INTEGER," + KEY_WEIGHT_CODE + " INTEGER,"
                + KEY_IMG_GUSTA + " TEXT," + KEY_IMG_LISTA + " TEXT," + KEY_IMG_SCHEDA + " TEXT,"
                + KEY_CHANGED + " BIGINT," + KEY_DESCRIZIOME_BREVE_VINO + " TEXT)";

        // Mirror of the main wine table, column for column. Any change to one list has to be made
        // to the other.
        String CREATE_VINI_PROV_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_Vini_Provvisoria + "("
                + KEY_VINO_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT,"
                + KEY_AROMA + " TEXT," + KEY_ANNO_PROD + " INTEGER,"
                + KEY_TEMP_CONS + " INTEGER," + KEY_TEMP_BERE + " INTEGER,"
                + KEY_PREZZO + " INTEGER," + KEY_TIPO_BICCHIERE + " TEXT,"
                + KEY_ESPRESSO_SCORE + " TEXT," + KEY_GAMBERO_SCORE + " TEXT,"
                + KEY_SLOW_SCORE + " TEXT," + KEY_WINE_SCORE + " INTEGER,"
                + KEY_PARKER_SCORE + " INTEGER," + KEY_SCADENZA + " INTEGER,"
                + KEY_ABBINAMENTO + " TEXT," + KEY_WINE_BODY + " TEXT,"
                + KEY_WINE_FRONT + " TEXT," + KEY_GRADO + " TEXT,"
                + KEY_BIOLOGICO + " BOOL," + KEY_DESCRIZIONE + " TEXT,"
                + KEY_FORMATO_BOTTIGLIA + " TEXT," + KEY_QUANTITA_BOTTIGLIA + " INTEGER,"
                + KEY_CLASS_CLASSE + " TEXT," + KEY_AREA_GEOGRAFICA + " TEXT,"
                + KEY_REGIONE + " TEXT," + KEY_CLASSIFICAZIONE + " TEXT,"
                + KEY_COLORE_UVA + " TEXT," + KEY_REGIONE_UVA + " TEXT,"
                + KEY_TIPO_UVA + " TEXT," + KEY_CANTINA + " TEXT,"
                + KEY_VOLUME_PRODUZIONE + " INTEGER," + KEY_ID_PRODUTTORE + " INTEGER,"
                + KEY_SKU + " TEXT," + KEY_ID_PRODOTTO + " INTEGER,"
                + KEY_PREZZO_1 + " INTEGER," + KEY_PREZZO_3 + " INTEGER," + KEY_PREZZO_6 + " INTEGER,"
                + KEY_BUNDLE + " INTEGER," + KEY_PREFERITO + " INTEGER," + KEY_VOTO_VINO + " INTEGER,"
                + KEY_NID + " INTEGER," + KEY_QR + " TEXT," + KEY_PADIGLIONE + " TEXT,"
                + KEY_CATEGORY_CODE + " INTEGER," + KEY_WEIGHT_CODE + " INTEGER,"
                + KEY_IMG_GUSTA + " TEXT," + KEY_IMG_LISTA + " TEXT," + KEY_IMG_SCHEDA + " TEXT,"
                + KEY_CHANGED + " BIGINT," + KEY_DESCRIZIOME_BREVE_VINO + " TEXT)";

        // Must keep the same columns in the same order as CREATE_CANTINE_PROVVISORIA_TABLE for the
        // positional copy in aggiornaTabelle. idCantina is the primary key.
        String CREATE_CANTINE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_Cantine + "("
                + KEY_IDCANTINA + " INTEGER PRIMARY KEY," + KEY_COD_REGIONE + " INTEGER,"
                + KEY_ADD_ADM + " TEXT," + KEY_ADD_COUNTRY + " TEXT,"
                + KEY_ADD_DEP_LOC + " TEXT," + KEY_ADD_FIRST_NAME + " TEXT,"
                + KEY_ADD_LAST_NAME + " TEXT," + KEY_ADD_LOCALITY + " TEXT,"
                + KEY_ADD_ORG + " TEXT," + KEY_ADD_ZIP + " TEXT,"
                + KEY_ADD_THOROUG + " TEXT," + KEY_REGIONE_CANTINA + " TEXT,"
                + KEY_DESCR_CANTINA + " TEXT," + KEY_LOGO_CANTINA + " TEXT,"
                + KEY_NOME_CANTINA + " TEXT)";

        // Staging mirror of the main winery table, with identical columns in identical order.
        String CREATE_CANTINE_PROVVISORIA_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_Cantine_Provvisoria + "("
                + KEY_IDCANTINA + " INTEGER PRIMARY KEY," + KEY_COD_REGIONE + " INTEGER,"
                + KEY_ADD_ADM + " TEXT," + KEY_ADD_COUNTRY + " TEXT,"
                + KEY_ADD_DEP_LOC + " TEXT," + KEY_ADD_FIRST_NAME + " TEXT,"
                + KEY_ADD_LAST_NAME + " TEXT," + KEY_ADD_LOCALITY + " TEXT,"
                + KEY_ADD_ORG + " TEXT," + KEY_ADD_ZIP + " TEXT,"
                + KEY_ADD_THOROUG + " TEXT," + KEY_REGIONE_CANTINA + " TEXT,"
                + KEY_DESCR_CANTINA + " TEXT," + KEY_LOGO_CANTINA + " TEXT,"
                + KEY_NOME_CANTINA + " TEXT)";

        // idRecensione is the primary key, so adding a review whose id is already stored is
        // refused.
        String CREATE_RECENSIONI_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_Recensioni + "("
                + KEY_IDRECENSIONE + " INTEGER PRIMARY KEY," + KEY_IDVINO + " INTEGER,"
                + KEY_TITOLO_RECENSIONE + " TEXT," + KEY_TESTO_RECENSIONE + " TEXT,"
                + KEY_SCORE_RECENSIONE + " INTEGER," + KEY_USER_ID_RECENSIONE + " INTEGER,"
                + KEY_DATA_RECENSIOME + " BIGINT," + KEY_IMAGE_RECENSIONE + " TEXT,"
                + KEY_USER_NAME_RECENSIONE + " TEXT)";

        // tid alone is the key, so two terms with the same tid cannot both be stored, even under
        // different vid values.
        String CREATE_TERMINI_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_Termini + "("
                + KEY_TID + " INTEGER PRIMARY KEY," + KEY_VID + " INTEGER,"
                + KEY_TERMINE + " TEXT)";

        // Staging mirror of Termini, with the same three columns in the same order.
        String CREATE_TERMINI_TABLE_PROVVISORIA = "CREATE TABLE IF NOT EXISTS " + TABLE_Termini_Provvisoria + "("
                + KEY_TID + " INTEGER PRIMARY KEY," + KEY_VID + " INTEGER,"
                + KEY_TERMINE + " TEXT)";

        // No key: a wine may have any number of aromas, and duplicate pairs are kept.
        String CREATE_AROMIVINO_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_VinoAromi + "("
                + KEY_VINO_ID + " INTEGER," + KEY_AROMA + " INTEGER)";

        // No key, as in the aroma table. deleteAbbinamentoVino clears all rows of one wine at
        // once.
        String CREATE_ABBINAMENTIVINO_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_VinoAbbinamenti + "("
                + KEY_VINO_ID + " INTEGER," + KEY_ABBINAMENTO + " INTEGER)";

        // No key; one row per image URL.
        String CREATE_IMMCANTINA_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_Immagini_Cantine + "("
                + KEY_IDCANTINA + " INTEGER," + KEY_IMMAGINE_CANTINA + " TEXT)";

        // No key. deleteSelezione removes every row of a selection id.
        String CREATE_SELEZIONI_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_SelezioniVino + "("
                + KEY_ID_SELEZIONE + " INTEGER," + KEY_VINO_ID + " INTEGER)";

        // No key. The quantity is TEXT while the amount is INTEGER.
        String CREATE_CARRELLO_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_Carrello + "("
                + KEY_COSTO + " INTEGER," + KEY_ID_LINEA + " INTEGER," + KEY_COSTO_FORMATTATO + " TEXT,"
                + KEY_VALUTA + " TEXT," + KEY_CARRELLO_QUANTITA + " TEXT," + KEY_SKU + " TEXT," + KEY_CARRELLO_TITOLO + " TEXT)";

        // No key, so addRegione with an id already present adds a second row.
        String CREATE_REGIONI_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_REGIONI + "("
                + KEY_REGIONE_ID + " INTEGER," + KEY_REGIONE_DESCR_IT + " TEXT,"
                + KEY_REGIONE_DESCR_EN + " TEXT," + KEY_REGIONE_NOME_IT + " TEXT,"
                + KEY_REGIONE_NOME_EN + " TEXT)";

        // id_ordine is a TEXT primary key, so addOrdine's insert refuses an order id that is
        // already stored.
        String CREATE_ORDINI_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_Ordini + "("
                + KEY_ORDINE_ID + " TEXT PRIMARY KEY," + KEY_ORDINE_DATA + " BIGINT,"
                + KEY_ORDINE_TOTALE + " TEXT," + KEY_ORDINE_PAGAMENTO + " TEXT," + KEY_ORDINE_STATO + " TEXT,"
                + KEY_ORDINE_FATTURAZIONE_COMPANY + " TEXT," + KEY_ORDINE_FATTURAZIONE_IVA + " TEXT,"
                + KEY_ORDINE_FATTURAZIONE_NOME + " TEXT," + KEY_ORDINE_FATTURAZIONE_VIA + " TEXT,"
                + KEY_ORDINE_FATTURAZIONE_CAP + " TEXT," + KEY_ORDINE_FATTURAZIONE_LOC + " TEXT,"
                + KEY_ORDINE_FATTURAZIONE_PROV + " TEXT," + KEY_ORDINE_FATTURAZIONE_NAZ + " TEXT,"
                + KEY_ORDINE_SPEDIZIONE_NOME + " TEXT," + KEY_ORDINE_SPEDIZIONE_VIA + " TEXT,"
                + KEY_ORDINE_SPEDIZIONE_CAP + " TEXT," + KEY_ORDINE_SPEDIZIONE_LOC + " TEXT,"
                + KEY_ORDINE_SPEDIZIONE_PROV + " TEXT," + KEY_ORDINE_SPEDIZIONE_NAZ + " TEXT)";

        // No key. Order lines are found and deleted by LIKE on id_ordine.
        String CREATE_ORDINI_DETT_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_Dettaglio_Ordine + "("
                + KEY_ORDINE_ID + " TEXT," + KEY_ORDINE_COSTO + " TEXT," + KEY_ORDINE_QUANTITA + " TEXT,"
                + KEY_ORDINE_SKU + " TEXT," + KEY_ORDINE_TITOLO + " TEXT)";

        // INT gives INTEGER affinity, the same as INTEGER. The table has no key, so id_indirizzo
        // may repeat.
        String CREATE_INDIRIZZI_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_Indirizzi + "("
                + KEY_INDIRIZZO_ID + " INT," + KEY_INDIRIZZO_TIPO + " INT,"
                + KEY_INDIRIZZO_COMPANY + " TEXT," + KEY_INDIRIZZO_IVA + " TEXT,"
                + KEY_INDIRIZZO_NOME + " TEXT," + KEY_INDIRIZZO_COGNOME + " TEXT,"
                + KEY_INDIRIZZO_VIA + " TEXT," + KEY_INDIRIZZO_CAP + " TEXT,"
                + KEY_INDIRIZZO_LOC + " TEXT," + KEY_INDIRIZZO_PROV + " TEXT,"
                + KEY_INDIRIZZO_NAZ + " TEXT,"+ KEY_INDIRIZZO_PRINCIPALE + " INT)";

        // No table declares a foreign key, so the creation order has no effect on the result.
        db.execSQL(CREATE_VINI_TABLE);
        db.execSQL(CREATE_CANTINE_TABLE);
        db.execSQL(CREATE_RECENSIONI_TABLE);
        db.execSQL(CREATE_TERMINI_TABLE);
        db.execSQL(CREATE_AROMIVINO_TABLE);
        db.execSQL(CREATE_ABBINAMENTIVINO_TABLE);
        db.execSQL(CREATE_CARRELLO_TABLE);
        db.execSQL(CREATE_SELEZIONI_TABLE);
        db.execSQL(CREATE_VINI_PROV_TABLE);
        db.execSQL(CREATE_CANTINE_PROVVISORIA_TABLE);
        db.execSQL(CREATE_TERMINI_TABLE_PROVVISORIA);
        db.execSQL(CREATE_REGIONI_TABLE);
        db.execSQL(CREATE_ORDINI_TABLE);
        db.execSQL(CREATE_ORDINI_DETT_TABLE);
        db.execSQL(CREATE_IMMCANTINA_TABLE);
        db.execSQL(CREATE_INDIRIZZI_TABLE);
    }

    /**
     * Ignores both version numbers. Any upgrade drops every table in the list below and rebuilds
     * it through onCreate, so the data in those tables is discarded, not migrated.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS turns each drop into a no-op for a table the file lacks.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Vini);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Cantine);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Vini_Provvisoria);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Cantine_Provvisoria);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Recensioni);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Termini);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_VinoAromi);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_VinoAbbinamenti);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Carrello);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Vini_Provvisoria);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Cantine_Provvisoria);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Termini_Provvisoria);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_REGIONI);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Ordini);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Dettaglio_Ordine);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Immagini_Cantine);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Indirizzi);

        // Recreates the dropped tables with the current schema. Without this call the upgrade
        // would finish with those tables missing, and the first query on them would fail.
        onCreate(db);
    }

    /**
     * Publishes staged catalogue data for wines, then wineries, then terms: each main table is
     * emptied and every staged row is copied into it. The staging tables are not cleared here, so
     * they keep their rows until deleteVini, deleteCantine or deleteTermini runs, and a second
     * call copies the same rows again.
     */
    public void aggiornaTabelle() {
        SQLiteDatabase db = this.getWritableDatabase();
        // The statement text is built before the delete but run after it. It only names the two
        // tables, so building it early changes nothing.
        String query = "INSERT INTO " + TABLE_Vini + " SELECT * FROM " + TABLE_Vini_Provvisoria;
        // The main table has to be empty before the copy. idVino is its primary key, so inserting
        // a staged row whose id is still present would make execSQL throw a constraint exception.
        deleteViniPrincipali();
        db.execSQL(query);
        // Same clear-then-copy for wineries, keyed by idCantina.
        deleteCantinePrincipali();
        query = "INSERT INTO " + TABLE_Cantine + " SELECT * FROM " + TABLE_Cantine_Provvisoria;
        db.execSQL(query);
        // Same clear-then-copy for terms, keyed by tid. After this, lookups such as
        // getCodTermineEsatto see the new terms.
        deleteTerminiPrincipale();
        query = "INSERT INTO " + TABLE_Termini + " SELECT * FROM " + TABLE_Termini_Provvisoria;
        db.execSQL(query);
    }

    /**
     * Writes one wine into ViniProvvisoria, not Vini, so the readers see it only after
     * aggiornaTabelle. Columns with no put here, such as aroma, abbinamentoCibo and preferito,
     * stay NULL. A repeated idVino is refused by the primary key; SQLiteDatabase.insert then
     * returns -1 instead of throwing, and that result is discarded, so the first row for the id is
     * kept.
     */
    public void addVino(OggettoVino vino) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_VINO_ID, vino.getIDVino()); // idVino

        values.put(KEY_NAME, vino.getNome()); // Vino Name
        values.put(KEY_ANNO_PROD, vino.getAnnoProd()); // anno di produzione
        values.put(KEY_TEMP_CONS, vino.getTempConse()); // temperatura di conservazione
        values.put(KEY_TEMP_BERE, vino.getTempBere()); // temperatura di degustazione
        values.put(KEY_PREZZO, vino.getPrezzo()); // prezzo
        values.put(KEY_TIPO_BICCHIERE, vino.getTipoBicchiere()); // tipo bicchiere
        values.put(KEY_ESPRESSO_SCORE, vino.getEspressoScore()); // espresso
        values.put(KEY_GAMBERO_SCORE, vino.getGamberoScore()); // gambero rosso
        values.put(KEY_SLOW_SCORE, vino.getSlowScore()); // slowscore
        values.put(KEY_WINE_SCORE, vino.getWinScore()); // wine spectator
        values.put(KEY_PARKER_SCORE, vino.getParkerScore()); // parker
        values.put(KEY_SCADENZA, vino.getScadenza()); // scadenza
        values.put(KEY_WINE_BODY, vino.getWineBody()); // body

        // Only the first label URL is kept. A null or empty array leaves the column NULL, which
        // the readers turn back into a null array.
        if ((vino.getFront() != null) && (vino.getFront().length > 0)) {
            values.put(KEY_WINE_FRONT, vino.getFront()[0]);
        }

        values.put(KEY_GRADO, vino.getGradoAlcolico()); // grado
        values.put(KEY_BIOLOGICO, vino.getBiologico()); // biologico
        values.put(KEY_DESCRIZIONE, vino.getDescrizione()); // descrizione
        values.put(KEY_FORMATO_BOTTIGLIA, vino.getFormatoBottiglia()); // formatobottiglia
        values.put(KEY_QUANTITA_BOTTIGLIA, vino.getQuantBott()); // quantita
        values.put(KEY_CLASS_CLASSE, vino.getClassClass()); // classe di classificazione
        values.put(KEY_AREA_GEOGRAFICA, vino.getAreaGeo()); // aree geografica
        values.put(KEY_REGIONE, vino.getRegione()); // regione
        values.put(KEY_CLASSIFICAZIONE, vino.getClassificazione()); // classificazione
        values.put(KEY_COLORE_UVA, vino.getColoreUva()); // colore uva
        values.put(KEY_REGIONE_UVA, vino.getRegioneUva()); // regione uva
        values.put(KEY_TIPO_UVA, vino.getTipoUva()); // tipo uva
        values.put(KEY_CANTINA, vino.getCantina()); // cantina
        values.put(KEY_VOLUME_PRODUZIONE, vino.getVolume()); // volume produzione
        values.put(KEY_ID_PRODUTTORE, vino.getIdProduttore()); // id produttore
        values.put(KEY_DESCRIZIOME_BREVE_VINO, vino.getDescrizioneBreve());

        values.put(KEY_SKU, vino.getSku()); // sku
        values.put(KEY_ID_PRODOTTO, vino.getIdProdotto()); // id prodotto
        values.put(KEY_DESCRIZIOME_BREVE_VINO, vino.getDescrizioneBreve());
        values.put(KEY_PREZZO_1, vino.getPrezzo1bottiglia());
        values.put(KEY_PREZZO_3, vino.getPrezzo3bottiglie());
        values.put(KEY_PREZZO_6, vino.getPrezzo6bottiglie());
        values.put(KEY_BUNDLE, vino.getBundle());
        values.put(KEY_VOTO_VINO, vino.getMediaVoto());
        values.put(KEY_NID, vino.getNid());
        values.put(KEY_VOTO_VINO, vino.getMediaVoto());

        values.put(KEY_QR, vino.getQR());
        values.put(KEY_WEIGHT_CODE, vino.getCategory_weight_code());
        values.put(KEY_CATEGORY_CODE, vino.getCategory_code());
        values.put(KEY_PADIGLIONE, vino.getPadiglione());

        values.put(KEY_IMG_GUSTA, vino.getImmagine_gusta());
        values.put(KEY_IMG_SCHEDA, vino.getImmagine_scheda());
        values.put(KEY_IMG_LISTA, vino.getImmagine_lista());
        // Stored as the changed value that getTopVini uses as its third sort key.
        values.put(KEY_CHANGED, vino.getChanged());

        // Inserting Row
        db.insert(TABLE_Vini_Provvisoria, null, values);
    }

    /**
     * Writes one winery into CantineProvvisoria, published later by aggiornaTabelle. A repeated
     * idCantina is refused by the primary key; insert returns -1 without throwing, and the first
     * row for that id stays.
     */
    public void addCantina(OggettoCantina cantina) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_IDCANTINA, cantina.getIdCantina()); // idcantina

        values.put(KEY_COD_REGIONE, cantina.getCodiRegione()); // codice regione
        values.put(KEY_ADD_ADM, cantina.getAddAdmin()); // amministrazione
        values.put(KEY_ADD_COUNTRY, cantina.getAddCountry()); // country
        values.put(KEY_ADD_DEP_LOC, cantina.getAddDepLoc()); // localita
        values.put(KEY_ADD_FIRST_NAME, cantina.getAddFirstName()); // nome
        values.put(KEY_ADD_LAST_NAME, cantina.getAddLastName()); // cognome
        values.put(KEY_ADD_LOCALITY, cantina.getAddLocality()); // locality
        values.put(KEY_ADD_ORG, cantina.getAddOrgani()); // organizzazione
        values.put(KEY_ADD_ZIP, cantina.getAddZIP()); // cap
        values.put(KEY_ADD_THOROUG, cantina.getAddThoroug()); // strada

        values.put(KEY_REGIONE_CANTINA, cantina.getRegione()); // regione cantina
        values.put(KEY_NOME_CANTINA, cantina.getNome()); // nome cantina

        values.put(KEY_DESCR_CANTINA, cantina.getDescrCantina()); // desc cantina
        values.put(KEY_LOGO_CANTINA, cantina.getLogo()); // logo

        db.insert(TABLE_Cantine_Provvisoria, null, values);
    }

    /**
     * Writes straight into Recensioni. Because idRecensione is the key, storing a changed review
     * under the same id needs deleteRecensione first. Otherwise the insert is refused and the old
     * row stays.
     */
    public void addRecensione(OggettoRecensione recensione) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_IDRECENSIONE, recensione.getIdRecensione());
        values.put(KEY_IDVINO, recensione.getIdVIno());
        values.put(KEY_TITOLO_RECENSIONE, recensione.getTitolo());
        values.put(KEY_TESTO_RECENSIONE, recensione.getTesto());
        values.put(KEY_SCORE_RECENSIONE, recensione.getScore());
        values.put(KEY_USER_ID_RECENSIONE, recensione.getIdUser());
        values.put(KEY_USER_NAME_RECENSIONE, recensione.getUsername());
        values.put(KEY_DATA_RECENSIOME, recensione.getCreated());
        values.put(KEY_IMAGE_RECENSIONE, recensione.getImmagine());

        db.insert(TABLE_Recensioni, null, values);
    }

    /**
     * Each call adds a row even when the id is already present, so refilling the regions needs
     * deleteRegioni first to keep duplicates out of getAllRegioni.
     */
    public void addRegione(OggettoRegione regione) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_REGIONE_ID, regione.getTid());
        values.put(KEY_REGIONE_DESCR_IT, regione.getDescrizione_it());
        values.put(KEY_REGIONE_DESCR_EN, regione.getDescrizione_en());
        values.put(KEY_REGIONE_NOME_IT, regione.getNome_it());
        values.put(KEY_REGIONE_NOME_EN, regione.getNome_en());

        db.insert(TABLE_REGIONI, null, values);
    }

    /**
     * Writes into TerminiProvvisoria. The lookups see the term only after aggiornaTabelle copies
     * it.
     */
    public void addTermine(OggettoTermine termine) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_TID, termine.getTid());
        values.put(KEY_VID, termine.getVid());
        values.put(KEY_TERMINE, termine.getTermine());

        db.insert(TABLE_Termini_Provvisoria, null, values);
    }

    /**
     * Adds one wine-to-aroma row. Calling it twice with the same pair stores two rows, and
     * getAromi returns both.
     */
    public void addAromaVino(int idVino, int aroma) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_VINO_ID, idVino); //codice vino
        values.put(KEY_AROMA, aroma); //codice aroma

        db.insert(TABLE_VinoAromi, null, values);
    }

    /**
     * Adds one wine-to-pairing row. getViniFiltrati matches these codes against the chosen pairing
     * tid.
     */
    public void addAbbinamentoVino(int idVino, int abbinamento) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_VINO_ID, idVino);
        values.put(KEY_ABBINAMENTO, abbinamento);

        db.insert(TABLE_VinoAbbinamenti, null, values);
    }

    /**
     * Adds one image URL row for a winery. deleteImmCantina removes all of them for that winery.
     */
    public void addImmagineCantina(int idCantina, String url) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_IDCANTINA, idCantina);
        values.put(KEY_IMMAGINE_CANTINA, url);

        db.insert(TABLE_Immagini_Cantine, null, values);
    }

    /**
     * Adds one wine to a selection. getViniSelezione lists the wine ids of a selection.
     */
    public void addSelezione(int idSelezione, int idVino) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID_SELEZIONE, idSelezione);
        values.put(KEY_VINO_ID, idVino);

        db.insert(TABLE_SelezioniVino, null, values);
    }

    /**
     * Adds one cart line. The bottle counter later parses the stored quantity as a float, so a
     * non-numeric quantity makes that count stop at this line.
     */
    public void addCarrello(OggettoCarrello carrello) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_COSTO, carrello.getCosto());
        values.put(KEY_ID_LINEA, carrello.getIdLinea());
        values.put(KEY_COSTO_FORMATTATO, carrello.getCostoFormattato());
        values.put(KEY_VALUTA, carrello.getValuta());
        values.put(KEY_CARRELLO_QUANTITA, carrello.getQuantita());
        values.put(KEY_SKU, carrello.getSku());
        values.put(KEY_CARRELLO_TITOLO, carrello.getTitolo());

        db.insert(TABLE_Carrello, null, values);
    }

    /**
     * Writes an order header. An id already stored is refused, and the existing row is left as it
     * was. deleteOrdini clears every header but no order lines.
     */
    public void addOrdine(OggettoOrdine ordine) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ORDINE_ID, ordine.getIdOrdine());
        values.put(KEY_ORDINE_DATA, ordine.getData());
        values.put(KEY_ORDINE_TOTALE, ordine.getTotale());
        values.put(KEY_ORDINE_PAGAMENTO, ordine.getPagamento());
        values.put(KEY_ORDINE_STATO, ordine.getStato());
        values.put(KEY_ORDINE_FATTURAZIONE_COMPANY, ordine.getCompany_fatturazione());
        values.put(KEY_ORDINE_FATTURAZIONE_IVA, ordine.getIva_fatturazione());
        values.put(KEY_ORDINE_FATTURAZIONE_NOME, ordine.getNome_fatturazione());
        values.put(KEY_ORDINE_FATTURAZIONE_VIA, ordine.getVia_fatturazione());
        values.put(KEY_ORDINE_FATTURAZIONE_CAP, ordine.getCap_fatturazione());
        values.put(KEY_ORDINE_FATTURAZIONE_LOC, ordine.getLoc_fatturazione());
        values.put(KEY_ORDINE_FATTURAZIONE_PROV, ordine.getProv_fatturazione());
        values.put(KEY_ORDINE_FATTURAZIONE_NAZ, ordine.getNaz_fatturazione());
        values.put(KEY_ORDINE_SPEDIZIONE_NOME, ordine.getNome_spedizione());
        values.put(KEY_ORDINE_SPEDIZIONE_VIA, ordine.getVia_spedizione());
        values.put(KEY_ORDINE_SPEDIZIONE_CAP, ordine.getCap_spedizione());
        values.put(KEY_ORDINE_SPEDIZIONE_LOC, ordine.getLoc_spedizione());
        values.put(KEY_ORDINE_SPEDIZIONE_PROV, ordine.getProv_spedizione());
        values.put(KEY_ORDINE_SPEDIZIONE_NAZ, ordine.getNaz_spedizione());

        db.insert(TABLE_Ordini, null, values);
    }

    /**
     * Adds one order line under the given id. Nothing checks that a matching header exists.
     */
    public void addDettaglioOrdine(OggettoDettaglioOrdine ordine) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ORDINE_ID, ordine.getIdOrdine());
        values.put(KEY_ORDINE_COSTO, ordine.getCosto());
        values.put(KEY_ORDINE_QUANTITA, ordine.getQuantita());
        values.put(KEY_ORDINE_SKU, ordine.getSku());
        values.put(KEY_ORDINE_TITOLO, ordine.getTitolo());

        db.insert(TABLE_Dettaglio_Ordine, null, values);
    }

    /**
     * Adds an address row. There is no key, so the same id_indirizzo can be stored twice, and
     * getIndirizzoSpedizione then returns whichever matching row comes last.
     */
    public void addIndirizzo(OggettoIndirizzo indirizzo) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_INDIRIZZO_ID, indirizzo.getIdIndirizzo());
        values.put(KEY_INDIRIZZO_TIPO, indirizzo.getTipo());
        values.put(KEY_INDIRIZZO_PRINCIPALE, indirizzo.getPrincipale());
        values.put(KEY_INDIRIZZO_COMPANY, indirizzo.getCompany());
        values.put(KEY_INDIRIZZO_IVA, indirizzo.getIva());
        values.put(KEY_INDIRIZZO_NOME, indirizzo.getNome());
        values.put(KEY_INDIRIZZO_COGNOME, indirizzo.getCognome());
        values.put(KEY_INDIRIZZO_VIA, indirizzo.getVia());
        values.put(KEY_INDIRIZZO_CAP, indirizzo.getCap());
        values.put(KEY_INDIRIZZO_LOC, indirizzo.getLoc());
        values.put(KEY_INDIRIZZO_PROV, indirizzo.getProv());
        values.put(KEY_INDIRIZZO_NAZ, indirizzo.getNaz());

        db.insert(TABLE_Indirizzi, null, values);
    }

    /**
     * Empties only the staging wine table. The published catalogue in Vini is untouched.
     */
    public void deleteVini() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_Vini_Provvisoria, null, null);
    }

    /**
     * Empties the published wine table; aggiornaTabelle calls it before its copy. Called alone, it
     * leaves every wine list empty until the next copy.
     */
    public void deleteViniPrincipali() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_Vini, null, null);
    }

    /**
     * Removes every region row.
     */
    public void deleteRegioni() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_REGIONI, null, null);
    }

    /**
     * Empties only the staging winery table.
     */
    public void deleteCantine() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_Cantine_Provvisoria, null, null);
    }

    /**
     * Empties the published winery table; aggiornaTabelle calls it before copying.
     */
    public void deleteCantinePrincipali() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_Cantine, null, null);
    }

    /**
     * Removes every review of every wine and user.
     */
    public void deleteRecensioni() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_Recensioni, null, null);
    }

    /**
     * Empties only the staging terms table.
     */
    public void deleteTermini() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_Termini_Provvisoria, null, null);
    }

    /**
     * Empties the published terms table. Until the next copy, term lookups return 0 or empty text.
     */
    public void deleteTerminiPrincipale() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_Termini, null, null);
    }

    /**
     * Removes all order headers. Order lines stay until deleteDettOrdini removes them one id at a
     * time.
     */
    public void deleteOrdini() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_Ordini, null, null);
    }

    /**
     * Removes only tipo 1 addresses, the kind getIndirizzoFatturazione reads.
     */
    public void deleteIndirizziFatturazione() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_Indirizzi, "tipo=1", null);
    }

    /**
     * Removes only tipo 2 addresses, the kind the Spedizione readers use.
     */
    public void deleteIndirizziSpedizione() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_Indirizzi, "tipo=2", null);
    }

    /**
     * Removes the lines of one order. Single quotes in id are doubled so the text stays one SQL
     * literal, but % and _ in it still act as LIKE wildcards, and LIKE ignores ASCII case.
     * String.valueOf turns a null id into the text "null".
     */
    public void deleteDettOrdini(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_Dettaglio_Ordine, KEY_ORDINE_ID + " LIKE '" + String.valueOf(id).replace("'", "''") + "'", null);
    }

    /**
     * Removes every aroma row of the wine. The id is an int, so concatenating it into the clause
     * yields a plain number.
     */
    public void deleteAromaVino(int idvino) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_VinoAromi, KEY_VINO_ID + "=" + idvino, null);
    }

    /**
     * Removes every image row of the winery.
     */
    public void deleteImmCantina(int cantina) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_Immagini_Cantine, KEY_IDCANTINA + "=" + cantina, null);
    }

    /**
     * Removes every pairing row of the wine.
     */
    public void deleteAbbinamentoVino(int idvino) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_VinoAbbinamenti, KEY_VINO_ID + "=" + idvino, null);
    }

    /**
     * Removes every membership row of the selection.
     */
    public void deleteSelezione(int idSelezione) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_SelezioniVino, KEY_ID_SELEZIONE + "=" + idSelezione, null);
    }

    /**
     * Empties the cart.
     */
    public void deleteCarrello() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_Carrello, null, null);
    }

    /**
     * Removes every cart row with this lineID, which is more than one row if the ids repeat.
     */
    public void deleteRigaCarrello(int linea) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_Carrello, KEY_ID_LINEA + "=" + linea, null);
    }

    /**
     * Removes every review of the wine.
     */
    public void deleteRecensioniVino(int vino) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_Recensioni, KEY_IDVINO + "=" + vino, null);
    }

    /**
     * Removes the review with this key, at most one row.
     */
    public void deleteRecensione(int idRec) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_Recensioni, KEY_IDRECENSIONE + "=" + idRec, null);
    }

    /**
     * Removes every review written by the given user id.
     */
    public void deleteMieRecensione(int user) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_Recensioni, KEY_USER_ID_RECENSIONE + "=" + user, null);
    }

    /**
     * Searches the single wines whose own name, winery name or grape term contains the given text,
     * sorted by name. ricerca must not be null, since replace is called on it. Single quotes are
     * doubled before the text goes into the literal, so "a'b" becomes LIKE '%a''b%'. % and _ typed
     * by the user still act as wildcards, and SQLite's LIKE ignores ASCII case.
     */
    public List<OggettoVino> getRicercaVini(String ricerca) {
        List<OggettoVino> listaVini = new ArrayList<>();
        // Both joins are LEFT OUTER, so a wine with no matching winery or grape term is still
        // found by its own name. idCantina and tid are primary keys, so each wine joins at most
        // one winery and one term and never appears twice. Only Vini.* is selected, so the joined
        // tables take part in WHERE alone.
        String selectQuery = "SELECT " + TABLE_Vini + ".* FROM (" + TABLE_Vini + " LEFT OUTER JOIN " + TABLE_Cantine +
                " ON " + TABLE_Vini + "." + KEY_ID_PRODUTTORE + "=" + TABLE_Cantine + "." + KEY_IDCANTINA +
                ") LEFT OUTER JOIN " + TABLE_Termini + " ON " + TABLE_Vini + "." + KEY_TIPO_UVA + "=" + TABLE_Termini + "." + KEY_TID +
                " WHERE " + KEY_BUNDLE + "=0 AND " + KEY_VOLUME_PRODUZIONE + "=0 AND (" + TABLE_Vini + "." + KEY_NAME + " Like '%" + ricerca.replace("'", "''") + "%'"
                + " OR " + TABLE_Cantine + "." + KEY_NOME_CANTINA + " Like '%" + ricerca.replace("'", "''") + "%'"
                + " OR " + TABLE_Termini + "." + KEY_TERMINE + " Like '%" + ricerca.replace("'", "''") + "%')"
                + " ORDER BY " + KEY_NAME;

        // Even a read opens the database through getWritableDatabase, which on first use may also
        // create or upgrade it.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // moveToFirst is false on an empty result, so the list stays empty and the do/while body
        // never reads a missing row.
        if (cursor.moveToFirst()) {
            do {
                // Rebuilt for each row: it stays null when the label column is NULL and otherwise
                // becomes a one-element array, mirroring how addVino kept only the first URL.
                String[] supportoWineFront = null;
                if (cursor.getString(cursor.getColumnIndex(KEY_WINE_FRONT)) != null) {
                    supportoWineFront = new String[1];
                    supportoWineFront[0] = cursor.getString(cursor.getColumnIndex(KEY_WINE_FRONT));
                }

                // The arguments are positional and must follow OggettoVino's constructor order.
                // The literal 0 and the two nulls are not read from the table.
                OggettoVino vino = new OggettoVino(
                        cursor.getInt(cursor.getColumnIndex(KEY_VINO_ID)), cursor.getString(cursor.getColumnIndex(TABLE_Vini + "." + KEY_NAME)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ANNO_PROD)), cursor.getInt(cursor.getColumnIndex(KEY_TEMP_CONS)), cursor.getInt(cursor.getColumnIndex(KEY_TEMP_BERE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PREZZO)), cursor.getInt(cursor.getColumnIndex(KEY_TIPO_BICCHIERE)), cursor.getInt(cursor.getColumnIndex(KEY_ESPRESSO_SCORE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_GAMBERO_SCORE)), cursor.getInt(cursor.getColumnIndex(KEY_SLOW_SCORE)), cursor.getInt(cursor.getColumnIndex(KEY_WINE_SCORE)),
                        0, null, cursor.getInt(cursor.getColumnIndex(KEY_PARKER_SCORE)), cursor.getInt(cursor.getColumnIndex(KEY_SCADENZA)), cursor.getInt(cursor.getColumnIndex(KEY_WINE_BODY)),
                        null, supportoWineFront, cursor.getInt(cursor.getColumnIndex(KEY_GRADO)), Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(KEY_BIOLOGICO))),
                        cursor.getString(cursor.getColumnIndex(KEY_DESCRIZIONE)), cursor.getInt(cursor.getColumnIndex(KEY_FORMATO_BOTTIGLIA)), cursor.getInt(cursor.getColumnIndex(KEY_QUANTITA_BOTTIGLIA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CLASS_CLASSE)), cursor.getInt(cursor.getColumnIndex(KEY_AREA_GEOGRAFICA)), cursor.getInt(cursor.getColumnIndex(KEY_REGIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CLASSIFICAZIONE)), cursor.getInt(cursor.getColumnIndex(KEY_COLORE_UVA)), cursor.getInt(cursor.getColumnIndex(KEY_REGIONE_UVA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_TIPO_UVA)), cursor.getString(cursor.getColumnIndex(KEY_CANTINA)), cursor.getInt(cursor.getColumnIndex(KEY_VOLUME_PRODUZIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ID_PRODUTTORE)), cursor.getString(cursor.getColumnIndex(KEY_DESCRIZIOME_BREVE_VINO)), cursor.getString(cursor.getColumnIndex(KEY_SKU)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ID_PRODOTTO)), cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_1)), cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_3)), cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_6)),
                        cursor.getInt(cursor.getColumnIndex(KEY_BUNDLE)), cursor.getInt(cursor.getColumnIndex(KEY_PREFERITO)), cursor.getInt(cursor.getColumnIndex(KEY_VOTO_VINO)), cursor.getInt(cursor.getColumnIndex(KEY_NID)),
                        cursor.getString(cursor.getColumnIndex(KEY_QR)), cursor.getString(cursor.getColumnIndex(KEY_PADIGLIONE)), cursor.getInt(cursor.getColumnIndex(KEY_CATEGORY_CODE)), cursor.getInt(cursor.getColumnIndex(KEY_WEIGHT_CODE)),
                        cursor.getString(cursor.getColumnIndex(KEY_IMG_SCHEDA)), cursor.getString(cursor.getColumnIndex(KEY_IMG_GUSTA)), cursor.getString(cursor.getColumnIndex(KEY_IMG_LISTA)), cursor.getLong(cursor.getColumnIndex(KEY_CHANGED)));
                listaVini.add(vino);
            } while (cursor.moveToNext());
        }
        // Closes the cursor to release its window; the shared connection stays open.
        cursor.close();
        return listaVini;
    }

    /**
     * Lists single wines best first: by vote, then weight_code, then changed, then idVino, all
     * descending. For example, two wines with vote 4 and weight codes 2 and 5 come out with the
     * weight 5 wine first. SQLite sorts NULL below every value, so in descending order a row with
     * a NULL vote comes after all rated ones.
     */
    public List<OggettoVino> getTopVini() {
        List<OggettoVino> listaVini = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_Vini + " WHERE " + KEY_BUNDLE + "=0 AND " + KEY_VOLUME_PRODUZIONE+ "=0 ORDER BY " + KEY_VOTO_VINO + " DESC, " + KEY_WEIGHT_CODE + " DESC, " + KEY_CHANGED + " DESC," + KEY_VINO_ID + " DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                String[] supportoWineFront = null;
                if (cursor.getString(cursor.getColumnIndex(KEY_WINE_FRONT)) != null) {
                    supportoWineFront = new String[1];
                    supportoWineFront[0] = cursor.getString(cursor.getColumnIndex(KEY_WINE_FRONT));
                }

                OggettoVino vino = new OggettoVino(
                        cursor.getInt(cursor.getColumnIndex(KEY_VINO_ID)), cursor.getString(cursor.getColumnIndex(KEY_NAME)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ANNO_PROD)), cursor.getInt(cursor.getColumnIndex(KEY_TEMP_CONS)), cursor.getInt(cursor.getColumnIndex(KEY_TEMP_BERE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PREZZO)), cursor.getInt(cursor.getColumnIndex(KEY_TIPO_BICCHIERE)), cursor.getInt(cursor.getColumnIndex(KEY_ESPRESSO_SCORE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_GAMBERO_SCORE)), cursor.getInt(cursor.getColumnIndex(KEY_SLOW_SCORE)), cursor.getInt(cursor.getColumnIndex(KEY_WINE_SCORE)),
                        0, null, cursor.getInt(cursor.getColumnIndex(KEY_PARKER_SCORE)), cursor.getInt(cursor.getColumnIndex(KEY_SCADENZA)), cursor.getInt(cursor.getColumnIndex(KEY_WINE_BODY)),
                        null, supportoWineFront, cursor.getInt(cursor.getColumnIndex(KEY_GRADO)), Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(KEY_BIOLOGICO))),
                        cursor.getString(cursor.getColumnIndex(KEY_DESCRIZIONE)), cursor.getInt(cursor.getColumnIndex(KEY_FORMATO_BOTTIGLIA)), cursor.getInt(cursor.getColumnIndex(KEY_QUANTITA_BOTTIGLIA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CLASS_CLASSE)), cursor.getInt(cursor.getColumnIndex(KEY_AREA_GEOGRAFICA)), cursor.getInt(cursor.getColumnIndex(KEY_REGIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CLASSIFICAZIONE)), cursor.getInt(cursor.getColumnIndex(KEY_COLORE_UVA)), cursor.getInt(cursor.getColumnIndex(KEY_REGIONE_UVA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_TIPO_UVA)), cursor.getString(cursor.getColumnIndex(KEY_CANTINA)), cursor.getInt(cursor.getColumnIndex(KEY_VOLUME_PRODUZIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ID_PRODUTTORE)), cursor.getString(cursor.getColumnIndex(KEY_DESCRIZIOME_BREVE_VINO)), cursor.getString(cursor.getColumnIndex(KEY_SKU)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ID_PRODOTTO)), cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_1)), cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_3)), cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_6)),
                        cursor.getInt(cursor.getColumnIndex(KEY_BUNDLE)), cursor.getInt(cursor.getColumnIndex(KEY_PREFERITO)), cursor.getInt(cursor.getColumnIndex(KEY_VOTO_VINO)), cursor.getInt(cursor.getColumnIndex(KEY_NID)),
                        cursor.getString(cursor.getColumnIndex(KEY_QR)), cursor.getString(cursor.getColumnIndex(KEY_PADIGLIONE)), cursor.getInt(cursor.getColumnIndex(KEY_CATEGORY_CODE)), cursor.getInt(cursor.getColumnIndex(KEY_WEIGHT_CODE)),
                        cursor.getString(cursor.getColumnIndex(KEY_IMG_SCHEDA)),
                        cursor.getString(cursor.getColumnIndex(KEY_IMG_GUSTA)), cursor.getString(cursor.getColumnIndex(KEY_IMG_LISTA)),
                        cursor.getLong(cursor.getColumnIndex(KEY_CHANGED)));
                listaVini.add(vino);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listaVini;
    }

    /**
     * Returns the single wines matching up to four filters, given by position in filtri, which
     * must have at least four entries; -1 at a position switches that filter off. Positions 0 and
     * 1 pick a colour and a region name by index, position 2 a price band, and position 3 a
     * pairing. The first three become SQL conditions, and the pairing is checked in Java for each
     * row.
     */
    public List<OggettoVino> getViniFiltrati(int[] filtri) {
        List<OggettoVino> listaVini = new ArrayList<>();
        // 0 stands for no pairing filter and stays so unless filtri[3] selects a term. A term
        // whose tid is 0 would also leave the filter off.
        int codiceAbbinamento = 0;
        // Regions come sorted by Italian name, so filtri[1] is a position in that sorted order.
        // The name at that position is later turned back into a code.
        List<OggettoRegione> regioni = getAllRegioni();
        String[] listaRegioni = new String[regioni.size()];
        for (int i = 0; i < regioni.size(); i++) {
            listaRegioni[i] = regioni.get(i).getNome_it();
        }
        String listaspec[] = {"verdure", "formaggi", "pasta", "riso",
                "pesce", "carni bianche", "carni rosse", "affettati",
                "dolci",};
        // Both lists come from the Termini rows in cursor order (no ORDER BY). The positions in
        // filtri[0] and filtri[3] must refer to the same cursor order the caller showed.
        List<OggettoTermine> listaAbbinamenti = getTerminiVid(20);
        // Colour names from the vid 5 terms, indexed by filtri[0].
        String[] listatipi = getTerminiLista(5);

        // Base condition shared with the other single-wine lists. The filters below append AND
        // clauses to it.
        String selectQuery = "SELECT  * FROM " + TABLE_Vini + " WHERE " + KEY_BUNDLE + "=0 AND " + KEY_VOLUME_PRODUZIONE + "=0";
        // filtri[0] indexes listatipi, so a value outside the list's range throws
        // ArrayIndexOutOfBoundsException. The name found is turned into a tid by substring match;
        // if no term matches, the clause becomes coloreUva=0.
        if (filtri[0] != -1) {
            selectQuery = selectQuery + " AND " + KEY_COLORE_UVA + "=" + getCodTermineEsatto(listatipi[filtri[0]]);
        }
        if (filtri[1] != -1) {
            // Same scheme for regions. The Italian name at filtri[1] is looked up in Termini, not
            // in Regioni, so the region has to exist as a term for the clause to match any wine.
            selectQuery = selectQuery + " AND " + KEY_REGIONE + "=" + getCodTermineEsatto(listaRegioni[filtri[1]]);
        }
        // Bands on prezzo_1_bottiglia: 0 is up to 1000, 1 is 1001 to 2000, 2 is 2001 to 3000, 3 is
        // 3001 to 4000, and 4 is above 4000. For example, a price of 2000 falls in band 1, since
        // 2000<2001 and 2000>1000. Any other value adds no condition, and a row whose price is
        // NULL fails every band.
        if (filtri[2] != -1) {
            if (filtri[2] == 0) {
                selectQuery = selectQuery + " AND " + KEY_PREZZO_1 + "<1001";
            }
            if (filtri[2] == 1) {
                selectQuery = selectQuery + " AND " + KEY_PREZZO_1 + "<2001 AND " + KEY_PREZZO_1 + ">1000";
            }
            if (filtri[2] == 2) {
                selectQuery = selectQuery + " AND " + KEY_PREZZO_1 + "<3001 AND " + KEY_PREZZO_1 + ">2000";
            }
            if (filtri[2] == 3) {
                selectQuery = selectQuery + " AND " + KEY_PREZZO_1 + "<4001 AND " + KEY_PREZZO_1 + ">3000";
            }
            if (filtri[2] == 4) {
                selectQuery = selectQuery + " AND " + KEY_PREZZO_1 + ">4000";
            }
        }
        // A position past the end of the pairing list throws IndexOutOfBoundsException from get.
        if (filtri[3] != -1) {
            // The pairing is taken by its position among the vid 20 terms, not looked up by name.
            codiceAbbinamento = listaAbbinamenti.get(filtri[3]).getTid();
        }

        // Sorted by wine name; the pairing check below keeps that order.
        selectQuery = selectQuery + " ORDER BY " + KEY_NAME;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                boolean aggiungi = false;
                // One extra query per wine row fetches its pairing codes, because the SQL above
                // does not involve Abbinamentivino.
                int[] abbinamenti = getAbbinamenti(cursor.getInt(cursor.getColumnIndex(KEY_VINO_ID)));

                // getAbbinamenti returns an empty array, not null, for a wine without pairings, so
                // such a wine is dropped whenever a pairing is chosen. With codiceAbbinamento at
                // 0, every row passes.
                if ((codiceAbbinamento != 0) && (abbinamenti != null)) {
                    // For example, a wine with pairings {3, 7} is kept when the chosen code is 7.
                    // The loop runs to the end even after a hit, which only costs iterations.
                    for (int j = 0; j < abbinamenti.length; j++) {
                        if (abbinamenti[j] == codiceAbbinamento) {
                            aggiungi = true;
                        }
                    }
                } else {
                    aggiungi = true;
                }

                // Only rows that pass the pairing check pay for building the object.
                if (aggiungi) {
                    String[] supportoWineFront = null;
                    if (cursor.getString(cursor.getColumnIndex(KEY_WINE_FRONT)) != null) {
                        supportoWineFront = new String[1];
                        supportoWineFront[0] = cursor.getString(cursor.getColumnIndex(KEY_WINE_FRONT));
                    }

                    OggettoVino vino = new OggettoVino(
                            cursor.getInt(cursor.getColumnIndex(KEY_VINO_ID)), cursor.getString(cursor.getColumnIndex(KEY_NAME)),
                            cursor.getInt(cursor.getColumnIndex(KEY_ANNO_PROD)), cursor.getInt(cursor.getColumnIndex(KEY_TEMP_CONS)), cursor.getInt(cursor.getColumnIndex(KEY_TEMP_BERE)),
                            cursor.getInt(cursor.getColumnIndex(KEY_PREZZO)), cursor.getInt(cursor.getColumnIndex(KEY_TIPO_BICCHIERE)), cursor.getInt(cursor.getColumnIndex(KEY_ESPRESSO_SCORE)),
                            cursor.getInt(cursor.getColumnIndex(KEY_GAMBERO_SCORE)), cursor.getInt(cursor.getColumnIndex(KEY_SLOW_SCORE)), cursor.getInt(cursor.getColumnIndex(KEY_WINE_SCORE)),
                            0, null, cursor.getInt(cursor.getColumnIndex(KEY_PARKER_SCORE)), cursor.getInt(cursor.getColumnIndex(KEY_SCADENZA)), cursor.getInt(cursor.getColumnIndex(KEY_WINE_BODY)),
                            null, supportoWineFront, cursor.getInt(cursor.getColumnIndex(KEY_GRADO)), Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(KEY_BIOLOGICO))),
                            cursor.getString(cursor.getColumnIndex(KEY_DESCRIZIONE)), cursor.getInt(cursor.getColumnIndex(KEY_FORMATO_BOTTIGLIA)), cursor.getInt(cursor.getColumnIndex(KEY_QUANTITA_BOTTIGLIA)),
                            cursor.getInt(cursor.getColumnIndex(KEY_CLASS_CLASSE)), cursor.getInt(cursor.getColumnIndex(KEY_AREA_GEOGRAFICA)), cursor.getInt(cursor.getColumnIndex(KEY_REGIONE)),
                            cursor.getInt(cursor.getColumnIndex(KEY_CLASSIFICAZIONE)), cursor.getInt(cursor.getColumnIndex(KEY_COLORE_UVA)), cursor.getInt(cursor.getColumnIndex(KEY_REGIONE_UVA)),
                            cursor.getInt(cursor.getColumnIndex(KEY_TIPO_UVA)), cursor.getString(cursor.getColumnIndex(KEY_CANTINA)), cursor.getInt(cursor.getColumnIndex(KEY_VOLUME_PRODUZIONE)),
                            cursor.getInt(cursor.getColumnIndex(KEY_ID_PRODUTTORE)),cursor.getString(cursor.getColumnIndex(KEY_DESCRIZIOME_BREVE_VINO)), cursor.getString(cursor.getColumnIndex(KEY_SKU)),
                            cursor.getInt(cursor.getColumnIndex(KEY_ID_PRODOTTO)), cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_1)), cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_3)), cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_6)),
                            cursor.getInt(cursor.getColumnIndex(KEY_BUNDLE)), cursor.getInt(cursor.getColumnIndex(KEY_PREFERITO)), cursor.getInt(cursor.getColumnIndex(KEY_VOTO_VINO)), cursor.getInt(cursor.getColumnIndex(KEY_NID)),
                            cursor.getString(cursor.getColumnIndex(KEY_QR)), cursor.getString(cursor.getColumnIndex(KEY_PADIGLIONE)), cursor.getInt(cursor.getColumnIndex(KEY_CATEGORY_CODE)), cursor.getInt(cursor.getColumnIndex(KEY_WEIGHT_CODE)),
                            cursor.getString(cursor.getColumnIndex(KEY_IMG_SCHEDA)),
                            cursor.getString(cursor.getColumnIndex(KEY_IMG_GUSTA)), cursor.getString(cursor.getColumnIndex(KEY_IMG_LISTA)),
                            cursor.getLong(cursor.getColumnIndex(KEY_CHANGED)));
                    listaVini.add(vino);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listaVini;
    }

    /**
     * Lists every single wine (bundle and volumeProduzione both 0), sorted by name.
     */
    public List<OggettoVino> getAllVini() {
        List<OggettoVino> listaVini = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_Vini + " WHERE " + KEY_BUNDLE + "=0 AND " + KEY_VOLUME_PRODUZIONE + "=0 ORDER BY " + KEY_NAME;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                String[] supportoWineFront = null;
                if (cursor.getString(cursor.getColumnIndex(KEY_WINE_FRONT)) != null) {
                    supportoWineFront = new String[1];
                    supportoWineFront[0] = cursor.getString(cursor.getColumnIndex(KEY_WINE_FRONT));
                }

                OggettoVino vino = new OggettoVino(
                        cursor.getInt(cursor.getColumnIndex(KEY_VINO_ID)), cursor.getString(cursor.getColumnIndex(KEY_NAME)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ANNO_PROD)), cursor.getInt(cursor.getColumnIndex(KEY_TEMP_CONS)), cursor.getInt(cursor.getColumnIndex(KEY_TEMP_BERE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PREZZO)), cursor.getInt(cursor.getColumnIndex(KEY_TIPO_BICCHIERE)), cursor.getInt(cursor.getColumnIndex(KEY_ESPRESSO_SCORE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_GAMBERO_SCORE)), cursor.getInt(cursor.getColumnIndex(KEY_SLOW_SCORE)), cursor.getInt(cursor.getColumnIndex(KEY_WINE_SCORE)),
                        0, null, cursor.getInt(cursor.getColumnIndex(KEY_PARKER_SCORE)), cursor.getInt(cursor.getColumnIndex(KEY_SCADENZA)), cursor.getInt(cursor.getColumnIndex(KEY_WINE_BODY)),
                        null, supportoWineFront, cursor.getInt(cursor.getColumnIndex(KEY_GRADO)), Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(KEY_BIOLOGICO))),
                        cursor.getString(cursor.getColumnIndex(KEY_DESCRIZIONE)), cursor.getInt(cursor.getColumnIndex(KEY_FORMATO_BOTTIGLIA)), cursor.getInt(cursor.getColumnIndex(KEY_QUANTITA_BOTTIGLIA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CLASS_CLASSE)), cursor.getInt(cursor.getColumnIndex(KEY_AREA_GEOGRAFICA)), cursor.getInt(cursor.getColumnIndex(KEY_REGIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CLASSIFICAZIONE)), cursor.getInt(cursor.getColumnIndex(KEY_COLORE_UVA)), cursor.getInt(cursor.getColumnIndex(KEY_REGIONE_UVA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_TIPO_UVA)), cursor.getString(cursor.getColumnIndex(KEY_CANTINA)), cursor.getInt(cursor.getColumnIndex(KEY_VOLUME_PRODUZIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ID_PRODUTTORE)), cursor.getString(cursor.getColumnIndex(KEY_DESCRIZIOME_BREVE_VINO)), cursor.getString(cursor.getColumnIndex(KEY_SKU)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ID_PRODOTTO)), cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_1)), cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_3)), cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_6)),
                        cursor.getInt(cursor.getColumnIndex(KEY_BUNDLE)), cursor.getInt(cursor.getColumnIndex(KEY_PREFERITO)), cursor.getInt(cursor.getColumnIndex(KEY_VOTO_VINO)), cursor.getInt(cursor.getColumnIndex(KEY_NID)),
                        cursor.getString(cursor.getColumnIndex(KEY_QR)), cursor.getString(cursor.getColumnIndex(KEY_PADIGLIONE)), cursor.getInt(cursor.getColumnIndex(KEY_CATEGORY_CODE)), cursor.getInt(cursor.getColumnIndex(KEY_WEIGHT_CODE)),
                        cursor.getString(cursor.getColumnIndex(KEY_IMG_SCHEDA)), cursor.getString(cursor.getColumnIndex(KEY_IMG_GUSTA)), cursor.getString(cursor.getColumnIndex(KEY_IMG_LISTA)),
                        cursor.getLong(cursor.getColumnIndex(KEY_CHANGED)));
                listaVini.add(vino);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listaVini;
    }

    /**
     * Single wines whose region code equals the argument, sorted by name. The int is concatenated
     * into the SQL as a plain number.
     */
    public List<OggettoVino> getViniRegione(int regione) {
        List<OggettoVino> listaVini = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_Vini + " WHERE " + KEY_BUNDLE + "=0 AND " + KEY_REGIONE + "=" + regione
                + " AND " + KEY_VOLUME_PRODUZIONE + "=0 ORDER BY " + KEY_NAME;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                String[] supportoWineFront = null;
                if (cursor.getString(cursor.getColumnIndex(KEY_WINE_FRONT)) != null) {
                    supportoWineFront = new String[1];
                    supportoWineFront[0] = cursor.getString(cursor.getColumnIndex(KEY_WINE_FRONT));
                }

                OggettoVino vino = new OggettoVino(
                        cursor.getInt(cursor.getColumnIndex(KEY_VINO_ID)), cursor.getString(cursor.getColumnIndex(KEY_NAME)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ANNO_PROD)), cursor.getInt(cursor.getColumnIndex(KEY_TEMP_CONS)), cursor.getInt(cursor.getColumnIndex(KEY_TEMP_BERE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PREZZO)), cursor.getInt(cursor.getColumnIndex(KEY_TIPO_BICCHIERE)), cursor.getInt(cursor.getColumnIndex(KEY_ESPRESSO_SCORE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_GAMBERO_SCORE)), cursor.getInt(cursor.getColumnIndex(KEY_SLOW_SCORE)), cursor.getInt(cursor.getColumnIndex(KEY_WINE_SCORE)),
                        0, null, cursor.getInt(cursor.getColumnIndex(KEY_PARKER_SCORE)), cursor.getInt(cursor.getColumnIndex(KEY_SCADENZA)), cursor.getInt(cursor.getColumnIndex(KEY_WINE_BODY)),
                        null, supportoWineFront, cursor.getInt(cursor.getColumnIndex(KEY_GRADO)), Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(KEY_BIOLOGICO))),
                        cursor.getString(cursor.getColumnIndex(KEY_DESCRIZIONE)), cursor.getInt(cursor.getColumnIndex(KEY_FORMATO_BOTTIGLIA)), cursor.getInt(cursor.getColumnIndex(KEY_QUANTITA_BOTTIGLIA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CLASS_CLASSE)), cursor.getInt(cursor.getColumnIndex(KEY_AREA_GEOGRAFICA)), cursor.getInt(cursor.getColumnIndex(KEY_REGIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CLASSIFICAZIONE)), cursor.getInt(cursor.getColumnIndex(KEY_COLORE_UVA)), cursor.getInt(cursor.getColumnIndex(KEY_REGIONE_UVA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_TIPO_UVA)), cursor.getString(cursor.getColumnIndex(KEY_CANTINA)), cursor.getInt(cursor.getColumnIndex(KEY_VOLUME_PRODUZIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ID_PRODUTTORE)), cursor.getString(cursor.getColumnIndex(KEY_DESCRIZIOME_BREVE_VINO)), cursor.getString(cursor.getColumnIndex(KEY_SKU)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ID_PRODOTTO)), cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_1)), cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_3)), cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_6)),
                        cursor.getInt(cursor.getColumnIndex(KEY_BUNDLE)), cursor.getInt(cursor.getColumnIndex(KEY_PREFERITO)), cursor.getInt(cursor.getColumnIndex(KEY_VOTO_VINO)), cursor.getInt(cursor.getColumnIndex(KEY_NID)),
                        cursor.getString(cursor.getColumnIndex(KEY_QR)), cursor.getString(cursor.getColumnIndex(KEY_PADIGLIONE)), cursor.getInt(cursor.getColumnIndex(KEY_CATEGORY_CODE)), cursor.getInt(cursor.getColumnIndex(KEY_WEIGHT_CODE)),
                        cursor.getString(cursor.getColumnIndex(KEY_IMG_SCHEDA)), cursor.getString(cursor.getColumnIndex(KEY_IMG_GUSTA)), cursor.getString(cursor.getColumnIndex(KEY_IMG_LISTA)),
                        cursor.getLong(cursor.getColumnIndex(KEY_CHANGED)));
                listaVini.add(vino);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listaVini;
    }

    /**
     * Counts the single wines of a winery by building every row into an OggettoVino and returning
     * the list size. Unlike getViniCantina, it does not require volumeProduzione to be 0, so the
     * two can differ for the same winery. An id with no wines gives 0.
     */
    public int getNumeroViniCantine(int cantina) {
        List<OggettoVino> listaVini = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_Vini + " WHERE " + KEY_BUNDLE + "=0 AND " + KEY_ID_PRODUTTORE + "=" + cantina;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                String[] supportoWineFront = null;
                if (cursor.getString(cursor.getColumnIndex(KEY_WINE_FRONT)) != null) {
                    supportoWineFront = new String[1];
                    supportoWineFront[0] = cursor.getString(cursor.getColumnIndex(KEY_WINE_FRONT));
                }

                OggettoVino vino = new OggettoVino(
                        cursor.getInt(cursor.getColumnIndex(KEY_VINO_ID)), cursor.getString(cursor.getColumnIndex(KEY_NAME)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ANNO_PROD)), cursor.getInt(cursor.getColumnIndex(KEY_TEMP_CONS)), cursor.getInt(cursor.getColumnIndex(KEY_TEMP_BERE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PREZZO)), cursor.getInt(cursor.getColumnIndex(KEY_TIPO_BICCHIERE)), cursor.getInt(cursor.getColumnIndex(KEY_ESPRESSO_SCORE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_GAMBERO_SCORE)), cursor.getInt(cursor.getColumnIndex(KEY_SLOW_SCORE)), cursor.getInt(cursor.getColumnIndex(KEY_WINE_SCORE)),
                        0, null, cursor.getInt(cursor.getColumnIndex(KEY_PARKER_SCORE)), cursor.getInt(cursor.getColumnIndex(KEY_SCADENZA)), cursor.getInt(cursor.getColumnIndex(KEY_WINE_BODY)),
                        null, supportoWineFront, cursor.getInt(cursor.getColumnIndex(KEY_GRADO)), Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(KEY_BIOLOGICO))),
                        cursor.getString(cursor.getColumnIndex(KEY_DESCRIZIONE)), cursor.getInt(cursor.getColumnIndex(KEY_FORMATO_BOTTIGLIA)), cursor.getInt(cursor.getColumnIndex(KEY_QUANTITA_BOTTIGLIA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CLASS_CLASSE)), cursor.getInt(cursor.getColumnIndex(KEY_AREA_GEOGRAFICA)), cursor.getInt(cursor.getColumnIndex(KEY_REGIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CLASSIFICAZIONE)), cursor.getInt(cursor.getColumnIndex(KEY_COLORE_UVA)), cursor.getInt(cursor.getColumnIndex(KEY_REGIONE_UVA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_TIPO_UVA)), cursor.getString(cursor.getColumnIndex(KEY_CANTINA)), cursor.getInt(cursor.getColumnIndex(KEY_VOLUME_PRODUZIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ID_PRODUTTORE)), cursor.getString(cursor.getColumnIndex(KEY_DESCRIZIOME_BREVE_VINO)), cursor.getString(cursor.getColumnIndex(KEY_SKU)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ID_PRODOTTO)), cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_1)), cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_3)), cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_6)),
                        cursor.getInt(cursor.getColumnIndex(KEY_BUNDLE)), cursor.getInt(cursor.getColumnIndex(KEY_PREFERITO)), cursor.getInt(cursor.getColumnIndex(KEY_VOTO_VINO)), cursor.getInt(cursor.getColumnIndex(KEY_NID)),
                        cursor.getString(cursor.getColumnIndex(KEY_QR)), cursor.getString(cursor.getColumnIndex(KEY_PADIGLIONE)), cursor.getInt(cursor.getColumnIndex(KEY_CATEGORY_CODE)), cursor.getInt(cursor.getColumnIndex(KEY_WEIGHT_CODE)),
                        cursor.getString(cursor.getColumnIndex(KEY_IMG_SCHEDA)), cursor.getString(cursor.getColumnIndex(KEY_IMG_GUSTA)), cursor.getString(cursor.getColumnIndex(KEY_IMG_LISTA)),
                        cursor.getLong(cursor.getColumnIndex(KEY_CHANGED)));
                listaVini.add(vino);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listaVini.size();
    }

    /**
     * Single wines of one winery, sorted by name.
     */
    public List<OggettoVino> getViniCantina(int cantina) {
        List<OggettoVino> listaVini = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_Vini + " WHERE " + KEY_BUNDLE + "=0 AND " + KEY_ID_PRODUTTORE + "=" + cantina
                + " AND " + KEY_VOLUME_PRODUZIONE + "=0 ORDER BY " + KEY_NAME;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                String[] supportoWineFront = null;
                if (cursor.getString(cursor.getColumnIndex(KEY_WINE_FRONT)) != null) {
                    supportoWineFront = new String[1];
                    supportoWineFront[0] = cursor.getString(cursor.getColumnIndex(KEY_WINE_FRONT));
                }

                OggettoVino vino = new OggettoVino(
                        cursor.getInt(cursor.getColumnIndex(KEY_VINO_ID)), cursor.getString(cursor.getColumnIndex(KEY_NAME)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ANNO_PROD)), cursor.getInt(cursor.getColumnIndex(KEY_TEMP_CONS)),
                        cursor.getInt(cursor.getColumnIndex(KEY_TEMP_BERE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PREZZO)), cursor.getInt(cursor.getColumnIndex(KEY_TIPO_BICCHIERE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ESPRESSO_SCORE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_GAMBERO_SCORE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_SLOW_SCORE)), cursor.getInt(cursor.getColumnIndex(KEY_WINE_SCORE)),
                        0, null, cursor.getInt(cursor.getColumnIndex(KEY_PARKER_SCORE)), cursor.getInt(cursor.getColumnIndex(KEY_SCADENZA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_WINE_BODY)),
                        null, supportoWineFront, cursor.getInt(cursor.getColumnIndex(KEY_GRADO)),
                        Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(KEY_BIOLOGICO))),
                        cursor.getString(cursor.getColumnIndex(KEY_DESCRIZIONE)), cursor.getInt(cursor.getColumnIndex(KEY_FORMATO_BOTTIGLIA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_QUANTITA_BOTTIGLIA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CLASS_CLASSE)), cursor.getInt(cursor.getColumnIndex(KEY_AREA_GEOGRAFICA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_REGIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CLASSIFICAZIONE)), cursor.getInt(cursor.getColumnIndex(KEY_COLORE_UVA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_REGIONE_UVA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_TIPO_UVA)), cursor.getString(cursor.getColumnIndex(KEY_CANTINA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_VOLUME_PRODUZIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ID_PRODUTTORE)), cursor.getString(cursor.getColumnIndex(KEY_DESCRIZIOME_BREVE_VINO)),
                        cursor.getString(cursor.getColumnIndex(KEY_SKU)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ID_PRODOTTO)), cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_1)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_3)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_6)), cursor.getInt(cursor.getColumnIndex(KEY_BUNDLE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PREFERITO)),
                        cursor.getInt(cursor.getColumnIndex(KEY_VOTO_VINO)), cursor.getInt(cursor.getColumnIndex(KEY_NID)),
                        cursor.getString(cursor.getColumnIndex(KEY_QR)), cursor.getString(cursor.getColumnIndex(KEY_PADIGLIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CATEGORY_CODE)), cursor.getInt(cursor.getColumnIndex(KEY_WEIGHT_CODE)),
                        cursor.getString(cursor.getColumnIndex(KEY_IMG_SCHEDA)), cursor.getString(cursor.getColumnIndex(KEY_IMG_GUSTA)),
                        cursor.getString(cursor.getColumnIndex(KEY_IMG_LISTA)), cursor.getLong(cursor.getColumnIndex(KEY_CHANGED)));

                listaVini.add(vino);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listaVini;
    }

    /**
     * Wines with bundle 0 whose base price differs from the single-bottle price, with no volume
     * filter and no ORDER BY. For example, prezzo 1800 with prezzo_1_bottiglia 1500 is returned,
     * while 1500 with 1500 is not. A NULL in either column makes != yield NULL, so such rows are
     * left out.
     */
    public List<OggettoVino> getAllPromozioni() {
        List<OggettoVino> listaVini = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_Vini + " WHERE " + KEY_BUNDLE + "=0 AND " + KEY_PREZZO + "!=" + KEY_PREZZO_1;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                String[] supportoWineFront = null;
                if (cursor.getString(cursor.getColumnIndex(KEY_WINE_FRONT)) != null) {
                    supportoWineFront = new String[1];
                    supportoWineFront[0] = cursor.getString(cursor.getColumnIndex(KEY_WINE_FRONT));
                }

                OggettoVino vino = new OggettoVino(
                        cursor.getInt(cursor.getColumnIndex(KEY_VINO_ID)), cursor.getString(cursor.getColumnIndex(KEY_NAME)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ANNO_PROD)), cursor.getInt(cursor.getColumnIndex(KEY_TEMP_CONS)), cursor.getInt(cursor.getColumnIndex(KEY_TEMP_BERE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PREZZO)), cursor.getInt(cursor.getColumnIndex(KEY_TIPO_BICCHIERE)), cursor.getInt(cursor.getColumnIndex(KEY_ESPRESSO_SCORE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_GAMBERO_SCORE)), cursor.getInt(cursor.getColumnIndex(KEY_SLOW_SCORE)), cursor.getInt(cursor.getColumnIndex(KEY_WINE_SCORE)),
                        0, null, cursor.getInt(cursor.getColumnIndex(KEY_PARKER_SCORE)), cursor.getInt(cursor.getColumnIndex(KEY_SCADENZA)), cursor.getInt(cursor.getColumnIndex(KEY_WINE_BODY)),
                        null, supportoWineFront, cursor.getInt(cursor.getColumnIndex(KEY_GRADO)), Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(KEY_BIOLOGICO))),
                        cursor.getString(cursor.getColumnIndex(KEY_DESCRIZIONE)), cursor.getInt(cursor.getColumnIndex(KEY_FORMATO_BOTTIGLIA)), cursor.getInt(cursor.getColumnIndex(KEY_QUANTITA_BOTTIGLIA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CLASS_CLASSE)), cursor.getInt(cursor.getColumnIndex(KEY_AREA_GEOGRAFICA)), cursor.getInt(cursor.getColumnIndex(KEY_REGIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CLASSIFICAZIONE)), cursor.getInt(cursor.getColumnIndex(KEY_COLORE_UVA)), cursor.getInt(cursor.getColumnIndex(KEY_REGIONE_UVA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_TIPO_UVA)), cursor.getString(cursor.getColumnIndex(KEY_CANTINA)), cursor.getInt(cursor.getColumnIndex(KEY_VOLUME_PRODUZIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ID_PRODUTTORE)), cursor.getString(cursor.getColumnIndex(KEY_DESCRIZIOME_BREVE_VINO)), cursor.getString(cursor.getColumnIndex(KEY_SKU)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ID_PRODOTTO)), cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_1)), cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_3)), cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_6)),
                        cursor.getInt(cursor.getColumnIndex(KEY_BUNDLE)), cursor.getInt(cursor.getColumnIndex(KEY_PREFERITO)), cursor.getInt(cursor.getColumnIndex(KEY_VOTO_VINO)), cursor.getInt(cursor.getColumnIndex(KEY_NID)),
                        cursor.getString(cursor.getColumnIndex(KEY_QR)), cursor.getString(cursor.getColumnIndex(KEY_PADIGLIONE)), cursor.getInt(cursor.getColumnIndex(KEY_CATEGORY_CODE)), cursor.getInt(cursor.getColumnIndex(KEY_WEIGHT_CODE)),
                        cursor.getString(cursor.getColumnIndex(KEY_IMG_SCHEDA)), cursor.getString(cursor.getColumnIndex(KEY_IMG_GUSTA)), cursor.getString(cursor.getColumnIndex(KEY_IMG_LISTA)),
                        cursor.getLong(cursor.getColumnIndex(KEY_CHANGED)));
                listaVini.add(vino);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listaVini;
    }

    /**
     * Selections: bundle 1 and any non-zero category_code, sorted by name.
     */
    public List<OggettoVino> getAllSelezioniVini() {
        List<OggettoVino> listaVini = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_Vini + " WHERE " + KEY_BUNDLE + "=1 AND " + KEY_CATEGORY_CODE + "<>0 ORDER BY " + KEY_NAME;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                String[] supportoWineFront = null;
                if (cursor.getString(cursor.getColumnIndex(KEY_WINE_FRONT)) != null) {
                    supportoWineFront = new String[1];
                    supportoWineFront[0] = cursor.getString(cursor.getColumnIndex(KEY_WINE_FRONT));
                }

                OggettoVino vino = new OggettoVino(
                        cursor.getInt(cursor.getColumnIndex(KEY_VINO_ID)), cursor.getString(cursor.getColumnIndex(KEY_NAME)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ANNO_PROD)), cursor.getInt(cursor.getColumnIndex(KEY_TEMP_CONS)),
                        cursor.getInt(cursor.getColumnIndex(KEY_TEMP_BERE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PREZZO)), cursor.getInt(cursor.getColumnIndex(KEY_TIPO_BICCHIERE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ESPRESSO_SCORE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_GAMBERO_SCORE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_SLOW_SCORE)), cursor.getInt(cursor.getColumnIndex(KEY_WINE_SCORE)),
                        0, null, cursor.getInt(cursor.getColumnIndex(KEY_PARKER_SCORE)), cursor.getInt(cursor.getColumnIndex(KEY_SCADENZA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_WINE_BODY)),
                        null, supportoWineFront, cursor.getInt(cursor.getColumnIndex(KEY_GRADO)),
                        Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(KEY_BIOLOGICO))),
                        cursor.getString(cursor.getColumnIndex(KEY_DESCRIZIONE)), cursor.getInt(cursor.getColumnIndex(KEY_FORMATO_BOTTIGLIA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_QUANTITA_BOTTIGLIA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CLASS_CLASSE)), cursor.getInt(cursor.getColumnIndex(KEY_AREA_GEOGRAFICA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_REGIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CLASSIFICAZIONE)), cursor.getInt(cursor.getColumnIndex(KEY_COLORE_UVA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_REGIONE_UVA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_TIPO_UVA)), cursor.getString(cursor.getColumnIndex(KEY_CANTINA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_VOLUME_PRODUZIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ID_PRODUTTORE)), cursor.getString(cursor.getColumnIndex(KEY_DESCRIZIOME_BREVE_VINO)),
                        cursor.getString(cursor.getColumnIndex(KEY_SKU)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ID_PRODOTTO)), cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_1)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_3)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_6)), cursor.getInt(cursor.getColumnIndex(KEY_BUNDLE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PREFERITO)),
                        cursor.getInt(cursor.getColumnIndex(KEY_VOTO_VINO)), cursor.getInt(cursor.getColumnIndex(KEY_NID)),
                        cursor.getString(cursor.getColumnIndex(KEY_QR)), cursor.getString(cursor.getColumnIndex(KEY_PADIGLIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CATEGORY_CODE)), cursor.getInt(cursor.getColumnIndex(KEY_WEIGHT_CODE)),
                        cursor.getString(cursor.getColumnIndex(KEY_IMG_SCHEDA)), cursor.getString(cursor.getColumnIndex(KEY_IMG_GUSTA)),
                        cursor.getString(cursor.getColumnIndex(KEY_IMG_LISTA)), cursor.getLong(cursor.getColumnIndex(KEY_CHANGED)));
                listaVini.add(vino);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listaVini;
    }

    /**
     * Selections of one category_code, sorted by name. Passing 0 returns the bundle rows that
     * getAllSelezioniVini leaves out.
     */
    public List<OggettoVino> getSelezioniViniFiltrate(int codice) {
        List<OggettoVino> listaVini = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_Vini + " WHERE " + KEY_BUNDLE + "=1 AND " + KEY_CATEGORY_CODE + "=" + codice + " ORDER BY " + KEY_NAME;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                String[] supportoWineFront = null;
                if (cursor.getString(cursor.getColumnIndex(KEY_WINE_FRONT)) != null) {
                    supportoWineFront = new String[1];
                    supportoWineFront[0] = cursor.getString(cursor.getColumnIndex(KEY_WINE_FRONT));
                }

                OggettoVino vino = new OggettoVino(
                        cursor.getInt(cursor.getColumnIndex(KEY_VINO_ID)), cursor.getString(cursor.getColumnIndex(KEY_NAME)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ANNO_PROD)), cursor.getInt(cursor.getColumnIndex(KEY_TEMP_CONS)),
                        cursor.getInt(cursor.getColumnIndex(KEY_TEMP_BERE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PREZZO)), cursor.getInt(cursor.getColumnIndex(KEY_TIPO_BICCHIERE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ESPRESSO_SCORE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_GAMBERO_SCORE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_SLOW_SCORE)), cursor.getInt(cursor.getColumnIndex(KEY_WINE_SCORE)),
                        0, null, cursor.getInt(cursor.getColumnIndex(KEY_PARKER_SCORE)), cursor.getInt(cursor.getColumnIndex(KEY_SCADENZA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_WINE_BODY)),
                        null, supportoWineFront, cursor.getInt(cursor.getColumnIndex(KEY_GRADO)),
                        Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(KEY_BIOLOGICO))),
                        cursor.getString(cursor.getColumnIndex(KEY_DESCRIZIONE)), cursor.getInt(cursor.getColumnIndex(KEY_FORMATO_BOTTIGLIA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_QUANTITA_BOTTIGLIA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CLASS_CLASSE)), cursor.getInt(cursor.getColumnIndex(KEY_AREA_GEOGRAFICA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_REGIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CLASSIFICAZIONE)), cursor.getInt(cursor.getColumnIndex(KEY_COLORE_UVA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_REGIONE_UVA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_TIPO_UVA)), cursor.getString(cursor.getColumnIndex(KEY_CANTINA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_VOLUME_PRODUZIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ID_PRODUTTORE)), cursor.getString(cursor.getColumnIndex(KEY_DESCRIZIOME_BREVE_VINO)),
                        cursor.getString(cursor.getColumnIndex(KEY_SKU)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ID_PRODOTTO)), cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_1)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_3)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_6)), cursor.getInt(cursor.getColumnIndex(KEY_BUNDLE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PREFERITO)),
                        cursor.getInt(cursor.getColumnIndex(KEY_VOTO_VINO)), cursor.getInt(cursor.getColumnIndex(KEY_NID)),
                        cursor.getString(cursor.getColumnIndex(KEY_QR)), cursor.getString(cursor.getColumnIndex(KEY_PADIGLIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CATEGORY_CODE)), cursor.getInt(cursor.getColumnIndex(KEY_WEIGHT_CODE)),
                        cursor.getString(cursor.getColumnIndex(KEY_IMG_SCHEDA)), cursor.getString(cursor.getColumnIndex(KEY_IMG_GUSTA)),
                        cursor.getString(cursor.getColumnIndex(KEY_IMG_LISTA)), cursor.getLong(cursor.getColumnIndex(KEY_CHANGED)));
                listaVini.add(vino);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listaVini;
    }

    /**
     * Returns the wine with this id, or null when there is none. The loop keeps the last row, and
     * since idVino is the primary key there is at most one. No bundle or volume filter applies
     * here.
     */
    public OggettoVino getVino(int idVino) {
        OggettoVino vino = null;
        String selectQuery = "SELECT  * FROM " + TABLE_Vini + " WHERE " +
                KEY_VINO_ID + "=" + idVino;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                String[] supportoWineFront = null;
                if (cursor.getString(cursor.getColumnIndex(KEY_WINE_FRONT)) != null) {
                    supportoWineFront = new String[1];
                    supportoWineFront[0] = cursor.getString(cursor.getColumnIndex(KEY_WINE_FRONT));
                }

                vino = new OggettoVino(
                        cursor.getInt(cursor.getColumnIndex(KEY_VINO_ID)), cursor.getString(cursor.getColumnIndex(KEY_NAME)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ANNO_PROD)), cursor.getInt(cursor.getColumnIndex(KEY_TEMP_CONS)),
                        cursor.getInt(cursor.getColumnIndex(KEY_TEMP_BERE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PREZZO)), cursor.getInt(cursor.getColumnIndex(KEY_TIPO_BICCHIERE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ESPRESSO_SCORE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_GAMBERO_SCORE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_SLOW_SCORE)), cursor.getInt(cursor.getColumnIndex(KEY_WINE_SCORE)),
                        0, null, cursor.getInt(cursor.getColumnIndex(KEY_PARKER_SCORE)), cursor.getInt(cursor.getColumnIndex(KEY_SCADENZA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_WINE_BODY)),
                        null, supportoWineFront, cursor.getInt(cursor.getColumnIndex(KEY_GRADO)),
                        Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(KEY_BIOLOGICO))),
                        cursor.getString(cursor.getColumnIndex(KEY_DESCRIZIONE)), cursor.getInt(cursor.getColumnIndex(KEY_FORMATO_BOTTIGLIA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_QUANTITA_BOTTIGLIA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CLASS_CLASSE)), cursor.getInt(cursor.getColumnIndex(KEY_AREA_GEOGRAFICA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_REGIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CLASSIFICAZIONE)), cursor.getInt(cursor.getColumnIndex(KEY_COLORE_UVA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_REGIONE_UVA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_TIPO_UVA)), cursor.getString(cursor.getColumnIndex(KEY_CANTINA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_VOLUME_PRODUZIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ID_PRODUTTORE)), cursor.getString(cursor.getColumnIndex(KEY_DESCRIZIOME_BREVE_VINO)),
                        cursor.getString(cursor.getColumnIndex(KEY_SKU)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ID_PRODOTTO)), cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_1)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_3)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_6)), cursor.getInt(cursor.getColumnIndex(KEY_BUNDLE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PREFERITO)),
                        cursor.getInt(cursor.getColumnIndex(KEY_VOTO_VINO)), cursor.getInt(cursor.getColumnIndex(KEY_NID)),
                        cursor.getString(cursor.getColumnIndex(KEY_QR)), cursor.getString(cursor.getColumnIndex(KEY_PADIGLIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CATEGORY_CODE)), cursor.getInt(cursor.getColumnIndex(KEY_WEIGHT_CODE)),
                        cursor.getString(cursor.getColumnIndex(KEY_IMG_SCHEDA)), cursor.getString(cursor.getColumnIndex(KEY_IMG_GUSTA)),
                        cursor.getString(cursor.getColumnIndex(KEY_IMG_LISTA)), cursor.getLong(cursor.getColumnIndex(KEY_CHANGED)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return vino;
    }

    /**
     * Finds a wine by sku with LIKE, so the match ignores ASCII case and any % or _ inside sku
     * acts as a wildcard; quotes are doubled first. sku must not be null. With several matches the
     * last row in cursor order wins, and with none the result is null.
     */
    public OggettoVino getVinoSku(String sku) {
        OggettoVino vino = null;
        String selectQuery = "SELECT  * FROM " + TABLE_Vini + " WHERE " +
                KEY_SKU + " LIKE '" + sku.replace("'", "''") + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                String[] supportoWineFront = null;
                if (cursor.getString(cursor.getColumnIndex(KEY_WINE_FRONT)) != null) {
                    supportoWineFront = new String[1];
                    supportoWineFront[0] = cursor.getString(cursor.getColumnIndex(KEY_WINE_FRONT));
                }

                vino = new OggettoVino(
                        cursor.getInt(cursor.getColumnIndex(KEY_VINO_ID)), cursor.getString(cursor.getColumnIndex(KEY_NAME)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ANNO_PROD)), cursor.getInt(cursor.getColumnIndex(KEY_TEMP_CONS)),
                        cursor.getInt(cursor.getColumnIndex(KEY_TEMP_BERE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PREZZO)), cursor.getInt(cursor.getColumnIndex(KEY_TIPO_BICCHIERE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ESPRESSO_SCORE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_GAMBERO_SCORE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_SLOW_SCORE)), cursor.getInt(cursor.getColumnIndex(KEY_WINE_SCORE)),
                        0, null, cursor.getInt(cursor.getColumnIndex(KEY_PARKER_SCORE)), cursor.getInt(cursor.getColumnIndex(KEY_SCADENZA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_WINE_BODY)),
                        null, supportoWineFront, cursor.getInt(cursor.getColumnIndex(KEY_GRADO)),
                        Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(KEY_BIOLOGICO))),
                        cursor.getString(cursor.getColumnIndex(KEY_DESCRIZIONE)), cursor.getInt(cursor.getColumnIndex(KEY_FORMATO_BOTTIGLIA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_QUANTITA_BOTTIGLIA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CLASS_CLASSE)), cursor.getInt(cursor.getColumnIndex(KEY_AREA_GEOGRAFICA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_REGIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CLASSIFICAZIONE)), cursor.getInt(cursor.getColumnIndex(KEY_COLORE_UVA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_REGIONE_UVA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_TIPO_UVA)), cursor.getString(cursor.getColumnIndex(KEY_CANTINA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_VOLUME_PRODUZIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ID_PRODUTTORE)), cursor.getString(cursor.getColumnIndex(KEY_DESCRIZIOME_BREVE_VINO)),
                        cursor.getString(cursor.getColumnIndex(KEY_SKU)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ID_PRODOTTO)), cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_1)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_3)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_6)), cursor.getInt(cursor.getColumnIndex(KEY_BUNDLE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PREFERITO)),
                        cursor.getInt(cursor.getColumnIndex(KEY_VOTO_VINO)), cursor.getInt(cursor.getColumnIndex(KEY_NID)),
                        cursor.getString(cursor.getColumnIndex(KEY_QR)), cursor.getString(cursor.getColumnIndex(KEY_PADIGLIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CATEGORY_CODE)), cursor.getInt(cursor.getColumnIndex(KEY_WEIGHT_CODE)),
                        cursor.getString(cursor.getColumnIndex(KEY_IMG_SCHEDA)), cursor.getString(cursor.getColumnIndex(KEY_IMG_GUSTA)),
                        cursor.getString(cursor.getColumnIndex(KEY_IMG_LISTA)), cursor.getLong(cursor.getColumnIndex(KEY_CHANGED)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return vino;
    }

    /**
     * Same lookup by QR text, with the same LIKE behaviour, a null result when nothing matches and
     * the last row winning when several do.
     */
    public OggettoVino getVinoQR(String qr) {
        OggettoVino vino = null;
        String selectQuery = "SELECT  * FROM " + TABLE_Vini + " WHERE " +
                KEY_QR + " LIKE '" + qr.replace("'", "''") + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                String[] supportoWineFront = null;
                if (cursor.getString(cursor.getColumnIndex(KEY_WINE_FRONT)) != null) {
                    supportoWineFront = new String[1];
                    supportoWineFront[0] = cursor.getString(cursor.getColumnIndex(KEY_WINE_FRONT));
                }

                vino = new OggettoVino(
                        cursor.getInt(cursor.getColumnIndex(KEY_VINO_ID)), cursor.getString(cursor.getColumnIndex(KEY_NAME)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ANNO_PROD)), cursor.getInt(cursor.getColumnIndex(KEY_TEMP_CONS)),
                        cursor.getInt(cursor.getColumnIndex(KEY_TEMP_BERE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PREZZO)), cursor.getInt(cursor.getColumnIndex(KEY_TIPO_BICCHIERE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ESPRESSO_SCORE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_GAMBERO_SCORE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_SLOW_SCORE)), cursor.getInt(cursor.getColumnIndex(KEY_WINE_SCORE)),
                        0, null, cursor.getInt(cursor.getColumnIndex(KEY_PARKER_SCORE)), cursor.getInt(cursor.getColumnIndex(KEY_SCADENZA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_WINE_BODY)),
                        null, supportoWineFront, cursor.getInt(cursor.getColumnIndex(KEY_GRADO)),
                        Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(KEY_BIOLOGICO))),
                        cursor.getString(cursor.getColumnIndex(KEY_DESCRIZIONE)), cursor.getInt(cursor.getColumnIndex(KEY_FORMATO_BOTTIGLIA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_QUANTITA_BOTTIGLIA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CLASS_CLASSE)), cursor.getInt(cursor.getColumnIndex(KEY_AREA_GEOGRAFICA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_REGIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CLASSIFICAZIONE)), cursor.getInt(cursor.getColumnIndex(KEY_COLORE_UVA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_REGIONE_UVA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_TIPO_UVA)), cursor.getString(cursor.getColumnIndex(KEY_CANTINA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_VOLUME_PRODUZIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ID_PRODUTTORE)), cursor.getString(cursor.getColumnIndex(KEY_DESCRIZIOME_BREVE_VINO)),
                        cursor.getString(cursor.getColumnIndex(KEY_SKU)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ID_PRODOTTO)), cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_1)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_3)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_6)), cursor.getInt(cursor.getColumnIndex(KEY_BUNDLE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PREFERITO)),
                        cursor.getInt(cursor.getColumnIndex(KEY_VOTO_VINO)), cursor.getInt(cursor.getColumnIndex(KEY_NID)),
                        cursor.getString(cursor.getColumnIndex(KEY_QR)), cursor.getString(cursor.getColumnIndex(KEY_PADIGLIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CATEGORY_CODE)), cursor.getInt(cursor.getColumnIndex(KEY_WEIGHT_CODE)),
                        cursor.getString(cursor.getColumnIndex(KEY_IMG_SCHEDA)), cursor.getString(cursor.getColumnIndex(KEY_IMG_GUSTA)),
                        cursor.getString(cursor.getColumnIndex(KEY_IMG_LISTA)), cursor.getLong(cursor.getColumnIndex(KEY_CHANGED)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return vino;
    }

    /**
     * Finds a wine by nid. nid is not unique in the schema, so with several matches the last row
     * wins, and null means no match.
     */
    public OggettoVino getVinoCodiceNid(int nid) {
        OggettoVino vino = null;
        String selectQuery = "SELECT  * FROM " + TABLE_Vini + " WHERE " + KEY_NID + "=" + nid;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                String[] supportoWineFront = null;
                if (cursor.getString(cursor.getColumnIndex(KEY_WINE_FRONT)) != null) {
                    supportoWineFront = new String[1];
                    supportoWineFront[0] = cursor.getString(cursor.getColumnIndex(KEY_WINE_FRONT));
                }

                vino = new OggettoVino(
                        cursor.getInt(cursor.getColumnIndex(KEY_VINO_ID)), cursor.getString(cursor.getColumnIndex(KEY_NAME)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ANNO_PROD)), cursor.getInt(cursor.getColumnIndex(KEY_TEMP_CONS)),
                        cursor.getInt(cursor.getColumnIndex(KEY_TEMP_BERE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PREZZO)), cursor.getInt(cursor.getColumnIndex(KEY_TIPO_BICCHIERE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ESPRESSO_SCORE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_GAMBERO_SCORE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_SLOW_SCORE)), cursor.getInt(cursor.getColumnIndex(KEY_WINE_SCORE)),
                        0, null, cursor.getInt(cursor.getColumnIndex(KEY_PARKER_SCORE)), cursor.getInt(cursor.getColumnIndex(KEY_SCADENZA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_WINE_BODY)),
                        null, supportoWineFront, cursor.getInt(cursor.getColumnIndex(KEY_GRADO)),
                        Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(KEY_BIOLOGICO))),
                        cursor.getString(cursor.getColumnIndex(KEY_DESCRIZIONE)), cursor.getInt(cursor.getColumnIndex(KEY_FORMATO_BOTTIGLIA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_QUANTITA_BOTTIGLIA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CLASS_CLASSE)), cursor.getInt(cursor.getColumnIndex(KEY_AREA_GEOGRAFICA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_REGIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CLASSIFICAZIONE)), cursor.getInt(cursor.getColumnIndex(KEY_COLORE_UVA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_REGIONE_UVA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_TIPO_UVA)), cursor.getString(cursor.getColumnIndex(KEY_CANTINA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_VOLUME_PRODUZIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ID_PRODUTTORE)), cursor.getString(cursor.getColumnIndex(KEY_DESCRIZIOME_BREVE_VINO)),
                        cursor.getString(cursor.getColumnIndex(KEY_SKU)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ID_PRODOTTO)), cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_1)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_3)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_6)), cursor.getInt(cursor.getColumnIndex(KEY_BUNDLE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PREFERITO)),
                        cursor.getInt(cursor.getColumnIndex(KEY_VOTO_VINO)), cursor.getInt(cursor.getColumnIndex(KEY_NID)),
                        cursor.getString(cursor.getColumnIndex(KEY_QR)), cursor.getString(cursor.getColumnIndex(KEY_PADIGLIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CATEGORY_CODE)), cursor.getInt(cursor.getColumnIndex(KEY_WEIGHT_CODE)),
                        cursor.getString(cursor.getColumnIndex(KEY_IMG_SCHEDA)), cursor.getString(cursor.getColumnIndex(KEY_IMG_GUSTA)),
                        cursor.getString(cursor.getColumnIndex(KEY_IMG_LISTA)), cursor.getLong(cursor.getColumnIndex(KEY_CHANGED)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return vino;
    }

    /**
     * All published wineries, sorted by name. The final constructor argument is not read from the
     * table and is passed as null.
     */
    public List<OggettoCantina> getAllCantine() {
        List<OggettoCantina> listaCantine = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_Cantine + " ORDER BY " + KEY_NOME_CANTINA;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                OggettoCantina cantina = new OggettoCantina(
                        cursor.getString(cursor.getColumnIndex(KEY_ADD_ADM)),
                        cursor.getString(cursor.getColumnIndex(KEY_ADD_COUNTRY)),
                        cursor.getString(cursor.getColumnIndex(KEY_ADD_DEP_LOC)),
                        cursor.getString(cursor.getColumnIndex(KEY_ADD_FIRST_NAME)),
                        cursor.getString(cursor.getColumnIndex(KEY_ADD_LAST_NAME)),
                        cursor.getString(cursor.getColumnIndex(KEY_ADD_LOCALITY)),
                        cursor.getString(cursor.getColumnIndex(KEY_ADD_ORG)),
                        cursor.getString(cursor.getColumnIndex(KEY_ADD_ZIP)),
                        cursor.getString(cursor.getColumnIndex(KEY_ADD_THOROUG)),
                        cursor.getInt(cursor.getColumnIndex(KEY_IDCANTINA)),
                        cursor.getString(cursor.getColumnIndex(KEY_REGIONE_CANTINA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_COD_REGIONE)),
                        cursor.getString(cursor.getColumnIndex(KEY_NOME_CANTINA)),
                        cursor.getString(cursor.getColumnIndex(KEY_DESCR_CANTINA)),
                        cursor.getString(cursor.getColumnIndex(KEY_LOGO_CANTINA)),
                        null);
                listaCantine.add(cantina);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return listaCantine;
    }

    /**
     * All reviews in cursor order, with no sort.
     */
    public List<OggettoRecensione> getAllRecensioni() {
        List<OggettoRecensione> listaRecensioni = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_Recensioni;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                OggettoRecensione recensione = new OggettoRecensione(
                        cursor.getInt(cursor.getColumnIndex(KEY_IDVINO)), cursor.getInt(cursor.getColumnIndex(KEY_IDRECENSIONE)),
                        cursor.getString(cursor.getColumnIndex(KEY_TITOLO_RECENSIONE)), cursor.getString(cursor.getColumnIndex(KEY_TESTO_RECENSIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_SCORE_RECENSIONE)), cursor.getInt(cursor.getColumnIndex(KEY_USER_ID_RECENSIONE)),
                        cursor.getString(cursor.getColumnIndex(KEY_USER_NAME_RECENSIONE)), cursor.getLong(cursor.getColumnIndex(KEY_DATA_RECENSIOME)),
                        cursor.getString(cursor.getColumnIndex(KEY_IMAGE_RECENSIONE)));
                listaRecensioni.add(recensione);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return listaRecensioni;
    }

    /**
     * Sorted by Italian name. getViniFiltrati indexes this list by filtri[1], so changing the sort
     * changes which region a given index selects.
     */
    public List<OggettoRegione> getAllRegioni() {
        List<OggettoRegione> listaRegioni = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_REGIONI + " ORDER BY " + KEY_REGIONE_NOME_IT;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                OggettoRegione regione = new OggettoRegione(cursor.getInt(cursor.getColumnIndex(KEY_REGIONE_ID)), cursor.getString(cursor.getColumnIndex(KEY_REGIONE_DESCR_IT)),
                        cursor.getString(cursor.getColumnIndex(KEY_REGIONE_DESCR_EN)), cursor.getString(cursor.getColumnIndex(KEY_REGIONE_NOME_IT)),
                        cursor.getString(cursor.getColumnIndex(KEY_REGIONE_NOME_EN)));
                listaRegioni.add(regione);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return listaRegioni;
    }

    /**
     * Reviews of one user, sorted by the data column in descending order, so the largest value
     * comes first.
     */
    public List<OggettoRecensione> getMieRecensioni(int iduser) {
        List<OggettoRecensione> listaRecensioni = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_Recensioni + " WHERE " + KEY_USER_ID_RECENSIONE + "=" + iduser + " ORDER BY " + KEY_DATA_RECENSIOME + " DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                OggettoRecensione recensione = new OggettoRecensione(
                        cursor.getInt(cursor.getColumnIndex(KEY_IDVINO)), cursor.getInt(cursor.getColumnIndex(KEY_IDRECENSIONE)),
                        cursor.getString(cursor.getColumnIndex(KEY_TITOLO_RECENSIONE)), cursor.getString(cursor.getColumnIndex(KEY_TESTO_RECENSIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_SCORE_RECENSIONE)), cursor.getInt(cursor.getColumnIndex(KEY_USER_ID_RECENSIONE)),
                        cursor.getString(cursor.getColumnIndex(KEY_USER_NAME_RECENSIONE)), cursor.getLong(cursor.getColumnIndex(KEY_DATA_RECENSIOME)),
                        cursor.getString(cursor.getColumnIndex(KEY_IMAGE_RECENSIONE)));
                listaRecensioni.add(recensione);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return listaRecensioni;
    }

    /**
     * Tells whether the user has a review of the wine by copying idRecensione of each matching row
     * into rid, with -1 standing for no row. For example, a match with id 42 sets rid to 42 and
     * the method returns true.
     */
    public boolean getMiaRecensione(int iduser, int vino) {
        List<OggettoRecensione> listaRecensioni = new ArrayList<>();
        // Because of this sentinel, a stored review whose own id were -1 would be reported as
        // absent.
        int rid = -1;
        String selectQuery = "SELECT  * FROM " + TABLE_Recensioni + " WHERE " + KEY_USER_ID_RECENSIONE + "=" + iduser + " AND " + KEY_IDVINO + "=" + vino;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                rid = cursor.getInt(cursor.getColumnIndex(KEY_IDRECENSIONE));
            } while (cursor.moveToNext());
        }

        cursor.close();
        return rid != -1;
    }

    /**
     * Returns the user's review of the wine, the last one if there are several, or null.
     */
    public OggettoRecensione getMiaRecensioneReale(int iduser, int vino) {
        List<OggettoRecensione> listaRecensioni = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_Recensioni + " WHERE " + KEY_USER_ID_RECENSIONE + "=" + iduser + " AND " + KEY_IDVINO + "=" + vino;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        OggettoRecensione recensione = null;

        if (cursor.moveToFirst()) {
            do {
                recensione = new OggettoRecensione(
                        cursor.getInt(cursor.getColumnIndex(KEY_IDVINO)), cursor.getInt(cursor.getColumnIndex(KEY_IDRECENSIONE)),
                        cursor.getString(cursor.getColumnIndex(KEY_TITOLO_RECENSIONE)), cursor.getString(cursor.getColumnIndex(KEY_TESTO_RECENSIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_SCORE_RECENSIONE)), cursor.getInt(cursor.getColumnIndex(KEY_USER_ID_RECENSIONE)),
                        cursor.getString(cursor.getColumnIndex(KEY_USER_NAME_RECENSIONE)), cursor.getLong(cursor.getColumnIndex(KEY_DATA_RECENSIOME)),
                        cursor.getString(cursor.getColumnIndex(KEY_IMAGE_RECENSIONE)));
            } while (cursor.moveToNext());
        }

        cursor.close();
        return recensione;
    }

    /**
     * Returns the review with this key, or null.
     */
    public OggettoRecensione getRecensione(int rec) {
        String selectQuery = "SELECT  * FROM " + TABLE_Recensioni + " WHERE " + KEY_IDRECENSIONE + "=" + rec;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        OggettoRecensione recensione = null;

        if (cursor.moveToFirst()) {
            do {
                recensione = new OggettoRecensione(cursor.getInt(cursor.getColumnIndex(KEY_IDVINO)), cursor.getInt(cursor.getColumnIndex(KEY_IDRECENSIONE)),
                        cursor.getString(cursor.getColumnIndex(KEY_TITOLO_RECENSIONE)), cursor.getString(cursor.getColumnIndex(KEY_TESTO_RECENSIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_SCORE_RECENSIONE)), cursor.getInt(cursor.getColumnIndex(KEY_USER_ID_RECENSIONE)),
                        cursor.getString(cursor.getColumnIndex(KEY_USER_NAME_RECENSIONE)), cursor.getLong(cursor.getColumnIndex(KEY_DATA_RECENSIOME)),
                        cursor.getString(cursor.getColumnIndex(KEY_IMAGE_RECENSIONE)));
            } while (cursor.moveToNext());
        }

        cursor.close();
        return recensione;
    }

    /**
     * All reviews of one wine, with no sort.
     */
    public List<OggettoRecensione> getRecensioniVino(int vino) {
        List<OggettoRecensione> listaRecensioni = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_Recensioni + " WHERE " + KEY_IDVINO + "=" + vino;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                OggettoRecensione recensione = new OggettoRecensione(
                        cursor.getInt(cursor.getColumnIndex(KEY_IDVINO)), cursor.getInt(cursor.getColumnIndex(KEY_IDRECENSIONE)),
                        cursor.getString(cursor.getColumnIndex(KEY_TITOLO_RECENSIONE)), cursor.getString(cursor.getColumnIndex(KEY_TESTO_RECENSIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_SCORE_RECENSIONE)), cursor.getInt(cursor.getColumnIndex(KEY_USER_ID_RECENSIONE)),
                        cursor.getString(cursor.getColumnIndex(KEY_USER_NAME_RECENSIONE)), cursor.getLong(cursor.getColumnIndex(KEY_DATA_RECENSIOME)),
                        cursor.getString(cursor.getColumnIndex(KEY_IMAGE_RECENSIONE)));
                listaRecensioni.add(recensione);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return listaRecensioni;
    }

    /**
     * Every cart line in cursor order, with no sort. qta is returned as text, unparsed.
     */
    public List<OggettoCarrello> getCarrello() {
        List<OggettoCarrello> carrello = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_Carrello;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                OggettoCarrello riga = new OggettoCarrello(cursor.getInt(cursor.getColumnIndex(KEY_COSTO)), cursor.getInt(cursor.getColumnIndex(KEY_ID_LINEA)),
                        cursor.getString(cursor.getColumnIndex(KEY_COSTO_FORMATTATO)), cursor.getString(cursor.getColumnIndex(KEY_VALUTA)), cursor.getString(cursor.getColumnIndex(KEY_CARRELLO_QUANTITA)),
                        cursor.getString(cursor.getColumnIndex(KEY_SKU)), cursor.getString(cursor.getColumnIndex(KEY_CARRELLO_TITOLO)));
                carrello.add(riga);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return carrello;
    }

    /**
     * Every order header, with no sort.
     */
    public List<OggettoOrdine> getOrdini() {
        List<OggettoOrdine> ordini = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_Ordini;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                OggettoOrdine ordine = new OggettoOrdine(cursor.getString(cursor.getColumnIndex(KEY_ORDINE_ID)),
                        cursor.getLong(cursor.getColumnIndex(KEY_ORDINE_DATA)),
                        cursor.getString(cursor.getColumnIndex(KEY_ORDINE_TOTALE)),
                        cursor.getString(cursor.getColumnIndex(KEY_ORDINE_PAGAMENTO)),
                        cursor.getString(cursor.getColumnIndex(KEY_ORDINE_STATO)),
                        cursor.getString(cursor.getColumnIndex(KEY_ORDINE_FATTURAZIONE_COMPANY)),
                        cursor.getString(cursor.getColumnIndex(KEY_ORDINE_FATTURAZIONE_IVA)),
                        cursor.getString(cursor.getColumnIndex(KEY_ORDINE_FATTURAZIONE_NOME)),
                        cursor.getString(cursor.getColumnIndex(KEY_ORDINE_FATTURAZIONE_VIA)),
                        cursor.getString(cursor.getColumnIndex(KEY_ORDINE_FATTURAZIONE_CAP)),
                        cursor.getString(cursor.getColumnIndex(KEY_ORDINE_FATTURAZIONE_LOC)),
                        cursor.getString(cursor.getColumnIndex(KEY_ORDINE_FATTURAZIONE_PROV)),
                        cursor.getString(cursor.getColumnIndex(KEY_ORDINE_FATTURAZIONE_NAZ)),
                        cursor.getString(cursor.getColumnIndex(KEY_ORDINE_SPEDIZIONE_NOME)),
                        cursor.getString(cursor.getColumnIndex(KEY_ORDINE_SPEDIZIONE_VIA)),
                        cursor.getString(cursor.getColumnIndex(KEY_ORDINE_SPEDIZIONE_CAP)),
                        cursor.getString(cursor.getColumnIndex(KEY_ORDINE_SPEDIZIONE_LOC)),
                        cursor.getString(cursor.getColumnIndex(KEY_ORDINE_SPEDIZIONE_PROV)),
                        cursor.getString(cursor.getColumnIndex(KEY_ORDINE_SPEDIZIONE_NAZ)));
                ordini.add(ordine);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return ordini;
    }

    /**
     * Finds one order by id with LIKE: quotes are doubled, % and _ still match as wildcards, and
     * ASCII case is ignored. A null id searches for the text "null". Returns null when nothing
     * matches.
     */
    public OggettoOrdine getOrdine(String ordine) {
        String selectQuery = "SELECT  * FROM " + TABLE_Ordini + " WHERE " + KEY_ORDINE_ID + " LIKE '" + String.valueOf(ordine).replace("'", "''") + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        OggettoOrdine risultato = null;

        if (cursor.moveToFirst()) {
            do {
                risultato = new OggettoOrdine(cursor.getString(cursor.getColumnIndex(KEY_ORDINE_ID)),
                        cursor.getLong(cursor.getColumnIndex(KEY_ORDINE_DATA)),
                        cursor.getString(cursor.getColumnIndex(KEY_ORDINE_TOTALE)),
                        cursor.getString(cursor.getColumnIndex(KEY_ORDINE_PAGAMENTO)),
                        cursor.getString(cursor.getColumnIndex(KEY_ORDINE_STATO)),
                        cursor.getString(cursor.getColumnIndex(KEY_ORDINE_FATTURAZIONE_COMPANY)),
                        cursor.getString(cursor.getColumnIndex(KEY_ORDINE_FATTURAZIONE_IVA)),
                        cursor.getString(cursor.getColumnIndex(KEY_ORDINE_FATTURAZIONE_NOME)),
                        cursor.getString(cursor.getColumnIndex(KEY_ORDINE_FATTURAZIONE_VIA)),
                        cursor.getString(cursor.getColumnIndex(KEY_ORDINE_FATTURAZIONE_CAP)),
                        cursor.getString(cursor.getColumnIndex(KEY_ORDINE_FATTURAZIONE_LOC)),
                        cursor.getString(cursor.getColumnIndex(KEY_ORDINE_FATTURAZIONE_PROV)),
                        cursor.getString(cursor.getColumnIndex(KEY_ORDINE_FATTURAZIONE_NAZ)),
                        cursor.getString(cursor.getColumnIndex(KEY_ORDINE_SPEDIZIONE_NOME)),
                        cursor.getString(cursor.getColumnIndex(KEY_ORDINE_SPEDIZIONE_VIA)),
                        cursor.getString(cursor.getColumnIndex(KEY_ORDINE_SPEDIZIONE_CAP)),
                        cursor.getString(cursor.getColumnIndex(KEY_ORDINE_SPEDIZIONE_LOC)),
                        cursor.getString(cursor.getColumnIndex(KEY_ORDINE_SPEDIZIONE_PROV)),
                        cursor.getString(cursor.getColumnIndex(KEY_ORDINE_SPEDIZIONE_NAZ)));

            } while (cursor.moveToNext());
        }

        cursor.close();
        return risultato;
    }

    /**
     * All lines of one order, matched the same way as in getOrdine.
     */
    public List<OggettoDettaglioOrdine> getDettaglioOrdine(String id) {
        List<OggettoDettaglioOrdine> dettagli = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_Dettaglio_Ordine + " WHERE " + KEY_ORDINE_ID
                + " LIKE '" + String.valueOf(id).replace("'", "''") + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                OggettoDettaglioOrdine dettaglio = new OggettoDettaglioOrdine(cursor.getString(cursor.getColumnIndex(KEY_ORDINE_ID)),
                        cursor.getString(cursor.getColumnIndex(KEY_ORDINE_COSTO)),
                        cursor.getString(cursor.getColumnIndex(KEY_ORDINE_QUANTITA)),
                        cursor.getString(cursor.getColumnIndex(KEY_ORDINE_SKU)),
                        cursor.getString(cursor.getColumnIndex(KEY_ORDINE_TITOLO)));
                dettagli.add(dettaglio);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return dettagli;
    }

    /**
     * Adds up the quantity of every cart line, each parsed as a float and truncated to int, then
     * subtracts one. For example, lines with qta "2" and "3.7" give 2 + 3 = 5, returned as 4. An
     * empty cart returns -1.
     */
    public int getNumeroBottiglieCarrello() {
        List<OggettoCarrello> carrello = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_Carrello;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int quantita = 0;
        // A NULL or non-numeric quantity throws inside the loop. The exception is swallowed and
        // the sum so far is returned without the subtraction, for example 2 when the first line
        // holds "2" and the second "abc".
        try {
            if (cursor.moveToFirst()) {
                do {
                    quantita += (int) (Float.parseFloat(cursor.getString(cursor.getColumnIndex(KEY_CARRELLO_QUANTITA))));
                } while (cursor.moveToNext());
            }

            cursor.close();
            quantita = quantita - 1;
        } catch (Exception e) {
        }
        return quantita;
    }

    /**
     * Same sum-then-subtract-one rule over the lines of one order, found by LIKE on the id. An
     * order with no lines returns -1.
     */
    public int getNumeroBottiglieOrdine(String id) {
        List<OggettoCarrello> carrello = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_Dettaglio_Ordine + " WHERE " + KEY_ORDINE_ID
                + " LIKE '" + String.valueOf(id).replace("'", "''") + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int quantita = 0;
        // Parse failures are swallowed here too, returning the partial sum without the
        // subtraction.
        try {
            if (cursor.moveToFirst()) {
                do {
                    quantita += (int) (Float.parseFloat(cursor.getString(cursor.getColumnIndex(KEY_ORDINE_QUANTITA))));
                } while (cursor.moveToNext());
            }

            cursor.close();
            quantita = quantita - 1;
        } catch (Exception e) {
        }
        return quantita;
    }

    /**
     * Returns the published winery with this id, or null. idCantina is the key, so at most one row
     * matches.
     */
    public OggettoCantina oggettoCantina(int idCan) {
        OggettoCantina cantina = null;

        String selectQuery = "SELECT  * FROM " + TABLE_Cantine + " WHERE " + KEY_IDCANTINA + "=" + idCan;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                cantina = new OggettoCantina(
                        cursor.getString(cursor.getColumnIndex(KEY_ADD_ADM)),
                        cursor.getString(cursor.getColumnIndex(KEY_ADD_COUNTRY)),
                        cursor.getString(cursor.getColumnIndex(KEY_ADD_DEP_LOC)),
                        cursor.getString(cursor.getColumnIndex(KEY_ADD_FIRST_NAME)),
                        cursor.getString(cursor.getColumnIndex(KEY_ADD_LAST_NAME)),
                        cursor.getString(cursor.getColumnIndex(KEY_ADD_LOCALITY)),
                        cursor.getString(cursor.getColumnIndex(KEY_ADD_ORG)),
                        cursor.getString(cursor.getColumnIndex(KEY_ADD_ZIP)),
                        cursor.getString(cursor.getColumnIndex(KEY_ADD_THOROUG)),
                        cursor.getInt(cursor.getColumnIndex(KEY_IDCANTINA)),
                        cursor.getString(cursor.getColumnIndex(KEY_REGIONE_CANTINA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_COD_REGIONE)),
                        cursor.getString(cursor.getColumnIndex(KEY_NOME_CANTINA)),
                        cursor.getString(cursor.getColumnIndex(KEY_DESCR_CANTINA)),
                        cursor.getString(cursor.getColumnIndex(KEY_LOGO_CANTINA)),
                        null);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return cantina;
    }

    /**
     * Returns the winery's name, or empty text when no row matches. A stored NULL name comes back
     * as null.
     */
    public String nomeCantina(int idCan) {
        String selectQuery = "SELECT  * FROM " + TABLE_Cantine + " WHERE " + KEY_IDCANTINA + "=" + idCan;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        String nome = "";

        if (cursor.moveToFirst()) {
            do {
                nome = cursor.getString(cursor.getColumnIndex(KEY_NOME_CANTINA));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return nome;
    }

    /**
     * Returns the winery's description, or empty text when no row matches. A stored NULL comes
     * back as null.
     */
    public String getDescrizioneCantina(int cantina) {
        String descrizione = "";

        String selectQuery = "SELECT  * FROM " + TABLE_Cantine + " WHERE " + KEY_IDCANTINA + "=" + cantina;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                descrizione = cursor.getString(cursor.getColumnIndex(KEY_DESCR_CANTINA));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return descrizione;
    }

    /**
     * Returns the tid of a term that contains the text anywhere, or 0 when none does. With several
     * matches the last row in cursor order wins; searching "ross", for example, matches both
     * "rosso" and "rosso rubino" and returns whichever comes last. termine must not be null.
     */
    public int getCodTermine(String termine) {
        int ter = 0;

        String selectQuery = "SELECT  * FROM " + TABLE_Termini + " WHERE " + KEY_TERMINE + " LIKE '%" + termine.replace("'", "''") + "%'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                ter = cursor.getInt(cursor.getColumnIndex(KEY_TID));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return ter;
    }

    /**
     * Like getCodTermine, this is a substring match, but with a tie-break. A single match is taken
     * as it is, while among several matches only rows of vid 25 or 5 count, and the last such row
     * wins. For example, matches in vid 20 and vid 5 return the vid 5 tid, and three matches with
     * none in vid 25 or 5 return 0.
     */
    public int getCodTermineEsatto(String termine) {
        int ter = 0;

        String selectQuery = "SELECT  * FROM " + TABLE_Termini + " WHERE " + KEY_TERMINE + " LIKE '%" + termine.replace("'", "''") + "%'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                // getCount is the size of the whole result and does not change inside the loop, so
                // this test applies the same rule, single-match or many-match, to every row.
                if (cursor.getCount() < 2) {
                    ter = cursor.getInt(cursor.getColumnIndex(KEY_TID));
                } else if (cursor.getInt(cursor.getColumnIndex(KEY_VID)) == 25 || cursor.getInt(cursor.getColumnIndex(KEY_VID)) == 5) {
                    ter = cursor.getInt(cursor.getColumnIndex(KEY_TID));
                }

            } while (cursor.moveToNext());
        }
        cursor.close();
        return ter;
    }

    /**
     * Prints each published term's tid and text to standard output and returns nothing.
     */
    public void getTermini() {
        String selectQuery = "SELECT  * FROM " + TABLE_Termini;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                System.out.println("ID: " + cursor.getInt(cursor.getColumnIndex(KEY_TID)) + " - " + cursor.getString(cursor.getColumnIndex(KEY_TERMINE)));
            } while (cursor.moveToNext());
        }
        cursor.close();

    }

    /**
     * Terms of one vid in cursor order, with no sort. A row that throws while being read is
     * skipped, which shifts the positions of the rows after it.
     */
    public List<OggettoTermine> getTerminiVid(int vid) {
        List<OggettoTermine> listaTermini = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_Termini + " WHERE " + KEY_VID + "=" + vid;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {

                try {
                    // Each term read is also printed to standard output.
                    OggettoTermine termine = new OggettoTermine(cursor.getString(cursor.getColumnIndex(KEY_TERMINE)), cursor.getInt(cursor.getColumnIndex(KEY_TID)),
                            cursor.getInt(cursor.getColumnIndex(KEY_VID)));
                    listaTermini.add(termine);
                    System.out.println("TERMINE: " + cursor.getString(cursor.getColumnIndex(KEY_TERMINE)));
                } catch (Exception e) {
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        return listaTermini;
    }

    /**
     * Same query as getTerminiVid, returning only the term texts in the same order.
     */
    public String[] getTerminiLista(int vid) {
        List<OggettoTermine> listaTermini = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_Termini + " WHERE " + KEY_VID + "=" + vid;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                try {
                    OggettoTermine termine = new OggettoTermine(cursor.getString(cursor.getColumnIndex(KEY_TERMINE)), cursor.getInt(cursor.getColumnIndex(KEY_TID)),
                            cursor.getInt(cursor.getColumnIndex(KEY_VID)));
                    listaTermini.add(termine);
                    System.out.println("TERMINE: " + cursor.getString(cursor.getColumnIndex(KEY_TERMINE)));
                } catch (Exception e) {
                }
            } while (cursor.moveToNext());
        }

        cursor.close();

        // Sized after the loop, so skipped rows leave no gaps in the array.
        String[] lista = new String[listaTermini.size()];
        for (int i = 0; i < listaTermini.size(); i++) {
            lista[i] = listaTermini.get(i).getTermine();
        }
        return lista;
    }

    /**
     * Returns the text of the term with this tid, or empty text when none matches.
     */
    public String getTermine(int tid) {
        String ter = "";

        String selectQuery = "SELECT  * FROM " + TABLE_Termini + " WHERE " + KEY_TID + "=" + tid;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                ter = cursor.getString(cursor.getColumnIndex(KEY_TERMINE));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return ter;
    }

    /**
     * Returns a wine's pairing codes. The array is sized from getCount before reading, so it is
     * never null and is empty for a wine without pairings.
     */
    public int[] getAbbinamenti(int idVino) {
        String selectQuery = "SELECT  * FROM " + TABLE_VinoAbbinamenti + " WHERE " + KEY_VINO_ID + "=" + idVino;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int[] abbinamenti = new int[cursor.getCount()];

        int indice = 0;

        if (cursor.moveToFirst()) {
            do {
                abbinamenti[indice] = cursor.getInt(cursor.getColumnIndex(KEY_ABBINAMENTO));
                indice++;
            } while (cursor.moveToNext());
        }

        cursor.close();
        return abbinamenti;
    }

    /**
     * Returns a winery's image URLs in an array sized from getCount, printing each URL to standard
     * output as it is read.
     */
    public String[] getImmaginiCantina(int cantina) {
        String selectQuery = "SELECT  * FROM " + TABLE_Immagini_Cantine + " WHERE " + KEY_IDCANTINA + "=" + cantina;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        String[] immagini = new String[cursor.getCount()];

        int indice = 0;

        if (cursor.moveToFirst()) {
            do {
                immagini[indice] = cursor.getString(cursor.getColumnIndex(KEY_IMMAGINE_CANTINA));
                System.out.println(immagini[indice]);
                indice++;
            } while (cursor.moveToNext());
        }

        cursor.close();
        return immagini;
    }

    /**
     * Returns the wine ids of a selection in cursor order. An unknown selection id gives an empty
     * array.
     */
    public int[] getViniSelezione(int idSelezione) {
        String selectQuery = "SELECT  * FROM " + TABLE_SelezioniVino + " WHERE " + KEY_ID_SELEZIONE + "=" + idSelezione;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int[] viniSelezione = new int[cursor.getCount()];

        int indice = 0;

        if (cursor.moveToFirst()) {
            do {
                viniSelezione[indice] = cursor.getInt(cursor.getColumnIndex(KEY_VINO_ID));
                indice++;
            } while (cursor.moveToNext());
        }

        cursor.close();
        return viniSelezione;
    }

    /**
     * Wines whose preferito is 1, with no bundle or volume filter and no sort.
     */
    public List<OggettoVino> getWishlist() {
        List<OggettoVino> listaVini = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_Vini + " WHERE " + KEY_PREFERITO + "=1";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                String[] supportoWineFront = null;
                if (cursor.getString(cursor.getColumnIndex(KEY_WINE_FRONT)) != null) {
                    supportoWineFront = new String[1];
                    supportoWineFront[0] = cursor.getString(cursor.getColumnIndex(KEY_WINE_FRONT));
                }

                OggettoVino vino = new OggettoVino(
                        cursor.getInt(cursor.getColumnIndex(KEY_VINO_ID)), cursor.getString(cursor.getColumnIndex(KEY_NAME)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ANNO_PROD)), cursor.getInt(cursor.getColumnIndex(KEY_TEMP_CONS)),
                        cursor.getInt(cursor.getColumnIndex(KEY_TEMP_BERE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PREZZO)), cursor.getInt(cursor.getColumnIndex(KEY_TIPO_BICCHIERE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ESPRESSO_SCORE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_GAMBERO_SCORE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_SLOW_SCORE)), cursor.getInt(cursor.getColumnIndex(KEY_WINE_SCORE)),
                        0, null, cursor.getInt(cursor.getColumnIndex(KEY_PARKER_SCORE)), cursor.getInt(cursor.getColumnIndex(KEY_SCADENZA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_WINE_BODY)),
                        null, supportoWineFront, cursor.getInt(cursor.getColumnIndex(KEY_GRADO)),
                        Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(KEY_BIOLOGICO))),
                        cursor.getString(cursor.getColumnIndex(KEY_DESCRIZIONE)), cursor.getInt(cursor.getColumnIndex(KEY_FORMATO_BOTTIGLIA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_QUANTITA_BOTTIGLIA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CLASS_CLASSE)), cursor.getInt(cursor.getColumnIndex(KEY_AREA_GEOGRAFICA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_REGIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CLASSIFICAZIONE)), cursor.getInt(cursor.getColumnIndex(KEY_COLORE_UVA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_REGIONE_UVA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_TIPO_UVA)), cursor.getString(cursor.getColumnIndex(KEY_CANTINA)),
                        cursor.getInt(cursor.getColumnIndex(KEY_VOLUME_PRODUZIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ID_PRODUTTORE)), cursor.getString(cursor.getColumnIndex(KEY_DESCRIZIOME_BREVE_VINO)),
                        cursor.getString(cursor.getColumnIndex(KEY_SKU)),
                        cursor.getInt(cursor.getColumnIndex(KEY_ID_PRODOTTO)), cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_1)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_3)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PREZZO_6)), cursor.getInt(cursor.getColumnIndex(KEY_BUNDLE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_PREFERITO)),
                        cursor.getInt(cursor.getColumnIndex(KEY_VOTO_VINO)), cursor.getInt(cursor.getColumnIndex(KEY_NID)),
                        cursor.getString(cursor.getColumnIndex(KEY_QR)), cursor.getString(cursor.getColumnIndex(KEY_PADIGLIONE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CATEGORY_CODE)), cursor.getInt(cursor.getColumnIndex(KEY_WEIGHT_CODE)),
                        cursor.getString(cursor.getColumnIndex(KEY_IMG_SCHEDA)), cursor.getString(cursor.getColumnIndex(KEY_IMG_GUSTA)),
                        cursor.getString(cursor.getColumnIndex(KEY_IMG_LISTA)), cursor.getLong(cursor.getColumnIndex(KEY_CHANGED)));
                listaVini.add(vino);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listaVini;
    }

    /**
     * Returns a wine's aroma codes in cursor order; the array is empty, not null, when there are
     * none.
     */
    public int[] getAromi(int idVino) {
        String selectQuery = "SELECT  * FROM " + TABLE_VinoAromi + " WHERE " + KEY_VINO_ID + "=" + idVino;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int[] aromi = new int[cursor.getCount()];

        int indice = 0;

        if (cursor.moveToFirst()) {
            do {
                aromi[indice] = cursor.getInt(cursor.getColumnIndex(KEY_AROMA));
                indice++;
            } while (cursor.moveToNext());
        }

        cursor.close();
        return aromi;
    }

    /**
     * Sets the wishlist flag on the published row only; an id with no row changes nothing.
     * aggiornaTabelle later replaces these rows with staged copies that carry no flag, so the
     * value lasts until that copy runs.
     */
    public void updatePreferito(int vino, int preferito) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_PREFERITO, preferito);
        SQLiteDatabase db = this.getWritableDatabase();
        db.update(TABLE_Vini, cv, KEY_VINO_ID + "=" + vino, null);
    }

    /**
     * Sets the vote on the published row only. The next aggiornaTabelle replaces it with the value
     * addVino staged.
     */
    public void updateVoto(int vino, int voto) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_VOTO_VINO, voto);
        SQLiteDatabase db = this.getWritableDatabase();
        db.update(TABLE_Vini, cv, KEY_VINO_ID + "=" + vino, null);
    }

    /**
     * Clears the flag on every published wine at once; the null where clause makes the update
     * touch all rows.
     */
    public void deselezionaPreferiti() {
        ContentValues cv = new ContentValues();
        cv.put(KEY_PREFERITO, 0);
        SQLiteDatabase db = this.getWritableDatabase();
        db.update(TABLE_Vini, cv, null, null);
    }

    /**
     * Shipping addresses (tipo 2), with rows holding the higher principale value first. Rows tied
     * on it come in cursor order.
     */
    public List<OggettoIndirizzo> getIndirizziSpedizione() {
        List<OggettoIndirizzo> indirizzi = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_Indirizzi + " WHERE " + KEY_INDIRIZZO_TIPO + "=2 ORDER BY "+ KEY_INDIRIZZO_PRINCIPALE + " DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                OggettoIndirizzo indirizzo = new OggettoIndirizzo(cursor.getInt(cursor.getColumnIndex(KEY_INDIRIZZO_ID)), cursor.getInt(cursor.getColumnIndex(KEY_INDIRIZZO_TIPO)), cursor.getInt(cursor.getColumnIndex(KEY_INDIRIZZO_PRINCIPALE)),
                        cursor.getString(cursor.getColumnIndex(KEY_INDIRIZZO_COMPANY)),
                        cursor.getString(cursor.getColumnIndex(KEY_INDIRIZZO_IVA)),
                        cursor.getString(cursor.getColumnIndex(KEY_INDIRIZZO_NOME)),
                        cursor.getString(cursor.getColumnIndex(KEY_INDIRIZZO_COGNOME)),
                        cursor.getString(cursor.getColumnIndex(KEY_INDIRIZZO_VIA)),
                        cursor.getString(cursor.getColumnIndex(KEY_INDIRIZZO_CAP)),
                        cursor.getString(cursor.getColumnIndex(KEY_INDIRIZZO_LOC)),
                        cursor.getString(cursor.getColumnIndex(KEY_INDIRIZZO_PROV)),
                        cursor.getString(cursor.getColumnIndex(KEY_INDIRIZZO_NAZ)));
                indirizzi.add(indirizzo);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return indirizzi;
    }

    /**
     * Returns the tipo 2 address with this id, the last one if the id repeats, or null.
     */
    public OggettoIndirizzo getIndirizzoSpedizione(int id) {
        OggettoIndirizzo indirizzo = null;
        String selectQuery = "SELECT  * FROM " + TABLE_Indirizzi + " WHERE " + KEY_INDIRIZZO_TIPO + "=2 AND "+ KEY_INDIRIZZO_ID + "=" + id;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                indirizzo = new OggettoIndirizzo(cursor.getInt(cursor.getColumnIndex(KEY_INDIRIZZO_ID)), cursor.getInt(cursor.getColumnIndex(KEY_INDIRIZZO_TIPO)), cursor.getInt(cursor.getColumnIndex(KEY_INDIRIZZO_PRINCIPALE)),
                        cursor.getString(cursor.getColumnIndex(KEY_INDIRIZZO_COMPANY)),
                        cursor.getString(cursor.getColumnIndex(KEY_INDIRIZZO_IVA)),
                        cursor.getString(cursor.getColumnIndex(KEY_INDIRIZZO_NOME)),
                        cursor.getString(cursor.getColumnIndex(KEY_INDIRIZZO_COGNOME)),
                        cursor.getString(cursor.getColumnIndex(KEY_INDIRIZZO_VIA)),
                        cursor.getString(cursor.getColumnIndex(KEY_INDIRIZZO_CAP)),
                        cursor.getString(cursor.getColumnIndex(KEY_INDIRIZZO_LOC)),
                        cursor.getString(cursor.getColumnIndex(KEY_INDIRIZZO_PROV)),
                        cursor.getString(cursor.getColumnIndex(KEY_INDIRIZZO_NAZ)));
            } while (cursor.moveToNext());
        }

        cursor.close();
        return indirizzo;
    }

    /**
     * Returns the tipo 1 address, the last row when there are several, or null when there is none.
     */
    public OggettoIndirizzo getIndirizzoFatturazione() {
        OggettoIndirizzo indirizzo = null;
        String selectQuery = "SELECT  * FROM " + TABLE_Indirizzi + " WHERE " + KEY_INDIRIZZO_TIPO + "=1";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                indirizzo = new OggettoIndirizzo(cursor.getInt(cursor.getColumnIndex(KEY_INDIRIZZO_ID)), cursor.getInt(cursor.getColumnIndex(KEY_INDIRIZZO_TIPO)), cursor.getInt(cursor.getColumnIndex(KEY_INDIRIZZO_PRINCIPALE)),
                        cursor.getString(cursor.getColumnIndex(KEY_INDIRIZZO_COMPANY)),
                        cursor.getString(cursor.getColumnIndex(KEY_INDIRIZZO_IVA)),
                        cursor.getString(cursor.getColumnIndex(KEY_INDIRIZZO_NOME)),
                        cursor.getString(cursor.getColumnIndex(KEY_INDIRIZZO_COGNOME)),
                        cursor.getString(cursor.getColumnIndex(KEY_INDIRIZZO_VIA)),
                        cursor.getString(cursor.getColumnIndex(KEY_INDIRIZZO_CAP)),
                        cursor.getString(cursor.getColumnIndex(KEY_INDIRIZZO_LOC)),
                        cursor.getString(cursor.getColumnIndex(KEY_INDIRIZZO_PROV)),
                        cursor.getString(cursor.getColumnIndex(KEY_INDIRIZZO_NAZ)));
            } while (cursor.moveToNext());
        }

        cursor.close();
        return indirizzo;
    }
}

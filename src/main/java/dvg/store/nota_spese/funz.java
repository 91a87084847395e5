/*
 * Static helpers shared by the app's screens, all reached through the single instance in
 * mostCurrent to read the database handle, serial code, decimal setting and label held by main.
 * Several helpers query that database directly: a running balance from primanota, the first row of
 * attivazione for the license check, and the default user name from Impostazioni. Others copy or
 * delete folder trees recursively, and others clean text, dates and amounts. The date and license
 * helpers change the global DateTime format and always leave it at dd/MM/yyyy.
 */
package dvg.store.nota_spese;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import b4a.example.dateutils;

public class funz {
/**
 * The one instance through which the static methods reach the other modules' fields, such as
 * _main.
 */
private static funz mostCurrent = new funz();
/**
 * This is a code module with no object of its own, so asking for one always throws.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
 /**
  * Links to the core keywords and the other modules; they start null here and this file reads only
  * _main, through mostCurrent.
  */
 public anywheresoftware.b4a.keywords.Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
public starter _starter = null;
public principale _principale = null;
public database _database = null;
public charts _charts = null;
public dbutils _dbutils = null;
public gestionecategorie _gestionecategorie = null;
public gestionecategorieins _gestionecategorieins = null;
public gestioneutenteins _gestioneutenteins = null;
public gestioneutenti _gestioneutenti = null;
public inserimento _inserimento = null;
public static String  _process_globals() throws Exception{
return "";
}
/**
 * The balance is every entrata minus every uscita dated on or before curdate, inclusive. For
 * example, 500 in and 120 out gives 380. It is 0 when the cursor returns no row.
 */
public static double  _getbalancebydate(anywheresoftware.b4a.BA _ba,long _curdate) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rse = null;
double _saldo = 0;
_rse = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The tick value is joined straight into the SQL text, so curdate must use the same long format as
// the data column.
_rse = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._main._database.ExecQuery("select sum (PrimaNota.entrata) as valIn,sum(Primanota.uscita) as valOut from primanota where data<="+BA.NumberToString(_curdate)));
_saldo = 0;
if (_rse.getRowCount()>0) { 
_rse.setPosition(0);
_saldo = _rse.GetDouble("valIn")-_rse.GetDouble("valOut");
 };
_rse.Close();
if (true) return _saldo;
return 0;
}
/**
 * Copies datadirin into nomecartella recursively, one level per call. A folder or file is skipped
 * when its lowercased name contains filterdir or filterfile, so a filter holding capitals never
 * matches. For example, filterdir "cache" skips a "Cache" folder. An empty filter copies
 * everything.
 */
public static String  _copydirectory(anywheresoftware.b4a.BA _ba,String _datadirin,String _nomecartella,String _filterdir,String _filterfile) throws Exception{
anywheresoftware.b4a.objects.collections.List _flist = null;
int _i = 0;
String _currentfile = "";
_flist = new anywheresoftware.b4a.objects.collections.List();
_i = 0;
_currentfile = "";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_nomecartella,"")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(_nomecartella,"");
 };
_flist.Initialize();
_flist = anywheresoftware.b4a.keywords.Common.File.ListFiles(_datadirin);
{
final int step6 = 1;
final int limit6 = (int) (_flist.getSize()-1);
_i = 0 ;
for (;_i <= limit6 ;_i = _i + step6 ) {
_currentfile = BA.ObjectToString(_flist.Get(_i));
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_datadirin,_currentfile)) { 
if (anywheresoftware.b4a.keywords.Common.Len(_filterdir)==0 || anywheresoftware.b4a.keywords.Common.Not(_currentfile.toLowerCase().contains(_filterdir))) { 
// The target path grows by the same name, so the copied tree mirrors the source layout.
_copydirectory(_ba,anywheresoftware.b4a.keywords.Common.File.Combine(_datadirin,_currentfile),anywheresoftware.b4a.keywords.Common.File.Combine(_nomecartella,_currentfile),_filterdir,_filterfile);
 };
 }else {
if (anywheresoftware.b4a.keywords.Common.Len(_filterfile)==0 || anywheresoftware.b4a.keywords.Common.Not(_currentfile.toLowerCase().contains(_filterfile))) { 
anywheresoftware.b4a.keywords.Common.File.Copy(_datadirin,_currentfile,_nomecartella,_currentfile);
anywheresoftware.b4a.keywords.Common.File.LastModified(_nomecartella,_currentfile);
 };
 };
 }
};
if (true) return "";
return "";
}
/**
 * Returns the date as dd/MM/yyyy. For example, "25/03/2024" has 25 > 12, so it is read day-first.
 * "03/04/2024" is read month-first as March 4 and comes back as "04/03/2024".
 */
public static String  _normalizedate(anywheresoftware.b4a.BA _ba,String _data) throws Exception{
long _d = 0L;
try {
// a first field above 12 cannot be a month, so the input is day-first
if ((int) (Double.parseDouble(_data.substring(0,2)))>12) { 
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
 }else {
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
 };
_d = 0L;
_d = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_data);
// Restoring the format before Date() makes the output day-first, whichever format was used to
// parse.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
if (true) return anywheresoftware.b4a.keywords.Common.DateTime.Date(_d);
 } 
       catch (Exception e15) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e15);
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
// Any failure, such as a non-numeric or too-short input, gives this fixed placeholder instead of
// throwing.
if (true) return "__/__/____";
 };
return "";
}
/**
 * Only the first attivazione row counts. The key is the company, then the start and end dates as
 * dd/MM/yyyy, then the device serial, then a fixed suffix. The format is set first so the dates
 * always format the same way.
 */
public static boolean  _checklicense(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _k = "";
String _licenza = "";
anywheresoftware.b4a.agraham.encryption.CipherWrapper.MessageDigestWrapper _m = null;
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _conv = null;
String _messaggio = "";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rs = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._main._database.ExecQuery("Select * from attivazione"));
if (_rs.getRowCount()>0) { 
_rs.setPosition(0);
_k = "";
_licenza = "";
_k = _rs.GetString("Azienda");
_k = _k+anywheresoftware.b4a.keywords.Common.DateTime.Date(_rs.GetLong("DataAttivazione"));
_k = _k+anywheresoftware.b4a.keywords.Common.DateTime.Date(_rs.GetLong("DataFine"));
// Set before the device and expiry checks, so main gets the end date even when the check fails.
mostCurrent._main._encodedlabel /*String*/ = anywheresoftware.b4a.keywords.Common.DateTime.Date(_rs.GetLong("DataFine"));
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._cod_seriale /*String*/ .equals(_rs.GetString("Dispositivo")))) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
_k = _k+mostCurrent._main._cod_seriale /*String*/ ;
_licenza = _rs.GetString("Licenza");
// The license is valid up to the DataFine instant; any later time returns false before hashing.
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()>_rs.GetLong("DataFine")) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
_k = _k+"LICENSE_SALT_PLACEHOLDER";
_m = new anywheresoftware.b4a.agraham.encryption.CipherWrapper.MessageDigestWrapper();
_conv = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_messaggio = "";
// the license code is the first 8 hex digits of SHA-1 over the hex MD5 of the key
_messaggio = _conv.HexFromBytes(_m.GetMessageDigest(_k.getBytes("UTF8"),"MD5")).toLowerCase();
_messaggio = _conv.HexFromBytes(_m.GetMessageDigest(_messaggio.getBytes("UTF8"),"SHA-1")).toLowerCase();
if (_messaggio.substring(0,8).equals(_licenza)) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
/**
 * Depth-first: each subfolder's contents go before the folder itself, so a folder is empty when it
 * is deleted.
 */
public static String  _deletedirectory(anywheresoftware.b4a.BA _ba,String _dirname) throws Exception{
anywheresoftware.b4a.objects.collections.List _flist = null;
int _i = 0;
String _currentfile = "";
_flist = new anywheresoftware.b4a.objects.collections.List();
_flist = anywheresoftware.b4a.keywords.Common.File.ListFiles(_dirname);
{
final int step4 = 1;
final int limit4 = (int) (_flist.getSize()-1);
_i = 0 ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_currentfile = "";
_currentfile = BA.ObjectToString(_flist.Get(_i));
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_dirname,_currentfile)) { 
_deletedirectory(_ba,anywheresoftware.b4a.keywords.Common.File.Combine(_dirname,_currentfile));
 }else {
anywheresoftware.b4a.keywords.Common.File.Delete(_dirname,_currentfile);
 };
 }
};
// The folder itself is removed last, after its contents are gone.
anywheresoftware.b4a.keywords.Common.File.Delete(_dirname,"");
if (true) return "";
return "";
}
/**
 * Removes "null" only as a whole word. For example, "Mario null Rossi" becomes "Mario  Rossi" with
 * a double space, while "nullo" is kept. A null input fails inside the try and gives "".
 */
public static String  _removenulltext(anywheresoftware.b4a.BA _ba,String _testo) throws Exception{
try {
if (true) return _testo.replaceAll("\\bnull\\b","");
 } 
       catch (Exception e5) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e5); };
if (true) return "";
return "";
}
public static String  _nulltoempty(anywheresoftware.b4a.BA _ba,String _testo) throws Exception{
try {
// Empties a real null or any four-letter case-insensitive "null", such as "NULL". "nullx" or "
// null" stays as it is.
if (_testo== null || _testo.length()==4 && _testo.toLowerCase().startsWith("null")) { 
if (true) return "";
 }else {
if (true) return _testo;
 };
 } 
       catch (Exception e12) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e12); };
if (true) return "";
return "";
}
/**
 * Rounds s to main._maxdecimals decimal places with grouping off, so parseDouble can read the
 * formatted text back. For example, with 2 decimals "3.14159" becomes "3.14" and then 3.14.
 * Unparsable input gives 0.
 */
public static double  _parseamount(anywheresoftware.b4a.BA _ba,String _s) throws Exception{
try {
anywheresoftware.b4a.keywords.Common.LogImpl("419398660",BA.NumberToString(mostCurrent._main._maxdecimals),0);
if (true) return Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_s),0,mostCurrent._main._maxdecimals,2,anywheresoftware.b4a.keywords.Common.False));
 } 
       catch (Exception e10) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e10); };
if (true) return 0;
return 0;
}
public static String  _cleanstring(anywheresoftware.b4a.BA _ba,String _testo) throws Exception{
// A null or literal "null" becomes "", and other text is trimmed.
if (true) return _nulltoempty(_ba,_testo).trim();
return "";
}
/**
 * An explicit non-empty name wins. Otherwise the name comes from the first Impostazioni row, and
 * it is "" when that table is empty.
 */
public static String  _nomeutente(anywheresoftware.b4a.BA _ba,String _utente) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
_utente = _nulltoempty(_ba,_utente);
if (_utente.length()>0) { 
if (true) return _utente;
 };
_rs = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._main._database.ExecQuery("select Utente from Impostazioni"));
if (_rs.getRowCount()>0) { 
_rs.setPosition(0);
_utente = _nulltoempty(_ba,_rs.GetString("Utente"));
 };
_rs.Close();
if (true) return _utente;
return "";
}
public static String  _replaceaccents(anywheresoftware.b4a.BA _ba,String _stringawitaccent) throws Exception{
// Each accented vowel becomes its base letter plus an apostrophe, so "perché" becomes "perche'"
// and "È" becomes "E'". Letters not listed, such as lowercase "ó", pass through unchanged.
if (true) return _stringawitaccent.replace("è","e'").replace("é","e'").replace("È","E'").replace("É","E'").replace("Ë","E'").replace("Ê","E'").replace("ù","u'").replace("Ù","U'").replace("Ú","U'").replace("Ü","U'").replace("à","a'").replace("À","A'").replace("Á","A'").replace("ò","o'").replace("Ò","O'").replace("Ó","O'").replace("Ö","O'").replace("Ô","O'").replace("Õ","O'").replace("ì","i'").replace("Ì","I'").replace("Í","I'");
return "";
}
}

/*
 * Static SQL helpers: the schema version is kept as a single row in a DBVersion table, read with
 * _getdbversion and rewritten with _setdbversion, and _insertmaps turns each map of a list into
 * one parameterised INSERT.
 */
package dvg.store.nota_spese;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import b4a.example.dateutils;

public class dbutils {
private static dbutils mostCurrent = new dbutils();
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
 public anywheresoftware.b4a.keywords.Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
public starter _starter = null;
public principale _principale = null;
public database _database = null;
public charts _charts = null;
public funz _funz = null;
public gestionecategorie _gestionecategorie = null;
public gestionecategorieins _gestionecategorieins = null;
public gestioneutenteins _gestioneutenteins = null;
public gestioneutenti _gestioneutenti = null;
public inserimento _inserimento = null;
public static String  _process_globals() throws Exception{
return "";
}
// A database with no DBVersion table, or an empty one, holds the first schema: version 1.
public static int  _getdbversion(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
int _version = 0;
_version = 1;
// Asks SQLite's catalogue whether the DBVersion table exists before reading it, so an older
// database does not raise an error.
_rs = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql.ExecQuery("select name from sqlite_master where type='table' and name='DBVersion'"));
if (_rs.getRowCount()>0) { 
_rs.Close();
_rs = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql.ExecQuery("select version from DBVersion"));
if (_rs.getRowCount()>0) { 
_rs.setPosition(0);
_version = _rs.GetInt("version");
 };
 };
_rs.Close();
if (true) return _version;
return 0;
}
/**
 * Creates the table when missing and empties it first, so afterwards it always holds exactly the
 * one row with the given version.
 */
public static String  _setdbversion(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,int _version) throws Exception{
anywheresoftware.b4a.objects.collections.List _args = null;
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS [DBVersion] ([version] INTEGER  Null)");
_sql.ExecNonQuery("DELETE FROM DBVersion");
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
_args.Add(_version);
_sql.ExecNonQuery2("INSERT INTO DBVersion VALUES(?)",_args);
return "";
}
// One INSERT a map: the keys are the column names, the values go in as parameters.
public static String  _insertmaps(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _tablename,anywheresoftware.b4a.objects.collections.List _listofmaps) throws Exception{
java.util.Map<Object,Object> _m = null;
StringBuilder _columns = null;
StringBuilder _marks = null;
anywheresoftware.b4a.objects.collections.List _args = null;
// An empty list gives -1 and no statement runs.
final int limit = (int) (_listofmaps.getSize()-1);
for (int _i = 0; _i <= limit; _i++) {
_m = (java.util.Map<Object,Object>) (_listofmaps.Get(_i));
_columns = new StringBuilder();
_marks = new StringBuilder();
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
for (java.util.Map.Entry<Object,Object> _e : _m.entrySet()) {
// The argument count shows whether a column was already written, so commas go only between
// entries.
if (_args.getSize()>0) { 
_columns.append(", ");
_marks.append(", ");
 };
// Brackets quote names, so column names with spaces still work; the table name gets the same at
// 573.
_columns.append("[").append(BA.ObjectToString(_e.getKey())).append("]");
_marks.append("?");
_args.Add(_e.getValue());
 }
// Columns come in the map's own key order, and the values are bound in that same order.
_sql.ExecNonQuery2("INSERT INTO ["+_tablename+"] ("+_columns.toString()+") VALUES ("+_marks.toString()+")",_args);
 }
return "";
}
}

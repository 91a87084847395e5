// Small replacement of the B4A SQL library, written for this project.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

/** An SQLite database (Android's SQLiteDatabase). */
public class SQL {
    private SQLiteDatabase db;

    /** Opens dir/fileName; an empty file name opens SQLite's unnamed temporary database. */
    public void Initialize(String dir, String fileName, boolean createIfNecessary) {
        if (fileName.length() == 0) {
            db = SQLiteDatabase.create(null);
        } else {
            db = SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).getPath(), null,
                    SQLiteDatabase.OPEN_READWRITE | (createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : 0));
        }
    }

    public void ExecNonQuery(String statement) {
        db.execSQL(statement);
    }

    /** The statement with its ? parameters taken from args. */
    public void ExecNonQuery2(String statement, List args) {
        db.execSQL(statement, args.getObject().toArray());
    }

    public Cursor ExecQuery(String query) {
        return db.rawQuery(query, null);
    }

    public Cursor ExecQuery2(String query, String[] args) {
        return db.rawQuery(query, args);
    }

    public void Close() {
        if (db != null)
            db.close();
    }

    /** The rows of a query; the column names are matched without regard to case. */
    public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
        private int column(String name) {
            String[] names = getObject().getColumnNames();
            for (int i = 0; i < names.length; i++)
                if (names[i].equalsIgnoreCase(name))
                    return i;
            throw new IllegalArgumentException("No column named " + name);
        }

        public int getRowCount() {
            return getObject().getCount();
        }

        public void setPosition(int row) {
            getObject().moveToPosition(row);
        }

        public String GetString(String column) {
            return getObject().getString(column(column));
        }

        public int GetInt(String column) {
            return getObject().getInt(column(column));
        }

        public Long GetLong(String column) {
            return getObject().getLong(column(column));
        }

        public double GetDouble(String column) {
            return getObject().getDouble(column(column));
        }

        public void Close() {
            getObject().close();
        }
    }
}

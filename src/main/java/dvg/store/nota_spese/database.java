/*
 * Creates and migrates the app's SQLite schema through static methods on a single shared instance,
 * reaching the open database through the _main module's _database field. _createdatabase builds a
 * fresh file holding the DBVersion, Impostazioni, PrimaNota and Allegati tables and records
 * version 1. _upgradedatabase then applies the steps for versions 2, 3 and 4 in that order,
 * choosing each by comparing _main's _dbcurrentversion. Both methods read mostCurrent._main, so
 * that reference must be set before either is called.
 */
package dvg.store.nota_spese;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class database {
    /**
     * Single static instance; the static methods reach every other module only through its fields,
     * and only _main is read here.
     */
    private static database mostCurrent = new database();
    public Common _common = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public starter _starter = null;
    public principale _principale = null;
    public charts _charts = null;
    public dbutils _dbutils = null;
    public funz _funz = null;
    public gestionecategorie _gestionecategorie = null;
    public gestionecategorieins _gestionecategorieins = null;
    public gestioneutenteins _gestioneutenteins = null;
    public gestioneutenti _gestioneutenti = null;
    public inserimento _inserimento = null;

    /**
     * Always throws, so the module is used only through its static methods and has no per-activity
     * object.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * Each table is dropped before it is created, so calling this on an existing database discards
     * every row in these four tables.
     */
    public static String _createdatabase(BA ba) throws Exception {
        Common.ToastMessageShow(BA.ObjectToCharSequence("Creazione database in corso attendere.. "), false);
        // The final true lets Initialize create the file when it is absent, so this works on a
        // first run.
        mostCurrent._main._database.Initialize(mostCurrent._main._dbdir, mostCurrent._main._dbfilename, true);
        mostCurrent._main._database.ExecNonQuery("DROP TABLE IF EXISTS DBVersion");
        mostCurrent._main._database.ExecNonQuery("CREATE TABLE [DBVersion] ([version] INTEGER  Null)");
        mostCurrent._main._database.ExecNonQuery("DROP TABLE IF EXISTS Impostazioni");
        mostCurrent._main._database.ExecNonQuery("CREATE TABLE [Impostazioni] ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,[Autologin] integer DEFAULT '0' NULL,[Utente] VARCHAR(50) DEFAULT '' NULL,[PWDAccesso] VARCHAR(50) DEFAULT '' NULL," + "[Modalita] integer DEFAULT '0' NULL," + "[datainizio] real DEFAULT '0' NULL," + "[Email] VARCHAR(100) DEFAULT '' NULL)");
        // DBVersion receives a single row, version 1, written after both tables exist.
        mostCurrent._main._database.ExecNonQuery("INSERT INTO DBVersion VALUES(1);");
        mostCurrent._main._database.ExecNonQuery("DROP TABLE IF EXISTS PrimaNota");
        mostCurrent._main._database.ExecNonQuery(new StringBuilder().append("CREATE TABLE [PrimaNota] ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,[Data] long DEFAULT '0' NULL,[CodCategoria] int DEFAULT '1' NULL,[Annotazione] VARCHAR(50) DEFAULT '' NULL,").append("[Colore] int DEFAULT '0' NULL,").toString() + "[entrata]  real DEFAULT '0' NULL," + "[uscita] real DEFAULT '0' NULL" + ")");
        mostCurrent._main._database.ExecNonQuery("DROP TABLE IF EXISTS Allegati");
        // Allegati points to PrimaNota only by the value in idPrimaNota; the schema declares no
        // foreign key.
        mostCurrent._main._database.ExecNonQuery(new StringBuilder().append("CREATE TABLE [Allegati] ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,[idPrimaNota] int DEFAULT '0' NULL,[NomeFile] VARCHAR(50) DEFAULT '' NULL,[Sincronizzato] int DEFAULT '0' NULL,").append("[Data] long DEFAULT '0' NULL,").toString() + "[NumGiorno] int DEFAULT '0' NULL" + ")");
        return "";
    }

    /**
     * Holds no globals, so there is nothing to set up.
     */
    public static String _process_globals() throws Exception {
        return "";
    }

    // Applies the schema changes for every version above the current one
    public static String _upgradedatabase(BA ba, int _fromversion) throws Exception {
        // The notice is shown before any schema step, so it appears even if a later step throws.
        Common.ToastMessageShow(BA.ObjectToCharSequence(new StringBuilder().append("Aggiornamento db in corso....").append("").toString()), false);
        // Each block runs for any version below its threshold. From version 2, only the version 3
        // and 4 blocks run; from version 1, all three run in order; from version 4 or above, only
        // the two notices appear.
        if (mostCurrent._main._dbcurrentversion < 2) {
            try {
                // SQLite rejects adding a column that already exists, so the try lets a repeated
                // run log the error and go on.
                mostCurrent._main._database.ExecNonQuery("Alter table PrimaNota add column [Utente] VARCHAR(50) DEFAULT '' NULL");
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                Common.LogImpl(new StringBuilder().append("45701642").append("").toString(), BA.ObjectToString(Common.LastException(ba)), 0);
            }
            // Utenti is dropped rather than kept, so any users saved before this step are lost,
            // and a failure here is not caught and stops the upgrade.
            mostCurrent._main._database.ExecNonQuery("DROP TABLE IF EXISTS Utenti");
            mostCurrent._main._database.ExecNonQuery(new StringBuilder().append("CREATE TABLE [Utenti]  ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,[denominazione] varchar(100),[indirizzo] varchar(100),[citta] varchar(50),").append("[data_nascita] date,").toString() + "[pr] varchar(20)," + "[cf] varchar(20)," + "[pi] varchar(20)," + "[cap] varchar(10)," + "[telefono_fisso] varchar(50)," + "[telefono_cellulare] varchar(50)," + "[email] varchar(100)," + "[colore] INTEGER default '0' ," + "[isattivo] INTEGER )");
        }
        if (mostCurrent._main._dbcurrentversion < 3) {
            // Dropping Categoria first lets the fixed ids 1 to 10 below be inserted without a key
            // clash.
            mostCurrent._main._database.ExecNonQuery("DROP TABLE IF EXISTS Categoria");
            mostCurrent._main._database.ExecNonQuery(new StringBuilder().append("CREATE TABLE [Categoria] ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,[Descrizione] VARCHAR(50) DEFAULT '' NULL,[Colore] int DEFAULT '0' NULL,[Ordine] real DEFAULT '0' NULL,").append("[Icona] int DEFAULT '0' NULL").toString() + ")");
            // The values are positional (id, Descrizione, Colore, Ordine, Icona), with Ordine 0
            // and Icona equal to id. They match the five columns created above. They must run
            // before the version 4 upgrade adds Budget, or the column count would no longer match.
            mostCurrent._main._database.ExecNonQuery("INSERT INTO Categoria VALUES(1,'Varie',-15787826,0,1);");
            mostCurrent._main._database.ExecNonQuery("INSERT INTO Categoria VALUES(2,'Istruzione',-9079325,0,2);");
            mostCurrent._main._database.ExecNonQuery("INSERT INTO Categoria VALUES(3,'Benessere',-11620614,0,3);");
            mostCurrent._main._database.ExecNonQuery("INSERT INTO Categoria VALUES(4,'Informatica',-15698690,0,4);");
            mostCurrent._main._database.ExecNonQuery("INSERT INTO Categoria VALUES(5,'Incassi',-16664674,0,5);");
            mostCurrent._main._database.ExecNonQuery("INSERT INTO Categoria VALUES(6,'Salute',-14299633,0,6);");
            mostCurrent._main._database.ExecNonQuery("INSERT INTO Categoria VALUES(7,'Hobby',-15092,0,7);");
            mostCurrent._main._database.ExecNonQuery("INSERT INTO Categoria VALUES(8,'Spesa',-1996507,0,8);");
            mostCurrent._main._database.ExecNonQuery("INSERT INTO Categoria VALUES(9,'Trasporto',-39088,0,9);");
            mostCurrent._main._database.ExecNonQuery("INSERT INTO Categoria VALUES(10,'Famiglia',-1372115,0,10);");
        }
        if (mostCurrent._main._dbcurrentversion < 4) {
            try {
                // Caught for the same reason as the version 2 column, so a database that already
                // has Budget still finishes with the closing notice.
                mostCurrent._main._database.ExecNonQuery("Alter table Categoria add column [Budget] real DEFAULT '0' NULL");
            } catch (Exception e2) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e2);
                Common.LogImpl(new StringBuilder().append("45701695").append("").toString(), BA.ObjectToString(Common.LastException(ba)), 0);
            }
        }
        // _fromversion shows up only in this message; which blocks run is decided by
        // _dbcurrentversion alone.
        Common.ToastMessageShow(BA.ObjectToCharSequence(new StringBuilder().append(new StringBuilder().append("Aggiornamento db completato").append(" ->").toString()).append("Ver_").append(BA.NumberToString(_fromversion)).toString()), false);
        return "";
    }
}

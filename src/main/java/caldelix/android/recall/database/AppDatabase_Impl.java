/*
 * Room's concrete database for AppDatabase. createOpenHelper wires a delegate that creates the
 * four tables and room_master_table, checks the tables of an existing file against the expected
 * columns, and drops them when the schema must be rebuilt. Each of the four DAO accessors builds
 * its implementation lazily once and then reuses it. clearAllTables empties every table in one
 * transaction. The identity hash written into room_master_table and the first hash handed to
 * RoomOpenHelper are the same string, which is how Room tells whether the stored schema matches.
 */
package caldelix.android.recall.database;

import android.content.Context;

import app.dao.UserDao;
import app.dao.RecallDao;
import app.dao.PatientDao;
import app.dao.PatientDaoImpl;
import app.dao.RecallDaoImpl;
import app.dao.RiwayatDao;
import app.dao.RiwayatDaoImpl;
import app.dao.UserDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class AppDatabase_Impl extends AppDatabase {
   /**
    * Volatile so a DAO assigned inside a synchronized block is seen by other threads on their
    * unlocked first check in the accessors below.
    */
   public volatile UserDao _userDao;
   public volatile PatientDao _pasienDao;
   public volatile RecallDao _recallDao;
   public volatile RiwayatDao _riwayatDao;

   @Override
   public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
      // The 2 is the schema version; when a stored database has another version and no migration,
      // the destructive fallback set in Profil ends in dropAllTables followed by createAllTables.
      RoomOpenHelper _openCallback = new RoomOpenHelper(config, (RoomOpenHelper.Delegate)(new RoomOpenHelper.Delegate(2) {
         @Override
         public void createAllTables(SupportSQLiteDatabase _db) {
            // uid is the primary key and the only NOT NULL column, so a second row with the same
            // uid conflicts with the first; every other column accepts null.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `DataUser` (`uid` TEXT NOT NULL, `namaAG` TEXT, `institusi` TEXT, `email` TEXT, `verified` TEXT, `urlFoto` TEXT, `lastUpdate` TEXT, PRIMARY KEY(`uid`))");
            _db.execSQL("CREATE TABLE IF NOT EXISTS `DataPasien` (`noPasien` TEXT NOT NULL, `namaPasien` TEXT NOT NULL, `energiPasien` TEXT, `proteinGram` TEXT, `proteinPersen` TEXT, `lemakGram` TEXT, `lemakPersen` TEXT, `khGram` TEXT, `khPersen` TEXT, `seratPasien` TEXT, PRIMARY KEY(`noPasien`))");
            // The five nutrient columns are REAL NOT NULL while idWaktu is a nullable INTEGER; the
            // validation below must repeat exactly these types and flags.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `DataRecall` (`uid` TEXT NOT NULL, `idPasien` TEXT, `Tanggal` TEXT, `idWaktu` INTEGER, `Waktu` TEXT, `NamaBM` TEXT, `Pengolahan` TEXT, `URT` TEXT, `Berat` TEXT, `Energi` REAL NOT NULL, `Protein` REAL NOT NULL, `Lemak` REAL NOT NULL, `KH` REAL NOT NULL, `Serat` REAL NOT NULL, PRIMARY KEY(`uid`))");
            _db.execSQL("CREATE TABLE IF NOT EXISTS `DataRiwayat` (`uid` TEXT NOT NULL, `idPasien` TEXT, `Tanggal` TEXT, `Energi` REAL NOT NULL, `Protein` REAL NOT NULL, `Lemak` REAL NOT NULL, `KH` REAL NOT NULL, `Serat` REAL NOT NULL, PRIMARY KEY(`uid`))");
            // IF NOT EXISTS plus INSERT OR REPLACE on the fixed id 42 keeps a single row, and its
            // hash must equal the first hash passed to RoomOpenHelper.
            _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '53e25c4eddee638cc25469e08012bfac')");
         }

         @Override
         public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
            // Each Column takes name, type, not-null flag, primary key position, default value and
            // origin; for uid, true and 1 mean NOT NULL and first key column, while the other
            // columns pass false and 0, meaning nullable and not in the key.
            HashMap _columnsDataUser = new HashMap(7);
            _columnsDataUser.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, (String)null, 1));
            _columnsDataUser.put("namaAG", new TableInfo.Column("namaAG", "TEXT", false, 0, (String)null, 1));
            _columnsDataUser.put("institusi", new TableInfo.Column("institusi", "TEXT", false, 0, (String)null, 1));
            _columnsDataUser.put("email", new TableInfo.Column("email", "TEXT", false, 0, (String)null, 1));
            _columnsDataUser.put("verified", new TableInfo.Column("verified", "TEXT", false, 0, (String)null, 1));
            _columnsDataUser.put("urlFoto", new TableInfo.Column("urlFoto", "TEXT", false, 0, (String)null, 1));
            _columnsDataUser.put("lastUpdate", new TableInfo.Column("lastUpdate", "TEXT", false, 0, (String)null, 1));
            HashSet _foreignKeysDataUser = new HashSet(0);
            HashSet _indicesDataUser = new HashSet(0);
            TableInfo _infoDataUser = new TableInfo("DataUser", _columnsDataUser, _foreignKeysDataUser, _indicesDataUser);
            // TableInfo.read describes the table as it exists in the file, and equals compares
            // that with the description built above, so a missing column, a changed type or a
            // changed nullability all fail.
            TableInfo _existingDataUser = TableInfo.read(_db, "DataUser");
            if (!_infoDataUser.equals(_existingDataUser)) {
               // A failed result carries both descriptions, and Room reports this message when it
               // refuses to open the database.
               return new RoomOpenHelper.ValidationResult(false, "DataUser(caldelix.android.recall.datamodel.DataUser).\n Expected:\n" + _infoDataUser + "\n Found:\n" + _existingDataUser);
            } else {
               // Tables are checked one after another in nested else branches, so the first
               // mismatch is returned and later tables are not read.
               HashMap _columnsDataPasien = new HashMap(10);
               _columnsDataPasien.put("noPasien", new TableInfo.Column("noPasien", "TEXT", true, 1, (String)null, 1));
               _columnsDataPasien.put("namaPasien", new TableInfo.Column("namaPasien", "TEXT", true, 0, (String)null, 1));
               _columnsDataPasien.put("energiPasien", new TableInfo.Column("energiPasien", "TEXT", false, 0, (String)null, 1));
               _columnsDataPasien.put("proteinGram", new TableInfo.Column("proteinGram", "TEXT", false, 0, (String)null, 1));
               _columnsDataPasien.put("proteinPersen", new TableInfo.Column("proteinPersen", "TEXT", false, 0, (String)null, 1));
               _columnsDataPasien.put("lemakGram", new TableInfo.Column("lemakGram", "TEXT", false, 0, (String)null, 1));
               _columnsDataPasien.put("lemakPersen", new TableInfo.Column("lemakPersen", "TEXT", false, 0, (String)null, 1));
               _columnsDataPasien.put("khGram", new TableInfo.Column("khGram", "TEXT", false, 0, (String)null, 1));
               _columnsDataPasien.put("khPersen", new TableInfo.Column("khPersen", "TEXT", false, 0, (String)null, 1));
               _columnsDataPasien.put("seratPasien", new TableInfo.Column("seratPasien", "TEXT", false, 0, (String)null, 1));
               HashSet _foreignKeysDataPasien = new HashSet(0);
               HashSet _indicesDataPasien = new HashSet(0);
               TableInfo _infoDataPasien = new TableInfo("DataPasien", _columnsDataPasien, _foreignKeysDataPasien, _indicesDataPasien);
               TableInfo _existingDataPasien = TableInfo.read(_db, "DataPasien");
               if (!_infoDataPasien.equals(_existingDataPasien)) {
                  return new RoomOpenHelper.ValidationResult(false, "DataPasien(caldelix.android.recall.datamodel.DataPasien).\n Expected:\n" + _infoDataPasien + "\n Found:\n" + _existingDataPasien);
               } else {
                  // The initial capacity 14 equals the number of DataRecall columns, as each map's
                  // capacity equals its own table's column count.
                  HashMap _columnsDataRecall = new HashMap(14);
                  _columnsDataRecall.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, (String)null, 1));
                  _columnsDataRecall.put("idPasien", new TableInfo.Column("idPasien", "TEXT", false, 0, (String)null, 1));
                  _columnsDataRecall.put("Tanggal", new TableInfo.Column("Tanggal", "TEXT", false, 0, (String)null, 1));
                  _columnsDataRecall.put("idWaktu", new TableInfo.Column("idWaktu", "INTEGER", false, 0, (String)null, 1));
                  _columnsDataRecall.put("Waktu", new TableInfo.Column("Waktu", "TEXT", false, 0, (String)null, 1));
                  _columnsDataRecall.put("NamaBM", new TableInfo.Column("NamaBM", "TEXT", false, 0, (String)null, 1));
                  _columnsDataRecall.put("Pengolahan", new TableInfo.Column("Pengolahan", "TEXT", false, 0, (String)null, 1));
                  _columnsDataRecall.put("URT", new TableInfo.Column("URT", "TEXT", false, 0, (String)null, 1));
                  _columnsDataRecall.put("Berat", new TableInfo.Column("Berat", "TEXT", false, 0, (String)null, 1));
                  _columnsDataRecall.put("Energi", new TableInfo.Column("Energi", "REAL", true, 0, (String)null, 1));
                  _columnsDataRecall.put("Protein", new TableInfo.Column("Protein", "REAL", true, 0, (String)null, 1));
                  _columnsDataRecall.put("Lemak", new TableInfo.Column("Lemak", "REAL", true, 0, (String)null, 1));
                  _columnsDataRecall.put("KH", new TableInfo.Column("KH", "REAL", true, 0, (String)null, 1));
                  _columnsDataRecall.put("Serat", new TableInfo.Column("Serat", "REAL", true, 0, (String)null, 1));
                  HashSet _foreignKeysDataRecall = new HashSet(0);
                  HashSet _indicesDataRecall = new HashSet(0);
                  TableInfo _infoDataRecall = new TableInfo("DataRecall", _columnsDataRecall, _foreignKeysDataRecall, _indicesDataRecall);
                  TableInfo _existingDataRecall = TableInfo.read(_db, "DataRecall");
                  if (!_infoDataRecall.equals(_existingDataRecall)) {
                     return new RoomOpenHelper.ValidationResult(false, "DataRecall(caldelix.android.recall.datamodel.DataRecall).\n Expected:\n" + _infoDataRecall + "\n Found:\n" + _existingDataRecall);
                  } else {
                     HashMap _columnsDataRiwayat = new HashMap(8);
                     _columnsDataRiwayat.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, (String)null, 1));
                     _columnsDataRiwayat.put("idPasien", new TableInfo.Column("idPasien", "TEXT", false, 0, (String)null, 1));
                     _columnsDataRiwayat.put("Tanggal", new TableInfo.Column("Tanggal", "TEXT", false, 0, (String)null, 1));
                     _columnsDataRiwayat.put("Energi", new TableInfo.Column("Energi", "REAL", true, 0, (String)null, 1));
                     _columnsDataRiwayat.put("Protein", new TableInfo.Column("Protein", "REAL", true, 0, (String)null, 1));
                     _columnsDataRiwayat.put("Lemak", new TableInfo.Column("Lemak", "REAL", true, 0, (String)null, 1));
                     _columnsDataRiwayat.put("KH", new TableInfo.Column("KH", "REAL", true, 0, (String)null, 1));
                     _columnsDataRiwayat.put("Serat", new TableInfo.Column("Serat", "REAL", true, 0, (String)null, 1));
                     HashSet _foreignKeysDataRiwayat = new HashSet(0);
                     HashSet _indicesDataRiwayat = new HashSet(0);
                     TableInfo _infoDataRiwayat = new TableInfo("DataRiwayat", _columnsDataRiwayat, _foreignKeysDataRiwayat, _indicesDataRiwayat);
                     TableInfo _existingDataRiwayat = TableInfo.read(_db, "DataRiwayat");
                     // Validation returns true with no message only when all four tables match.
                     return !_infoDataRiwayat.equals(_existingDataRiwayat) ? new RoomOpenHelper.ValidationResult(false, "DataRiwayat(caldelix.android.recall.datamodel.DataRiwayat).\n Expected:\n" + _infoDataRiwayat + "\n Found:\n" + _existingDataRiwayat) : new RoomOpenHelper.ValidationResult(true, (String)null);
                  }
               }
            }
         }

         @Override
         public void dropAllTables(SupportSQLiteDatabase _db) {
            // No table declares foreign keys, since every foreign key set above is empty, so the
            // drop order carries no constraint.
            _db.execSQL("DROP TABLE IF EXISTS `DataUser`");
            _db.execSQL("DROP TABLE IF EXISTS `DataPasien`");
            _db.execSQL("DROP TABLE IF EXISTS `DataRecall`");
            _db.execSQL("DROP TABLE IF EXISTS `DataRiwayat`");
         }

         // Nothing is seeded after the tables are created.
         @Override
         protected void onCreate(SupportSQLiteDatabase _db) {
         }

         @Override
         public void onOpen(SupportSQLiteDatabase _db) {
            // The opened database is handed to Room, which then starts tracking the tables.
            mDatabase = _db;
            internalInitInvalidationTracker(_db);
         }
      }), "53e25c4eddee638cc25469e08012bfac", "3573a2f504b22ee8fdeaa1a6bc6a1054");
      Context context = config.context;
      String name = config.name;
      // A null context fails here, before any file is opened.
      if (context != null) {
         SupportSQLiteOpenHelper.Factory factory = config.sqliteOpenHelperFactory;
         // The helper gets the configured file name, which Profil sets to db_recall.db, and the
         // callback above; creating it does not open the database yet.
         return factory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(_openCallback).build());
      } else {
         throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
      }
   }

   @Override
   public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      // None of the four DAOs needs a type converter, so each maps to an empty list.
      HashMap _typeConvertersMap = new HashMap();
      _typeConvertersMap.put(UserDao.class, Collections.emptyList());
      _typeConvertersMap.put(PatientDao.class, Collections.emptyList());
      _typeConvertersMap.put(RecallDao.class, Collections.emptyList());
      _typeConvertersMap.put(RiwayatDao.class, Collections.emptyList());
      return _typeConvertersMap;
   }

   @Override
   public InvalidationTracker createInvalidationTracker() {
      HashMap _shadowTablesMap = new HashMap(0);
      HashMap _viewTables = new HashMap(0);
      // There are no shadow or view tables; listing all four tables lets Room notify observers
      // when any of them is written.
      return new InvalidationTracker(this, (Map)_shadowTablesMap, (Map)_viewTables, "DataUser", "DataPasien", "DataRecall", "DataRiwayat");
   }

   @Override
   public void clearAllTables() {
      // Room checks the calling thread first, applying the main-thread setting chosen when the
      // database was built.
      super.assertNotMainThread();
      final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
      try {
         // All four deletes share one transaction: if any of them throws, setTransactionSuccessful
         // is skipped and endTransaction rolls everything back, leaving every table as it was.
         super.beginTransaction();
         _db.execSQL("DELETE FROM `DataUser`");
         _db.execSQL("DELETE FROM `DataPasien`");
         _db.execSQL("DELETE FROM `DataRecall`");
         _db.execSQL("DELETE FROM `DataRiwayat`");
         super.setTransactionSuccessful();
      } finally {
         super.endTransaction();
      }
   }

   @Override
   public PatientDao pasienDao() {
      // Double-checked locking: the unlocked read returns an existing DAO cheaply, and the second
      // null check inside synchronized(this) ensures that two racing threads end up with one
      // instance. Example: threads A and B both see null, A enters first and creates the DAO, then
      // B enters, finds it set and returns A's object.
      if (this._pasienDao != null) {
         return this._pasienDao;
      }
      synchronized (this) {
         if (this._pasienDao == null) {
            this._pasienDao = new PatientDaoImpl(this);
         }
         return this._pasienDao;
      }
   }

   @Override
   public RecallDao recallDao() {
      // Same lazy, single-instance pattern as pasienDao, for the recall DAO.
      if (this._recallDao != null) {
         return this._recallDao;
      }
      synchronized (this) {
         if (this._recallDao == null) {
            this._recallDao = new RecallDaoImpl(this);
         }
         return this._recallDao;
      }
   }

   @Override
   public RiwayatDao riwayatDao() {
      // Same pattern again; the lock is the database object itself and is shared by all four
      // accessors, so no two first creations run at the same time.
      if (this._riwayatDao != null) {
         return this._riwayatDao;
      }
      synchronized (this) {
         if (this._riwayatDao == null) {
            this._riwayatDao = new RiwayatDaoImpl(this);
         }
         return this._riwayatDao;
      }
   }

   @Override
   public UserDao userDao() {
      // Profil's insert and findAll both come through here and share the one UserDaoImpl of this
      // database object.
      if (this._userDao != null) {
         return this._userDao;
      }
      synchronized (this) {
         if (this._userDao == null) {
            // userDao returns a UserDaoImpl under the UserDao type.
            this._userDao = new UserDaoImpl(this);
         }
         return this._userDao;
      }
   }
}

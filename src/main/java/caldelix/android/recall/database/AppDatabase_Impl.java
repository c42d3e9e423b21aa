package caldelix.android.recall.database;

import android.content.Context;

import app.dao.EntryDao;
import app.dao.NutritionDao;
import app.dao.PatientDao;
import app.dao.PatientDaoImpl;
import app.dao.RecallDaoImpl;
import app.dao.RiwayatDao;
import app.dao.RiwayatDaoImpl;
import app.dao.UserDao;

import h.w.i_2;
import h.w.k_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Room implementation: creates the four tables, checks the stored schema when the database is
 * opened, and hands out DAOs lazily.
 */
public final class AppDatabase_Impl extends AppDatabase {
   public volatile EntryDao _userDao;
   public volatile PatientDao _pasienDao;
   public volatile NutritionDao _recallDao;
   public volatile RiwayatDao _riwayatDao;

   @Override
   public h.y.a.c d(h.w.c config) {
      // Schema version 2; on creation the tables are made and the identity hash is stored in
      // room_master_table.
      k_2 _openCallback = new k_2(config, (k_2.a)(new k_2.a(2) {
         @Override
         public void a(h.y.a.b _db) {
            _db.w("CREATE TABLE IF NOT EXISTS `DataUser` (`uid` TEXT NOT NULL, `namaAG` TEXT, `institusi` TEXT, `email` TEXT, `verified` TEXT, `urlFoto` TEXT, `lastUpdate` TEXT, PRIMARY KEY(`uid`))");
            _db.w("CREATE TABLE IF NOT EXISTS `DataPasien` (`noPasien` TEXT NOT NULL, `namaPasien` TEXT NOT NULL, `energiPasien` TEXT, `proteinGram` TEXT, `proteinPersen` TEXT, `lemakGram` TEXT, `lemakPersen` TEXT, `khGram` TEXT, `khPersen` TEXT, `seratPasien` TEXT, PRIMARY KEY(`noPasien`))");
            _db.w("CREATE TABLE IF NOT EXISTS `DataRecall` (`uid` TEXT NOT NULL, `idPasien` TEXT, `Tanggal` TEXT, `idWaktu` INTEGER, `Waktu` TEXT, `NamaBM` TEXT, `Pengolahan` TEXT, `URT` TEXT, `Berat` TEXT, `Energi` REAL NOT NULL, `Protein` REAL NOT NULL, `Lemak` REAL NOT NULL, `KH` REAL NOT NULL, `Serat` REAL NOT NULL, PRIMARY KEY(`uid`))");
            _db.w("CREATE TABLE IF NOT EXISTS `DataRiwayat` (`uid` TEXT NOT NULL, `idPasien` TEXT, `Tanggal` TEXT, `Energi` REAL NOT NULL, `Protein` REAL NOT NULL, `Lemak` REAL NOT NULL, `KH` REAL NOT NULL, `Serat` REAL NOT NULL, PRIMARY KEY(`uid`))");
            _db.w("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // The hash written here must equal the identity hash passed to the callback, or the
            // database is rejected as changed.
            _db.w("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '53e25c4eddee638cc25469e08012bfac')");
         }

         @Override
         public k_2.b b(h.y.a.b _db) {
            // Each table's expected columns are compared with the real table; the first mismatch
            // returns a failure naming both layouts.
            HashMap _columnsDataUser = new HashMap(7);
            // Arguments: name, type, not-null flag, position in the primary key (0 means not in
            // it), default value.
            _columnsDataUser.put("uid", new h.w.p.c.a("uid", "TEXT", true, 1, (String)null, 1));
            _columnsDataUser.put("namaAG", new h.w.p.c.a("namaAG", "TEXT", false, 0, (String)null, 1));
            _columnsDataUser.put("institusi", new h.w.p.c.a("institusi", "TEXT", false, 0, (String)null, 1));
            _columnsDataUser.put("email", new h.w.p.c.a("email", "TEXT", false, 0, (String)null, 1));
            _columnsDataUser.put("verified", new h.w.p.c.a("verified", "TEXT", false, 0, (String)null, 1));
            _columnsDataUser.put("urlFoto", new h.w.p.c.a("urlFoto", "TEXT", false, 0, (String)null, 1));
            _columnsDataUser.put("lastUpdate", new h.w.p.c.a("lastUpdate", "TEXT", false, 0, (String)null, 1));
            HashSet _foreignKeysDataUser = new HashSet(0);
            HashSet _indicesDataUser = new HashSet(0);
            h.w.p.c _infoDataUser = new h.w.p.c("DataUser", _columnsDataUser, _foreignKeysDataUser, _indicesDataUser);
            h.w.p.c _existingDataUser = h.w.p.c.a(_db, "DataUser");
            // Tables are checked in order, and later tables are not checked once one fails.
            if (!_infoDataUser.equals(_existingDataUser)) {
               return new k_2.b(false, "DataUser(caldelix.android.recall.datamodel.DataUser).\n Expected:\n" + _infoDataUser + "\n Found:\n" + _existingDataUser);
            } else {
               HashMap _columnsDataPasien = new HashMap(10);
               _columnsDataPasien.put("noPasien", new h.w.p.c.a("noPasien", "TEXT", true, 1, (String)null, 1));
               _columnsDataPasien.put("namaPasien", new h.w.p.c.a("namaPasien", "TEXT", true, 0, (String)null, 1));
               _columnsDataPasien.put("energiPasien", new h.w.p.c.a("energiPasien", "TEXT", false, 0, (String)null, 1));
               _columnsDataPasien.put("proteinGram", new h.w.p.c.a("proteinGram", "TEXT", false, 0, (String)null, 1));
               _columnsDataPasien.put("proteinPersen", new h.w.p.c.a("proteinPersen", "TEXT", false, 0, (String)null, 1));
               _columnsDataPasien.put("lemakGram", new h.w.p.c.a("lemakGram", "TEXT", false, 0, (String)null, 1));
               _columnsDataPasien.put("lemakPersen", new h.w.p.c.a("lemakPersen", "TEXT", false, 0, (String)null, 1));
               _columnsDataPasien.put("khGram", new h.w.p.c.a("khGram", "TEXT", false, 0, (String)null, 1));
               _columnsDataPasien.put("khPersen", new h.w.p.c.a("khPersen", "TEXT", false, 0, (String)null, 1));
               _columnsDataPasien.put("seratPasien", new h.w.p.c.a("seratPasien", "TEXT", false, 0, (String)null, 1));
               HashSet _foreignKeysDataPasien = new HashSet(0);
               HashSet _indicesDataPasien = new HashSet(0);
               h.w.p.c _infoDataPasien = new h.w.p.c("DataPasien", _columnsDataPasien, _foreignKeysDataPasien, _indicesDataPasien);
               h.w.p.c _existingDataPasien = h.w.p.c.a(_db, "DataPasien");
               if (!_infoDataPasien.equals(_existingDataPasien)) {
                  return new k_2.b(false, "DataPasien(caldelix.android.recall.datamodel.DataPasien).\n Expected:\n" + _infoDataPasien + "\n Found:\n" + _existingDataPasien);
               } else {
                  HashMap _columnsDataRecall = new HashMap(14);
                  _columnsDataRecall.put("uid", new h.w.p.c.a("uid", "TEXT", true, 1, (String)null, 1));
                  _columnsDataRecall.put("idPasien", new h.w.p.c.a("idPasien", "TEXT", false, 0, (String)null, 1));
                  _columnsDataRecall.put("Tanggal", new h.w.p.c.a("Tanggal", "TEXT", false, 0, (String)null, 1));
                  _columnsDataRecall.put("idWaktu", new h.w.p.c.a("idWaktu", "INTEGER", false, 0, (String)null, 1));
                  _columnsDataRecall.put("Waktu", new h.w.p.c.a("Waktu", "TEXT", false, 0, (String)null, 1));
                  _columnsDataRecall.put("NamaBM", new h.w.p.c.a("NamaBM", "TEXT", false, 0, (String)null, 1));
                  _columnsDataRecall.put("Pengolahan", new h.w.p.c.a("Pengolahan", "TEXT", false, 0, (String)null, 1));
                  _columnsDataRecall.put("URT", new h.w.p.c.a("URT", "TEXT", false, 0, (String)null, 1));
                  _columnsDataRecall.put("Berat", new h.w.p.c.a("Berat", "TEXT", false, 0, (String)null, 1));
                  // The nutrient columns are REAL NOT NULL, unlike the text columns, so their
                  // entity fields cannot be null.
                  _columnsDataRecall.put("Energi", new h.w.p.c.a("Energi", "REAL", true, 0, (String)null, 1));
                  _columnsDataRecall.put("Protein", new h.w.p.c.a("Protein", "REAL", true, 0, (String)null, 1));
                  _columnsDataRecall.put("Lemak", new h.w.p.c.a("Lemak", "REAL", true, 0, (String)null, 1));
                  _columnsDataRecall.put("KH", new h.w.p.c.a("KH", "REAL", true, 0, (String)null, 1));
                  _columnsDataRecall.put("Serat", new h.w.p.c.a("Serat", "REAL", true, 0, (String)null, 1));
                  HashSet _foreignKeysDataRecall = new HashSet(0);
                  HashSet _indicesDataRecall = new HashSet(0);
                  h.w.p.c _infoDataRecall = new h.w.p.c("DataRecall", _columnsDataRecall, _foreignKeysDataRecall, _indicesDataRecall);
                  h.w.p.c _existingDataRecall = h.w.p.c.a(_db, "DataRecall");
                  if (!_infoDataRecall.equals(_existingDataRecall)) {
                     return new k_2.b(false, "DataRecall(caldelix.android.recall.datamodel.DataRecall).\n Expected:\n" + _infoDataRecall + "\n Found:\n" + _existingDataRecall);
                  } else {
                     HashMap _columnsDataRiwayat = new HashMap(8);
                     _columnsDataRiwayat.put("uid", new h.w.p.c.a("uid", "TEXT", true, 1, (String)null, 1));
                     _columnsDataRiwayat.put("idPasien", new h.w.p.c.a("idPasien", "TEXT", false, 0, (String)null, 1));
                     _columnsDataRiwayat.put("Tanggal", new h.w.p.c.a("Tanggal", "TEXT", false, 0, (String)null, 1));
                     _columnsDataRiwayat.put("Energi", new h.w.p.c.a("Energi", "REAL", true, 0, (String)null, 1));
                     _columnsDataRiwayat.put("Protein", new h.w.p.c.a("Protein", "REAL", true, 0, (String)null, 1));
                     _columnsDataRiwayat.put("Lemak", new h.w.p.c.a("Lemak", "REAL", true, 0, (String)null, 1));
                     _columnsDataRiwayat.put("KH", new h.w.p.c.a("KH", "REAL", true, 0, (String)null, 1));
                     _columnsDataRiwayat.put("Serat", new h.w.p.c.a("Serat", "REAL", true, 0, (String)null, 1));
                     HashSet _foreignKeysDataRiwayat = new HashSet(0);
                     HashSet _indicesDataRiwayat = new HashSet(0);
                     h.w.p.c _infoDataRiwayat = new h.w.p.c("DataRiwayat", _columnsDataRiwayat, _foreignKeysDataRiwayat, _indicesDataRiwayat);
                     h.w.p.c _existingDataRiwayat = h.w.p.c.a(_db, "DataRiwayat");
                     return !_infoDataRiwayat.equals(_existingDataRiwayat) ? new k_2.b(false, "DataRiwayat(caldelix.android.recall.datamodel.DataRiwayat).\n Expected:\n" + _infoDataRiwayat + "\n Found:\n" + _existingDataRiwayat) : new k_2.b(true, (String)null);
                  }
               }
            }
         }
      }), "53e25c4eddee638cc25469e08012bfac", "3573a2f504b22ee8fdeaa1a6bc6a1054");
      Context context = config.b;
      String name = config.c;
      // A missing context fails here at open time rather than returning a helper.
      if (context != null) {
         h.y.a.g.c factory = (h.y.a.g.c) config.a;
         return new h.y.a.g.b(context, name, _openCallback, false);
      } else {
         throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
      }
   }

   @Override
   public Map<Class<?>, List<Class<?>>> e() {
      // No DAO uses type converters, so every list is empty.
      HashMap _typeConvertersMap = new HashMap();
      _typeConvertersMap.put(EntryDao.class, Collections.emptyList());
      _typeConvertersMap.put(PatientDao.class, Collections.emptyList());
      _typeConvertersMap.put(NutritionDao.class, Collections.emptyList());
      _typeConvertersMap.put(RiwayatDao.class, Collections.emptyList());
      return _typeConvertersMap;
   }

   @Override
   public i_2 c() {
      HashMap _shadowTablesMap = new HashMap(0);
      HashMap _viewTables = new HashMap(0);
      // The invalidation tracker watches exactly these four tables; a table added without being
      // listed here would not notify observers.
      return new i_2(this, (Map)_shadowTablesMap, (Map)_viewTables, "DataUser", "DataPasien", "DataRecall", "DataRiwayat");
   }

   /**
    * Each DAO is built once under the database lock; the volatile field lets later calls skip the
    * lock.
    */
   @Override
   public PatientDao pasienDao() {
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
   public NutritionDao recallDao() {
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
   public EntryDao userDao() {
      if (this._userDao != null) {
         return this._userDao;
      }
      synchronized (this) {
         if (this._userDao == null) {
            // userDao returns a UserDao under the EntryDao type.
            this._userDao = new UserDao(this);
         }
         return this._userDao;
      }
   }
}

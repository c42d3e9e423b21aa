/*
 * Keeps daily nutrient totals in table DataRiwayat through Room, one row per uid. The constructor
 * builds insert, update and delete adapters plus a shared delete-by-patient statement. Insert and
 * update share bindHistory for parameters 1 to 8. Lists are read by query and per-patient averages
 * by average; each binds one patient id to a pooled RoomSQLiteQuery and releases it together with
 * the cursor in a finally block. Each write runs in a transaction that rolls back if a statement
 * throws.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.HistoryData;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RiwayatDaoImpl implements RiwayatDao {
    // The Room database whose transactions wrap the writes and whose query helper runs the reads
    // here.
    public final RoomDatabase database;
    public final EntityInsertionAdapter<HistoryData> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<HistoryData> deletionAdapter;
    // Same type as deletionAdapter, but this one runs the UPDATE statement.
    public final EntityDeletionOrUpdateAdapter<HistoryData> updateAdapter;
    public final SharedSQLiteStatement deleteByPatientStatement;

    public RiwayatDaoImpl(final RoomDatabase database) {
        this.database = database;

        insertionAdapter = new EntityInsertionAdapter<HistoryData>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means inserting a row whose uid is already stored overwrites that
                // row's totals instead of failing.
                return "INSERT OR REPLACE INTO `DataRiwayat` (`uid`,`idPasien`,`Tanggal`,`Energi`,`Protein`,`Lemak`,`KH`,`Serat`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final HistoryData data) {
                bindHistory(statement, data);
            }
        };

        deletionAdapter = new EntityDeletionOrUpdateAdapter<HistoryData>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `DataRiwayat` WHERE `uid` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final HistoryData data) {
                // A null uid compares as NULL in the WHERE and deletes nothing.
                if (data.uid == null) statement.bindNull(1);

                else statement.bindString(1, data.uid);
            }
        };

        updateAdapter = new EntityDeletionOrUpdateAdapter<HistoryData>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict fail the statement, and the transaction in
                // update then rolls back the whole call.
                return "UPDATE OR ABORT `DataRiwayat` SET `uid` = ?,`idPasien` = ?,`Tanggal` = ?,`Energi` = ?,`Protein` = ?,`Lemak` = ?,`KH` = ?,`Serat` = ? WHERE `uid` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final HistoryData data) {
                // Placeholder 9 is the WHERE uid and gets the same uid as SET uid at index 1. A
                // row is therefore matched and rewritten under its own uid, and update cannot move
                // a row to a different uid.
                bindHistory(statement, data);

                if (data.uid == null) statement.bindNull(9);

                else statement.bindString(9, data.uid);
            }
        };

        deleteByPatientStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM DataRiwayat WHERE idPasien = ?";
            }
        };
    }

    // Parameter indexes 1 to 8 follow the column order of the INSERT and UPDATE above.
    static void bindHistory(final SupportSQLiteStatement statement, final HistoryData data) {
        if (data.uid == null) statement.bindNull(1);

        else statement.bindString(1, data.uid);

        if (data.patientId == null) statement.bindNull(2);

        else statement.bindString(2, data.patientId);

        if (data.date == null) statement.bindNull(3);

        else statement.bindString(3, data.date);

        statement.bindDouble(4, data.energy);
        statement.bindDouble(5, data.protein);
        statement.bindDouble(6, data.fat);
        statement.bindDouble(7, data.carbs);
        statement.bindDouble(8, data.fiber);
    }

    @Override
    public void insert(final HistoryData... data) {
        database.assertNotSuspendingTransaction();
        // All passed rows commit together or, if any insert throws, none of them do.
        database.beginTransaction();

        try {
            insertionAdapter.insert(data);
            database.setTransactionSuccessful();
        }

        finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(final HistoryData... data) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();

        try {
            // handleMultiple runs the UPDATE for each row; a row whose uid is not stored matches
            // nothing and is skipped without an error.
            updateAdapter.handleMultiple(data);
            database.setTransactionSuccessful();
        }

        finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(final HistoryData... data) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();

        try {
            deletionAdapter.handleMultiple(data);
            database.setTransactionSuccessful();
        }

        finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteByPatientNo(final String patientId) {
        database.assertNotSuspendingTransaction();

        // The statement is bound before the transaction begins and released in finally, so the
        // shared statement can be reused even after a failed delete.
        final SupportSQLiteStatement statement = deleteByPatientStatement.acquire();

        if (patientId == null) statement.bindNull(1);

        else statement.bindString(1, patientId);

        database.beginTransaction();

        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        }

        finally {
            database.endTransaction();
            deleteByPatientStatement.release(statement);
        }
    }

    @Override
    public List<HistoryData> findByPatient(final String patientId) {
        // The uid is patientId-yyyyMMdd, so within one patient it sorts by day; Tanggal (dd/MM/yyyy)
        // would not.
        return query("SELECT * FROM DataRiwayat WHERE idPasien = ? ORDER BY uid", patientId);
    }

    @Override
    public List<HistoryData> getHistory(final String patientId) {
        // Runs the same query with the same ordering as findByPatient.
        return query("SELECT * FROM DataRiwayat WHERE idPasien = ? ORDER BY uid", patientId);
    }

    public List<HistoryData> query(final String query, final String patientId) {
        // One placeholder holds the patient id; null binds NULL, and idPasien = NULL matches no
        // row, so a null id returns an empty list.
        final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire(query, 1);

        if (patientId == null) sql.bindNull(1);

        else sql.bindString(1, patientId);

        database.assertNotSuspendingTransaction();

        final Cursor cursor = DBUtil.query(database, sql, false, null);

        try {
            // Columns are looked up by name, so a missing column throws instead of being read from
            // the wrong position.
            final int uid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            final int patient = CursorUtil.getColumnIndexOrThrow(cursor, "idPasien");
            final int date = CursorUtil.getColumnIndexOrThrow(cursor, "Tanggal");
            final int energy = CursorUtil.getColumnIndexOrThrow(cursor, "Energi");
            final int protein = CursorUtil.getColumnIndexOrThrow(cursor, "Protein");
            final int fat = CursorUtil.getColumnIndexOrThrow(cursor, "Lemak");
            final int carbs = CursorUtil.getColumnIndexOrThrow(cursor, "KH");
            final int fiber = CursorUtil.getColumnIndexOrThrow(cursor, "Serat");
            final ArrayList<HistoryData> result = new ArrayList<>(cursor.getCount());

            // The three text columns map NULL to null; the five nutrient columns are read with
            // getDouble.
            while (cursor.moveToNext()) {
                result.add(new HistoryData(
                        cursor.isNull(uid) ? null : cursor.getString(uid),
                        cursor.isNull(patient) ? null : cursor.getString(patient),
                        cursor.isNull(date) ? null : cursor.getString(date),
                        cursor.getDouble(energy),
                        cursor.getDouble(protein),
                        cursor.getDouble(fat),
                        cursor.getDouble(carbs),
                        cursor.getDouble(fiber)
                ));
            }

            return result;
        }

        finally {
            // The cursor is closed and the query returned to Room's pool even if mapping a row
            // throws.
            cursor.close();
            sql.release();
        }
    }

    @Override
    public double sumEnergy(final String patientId) {
        // AVG works over the patient's daily rows, so two days with Energi 1800 and 2200 give
        // 2000, not the sum 4000. IFNULL turns the NULL that AVG yields for no rows into 0.
        return average("SELECT IFNULL(AVG(Energi), 0) FROM DataRiwayat WHERE idPasien = ?", patientId);
    }

    @Override
    public double sumProtein(final String patientId) {
        return average("SELECT IFNULL(AVG(Protein), 0) FROM DataRiwayat WHERE idPasien = ?", patientId);
    }

    @Override
    public double sumFat(final String patientId) {
        return average("SELECT IFNULL(AVG(Lemak), 0) FROM DataRiwayat WHERE idPasien = ?", patientId);
    }

    @Override
    public double sumCarbs(final String patientId) {
        return average("SELECT IFNULL(AVG(KH), 0) FROM DataRiwayat WHERE idPasien = ?", patientId);
    }

    @Override
    public double sumFiber(final String patientId) {
        return average("SELECT IFNULL(AVG(Serat), 0) FROM DataRiwayat WHERE idPasien = ?", patientId);
    }

    public double average(final String query, final String patientId) {
        // Binds the patient id in the same way as query, so a null id averages over no rows and
        // returns 0.
        final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire(query, 1);

        if (patientId == null) sql.bindNull(1);

        else sql.bindString(1, patientId);

        database.assertNotSuspendingTransaction();

        final Cursor cursor = DBUtil.query(database, sql, false, null);

        try {
            // The aggregate always returns one row; the moveToFirst check still falls back to 0 if
            // the cursor is empty.
            return cursor.moveToFirst() ? cursor.getDouble(0) : 0;
        }

        finally {
            cursor.close();
            sql.release();
        }
    }
}

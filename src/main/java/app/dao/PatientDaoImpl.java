/*
 * Stores and reads PatientData records in the DataPasien table of a RoomDatabase, with each of the
 * ten string fields in a column of its own. Writes go through two statement adapters made once in
 * the constructor. Each insert or delete call runs in one transaction, so if any record fails, the
 * whole batch is rolled back. Reads acquire a pooled RoomSQLiteQuery, run it through DBUtil.query,
 * find every column by name, and build one PatientData per row, keeping SQL NULL as Java null.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.PatientData;

import java.util.ArrayList;
import java.util.List;

/**
 * The unchecked suppression covers the raw ArrayList that getAll fills and returns as
 * List<PatientData>.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PatientDaoImpl implements PatientDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<PatientData> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<PatientData> deletionAdapter;

    // Both adapters are tied to this database and reused by every insert and delete call.
    public PatientDaoImpl(final RoomDatabase database) {
        this.database = database;

        insertionAdapter = new EntityInsertionAdapter<PatientData>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes an insert that clashes with an existing row's unique key
                // replace that row instead of failing, so inserting a record again updates it.
                return "INSERT OR REPLACE INTO `DataPasien` (`noPasien`,`namaPasien`,`energiPasien`,`proteinGram`,`proteinPersen`,`lemakGram`,`lemakPersen`,`khGram`,`khPersen`,`seratPasien`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            // Parameter indexes 1 to 10 follow the column list in the INSERT above; reordering
            // either one without the other shifts values into the wrong columns. A null field goes
            // through bindNull, any other field through bindString.
            @Override
            public void bind(final SupportSQLiteStatement statement, final PatientData patient) {
                if (patient.patientNo == null) statement.bindNull(1);

                else statement.bindString(1, patient.patientNo);

                if (patient.patientName == null) statement.bindNull(2);

                else statement.bindString(2, patient.patientName);

                if (patient.energy == null) statement.bindNull(3);

                else statement.bindString(3, patient.energy);

                if (patient.proteinGram == null) statement.bindNull(4);

                else statement.bindString(4, patient.proteinGram);

                if (patient.proteinPercent == null) statement.bindNull(5);

                else statement.bindString(5, patient.proteinPercent);

                if (patient.fatGram == null) statement.bindNull(6);

                else statement.bindString(6, patient.fatGram);

                if (patient.fatPercent == null) statement.bindNull(7);

                else statement.bindString(7, patient.fatPercent);

                if (patient.carbsGram == null) statement.bindNull(8);

                else statement.bindString(8, patient.carbsGram);

                if (patient.carbsPercent == null) statement.bindNull(9);

                else statement.bindString(9, patient.carbsPercent);

                if (patient.fiber == null) statement.bindNull(10);

                else statement.bindString(10, patient.fiber);
            }
        };

        // Deletion matches rows only on noPasien; the other nine fields of the passed record play
        // no part.
        deletionAdapter = new EntityDeletionOrUpdateAdapter<PatientData>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `DataPasien` WHERE `noPasien` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final PatientData patient) {
                // A null patientNo binds NULL, and noPasien = NULL is never true in SQL, so such a
                // record deletes no row.
                if (patient.patientNo == null) statement.bindNull(1);

                else statement.bindString(1, patient.patientNo);
            }
        };
    }

    @Override
    public void insert(final PatientData... patient) {
        // Both checks run before the transaction opens, so a call from the main thread fails with
        // nothing begun unless the database was built to allow main-thread queries.
        database.assertNotSuspendingTransaction();
        database.assertNotMainThread();
        database.beginTransaction();

        // setTransactionSuccessful is called only after every record has gone through the adapter;
        // endTransaction in finally runs whether or not it was reached.
        try {
            // The adapter runs its INSERT once per array element; an empty array inserts nothing
            // and still commits an empty transaction.
            insertionAdapter.insert(patient);
            database.setTransactionSuccessful();
        }

        finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(PatientData... patient) {
        database.assertNotSuspendingTransaction();
        database.assertNotMainThread();
        database.beginTransaction();

        try {
            // handleMultiple runs the DELETE for each element and returns how many rows went. That
            // count is dropped here, so deleting records that match nothing looks the same to the
            // caller as a real delete.
            deletionAdapter.handleMultiple(patient);
            database.setTransactionSuccessful();
        }

        finally {
            database.endTransaction();
        }
    }

    @Override
    public List<PatientData> getAll() {
        // Rows come back sorted by noPasien; values held as text sort character by character, so
        // "P10" comes before "P9". The 0 is the number of ? placeholders to bind.
        final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT `DataPasien`.`noPasien` AS `noPasien`, `DataPasien`.`namaPasien` AS `namaPasien`, `DataPasien`.`energiPasien` AS `energiPasien`, `DataPasien`.`proteinGram` AS `proteinGram`, `DataPasien`.`proteinPersen` AS `proteinPersen`, `DataPasien`.`lemakGram` AS `lemakGram`, `DataPasien`.`lemakPersen` AS `lemakPersen`, `DataPasien`.`khGram` AS `khGram`, `DataPasien`.`khPersen` AS `khPersen`, `DataPasien`.`seratPasien` AS `seratPasien` FROM DataPasien ORDER BY noPasien", 0);

        // Reads here skip the main-thread check that insert and delete make.
        database.assertNotSuspendingTransaction();

        // false asks DBUtil.query not to copy the cursor, and null passes no cancellation signal.
        final Cursor cursor = DBUtil.query(database, sql, false, null);

        try {
            // Each index is looked up by alias once, before the loop; a missing column throws
            // IllegalArgumentException at once instead of yielding wrong fields.
            final int id = CursorUtil.getColumnIndexOrThrow(cursor, "noPasien");
            final int name = CursorUtil.getColumnIndexOrThrow(cursor, "namaPasien");
            final int energy = CursorUtil.getColumnIndexOrThrow(cursor, "energiPasien");
            final int protein = CursorUtil.getColumnIndexOrThrow(cursor, "proteinGram");
            final int proteinPercent = CursorUtil.getColumnIndexOrThrow(cursor, "proteinPersen");
            final int fat = CursorUtil.getColumnIndexOrThrow(cursor, "lemakGram");
            final int fatPercent = CursorUtil.getColumnIndexOrThrow(cursor, "lemakPersen");
            final int carbohydrate = CursorUtil.getColumnIndexOrThrow(cursor, "khGram");
            final int carbohydratePercent = CursorUtil.getColumnIndexOrThrow(cursor, "khPersen");
            final int fiber = CursorUtil.getColumnIndexOrThrow(cursor, "seratPasien");
            // Sized from the row count so the list needs no regrowth while filling.
            final ArrayList result = new ArrayList(cursor.getCount());

            // The cursor starts before the first row, so an empty table gives an empty list, never
            // null.
            while (cursor.moveToNext()) {
                // The isNull check keeps a NULL column as null in the record, instead of whatever
                // getString would return for it.
                final PatientData patient = new PatientData(
                        cursor.isNull(id) ? null : cursor.getString(id),
                        cursor.isNull(name) ? null : cursor.getString(name),
                        cursor.isNull(energy) ? null : cursor.getString(energy),
                        cursor.isNull(protein) ? null : cursor.getString(protein),
                        cursor.isNull(proteinPercent) ? null : cursor.getString(proteinPercent),
                        cursor.isNull(fat) ? null : cursor.getString(fat),
                        cursor.isNull(fatPercent) ? null : cursor.getString(fatPercent),
                        cursor.isNull(carbohydrate) ? null : cursor.getString(carbohydrate),
                        cursor.isNull(carbohydratePercent) ? null : cursor.getString(carbohydratePercent),
                        cursor.isNull(fiber) ? null : cursor.getString(fiber)
                );

                result.add(patient);
            }

            return result;
        }

        finally {
            // The cursor is closed before release is called on the query, and both run even if reading a
            // row throws.
            cursor.close();
            sql.release();
        }
    }

    @Override
    public PatientData getById(final String patientId) {
        // SELECT * yields the table's columns in table order, so any difference from the
        // constructor's argument order is handled by the name lookups below.
        final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM DataPasien WHERE noPasien = ?", 1);

        // A null id binds NULL, which no row matches under =, so getById(null) returns null.
        if (patientId == null) sql.bindNull(1);

        else sql.bindString(1, patientId);

        database.assertNotSuspendingTransaction();

        final Cursor cursor = DBUtil.query(database, sql, false, null);

        try {
            final int id = CursorUtil.getColumnIndexOrThrow(cursor, "noPasien");
            final int name = CursorUtil.getColumnIndexOrThrow(cursor, "namaPasien");
            final int energy = CursorUtil.getColumnIndexOrThrow(cursor, "energiPasien");
            final int protein = CursorUtil.getColumnIndexOrThrow(cursor, "proteinGram");
            final int proteinPercent = CursorUtil.getColumnIndexOrThrow(cursor, "proteinPersen");
            final int fat = CursorUtil.getColumnIndexOrThrow(cursor, "lemakGram");
            final int fatPercent = CursorUtil.getColumnIndexOrThrow(cursor, "lemakPersen");
            final int carbohydrate = CursorUtil.getColumnIndexOrThrow(cursor, "khGram");
            final int carbohydratePercent = CursorUtil.getColumnIndexOrThrow(cursor, "khPersen");
            final int fiber = CursorUtil.getColumnIndexOrThrow(cursor, "seratPasien");
            PatientData patient = null;

            // Only the first matching row is read; with no match, moveToFirst is false and the
            // method returns null.
            if (cursor.moveToFirst()) {
                patient = new PatientData(
                        cursor.isNull(id) ? null : cursor.getString(id),
                        cursor.isNull(name) ? null : cursor.getString(name),
                        cursor.isNull(energy) ? null : cursor.getString(energy),
                        cursor.isNull(protein) ? null : cursor.getString(protein),
                        cursor.isNull(proteinPercent) ? null : cursor.getString(proteinPercent),
                        cursor.isNull(fat) ? null : cursor.getString(fat),
                        cursor.isNull(fatPercent) ? null : cursor.getString(fatPercent),
                        cursor.isNull(carbohydrate) ? null : cursor.getString(carbohydrate),
                        cursor.isNull(carbohydratePercent) ? null : cursor.getString(carbohydratePercent),
                        cursor.isNull(fiber) ? null : cursor.getString(fiber)
                );
            }

            return patient;
        }

        finally {
            cursor.close();
            // release hands the query object back to Room's pool, so sql must not be used after
            // this.
            sql.release();
        }
    }
}

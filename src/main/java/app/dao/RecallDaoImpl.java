/*
 * Stores and reads food recall entries in table DataRecall through Room. The constructor builds an
 * insertion adapter, a uid-based deletion adapter and shared statements once, and the write
 * methods reuse those statements through execute. Reads first call acquire, which binds string
 * arguments to a pooled RoomSQLiteQuery. Then either query maps every row to a RecallData, or
 * total reads a single summed number. Each write runs inside a database transaction, each read
 * closes its cursor and releases its query in a finally block, and each method that runs SQL first
 * asserts it is not inside a suspending transaction.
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

import app.model.RecallData;
import app.model.TimeData;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecallDaoImpl implements RecallDao {
    // The Room database whose transactions wrap the writes here and whose query helper runs the
    // reads.
    public final RoomDatabase database;
    public final EntityInsertionAdapter<RecallData> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<RecallData> deletionAdapter;
    // Shared by clearDay and deleteRecall; its placeholders take the patient id and then the
    // Tanggal value.
    public final SharedSQLiteStatement deleteDayStatement;
    // The placeholders take the new Tanggal first, then idPasien and the old Tanggal, so callers
    // must pass the new date first.
    public final SharedSQLiteStatement moveDateStatement;
    // The placeholders take the new idPasien first, then the current idPasien and the Tanggal of
    // the entries being moved.
    public final SharedSQLiteStatement movePatientStatement;
    public final SharedSQLiteStatement deleteByPatientStatement;

    // Builds each adapter and shared statement once; their SQL comes from createQuery, and the
    // statements are reused across calls instead of being built per call.
    public RecallDaoImpl(final RoomDatabase database) {
        this.database = database;

        insertionAdapter = new EntityInsertionAdapter<RecallData>(database) {
            @Override
            public String createQuery() {
                // REPLACE lets an edited entry be saved again under its uid.
                return "INSERT OR REPLACE INTO `DataRecall` (`uid`,`idPasien`,`Tanggal`,`idWaktu`,`Waktu`,`NamaBM`,`Pengolahan`,`URT`,`Berat`,`Energi`,`Protein`,`Lemak`,`KH`,`Serat`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final RecallData data) {
                // Indexes 1 to 14 follow the column list of the INSERT; each nullable field binds
                // SQL NULL when it is null instead of passing a null string to bindString.
                if (data.uid == null) statement.bindNull(1);

                else statement.bindString(1, data.uid);

                if (data.patientId == null) statement.bindNull(2);

                else statement.bindString(2, data.patientId);

                if (data.date == null) statement.bindNull(3);

                else statement.bindString(3, data.date);

                // timeId is bound as a long, so only its null case needs a separate branch.
                if (data.timeId == null) statement.bindNull(4);

                else statement.bindLong(4, data.timeId);

                if (data.time == null) statement.bindNull(5);

                else statement.bindString(5, data.time);

                if (data.foodName == null) statement.bindNull(6);

                else statement.bindString(6, data.foodName);

                if (data.processing == null) statement.bindNull(7);

                else statement.bindString(7, data.processing);

                if (data.measure == null) statement.bindNull(8);

                else statement.bindString(8, data.measure);

                if (data.weight == null) statement.bindNull(9);

                else statement.bindString(9, data.weight);

                // The five nutrient fields are bound directly with bindDouble and have no null
                // branch.
                statement.bindDouble(10, data.energy);
                statement.bindDouble(11, data.protein);
                statement.bindDouble(12, data.fat);
                statement.bindDouble(13, data.carbs);
                statement.bindDouble(14, data.fiber);
            }
        };

        deletionAdapter = new EntityDeletionOrUpdateAdapter<RecallData>(database) {
            @Override
            public String createQuery() {
                // Only the uid is bound, so the other fields of a passed entry do not affect which
                // row goes; a null uid compares as NULL and deletes nothing.
                return "DELETE FROM `DataRecall` WHERE `uid` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final RecallData data) {
                if (data.uid == null) statement.bindNull(1);

                else statement.bindString(1, data.uid);
            }
        };

        deleteDayStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM DataRecall WHERE idPasien = ? AND Tanggal = ?";
            }
        };

        moveDateStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE DataRecall SET Tanggal = ? WHERE idPasien = ? AND Tanggal = ?";
            }
        };

        movePatientStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE DataRecall SET idPasien = ? WHERE idPasien = ? AND Tanggal = ?";
            }
        };

        deleteByPatientStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM DataRecall WHERE idPasien = ?";
            }
        };
    }

    @Override
    public void insertFoods(final RecallData... data) {
        // All entries go in one transaction, so if any insert throws, endTransaction runs without
        // setTransactionSuccessful and the rows already written in this call roll back.
        database.assertNotSuspendingTransaction();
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
    public void deleteFoods(final RecallData... data) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();

        try {
            // handleMultiple deletes each passed entry by its uid inside the same transaction;
            // with no entries passed, the transaction commits with no change.
            deletionAdapter.handleMultiple(data);
            database.setTransactionSuccessful();
        }

        finally {
            database.endTransaction();
        }
    }

    @Override
    public void clearDay(final String patientId, final String date) {
        // Removes every entry of the patient on that Tanggal; execute binds patientId to
        // placeholder 1 and date to placeholder 2.
        execute(deleteDayStatement, patientId, date);
    }

    @Override
    public void moveToDate(final String patientId, final String oldDate, final String newDate) {
        // The arguments go in the order newDate, patientId, oldDate to match the placeholders;
        // e.g. moveToDate("p1", "d1", "d2") runs SET Tanggal = 'd2' WHERE idPasien = 'p1' AND
        // Tanggal = 'd1'.
        execute(moveDateStatement, newDate, patientId, oldDate);
    }

    @Override
    public void moveToPatient(final String patientId, final String fromPatientId, final String date) {
        // patientId becomes the new owner of the entries that fromPatientId has on that date; e.g.
        // moveToPatient("p2", "p1", "d1") sets idPasien to 'p2' on the rows of p1 dated d1.
        execute(movePatientStatement, patientId, fromPatientId, date);
    }

    @Override
    public void deleteRecall(final String patientId, final String date) {
        // Runs the same statement with the same binding as clearDay.
        execute(deleteDayStatement, patientId, date);
    }

    @Override
    public void deleteByPatientNo(final String patientId) {
        // Removes all entries of the patient across every date.
        execute(deleteByPatientStatement, patientId);
    }

    // The arguments bind to the statement's placeholders in order; null binds as SQL NULL.
    public void execute(final SharedSQLiteStatement shared, final String... args) {
        // The statement is acquired and bound before the transaction begins, and placeholders
        // count from 1, hence i + 1; with no arguments nothing is bound.
        database.assertNotSuspendingTransaction();

        final SupportSQLiteStatement statement = shared.acquire();

        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) statement.bindNull(i + 1);

            else statement.bindString(i + 1, args[i]);
        }

        database.beginTransaction();

        try {
            // executeUpdateDelete returns the number of affected rows, which is not used here.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        }

        finally {
            database.endTransaction();
            // Releasing in finally hands the statement back to the shared statement for the next
            // caller even when the update throws.
            shared.release(statement);
        }
    }

    // Takes a pooled query sized to the argument count and binds the arguments in order from index
    // 1, null as NULL. The caller owns the result and must release it, which query and total do in
    // their finally blocks.
    public RoomSQLiteQuery acquire(final String query, final String... args) {
        final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire(query, args.length);

        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) sql.bindNull(i + 1);

            else sql.bindString(i + 1, args[i]);
        }

        return sql;
    }

    @Override
    public List<RecallData> getFoods(final String patientId, final String date) {
        // Entries of one meal time come next to each other, which the list's grouping needs.
        return query(acquire("SELECT * FROM DataRecall WHERE idPasien = ? AND Tanggal = ? ORDER BY idWaktu", patientId, date));
    }

    @Override
    public RecallData getFood(final String id) {
        // query has already released the pooled statement by the time it returns; the first row is
        // returned, and null when no row has that uid.
        final List<RecallData> result = query(acquire("SELECT * FROM DataRecall WHERE uid = ?", id));

        return result.isEmpty() ? null : result.get(0);
    }

    public List<RecallData> query(final RoomSQLiteQuery sql) {
        database.assertNotSuspendingTransaction();

        final Cursor cursor = DBUtil.query(database, sql, false, null);

        try {
            // Columns are looked up by name, so the order in which SELECT * returns them does not
            // matter, and a missing column throws instead of being read from the wrong position.
            final int uid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            final int patient = CursorUtil.getColumnIndexOrThrow(cursor, "idPasien");
            final int date = CursorUtil.getColumnIndexOrThrow(cursor, "Tanggal");
            final int timeId = CursorUtil.getColumnIndexOrThrow(cursor, "idWaktu");
            final int time = CursorUtil.getColumnIndexOrThrow(cursor, "Waktu");
            final int food = CursorUtil.getColumnIndexOrThrow(cursor, "NamaBM");
            final int processing = CursorUtil.getColumnIndexOrThrow(cursor, "Pengolahan");
            final int measure = CursorUtil.getColumnIndexOrThrow(cursor, "URT");
            final int weight = CursorUtil.getColumnIndexOrThrow(cursor, "Berat");
            final int energy = CursorUtil.getColumnIndexOrThrow(cursor, "Energi");
            final int protein = CursorUtil.getColumnIndexOrThrow(cursor, "Protein");
            final int fat = CursorUtil.getColumnIndexOrThrow(cursor, "Lemak");
            final int carbs = CursorUtil.getColumnIndexOrThrow(cursor, "KH");
            final int fiber = CursorUtil.getColumnIndexOrThrow(cursor, "Serat");
            // getCount sizes the list up front to the number of rows.
            final ArrayList<RecallData> result = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                // Each text column and idWaktu map to null when the stored value is NULL; the five
                // nutrient columns are read with getDouble without that check.
                result.add(new RecallData(
                        cursor.isNull(uid) ? null : cursor.getString(uid),
                        cursor.isNull(patient) ? null : cursor.getString(patient),
                        cursor.isNull(date) ? null : cursor.getString(date),
                        cursor.isNull(timeId) ? null : cursor.getInt(timeId),
                        cursor.isNull(time) ? null : cursor.getString(time),
                        cursor.isNull(food) ? null : cursor.getString(food),
                        cursor.isNull(processing) ? null : cursor.getString(processing),
                        cursor.isNull(measure) ? null : cursor.getString(measure),
                        cursor.isNull(weight) ? null : cursor.getString(weight),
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
            // Closing the cursor and then releasing the query returns the query to Room's pool;
            // this runs even when mapping a row throws.
            cursor.close();
            sql.release();
        }
    }

    @Override
    public List<TimeData> getIntakes(final String patientId, final String date) {
        // One row per meal time with the energy of its entries added up.
        final RoomSQLiteQuery sql = acquire("SELECT Waktu, TOTAL(Energi) AS Energi FROM DataRecall WHERE idPasien = ? AND Tanggal = ? GROUP BY Waktu", patientId, date);

        // A day with no entries yields an empty list rather than a row of zeros. Entries whose
        // Waktu is NULL form one group that comes back with a null time. For example, two entries
        // at the same Waktu with Energi 150 and 250 give one TimeData with 400.
        database.assertNotSuspendingTransaction();

        final Cursor cursor = DBUtil.query(database, sql, false, null);

        try {
            final int time = CursorUtil.getColumnIndexOrThrow(cursor, "Waktu");
            // The alias keeps the summed column named Energi, so this lookup by name finds it.
            final int energy = CursorUtil.getColumnIndexOrThrow(cursor, "Energi");
            final ArrayList<TimeData> result = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                result.add(new TimeData(cursor.isNull(time) ? null : cursor.getString(time), cursor.getDouble(energy)));
            }

            return result;
        }

        finally {
            cursor.close();
            sql.release();
        }
    }

    @Override
    public double getEnergy(final String patientId, final String date) {
        // Each of the five nutrient getters sums one column over the patient's day through total,
        // differing only in the column named.
        return total(acquire("SELECT TOTAL(Energi) FROM DataRecall WHERE idPasien = ? AND Tanggal = ?", patientId, date));
    }

    @Override
    public double getProtein(final String patientId, final String date) {
        return total(acquire("SELECT TOTAL(Protein) FROM DataRecall WHERE idPasien = ? AND Tanggal = ?", patientId, date));
    }

    @Override
    public double getFat(final String patientId, final String date) {
        return total(acquire("SELECT TOTAL(Lemak) FROM DataRecall WHERE idPasien = ? AND Tanggal = ?", patientId, date));
    }

    @Override
    public double getCarbohydrate(final String patientId, final String date) {
        return total(acquire("SELECT TOTAL(KH) FROM DataRecall WHERE idPasien = ? AND Tanggal = ?", patientId, date));
    }

    @Override
    public double getFiber(final String patientId, final String date) {
        return total(acquire("SELECT TOTAL(Serat) FROM DataRecall WHERE idPasien = ? AND Tanggal = ?", patientId, date));
    }

    // TOTAL gives 0.0 for a day with no entries.
    public double total(final RoomSQLiteQuery sql) {
        database.assertNotSuspendingTransaction();

        final Cursor cursor = DBUtil.query(database, sql, false, null);

        try {
            // The aggregate query returns one row; the moveToFirst check still falls back to 0 if
            // the cursor is empty.
            return cursor.moveToFirst() ? cursor.getDouble(0) : 0;
        }

        finally {
            cursor.close();
            sql.release();
        }
    }
}

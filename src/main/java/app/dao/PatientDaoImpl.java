package app.dao;

import android.database.Cursor;

import h.u.s;
import h.w.j_2;
import h.w.l_2;

import app.model.PatientData;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PatientDaoImpl implements PatientDao {
    public final j_2 database;
    public final h.w.f<PatientData> insertionAdapter;
    public final h.w.e<PatientData> deletionAdapter;

    public PatientDaoImpl(final j_2 database) {
        this.database = database;

        insertionAdapter = new h.w.f<PatientData>(database) {
            @Override
            public String c() {
                // REPLACE means inserting a patient whose noPasien already exists overwrites that
                // row instead of failing, so insert also serves as update.
                return "INSERT OR REPLACE INTO `DataPasien` (`noPasien`,`namaPasien`,`energiPasien`,`proteinGram`,`proteinPersen`,`lemakGram`,`lemakPersen`,`khGram`,`khPersen`,`seratPasien`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            // Parameter indexes 1 to 10 follow the column list in the INSERT above; reordering
            // either one without the other shifts values into the wrong columns. A null field goes
            // through N, any other field through x.
            @Override
            public void e(final h.y.a.f statement, final PatientData patient) {
                if (patient.noPasien == null) statement.N(1);

                else statement.x(1, patient.noPasien);

                if (patient.namaPasien == null) statement.N(2);

                else statement.x(2, patient.namaPasien);

                if (patient.energiPasien == null) statement.N(3);

                else statement.x(3, patient.energiPasien);

                if (patient.proteinGram == null) statement.N(4);

                else statement.x(4, patient.proteinGram);

                if (patient.proteinPersen == null) statement.N(5);

                else statement.x(5, patient.proteinPersen);

                if (patient.lemakGram == null) statement.N(6);

                else statement.x(6, patient.lemakGram);

                if (patient.lemakPersen == null) statement.N(7);

                else statement.x(7, patient.lemakPersen);

                if (patient.khGram == null) statement.N(8);

                else statement.x(8, patient.khGram);

                if (patient.khPersen == null) statement.N(9);

                else statement.x(9, patient.khPersen);

                if (patient.seratPasien == null) statement.N(10);

                else statement.x(10, patient.seratPasien);
            }
        };

        deletionAdapter = new h.w.e<PatientData>(database) {
            @Override
            public String c() {
                // Only noPasien is matched, so the other fields of the passed object have no
                // effect on which row goes.
                return "DELETE FROM `DataPasien` WHERE `noPasien` = ?";
            }

            @Override
            public void e(final h.y.a.f statement, final PatientData patient) {
                // With a null noPasien the comparison `= NULL` matches no row in SQL, so nothing
                // is deleted.
                if (patient.noPasien == null) statement.N(1);

                else statement.x(1, patient.noPasien);
            }
        };
    }

    @Override
    public void insert(final PatientData... patient) {
        database.b();
        database.a();
        database.g();

        // k is called only after every record has gone through the adapter; h in finally runs
        // whether or not it was reached.
        try {
            insertionAdapter.f(patient);
            database.k();
        }

        finally {
            database.h();
        }
    }

    @Override
    public void delete(PatientData... patient) {
        database.b();
        database.a();
        database.g();

        try {
            deletionAdapter.f(patient);
            database.k();
        }

        finally {
            database.h();
        }
    }

    @Override
    public List<PatientData> getAll() {
        // Columns are aliased to their own names so the lookups by name below find them. Rows come
        // back sorted by noPasien as text, so "10" sorts before "9".
        final l_2 sql = l_2.c("SELECT `DataPasien`.`noPasien` AS `noPasien`, `DataPasien`.`namaPasien` AS `namaPasien`, `DataPasien`.`energiPasien` AS `energiPasien`, `DataPasien`.`proteinGram` AS `proteinGram`, `DataPasien`.`proteinPersen` AS `proteinPersen`, `DataPasien`.`lemakGram` AS `lemakGram`, `DataPasien`.`lemakPersen` AS `lemakPersen`, `DataPasien`.`khGram` AS `khGram`, `DataPasien`.`khPersen` AS `khPersen`, `DataPasien`.`seratPasien` AS `seratPasien` FROM DataPasien ORDER BY noPasien", 0);

        database.b();

        final Cursor cursor = h.w.p.b.a(database, sql, false, null);

        try {
            final int id = s.h(cursor, "noPasien");
            final int name = s.h(cursor, "namaPasien");
            final int energy = s.h(cursor, "energiPasien");
            final int protein = s.h(cursor, "proteinGram");
            final int proteinPercent = s.h(cursor, "proteinPersen");
            final int fat = s.h(cursor, "lemakGram");
            final int fatPercent = s.h(cursor, "lemakPersen");
            final int carbohydrate = s.h(cursor, "khGram");
            final int carbohydratePercent = s.h(cursor, "khPersen");
            final int fiber = s.h(cursor, "seratPasien");
            // Sized from the row count; an empty table gives an empty list, never null.
            final ArrayList result = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                // All ten columns are read as strings, and SQL NULL becomes a Java null instead of
                // the text "null".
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
            // The cursor is closed before d is called on the query, and both run even if reading a
            // row throws.
            cursor.close();
            sql.d();
        }
    }

    @Override
    public PatientData getById(final String patientId) {
        // The 1 matches the single `?` placeholder in the query.
        final l_2 sql = l_2.c("SELECT * FROM DataPasien WHERE noPasien = ?", 1);

        // With a null id the query compares against NULL, which matches nothing, so the result is
        // null.
        if (patientId == null) sql.N(1);

        else sql.x(1, patientId);

        database.b();

        final Cursor cursor = h.w.p.b.a(database, sql, false, null);

        try {
            final int id = s.h(cursor, "noPasien");
            final int name = s.h(cursor, "namaPasien");
            final int energy = s.h(cursor, "energiPasien");
            final int protein = s.h(cursor, "proteinGram");
            final int proteinPercent = s.h(cursor, "proteinPersen");
            final int fat = s.h(cursor, "lemakGram");
            final int fatPercent = s.h(cursor, "lemakPersen");
            final int carbohydrate = s.h(cursor, "khGram");
            final int carbohydratePercent = s.h(cursor, "khPersen");
            final int fiber = s.h(cursor, "seratPasien");
            PatientData patient = null;

            // Only the first row is used if more than one matches.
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
            sql.d();
        }
    }
}

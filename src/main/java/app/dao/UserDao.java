package app.dao;

import android.database.Cursor;

import app.model.UserData;
import h.u.s;
import h.w.f;
import h.w.j_2;
import h.w.l_2;
import h.w.p.b;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stores users in the DataUser table; every method goes through the one database handle given to
 * the constructor.
 */
public final class UserDao implements EntryDao {
    public final j_2 database;
    public final f<UserData> userInsertionAdapter;

    public UserDao(j_2 db) {
        super();
        this.database = db;
        // Binds one UserData to the seven placeholders in the column order of the INSERT below; a
        // reordering there must be matched here.
        this.userInsertionAdapter = new f<UserData>(db) {
            @Override
            public String c() {
                // INSERT OR REPLACE means a second insert with an existing key overwrites that row
                // instead of failing.
                return "INSERT OR REPLACE INTO `DataUser` (`uid`,`namaAG`,`institusi`,`email`,`verified`,`urlFoto`,`lastUpdate`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void e(h.y.a.f statement, UserData user) {
                if (user.uid == null) {
                    // A null field is bound as SQL NULL rather than skipped, so every placeholder
                    // is always filled.
                    statement.N(1);
                } else {
                    statement.x(1, user.uid);
                }

                if (user.name == null) {
                    statement.N(2);
                } else {
                    statement.x(2, user.name);
                }

                if (user.institution == null) {
                    statement.N(3);
                } else {
                    statement.x(3, user.institution);
                }

                if (user.email == null) {
                    statement.N(4);
                } else {
                    statement.x(4, user.email);
                }

                if (user.verified == null) {
                    statement.N(5);
                } else {
                    statement.x(5, user.verified);
                }

                if (user.photoUrl == null) {
                    statement.N(6);
                } else {
                    statement.x(6, user.photoUrl);
                }

                if (user.lastUpdate == null) {
                    statement.N(7);
                } else {
                    statement.x(7, user.lastUpdate);
                }

            }
        };
        // These flags are created and dropped at once; nothing keeps them.
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    @Override
    public void insert(UserData... users) {
        // The three calls run before the try so that the finally only ends a transaction that was
        // begun.
        this.database.b();
        this.database.a();
        this.database.g();

        try {
            // All users are written inside one transaction; the transaction is marked for commit
            // only if every insert succeeds.
            this.userInsertionAdapter.f(users);
            this.database.k();
        } finally {
            // Always ends the transaction, including when insertion throws, so a failed batch
            // leaves no partial rows.
            this.database.h();
        }

    }

    @Override
    public List<UserData> findAll() {
        // The query takes no bind arguments, hence the count of zero.
        final l_2 _statement = l_2.c("SELECT `DataUser`.`uid` AS `uid`, `DataUser`.`namaAG` AS `namaAG`, `DataUser`.`institusi` AS `institusi`, `DataUser`.`email` AS `email`, `DataUser`.`verified` AS `verified`, `DataUser`.`urlFoto` AS `urlFoto`, `DataUser`.`lastUpdate` AS `lastUpdate` FROM DataUser", 0);
        this.database.b();
        Cursor cursor = b.a(this.database, _statement, false, null);

        ArrayList<UserData> users;
        try {
            // Column positions are looked up by name once, before the loop, so each row reads by
            // index.
            int uidIndex = s.h(cursor, "uid");
            final int nameIndex = s.h(cursor, "namaAG");
            final int institutionIndex = s.h(cursor, "institusi");
            final int emailIndex = s.h(cursor, "email");
            final int verifiedIndex = s.h(cursor, "verified");
            final int photoUrlIndex = s.h(cursor, "urlFoto");
            final int lastUpdateIndex = s.h(cursor, "lastUpdate");
            // Presizes the list to the row count; an empty table yields an empty list, never null.
            users = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                String _tmpUId;
                // Checks for NULL first so a missing column value reaches UserData as null rather
                // than as a converted value.
                if (cursor.isNull(uidIndex)) {
                    _tmpUId = null;
                } else {
                    _tmpUId = cursor.getString(uidIndex);
                }

                String _tmpName;
                if (cursor.isNull(nameIndex)) {
                    _tmpName = null;
                } else {
                    _tmpName = cursor.getString(nameIndex);
                }

                String _tmpInst;
                if (cursor.isNull(institutionIndex)) {
                    _tmpInst = null;
                } else {
                    _tmpInst = cursor.getString(institutionIndex);
                }

                String _tmpEmail;
                if (cursor.isNull(emailIndex)) {
                    _tmpEmail = null;
                } else {
                    _tmpEmail = cursor.getString(emailIndex);
                }

                String _tmpVerified;
                if (cursor.isNull(verifiedIndex)) {
                    _tmpVerified = null;
                } else {
                    _tmpVerified = cursor.getString(verifiedIndex);
                }

                String _tmpPhotoUrl;
                if (cursor.isNull(photoUrlIndex)) {
                    _tmpPhotoUrl = null;
                } else {
                    _tmpPhotoUrl = cursor.getString(photoUrlIndex);
                }

                String _tmpLastUpdate;
                if (cursor.isNull(lastUpdateIndex)) {
                    _tmpLastUpdate = null;
                } else {
                    _tmpLastUpdate = cursor.getString(lastUpdateIndex);
                }

                users.add(new UserData(_tmpUId, _tmpName, _tmpInst, _tmpEmail, _tmpVerified, _tmpPhotoUrl, _tmpLastUpdate));
            }
        } finally {
            // Closes the cursor and releases the statement even if reading a row throws.
            cursor.close();
            _statement.d();
        }

        return users;
    }
}

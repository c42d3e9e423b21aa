/*
 * Saves and lists user profile rows in table DataUser through Room. insert writes users through an
 * insertion adapter inside a transaction, replacing any stored row with the same uid. findAll
 * reads every row back into UserData objects. Both assert they are not inside a suspending
 * transaction. insert also calls assertNotMainThread, which Room fails on the main thread unless
 * the database allows main-thread queries.
 */
package app.dao;

import android.database.Cursor;

import app.model.UserData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class UserDaoImpl implements UserDao {
    public final RoomDatabase database;
    /**
     * Built once in the constructor; its SQL lists seven columns in the order that bind fills
     * them.
     */
    public final EntityInsertionAdapter<UserData> userInsertionAdapter;

    public UserDaoImpl(RoomDatabase db) {
        super();
        this.database = db;
        this.userInsertionAdapter = new EntityInsertionAdapter<UserData>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `DataUser` (`uid`,`namaAG`,`institusi`,`email`,`verified`,`urlFoto`,`lastUpdate`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UserData user) {
                // Indexes 1 to 7 follow the column list of the INSERT, and each null field binds
                // SQL NULL. All seven fields are bound as strings, verified included.
                if (user.uid == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, user.uid);
                }

                if (user.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, user.name);
                }

                if (user.institution == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, user.institution);
                }

                if (user.email == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, user.email);
                }

                if (user.verified == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, user.verified);
                }

                if (user.photoUrl == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, user.photoUrl);
                }

                if (user.lastUpdate == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, user.lastUpdate);
                }

            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    @Override
    public void insert(UserData... users) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();

        try {
            // If any user fails to insert, endTransaction runs without setTransactionSuccessful,
            // and every user from this call is rolled back.
            this.userInsertionAdapter.insert(users);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public List<UserData> findAll() {
        // The query takes zero arguments, so nothing is bound. Each column is aliased to its own
        // name, which the lookups by name below rely on.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `DataUser`.`uid` AS `uid`, `DataUser`.`namaAG` AS `namaAG`, `DataUser`.`institusi` AS `institusi`, `DataUser`.`email` AS `email`, `DataUser`.`verified` AS `verified`, `DataUser`.`urlFoto` AS `urlFoto`, `DataUser`.`lastUpdate` AS `lastUpdate` FROM DataUser", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, _statement, false, null);

        ArrayList<UserData> users;
        try {
            // Each lookup by name throws if its column is absent, rather than reading a wrong
            // position.
            int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            final int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "namaAG");
            final int institutionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "institusi");
            final int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
            final int verifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "verified");
            final int photoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "urlFoto");
            final int lastUpdateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdate");
            // getCount sizes the list up front to the number of rows.
            users = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                String _tmpUId;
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

                // The constructor arguments follow the order uid, name, institution, email,
                // verified, photo URL, last update, matching the reads above; each NULL column
                // becomes null.
                users.add(new UserData(_tmpUId, _tmpName, _tmpInst, _tmpEmail, _tmpVerified, _tmpPhotoUrl, _tmpLastUpdate));
            }
        } finally {
            // The cursor is closed and the query released even if mapping a row throws, before the
            // list is returned.
            cursor.close();
            _statement.release();
        }

        return users;
    }
}

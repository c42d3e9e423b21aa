/*
 * Serves a read-only SQLite database that ships as an app asset. getReadableDatabase first checks
 * a version number kept in shared preferences. If it is below 2, it deletes the installed file,
 * has copyDatabase stream the asset into place, records 2, and only then lets SQLiteOpenHelper
 * open the file. The empty create and upgrade callbacks leave the copied schema as it is.
 */
package app.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class FoodDatabaseHelper extends SQLiteOpenHelper {
    public static final String TABLE_URT = "tbl_urt";

    public final Context context;
    /**
     * Holds the asset version last copied, under the database's name; a missing key reads as 0, so
     * a fresh install always copies.
     */
    public final SharedPreferences prefs;

    public FoodDatabaseHelper(Context context) {
        // Version 2 here must match the number checked and stored in getReadableDatabase.
        super(context, "db_makanan", null, 2);

        this.context = context;

        prefs = context.getSharedPreferences(context.getPackageName() + ".database_versions",
                Context.MODE_PRIVATE);
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        // Check, copy and record run as one step under the lock, so two threads can't both copy.
        // If copyDatabase throws, 2 isn't stored and the next call copies again.
        synchronized (this) {
            final int oldVersion = prefs.getInt("db_makanan", 0);
            final boolean copyDatabase = oldVersion < 2;

            // Replace the installed copy with the bundled asset when it is outdated
            if (copyDatabase) {
                context.deleteDatabase("db_makanan");

                copyDatabase();

                final SharedPreferences.Editor editor = prefs.edit();

                editor.putInt("db_makanan", 2);
                editor.apply();
            }
        }

        return super.getReadableDatabase();
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // Every caller must use getReadableDatabase.
        throw new RuntimeException("The db_makanan database is not writable.");
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    public void copyDatabase() {
        try {
            final InputStream input = context.getAssets().open("databases/db_makanan.sqlite");
            FileOutputStream output = null;

            try {
                final String outputPath = context.getDatabasePath("db_makanan").getPath();
                output = new FileOutputStream(new File(outputPath));

                final byte[] buffer = new byte[8192];

                while (true) {
                    // read returns -1 at the end of the asset, and only the bytes it reports are
                    // written.
                    final int read = input.read(buffer);

                    if (read < 0) {
                        break;
                    }

                    output.write(buffer, 0, read);
                }

                output.flush();
            }

            catch (final Throwable e) {
                throw new RuntimeException("The db_makanan database couldn't be installed.", e);
            }

            finally {
                // Both streams are closed whether the copy succeeded or failed.
                input.close();
                if (output != null) {
                    output.close();
                }
            }
        }

        catch (final Throwable e) {
            // Rethrow unchanged, including checked exceptions from opening the asset
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

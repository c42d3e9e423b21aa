/*
 * Checks under Robolectric that FoodDatabaseHelper installs db_makanan from its asset with 25
 * tbl_urt rows and records version 2 in preferences. A later open keeps the installed file and its
 * added row. A stored version of 1 makes the helper install the asset afresh. Asking for a
 * writable database throws with a fixed message.
 */
package app.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FoodDatabaseHelperTest {
    /**
     * Counts the rows of tbl_urt; try-with-resources closes the cursor after the count is read.
     */
    private static int urtRows(SQLiteDatabase db) {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM tbl_urt", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void copiesTheAssetOnceUntilTheVersionIsOldAndRefusesWrites() {
        Context app = RuntimeEnvironment.getApplication();
        File file = app.getDatabasePath("db_makanan");
        // The test relies on starting with no installed file, so the first helper must perform the
        // copy.
        assertFalse(file.exists());

        FoodDatabaseHelper first = new FoodDatabaseHelper(app);
        assertEquals(25, urtRows(first.getReadableDatabase()));
        first.close();
        assertEquals(2, first.prefs.getInt("db_makanan", 0));

        // a row added to the installed copy stays: the asset is not copied again
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        raw.execSQL("INSERT INTO tbl_urt (NAMA_BAHAN) VALUES ('Tambahan')");
        raw.close();
        FoodDatabaseHelper again = new FoodDatabaseHelper(app);
        assertEquals(26, urtRows(again.getReadableDatabase()));
        again.close();

        // an older stored version installs the asset afresh
        again.prefs.edit().putInt("db_makanan", 1).commit();
        FoodDatabaseHelper older = new FoodDatabaseHelper(app);
        assertEquals(25, urtRows(older.getReadableDatabase()));
        older.close();

        try {
            new FoodDatabaseHelper(app).getWritableDatabase();
            fail("db_makanan must not open for writing");
        } catch (RuntimeException expected) {
            // The exact message is checked, not just the exception type.
            assertEquals("The db_makanan database is not writable.", expected.getMessage());
        }
    }
}

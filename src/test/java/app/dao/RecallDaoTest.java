/*
 * Tests RecallDao's day-level writes and sums against a Room database built on the Robolectric
 * application. Each test inserts a few RecallData rows through item() and calls the operation
 * under test. It then reads days back with uids(), which lists a day's uids in the order getFoods
 * returns them. Rows for another patient and another date are inserted too, so every check also
 * shows that those rows stay untouched.
 */
package app.dao;

import androidx.room.Room;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.model.RecallData;
import app.model.TimeData;
import caldelix.android.recall.database.AppDatabase;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RecallDaoTest {
    static final String[] WAKTU = {"Makan Pagi", "Snack Pagi", "Makan Siang"};
    RecallDao dao;

    @Before
    public void setUp() {
        // The database is file-backed under the given name, and main-thread queries are allowed,
        // so each DAO call completes before the next line runs.
        dao = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "db_recall.db")
                .allowMainThreadQueries().build().recallDao();
    }

    /**
     * t indexes WAKTU and must be 0 to 2. The nutrients all derive from e: e/10 protein, e/20 fat,
     * e/4 carbohydrate, and a fixed 1 of fibre. So e values of 300, 100 and 60 on one day sum to
     * protein 46, fat 23, carbohydrate 115 and fibre 3.
     */
    static RecallData item(String uid, String patient, String date, int t, double e) {
        return new RecallData(uid, patient, date, t, WAKTU[t], "Nasi putih", "Segar", "", "100", e, e / 10, e / 20, e / 4, 1);
    }

    /**
     * Joins the uids with single spaces in getFoods order; a day with no rows gives "".
     */
    String uids(String patient, String date) {
        StringBuilder sb = new StringBuilder();
        for (RecallData r : dao.getFoods(patient, date)) sb.append(r.uid).append(' ');
        return sb.toString().trim();
    }

    // clearDay clears one patient's day, moveToPatient(a, b) gives b's day to a, moveToDate moves a
    // patient's day to another date, deleteRecall removes one patient's day; nothing else is touched.
    @Test
    public void movesAndDeletesDays() {
        dao.insertFoods(item("a1", "A", "20240101", 0, 100), item("a2", "A", "20240102", 0, 200),
                item("b1", "B", "20240101", 0, 300), item("b2", "B", "20240102", 0, 400));
        dao.clearDay("A", "20240101");
        assertEquals("", uids("A", "20240101"));
        assertEquals("a2", uids("A", "20240102"));
        assertEquals("b1", uids("B", "20240101"));

        // b1 was B's row on the first date; after the move it is listed under A, and B has nothing
        // on that date.
        dao.moveToPatient("A", "B", "20240101");
        assertEquals("b1", uids("A", "20240101"));
        assertEquals("", uids("B", "20240101"));
        assertEquals("b2", uids("B", "20240102"));

        dao.moveToDate("A", "20240102", "20240103");
        assertEquals("", uids("A", "20240102"));
        assertEquals("a2", uids("A", "20240103"));
        assertEquals("b2", uids("B", "20240102"));

        dao.deleteRecall("B", "20240102");
        assertEquals("", uids("B", "20240102"));
        assertEquals("a2", uids("A", "20240103"));
        assertEquals("b1", uids("A", "20240101"));
    }

    // The day totals sum one patient's day (0 for an empty day), getIntakes sums energy per meal time,
    // getFoods lists the day in meal-time order.
    @Test
    public void dayTotals() {
        dao.insertFoods(item("x", "A", "20240101", 2, 300), item("y", "A", "20240101", 0, 100),
                item("z", "A", "20240101", 2, 60), item("o", "B", "20240101", 0, 1000),
                item("p", "A", "20240102", 0, 1000));
        // Only x, y and z count, 300 + 100 + 60: o belongs to patient B and p to another date.
        assertEquals(460, dao.getEnergy("A", "20240101"), 1e-9);
        assertEquals(46, dao.getProtein("A", "20240101"), 1e-9);
        assertEquals(23, dao.getFat("A", "20240101"), 1e-9);
        assertEquals(115, dao.getCarbohydrate("A", "20240101"), 1e-9);
        assertEquals(3, dao.getFiber("A", "20240101"), 1e-9);
        // A day with no rows sums to exactly 0, compared with no tolerance.
        assertEquals(0, dao.getEnergy("A", "20240105"), 0);

        Map<String, Double> perMeal = new HashMap<>();
        for (TimeData t : dao.getIntakes("A", "20240101")) perMeal.put(t.time, t.energy);
        // Two entries, not three, because no row was inserted at meal time 1.
        assertEquals(2, perMeal.size());
        assertEquals(100, perMeal.get("Makan Pagi"), 1e-9);
        assertEquals(360, perMeal.get("Makan Siang"), 1e-9);
        // y was inserted after x but has meal time 0, so it is listed first.
        assertEquals("y", uids("A", "20240101").substring(0, 1));
    }
}

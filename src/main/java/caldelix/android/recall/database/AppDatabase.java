package caldelix.android.recall.database;

import app.dao.EntryDao;
import app.dao.NutritionDao;
import app.dao.PatientDao;
import app.dao.RiwayatDao;

import androidx.room.RoomDatabase;

/**
 * Room database holding the user, patient, recall and history tables, with one DAO per table.
 */
public abstract class AppDatabase extends RoomDatabase {
   public abstract EntryDao userDao();

   public abstract PatientDao pasienDao();

   public abstract NutritionDao recallDao();

   public abstract RiwayatDao riwayatDao();
}

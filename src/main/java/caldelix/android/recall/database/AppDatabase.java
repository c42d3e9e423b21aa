/*
 * Room database type with one abstract DAO getter per table group; Room's builder instantiates
 * AppDatabase_Impl, which supplies their bodies.
 */
package caldelix.android.recall.database;

import app.dao.UserDao;
import app.dao.RecallDao;
import app.dao.PatientDao;
import app.dao.RiwayatDao;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
   public abstract UserDao userDao();

   public abstract PatientDao pasienDao();

   public abstract RecallDao recallDao();

   public abstract RiwayatDao riwayatDao();
}

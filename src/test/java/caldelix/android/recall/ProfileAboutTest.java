/*
 * Robolectric tests for the profile screen Profil and the About screen, each reached from
 * MainActivity after a user is set as current in FirebaseAuth. The profile test saves through the
 * form, then reads the Room table and the Firestore document directly, edits the local table with
 * raw SQL and reopens the screen to see which source fills the fields. The About test checks the
 * pager's pages and the intents behind each link, then makes activity starts fail to reach the
 * toast fallbacks.
 */
package caldelix.android.recall;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import androidx.room.Room;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.UUID;

import app.model.UserData;
import caldelix.android.recall.database.AppDatabase;
import i.e.c.p.l0.c1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile (menu action_profil) and the about screen (btnAbout), both opened from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ProfileAboutTest {
    /**
     * Sets a current user with this uid and the display name Ani Display before building
     * MainActivity, so the activity starts signed in.
     */
    private static MainActivity signedInMain(String uid) {
        FirebaseAuth.getInstance().updateCurrentUser(new c1(uid, "ani@mail.example", "Ani Display", Uri.EMPTY, false));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Selects the action_profil menu item, takes the intent it started and builds Profil from that
     * same intent, then idles so loads posted to the looper fill the form.
     */
    private static Profil openProfil(MainActivity main) {
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_profil));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Profil.class.getName(), started.getComponent().getClassName());
        Profil profil = Robolectric.buildActivity(Profil.class, started).setup().get();
        idle();
        return profil;
    }

    private static void assertFields(Profil profil, String name, String institution) {
        assertEquals(name, ((EditText) profil.findViewById(R.id.txtNamaAG)).getText().toString());
        assertEquals(institution, ((EditText) profil.findViewById(R.id.txtInstitusi)).getText().toString());
    }

    @Test
    public void profileSavesAndLoadsLocalThenRemote() {
        // a fresh uid, so the in-memory remote store holds no document for it yet
        String uid = UUID.randomUUID().toString();
        MainActivity main = signedInMain(uid);
        Profil profil = openProfil(main);
        // With no local row and no remote document for the fresh uid, the name falls back to the
        // display name and the institution stays empty.
        assertFields(profil, "Ani Display", "");

        ((EditText) profil.findViewById(R.id.txtNamaAG)).setText("Ani");
        ((EditText) profil.findViewById(R.id.txtInstitusi)).setText("Puskesmas Kota");
        profil.findViewById(R.id.btnSimpanAG).performClick();
        idle();
        assertEquals("Berhasil menyimpan data", ShadowToast.getTextOfLatestToast());
        assertTrue(profil.isFinishing());
        Application app = RuntimeEnvironment.getApplication();
        // Opens the app's own database file by name to read what Profil stored; main-thread
        // queries are allowed only for this check.
        AppDatabase db = Room.databaseBuilder(app, AppDatabase.class, "db_recall.db").allowMainThreadQueries().build();
        List<UserData> rows = db.userDao().findAll();
        assertEquals(1, rows.size());
        assertEquals(uid, rows.get(0).uid);
        assertEquals("Ani", rows.get(0).name);
        assertEquals("Puskesmas Kota", rows.get(0).institution);
        DocumentSnapshot doc = FirebaseFirestore.getInstance().collection("UsersRecall").document(uid).get().getResult();
        assertEquals("Ani", doc.get("name"));
        assertEquals("Puskesmas Kota", doc.get("institution"));

        // the local row wins over the remote document
        db.getOpenHelper().getWritableDatabase().execSQL("UPDATE DataUser SET namaAG = ?", new Object[]{"Ani Lokal"});
        // The raw UPDATE changed only the local row, so a reopened form showing Ani Lokal can only
        // have read that row, not the remote document.
        assertFields(openProfil(main), "Ani Lokal", "Puskesmas Kota");
        // with no local row the remote document fills the fields
        db.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM DataUser");
        // With the local table emptied, the form shows the remote values saved earlier.
        assertFields(openProfil(main), "Ani", "Puskesmas Kota");
        db.close();
    }

    @Test
    public void profileSavesWithoutPhoto() {
        MainActivity main = signedInMain("uid-nophoto");
        // The user is replaced after MainActivity is built, now with a null photo Uri, so Profil
        // reads a user without a photo; saving is still expected to succeed and close the screen.
        FirebaseAuth.getInstance().updateCurrentUser(new c1("uid-nophoto", "ani@mail.example", "Ani Display", null, false));
        Profil profil = openProfil(main);
        profil.findViewById(R.id.btnSimpanAG).performClick();
        idle();
        assertEquals("Berhasil menyimpan data", ShadowToast.getTextOfLatestToast());
        assertTrue(profil.isFinishing());
    }

    @Test
    public void aboutPagesAndLinks() {
        MainActivity main = signedInMain("uid-about");
        main.findViewById(R.id.btnAbout).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(About.class.getName(), started.getComponent().getClassName());
        About about = Robolectric.buildActivity(About.class, started).setup().get();
        ViewPager pager = about.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Penulis", pager.getAdapter().getPageTitle(0));
        assertEquals("Gizi Lab", pager.getAdapter().getPageTitle(1));

        // The personal email link goes through a chooser wrapping an ACTION_SENDTO intent with a
        // bare mailto: address.
        about.findViewById(R.id.txtPersonalEmail).performClick();
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());

        // the Gizi Lab page's links are bound when it becomes the current page
        pager.setCurrentItem(1);
        // Idling lets the pager create and bind the second page, so btnRate exists in the tree.
        idle();
        about.findViewById(R.id.btnRate).performClick();
        Intent rate = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + about.getPackageName(), rate.getDataString());

        // nothing on the device handles the store link or the mail chooser
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        about.findViewById(R.id.btnRate).performClick();
        assertEquals(about.getString(R.string.msg_rate), ShadowToast.getTextOfLatestToast());
        about.findViewById(R.id.txtLinkEmail).performClick();
        assertEquals(about.getString(R.string.email_gagal), ShadowToast.getTextOfLatestToast());
    }
}

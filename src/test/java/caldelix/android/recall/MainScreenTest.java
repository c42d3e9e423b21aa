/*
 * Covers MainActivity's sign-in and subscription gates through Robolectric. With no user signed
 * in, Main starts Awal for result, and Awal starts the FirebaseUI KickoffActivity for result.
 * Robolectric does not pass results between the activities it builds, so returnResult() hands each
 * one back by hand, innermost first. With a user signed in, the screen shows either the subscribe
 * views or the menu, chosen by a boolean in shared preferences. The billing connection or a logout
 * can change that state afterwards.
 */
package caldelix.android.recall;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.firebase.ui.auth.KickoffActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import i.e.c.p.l0.c1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in gate, the subscription gate, subscribing and logging out: all from the launcher MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Key of the stored subscription flag in the preference file that prefs() opens.
     */
    private static final String SUB_KEY = "caldelix.android.recall.SUB_KEY";

    @Before
    public void signedOut() {
        // Clears any user left signed in by an earlier test, so each test starts signed out.
        FirebaseAuth.getInstance().signOut();
        // the platform starts FirebaseApp through the manifest's FirebaseInitProvider; Robolectric runs no providers
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        }
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("caldelix.android.recall.PREF", Context.MODE_PRIVATE);
    }

    /**
     * The user is set before the activity is built, so onCreate already finds someone signed in
     * and shows the subscription gate.
     */
    private static MainActivity signedInMain() {
        FirebaseAuth.getInstance().updateCurrentUser(new c1("uid-1", "ani@mail.example", "Ani", Uri.EMPTY, false));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Main with nobody signed in opens Awal for request 1; ticking the box enables the agree button, which opens sign-in. */
    private static ShadowActivity.IntentForResult[] toSignIn(MainActivity main, Awal[] awal) {
        // The first start-for-result must target Awal with request code 1. The returned pair keeps
        // both intents so each result can later be sent to the right caller.
        ShadowActivity.IntentForResult toAwal = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Awal.class.getName(), toAwal.intent.getComponent().getClassName());
        assertEquals(1, toAwal.requestCode);
        // awal is an out-parameter: its single slot hands the built Awal back alongside the
        // returned intents.
        awal[0] = Robolectric.buildActivity(Awal.class, toAwal.intent).setup().get();
        View agree = awal[0].findViewById(R.id.btnAgree);
        // The agree button starts disabled, and only ticking the checkbox enables it.
        assertFalse(agree.isEnabled());
        awal[0].findViewById(R.id.checkAgree).performClick();
        assertTrue(agree.isEnabled());
        agree.performClick();
        ShadowActivity.IntentForResult toKickoff = shadowOf(awal[0]).getNextStartedActivityForResult();
        assertEquals(KickoffActivity.class.getName(), toKickoff.intent.getComponent().getClassName());
        // Index 0 is Main's start of Awal, and index 1 is Awal's start of sign-in.
        return new ShadowActivity.IntentForResult[]{toAwal, toKickoff};
    }

    private static void returnResult(Activity from, Activity to, ShadowActivity.IntentForResult started) {
        // Delivers the result code and data that from set to to's result handling, tied to the
        // given start, as the platform would once from finishes.
        shadowOf(to).receiveResult(started.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void signInKeepsMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Awal[] awal = new Awal[1];
        ShadowActivity.IntentForResult[] started = toSignIn(main, awal);
        KickoffActivity kickoff = Robolectric.buildActivity(KickoffActivity.class, started[1].intent).setup().get();
        // Inside the Kickoff content's first child, index 0 is the email field and index 1 is the
        // view clicked to submit it.
        ViewGroup form = (ViewGroup) ((ViewGroup) kickoff.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("ani@mail.example");
        form.getChildAt(1).performClick();
        // A submitted email makes Kickoff set RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(kickoff).getResultCode());

        // Kickoff's result goes to Awal first, and only then does Awal's own result go to Main.
        returnResult(kickoff, awal[0], started[1]);
        assertTrue(awal[0].isFinishing());
        assertTrue(shadowOf(awal[0]).getResultIntent().getBooleanExtra("caldelix.android.recall.AWAL", false));
        returnResult(awal[0], main, started[0]);
        assertFalse(main.isFinishing());
        assertEquals("ani@mail.example", FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }

    @Test
    public void signInCancelClosesMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Awal[] awal = new Awal[1];
        ShadowActivity.IntentForResult[] started = toSignIn(main, awal);
        KickoffActivity kickoff = Robolectric.buildActivity(KickoffActivity.class, started[1].intent).setup().get();
        kickoff.onBackPressed();
        returnResult(kickoff, awal[0], started[1]);
        // A cancelled sign-in shows the cancel toast and does not finish Awal.
        assertEquals(main.getString(R.string.sign_in_cancel), ShadowToast.getTextOfLatestToast());
        assertFalse(awal[0].isFinishing());

        awal[0].onBackPressed();
        returnResult(awal[0], main, started[0]);
        // Backing out of Awal sends its result to Main, which then finishes with nobody signed in.
        assertTrue(main.isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    /**
     * The gate sizes views through layout params, not visibility. shown needs both width and
     * height non-zero and hidden needs both zero, so a view with one zero side passes neither
     * check.
     */
    private static boolean shown(Activity activity, int id) {
        ViewGroup.LayoutParams params = activity.findViewById(id).getLayoutParams();
        return params.width != 0 && params.height != 0;
    }

    private static boolean hidden(Activity activity, int id) {
        ViewGroup.LayoutParams params = activity.findViewById(id).getLayoutParams();
        return params.width == 0 && params.height == 0;
    }

    @Test
    public void subscriptionGate() {
        MainActivity unpaid = signedInMain();
        assertTrue(shown(unpaid, R.id.btnSub) && shown(unpaid, R.id.txtSub) && shown(unpaid, R.id.txtKetSub));
        assertTrue(hidden(unpaid, R.id.imgMenuUtama) && hidden(unpaid, R.id.btnDataPasien)
                && hidden(unpaid, R.id.btnRecall) && hidden(unpaid, R.id.btnRiwayat));

        // commit() writes synchronously, so the activity built next reads true.
        prefs().edit().putBoolean(SUB_KEY, true).commit();
        MainActivity paid = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(paid, R.id.imgMenuUtama) && shown(paid, R.id.btnDataPasien)
                && shown(paid, R.id.btnRecall) && shown(paid, R.id.btnRiwayat));
        assertTrue(hidden(paid, R.id.btnSub) && hidden(paid, R.id.txtSub) && hidden(paid, R.id.txtKetSub));
        // the billing connect started in onCreate finds no purchases and clears the stored flag
        shadowOf(Looper.getMainLooper()).idle();
        // With a default of true, only a stored false passes, so the flag was actually written
        // false, not merely missing.
        assertFalse(prefs().getBoolean(SUB_KEY, true));
    }

    @Test
    public void subscribeIsRefusedByTheStore() {
        MainActivity main = signedInMain();
        // The click starts a purchase, which this environment refuses.
        main.findViewById(R.id.btnSub).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the refused buy intent comes back through the purchases listener's error branch
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error "));
        // After the refusal no activity is started, the flag reads false, and the gate layout
        // stays as it was.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(prefs().getBoolean(SUB_KEY, true));
        assertTrue(shown(main, R.id.btnSub) && hidden(main, R.id.btnRecall));
    }

    @Test
    public void logOutSignsOutAndCloses() {
        MainActivity main = signedInMain();
        // onOptionsItemSelected returns true for the logout item. The idle below runs any queued
        // work before the finish and sign-out checks.
        assertTrue(main.onOptionsItemSelected(new RoboMenuItem(R.id.action_logout)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}

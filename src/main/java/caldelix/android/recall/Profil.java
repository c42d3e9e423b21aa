/*
 * Shows and saves the signed-in user's profile name and institution. On creation it opens the
 * local Room database and fills the two fields from the first stored user row. When that table is
 * empty it fills them from the Firebase user's display name, and later from the Firestore document
 * UsersRecall/<uid> through ProfileLoader. The save button builds a UserData from the two fields
 * plus the account's uid, email, verified flag, photo URL and current time, inserts it locally,
 * then writes it to that same Firestore document. A successful write shows a toast and closes the
 * screen; a failed one shows the exception and leaves the screen open.
 */
package caldelix.android.recall;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import app.model.UserData;

import androidx.appcompat.app.AppCompatActivity;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import i.e.c.p.l0.c1;
import i.e.c.w.c0.m0;
import i.e.c.w.c0.o0;
import i.e.c.w.c0.p0;
import i.e.c.w.e0.g_2;
import i.e.c.w.e0.l_2;
import i.e.c.w.e0.p.c;
import i.e.c.w.e0.p.e;
import i.e.c.w.e0.p.k_2;
import i.e.c.w.e0.p.m_2;
import i.e.c.w.v;
import i.e.c.w.z;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

import caldelix.android.recall.database.AppDatabase;

public final class Profil extends AppCompatActivity {

   @Override
   public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       // The layout must be set before the findViewById calls below, which would otherwise return
       // null.
       setContentView(R.layout.profil);

       // Opens the local database file db_recall.db; the text passed to the null check is only
       // the label used if the builder returns null.
       RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(
           getApplicationContext(),
           AppDatabase.class,
           "db_recall.db"
       );
       // If the stored schema version differs and no migration exists, Room drops and recreates
       // the tables, so saved profile rows can be lost on an upgrade.
       builder.fallbackToDestructiveMigration();
       // Needed because the insert in the click handler and findAll further down both run on the
       // main thread; without it Room throws on those calls.
       builder.allowMainThreadQueries();
       AppDatabase appDb = builder.build();
       Intrinsics.checkNotNullExpressionValue(appDb, "Room.databaseBuilder(app\u2026inThreadQueries().build()");

       EditText txtNama = findViewById(R.id.txtNamaAG);
       EditText txtInstitusi = findViewById(R.id.txtInstitusi);

       Button btnSimpan = findViewById(R.id.btnSimpanAG);
       btnSimpan.setOnClickListener(new View.OnClickListener() {
        @Override
           public final void onClick(View it) {
               // The fields are read at click time, so edits made after the screen loads are what
               // get saved; an empty field is saved as an empty string.
               final String nama = txtNama.getText().toString();
               final String institusi = txtInstitusi.getText().toString();

               FirebaseAuth auth = FirebaseAuth.getInstance();
               Intrinsics.checkNotNullExpressionValue(auth, "FirebaseAuth.getInstance()");
               FirebaseUser userFB = auth.getCurrentUser();

               // With no signed-in user the click does nothing: no local insert, no remote write
               // and no message.
               if (userFB != null) {
                   String userFBCurrent = userFB.getUid();
                   Intrinsics.checkNotNullExpressionValue(userFBCurrent, "userFB.uid");
                   String email = userFB.getEmail();

                   // menentukan status verified atau tidak
                   c1 curr = (c1) userFB;
                   // Requires the account object to be a c1, otherwise the cast throws
                   // ClassCastException; String.valueOf then stores the flag as the text true or
                   // false.
                   boolean verified = curr.g.m;
                   String verifiedString = String.valueOf(verified);

                   // An account without a photo URL saves none.
                   String urlFoto = userFB.getPhotoUrl() == null ? null : userFB.getPhotoUrl().toString();

                   Calendar calendar = Calendar.getInstance();
                   Intrinsics.checkNotNullExpressionValue(calendar, "Calendar.getInstance()");
                   Date tanggalUpdate = calendar.getTime();
                   // Date.toString uses the default time zone and a fixed pattern of day name,
                   // month, day, time, zone and year, so the stored value is display text rather
                   // than a sortable timestamp.
                   String tanggal = tanggalUpdate.toString();

                   // The seven arguments follow the same order as the seven DataUser columns
                   // created in AppDatabase_Impl; this one object goes both to Room and to
                   // Firestore.
                   final UserData userData = new UserData(
                       userFBCurrent, nama, institusi, email, verifiedString, urlFoto, tanggal
                   );

                   // Runs synchronously before the Firestore write is queued, and it is kept
                   // whether or not that write later succeeds.
                   appDb.userDao().insert(userData);

                   FirebaseFirestore firebaseCurrentUser = FirebaseFirestore.getInstance();
                   Intrinsics.checkNotNullExpressionValue(firebaseCurrentUser, "FirebaseFirestore.getInstance()");
                   // The document id is the account uid, so every save by one account targets the
                   // document that onCreate reads back.
                   DocumentReference useremail = firebaseCurrentUser
                       .collection("UsersRecall")
                       .document(userFB.getUid());

                   v SetOptions = v.c;
                   Preconditions.checkNotNull(userData, "Provided data must not be null.");
                   Preconditions.checkNotNull(SetOptions, "Provided options must not be null.");
                   // Convert the input POJO to native values using the configured object mapper.
                   o0 parsedData;
                   // When SetOptions.a_4 is true the data is parsed in MergeSet mode and always
                   // ends with a non-null mask; otherwise it is parsed in Set mode with a null
                   // mask, and that mask alone picks the mutation class further down.
                   if (SetOptions.a_4) {
                     z dataReader = useremail.b.f;
                     c fieldMask = SetOptions.b;

                     dataReader.getClass();
                     m0 parseContext = new m0(p0.MergeSet);
                     // parseContext.b and parseContext.c are filled by this parse call, so every
                     // read of them has to come after it.
                     l_2 data = dataReader.a(userData, parseContext.a());
                     if (fieldMask != null) {
                        // every path of the mask must be present in the parsed data
                        for (i.e.c.w.e0.j_2 maskPath : fieldMask.a_4) {
                           boolean covered = false;
                           for (i.e.c.w.e0.j_2 parsedPath : parseContext.b) {
                              if (maskPath.r(parsedPath)) {
                                 covered = true;
                                 break;
                              }
                           }
                           // Example: with mask paths P and Q, parsed paths holding only P, and
                           // one transform at Q, P is matched in the first loop and Q in the
                           // second, so no exception is thrown.
                           if (!covered) {
                              for (i.e.c.w.e0.p.d_2 transform : parseContext.c) {
                                 if (maskPath.r(transform.a)) {
                                    covered = true;
                                    break;
                                 }
                              }
                           }
                           if (!covered) {
                              throw new IllegalArgumentException("Field '" + maskPath.j()
                                 + "' is specified in your field mask but not in your input data.");
                           }
                        }

                        // keep only the transforms that fall under the mask
                        ArrayList<i.e.c.w.e0.p.d_2> maskedTransforms = new ArrayList<>();
                        for (i.e.c.w.e0.p.d_2 transform : parseContext.c) {
                           for (i.e.c.w.e0.j_2 maskPath : fieldMask.a_4) {
                              if (maskPath.r(transform.a)) {
                                 maskedTransforms.add(transform);
                                 // The break keeps a transform from being added twice when more
                                 // than one mask path matches it.
                                 break;
                              }
                           }
                        }

                        List fieldTransforms = Collections.unmodifiableList(maskedTransforms);
                        parsedData = new o0(data, fieldMask, fieldTransforms);
                     } 
                     else {
                        // Without a given mask, the mask is built from every path the parse
                        // produced.
                        c parsedMask = new c(parseContext.b);
                        List fieldTransforms = Collections.unmodifiableList(parseContext.c);
                        parsedData = new o0(data, parsedMask, fieldTransforms);
                     }
                   } 
                   else {
                     z dataReader = useremail.b.f;
                     m0 parseContext = new m0(p0.Set);
                     l_2 data = dataReader.a(userData, parseContext.a());

                     List fieldTransforms = Collections.unmodifiableList(parseContext.c);

                     parsedData = new o0(data, null, fieldTransforms);
                   }

                   i.e.c.w.c0.s client = useremail.b.h;
                   g_2 key = useremail.a;
                   k_2 precondition = k_2.c;
                   c mask = parsedData.b;
                   e mutation;
                   // Only the MergeSet branch yields a mask, so it produces a j_2 mutation and the
                   // Set branch produces an m_2.
                   if (mask != null) {
                      mutation = new i.e.c.w.e0.p.j_2(key, parsedData.a, mask, precondition, parsedData.c);
                   } 
                   else {
                      mutation = new m_2(key, parsedData.a, precondition, parsedData.c);
                   }

                   List mutations = Collections.singletonList(mutation);
                   client.b();
                   TaskCompletionSource taskSource = new TaskCompletionSource<>();
                   i.e.c.w.h0.d_2 asyncQueue = client.c;
                   i.e.c.w.c0.m_2 writeRunnable = new i.e.c.w.c0.m_2(client, mutations, taskSource);
                   asyncQueue.a(new i.e.c.w.h0.b(writeRunnable));
                   // writeResult is chained from taskSource's task, and taskSource is handed only
                   // to writeRunnable, so the outcome the listeners see comes from that queued
                   // runnable.
                   Task writeResult = taskSource.getTask().continueWith(i.e.c.w.h0.m_2.a, i.e.c.w.h0.v.b);

                   OnSuccessListener successListener = new OnSuccessListener() {
                       @Override
                       public void onSuccess(Object result) {
                           Toast.makeText(Profil.this.getApplicationContext(), "Berhasil menyimpan data", Toast.LENGTH_SHORT).show();
                           Profil.this.finish();
                       }
                   };
                   // Both listeners touch the UI, so they run on the main thread; attaching them
                   // after the write is queued still works because Tasks also calls listeners
                   // added to a finished task.
                   Executor mainExecutor = TaskExecutors.MAIN_THREAD;
                   writeResult.addOnSuccessListener(mainExecutor, successListener);

                   writeResult.addOnFailureListener(mainExecutor, new OnFailureListener() {
                       @Override
                       public final void onFailure(Exception e) {
                           Intrinsics.checkNotNullParameter(e, "e");
                           // The screen stays open with its entered values, so the user can press
                           // save again.
                           Toast.makeText(Profil.this.getApplicationContext(), "Error: " + e, Toast.LENGTH_SHORT).show();
                       }
                   });

               }
           }
       });

       // Only the first row returned is shown; any further rows are not used.
       List<UserData> users = appDb.userDao().findAll();
       if (!users.isEmpty()) {
           txtNama.setText(users.get(0).name);
           txtInstitusi.setText(users.get(0).institution);
       } else {
           FirebaseFirestore databaseFirebase = FirebaseFirestore.getInstance();

           Intrinsics.checkNotNullExpressionValue(databaseFirebase, "FirebaseFirestore.getInstance()");

           FirebaseAuth auth = FirebaseAuth.getInstance();
           Intrinsics.checkNotNullExpressionValue(auth, "FirebaseAuth.getInstance()");
           FirebaseUser user = auth.getCurrentUser();

           if (user != null) {
               // The display name appears at once and may be replaced by the Firestore name when
               // the read succeeds; the institution stays empty until then.
               txtNama.setText(user.getDisplayName());
               Task<DocumentSnapshot> profilAG = databaseFirebase
                   .collection("UsersRecall")
                   .document(user.getUid())
                   .get();
               ProfileLoader profileLoader = new ProfileLoader(txtNama, txtInstitusi);
               Task taskImpl = profilAG;
               taskImpl.getClass();
               Executor mainExecutor = TaskExecutors.MAIN_THREAD;
               taskImpl.addOnSuccessListener(mainExecutor, profileLoader);
               // A failed read is ignored, leaving the display name set above.
               taskImpl.addOnFailureListener(mainExecutor, SilentFailureListener.INSTANCE);
           }
       }
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
       Intrinsics.checkNotNullParameter(item, "item");
       // android.R.id.home is the action bar Up button; it is handled like back, and returning
       // true stops further handling.
       if (item.getItemId() == android.R.id.home) {
           onBackPressed();
           return true;
       }
       return super.onOptionsItemSelected(item);
   }
}

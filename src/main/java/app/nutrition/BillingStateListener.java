/*
 * Callback object holding the main activity. a() starts the activity's subscription flow when the
 * result's a field is 0 and otherwise shows a short toast with its b field; b() shows a short
 * disconnect toast.
 */
package app.nutrition;

import android.widget.Toast;

import androidx.annotation.NonNull;

import i.a.a.a.e;
import i.a.a.a.g_2;
import caldelix.android.recall.MainActivity;

// Billing State Listener
public final class BillingStateListener implements e {

    public BillingStateListener(MainActivity mainActivity) {
        super();
        this.mainActivity = mainActivity;
    }

    @Override
    public void a(@NonNull g_2 billingResult) {
        // Only code 0 proceeds; every other value is treated as an error.
        if (billingResult.a == 0) {
            mainActivity.launchSubscriptionFlow();
        } else {
            Toast.makeText(mainActivity.getApplicationContext(), "Error " + billingResult.b, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void b()  {
        Toast.makeText(mainActivity.getApplicationContext(), "Service Disconnected ", Toast.LENGTH_SHORT).show();


    }

    public final MainActivity mainActivity;

}

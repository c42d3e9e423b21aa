// Stand-in for the Play Billing logger and bundle readers.
package i.e.a.b.g.k;

import android.os.Bundle;
import android.util.Log;

public final class a {
    public static void a(String tag, String message) {
        Log.v(tag, message);
    }

    public static void b(String tag, String message) {
        Log.w(tag, message);
    }

    /** The response code of a store answer. */
    public static int d(Bundle bundle, String tag) {
        // A null bundle throws here, while the library returns an error code.
        return bundle.getInt("RESPONSE_CODE");
    }

    /** The debug message of a store answer, empty when it has none. */
    public static String e(Bundle bundle, String tag) {
        return bundle.getString("DEBUG_MESSAGE", "");
    }
}

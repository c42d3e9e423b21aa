// Stand-in for FirebaseUI's HelperActivityBase: the base of its sign-in screens.
package com.firebase.ui.auth.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.firebase.ui.auth.data.model.FlowParameters;

/**
 * Extends plain Activity in this stub, unlike FirebaseUI, whose base is AppCompatActivity.
 */
public abstract class HelperActivityBase extends Activity {
    protected static final String EXTRA_FLOW_PARAMS = "extra_flow_params";

    public static Intent createBaseIntent(Context context, Class<? extends Activity> target, FlowParameters flowParams) {
        return new Intent(context, target).putExtra(EXTRA_FLOW_PARAMS, flowParams);
    }
}

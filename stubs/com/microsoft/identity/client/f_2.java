// Stand-in for the sign-in service's client. The sign-in service is not rebuilt: a token request
// is logged and answered as cancelled, and activity results are logged.
package com.microsoft.identity.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Arrays;

public class f_2 {
    private static final String TAG = "SignInStandIn";

    public f_2(Context context) {
    }

    /** Asks for a token for the scopes, interactively from the activity. */
    public void a(Activity activity, String[] scopes, a callback) {
        Log.i(TAG, "token requested for " + Arrays.toString(scopes));
        callback.onCancel();
    }

    /** Hands on an activity result that belongs to the sign-in. */
    public void b(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "activity result " + requestCode + " " + resultCode);
    }
}

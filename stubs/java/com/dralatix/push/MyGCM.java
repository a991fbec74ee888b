/*
 * STAND-IN for push registration: the real push service (Google's) can't be had here, so this
 * only records the registration in the app-wide flag "applicationHasRegisteredPush" and logs it.
 */
package com.dralatix.push;

import android.content.Context;
import android.util.Log;

import com.dralatix.utility.QPSharedPreferenceUtilityCore;

public class MyGCM {

    public static void register(Context context, Object listener) {
        new QPSharedPreferenceUtilityCore(context).putBooleanSharedPreferences(null, "applicationHasRegisteredPush", true);
        Log.i("MyGCM", "push registration recorded (stand-in, no push service)");
    }
}

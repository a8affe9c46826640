// Stand-in for the Play Billing library's internal log helper (not served by Maven Central): writes a warning.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class u_2 {
    private u_2() {
    }

    public static void f(String tag, String message) {
        Log.w(tag, message);
    }
}

// Stand-in for Stripe's PaymentConfiguration: the registry's Stripe build cannot run in the host
// (its runtime dependencies are not served), and billing is not rebuilt. It only keeps the key.
package com.stripe.android;

import android.content.Context;

public class PaymentConfiguration {

    private static String publishableKey;

    public static void init(Context context, String publishableKey) {
        PaymentConfiguration.publishableKey = publishableKey;
    }

    /** True once init has been given a key; the stand-in PaymentSheet will not start without it. */
    public static boolean isInitialized() {
        return publishableKey != null && !publishableKey.isEmpty();
    }
}

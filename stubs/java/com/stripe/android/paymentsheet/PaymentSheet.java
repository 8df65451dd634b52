// Stand-in for Stripe's PaymentSheet: the registry's Stripe build cannot run in the host (its
// runtime dependencies are not served), and billing is not rebuilt. No sheet is shown and the
// payment never completes: presenting reports Canceled (or Failed when PaymentConfiguration has
// no key). Only code among the tests may set paidByTest to make it report Completed.
package com.stripe.android.paymentsheet;

import android.util.Log;

import androidx.activity.ComponentActivity;

import com.stripe.android.PaymentConfiguration;

public class PaymentSheet {

    private static final String TAG = PaymentSheet.class.getCanonicalName();

    /** Set by tests alone; the app never sets it, so a payment stays unpaid. */
    public static boolean paidByTest = false;

    private final PaymentSheetResultCallback callback;

    public PaymentSheet(ComponentActivity activity, PaymentSheetResultCallback callback) {
        this.callback = callback;
    }

    public void presentWithPaymentIntent(String paymentIntentClientSecret, Configuration configuration) {
        Log.i(TAG, "presentWithPaymentIntent: " + paymentIntentClientSecret);
        PaymentSheetResult result;
        if (!PaymentConfiguration.isInitialized()) {
            result = new PaymentSheetResult.Failed(new IllegalStateException("PaymentConfiguration was not initialized"));
        } else if (paidByTest) {
            result = new PaymentSheetResult.Completed();
        } else {
            result = new PaymentSheetResult.Canceled();
        }
        callback.onPaymentSheetResult(result);
    }

    public static class Configuration {
    }

    public static class CustomerConfiguration {
    }
}

// Stand-in for Stripe's PaymentSheetResultCallback: the registry's Stripe build cannot run in the
// host, and billing is not rebuilt.
package com.stripe.android.paymentsheet;

public interface PaymentSheetResultCallback {
    void onPaymentSheetResult(PaymentSheetResult paymentSheetResult);
}

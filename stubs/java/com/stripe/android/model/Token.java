// Stand-in for Stripe's card Token: the registry's Stripe build cannot run in the host, and
// billing is not rebuilt. The app only declares a field of this type.
package com.stripe.android.model;

public class Token {
}

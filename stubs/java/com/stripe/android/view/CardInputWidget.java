// Stand-in for Stripe's CardInputWidget: the registry's Stripe build cannot run in the host, and
// billing is not rebuilt. An empty view, so layouts that name it inflate.
package com.stripe.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CardInputWidget extends View {

    public CardInputWidget(Context context) {
        super(context);
    }

    public CardInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

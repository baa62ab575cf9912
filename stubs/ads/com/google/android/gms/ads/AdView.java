/*
 * Stand-in for the mobile ads SDK, which no registry here serves. It is not that SDK: it holds
 * only the members this app calls, and shows and loads no ads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The banner's place in a layout; it stays empty. */
public class AdView extends View {

    /**
     * The layout's ad size and ad unit id attributes are not read here, unlike the SDK's AdView,
     * which takes both from the layout.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows nothing. */
    public void loadAd(AdRequest request) {
    }
}

/*
 * Stand-in for the mobile ads SDK, which no registry here serves. It is not that SDK: it holds
 * only the members this app calls, and shows and loads no ads.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * initialize never calls its listener here, unlike the SDK, which calls it once setup completes.
 */
public class MobileAds {

    /** Does nothing: there is no ad service to start. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}

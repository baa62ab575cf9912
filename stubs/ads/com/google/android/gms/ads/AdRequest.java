/*
 * Stand-in for the mobile ads SDK, which no registry here serves. It is not that SDK: it holds
 * only the members this app calls, and shows and loads no ads.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

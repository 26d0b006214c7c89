// Stand-in for the AdMob ad service, which is not served here: it only lets the screens run.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

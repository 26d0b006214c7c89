// Stand-in for the AdMob ad service, which is not served here: it only lets the screens run.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}

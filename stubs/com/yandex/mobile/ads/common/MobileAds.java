// Stand-in for the ad network's start-up call, written for this app: there is nothing to start,
// so the listener hears at once that it is done.
package com.yandex.mobile.ads.common;

import android.content.Context;

public final class MobileAds {
    public interface InitializationListener {
        void onInitializationCompleted();
    }

    public static void initialize(Context context, InitializationListener listener) {
        listener.onInitializationCompleted();
    }
}

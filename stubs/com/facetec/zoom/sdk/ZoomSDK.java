// Stand-in for the closed SDK: the licence check always refuses.
package com.facetec.zoom.sdk;

import android.content.Context;

public class ZoomSDK {
    /** What setCustomization was last given. */
    public static ZoomCustomization customization;

    public abstract static class InitializeCallback {
        public abstract void onCompletion(boolean successful);
    }

    /** Stands in for the licence server, so it refuses whatever the key. */
    public static void initialize(Context context, String deviceLicenseKeyIdentifier, InitializeCallback callback) {
        callback.onCompletion(false);
    }

    public static void setCustomization(ZoomCustomization zoomCustomization) {
        customization = zoomCustomization;
    }
}

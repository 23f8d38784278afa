// Stand-in for the closed face-liveness SDK's session (camera) screen, which cannot be had here.
package com.facetec.zoom.sdk;

import android.app.Activity;
import android.content.Intent;

public class ZoomSessionActivity extends Activity {
    private static final int REQUEST_CODE = 1001;
    private static ZoomFaceMapProcessor processor;

    /** Starts the session screen for result from the app's activity; each scan goes to the processor. */
    public static void createAndLaunchZoomSession(Activity activity, ZoomFaceMapProcessor zoomFaceMapProcessor) {
        processor = zoomFaceMapProcessor;
        activity.startActivityForResult(new Intent(activity, ZoomSessionActivity.class), REQUEST_CODE);
    }
}

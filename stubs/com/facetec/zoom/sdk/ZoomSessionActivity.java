// Stand-in for the closed SDK's session (camera) screen. There is no camera: each scan is the next result
// that the host queued beforehand, and none is ever made up here.
package com.facetec.zoom.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayDeque;
import java.util.Queue;

public class ZoomSessionActivity extends Activity implements ZoomFaceMapResultCallback {
    public static final Queue<ZoomSessionResult> queuedScans = new ArrayDeque<>();
    public static final int REQUEST_CODE = 1001;
    private static ZoomFaceMapProcessor processor;

    /** Starts the session screen for result from the app's activity; each scan goes to the processor. */
    public static void createAndLaunchZoomSession(Activity activity, ZoomFaceMapProcessor zoomFaceMapProcessor) {
        processor = zoomFaceMapProcessor;
        activity.startActivityForResult(new Intent(activity, ZoomSessionActivity.class), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        retry();
    }

    /** Scans: with nothing queued the session ends without one. */
    public void retry() {
        ZoomSessionResult scan = queuedScans.poll();
        if (scan == null) {
            cancel();
        } else {
            processor.processZoomSessionResultWhileZoomWaits(scan, this);
        }
    }

    public void succeed() {
        setResult(RESULT_OK);
        finish();
    }

    public void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }
}

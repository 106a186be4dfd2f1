/* Stand-in for the capture session callback of Tencent LiteAV's capture class (com.tencent.liteav.videoproducer.capture.b.a$4):
   it only records the capture results that the runnable c hands it. */
package com.tencent.liteav.videoproducer.capture.b;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

public class a$4 {
    /** The last result and its request. */
    public TotalCaptureResult result;
    public CaptureRequest request;

    static void access$7400(a$4 callback, TotalCaptureResult result, CaptureRequest request) {
        callback.result = result;
        callback.request = request;
    }
}

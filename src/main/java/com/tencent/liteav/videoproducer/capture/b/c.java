/*
 * Holds a callback of type a$4 together with a camera2 TotalCaptureResult and the CaptureRequest
 * it answers, so that a$4.access$7400 can receive all three later on whatever thread or executor
 * runs this Runnable. The constructor is private, so the static factory a is the only way to build
 * one. Nothing is read or changed until run is called.
 */
package com.tencent.liteav.videoproducer.capture.b;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

final class c implements Runnable {
    private final a$4 callback;
    private final TotalCaptureResult result;
    private final CaptureRequest request;

    private c(a$4 callback, TotalCaptureResult totalCaptureResult, CaptureRequest captureRequest) {
        this.callback = callback;
        this.result = totalCaptureResult;
        this.request = captureRequest;
    }

    public static Runnable a(a$4 callback, TotalCaptureResult totalCaptureResult, CaptureRequest captureRequest) {
        return new c(callback, totalCaptureResult, captureRequest);
    }

    @Override // java.lang.Runnable
    public final void run() {
        a$4.access$7400(this.callback, this.result, this.request);
    }
}

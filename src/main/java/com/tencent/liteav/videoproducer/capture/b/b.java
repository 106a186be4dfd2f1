/*
 * Wraps a reference of type a and an int in a Runnable, so that a.access$9900 receives both only
 * when whoever holds the Runnable runs it.
 */
package com.tencent.liteav.videoproducer.capture.b;

final class b implements Runnable {
    private final a capture;
    private final int value;

    private b(a capture, int value) {
        this.capture = capture;
        this.value = value;
    }

    public static Runnable a(a capture, int value) {
        return new b(capture, value);
    }

    @Override // java.lang.Runnable
    public final void run() {
        a.access$9900(this.capture, this.value);
    }
}

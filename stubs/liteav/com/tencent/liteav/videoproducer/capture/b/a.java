/* Stand-in for Tencent LiteAV's camera capture class (com.tencent.liteav.videoproducer.capture.b.a): not served under this
   package; it only records what the runnable b hands it. */
package com.tencent.liteav.videoproducer.capture.b;

import java.util.ArrayList;
import java.util.List;

public class a {
    /** The values handed to the capture, in order. */
    public final List<Integer> values = new ArrayList<>();

    static void access$9900(a capture, int value) {
        capture.values.add(value);
    }
}

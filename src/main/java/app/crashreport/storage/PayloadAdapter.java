/*
 * Acts as several callbacks. apply depends on mode: mode 2 encodes a g8.a0_2 report to JSON
 * through h8.c_2.a and returns it as UTF-8 bytes, and any other mode returns x() of a t9.a_2. a
 * reads JSON through h8.c_2.b, run logs a cache write, and test passes only a false Boolean.
 */
package app.crashreport.storage;

import app.crashreport.storage.e0_2;

import android.util.JsonReader;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;

public final class PayloadAdapter implements e0_2.a_2, h8.c_2.a_2, q3.e_2, pb.c_2, pb.a_2, pb.d_2 {
    public final int mode;

    public PayloadAdapter(int i) {
        this.mode = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 2:
                g8.a0_2 report = (g8.a0_2) obj;
                q8.d_2 encoder = h8.c_2.a;
                StringWriter stringWriter = new StringWriter();
                try {
                    // An IOException is ignored, so any text already written is still returned.
                    encoder.a(report, stringWriter);
                } catch (IOException unused) {
                }
                // The bytes are UTF-8 whatever the platform's default charset is.
                return stringWriter.toString().getBytes(Charset.forName("UTF-8"));
            default:
                return ((t9.a_2) obj).x();
        }
    }

    @Override
    public final Object a(JsonReader jsonReader) throws IOException {
        return h8.c_2.b(jsonReader);
    }

    @Override
    public final void run() {
        c6.i_2.m("Wrote to cache");
    }

    @Override
    public final boolean test(Object obj) {
        // The result is negated, so the test passes only for false.
        return !((Boolean) obj).booleanValue();
    }
}

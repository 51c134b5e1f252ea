// Left out of the build (README, "Left out of the build"): the members of CallbackAdapter that served outside
// libraries' internals, kept as given. No part of the app reaches them.
package app.crashreport.storage;

import android.util.Log;
import e9.o0_2;
import m5.go1;

final class CallbackAdapterLibrary {

    @Override
    public final void a(byte[] bArr) {
        q3.f_2 transport = (q3.f_2) this.target;
        q3.a_2 event = new q3.a_2(bArr, q3.d_2.DEFAULT);
        ((t3.u_2) transport).a(event, new go1(0));
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 2:
                a6.j_2 taskSource = (a6.j_2) this.target;
                Throwable th = (Throwable) obj;
                // The task source takes only an Exception, so an Error or another Throwable is
                // wrapped in a RuntimeException before it is passed on.
                boolean z = th instanceof Exception;
                if (z) {
                    taskSource.a((Exception) th);
                } else {
                    taskSource.a(new RuntimeException(th));
                }
                return wb.d_2.r;
            default:
                // Every mode except 2 ignores the argument and returns the target itself.
                return (s9.b_2) this.target;
        }
    }

    @Override
    public final void b(j9.b_2 provider) {
        b8.c_2 holder = (b8.c_2) this.target;
        // The message is logged only when the tag is enabled at level 3, which is DEBUG.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        // The provided component replaces whatever the holder held before.
        holder.b.set((b8.a_2) provider.get());
    }
}

// Left out of the build (README, "Left out of the build"): the members of ViewModelCallback that served outside
// libraries' internals, kept as given. No part of the app reaches them.
package app.crashreport.storage;

import org.json.JSONObject;

final class ViewModelCallbackLibrary {

    @Override
    public final void c(Object obj) {
        wb.c_2.a_2 emitter = (wb.c_2.a_2) this.target;
        // The swap to DISPOSED makes delivery happen at most once. Later calls see DISPOSED and
        // deliver nothing.
        Object current = emitter.get();
        qb.b_2 disposed = qb.b_2.DISPOSED;
        if (current != disposed) {
            mb.b_2 previous = (mb.b_2) emitter.getAndSet(disposed);
            if (previous != disposed) {
                try {
                    // A null result goes to the observer as an error rather than being delivered.
                    if (obj == null) {
                        emitter.r.onError(new NullPointerException("onSuccess called with null. Null values are generally not allowed in 2.x operators and sources."));
                    } else {
                        emitter.r.c(obj);
                    }
                } finally {
                    // The previous resource is released even if the observer throws.
                    if (previous != null) {
                        previous.e();
                    }
                }
            }
        }
        // This runs on every path, including when the emitter was already disposed.
        emitter.a();
    }
}

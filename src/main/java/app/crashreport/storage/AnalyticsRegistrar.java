/*
 * Bundles three callbacks in one class: kind picks the branch of apply(), and owner is cast
 * differently in each branch. With kind 0, apply() takes a SQLiteDatabase, empties
 * log_event_dropped and writes a new last_metrics_upload_ms. With any other kind, apply() takes a
 * message and builds a reactive chain that looks for the message id among ids derived from
 * impressionStore.a(), unless message.y() lets the message through directly. b() registers a
 * listener on the analytics connector, trying the "clx" origin first and then "crash". On success
 * it hands the breadcrumbs buffered in the owner to the new handler while holding the owner's
 * lock.
 */
package app.crashreport.storage;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import bb.v0_2;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class AnalyticsRegistrar implements

        e0_2.a_2,

        j9.a_2.a_3,

        pb.c_2

{



    public final int kind;



    /**
     * Cast on use to e0_2 for kind 0 and to e9.l0_2 for other kinds in apply(), and always to
     * a8.b_2 in b(), so an owner that does not match fails with ClassCastException.
     */
    public final Object owner;



    public AnalyticsRegistrar(int kind, Object owner) {

        this.kind = kind;

        this.owner = owner;

    }





    @Override

    public Object apply(Object input) {

        switch (this.kind) {

            case 0: {

                e0_2 store = (e0_2) this.owner;

                SQLiteDatabase database = (SQLiteDatabase) input;

                // getClass() here only forces a NullPointerException on a null owner before any
                // SQL runs.
                store.getClass();

                database.compileStatement("DELETE FROM log_event_dropped").execute();

                // Runs only after the delete above; the value from store.s.a() is concatenated
                // into the SQL text rather than bound as a parameter.
                database.compileStatement(

                        "UPDATE global_log_event_state SET last_metrics_upload_ms="

                                + store.s.a()

                ).execute();

                return null;

            }

            default: {

                e9.l0_2 streamManager = (e9.l0_2) this.owner;

                s9.b_2 message = (s9.b_2) input;

                streamManager.getClass();

                kb.h_2 result;

                // When message.y() is true the id lookup is skipped and the message itself is
                // wrapped by kb.h_2.e.
                if (message.y()) {

                    result = kb.h_2.e(message);

                } else {

                    e9.a0_2 impressionStore = streamManager.g;

                    impressionStore.getClass();

                    String messageId;

                    // The id comes from C().w() when q.g_2.a(message.z(), 1) holds, and from
                    // x().w() otherwise.
                    if (q.g_2.a(message.z(), 1)) {

                        messageId = message.C().w();

                    } else {

                        messageId = message.x().w();

                    }

                    kb.h_2 stored = impressionStore.a();

                    // ContextFunction(3) casts each stored item to t9.b_2 and returns its w()
                    // value.
                    ContextFunction listFunction = new ContextFunction(3);

                    wb.n mapped = new wb.n<>(stored, listFunction);

                    h8.a_2 flattenFunction = new h8.a_2(1);

                    kb.l_2 observable;

                    // Use the fused form when the source can produce it directly
                    if ((Object) mapped instanceof sb.d_2) {

                        observable = ((sb.d_2) (Object) mapped).a();

                    } else {

                        observable = new wb.u_2<>(mapped);

                    }

                    observable.getClass();

                    int bufferSize = kb.d_2.r;

                    // Both limits are checked before flattening; concurrency is unbounded at
                    // Integer.MAX_VALUE and the buffer size comes from kb.d_2.r.
                    m.a_2.l(Integer.MAX_VALUE, "maxConcurrency");

                    m.a_2.l(bufferSize, "bufferSize");

                    kb.l_2 flattened;

                    if (observable instanceof sb.h_2) {

                        Object scalar = ((sb.h_2) observable).call();

                        // A null scalar uses the shared xb.d_2.r directly instead of building a
                        // flattening stage.
                        if (scalar == null) {

                            flattened = xb.d_2.r;

                        } else {

                            flattened = new xb.m_2<>(flattenFunction, scalar);

                        }

                    } else {

                        flattened = new xb.f_2<>(observable, flattenFunction, bufferSize);

                    }

                    w idFunction = new w(3);

                    flattened.getClass();

                    xb.k_2 ids = new xb.k_2<>(flattened, idFunction);

                    // A null id fails here, before the comparison stage is built.
                    if (messageId == null) {

                        throw new NullPointerException("element is null");

                    }

                    rb.a_2.e_2 equalsId = new rb.a_2.e_2<>(messageId);

                    xb.c_2 contains = new xb.c_2<>(ids, equalsId);

                    v0_2 errorConsumer = new v0_2();

                    yb.a_2 withErrorConsumer = new yb.a_2<>(contains, errorConsumer);

                    // fallback is the constant FALSE, so this check never throws.
                    Boolean fallback = Boolean.FALSE;

                    if (fallback == null) {

                        throw new NullPointerException("value is null");

                    }

                    yb.c_2 fallbackSingle = new yb.c_2<>(fallback);

                    rb.a_2.g_2 fallbackFunction = new rb.a_2.g_2<>(fallbackSingle);

                    // yb.d_2 pairs the lookup stage with the FALSE single as its fallback source.
                    yb.d_2 resumed = new yb.d_2<>(withErrorConsumer, fallbackFunction);

                    e9.c0_2 resultConsumer = new e9.c0_2(message);

                    yb.b_2 checked = new yb.b_2<>(resumed, resultConsumer);

                    w filterPredicate = new w(5);

                    wb.f_2 filtered = new wb.f_2<>(checked, filterPredicate);

                    InAppPurchaseHandler messageFunction = new InAppPurchaseHandler(1, message);

                    result = new wb.n<>(filtered, messageFunction);

                }

                return result;

            }

        }

    }



    @Override

    public void b(j9.b_2 provider) {

        b8.e_2 logger = b8.e_2.r;

        a8.b_2 proxy = (a8.b_2) this.owner;

        proxy.getClass();

        logger.w("AnalyticsConnector now available.");

        // provider.get() must yield an x7.a_2; eventLogger wraps it and is passed, with a
        // millisecond unit, into the c8.c_2 created after registration.
        x7.a_2 connector = (x7.a_2) provider.get();

        androidx.lifecycle.t_2 eventLogger = new androidx.lifecycle.t_2(20, connector);

        a8.c_2 listener = new a8.c_2();

        // The same listener instance is tried under both origins; a null return means no
        // registration was made.
        x7.a_2.a_3 registration = connector.d("clx", listener);

        x7.a_2.a_3 handle = registration;

        if (registration == null) {

            // Level 3 is Log.DEBUG, so this line is logged only when debug logging is enabled for
            // the tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {

                Log.d(

                        "FirebaseCrashlytics",

                        "Could not register AnalyticsConnectorListener with Crashlytics origin.",

                        null

                );

            }



            // Falls back to the "crash" origin; success here also logs the update warning.
            registration = connector.d("crash", listener);

            handle = registration;

            if (registration != null) {

                Log.w(

                        "FirebaseCrashlytics",

                        "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",

                        null

                );

                handle = registration;

            }

        }



        // handle is non-null if either origin accepted the listener.
        if (handle != null) {

            logger.w("Registered Firebase Analytics listener.");

            f.t_2 breadcrumbHandler = new f.t_2(6);

            c8.c_2 eventReceiver = new c8.c_2(eventLogger, TimeUnit.MILLISECONDS);



            // Holding proxy's monitor makes the replay of proxy.d and the four field assignments a
            // single step for any other code synchronized on proxy.
            synchronized (proxy) {

                for (d8.a_2 breadcrumb : (ArrayList<d8.a_2>) proxy.d) {

                    breadcrumbHandler.g(breadcrumb);

                }



                // listener and proxy end up sharing the same handler and receiver objects.
                listener.b = breadcrumbHandler;

                listener.a = eventReceiver;

                proxy.c = breadcrumbHandler;

                proxy.b = eventReceiver;

            }

        } else {

            logger.C("Could not register Firebase Analytics listener; a listener is already registered.", null);

        }



    }

}

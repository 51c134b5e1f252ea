/*
 * With kind 0, apply() loads a batch of events for one transport context from the database and
 * tops it up from the other priorities. It then attaches each event's metadata rows and replaces
 * those events in the list with rebuilt copies; the batch limit is read from eventStore.u.c() each
 * time it is needed. With any other kind, apply() takes a message and builds a chain only for the
 * ON_FOREGROUND trigger when message.y() is false. That chain reads storage, maps it with loader
 * and ends with a predicate that passes only a false result; in every other case the message is
 * wrapped directly.
 */
package app.crashreport.storage;

import android.database.sqlite.SQLiteDatabase;

import e9.c1_2;
import e9.y0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Set;

public final class EventMetadataLoader implements e0_2.a_2, pb.c_2



{

    public final int kind;

    public final Object store;

    /**
     * A t3.s_2 context for kind 0 and a String trigger otherwise; store is an e0_2 or an e9.l0_2
     * to match.
     */
    public final Object transportContext;



    public EventMetadataLoader(Object store, int kind, Object transportContext) {

        this.kind = kind;

        this.store = store;

        this.transportContext = transportContext;

    }



    @Override

    public Object apply(Object input) {



        switch (this.kind) {

            case 0: {

                e0_2 eventStore = (e0_2) this.store;

                t3.s_2 context = (t3.s_2) this.transportContext;

                SQLiteDatabase database = (SQLiteDatabase) input;

                // The context's own priority is loaded first, with the full batch limit.
                ArrayList events = eventStore.F(database, context, eventStore.u.c());



                // Fill the remaining batch with events of the other priorities
                for (q3.d_2 priority : q3.d_2.values()) {

                    if (priority != context.d()) {

                        // Each other priority gets only what is left: with a limit of 100 and 60
                        // loaded, the next query asks for 40, and once nothing is left the loop
                        // stops.
                        int remaining = eventStore.u.c() - events.size();

                        if (remaining <= 0) {

                            break;

                        }



                        events.addAll(eventStore.F(database, context.e(priority), remaining));

                    }

                }



                HashMap metadata = new HashMap();

                // Ids are longs appended directly, so 3, 7 and 9 give event_id IN (3,7,9); an
                // empty batch yields event_id IN ().
                StringBuilder selection = new StringBuilder("event_id IN (");



                for (int index = 0; index < events.size(); ++index) {

                    selection.append(((j_2) events.get(index)).b());

                    if (index < events.size() - 1) {

                        selection.append(',');

                    }

                }



                selection.append(')');

                // Rows are collected into metadata, which is read below as a map from event id to
                // a Set of e0_2.b_2 entries.
                e0_2.H(

                        database.query(

                                "event_metadata",

                                new String[]{"event_id", "name", "value"},

                                selection.toString(),

                                null,

                                null,

                                null,

                                null

                        ),

                        new InAppPurchaseHandler(0, metadata)

                );

                ListIterator eventIterator = events.listIterator();



                // ListIterator.set swaps an event in place during the walk; events without
                // metadata are left untouched.
                while (eventIterator.hasNext()) {

                    j_2 event = (j_2) eventIterator.next();

                    if (metadata.containsKey(event.b())) {

                        t3.h_2.a_2 builder = event.a().i();

                        Iterator entryIterator = ((Set) metadata.get(event.b())).iterator();



                        while (entryIterator.hasNext()) {

                            e0_2.b_2 entry = (e0_2.b_2) entryIterator.next();

                            // Each entry adds its a and b values to the copied builder.
                            builder.a(entry.a, entry.b);

                        }



                        long eventId = event.b();

                        t3.s_2 eventContext = event.c();

                        t3.h_2 updated = builder.b();

                        eventIterator.set(new b_2(eventId, eventContext, updated));

                    }

                }



                return events;

            }

            default: {

                e9.l0_2 streamManager = (e9.l0_2) this.store;

                String trigger = (String) this.transportContext;

                s9.b_2 message = (s9.b_2) input;

                streamManager.getClass();

                kb.h_2 result;

                // equals is exact and case-sensitive, so any other trigger string takes the
                // pass-through branch.
                if (!message.y() && trigger.equals("ON_FOREGROUND")) {

                    c1_2 storage = streamManager.h;

                    i9.m_2 loader = streamManager.i;

                    kb.h_2 cached = storage.a().h(kb.h_2.e(y0.w()));

                    b0_2 mapFunction = new b0_2(storage, 3, loader);

                    wb.n mapped = new wb.n<>(cached, mapFunction);

                    w8.a_2 successConsumer = new w8.a_2(storage, loader);

                    wb.e_2 withConsumer = new wb.e_2<>(mapped, successConsumer);

                    wb.l_2 single = new wb.l_2<>(withConsumer);

                    e9.i0_2 resultConsumer = new e9.i0_2(0);

                    yb.b_2 checked = new yb.b_2<>(single, resultConsumer);

                    // Constant FALSE, so this check never throws.
                    Boolean fallback = Boolean.FALSE;

                    if (fallback == null) {

                        throw new NullPointerException("value is null");

                    }

                    yb.c_2 fallbackSingle = new yb.c_2<>(fallback);

                    rb.a_2.g_2 fallbackFunction = new rb.a_2.g_2<>(fallbackSingle);

                    yb.d_2 resumed = new yb.d_2<>(checked, fallbackFunction);

                    // ContextFunction.test returns the negation of its Boolean, so only a false
                    // result passes this filter.
                    ContextFunction filterPredicate = new ContextFunction(4);

                    wb.f_2 filtered = new wb.f_2<>(resumed, filterPredicate);

                    v_2 messageFunction = new v_2(3, message);

                    result = new wb.n<>(filtered, messageFunction);

                } else {

                    result = kb.h_2.e(message);

                }

                return result;

            }

        }

    }

}

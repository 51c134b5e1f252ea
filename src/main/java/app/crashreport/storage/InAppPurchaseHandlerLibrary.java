// Left out of the build (README, "Left out of the build"): the members of InAppPurchaseHandler that served outside
// libraries' internals, kept as given. No part of the app reaches them.
package app.crashreport.storage;

import android.database.Cursor;
import e9.w0_2;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.json.JSONObject;

final class InAppPurchaseHandlerLibrary {

    @Override

    public Object apply(Object input) {

        Object result;

        switch (this.kind) {

            case 0:

                Map metadata = (Map) this.owner;

                Cursor cursor = (Cursor) input;



                // Columns must come in the order event_id, name, value. Rows are grouped into one
                // set per event id, created the first time that id appears.
                while (cursor.moveToNext()) {

                    long eventId = cursor.getLong(0);

                    Set existing = (Set) metadata.get(eventId);

                    Set entries = existing;

                    if (existing == null) {

                        entries = new HashSet();

                        metadata.put(eventId, entries);

                    }



                    entries.add(new e0_2.b_2(cursor.getString(1), cursor.getString(2)));

                }



                result = null;

                break;

            // The Boolean is ignored. This runs after a filter and only emits the captured
            // message.
            default:

                s9.b_2 message = (s9.b_2) this.owner;

                Boolean flag = (Boolean) input;

                result = message;

        }



        return result;

    }




    @Override

    public void b(j9.b_2 provider) {

        w0_2 holder = (w0_2) this.owner;

        holder.getClass();

        // Keeps whatever the provider yields once it becomes available.
        holder.a = provider.get();

    }
}

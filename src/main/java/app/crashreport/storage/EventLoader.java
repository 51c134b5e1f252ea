/*
 * Reads event rows from a cursor and appends one rebuilt event per row to the list given at
 * construction, all tagged with the same transport context. Columns are read by position: 0 id, 1
 * a string, 2 and 3 longs, 4 encoding name, 5 inline payload, 6 an optional int, 7 the inline
 * flag. Payloads that are not inline are fetched per event from event_payloads and joined in
 * sequence_num order.
 */
package app.crashreport.storage;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class EventLoader implements e0_2.a_2 {



    public final e0_2 store;

    /**
     * Owned by the caller and filled in place; apply() itself returns null.
     */
    public final List events;

    public final t3.s_2 transportContext;





    public EventLoader(

            e0_2 store, ArrayList events, t3.s_2 transportContext) {

        this.store = store;

        this.events = events;

        this.transportContext = transportContext;

    }



    @Override

    public Object apply(Object input) {

        e0_2 eventStore = this.store;

        List loaded = this.events;

        t3.s_2 context = this.transportContext;

        Cursor cursor = (Cursor) input;

        eventStore.getClass();



        while (cursor.moveToNext()) {

            long eventId = cursor.getLong(0);

            boolean inline;

            // A non-zero column 7 means the payload is stored in column 5 of the same row.
            if (cursor.getInt(7) != 0) {

                inline = true;

            } else {

                inline = false;

            }



            t3.h_2.a_2 builder = new t3.h_2.a_2();

            builder.f = new HashMap();

            builder.d(cursor.getString(1));

            builder.d = cursor.getLong(2);

            builder.e_4 = cursor.getLong(3);

            q3.b_2 encoding;

            if (inline) {

                String encodingName = cursor.getString(4);

                q3.b_2 inlineEncoding;

                // A null encoding name falls back to the shared e0_2.w in both branches.
                if (encodingName == null) {

                    inlineEncoding = e0_2.w;

                } else {

                    inlineEncoding = new q3.b_2(encodingName);

                }



                builder.c(new t3.m_2(inlineEncoding, cursor.getBlob(5)));

            } else {

                String encodingName = cursor.getString(4);

                if (encodingName == null) {

                    encoding = e0_2.w;

                } else {

                    encoding = new q3.b_2(encodingName);

                }



                // The payload is stored in chunks that are joined in sequence order
                Cursor payloadCursor = eventStore.v().query(

                        "event_payloads",

                        new String[]{"bytes"},

                        "event_id = ?",

                        new String[]{String.valueOf(eventId)},

                        null,

                        null,

                        "sequence_num"

                );



                byte[] payload;

                try {

                    ArrayList chunks = new ArrayList();

                    // Uses two passes: the first totals the chunk sizes, the second copies each
                    // chunk at a running offset. Chunks of 3 and 5 bytes give an 8-byte payload,
                    // with the second chunk starting at offset 3.
                    int totalLength = 0;



                    while (payloadCursor.moveToNext()) {

                        byte[] chunk = payloadCursor.getBlob(0);

                        chunks.add(chunk);

                        totalLength += chunk.length;

                    }



                    payload = new byte[totalLength];

                    int offset = 0;



                    for (int index = 0; index < chunks.size(); ++index) {

                        byte[] chunk = (byte[]) chunks.get(index);

                        System.arraycopy(chunk, 0, payload, offset, chunk.length);

                        offset += chunk.length;

                    }

                } finally {

                    // Closing in finally releases the payload cursor even when reading a chunk
                    // throws.
                    payloadCursor.close();

                }



                builder.c(new t3.m_2(encoding, payload));

            }



            // A null column 6 leaves builder.b at its default.
            if (!cursor.isNull(6)) {

                builder.b = cursor.getInt(6);

            }



            loaded.add(new b_2(eventId, context, builder.b()));

        }



        return null;

    }

}

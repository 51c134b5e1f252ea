/*
 * Serves several roles: a(JsonReader) parses one JSON object into g8.f_2, apply() does one of four
 * conversions chosen by kind, and test() negates a Boolean. Only apply() reads kind.
 */
package app.crashreport.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.JsonReader;

import java.io.IOException;
import java.util.List;

public final class ContextFunction

        implements e0_2.a_2, h8.c_2.a_2, pb.c_2, pb.d_2, q3.e_2

{



    public final int kind;



    /**
     * Unknown keys are skipped and a repeated key overwrites the earlier value; contents are
     * Base64 decoded with flag 2, which is NO_WRAP.
     */
    @Override

    public Object a(JsonReader reader) throws IOException {

        String fileName = null;

        byte[] contents = null;

        reader.beginObject();



        while (reader.hasNext()) {

            String name = reader.nextName();

            name.getClass();

            if (!name.equals("filename")) {

                if (!name.equals("contents")) {

                    reader.skipValue();

                } else {

                    contents = Base64.decode(reader.nextString(), 2);

                    if (contents == null) {

                        throw new NullPointerException("Null contents");

                    }

                }

            } else {

                fileName = reader.nextString();

                if (fileName == null) {

                    throw new NullPointerException("Null filename");

                }

            }

        }



        reader.endObject();

        // Names of absent fields are collected, so the exception lists every required property
        // that was missing, not just the first.
        String missing = "";

        if (fileName == null) {

            missing = " filename";

        }



        String missingAll = missing;

        if (contents == null) {

            missingAll = e.a_2.b(missing, " contents");

        }



        if (!missingAll.isEmpty()) {

            throw new IllegalStateException(e.a_2.b("Missing required properties:", missingAll));

        } else {

            return new g8.f_2(fileName, contents);

        }

    }



    public ContextFunction(int kind) {

        this.kind = kind;

    }



    @Override

    public Object apply(Object input) {

        switch (this.kind) {

            // Selects each transport context that has at least one event, once each, and maps the
            // rows through a0_2.
            case 0:

                SQLiteDatabase database = (SQLiteDatabase) input;

                return (List) e0_2.H(

                        database.rawQuery(

                                "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",

                                new String[0]

                        ),

                        new a0_2()

                );

            case 1:

                Cursor cursor = (Cursor) input;

                Object value;

                // Returns the first column of the next row as a Long, or null when the cursor has
                // no further row.
                if (!cursor.moveToNext()) {

                    value = null;

                } else {

                    value = cursor.getLong(0);

                }

                return value;

            case 3:

                t9.b_2 wrapper = (t9.b_2) input;

                return wrapper.w();

            // Every other kind, including 2 and 4, returns the byte array unchanged.
            default:

                byte[] bytes = (byte[]) input;

                return bytes;

        }

    }



    /**
     * Ignores kind; a null input fails when unboxed.
     */
    @Override

    public boolean test(Object input) {

        Boolean flag = (Boolean) input;

        return !flag;

    }

}

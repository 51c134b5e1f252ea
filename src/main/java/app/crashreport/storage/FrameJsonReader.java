/*
 * Joins several single-method callbacks in one class. They join strings, map direction codes to
 * names, and log messages after a cache fetch and after an impression store write. apply reads a
 * long from the first column of a cursor's next row. a reads one JSON object into a g8.q_2 builder
 * from its name, importance and frames fields and ignores every other field.
 */
package app.crashreport.storage;

import app.crashreport.storage.e0_2;

import android.database.Cursor;
import android.util.JsonReader;

import java.io.IOException;

import m5.go1;

public final class FrameJsonReader implements e0_2.a_2, h8.c_2.a_2, pb.a_2, pb.b_2 {
    public static StringBuilder concat(String str, String str2, String str3, String str4, String str5) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
        sb.append(str5);
        return sb;
    }

    public static String directionName(int i) {
        // 1 gives INBOUND, 2 gives OUTBOUND, and anything else gives "null".
        return i != 1 ? i != 2 ? "null" : "OUTBOUND" : "INBOUND";
    }

    @Override
    public final void accept(Object obj) {
        c6.i_2.m("Fetched from cache");
    }

    @Override
    public final Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        // With no row the result is 0 rather than an exception, so an empty result looks the same
        // as a stored zero.
        return Long.valueOf(cursor.moveToNext() ? cursor.getLong(0) : 0);
    }

    @Override
    public final Object a(JsonReader jsonReader) throws IOException {
        q8.d_2 encoder = h8.c_2.a;
        g8.q_2.a_2 builder = new g8.q_2.a_2();
        // The reader must sit at the start of an object. Fields may come in any order, and each
        // known key sets one builder field.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            switch (nextName) {
                case "frames":
                    // The frames value is read by h8.c_2.c, with go1(4) passed as its argument.
                    builder.c = h8.c_2.c(jsonReader, new go1(4));
                    break;
                case "name": {
                    String nextString = jsonReader.nextString();
                    if (nextString != null) {
                        builder.a = nextString;
                    } else {
                        throw new NullPointerException("Null name");
                    }
                    break;
                }
                case "importance":
                    builder.b = Integer.valueOf(jsonReader.nextInt());
                    break;
                default:
                    // An unknown key is skipped together with its whole value, including any
                    // nested objects or arrays.
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        return builder.a();
    }

    @Override
    public final void run() {
        c6.i_2.m("Impression store write success");
    }
}

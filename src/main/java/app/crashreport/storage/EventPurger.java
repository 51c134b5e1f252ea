/*
 * Removes events older than a cutoff in one database pass. It first counts the old events per
 * transport and reports each count to the store through h as MESSAGE_TOO_OLD drops. It then
 * deletes those rows and returns how many were deleted.
 */
package app.crashreport.storage;

import app.crashreport.storage.e0_2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class EventPurger implements e0_2.a_2 {
    public final e0_2 eventStore;
    public final long maxTimestampMs;

    public EventPurger(e0_2 store, long j) {
        this.eventStore = store;
        this.maxTimestampMs = j;
    }

    // Reports the events that are too old as dropped, then deletes them.
    @Override
    public final Object apply(Object obj) {
        e0_2 store = this.eventStore;
        long j2 = this.maxTimestampMs;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        // The query and the delete share one argument array, so both use the same cutoff. The
        // comparison is strict: an event stamped exactly at the cutoff is kept.
        String[] strArr = new String[]{String.valueOf(j2)};
        Cursor cursor = sQLiteDatabase.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", strArr);
        try {
            q3.b_2 encoding = e0_2.w;
            while (cursor.moveToNext()) {
                store.h(cursor.getInt(0), w3.c_2.a_2.MESSAGE_TOO_OLD, cursor.getString(1));
            }
        } finally {
            // Closing in finally releases the cursor even if h throws partway through the loop.
            cursor.close();
        }
        // The result is the number of deleted rows, which is 0 when none are older than the
        // cutoff.
        return Integer.valueOf(sQLiteDatabase.delete("events", "timestamp_ms < ?", strArr));
    }
}

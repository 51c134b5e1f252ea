/*
 * Reads a long from column 0 of the cursor's first row and pairs it with the stored value in a
 * w3.f_2.
 */
package app.crashreport.storage;

import app.crashreport.storage.e0_2;

import android.database.Cursor;

public final class RowIdMapper implements e0_2.a_2 {
    public final long value;

    public RowIdMapper(long j) {
        this.value = j;
    }

    @Override
    public final Object apply(Object obj) {
        long j = this.value;
        Cursor cursor = (Cursor) obj;
        // The result of moveToNext is not checked, so the cursor must have a row. Without one,
        // getLong throws CursorIndexOutOfBoundsException.
        cursor.moveToNext();
        return new w3.f_2(cursor.getLong(0), j);
    }
}

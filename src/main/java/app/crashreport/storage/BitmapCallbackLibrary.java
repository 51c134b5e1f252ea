// Left out of the build (README, "Left out of the build"): the members of BitmapCallback that served outside
// libraries' internals, kept as given. No part of the app reaches them.
package app.crashreport.storage;

import android.database.Cursor;

final class BitmapCallbackLibrary {



    @Override

    public Object apply(Object input) {

        e0_2 store = (e0_2) this.owner;

        Cursor cursor = (Cursor) input;

        store.getClass();



        // Each row holds a count in column 0 and a source in column 1. Each is recorded with the
        // MAX_RETRIES_REACHED reason.
        while (cursor.moveToNext()) {

            int count = cursor.getInt(0);

            String source = cursor.getString(1);

            store.h(count, w3.c_2.a_2.MAX_RETRIES_REACHED, source);

        }



        return null;

    }



    @Override

    public void run() {

        ((e9.t_2) this.owner).j = true;

    }
}

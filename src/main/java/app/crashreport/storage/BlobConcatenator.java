/*
 * Collects string and list helpers and maps impact codes to names. As a cursor callback, apply
 * joins the column 0 blob of every remaining row into one byte array. As a context callback, b
 * hands the context to FirebaseCommonRegistrar.a.
 */
package app.crashreport.storage;

import app.crashreport.storage.e0_2;

import android.content.Context;
import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseCommonRegistrar;

import java.util.ArrayList;
import java.util.List;

import m5.da2;
import m5.fa2;

public final class BlobConcatenator implements e0_2.a_2, p9.g_2.a_2 {
    public static String appendRecyclerViewInfo(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(recyclerView.z());
        return sb.toString();
    }

    public static String concat(String str, int i) {
        // Plain concatenation, for example ("row", 7) gives "row7".
        return str + i;
    }

    public static String impactName(int i) {
        // 1 gives NONE, 2 gives ADDING, 3 gives REMOVING, and anything else gives "null".
        return i != 1 ? i != 2 ? i != 3 ? "null" : "REMOVING" : "ADDING" : "NONE";
    }

    public static da2 addAndCreate(List list, fa2 element, List list2, List list3) {
        list.add(element);
        // The element goes only into the first list, and the returned da2 is built from the other
        // two.
        return new da2(list2, list3);
    }

    // Joins the blobs of all rows into one array.
    @Override
    public final Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        ArrayList<byte[]> arrayList = new ArrayList();
        int i = 0;
        // The first pass keeps each blob and sums their lengths, so the result can be allocated
        // once at its exact size.
        while (cursor.moveToNext()) {
            byte[] blob = cursor.getBlob(0);
            arrayList.add(blob);
            i += blob.length;
        }
        // A cursor with no rows gives a zero-length array.
        byte[] bArr = new byte[i];
        int i2 = 0;
        // The second pass copies blobs in row order, with i2 as the write offset. For blobs of 3
        // and 2 bytes, the total is 5 and the second blob starts at offset 3.
        for (i = 0; i < arrayList.size(); i++) {
            byte[] bArr2 = (byte[]) arrayList.get(i);
            System.arraycopy(bArr2, 0, bArr, i2, bArr2.length);
            i2 += bArr2.length;
        }
        return bArr;
    }

    @Override
    public final String b(Context context) {
        return FirebaseCommonRegistrar.a(context);
    }
}

/*
 * Builds a new l0_2 on each get() from the context given by the injected provider, plus a name and
 * an integer size taken from fixed providers.
 */
package app.crashreport.storage;

import android.content.Context;

public final class BackendFactory implements v3.b_2

{



    public final hc.a_2 contextProvider;

    public final hc.a_2 nameProvider;

    public final hc.a_2 sizeProvider;



    public BackendFactory(

            hc.a_2 contextProvider) {

        f_2 nameFactory = f_2.a_2.a;

        h_2 sizeFactory = h_2.a_2.a;

        this.contextProvider = contextProvider;

        this.nameProvider = nameFactory;

        this.sizeProvider = sizeFactory;

    }



    @Override

    public Object get() {

        Context context = (Context) this.contextProvider.get();

        String name = (String) this.nameProvider.get();

        // A null size would fail here when unboxed.
        int size = ((Integer) this.sizeProvider.get()).intValue();

        return new l0_2(size, context, name);

    }

}

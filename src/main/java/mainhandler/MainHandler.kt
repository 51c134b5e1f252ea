/*
 * Builds an asynchronous Handler on a given Looper, falling back to a plain Handler, and uses it
 * to create the main-thread value Main.
 */
package mainhandler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

import mainhandler.c_2
import mainhandler.d_2

@Volatile
private var choreographer: Choreographer? = null

/**
 * Any exception during creation leaves Main null instead of failing initialisation.
 */
private val Main: d_2? = runCatching { c_2(createHandler(Looper.getMainLooper())) }.getOrNull()

// Handler.createAsync exists from API 28; before that the hidden async constructor is used when present
fun createHandler(looper: Looper): Handler {
    if (Build.VERSION.SDK_INT >= 28) {
        return Handler::class.java
            .getDeclaredMethod("createAsync", Looper::class.java)
            .invoke(null, looper) as Handler
    }
    val constructor = try {
        Handler::class.java.getDeclaredConstructor(
            Looper::class.java,
            Handler.Callback::class.java,
            Boolean::class.javaPrimitiveType
        )
    } catch (e: NoSuchMethodException) {
        return Handler(looper)
    }
    // The callback is null, and the final true asks for an asynchronous handler.
    return constructor.newInstance(looper, null, true)
}

/*
 * Fold step yielding the first l1_2 element of the context; later ones are ignored, and the result
 * is null when there is none.
 */
package app.threadcontext

import coroutines.context.f_2
import eventloop.l1_2

class FindThreadElement : (Any?, f_2.b_2) -> Any? {
    override fun invoke(found: Any?, element: f_2.b_2): Any? {
        return found as l1_2<*>?
            ?: if (element is l1_2<*>) element else null
    }

    companion object {
        @JvmField
        val FIND_THREAD_ELEMENT = FindThreadElement()
    }
}

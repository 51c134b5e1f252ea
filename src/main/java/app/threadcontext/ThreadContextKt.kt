/*
 * Paired calls for a context's l1_2 elements: whatever updateThreadContext returns must be passed
 * back to restoreThreadContext. Its shape depends on the element count: NO_THREAD_ELEMENTS for
 * none, M's result for one, a ThreadContextState for two or more.
 */
package app.threadcontext

import coroutines.context.f_2
import m5.r70
import eventloop.l1_2

@JvmField
val NO_THREAD_ELEMENTS = r70("NO_THREAD_ELEMENTS", 1)

@Suppress("UNCHECKED_CAST")
fun updateThreadContext(context: f_2, oldState: Any?): Any? {
    // A non-null oldState, such as an earlier countThreadElements result, is used as is and
    // counting is skipped.
    val oldStateOrCount = oldState ?: countThreadElements(context)
    if (oldStateOrCount === 0) return NO_THREAD_ELEMENTS
    if (oldStateOrCount is Int) {
        return context.fold(ThreadContextState(context, oldStateOrCount), CollectThreadState.COLLECT_THREAD_STATE)
    } else {
        return (oldStateOrCount as l1_2<Any?>).M(context)
    }
}

fun countThreadElements(context: f_2): Any =
    context.fold(0, CountElements.COUNT_ACCUMULATOR)!!

@Suppress("UNCHECKED_CAST")
fun restoreThreadContext(context: f_2, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return
    if (oldState is ThreadContextState) {
        // Restore in the reverse order of the update
        for (i in oldState.elements.indices.reversed()) {
            oldState.elements[i]!!.G(oldState.values[i])
        }
        return
    }
    // With a single element the state is a bare value, so the element is looked up again in the
    // same context.
    val threadState = context.fold(null, FindThreadElement.FIND_THREAD_ELEMENT) as l1_2<Any?>
    threadState.G(oldState)
}

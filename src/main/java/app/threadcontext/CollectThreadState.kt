/*
 * Fold step that fills a ThreadContextState: each l1_2 element takes the next slot, storing the
 * value M returns for the state's context alongside the element, while other elements pass through
 * untouched.
 */
package app.threadcontext

import coroutines.context.f_2
import eventloop.l1_2

class CollectThreadState : (Any?, f_2.b_2) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: Any?, element: f_2.b_2): Any {
        state as ThreadContextState
        if (element is l1_2<*>) {
            val value = element.M(state.context)
            val index = state.index
            state.values[index] = value
            state.index = index + 1
            state.elements[index] = element as l1_2<Any?>
        }
        return state
    }

    companion object {
        @JvmField
        val COLLECT_THREAD_STATE = CollectThreadState()
    }
}

/*
 * Fold step counting l1_2 elements from 0: none leaves 0, exactly one leaves that element itself,
 * and two or more leave an Int.
 */
package app.threadcontext

import coroutines.context.f_2
import eventloop.l1_2

class CountElements : (Any?, f_2.b_2) -> Any? {
    override fun invoke(count: Any?, element: f_2.b_2): Any? {
        if (element !is l1_2<*>) return count
        // An element held as the accumulator counts as 1, so folding [a, b] goes 0 → a → 2.
        val i = count as? Int ?: 1
        return if (i == 0) element else i + 1
    }

    companion object {
        @JvmField
        val COUNT_ACCUMULATOR: CountElements = CountElements()
    }
}

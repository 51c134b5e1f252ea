/*
 * Stores a coroutine context as a linked chain in which each node holds one element and a left
 * context, and the tail is a bare Element. get walks from the newest node leftward, and fold
 * visits the leftmost element first. minusKey copies only the nodes in front of the removed
 * element.
 */
package coroutines.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.EmptyCoroutineContext

class CombinedContext(
    private val element: Element,
    private val left: CoroutineContext
) : CoroutineContext, Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CombinedContext) return false
        // Both chains must hold the same number of elements
        var otherSize = 2
        var otherLeft = other.left
        while (otherLeft is CombinedContext) {
            otherSize++
            otherLeft = otherLeft.left
        }
        var ownSize = 2
        var ownLeft = left
        while (ownLeft is CombinedContext) {
            ownSize++
            ownLeft = ownLeft.left
        }
        if (otherSize != ownSize) return false
        // Every element of this chain must be found in the other context
        var cur = this
        while (true) {
            // Since both sizes are equal, finding every element of this chain under its key in the
            // other means the two hold the same elements, in any order.
            if (other[cur.element.key] != cur.element) return false
            val next = cur.left
            if (next !is CombinedContext) {
                val last = next as Element
                return other[last.key] == last
            }
            cur = next
        }
    }

    override fun <E : Element> get(key: Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) cur = next
            else return next[key]
        }
    }

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        operation(left.fold(initial, operation), element)

    /**
     * A plain sum ignores order, so contexts that are equal by the check above get equal hash
     * codes.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun minusKey(key: Key<*>): CoroutineContext {
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // Returning this when the key is absent avoids allocating a new chain.
            newLeft === left -> this
            // When only this element remains, the bare element is returned instead of a one-item
            // node.
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    override fun plus(context: CoroutineContext): CoroutineContext =
        super.plus(context)

    override fun toString(): String =
        "[" + fold("") { acc, e -> if (acc.isEmpty()) "$e" else "$acc, $e" } + "]"
}

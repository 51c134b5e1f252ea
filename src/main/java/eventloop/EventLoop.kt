/*
 * Keeps a growable ring buffer of tasks and a use counter for an event loop. enqueue writes at
 * index c and runNextTask reads at index b of taskQueue, which is created on the first enqueue.
 */
package eventloop

import app.threadcontext.a_2
import eventloop.g0_2
import eventloop.v_2

internal abstract class EventLoop : v_2() {

    // Ordinary uses count in steps of 1, unconfined uses in steps of 2^32
    var useCount: Long = 0

    var shutdownPending: Boolean = false

    var taskQueue: a_2<g0_2<*>>? = null

    fun enqueue(task: g0_2<*>) {

        val queue = taskQueue ?: a_2<g0_2<*>>().also { taskQueue = it }
        // Ring buffer append; the capacity is doubled when the tail reaches the head
        val elements = queue.a
        val tail = queue.c
        elements[tail] = task
        // Masking with size-1 wraps the index, which relies on the array length being a power of
        // two; doubling the array keeps it so.
        queue.c = (tail + 1) and (elements.size - 1)
        val head = queue.b
        if (queue.c == head) {
            val size = elements.size
            val newElements = arrayOfNulls<Any>(size shl 1)
            // Unrolls the full buffer so the oldest task comes first. For example, with size 8 and
            // head 3, slots 3..7 move to 0..4 and slots 0..2 move to 5..7, after which head is 0
            // and tail is 8.
            elements.copyInto(newElements, startIndex = head)
            queue.a.copyInto(newElements, destinationOffset = queue.a.size - queue.b, endIndex = queue.b)
            queue.a = newElements
            queue.b = 0
            queue.c = size
        }
    }

    fun runNextTask(): Boolean {
        val queue = taskQueue ?: return false
        var task: g0_2<*>? = null
        val head = queue.b
        if (head != queue.c) {
            val elements = queue.a
            val element = elements[head]
            // Clearing the slot stops the array from keeping the finished task reachable.
            elements[head] = null
            queue.b = (head + 1) and (elements.size - 1)
            task = element as g0_2<*>
        }
        if (task == null) return false
        task.run()
        return true
    }

    open fun shutdown() {
        /* do nothing by default */
    }

    fun decrementUseCount() {
        // Removes one unconfined use; shutdown runs only when the count is zero or below and an
        // ordinary use has been recorded.
        useCount -= 1L shl 32
        if (useCount > 0) return
        if (shutdownPending) shutdown()
    }

    fun incrementUseCount(unconfined: Boolean) {
        useCount += if (unconfined) 1L shl 32 else 1
        if (!unconfined) shutdownPending = true
    }
}

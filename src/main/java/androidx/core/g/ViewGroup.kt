/*
 * Walks a ViewGroup's children by index, either as a Sequence or as a MutableIterator whose
 * remove() detaches the last child it returned.
 */
@file:JvmName("x")

package androidx.core.g

import android.view.View
import android.view.ViewGroup

fun ViewGroup.children(): Sequence<View> = object : Sequence<View> {
    override fun iterator(): Iterator<View> = this@children.iterator()
}

fun ViewGroup.iterator(): MutableIterator<View> {

    class ChildIterator: MutableIterator<View> {

        private var index = 0

        override fun next(): View = getChildAt(index++) ?: throw IndexOutOfBoundsException()
        override fun hasNext(): Boolean = index < childCount

        override fun remove() {
            // Stepping the index back means the child that shifted into this slot is the one
            // returned next.
            removeViewAt(--index)
        }
    }

    return ChildIterator()
}

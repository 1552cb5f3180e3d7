// Stand-in for sequence-layout (not served here): only the members the app calls.
package com.transferwise.sequencelayout;

/** Supplies the steps of a SequenceLayout, one per item. */
public abstract class SequenceAdapter<T> {
    public abstract int getCount();

    public abstract T getItem(int position);

    public abstract void bindView(SequenceStep step, T item);
}

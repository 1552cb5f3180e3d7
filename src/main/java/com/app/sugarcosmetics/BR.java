package com.app.sugarcosmetics;

/**
 * Field ids of the data-binding variables. _all stands for "the whole object changed"; it is the
 * field id a LiveData change reports to onFieldChange.
 */
public class BR {
    public static final int _all = 0;
}

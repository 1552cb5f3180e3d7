/*
 * An ExpandableListView whose two focus setters always pass false to the framework, whatever value
 * the caller asks for.
 */
package com.app.sugarcosmetics.sugar_customs

import android.content.Context
import android.util.AttributeSet
import android.widget.ExpandableListView

class SugarExpandableListView: ExpandableListView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun setFocusable(focusable: Boolean) {
        super.setFocusable(false)
    }

    override fun setFocusableInTouchMode(focusable: Boolean) {
        super.setFocusableInTouchMode(false)
    }


}

package com.app.sugarcosmetics.customview.expiry_date

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Input for a card's expiry date, entered as "MM/yy".
 */
class ExpiryDateEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs)

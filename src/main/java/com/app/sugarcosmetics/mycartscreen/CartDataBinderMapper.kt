package com.app.sugarcosmetics.mycartscreen

import androidx.databinding.e_2

/**
 * Open and memberless, so subclasses get only the base behaviour.
 */
open class CartDataBinderMapper : e_2

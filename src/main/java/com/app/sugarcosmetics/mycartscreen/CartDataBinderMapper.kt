/*
 * Declares an open data binding component type that adds no members of its own.
 */
package com.app.sugarcosmetics.mycartscreen

import androidx.databinding.DataBindingComponent

open class CartDataBinderMapper : DataBindingComponent

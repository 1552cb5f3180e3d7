/*
 * Callback contract for a product variant being selected or deselected; every argument may be
 * null, so implementations must handle missing values.
 */
package com.app.sugarcosmetics.variant

import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product

interface VariantSelectionListener {
    fun onVariantSelected(position: Int? , product: Product?, selectedVariants: Variants?)

    fun onVariantDeselected(position: Int?, product: Product?, variants: Variants?)
}

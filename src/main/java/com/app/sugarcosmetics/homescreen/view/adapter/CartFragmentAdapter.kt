/*
 * Feeds the cart's RecyclerView with one row per Product, picking one of two row layouts from the
 * product's sugar_type. Each row is filled with the image, the title, the first variant's prices,
 * a stock label and a quantity picker. Both bind methods read outOfStockThreshold, which starts at
 * 0. When the AppUpdateChecker registered in init delivers fetched remote config, the threshold is
 * replaced and every row is rebound. All clicks and quantity changes go to the CartFragment given
 * through setCartFragment, which must be set before rows are bound. Each clickable view carries
 * its product in a tag, so one shared listener can tell rows apart.
 */
package com.app.sugarcosmetics.homescreen.view.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.analytics.AppUpdateChecker.UpdateNeededListener
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.entity.addtocart.CartMaxQty
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.homescreen.view.fragments.CartFragment
import com.app.sugarcosmetics.homescreen.view.viewholder.ItemViewHolder1
import com.app.sugarcosmetics.homescreen.view.viewholder.ItemViewHolder3
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.travijuu.numberpicker.library.NumberPicker

/**
 * The constructor's product list is both the data source and the list that setProducts refills in
 * place. cartMaxQty supplies the per-item limit that caps the quantity pickers; when it is null,
 * no cap is applied.
 */
class CartFragmentAdapter(
    private val activity: HomeScreenActivity,
    private val cartMaxQty: CartMaxQty?,
    private val products: ArrayList<Product>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    UpdateNeededListener {

    /**
     * Every row's click listeners and value-change callbacks are wired to this fragment. It stays
     * null until setCartFragment is called.
     */
    private var cartFragment: CartFragment? = null
    /**
     * A variant whose inventory is at or below this value is shown as out of stock. The value is 0
     * until onConfigFetched supplies a non-blank remote value.
     */
    private var outOfStockThreshold: Long = 0

    init {
        // The adapter registers itself as the checker's listener, so fetched config arrives in
        // onConfigFetched and failures arrive in onFailure.
        val appUpdateChecker = AppUpdateChecker.builder(activity)
        appUpdateChecker.setOnUpdateNeededListener(this)
        appUpdateChecker.buildAndCheck()
    }

    /**
     * A null product list gives an empty RecyclerView rather than an error.
     */
    override fun getItemCount() = products?.size ?: 0

    /**
     * The value returned here is the viewType that onCreateViewHolder receives. A product whose
     * sugar_type matches the selection type reuses that same number as its view type, and every
     * other product, including one with a null sugar_type, gets 0.
     */
    override fun getItemViewType(position: Int): Int {
        val product = products?.get(position)
        return if (product?.sugar_type != null && product.sugar_type == ProductType.getProductWithSelectionType())
            ProductType.getProductWithSelectionType()
        else 0
    }

    /*
   * Get the Config Fetched Value
   * */
    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        // A blank or empty remote value is ignored, so the threshold keeps whatever it last held.
        val remoteConfigValue =
            firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
        if (remoteConfigValue.asString() != null && remoteConfigValue.asString().trim()
                .isNotEmpty()
        ) {
            // The new threshold is applied to every row, and rows already on screen are redrawn.
            outOfStockThreshold = remoteConfigValue.asLong()
            notifyDataSetChanged()
        }
    }

    /**
     * On failure, nothing changes, so the threshold stays at 0 unless an earlier fetch succeeded.
     */
    override fun onFailure() {

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The concrete holder class created in onCreateViewHolder, not the view type, decides
        // which bind method runs. A null product list makes product null, and the row is then left
        // unbound.
        val product = products?.get(position)
        when (holder) {
            is ItemViewHolder3 -> product?.let { bindProductHolder(it, holder) }
            is ItemViewHolder1 -> product?.let { bindSelectionHolder(it, holder) }
            else -> {

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only the exact selection-type value gets the selection layout and ItemViewHolder1. Any
        // other view type, such as the 0 from getItemViewType, gets the plain cart layout and
        // ItemViewHolder3.
        return if (viewType == ProductType.getProductWithSelectionType()) {
            ItemViewHolder1(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.adapter_cart_screen_product_with_selection,
                    parent,
                    false
                )
            )
        } else ItemViewHolder3(
            LayoutInflater.from(parent.context).inflate(
                R.layout.adapter_cart_screen_product,
                parent,
                false
            )
        )
    }

    /**
     * Fills a plain cart row. It sets the wishlist button, image, title, the variant fields, the
     * picker's value, bounds and button colours, and finally the tags and listeners that route
     * every interaction to cartFragment.
     */
    private fun bindProductHolder(product: Product, holder: ItemViewHolder3) {
        // The move-to-wishlist action is offered only while a session token exists. A signed-out
        // user sees the button hidden.
        if (com.app.sugarcosmetics.controller.SessionManager.getSessionToken() != null) {
            holder.itemView.findViewById<TextView>(R.id.button_move_to_wishlist).visibility =
                View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id.button_move_to_wishlist).visibility =
                View.GONE
        }
        //bind the image
        val imageUrl: String? = product.image?.src
        // The placeholder drawable is shown in the image view while Glide loads the product's
        // image URL.
        Glide.with(activity).load(imageUrl).placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_product))

        //get variant
        val variant = product.variants?.firstOrNull()

        //bind the title
        holder.itemView.findViewById<TextView>(R.id.textview_product_title).text = product.title

        // Only the first variant is shown. An empty or null list skips the price, compare price, variant title and stock label.
        if (variant != null) {
            if (variant.title != null) {
                val title: String? = variant.title
                // A variant title containing "Default Title" is hidden, and any other non-null
                // title is shown and made visible.
                if (title?.contains("Default Title") == true) {//don't show title
                    holder.itemView.findViewById<TextView>(R.id.textview_variant_title).visibility =
                        View.GONE
                } else {
                    holder.itemView.findViewById<TextView>(R.id.textview_variant_title).text =
                        variant.title
                    holder.itemView.findViewById<TextView>(R.id.textview_variant_title).visibility =
                        View.VISIBLE
                }
            } else {
                // A null variant title hides the view.
                holder.itemView.findViewById<TextView>(R.id.textview_variant_title).text =
                    variant.title
                holder.itemView.findViewById<TextView>(R.id.textview_variant_title).visibility =
                    View.GONE
            }

            //bind price
            holder.itemView.findViewById<TextView>(R.id.textview_variant_price).text =
                "Rs. ${variant.price}"
            //bind compare at price
            if (variant.compare_at_price != null) {
                val compareAtPrice =
                    holder.itemView.findViewById<TextView>(R.id.textview_compare_price)
                // The strike-through flag is OR-ed into the existing flags, so binding the same
                // row again leaves the flags unchanged.
                compareAtPrice.paintFlags = compareAtPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                // The accent colour is applied only when activity.resources returns a value.
                activity.resources?.getColor(R.color.colorAccent)?.let {
                    compareAtPrice.setTextColor(it)
                }
                holder.itemView.findViewById<TextView>(R.id.textview_compare_price).text =
                    "Rs. ${variant.compare_at_price}"
                holder.itemView.findViewById<TextView>(R.id.textview_compare_price).visibility =
                    View.VISIBLE
            } else {
                holder.itemView.findViewById<TextView>(R.id.textview_compare_price).visibility =
                    View.GONE
            }

            // A null inventory counts as out of stock. Otherwise the inventory is compared with
            // the threshold. For example, with threshold 0, an inventory of 0 is out of stock and
            // 1 is in stock. With a remote threshold of 5, an inventory of 3 or 5 is out of stock
            // and 6 is in stock.
            if (variant.inventory_quantity?.toInt() == null || variant.inventory_quantity!!?.toInt()?.compareTo(
                    outOfStockThreshold
                )!! <= 0
            ) {
                holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).text =
                    activity.resources.getString(R.string.title_out_of_stock)
                holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).visibility =
                    View.VISIBLE
            } else {
                holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).visibility = View.GONE
            }
        }

        // per_item is the cap the picker normally enforces, and it is null when cartMaxQty or its
        // limit is missing.
        val maxQuantityLimit = cartMaxQty?.per_item
        val quantity = product.quantity
        if (quantity != null) {
            // When the stored quantity already exceeds per_item, for example 7 against 5, max is
            // raised to 7 before the value is assigned.
            if (maxQuantityLimit != null && quantity > maxQuantityLimit)
                holder.itemView.findViewById<NumberPicker>(R.id.number_picker).max = quantity
            holder.itemView.findViewById<NumberPicker>(R.id.number_picker).value = quantity
            // The button colours follow the bound quantity. At 0, decrement is greyed and increment
            // is active. At exactly per_item, increment is greyed and decrement is active. Above
            // per_item (e.g. 7 with limit 5), increment is greyed and decrement stays active.
            // Otherwise both are active.
            if (quantity == 0) {
                holder.itemView.findViewById<Button>(R.id.decrement)
                    .setTextColor(holder.itemView.resources.getColor(R.color.colorBorder))
                holder.itemView.findViewById<Button>(R.id.increment)
                    .setTextColor(holder.itemView.resources.getColor(R.color.colorPrimaryDark))
            } else if (quantity == maxQuantityLimit) {
                holder.itemView.findViewById<Button>(R.id.increment)
                    .setTextColor(holder.itemView.resources.getColor(R.color.colorBorder))
                holder.itemView.findViewById<Button>(R.id.decrement)
                    .setTextColor(holder.itemView.resources.getColor(R.color.colorPrimaryDark))
            } else if (maxQuantityLimit != null && quantity.compareTo(maxQuantityLimit) > 0) {
                holder.itemView.findViewById<Button>(R.id.increment)
                    .setTextColor(holder.itemView.resources.getColor(R.color.colorBorder))
                holder.itemView.findViewById<Button>(R.id.decrement)
                    .setTextColor(holder.itemView.resources.getColor(R.color.colorPrimaryDark))
            } else {
                holder.itemView.findViewById<Button>(R.id.increment)
                    .setTextColor(holder.itemView.resources.getColor(R.color.colorPrimaryDark))
                holder.itemView.findViewById<Button>(R.id.decrement)
                    .setTextColor(holder.itemView.resources.getColor(R.color.colorPrimaryDark))
            }
        }

        //set the maximum quantity limit
        if (maxQuantityLimit != null) {
            // Sets the picker's final upper bound. Quantity 7 with per_item 5 gives max 7,
            // quantity 3 gives max 5, and a null quantity gives max 5. With no per_item, the max
            // already on this view is left as it is.
            if (quantity != null) {
                if (quantity.compareTo(maxQuantityLimit) > 0)
                    holder.itemView.findViewById<NumberPicker>(R.id.number_picker).max =
                        quantity
                else
                    holder.itemView.findViewById<NumberPicker>(R.id.number_picker).max =
                        maxQuantityLimit
            } else {
                holder.itemView.findViewById<NumberPicker>(R.id.number_picker).max =
                    maxQuantityLimit

            }
        }
        // The lower bound is always 0, which matches the quantity-0 colour case above.
        holder.itemView.findViewById<NumberPicker>(R.id.number_picker).min = 0

        //listener
        holder.itemView.findViewById<TextView>(R.id.button_remove).setTag(
            R.string.tag_clicked_product,
            product
        )
        // The same cartFragment handles remove, delete, wishlist and selection clicks. Each of
        // these views carries the product under the tag_clicked_product key, so the fragment can
        // find which product was clicked.
        holder.itemView.findViewById<TextView>(R.id.button_remove).setOnClickListener(cartFragment)

        holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_delete).setTag(
            R.string.tag_clicked_product,
            product
        )
        holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_delete)
            .setOnClickListener(cartFragment)

        holder.itemView.findViewById<TextView>(R.id.button_move_to_wishlist).setTag(
            R.string.tag_clicked_product,
            product
        )
        holder.itemView.findViewById<TextView>(R.id.button_move_to_wishlist)
            .setOnClickListener(cartFragment)

        // The selection label is shown and wired only for products of the selection type.
        if (product.sugar_type != null && (product.sugar_type == ProductType.getProductWithSelectionType())) {
            holder.itemView.findViewById<TextView>(R.id.text_view_selection).visibility =
                View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.text_view_selection)
                .setOnClickListener(cartFragment)
            holder.itemView.findViewById<TextView>(R.id.text_view_selection)
                .setTag(R.string.tag_clicked_product, product)
        }
        // A click on the row itself carries the first variant's id and the product handle as tags.
        // The variant id tag is null when the product has no variants.
        holder.itemView.setTag(R.string.tag_variant_id, variant?.id)
        holder.itemView.setTag(R.string.tag_handle, product.handle)
        holder.itemView.setOnClickListener(cartFragment)

        // This cast needs cartFragment to be set and to implement ValueChangeListener, so
        // setCartFragment must run before any row is bound.
        val valueChangeListener = cartFragment as ValueChangeListener
        // The picker holds the product tag, so the fragment can find the product from the view
        // passed to onValueChanged.
        holder.itemView.findViewById<NumberPicker>(R.id.number_picker).setTag(
            R.string.tag_clicked_product,
            product
        )
        // A new listener is set on every bind, replacing any listener set by an earlier bind of
        // this view.
        holder.itemView.findViewById<NumberPicker>(R.id.number_picker)
            .setValueChangedListener(object :
                com.travijuu.numberpicker.library.Interface.ValueChangedListener {
                // Greys increment only when the new value equals per_item and greys decrement only
                // when it reaches 0. An increment makes decrement active again, and a decrement
                // makes increment active again unless the value is still at or above per_item.
                override fun valueChanged(value: Int, action: com.travijuu.numberpicker.library.Enums.ActionEnum?) {
                    // A null action changes no colours, but the value is still forwarded below.
                    if (action != null) {
                        when (action) {
                            com.travijuu.numberpicker.library.Enums.ActionEnum.INCREMENT -> {
                                // per_item is read again at click time from cartMaxQty, not taken
                                // from the bind-time maxQuantityLimit.
                                val maxQuantity = cartMaxQty?.per_item
                                holder.itemView.findViewById<Button>(R.id.decrement)
                                    .setTextColor(holder.itemView.resources.getColor(R.color.colorPrimaryDark))
                                if (maxQuantity != null && (value == maxQuantity)) {
                                    holder.itemView.findViewById<Button>(R.id.increment)
                                        .setTextColor(
                                            holder.itemView.resources.getColor(
                                                R.color.colorBorder
                                            )
                                        )
                                } else {
                                    holder.itemView.findViewById<Button>(R.id.increment)
                                        .setTextColor(
                                            holder.itemView.resources.getColor(
                                                R.color.colorPrimaryDark
                                            )
                                        )
                                }
                            }
                            com.travijuu.numberpicker.library.Enums.ActionEnum.DECREMENT -> {
                                val maxQuantity = cartMaxQty?.per_item
                                // A decrement from 7 to 6 with per_item 5 keeps increment grey,
                                // because 6 is still at or above the limit. A decrement from 5 to
                                // 4 makes increment active.
                                holder.itemView.findViewById<Button>(R.id.increment).setTextColor(
                                    holder.itemView.resources.getColor(
                                        if (maxQuantity != null && value >= maxQuantity) R.color.colorBorder
                                        else R.color.colorPrimaryDark
                                    )
                                )
                                if (value == 0) {
                                    holder.itemView.findViewById<Button>(R.id.decrement)
                                        .setTextColor(
                                            holder.itemView.resources.getColor(
                                                R.color.colorBorder
                                            )
                                        )
                                } else {
                                    holder.itemView.findViewById<Button>(R.id.decrement)
                                        .setTextColor(
                                            holder.itemView.resources.getColor(
                                                R.color.colorPrimaryDark
                                            )
                                        )
                                }
                            }
                            else -> {

                            }
                        }
                    }
                    // Every value change is forwarded to the fragment, whatever the action was and
                    // whether or not colours changed.
                    valueChangeListener.onValueChanged(
                        value,
                        holder.itemView.findViewById<NumberPicker>(R.id.number_picker)
                    )
                }
            })
    }

    /**
     * Fills a selection-type row. The steps are the same as in bindProductHolder, except that the
     * variant title is never touched.
     */
    private fun bindSelectionHolder(product: Product, holder: ItemViewHolder1) {
        if (com.app.sugarcosmetics.controller.SessionManager.getSessionToken() != null) {
            holder.itemView.findViewById<TextView>(R.id.button_move_to_wishlist).visibility =
                View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id.button_move_to_wishlist).visibility =
                View.GONE
        }
        //bind the image
        val imageUrl: String? = product.image?.src
        Glide.with(activity).load(imageUrl).placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_product))

        //get variant
        val variant = product.variants?.firstOrNull()

        //bind the title
        holder.itemView.findViewById<TextView>(R.id.textview_product_title).text = product.title
        // When there are no variants, the price, compare price and stock label are left as they
        // were on this view.
        if (variant != null) {
            //bind price
            holder.itemView.findViewById<TextView>(R.id.textview_variant_price).text =
                "Rs. ${variant.price}"
            //bind compare at price
            if (variant.compare_at_price != null) {
                val compareAtPrice =
                    holder.itemView.findViewById<TextView>(R.id.textview_compare_price)
                compareAtPrice.paintFlags = compareAtPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                activity.resources?.getColor(R.color.colorAccent)?.let {
                    compareAtPrice.setTextColor(it)
                }
                holder.itemView.findViewById<TextView>(R.id.textview_compare_price).text =
                    "Rs. ${variant.compare_at_price}"
                holder.itemView.findViewById<TextView>(R.id.textview_compare_price).visibility =
                    View.VISIBLE
            } else {
                holder.itemView.findViewById<TextView>(R.id.textview_compare_price).visibility =
                    View.GONE
            }

            // This is the same threshold test as for plain rows. A null inventory, or one at or
            // below outOfStockThreshold, shows the out-of-stock text.
            if (variant.inventory_quantity?.toInt() == null || variant.inventory_quantity!!?.toInt()?.compareTo(
                    outOfStockThreshold
                )!! <= 0
            ) {
                holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).text =
                    activity.resources.getString(R.string.title_out_of_stock)
                holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).visibility =
                    View.VISIBLE
            } else {
                holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).visibility =
                    View.GONE
            }
        }

        // The picker's value, bounds and button colours follow the same rules as in
        // bindProductHolder, for example quantity 7 with per_item 5 gives max 7 and a grey
        // increment.
        val maxQuantityLimit = cartMaxQty?.per_item
        val quantity = product.quantity
        if (quantity != null) {
            if (maxQuantityLimit != null && quantity > maxQuantityLimit)
                holder.itemView.findViewById<NumberPicker>(R.id.number_picker).max = quantity
            holder.itemView.findViewById<NumberPicker>(R.id.number_picker).value = quantity
            if (quantity == 0) {
                holder.itemView.findViewById<Button>(R.id.decrement)
                    .setTextColor(holder.itemView.resources.getColor(R.color.colorBorder))
                holder.itemView.findViewById<Button>(R.id.increment)
                    .setTextColor(holder.itemView.resources.getColor(R.color.colorPrimaryDark))
            } else if (quantity == maxQuantityLimit) {
                holder.itemView.findViewById<Button>(R.id.increment)
                    .setTextColor(holder.itemView.resources.getColor(R.color.colorBorder))
                holder.itemView.findViewById<Button>(R.id.decrement)
                    .setTextColor(holder.itemView.resources.getColor(R.color.colorPrimaryDark))
            } else if (maxQuantityLimit != null && quantity.compareTo(maxQuantityLimit) > 0) {
                holder.itemView.findViewById<Button>(R.id.increment)
                    .setTextColor(holder.itemView.resources.getColor(R.color.colorBorder))
                holder.itemView.findViewById<Button>(R.id.decrement)
                    .setTextColor(holder.itemView.resources.getColor(R.color.colorPrimaryDark))
            } else {
                holder.itemView.findViewById<Button>(R.id.increment)
                    .setTextColor(holder.itemView.resources.getColor(R.color.colorPrimaryDark))
                holder.itemView.findViewById<Button>(R.id.decrement)
                    .setTextColor(holder.itemView.resources.getColor(R.color.colorPrimaryDark))
            }
        }

        //set the maximum quantity limit
        if (maxQuantityLimit != null) {
            // A quantity above per_item becomes the max. Otherwise per_item is the max, including
            // when the quantity is null.
            if (quantity != null) {
                if (quantity.compareTo(maxQuantityLimit) > 0)
                    holder.itemView.findViewById<NumberPicker>(R.id.number_picker).max =
                        quantity
                else
                    holder.itemView.findViewById<NumberPicker>(R.id.number_picker).max =
                        maxQuantityLimit
            } else {
                holder.itemView.findViewById<NumberPicker>(R.id.number_picker).max =
                    maxQuantityLimit

            }
        }
        // The lower bound is always 0.
        holder.itemView.findViewById<NumberPicker>(R.id.number_picker).min = 0

        //listener
        holder.itemView.findViewById<TextView>(R.id.button_remove).setTag(
            R.string.tag_clicked_product,
            product
        )
        // The product tag on each clickable view is what the fragment uses to resolve the target
        // product.
        holder.itemView.findViewById<TextView>(R.id.button_remove).setOnClickListener(cartFragment)
        holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_delete).setTag(
            R.string.tag_clicked_product,
            product
        )
        holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_delete)
            .setOnClickListener(cartFragment)
        holder.itemView.findViewById<TextView>(R.id.button_move_to_wishlist).setTag(
            R.string.tag_clicked_product,
            product
        )
        holder.itemView.findViewById<TextView>(R.id.button_move_to_wishlist)
            .setOnClickListener(cartFragment)
        if (product.sugar_type != null && (product.sugar_type == ProductType.getProductWithSelectionType())) {
            holder.itemView.findViewById<TextView>(R.id.text_view_selection).visibility =
                View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.text_view_selection)
                .setOnClickListener(cartFragment)
            holder.itemView.findViewById<TextView>(R.id.text_view_selection)
                .setTag(R.string.tag_clicked_product, product)
        }
        holder.itemView.setTag(R.string.tag_variant_id, variant?.id)
        holder.itemView.setTag(R.string.tag_handle, product.handle)
        holder.itemView.setOnClickListener(cartFragment)
        // As for plain rows, this cast depends on setCartFragment having been called with a
        // fragment that implements ValueChangeListener.
        val valueChangeListener = cartFragment as ValueChangeListener
        holder.itemView.findViewById<NumberPicker>(R.id.number_picker).setTag(
            R.string.tag_clicked_product,
            product
        )
        // The button colours update on each step using the current per_item, and the new value is
        // then passed on to the fragment.
        holder.itemView.findViewById<NumberPicker>(R.id.number_picker).setValueChangedListener(
            object : com.travijuu.numberpicker.library.Interface.ValueChangedListener {
                override fun valueChanged(value: Int, action: com.travijuu.numberpicker.library.Enums.ActionEnum?) {
                    // A null action skips the colour changes but still forwards the value.
                    if (action != null) {
                        when (action) {
                            com.travijuu.numberpicker.library.Enums.ActionEnum.INCREMENT -> {
                                val maxQuantity = cartMaxQty?.per_item
                                holder.itemView.findViewById<Button>(R.id.decrement)
                                    .setTextColor(holder.itemView.resources.getColor(R.color.colorPrimaryDark))
                                if (maxQuantity != null && (value == maxQuantity)) {
                                    holder.itemView.findViewById<Button>(R.id.increment)
                                        .setTextColor(
                                            holder.itemView.resources.getColor(
                                                R.color.colorBorder
                                            )
                                        )
                                } else {
                                    holder.itemView.findViewById<Button>(R.id.increment)
                                        .setTextColor(
                                            holder.itemView.resources.getColor(
                                                R.color.colorPrimaryDark
                                            )
                                        )
                                }
                            }
                            com.travijuu.numberpicker.library.Enums.ActionEnum.DECREMENT -> {
                                val maxQuantity = cartMaxQty?.per_item
                                // Increment stays grey while the new value is at or above
                                // per_item. For example, with per_item 5, a decrement to 5 keeps
                                // it grey and a decrement to 4 makes it active.
                                holder.itemView.findViewById<Button>(R.id.increment).setTextColor(
                                    holder.itemView.resources.getColor(
                                        if (maxQuantity != null && value >= maxQuantity) R.color.colorBorder
                                        else R.color.colorPrimaryDark
                                    )
                                )
                                if (value == 0) {
                                    holder.itemView.findViewById<Button>(R.id.decrement)
                                        .setTextColor(
                                            holder.itemView.resources.getColor(
                                                R.color.colorBorder
                                            )
                                        )
                                } else {
                                    holder.itemView.findViewById<Button>(R.id.decrement)
                                        .setTextColor(
                                            holder.itemView.resources.getColor(
                                                R.color.colorPrimaryDark
                                            )
                                        )
                                }
                            }
                            else -> {

                            }
                        }
                    }
                    // The picker view is passed along so the fragment can read its product tag.
                    valueChangeListener.onValueChanged(
                        value,
                        holder.itemView.findViewById<NumberPicker>(R.id.number_picker)
                    )
                }
            })
    }

    /**
     * Returns the adapter's own list, which setProducts mutates, so callers see later refills.
     */
    fun getProducts(): ArrayList<Product>? = products

    /**
     * Must be called before the first bind, because both bind methods cast this fragment and hand
     * it to the click listeners.
     */
    fun setCartFragment(cartFragment: CartFragment) {
        this.cartFragment = cartFragment
    }
    /**
     * Implemented by the fragment passed to setCartFragment. It receives the picker's new value
     * and the picker view, which carries the product under the tag_clicked_product key.
     */
    interface ValueChangeListener {
        fun onValueChanged(value: Int, view: View)
    }


    /**
     * Replaces the rows by refilling the list in place, because the products reference itself
     * cannot be reassigned.
     */
    fun setProducts(products: ArrayList<Product>?) {
        // When the adapter was created with a null list, this call changes nothing and does not
        // refresh the view.
        if (this.products != null) {
            this.products.clear()
            // A null argument leaves the list cleared, so the cart shows no rows.
            products?.let {
                this.products.addAll(it)
            }
            // Every row is rebound after a refill, with the current threshold and per-item limit.
            notifyDataSetChanged()
        }
    }
}

/*
 * Fetches the promotions for the cart lines once, in onCreate, and shows them in a list only when
 * the observer reports success. The header text depends on whether any promotion came back. Each
 * row's apply text holds its Resbody as a tag and sends clicks to this activity's onClick, which
 * reads the code back from that tag and starts ApplyCouponHandler. Every finish, including Up
 * navigation, leaves with a slide-down animation.
 */
package com.app.sugarcosmetics.promotion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.cartviewmodel.CouponCodeViewModel
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.addtocart.Discount
import com.app.sugarcosmetics.entity.promotion.ProductData
import com.app.sugarcosmetics.entity.promotion.PromotionRequestBody
import com.app.sugarcosmetics.entity.promotion.PromotionResponse
import com.app.sugarcosmetics.entity.promotion.Resbody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

/**
 * Coupon screen opened by the cart (Navigator.openPromotionFromFragment). It lists the promotion
 * codes offered for the cart's lines (the productDataList extra) and applies the one tapped;
 * ApplyCouponHandler returns the updated cart to the cart as the activity result.
 */
class PromotionActivity : SugarActivity(), View.OnClickListener {

    val couponViewModel by lazy { ViewModelProviders.of(this).get(CouponCodeViewModel::class.java) }
    /**
     * The ViewModelProviders lookup scopes this to the activity, so the same instance is returned
     * on later accesses.
     */
    private val promotionViewModel by lazy { ViewModelProviders.of(this).get(PromotionViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_promotion)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = resources.getString(R.string.title_apply_coupon)
        // Only the layout manager is set here. The adapter is attached later, when a successful
        // response arrives.
        findViewById<RecyclerView>(R.id.recycler_view_promotion).layoutManager = LinearLayoutManager(this)
        // If the extra is missing, null is passed on and the request body is built with a null
        // product list.
        loadPromotions(intent.getParcelableArrayListExtra(Constants.Bundle.productDataList))
    }

    private fun loadPromotions(products: ArrayList<ProductData>?) {
        object : SugarHttpHandler(this@PromotionActivity, R.id.progressBar) {
            override fun execute() {
                // The LiveData is observed with this activity as lifecycle owner. Only the success
                // override is replaced, so any other outcome is handled by the observer's base
                // class alone.
                promotionViewModel.fetchPromotion(PromotionRequestBody(products)).observe(this@PromotionActivity,
                    object : SugarNonBlockingUiNetworkObserver<PromotionResponse, RefreshTokenMainRespone?>(
                        findViewById<ProgressBar>(R.id.progressBar), this@PromotionActivity, this) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: PromotionResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            // A null resbody still reaches showPromotions, which shows the
                            // no-coupons title and an empty list.
                            showPromotions(response?.resbody)
                        }
                    })
            }
        }.start()
    }

    private fun showPromotions(promotions: ArrayList<Resbody>?) {
        // A null list and an empty list both get title_no_coupons.
        findViewById<TextView>(R.id.label_header).text =
            if (promotions.isNullOrEmpty()) resources.getString(R.string.title_no_coupons)
            else resources.getString(R.string.title_available_offers)
        // A new adapter is built on each call, so the list only changes when this method runs
        // again.
        findViewById<RecyclerView>(R.id.recycler_view_promotion).adapter = PromotionAdapter(promotions)
    }

    /**
     * A tap on a coupon row applies its code; the row carries the promotion as its tag.
     */
    override fun onClick(view: View) {
        // A view with no tag, or a tag that is not a Resbody, is ignored. A promotion with a null
        // code is ignored the same way.
        val promotion = view.getTag(R.string.tag_coupon_code) as? Resbody ?: return
        val code = promotion.code ?: return
        // A new handler is built and started on every tap, so tapping twice starts two of them.
        ApplyCouponHandler(this, Discount(code), promotion, code).start()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun finish() {
        super.finish()
        // Because this runs inside finish, Up navigation gets the same exit animation.
        overridePendingTransition(R.anim.slide_exist_down_activity, R.anim.slide_down)
    }

    /**
     * It is an inner class so each row can register the enclosing activity as its click listener.
     */
    private inner class PromotionAdapter(private val promotions: ArrayList<Resbody>?) :
        RecyclerView.Adapter<PromotionViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromotionViewHolder {
            return PromotionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_coupon, parent, false))
        }

        override fun onBindViewHolder(holder: PromotionViewHolder, position: Int) {
            // When promotions is null the item count is 0, so this is never called with a null
            // list.
            val promotion = promotions?.get(position)
            holder.itemView.findViewById<TextView>(R.id.textview_coupon_code).text = promotion?.code
            // The tag goes on the apply text, not the whole row, so only taps there reach onClick
            // with a promotion.
            holder.itemView.findViewById<TextView>(R.id.textview_apply_coupon).setTag(R.string.tag_coupon_code, promotion)
            holder.itemView.findViewById<TextView>(R.id.textview_apply_coupon).setOnClickListener(this@PromotionActivity)
        }

        override fun getItemCount(): Int = promotions?.size ?: 0
    }

    /**
     * The holder keeps no view references, so each bind looks its views up again.
     */
    private class PromotionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

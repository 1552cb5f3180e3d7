/*
 * Shows the cart's current loyalty reward and its terms on a screen with an up button. start()
 * copies the caller's bundle into the intent. onCreate reads the Cart back from it under
 * Constants.Bundle.cart, fills in the reward's image and texts, and loads the terms markup into a
 * WebView. The reward block is set visible only when the cart has current_rewards, while the terms
 * WebView is loaded either way and stays blank when there are no terms.
 */
package com.app.sugarcosmetics.loyalty.view

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.bumptech.glide.Glide

/**
 * The cart's loyalty reward as a screen: the reward the cart qualifies for, its terms, and a
 * "know more" link to the rewards screen. Opened from the cart with the cart in the extras.
 */
class LoyaltyActivity : SugarActivity(), View.OnClickListener {

    companion object {
        /**
         * A null bundle starts the screen with no extras, so onCreate finds no cart and fills in
         * no reward and an empty terms page.
         */
        fun start(activity: AppCompatActivity, bundle: Bundle?) {
            val intent = Intent(activity, LoyaltyActivity::class.java)
            if (bundle != null) intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_loyalty_dialog)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).title = resources.getString(R.string.title_loyalty_rewards)

        val cart: Cart? = intent.extras?.getParcelable(Constants.Bundle.cart)
        cart?.loyalty_details?.current_rewards?.let { reward ->
            Glide.with(this)
                .load(reward.images)
                .placeholder(R.drawable.ic_placeholder)
                .into(findViewById<AppCompatImageView>(R.id.ratingbar))
            findViewById<TextView>(R.id.textViewLevelMessage).text = reward.title
            findViewById<TextView>(R.id.textViewOfferMessage).text = reward.offerText
            findViewById<ConstraintLayout>(R.id.layout_loyalty).visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.text_view_know_more).setOnClickListener(this)
        // JavaScript is turned on before loading so scripts in the terms markup can run; with a
        // null MIME type, loadDataWithBaseURL treats the string as text/html.
        findViewById<WebView>(R.id.text_view_terms_and_conditions).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.text_view_terms_and_conditions)
            .loadDataWithBaseURL(null, cart?.loyalty_details?.terms ?: "", null, "charset=UTF-8", null)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.text_view_know_more -> Navigator.openLoyaltyRewards(this)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in onCreate arrives as android.R.id.home, and finishing returns to
        // the screen that started this one.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

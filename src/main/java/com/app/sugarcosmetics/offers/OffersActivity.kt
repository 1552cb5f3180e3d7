/*
 * Shows the current user's offers as a list of tappable image banners fetched from the server.
 * onCreate sets up the toolbar with an up button, then calls loadOffers with the user id from
 * SugarPreferences. loadOffers creates a SugarHttpHandler whose execute observes the LiveData from
 * OffersViewModel, and calls start on it. A success response fills the RecyclerView through
 * showOffers and hides the empty state. A failure response hides the content and shows the empty
 * state. OffersAdapter makes this activity the click listener of every row, and onClick reads the
 * row's tagged OfferResBody to open its URL.
 */
package com.app.sugarcosmetics.offers

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.offers.OfferResBody
import com.app.sugarcosmetics.entity.offers.Offers
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import kotlinx.android.synthetic.main.activity_offers.*

class OffersActivity : SugarActivity(), View.OnClickListener {

    // Lazy, so the view model is first fetched inside execute, after setContentView has run.
    val offersViewModel by lazy { ViewModelProviders.of(this).get(OffersViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offers)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.title = "Offers"
        // The stored user id may be null; it is passed unchanged down to
        // OffersRepository.fetchOffers.
        loadOffers(SugarPreferences.getUserId(this))
    }

    /**
     * load offers when activity created
     */
    private fun loadOffers(userId: String?) {
        object : SugarHttpHandler(this@OffersActivity, R.id.progressBar) {
            override fun execute() {
                // Each call returns a new LiveData from the repository, and the observer is bound
                // to this activity's lifecycle.
                offersViewModel.getOffers(userId)?.observe(this@OffersActivity, object : SugarNonBlockingUiNetworkObserver<Offers, RefreshTokenMainRespone?>(
                        progressBar, this@OffersActivity, this) {
                    override fun responseIsOkWithSuccessFromSugarServer(responseData: Offers?) {
                        super.responseIsOkWithSuccessFromSugarServer(responseData)
                        showOffers(responseData?.resbody)
                        layout_empty_state.visibility = View.GONE
                    }

                    override fun responseIsOkWithFailFromSugarServer(responseData: Offers?) {
                        super.responseIsOkWithFailFromSugarServer(responseData)
                        // On a failed response the list area is hidden entirely, so only the
                        // empty-state layout remains visible.
                        layout_content_offers.visibility = View.GONE
                        layout_empty_state.visibility = View.VISIBLE
                    }
                })
            }
        }.start()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        // Returning false for any other item lets the framework handle it normally.
        return false
    }

    /**
     * it's gonna be used to show offers to user
     */
    private fun showOffers(offers: ArrayList<OfferResBody>?) {
        recycler_view_offers.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The decoration gets the index of the last item, or null if there is no list; for 3
        // offers it gets 2.
        recycler_view_offers.addItemDecoration(OffersItemDecoration(offers?.size?.minus(1)))
        recycler_view_offers.adapter = OffersAdapter(this, offers)
    }

    /**
     * used to handle views' clicks
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.image_view_offer -> {
                // The tag is set in OffersAdapter.onBindViewHolder. The url is null if the tag is
                // missing or has no url, and Navigator receives it as is.
                val url: String? = (view.getTag(R.string.tag_offers_body) as OfferResBody?)?.url
                val extras = Bundle()
                extras.putString(Constants.source_Screen_Name, "offers screen")
                Navigator.openFromUrl(this, url, extras)
            }
        }
    }
}

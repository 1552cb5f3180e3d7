/*
 * Loads saved cards from the server when the screen is created and lists them, switching between
 * the card list and an empty-state layout. Each network call runs inside a SugarHttpHandler whose
 * execute observes the view model's live data through a blocking UI observer, which is handed that
 * handler. Only a successful server response reaches the overridden callback. A delete starts from
 * a click on a view that carries a token tag, and the item list in the delete response runs
 * through the same visibility logic used after loading.
 */
package com.app.sugarcosmetics.razorpay

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.razorpay.DeleteCardResponse
import com.app.sugarcosmetics.entity.razorpay.FetchCardMainResponse
import com.app.sugarcosmetics.entity.razorpay.FetchCardRequest
import com.app.sugarcosmetics.entity.razorpay.Items
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.razorpay.Razorpay
import kotlinx.android.synthetic.main.activity_saved_payment_mode.*

class SavedPaymentModeActivity : AppCompatActivity(), View.OnClickListener {
    // Set in showCards, so it stays null until the first fetch succeeds.
    private var adapter: SavedCardAdapter? = null
    // ViewModelProviders scopes the view model to this activity, and lazy defers creating it until
    // the first network call.
    val savePaymentMethodsViewModel: SavePaymentMethodsViewModel by lazy {
        ViewModelProviders.of(this).get(
            SavePaymentMethodsViewModel::class.java
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_saved_payment_mode)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // This local shadows the synthetic toolbar property but refers to the same view.
        val toolbar = toolbar
        toolbar.title = "Payment Methods"


        loadSavedCards()
    }

    private fun loadSavedCards() {
        object : SugarHttpHandler() {
            override fun execute() {
                // The observer is bound to this activity's lifecycle, so it stops receiving
                // updates once the activity is destroyed.
                savePaymentMethodsViewModel.fetchCards(FetchCardRequest())?.observe(
                    this@SavedPaymentModeActivity,
                    object :
                        SugarBlockingUiNetworkObserver<FetchCardMainResponse, RefreshTokenMainRespone>(
                            this@SavedPaymentModeActivity, this
                        ) {
                        override fun responseIsOkWithSuccessFromSugarServer(
                            t: FetchCardMainResponse?
                        ) {
                            super.responseIsOkWithSuccessFromSugarServer(t)
                            // Items may be null, which the visibility check treats the same as an
                            // empty list.
                            showCards(t?.resbody?.items)
                        }
                    }
                )
            }
        }.start()
    }

    private fun showCards(items: ArrayList<Items>?) {
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps the normal item order.
        recycler_view_cards.layoutManager =
            LinearLayoutManager(this@SavedPaymentModeActivity, 1, false)
        adapter =
            SavedCardAdapter(items, this@SavedPaymentModeActivity, Razorpay(this));
        val items1 = LineDividerDecoration(this@SavedPaymentModeActivity);
        recycler_view_cards.addItemDecoration(items1)
        recycler_view_cards.adapter = adapter

        // The adapter receives the items through its constructor here and again through submitList
        // in updateCardsVisibility.
        updateCardsVisibility(items)

    }

    private fun updateCardsVisibility(items: ArrayList<Items>?) {
        // A null list or zero items hides both the list and the security note and shows the empty
        // state instead.
        if (items != null && items.size > 0) {
            list_cardview.visibility = View.VISIBLE;
            layout_empty_state.visibility = View.GONE
            // After a delete, the remaining items from the response replace the list; if no fetch
            // has succeeded, adapter is null and this call is skipped.
            adapter?.submitList(items)
            layout_secure.visibility = View.VISIBLE;
        } else {
            list_cardview.visibility = View.GONE
            layout_empty_state.visibility = View.VISIBLE;
            layout_secure.visibility = View.GONE

        }
    }

    private fun deleteCard(token: String?) {
        object : SugarHttpHandler() {
            override fun execute() {
                savePaymentMethodsViewModel.deleteCard(FetchCardRequest(token))?.observe(
                    this@SavedPaymentModeActivity,
                    object :
                        SugarBlockingUiNetworkObserver<DeleteCardResponse, RefreshTokenMainRespone>(
                            this@SavedPaymentModeActivity, this
                        ) {
                        override fun responseIsOkWithSuccessFromSugarServer(
                            t: DeleteCardResponse?
                        ) {
                            super.responseIsOkWithSuccessFromSugarServer(t)
                            // The list is updated from the items in the delete response, with no
                            // new fetch.
                            updateCardsVisibility(t?.resbody?.items)

                        }
                    }
                )
            }
        }.start()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.getItemId()
        when (id) {
            android.R.id.home -> {
                // The up arrow closes this screen directly instead of navigating to a parent.
                finish()
                return true
            }
        }
        // Returning false leaves other menu items for other handlers.
        return false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.image_view_card_delete -> {
                // The token comes from the clicked view's tag_token tag, may be null and is passed
                // unchanged into FetchCardRequest.
                deleteCard(v.getTag(R.string.tag_token) as String?);
            }
        }
    }

}

/*
 * Shows the customer's saved addresses in a RecyclerView, fetching them through AddressViewModel
 * inside a SugarHttpHandler and switching between the list and an empty-state layout based on the
 * result. Clicks from the floating add button and from the row buttons all arrive in one onClick.
 * Delete asks for confirmation through SugarDialogFragment, sends a DeleteAddress request and
 * reloads the list on success. Add and edit open another screen for a result with
 * Constants.RequestCode.requestCode, and onActivityResult reloads only when that screen reports a
 * successful save. addressListEmpty, set by each successful load, decides whether the add screen
 * also receives the stored user object.
 */
package com.app.sugarcosmetics.addresscreen

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.addresscreen.adapter.AddressAdapter
import com.app.sugarcosmetics.addresscreen.decoration.AddressItemDecoration
import com.app.sugarcosmetics.addresscreen.viewmodel.AddressViewModel
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.address.CreateAddressReponse
import com.app.sugarcosmetics.entity.address.DeleteAddress
import com.app.sugarcosmetics.entity.address.GetAddresses
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar

/**
 * Lists saved addresses. Row buttons btn_delete and btn_edit come through the same onClick as
 * the add button, and they carry their Address in the R.string.tag_address tag.
 */
class AddedAddreessActivity : SugarActivity(), View.OnClickListener {
    /**
     * Created once in setupRecyclerView, so the response callbacks reach it through ?. and skip
     * the update if it does not exist yet; code outside this class can read it but only this class
     * assigns it.
     */
    var addressAdapter: AddressAdapter? = null
        private set

    private val addedAddressViewModel: AddressViewModel by lazy {
        ViewModelProviders.of(this).get(AddressViewModel::class.java)
    }
    /**
     * Starts false, becomes true only after a successful load with an empty resbody, and becomes
     * null when a successful response carries no resbody; failed or null responses leave it
     * unchanged. Only the value true changes how the add button opens the next screen.
     */
    var addressListEmpty: Boolean? = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_address)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.title = "Address"
        // Both setup calls run before the first load so the adapter exists by the time a response
        // is submitted to it.
        setupAddButton()
        setupRecyclerView()

        SugarPreferences.getUserId(this)
        val sessionId = SessionManager.getSessionToken()
        // Without a session token no request is made, and the list and empty-state views stay as
        // the layout defines them.
        if (sessionId != null) {
            loadAddresses(sessionId)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return false
    }

    private fun loadAddresses(userId: String?) {
        object : SugarHttpHandler(this, R.id.layout_holder) {
            override fun onPreExecute() {
                // The mask covers the screen from the start of the request and is hidden when the
                // response arrives.
                val maskView: View = findViewById(R.id.layout_holder)
                maskView.visibility = View.VISIBLE
            }

            override fun execute() {
                // If the view model returns null, no observer is attached and none of the
                // callbacks below runs.
                val addressLiveData = addedAddressViewModel.getCustomersAddresses(userId)

                if (addressLiveData != null) {
                    // The observer is bound to this activity's lifecycle, and every call to
                    // loadAddresses attaches its own observer to the LiveData the view model
                    // returns.
                    addressLiveData.observe(this@AddedAddreessActivity,
                        object :
                            SugarBlockingUiNetworkObserver<GetAddresses, RefreshTokenMainRespone>(
                                this@AddedAddreessActivity,
                                this
                            ) {
                            override fun responseIsOkWithFailFromSugarServer(res: GetAddresses?) {
                                super.responseIsOkWithFailFromSugarServer()
                                val snackbar = Snackbar.make(
                                    findViewById<FloatingActionButton>(R.id.fab_add_address),
                                    res?.message.toString(),
                                    Snackbar.LENGTH_LONG
                                )
                                snackbar.show()
                                val maskView: View =
                                    findViewById(R.id.layout_holder)
                                maskView.visibility = View.GONE
                                // A server-side failure still submits whatever resbody came back,
                                // possibly null, but leaves the empty-state views and
                                // addressListEmpty untouched.
                                addressAdapter?.submitList(res?.resbody)
                            }

                            override fun responseIsOkWithSuccessFromSugarServer(res: GetAddresses?) {
                                super.responseIsOkWithSuccessFromSugarServer(res)
                                val maskView: View =
                                    findViewById(R.id.layout_holder)
                                maskView.visibility = View.GONE
                                addressAdapter?.submitList(res?.resbody)
                                // Worked cases: an empty list gives true, so the empty state is
                                // shown and the list hidden; a list of two gives false, so the
                                // list is shown; a null resbody gives null, which is not true, so
                                // the list is shown with nothing in it.
                                addressListEmpty = res?.resbody?.isEmpty()
                                if (addressListEmpty == true) {
                                    val addressEmptyView: LinearLayout =
                                        findViewById(R.id.layout_empty_state)
                                    addressEmptyView.visibility = View.VISIBLE
                                    val addressListView: RecyclerView =
                                        findViewById(R.id.holder_recycler_view_address)
                                    addressListView.visibility = View.GONE
                                } else {
                                    val addressEmptyView: LinearLayout =
                                        findViewById(R.id.layout_empty_state)
                                    addressEmptyView.visibility = View.GONE
                                    val addressListView: RecyclerView =
                                        findViewById(R.id.holder_recycler_view_address)
                                    addressListView.visibility = View.VISIBLE
                                }
                            }

                            override fun responseIsNull() {
                                super.responseIsNull()
                                val maskView: View =
                                    findViewById(R.id.layout_holder)
                                maskView.visibility = View.GONE
                                // A null response clears the adapter's list.
                                addressAdapter?.submitList(null)
                            }
                        })
                }
            }
        }.start()
    }


    private fun setupRecyclerView() {
        val addressRecyclerView: RecyclerView =
            findViewById(R.id.holder_recycler_view_address)
        addressRecyclerView.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL, false
        )
        // The activity is passed to the adapter, which is how the row buttons reach this
        // activity's onClick.
        addressAdapter = AddressAdapter(this)
        addressRecyclerView.adapter = addressAdapter
        val decoration = AddressItemDecoration()
        addressRecyclerView.addItemDecoration(decoration)
    }

    private fun setupAddButton() {
        val addButton: FloatingActionButton = findViewById(R.id.fab_add_address)
        addButton.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_delete -> {
                val deleteTitle = resources.getString(R.string.title_remove_item)
                // The OK listener below reads the Address from the clicked row's tag when OK is
                // tapped, not when the dialog opens.
                SugarDialogFragment.show2(this, deleteTitle)
                SugarDialogFragment.setOkButton(object :
                    SugarDialogFragment.OnDialogButtonClickListener {
                    override fun onClick(dialog: View) {
                        SugarDialogFragment.dismiss()
                        // The nullable cast means a row without a tag passes null on, and the
                        // request then carries a null id.
                        val address = v.getTag(R.string.tag_address) as Address?
                        deleteAddress(address)
                    }
                }, resources.getString(R.string.title_ok))
                SugarDialogFragment.setCancelButton(
                    DismissDialogListener(),
                    resources.getString(R.string.title_cancel)
                )
            }
            R.id.btn_edit -> {
                // Unlike the delete branch, this cast needs the tag to be set; a missing tag fails
                // the cast.
                val address = v.getTag(R.string.tag_address) as Address
                val updateAddressActivity = Intent(this, UpdateAddrssActivity::class.java)
                updateAddressActivity.putExtra(Constants.Intent.address, address)
                // Add and edit share one request code, so onActivityResult treats both results the
                // same way.
                startActivityForResult(updateAddressActivity, Constants.RequestCode.requestCode)
            }
            R.id.fab_add_address -> {
                // Only when the last successful load was empty does the add screen also receive
                // the stored user object under Constants.Bundle.user.
                if (addressListEmpty == true) {
                    val bundle = Bundle()
                    val user = SugarPreferences.getUserObject(this)
                    bundle.putParcelable(Constants.Bundle.user, user)
                    Navigator.openAddressForResultWithBundle(
                        this,
                        Constants.RequestCode.requestCode,
                        bundle
                    )
                } else {
                    Navigator.openAddressForResult(this, Constants.RequestCode.requestCode)
                }
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A reload needs all three: RESULT_OK, the shared request code, and the extra set to true;
        // a cancelled screen or a missing extra (which defaults to false) leaves the list as it
        // is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.RequestCode.requestCode) {
                val isAddressAdded =
                    data?.getBooleanExtra(Constants.Intent.is_Address_Added_Successfully, false)
                if (isAddressAdded == true) {
                    // Reloads pass SugarPreferences.getUserId, whereas the first load in onCreate
                    // passes the session token.
                    loadAddresses(SugarPreferences.getUserId(this))
                }
            }
        }
    }


    private fun deleteAddress(address: Address?) {
        // The request is built from the address id before the handler starts; a null address gives
        // a null id.
        val deleteAddressRequest = DeleteAddress(address?.id)
        // This handler is given recycler_view_address and does not override onPreExecute, so the
        // layout_holder mask is not shown while a delete is in progress.
        object : SugarHttpHandler(this, R.id.recycler_view_address) {
            override fun execute() {
                val addressLiveData =
                    addedAddressViewModel.deleteAddress(deleteAddressRequest)
                if (addressLiveData != null) {
                    addressLiveData.observe(
                        this@AddedAddreessActivity,
                        object :
                            SugarBlockingUiNetworkObserver<CreateAddressReponse, RefreshTokenMainRespone>(
                                this@AddedAddreessActivity,
                                this
                            ) {

                            override fun responseIsOkWithFailFromSugarServer(res: CreateAddressReponse?) {
                                // On failure only the server message is shown; the list is not
                                // changed.
                                super.responseIsOkWithFailFromSugarServer()
                                val snackbar = Snackbar.make(
                                    findViewById<FloatingActionButton>(R.id.fab_add_address),
                                    res?.message.toString(),
                                    Snackbar.LENGTH_LONG
                                )
                                snackbar.show()
                            }

                            override fun responseIsOkWithSuccessFromSugarServer(res: CreateAddressReponse?) {
                                // On success the whole list is fetched again, which shows the mask
                                // and recomputes the empty state.
                                loadAddresses(SugarPreferences.getUserId(this@AddedAddreessActivity))
                            }
                        })
                }
            }
        }.start()
    }
}

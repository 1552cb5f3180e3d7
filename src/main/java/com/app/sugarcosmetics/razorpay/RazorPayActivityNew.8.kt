package com.app.sugarcosmetics.razorpay

import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.razorpay.Items
import com.app.sugarcosmetics.entity.razorpay.Method
import com.app.sugarcosmetics.navigation.Navigator
import java.util.Calendar
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * Payment screen that turns taps on payment-method rows and buttons into a chosen paymentMethod,
 * then starts payment or places the order. It also handles the offer prompt shown when
 * razorpay_offers is true.
 */
class RazorPayActivityNew : AppCompatActivity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener,
    RazorPayCallback, AppUpdateChecker.UpdateNeededListener {

    private var paymentMethod: String? = null
    private var orderId: String? = null
    private var customerEmail: String? = null
    private var customerContact: String? = null
    private var razorpayKey: String? = null
    private var items: ArrayList<Items>? = null
    private var cart: Cart? = null
    private var selectedMethod: ChildrensForMethods? = null

    private var methods: ArrayList<Method>? = null
    /**
     * When set, this is passed to the net-banking screen on a "View More" tap.
     */
    private var bankList: ArrayList<ChildrensForMethods>? = null
    /**
     * Method type read from the tapped view's tag_method tag. A null value, from a missing or
     * non-Int tag, matches no branch, so the tap does nothing.
     */
    private var methodType: Int? = null
    private var codMessage: String? = null

    /**
     * The view id picks the control and tag_method picks the variant. Card: 3 plain, 11 preferred.
     * UPI: 2 plain, 10 preferred. Wallet: 4 plain, 12 preferred. Net banking: 5 plain, 13
     * preferred. Only the plain types show the offer prompt.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_continue -> {
                val expandbleList: RecyclerView = findViewById(R.id.expandble_listview_methods)
                val methodListAdapter = expandbleList.adapter as? MethodListAdapter
                methodType = view.getTag(R.string.tag_method) as? Int
                if (methodType == 3) {
                    // The continue button must carry its CardViewHolder as its plain tag, or this
                    // cast throws.
                    val viewHolder = view.tag as CardViewHolder
                    // Expected CVV length. If the tag is null, the comparison below never matches,
                    // so no CVV passes.
                    val length = view.getTag(R.string.length) as Int?
                    val cvvEnteredLength = viewHolder.adapterCardBinding.editTextCvv.text.toString().length
                    val expiryDate = viewHolder.adapterCardBinding.editTextExpiry.text.toString()
                    // Expiry is checked only when cardValidation.e() returns true. Otherwise the
                    // CVV length check is the only gate.
                    if (methodListAdapter?.cardValidation?.e() == true) {
                        // Expiry is read as "MM/YY", for example "08/31", which gives chunks "08"
                        // and "31", so month 8 and year 31. Each part must hold digits only to
                        // parse.
                        val chunks = expiryDate.split("/")
                        if (chunks.size == 2) {
                            val year: Int = chunks[1].toInt()
                            // Takes the last two digits of the four-digit year, so a year ending
                            // in 31 gives 31. Both sides compare as two-digit values, which only
                            // holds within one century.
                            val currentYear: Int = Calendar.getInstance().get(Calendar.YEAR).toString().substring(2, 4).toInt()
                            if (year < currentYear) {
                                viewHolder.adapterCardBinding.textinputExpiry.error = view.resources.getString(R.string.title_expiry_should_valid_error)
                                return
                            }

                            // In the expiry year, the month must be at least the current month.
                            // Calendar.MONTH is zero-based, hence the +1. A card that expires this
                            // month still passes.
                            if (year == currentYear) {
                                val month: Int = chunks[0].toInt()
                                if (month < Calendar.getInstance().get(Calendar.MONTH) + 1) {
                                    viewHolder.adapterCardBinding.textinputExpiry.error = view.resources.getString(R.string.title_expiry_should_valid_error)
                                    return
                                }
                            }
                        } else {
                            // Input without exactly one "/", such as "0831" or "08/31/1", is
                            // rejected.
                            viewHolder.adapterCardBinding.textinputExpiry.error = view.resources.getString(R.string.title_expiry_should_valid_error)
                            return
                        }
                    }

                    // The CVV must have exactly the expected length. A longer or shorter entry is
                    // rejected the same way.
                    if (length != cvvEnteredLength) {
                        viewHolder.adapterCardBinding.textinputCvv.error = view.resources.getString(R.string.title_cvv_should_valid_error)
                        return
                    }

                    paymentMethod = "CARD"
                    // Card details load before the offer prompt, so both dialog paths start
                    // payment with them.
                    loadCheckoutDetails()
                    // The prompt appears only when razorpay_offers is true. Null or false goes
                    // straight to payment.
                    if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers!!) {
                        SugarDialogFragment.show2(this, resources.getString(R.string.title_move_to_razor_pay))
                        // The button set here carries the "OK" label and the
                        // continue-without-offer action. The one set through setOkButton carries
                        // the "Cancel" label.
                        SugarDialogFragment.setCancelButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                            override fun onClick(view: View) {
                                SugarDialogFragment.dismiss()
                                // Continue without the applied offer
                                getCart()?.invoice?.total = getCart()?.payment_mode?.removed_coupon_amt
                                getCart()?.payment_mode?.data?.offerId = ""
                                getCart()?.payment_mode?.razorpay_offers = null
                                getCart()?.invoice?.discount_code = null
                                // Drops the first entry of the adapter's method list, so that list
                                // must not be empty here. The notify call below redraws the whole
                                // list.
                                methodListAdapter?.methods?.removeAt(0)
                                methodListAdapter?.notifyDataSetChanged()
                                // Payment starts only after the offer fields are cleared, so it
                                // uses the reduced cart state.
                                startPayment()
                            }
                        }, resources.getString(R.string.title_ok))

                        SugarDialogFragment.setOkButton(
                            CloseDialogListenerCard(), resources.getString(
                                R.string.title_cancel
                            )
                        )
                    } else {
                        startPayment()
                    }
                } else if (methodType == 11) {
                    // Preferred card: the same expiry and CVV checks as a plain card, but with no
                    // offer prompt.
                    val cardPreferredHolder = view.tag as PreferredCardViewHolder
                    val length = view.getTag(R.string.length) as Int?
                    val cvvEnteredLength = cardPreferredHolder.adapterPreferredCardBinding.editTextCvvPreferred.text.toString().length
                    val expiryDate = cardPreferredHolder.adapterPreferredCardBinding.editTextExpiryPreferred.text.toString()
                    if (methodListAdapter?.cardValidation?.e() == true) {
                        val chunks = expiryDate.split("/")
                        if (chunks.size == 2) {
                            val year: Int = chunks[1].toInt()
                            val currentYear: Int = Calendar.getInstance().get(Calendar.YEAR).toString().substring(2, 4).toInt()
                            if (year < currentYear) {
                                cardPreferredHolder.adapterPreferredCardBinding.textinputExpiryPreferred.error = view.resources.getString(R.string.title_expiry_should_valid_error)
                                return
                            }

                            if (year == currentYear) {
                                val month: Int = chunks[0].toInt()
                                if (month < Calendar.getInstance().get(Calendar.MONTH) + 1) {
                                    cardPreferredHolder.adapterPreferredCardBinding.textinputExpiryPreferred.error = view.resources.getString(R.string.title_expiry_should_valid_error)
                                    return
                                }
                            }
                        } else {
                            cardPreferredHolder.adapterPreferredCardBinding.textinputExpiryPreferred.error = view.resources.getString(R.string.title_expiry_should_valid_error)
                            return
                        }
                    }
                    if (length != cvvEnteredLength) {
                        cardPreferredHolder.adapterPreferredCardBinding.textinputCvvPreferred.error = view.resources.getString(R.string.title_cvv_should_valid_error)
                        return
                    }

                    paymentMethod = "PREFERRED_CARD"
                    loadCardDetails()
                    startPayment()
                }
            }
            R.id.button_pay -> {
                val expandbleList: RecyclerView = findViewById(R.id.expandble_listview_methods)
                val methodListAdapter = expandbleList.adapter as? MethodListAdapter
                // When upiValidation.e() is not true, the tap does nothing and no error is set
                // here.
                if (methodListAdapter?.upiValidation?.e() == true) {
                    paymentMethod = "VPA"
                    loadHeaderText()
                    startPayment()
                }
            }
            2131361944 -> {
                paymentMethod = "AVAILABLE"
                // selectedMethod is set before loadSelectedOffer runs.
                selectedMethod = view.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                loadSelectedOffer()
                if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers!!) {
                    SugarDialogFragment.show2(this, resources.getString(R.string.title_move_to_razor_pay))
                    SugarDialogFragment.setCancelButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                        override fun onClick(view: View) {
                            SugarDialogFragment.dismiss()
                            // Continue without the applied offer
                            getCart()?.invoice?.total = getCart()?.payment_mode?.removed_coupon_amt
                            getCart()?.payment_mode?.data?.offerId = ""
                            getCart()?.payment_mode?.razorpay_offers = null
                            getCart()?.invoice?.discount_code = null
                            getMethodListAdapter()?.methods?.removeAt(0)
                            getMethodListAdapter()?.notifyDataSetChanged()
                            startPayment()
                        }
                    }, resources.getString(R.string.title_ok))

                    SugarDialogFragment.setOkButton(CloseDialogListenerAvailable(),
                        resources.getString(R.string.title_cancel))
                } else {
                    startPayment()
                }
            }
            // Only types 2 and 10 act on this row. Any other tag value is ignored.
            R.id.child_layout_upi -> {
                methodType = view.getTag(R.string.tag_method) as? Int
                if (methodType == 2) {
                    paymentMethod = "UPI"
                    selectedMethod = view.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                    if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers!!) {
                        SugarDialogFragment.show2(this, resources.getString(R.string.title_move_to_razor_pay))
                        SugarDialogFragment.setCancelButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                            override fun onClick(view: View) {
                                SugarDialogFragment.dismiss()
                                // Continue without the applied offer
                                getCart()?.invoice?.total = getCart()?.payment_mode?.removed_coupon_amt

                                getCart()?.payment_mode?.data?.offerId = ""
                                getCart()?.payment_mode?.razorpay_offers = null
                                getCart()?.invoice?.discount_code = null
                                getMethodListAdapter()?.methods?.removeAt(0)
                                getMethodListAdapter()?.notifyDataSetChanged()
                                startPayment()
                            }
                        }, resources.getString(R.string.title_ok))

                        SugarDialogFragment.setOkButton(CloseDialogListenerUpi(),
                            resources.getString(R.string.title_cancel))
                    } else {
                        startPayment()
                    }
                } else if (methodType == 10) {
                    paymentMethod = "PREFERRED_UPI"
                    selectedMethod = view.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                    startPayment()
                }
            }
            R.id.child_layout_wallet -> {
                methodType = view.getTag(R.string.tag_method) as? Int
                if (methodType == 4) {
                    selectedMethod = view.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                    // Paytm goes through placeOrder on every path, including after the offer is
                    // dropped. Other wallets go through startPayment.
                    if (selectedMethod?.walletKey == "paytm") {
                        paymentMethod = "PAYTM"
                        if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers!!) {
                            SugarDialogFragment.show2(
                                this,
                                resources.getString(R.string.title_move_to_razor_pay)
                            )
                            SugarDialogFragment.setCancelButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                                override fun onClick(view: View) {
                                    SugarDialogFragment.dismiss()
                                    // Continue without the applied offer
                                    getCart()?.invoice?.total = getCart()?.payment_mode?.removed_coupon_amt
                                    getCart()?.payment_mode?.data?.offerId = ""
                                    getCart()?.payment_mode?.razorpay_offers = null
                                    getCart()?.invoice?.discount_code = null
                                    getMethodListAdapter()?.methods?.removeAt(0)
                                    getMethodListAdapter()?.notifyDataSetChanged()
                                    placeOrder()
                                }
                            }, resources.getString(R.string.title_ok))
                            SugarDialogFragment.setOkButton(
                                CloseDialogListenerPaytm(), resources.getString(
                                    R.string.title_cancel
                                )
                            )
                        } else {
                            placeOrder()
                        }
                    } else {
                        paymentMethod = "WALLET"
                        if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers!!) {
                            SugarDialogFragment.show2(
                                this,
                                resources.getString(R.string.title_move_to_razor_pay)
                            )
                            SugarDialogFragment.setCancelButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                                override fun onClick(view: View) {
                                    SugarDialogFragment.dismiss()
                                    // Continue without the applied offer
                                    getCart()?.invoice?.total = getCart()?.payment_mode?.removed_coupon_amt
                                    getCart()?.payment_mode?.data?.offerId = ""
                                    getCart()?.payment_mode?.razorpay_offers = null
                                    getCart()?.invoice?.discount_code = null
                                    getMethodListAdapter()?.methods?.removeAt(0)
                                    getMethodListAdapter()?.notifyDataSetChanged()
                                    startPayment()
                                }
                            }, resources.getString(R.string.title_ok))

                            SugarDialogFragment.setOkButton(CloseDialogListenerWallet(),
                                resources.getString(R.string.title_cancel))
                        } else {
                            startPayment()
                        }
                    }
                } else if (methodType == 12) {
                    selectedMethod = view.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                    // Preferred wallets follow the same Paytm split as plain wallets, without the
                    // offer prompt.
                    if (selectedMethod?.walletKey == "paytm") {
                        paymentMethod = "PAYTM"
                        placeOrder()
                    } else {
                        paymentMethod = "PREFERRED_WALLET"
                        startPayment()
                    }
                }
            }
            R.id.child_layout_net_banking -> {
                methodType = view.getTag(R.string.tag_method) as? Int
                if (methodType == 5) {
                    // A null tag gives null here. equals on a null String? returns false, so the
                    // tap is treated as a bank choice.
                    val viewMore = (view.getTag(R.string.tag_view_more) as String?)?.trim()

                    if (viewMore.equals("View More")) {
                        val bundle = intent.extras
                        // The bank list is added only when both it and the extras exist. With no
                        // extras, openNetBanking receives null.
                        if (bankList != null && bundle != null) {
                            bundle.putParcelableArrayList(Constants.Bundle.bankList, bankList)
                        }
                        Navigator.openNetBanking(this,bundle)

                    } else {
                        paymentMethod = "NET BANKING"
                        selectedMethod = view.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                        if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers!!) {
                            SugarDialogFragment.show2(this, resources.getString(R.string.title_move_to_razor_pay))
                            SugarDialogFragment.setCancelButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                                override fun onClick(view: View) {
                                    SugarDialogFragment.dismiss()
                                    // Continue without the applied offer
                                    getCart()?.invoice?.total = getCart()?.payment_mode?.removed_coupon_amt
                                    getCart()?.payment_mode?.data?.offerId = ""
                                    getCart()?.payment_mode?.razorpay_offers = null
                                    getCart()?.invoice?.discount_code = null
                                    getMethodListAdapter()?.methods?.removeAt(0)
                                    getMethodListAdapter()?.notifyDataSetChanged()
                                    startPayment()
                                }
                            }, resources.getString(R.string.title_ok))
                            SugarDialogFragment.setOkButton(
                                CloseDialogListenerNetBanking(), resources.getString(
                                    R.string.title_cancel
                                )
                            )
                        } else {
                            startPayment()
                        }
                    }
                } else if (methodType == 13) {
                    paymentMethod = "PREFERRED_NET_BANKING"
                    selectedMethod = view.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                    startPayment()
                }
            }
            // A header tap only records analytics and changes the highlighted method. No payment
            // starts. The tag_method_id tag must be a non-null Int or the cast throws.
            R.id.main_methods, R.id.main_methods_preferred -> {
                val expandbleList: RecyclerView = findViewById(R.id.expandble_listview_methods)
                val methodListAdapter = expandbleList.adapter as? MethodListAdapter
                val payType: String? = view.getTag(R.string.tag_payment_type) as String?
                val paymentMode: String? = view.getTag(R.string.tag_payment_mode) as String?
                AnalyticsTracker2.sendPaymentIntent(this, payType, paymentMode)
                methodListAdapter?.selectedMethodId = view.getTag(R.string.tag_method_id) as Int
                // Rebinds every row so the previous selection is redrawn as well.
                methodListAdapter?.notifyDataSetChanged()
            }
            R.id.textview_button_cod -> {
                selectedMethod = view.getTag(R.string.tag_ChildrensForMethods) as? ChildrensForMethods
                if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers!!) {
                    SugarDialogFragment.show2(this, resources.getString(R.string.title_move_to_razor_pay))
                    SugarDialogFragment.setCancelButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                        override fun onClick(view: View) {
                            SugarDialogFragment.dismiss()
                            // Continue without the applied offer
                            getCart()?.invoice?.total = getCart()?.payment_mode?.removed_coupon_amt
                            getCart()?.payment_mode?.data?.offerId = ""
                            getCart()?.payment_mode?.razorpay_offers = null
                            getCart()?.invoice?.discount_code = null
                            getMethodListAdapter()?.methods?.removeAt(0)
                            getMethodListAdapter()?.notifyDataSetChanged()
                            // Cash on delivery goes through placeCodOrder on both dialog paths,
                            // not through startPayment.
                            placeCodOrder()
                        }
                    }, resources.getString(R.string.title_ok))

                    SugarDialogFragment.setOkButton(CloseDialogListenerCod(),
                        resources.getString(R.string.title_cancel))
                } else {
                    placeCodOrder()
                }
            }
            R.id.child_layout_available -> {
                // The search is limited to the tapped row's own subtree. If the layout is missing,
                // the safe call skips it.
                val expandableLayout = view.findViewById<ExpandableLayout>(R.id.expandable_layout)
                expandableLayout?.g(true)
                val payType: String? = view.getTag(R.string.tag_payment_type) as String?
                val paymentMode: String? = view.getTag(R.string.tag_payment_mode) as String?
                AnalyticsTracker2.sendPaymentIntent(this, payType, paymentMode)
            }
        }
    }
}

/*
 * Renders the payment screen as one RecyclerView of mixed rows: section headers, saved modes,
 * offer-preferred rows and UPI, card, wallet, net banking and cash-on-delivery rows.
 * getItemViewType turns each Method title into a view type number, and onCreateViewHolder inflates
 * the matching layout or binding. onBindViewHolder then fills the row by testing the holder class.
 * Bound rows carry id and mode tags, share one click listener and expand only when their id equals
 * selectedMethodId. Binding a card or UPI row also replaces the Validator that the getters hand
 * out.
 */
package com.app.sugarcosmetics.razorpay

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.binding.AdapterCardBinding
import com.app.sugarcosmetics.binding.PreferredCardBinding
import com.app.sugarcosmetics.binding.AdapterPreferredUpiBinding
import com.app.sugarcosmetics.binding.AdapterUpiBinding
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.razorpay.Method
import com.app.sugarcosmetics.paymentscreen.PaymentViewModel
import br.com.ilhasoft.support.validation.Validator
import com.razorpay.Razorpay
import kotlin.math.roundToInt
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * A null methods list makes the adapter empty. A null cart or recommendation makes each bind step
 * fall back to NA, skip a text, or pass null along. razorPayActivityNew supplies resources and
 * divider decorations, and it must be accepted as the save-card checkboxes' checked-change
 * listener.
 */
class MethodListAdapter(
    val methods: ArrayList<Method>?,
    private val itemClickListener: View.OnClickListener?,
    private val razorpay: Razorpay?,
    private val razorPayActivityNew: RazorPayActivityNew,
    private val paymentScreenViewmodel: PaymentViewModel,
    private val cart: Cart?,
    private val recommendation: String?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until a card row is bound. Each bind of a card or preferred card row replaces it with a
     * Validator over that row's binding, so it refers to the most recently bound card row, which
     * need not be the one the user is filling in.
     */
    private var cardValidation: Validator? = null
    /**
     * Same rule as cardValidation, but replaced by binds of the UPI and preferred UPI rows.
     */
    private var upiValidation: Validator? = null

    /**
     * Returns the adapter's own list, not a copy, so edits made through it change what is shown
     * once the adapter is notified.
     */
    fun getCards(): ArrayList<Method>? {
        return this@MethodListAdapter.methods
    }

    fun getUpiValidation(): Validator? {
        return this@MethodListAdapter.upiValidation
    }

    fun getCardValidation(): Validator? {
        return this@MethodListAdapter.cardValidation
    }

    /**
     * These are private and never reassigned in this class, so they act as constants.
     * getItemViewType and onCreateViewHolder must agree on them, and 0 stays free for unmatched
     * titles.
     */
    private var viewTypeAvailable = 1
    private var viewTypeUpi = 2
    private var viewTypeCard = 3
    private var viewTypeWallet = 4
    private var viewTypeNetBanking = 5
    private var viewTypeCod = 6
    private var viewTypeSavedHeader = 7
    private var viewTypePickAnotherHeader = 8
    private var viewTypePreferredHeader = 9
    private var viewTypePreferredUpi = 10
    private var viewTypePreferredCard = 11
    private var viewTypePreferredWallet = 12
    private var viewTypePreferredNetBanking = 13
    private var viewTypeNotApplicable = 14
    /**
     * Id of the row shown expanded. It starts at 0, so a row whose method id is 0 opens on first
     * bind. Null matches a row whose id is null or whose Method is missing.
     */
    private var selectedMethodId: Int? = 0

    /**
     * This only stores the id and requests no rebind, so rows already on screen keep their
     * expanded state until they are bound again.
     */
    fun setSelectedMethodId(selectedMethodId: Int?) {
        this.selectedMethodId = selectedMethodId
    }

    // Attaches the card number formatter only once per input view, so rebinding does not stack it.
    private fun addCardNumberWatcherOnce(input: TextView) {
        if (input.getTag(R.string.tag_method) == null) {
            input.addTextChangedListener(com.prolificinteractive.creditcard.android.a())
            input.setTag(R.string.tag_method, true)
        }
    }

    override fun getItemCount(): Int {
        return this@MethodListAdapter.methods?.size ?: 0
    }

    /**
     * Matching is exact and case-sensitive, so titles must be spelled as listed,
     * PREFFERED_PAYMENT_HEADER included. A null list, Method or title, or any unlisted title,
     * gives 0, and onCreateViewHolder sends 0 to its fallback branch.
     */
    override fun getItemViewType(position: Int): Int {

        val method = this@MethodListAdapter.methods?.get(position)?.title

        method?.let {
            return when (it) {
                "AVAILABLE" -> this@MethodListAdapter.viewTypeAvailable
                "UPI" -> this@MethodListAdapter.viewTypeUpi
                "CARD" -> this@MethodListAdapter.viewTypeCard
                "WALLET" -> this@MethodListAdapter.viewTypeWallet
                "NET BANKING" -> this@MethodListAdapter.viewTypeNetBanking
                "Cash On Delivery" -> this@MethodListAdapter.viewTypeCod
                "AVAILABLE_HEADER" -> this@MethodListAdapter.viewTypeSavedHeader
                "PICK_ANOTHER_HEADER" -> this@MethodListAdapter.viewTypePickAnotherHeader
                "PREFFERED_PAYMENT_HEADER" -> this@MethodListAdapter.viewTypePreferredHeader
                "PREFERRED_UPI" -> this@MethodListAdapter.viewTypePreferredUpi
                "PREFERRED_CARD" -> this@MethodListAdapter.viewTypePreferredCard
                "PREFERRED_WALLET" -> this@MethodListAdapter.viewTypePreferredWallet
                "PREFERRED_NET_BANKING" -> this@MethodListAdapter.viewTypePreferredNetBanking
                "NOT_APPLICABLE_FOR_OTHER_MODES" -> this@MethodListAdapter.viewTypeNotApplicable
                else -> return 0
            }
        }
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // With a null list the method is null and every method?. lookup below yields null. A
        // position outside a non-null list throws from get.
        val method = this@MethodListAdapter.methods?.get(position)
        // The id, payment type and payment mode tags are kept on the row view itself, so code that
        // only receives the clicked View can read which row and kind it was.
        holder.itemView.setTag(R.string.tag_method_id, method?.id)

        // This is true only when razorpay_offers is exactly true; a null cart, payment mode or
        // flag counts as false.
        val razorpayOffers = cart?.payment_mode?.razorpay_offers == true

        // Saved-mode rows are marked save and all others new, before the per-class branch below
        // runs.
        if (holder is PlainViewHolder) {
            holder.itemView.setTag(R.string.tag_payment_type, "save")
        } else {
            holder.itemView.setTag(R.string.tag_payment_type, "new")
        }

        // The holder class picks the branch, and each class comes from one view type in
        // onCreateViewHolder. For example, type 13 (PREFERRED_NET_BANKING) builds
        // SimpleViewHolderThree.
        if (holder is SimpleViewHolderThree) {

            holder.itemView.findViewById<TextView>(R.id.textview_methods_offer).setText("PREFERRED PAYMENT MODE FOR THIS OFFER")
            // Visibility is only ever switched to VISIBLE here. The NA branch leaves it as the
            // layout or an earlier bind of this recycled view set it.
            if (cart?.invoice?.discount_code != null) {
                holder.itemView.findViewById<TextView>(R.id.textview_coupon_offer).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.textview_coupon_offer)
                    .setText(razorPayActivityNew.resources.getString(R.string.title_coupon, cart.invoice?.discount_code))
            } else {
                holder.itemView.findViewById<TextView>(R.id.textview_coupon_offer)
                    .setText(razorPayActivityNew.resources.getString(R.string.title_coupon, "NA"))
            }

            holder.itemView.setTag(R.string.tag_payment_mode, "nb")
            holder.itemView.findViewById<TextView>(R.id.textview_methods).setText(razorPayActivityNew.resources.getString(R.string.title_preferred_banks))
            holder.itemView.findViewById<ImageView>(R.id.image_view_bank).setImageResource(R.drawable.ic_internet_banking)
            holder.itemView.setOnClickListener(itemClickListener)
            // The inner list is set up only on the first bind of this view. The guard stops the
            // divider decoration from stacking on every rebind, and the inner adapter keeps the
            // list from that first bind when the view is recycled.
            if (holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_netbanking).adapter == null) {
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_netbanking).layoutManager =
                    LinearLayoutManager(holder.itemView.context, RecyclerView.VERTICAL, false)
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_netbanking).adapter =
                    PreferredNetBankingAdapter(itemClickListener, method?.list, razorpay, this@MethodListAdapter.viewTypePreferredNetBanking)
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_netbanking).addItemDecoration(LineDividerDecoration(razorPayActivityNew))
            }
            // The ?: null changes nothing, so this is plain equality. With selectedMethodId 3, the
            // row whose id is 3 animates open and other rows of this kind animate shut.
            if (this@MethodListAdapter.selectedMethodId == (method?.id ?: null)) {
                holder.itemView.findViewById<ExpandableLayout>(R.id.expandable_layout_netbanking).expand(true)
            } else {
                holder.itemView.findViewById<ExpandableLayout>(R.id.expandable_layout_netbanking).collapse(true)
            }
        } else if (holder is ExtraViewHolder) {

            holder.itemView.setTag(R.string.tag_payment_mode, "cod")
            holder.itemView.findViewById<TextView>(R.id.textview_methods).setText(razorPayActivityNew.resources.getString(R.string.title_cash_on_delivery))
            // Without a recommendation, the text view keeps whatever text it already shows.
            this@MethodListAdapter.recommendation?.let {
                holder.itemView.findViewById<TextView>(R.id.textViewRecommandation).setText(it)
            }

            // This is the same test as razorpayOffers. With offers on, the amount is
            // removed_coupon_amt; otherwise it is the invoice total.
            val total = if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers!!) {
                cart?.payment_mode?.removed_coupon_amt
            } else {
                cart?.invoice?.total
            }

            // roundToInt rounds halves up, so a total of 499.5 shows PAY ₹ 500 BY CASH. A null
            // total passes through the nullable chain, and toString gives the text null.
            holder.itemView.findViewById<AppCompatButton>(R.id.button_continue_cod).setText(
                "PAY \u20B9 ${(total?.toDouble()?.roundToInt().toString())} BY CASH"
            )
            // The button and the whole row both report to the same shared click listener.
            holder.itemView.findViewById<AppCompatButton>(R.id.button_continue_cod).setOnClickListener(itemClickListener)
            holder.itemView.setOnClickListener(itemClickListener)
            if (this@MethodListAdapter.selectedMethodId == (method?.id ?: null)) {
                holder.itemView.findViewById<ExpandableLayout>(R.id.expandable_layout_cod).expand(true)
            } else {
                holder.itemView.findViewById<ExpandableLayout>(R.id.expandable_layout_cod).collapse(true)
            }
        } else if (holder is SimpleViewHolder) {

            // When offers are off, the layout's own text stays in place.
            if (razorpayOffers) {
                holder.itemView.findViewById<TextView>(R.id.textview_methods).text =
                    razorPayActivityNew.resources.getString(R.string.title_not_applicable_for_other_mode, cart?.invoice?.discount_code)
            }
        } else if (holder is PreferredCardViewHolder) {


            holder.itemView.findViewById<TextView>(R.id.textview_methods_offer).setText("PREFERRED PAYMENT MODE FOR THIS OFFER")
            if (cart?.invoice?.discount_code != null) {
                holder.itemView.findViewById<TextView>(R.id.textview_coupon_offer).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.textview_coupon_offer)
                    .setText(razorPayActivityNew.resources.getString(R.string.title_coupon, cart.invoice?.discount_code))
            } else {
                holder.itemView.findViewById<TextView>(R.id.textview_coupon_offer)
                    .setText(razorPayActivityNew.resources.getString(R.string.title_coupon, "NA"))
            }

            holder.itemView.setTag(R.string.tag_payment_mode, "card")

            holder.adapterPreferredCardBinding.textviewMethodsPreferred.text = razorPayActivityNew.resources.getString(R.string.title_preferred_for_card)
            holder.adapterPreferredCardBinding.cardTypeIcon.setImageResource(R.drawable.ic_card_razorpay)
            holder.adapterPreferredCardBinding.root.setOnClickListener(itemClickListener)
            holder.adapterPreferredCardBinding.setPaymentViewModel(paymentScreenViewmodel)
            // The box is checked before its listener is attached below. On a first bind the
            // activity is not called, but on a rebind the listener from the earlier bind is
            // already present and hears the change if the box was unchecked.
            holder.adapterPreferredCardBinding.checkboxSaveCardPreferred.isChecked = true


            // A fresh Validator over this row's binding replaces the shared one; see
            // cardValidation.
            cardValidation = Validator(holder.adapterPreferredCardBinding)
            addCardNumberWatcherOnce(holder.adapterPreferredCardBinding.cardNumberInput)
            // A new focus listener tied to this holder replaces any earlier one, so the CVV length
            // follows this row's card number.
            holder.adapterPreferredCardBinding.cvvInput.onFocusChangeListener = PreferredCardCvvFocusListener(holder)

            // The button carries the view type under tag_method (11 here, 3 on the plain card row)
            // and the holder as its default tag. This gives a click handler the row's kind and
            // binding. The tag sits on the button, so the once-only watcher marker on the card
            // number input is not touched.
            holder.adapterPreferredCardBinding.buttonContinue.setTag(R.string.tag_method, this@MethodListAdapter.viewTypePreferredCard)
            holder.adapterPreferredCardBinding.buttonContinue.setTag(holder)
            holder.adapterPreferredCardBinding.checkboxSaveCardPreferred.setOnCheckedChangeListener(razorPayActivityNew)
            holder.adapterPreferredCardBinding.buttonContinue.setOnClickListener(itemClickListener)
            if (this@MethodListAdapter.selectedMethodId == (method?.id ?: null)) {
                holder.adapterPreferredCardBinding.expandableLayout.expand(true)
            } else {
                holder.adapterPreferredCardBinding.expandableLayout.collapse(true)
            }
        } else if (holder is CardBindingViewHolder) {


            holder.itemView.setTag(R.string.tag_payment_mode, "card")

            holder.adapterCardBinding.textviewMethods.text = razorPayActivityNew.resources.getString(R.string.title_for_card)
            holder.adapterCardBinding.cardTypeIcon.setImageResource(R.drawable.ic_card_razorpay)
            holder.adapterCardBinding.root.setOnClickListener(itemClickListener)
            holder.adapterCardBinding.paymentViewModel = paymentScreenViewmodel
            holder.adapterCardBinding.checkboxSaveCard.isChecked = true


            // The setup matches the preferred card row, but uses AdapterCardBinding, where the CVV
            // view is editTextCvv and the save box is checkboxSaveCard. The same
            // checked-before-listener order applies.
            cardValidation = Validator(holder.adapterCardBinding)
            addCardNumberWatcherOnce(holder.adapterCardBinding.cardNumberInput)
            holder.adapterCardBinding.editTextCvv.onFocusChangeListener = CardCvvFocusListener(holder)

            holder.adapterCardBinding.buttonContinue.setTag(R.string.tag_method, this@MethodListAdapter.viewTypeCard)
            holder.adapterCardBinding.buttonContinue.setTag(holder)
            holder.adapterCardBinding.checkboxSaveCard.setOnCheckedChangeListener(razorPayActivityNew)
            holder.adapterCardBinding.buttonContinue.setOnClickListener(itemClickListener)
            if (this@MethodListAdapter.selectedMethodId == (method?.id ?: null)) {
                holder.adapterCardBinding.expandableLayout.expand(true)
            } else {
                holder.adapterCardBinding.expandableLayout.collapse(true)
            }
        } else if (holder is UpiBindingViewHolder) {

            holder.itemView.setTag(R.string.tag_payment_mode, "upi")
            holder.adapterUpiBinding.textviewMethods.text = razorPayActivityNew.resources.getString(R.string.title_upi)
            holder.adapterUpiBinding.root.setOnClickListener(itemClickListener)
            holder.adapterUpiBinding.imageView.setImageResource(R.drawable.ic_upi_razorpay)
            holder.adapterUpiBinding.viewModel = paymentScreenViewmodel

            upiValidation = Validator(holder.adapterUpiBinding)

            // This inner list runs horizontally with item offsets and is built once per view. Its
            // adapter receives view type 2, against 10 for the preferred UPI row.
            if (holder.adapterUpiBinding.recyclerviewUpi.adapter == null) {
                holder.adapterUpiBinding.recyclerviewUpi.layoutManager = LinearLayoutManager(holder.itemView.context, RecyclerView.HORIZONTAL, false)
                holder.adapterUpiBinding.recyclerviewUpi.addItemDecoration(ItemOffsetDecoration())

                holder.adapterUpiBinding.recyclerviewUpi.adapter = UpiAdapter(itemClickListener, method?.list, this@MethodListAdapter.viewTypeUpi)
            }
            holder.adapterUpiBinding.saveButton.setOnClickListener(itemClickListener)
            if (this@MethodListAdapter.selectedMethodId == (method?.id ?: null)) {
                holder.adapterUpiBinding.expandableLayout.expand(true)
            } else {
                holder.adapterUpiBinding.expandableLayout.collapse(true)
            }
        } else if (holder is PreferredUpiViewHolder) {

            holder.itemView.findViewById<TextView>(R.id.textview_methods_offer).setText("PREFERRED PAYMENT MODE FOR THIS OFFER")
            if (cart?.invoice?.discount_code != null) {
                holder.itemView.findViewById<TextView>(R.id.textview_coupon_offer).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.textview_coupon_offer)
                    .setText(razorPayActivityNew.resources.getString(R.string.title_coupon, cart.invoice?.discount_code))
            } else {
                holder.itemView.findViewById<TextView>(R.id.textview_coupon_offer)
                    .setText(razorPayActivityNew.resources.getString(R.string.title_coupon, "NA"))
            }

            holder.itemView.setTag(R.string.tag_payment_mode, "upi")
            holder.adapterPreferredUpiBinding.textviewMethods.text = razorPayActivityNew.resources.getString(R.string.title_preferred_upi)
            holder.adapterPreferredUpiBinding.root.setOnClickListener(itemClickListener)
            holder.adapterPreferredUpiBinding.imageView.setImageResource(R.drawable.ic_upi_razorpay)
            holder.adapterPreferredUpiBinding.setPaymentViewModel(paymentScreenViewmodel)
            // A fresh Validator replaces upiValidation, the same way the plain UPI row does.
            upiValidation = Validator(holder.adapterPreferredUpiBinding)

            if (holder.adapterPreferredUpiBinding.recyclerviewUpi.adapter == null) {
                holder.adapterPreferredUpiBinding.recyclerviewUpi.layoutManager = LinearLayoutManager(holder.itemView.context, RecyclerView.HORIZONTAL, false)
                holder.adapterPreferredUpiBinding.recyclerviewUpi.addItemDecoration(ItemOffsetDecoration())
                holder.adapterPreferredUpiBinding.recyclerviewUpi.adapter = UpiAdapter(itemClickListener, method?.list, this@MethodListAdapter.viewTypePreferredUpi)
            }

            if (this@MethodListAdapter.selectedMethodId == (method?.id ?: null)) {
                holder.adapterPreferredUpiBinding.expandableLayout.expand(true)
            } else {
                holder.adapterPreferredUpiBinding.expandableLayout.collapse(true)
            }

        } else if (holder is SimpleViewHolderFive) {


            holder.itemView.findViewById<TextView>(R.id.textview_methods_offer).setText("PREFERRED PAYMENT MODE FOR THIS OFFER")
            if (cart?.invoice?.discount_code != null) {
                holder.itemView.findViewById<TextView>(R.id.textview_coupon_offer).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.textview_coupon_offer)
                    .setText(razorPayActivityNew.resources.getString(R.string.title_coupon, cart.invoice?.discount_code))
            } else {
                holder.itemView.findViewById<TextView>(R.id.textview_coupon_offer)
                    .setText(razorPayActivityNew.resources.getString(R.string.title_coupon, "NA"))
            }
            holder.itemView.setTag(R.string.tag_payment_mode, "wallets")
            holder.itemView.findViewById<TextView>(R.id.textview_methods).text =
                razorPayActivityNew.resources.getString(R.string.title_preferred_wallet)
            holder.itemView.findViewById<ImageView>(R.id.image_view_wallet).setImageResource(R.drawable.ic_wallet)
            holder.itemView.setOnClickListener(itemClickListener)
            // Preferred wallets use WalletAdapter2 with view type 12, and the plain wallet row
            // uses WalletAdapter with 4. Both are built only on a view's first bind.
            if (holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_wallet).adapter == null) {
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_wallet).layoutManager =
                    LinearLayoutManager(holder.itemView.context, RecyclerView.VERTICAL, false)
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_wallet).adapter =
                    WalletAdapter2(itemClickListener, method?.list, razorpay, this@MethodListAdapter.viewTypePreferredWallet)
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_wallet).addItemDecoration(LineDividerDecoration(razorPayActivityNew))
            }
            if (this@MethodListAdapter.selectedMethodId == (method?.id ?: null)) {
                holder.itemView.findViewById<ExpandableLayout>(R.id.expandable_layout_wallet).expand(true)
            } else {
                holder.itemView.findViewById<ExpandableLayout>(R.id.expandable_layout_wallet).collapse(true)
            }
        } else if (holder is MethodViewHolder) {


            holder.itemView.setTag(R.string.tag_payment_mode, "wallets")
            holder.itemView.findViewById<TextView>(R.id.textview_methods).text = razorPayActivityNew.resources.getString(R.string.title_wallet)
            holder.itemView.findViewById<ImageView>(R.id.image_view_wallet).setImageResource(R.drawable.ic_wallet)
            holder.itemView.setOnClickListener(itemClickListener)
            if (holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_wallet).adapter == null) {
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_wallet).layoutManager =
                    LinearLayoutManager(holder.itemView.context, RecyclerView.VERTICAL, false)
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_wallet).adapter =
                    WalletAdapter(itemClickListener, method?.list, razorpay, this@MethodListAdapter.viewTypeWallet)
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_wallet).addItemDecoration(LineDividerDecoration(razorPayActivityNew))
            }
            if (this@MethodListAdapter.selectedMethodId == (method?.id ?: null)) {
                holder.itemView.findViewById<ExpandableLayout>(R.id.expandable_layout_wallet).expand(true)
            } else {
                holder.itemView.findViewById<ExpandableLayout>(R.id.expandable_layout_wallet).collapse(true)
            }
        } else if (holder is PlainViewHolder) {


            // The payment mode tag is card even though the inner SavedCardsAdapter lists whatever
            // saved entries method.list holds.
            holder.itemView.findViewById<TextView>(R.id.textview_available_title).text = "SAVED PAYMENT MODE"
            holder.itemView.setTag(R.string.tag_payment_mode, "card")

            if (holder.itemView.findViewById<RecyclerView>(R.id.rv_available).adapter == null) {
                // The row click listener is attached only inside the guard, on the first bind.
                // Because the view object is reused, it stays attached on later binds.
                holder.itemView.setOnClickListener(itemClickListener)
                holder.itemView.findViewById<RecyclerView>(R.id.rv_available).layoutManager =
                    LinearLayoutManager(holder.itemView.context, RecyclerView.VERTICAL, false)
                holder.itemView.findViewById<RecyclerView>(R.id.rv_available).adapter =
                    SavedCardsAdapter(itemClickListener, razorpay, method?.list, razorPayActivityNew, paymentScreenViewmodel)

                holder.itemView.findViewById<RecyclerView>(R.id.rv_available).addItemDecoration(
                    DividerDecoration(
                        razorPayActivityNew
                    )
                )
            }

        } else if (holder is SimpleViewHolderTwo) {

            // The saved, pick-another and preferred headers share the adapter_headers layout and
            // differ in the text set in these branches.
            holder.itemView.findViewById<TextView>(R.id.textview_methods).setText("PAY USING OTHER PAYMENT MODES")

        } else if (holder is GenericViewHolder) {

            holder.itemView.findViewById<TextView>(R.id.textview_methods).setText("SAVED PAYMENT MODE")
        } else if (holder is SimpleViewHolderFour) {


            // This header writes its coupon to textview_coupon, while the preferred rows use
            // textview_coupon_offer.
            holder.itemView.findViewById<TextView>(R.id.textview_methods).setText("PREFERRED PAYMENT MODE FOR THIS OFFER")
            if (cart?.invoice?.discount_code != null) {
                holder.itemView.findViewById<TextView>(R.id.textview_coupon).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.textview_coupon)
                    .setText(razorPayActivityNew.resources.getString(R.string.title_coupon, cart.invoice?.discount_code))
            } else {
                holder.itemView.findViewById<TextView>(R.id.textview_coupon)
                    .setText(razorPayActivityNew.resources.getString(R.string.title_coupon, "NA"))
            }

        } else if (holder is NetBankingViewHolder) {

            holder.itemView.setTag(R.string.tag_payment_mode, "nb")
            holder.itemView.findViewById<TextView>(R.id.textview_methods).text = razorPayActivityNew.resources.getString(R.string.title_banks)
            holder.itemView.findViewById<ImageView>(R.id.image_view_bank).setImageResource(R.drawable.ic_internet_banking)
            holder.itemView.setOnClickListener(itemClickListener)
            if (holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_netbanking).adapter == null) {
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_netbanking).layoutManager =
                    LinearLayoutManager(holder.itemView.context, RecyclerView.VERTICAL, false)
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_netbanking).adapter =
                    NetBankingAdapter(itemClickListener, method?.list, razorpay, this@MethodListAdapter.viewTypeNetBanking)
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerview_netbanking).addItemDecoration(LineDividerDecoration(razorPayActivityNew))
            }
            if (this@MethodListAdapter.selectedMethodId == (method?.id ?: null)) {
                holder.itemView.findViewById<ExpandableLayout>(R.id.expandable_layout_netbanking).expand(true)
            } else {
                holder.itemView.findViewById<ExpandableLayout>(R.id.expandable_layout_netbanking).collapse(true)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // This must stay in step with getItemViewType. Each number builds one holder class, and
        // onBindViewHolder chooses its branch only by that class.
        return when (viewType) {

            this@MethodListAdapter.viewTypePreferredHeader -> {
                // Each inflate passes parent so the XML layout params apply, and attachToRoot
                // false because RecyclerView adds the view itself.
                SimpleViewHolderFour(
                    LayoutInflater.from(parent.context).inflate(R.layout.adapter_headers, parent, false)
                )
            }
            this@MethodListAdapter.viewTypeSavedHeader -> {
                GenericViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.adapter_headers, parent, false)
                )
            }
            this@MethodListAdapter.viewTypePickAnotherHeader -> {
                SimpleViewHolderTwo(
                    LayoutInflater.from(parent.context).inflate(R.layout.adapter_headers, parent, false)
                )
            }

            this@MethodListAdapter.viewTypeNotApplicable -> {
                SimpleViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.adapter_other_mode_not_applicable, parent, false)
                )
            }
            this@MethodListAdapter.viewTypeAvailable -> {
                PlainViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.adapter_avail, parent, false)
                )
            }
            // The UPI and card rows use generated binding classes, because their bind code reaches
            // views through binding fields and sets data binding view models.
            this@MethodListAdapter.viewTypePreferredUpi -> {
                PreferredUpiViewHolder(
                    AdapterPreferredUpiBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
            this@MethodListAdapter.viewTypeUpi -> {
                UpiBindingViewHolder(
                    AdapterUpiBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
            this@MethodListAdapter.viewTypePreferredCard -> {
                PreferredCardViewHolder(
                    PreferredCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
            this@MethodListAdapter.viewTypeCard -> {
                CardBindingViewHolder(
                    AdapterCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }


            this@MethodListAdapter.viewTypePreferredWallet -> {
                SimpleViewHolderFive(
                    LayoutInflater.from(parent.context).inflate(R.layout.adapter_preferred_wallet, parent, false)
                )
            }
            this@MethodListAdapter.viewTypeWallet -> {
                MethodViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.adapter_wallet, parent, false)
                )
            }

            this@MethodListAdapter.viewTypePreferredNetBanking -> {
                SimpleViewHolderThree(
                    LayoutInflater.from(parent.context).inflate(R.layout.preferred_net_banking, parent, false)
                )
            }
            this@MethodListAdapter.viewTypeNetBanking -> {
                NetBankingViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.net_banking, parent, false)
                )
            }
            this@MethodListAdapter.viewTypeCod -> {
                ExtraViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.adapter_cod, parent, false)
                )
            }
            else -> {
                // Type 0 from an unmatched or null title, or any number not listed, lands here
                // with the adapter_group layout. None of the bind branches names
                // SimpleViewHolderSix.
                SimpleViewHolderSix(
                    LayoutInflater.from(parent.context).inflate(R.layout.adapter_group, parent, false)
                )
            }
        }
    }
}

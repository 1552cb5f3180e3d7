/*
 * Lets the user pick which customer email to link to a verified phone number, then completes
 * sign-in. Arguments give the email list, transaction id and phone number, plus an optional
 * signature and OTP. Tapping a row copies its CustomerData onto the done button's tag and
 * refreshes the adapter's highlight. Tapping done sends the mapping request, choosing between two
 * endpoints. On success, a UserObject and SecurityToken are built from the response and passed to
 * the hosting OTPActivity. Two other links open an email app or a terms page in a web view.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.Menu
import com.app.sugarcosmetics.entity.otp.CustomerData
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNo
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoResponseBody
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoV2
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.local_storage.SecurityToken
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.login.OTPViewModel
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.razorpay.LineDividerDecoration
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

import kotlinx.android.synthetic.main.fragment_sign_in_new.*

class SignInFragment : Fragment(), View.OnClickListener {

    // Read from the arguments in onActivityCreated and reused when done is tapped.
    private var transactionId: String? = null
    private var phoneNumber: String? = null
    // Stays null unless a non-empty value arrives in the arguments; together with otp, it decides
    // which mapping call runs.
    private var signature: String? = null
    private var otp: String? = null
    // Created on first use and scoped to this fragment.
    val otpViewModel by lazy {
        ViewModelProviders.of(this).get(OTPViewModel::class.java)
    }

    private fun setupEmailList(list: ArrayList<CustomerData>?) {
        // With a null or empty list no adapter is set, so the selection branch in onClick finds a
        // null adapter and its safe calls do nothing.
        if(list != null && list.size > 0){
            rv_emails.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            rv_emails.addItemDecoration(LineDividerDecoration(activity as AppCompatActivity))
            rv_emails.adapter = CustomerEmailAdapter(list, this)
        }
    }

    private fun setupClickListeners() {
        button_i_am_done.setOnClickListener(this)
        textview_write_us.setOnClickListener(this)
        textview_terms_and_condtions.setOnClickListener(this)
    }

    private fun sendUserWithPhone(phoneNumber: String?, customerId: String?, transactionId: String?) {
        val user = MapUserWithPhoneNo(phoneNumber, transactionId, customerId)
        // The request is issued from an anonymous SugarHttpHandler started at the end, and results
        // are observed with this fragment as lifecycle owner.
        object : SugarHttpHandler(requireActivity()) {
            override fun execute() {
                otpViewModel.mapUserWithPhoneNo(user)
                        ?.observe(this@SignInFragment,
                                object : SugarBlockingUiNetworkObserver<MapUserWithPhoneNoResponseBody, RefreshTokenMainRespone>(activity as AppCompatActivity, this) {
                                    override fun responseIsOkWithSuccessFromSugarServer(body: MapUserWithPhoneNoResponseBody?) {
                                        super.responseIsOkWithSuccessFromSugarServer(body)
                                        // A missing id turns into the text "null" through
                                        // toString() when the UserObject is built.
                                        val customerId = body?.resbody?.id
                                        val firstName = body?.resbody?.first_name
                                        val lastName = body?.resbody?.last_name
                                        val loginType = Constants.LoginType.NORMAL
                                        // The email comes from the server response, not from the
                                        // tapped row, and the login type is always NORMAL.
                                        val userObject = UserObject(body?.resbody?.email, null, null, firstName, lastName, loginType, null, customerId.toString(), body?.resbody?.phone)
                                        // The next step casts the host to OTPActivity, so this
                                        // fragment must be hosted by that activity.
                                        val securityToken = SecurityToken(body?.resbody?.token, body?.resbody?.refresh_token)
                                        (activity as OTPActivity).onSignInComplete(userObject,securityToken)
                                    }
                                })
                    }
            }.start()
     }

    // Same flow as sendUserWithPhone, but the request also carries the signature and OTP.
    private fun sendUserWithPhoneV2(phoneNumber: String?, customerId: String?, transactionId: String?, signature :String?, otp : String? ) {
        val user = MapUserWithPhoneNoV2(phoneNumber, transactionId, customerId,signature,otp)
        object : SugarHttpHandler(requireActivity()) {
            override fun execute() {
                otpViewModel.mapUserWithPhoneNoV2(user)
                        ?.observe(this@SignInFragment,
                                object : SugarBlockingUiNetworkObserver<MapUserWithPhoneNoResponseBody, RefreshTokenMainRespone>(activity as AppCompatActivity, this) {
                                    override fun responseIsOkWithSuccessFromSugarServer(body: MapUserWithPhoneNoResponseBody?) {
                                        super.responseIsOkWithSuccessFromSugarServer(body)
                                        val customerId = body?.resbody?.id
                                        val firstName = body?.resbody?.first_name
                                        val lastName = body?.resbody?.last_name
                                        val loginType = Constants.LoginType.NORMAL
                                        val userObject = UserObject(body?.resbody?.email, null, null, firstName, lastName, loginType, null, customerId.toString(), body?.resbody?.phone)
                                        val securityToken = SecurityToken(body?.resbody?.token, body?.resbody?.refresh_token)
                                        (activity as OTPActivity).onSignInComplete(userObject,securityToken)
                                    }
                                })
                    }
            }.start()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowHomeEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
        // Needed so onPrepareOptionsMenu runs and can hide the skip item.
        setHasOptionsMenu(true)
        val list = arguments?.getParcelableArrayList<CustomerData>(Constants.Bundle.customerEmails)
        transactionId = arguments?.getString(Constants.Bundle.transactionId)
        phoneNumber = arguments?.getString(Constants.Bundle.phone_Number)
        // Assumes arguments were supplied; the !! throws if they are missing.
        if(!arguments!!.getString(Constants.Bundle.signature).isNullOrEmpty()) {
            signature = arguments?.getString(Constants.Bundle.signature)
        }
        if(!arguments!!.getString(Constants.Bundle.otp).isNullOrEmpty()) {
            otp = arguments?.getString(Constants.Bundle.otp)
        }

        setupEmailList(list)
        setupClickListeners()
    }

    // Rows and the done button both route here; they are told apart by view id.
    override fun onClick(view: View?) {
        when (view?.id){
            R.id.button_i_am_done -> {
                // This tag is set only when an email row is tapped, so pressing done with no row
                // chosen gives a null customerId.
                var customerData = view?.getTag(R.string.tag_email) as CustomerData?
                var customerId = customerData?.id
                // A signature or OTP from the previous step selects the V2 mapping
                if(!signature.isNullOrEmpty() || !otp.isNullOrEmpty()){
                    sendUserWithPhoneV2(phoneNumber,customerId,transactionId,signature,otp)
                }else{
                    sendUserWithPhone(phoneNumber,customerId,transactionId)
                }
            }
            R.id.layout_email ->{
                // The row's tag holds the CustomerData set by the adapter.
                var customerData = view?.getTag(R.string.tag_email) as CustomerData?
                val adapter = rv_emails.adapter as CustomerEmailAdapter?
                adapter?.setSelectedEmailId(customerData?.id)
                // Storing the choice on the done button lets the done branch read it back without
                // any extra field.
                button_i_am_done.setTag(R.string.tag_email, customerData)
                // Rebinds every row, so the old selection loses its highlight and the new one
                // gains it.
                adapter?.notifyDataSetChanged()
            }
            R.id.textview_write_us ->{
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:support@shop.example") // only email apps should handle this
                }
                // If no app can handle the intent, startActivity throws ActivityNotFoundException,
                // which is caught here.
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No email app is installed, so the tap does nothing.
                }
            }

            R.id.textview_terms_and_condtions -> {
                var bundle = Bundle()
                // The Menu carries a title and a page for the web view screen to open.
                val menu = Menu(null, "Terms & Conditions", "https://shop.example/pages/terms-conditions")
                bundle.putParcelable(Constants.Intent.menu, menu)
                Navigator.openSugarWebView(activity as AppCompatActivity, bundle)
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sign_in_new, container, false)
    }

    override fun onPrepareOptionsMenu(menu: android.view.Menu) {
        // Hides the skip action on this screen if the menu has one.
        menu.findItem(R.id.navigation_skip)?.isVisible = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Builds a screen of fixed menu entries with a version label, and routes a tap on each entry to
 * analytics and a destination. The fragment is its own click listener, registered on the adapter
 * in setupMenuList. onClick reads the title tag of the tapped view and then does one of three
 * things: it opens a native screen, sends the user to the store page to rate the app, or logs the
 * view and opens the entry's URL in a web view. The help entry first fetches customer-care contact
 * details through HelpViewModel, then builds a three-item list and shows it in HelpBottomSheet.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.AnalyticsTracker3
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.CustomerCare
import com.app.sugarcosmetics.entity.Help
import com.app.sugarcosmetics.entity.Menu
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.homescreen.view.adapter.MenuAdapter
import com.app.sugarcosmetics.homescreen.view.decoration.HorizontalDividerDecoration
import com.app.sugarcosmetics.cartviewmodel.HelpViewModel
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.ApiClient.ServerEnvironment
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import kotlinx.android.synthetic.main.fragment_more.*

class MoreFragment : Fragment(), View.OnClickListener {
    // Lazy, so the ViewModel is looked up on first use, in fetchCustomerCareHelp, and is scoped to
    // this fragment.
    val helpViewModel: HelpViewModel by lazy { ViewModelProviders.of(this).get(HelpViewModel::class.java) }

    // onClick dispatches on title text, so each title here must match its string there exactly.
    // Entries with an empty URL are handled natively, and entries with a URL open in the web view.
    private val menuItems = arrayListOf(
            Menu(R.drawable.ic_offers, "Offers", ""),
            Menu(R.drawable.ic_help, "Help & support", ""),
            Menu(R.drawable.ic_store_locator, "Store Locator", "https://shop.example/apps/store-locator"),
            Menu(R.drawable.ic_rate_on_app_store, "Rate on App Store", ""),
            Menu(R.drawable.ic_blog, "Blog", "http://blog.shop.example/"),
            Menu(R.drawable.ic_question_sign, "FAQs", "https://shop.example/pages/faqs"),
            Menu(R.drawable.ic_icon, "Refund & Return policy", "https://shop.example/pages/returns-refunds"),
            Menu(R.drawable.ic_terms_conditions, "Terms & Conditions", "https://shop.example/pages/terms-conditions"),
            Menu(R.drawable.ic_about_us, "About us", "https://shop.example/pages/about-us")
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_more, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without this call onCreateOptionsMenu is never invoked for this fragment, and the
        // notification item would stay visible.
        setHasOptionsMenu(true)
        AnalyticsTracker3.logNavMoreOption(activity as AppCompatActivity)
        setupMenuList()
        textview_version.text = "Version 3.0.37"
        val env = ApiClient.environment
        // Only qa and dev add a suffix, so qa gives a label ending in " - QA", and any other
        // environment leaves the label bare. The match is on the enum's toString, so environment
        // must hold exactly that text.
        if (env == ServerEnvironment.qa.toString()) {
            textview_version.append(" - ${ApiClient.environment.toUpperCase()}")
        } else if (env == ServerEnvironment.dev.toString()) {
            textview_version.append(" - ${ApiClient.environment.toUpperCase()}")
        }
    }

    private fun setupMenuList() {
        val moreMenuAdapter = MenuAdapter(activity, menuItems)
        recycler_view_more.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recycler_view_more.adapter = moreMenuAdapter
        recycler_view_more.addItemDecoration(HorizontalDividerDecoration(activity as Context))
        // The adapter forwards row clicks to onClick, which needs the title and Menu tags on the
        // clicked view.
        moreMenuAdapter.setOnClickListener(this)
    }

    override fun onCreateOptionsMenu(menu: android.view.Menu, inflater: MenuInflater) {
        // The notification action belongs to the host's menu and is hidden while this screen is
        // showing.
        menu.findItem(R.id.navigation_notification).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onClick(view: View?) {
        if (view == null)
            return

        // Only views with id root_main are handled, and clicks from any other view are ignored.
        when (view.id) {
            R.id.root_main -> {
                // The tag is untyped, so each comparison below matches only when a String equal to
                // the title was stored.
                val tag = view.getTag(R.string.tag_menu_title)
                if (tag == "Loyalty Rewards") {
                    Navigator.openLoyaltyRewards(activity as AppCompatActivity)
                } else if (tag == "Offers") {
                    AnalyticsTracker2.sendMoreOffers(activity as AppCompatActivity)
                    Navigator.openOffers(activity as AppCompatActivity, null)
                } else if (tag == "Help & support") {
                    AnalyticsTracker2.sendSupport(activity as AppCompatActivity)
                    fetchCustomerCareHelp()
                } else if (tag == "Rate on App Store") {
                    AnalyticsTracker2.sendMoreRateApp(activity as AppCompatActivity)
                    val appPackageName: String? = activity?.packageName // getPackageName() from Context or Activity object
                    // The market scheme opens the installed store app. If no activity handles it,
                    // ActivityNotFoundException is caught and the web store page is opened
                    // instead.
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${appPackageName}")))
                    } catch (anfe: android.content.ActivityNotFoundException) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${appPackageName}")))
                    }
                } else {
                    // The cast assumes every row carries its Menu under tag_menu, and it throws if
                    // that tag is missing or of another type.
                    val menu = view.getTag(R.string.tag_menu) as Menu
                    // This only records analytics. A title with no case here logs nothing, but it
                    // still reaches the URL check below.
                    when (menu.title) {
                        "Refund & Return policy" -> {
                            EventTracker.trackReturnPolicyViewed(activity)
                            AnalyticsTracker2.sendMoreReturnPolicy(activity)
                        }
                        "Blog" -> {
                            EventTracker.trackBlogViewed(activity)
                            AnalyticsTracker2.sendMoreBlog(activity)
                        }
                        "FAQs" -> {
                            EventTracker.trackFaqViewed(activity)
                            AnalyticsTracker2.sendMoreFaq(activity)
                        }
                        "Store Locator" -> {
                            EventTracker.trackStoreLocatorViewed(activity)
                            AnalyticsTracker2.sendMoreStoreLocator(activity)
                        }
                        "Terms & Conditions" -> {
                            EventTracker.trackTermsViewed(activity)
                            AnalyticsTracker2.sendMoreTnc(activity)
                        }
                        "About us" -> {
                            EventTracker.trackAboutUsViewed(activity)
                            AnalyticsTracker2.sendMoreAboutUs(activity)
                        }
                    }
                    // "Store Locator" has a URL, so after its tracking calls the web view opens.
                    // An entry with an empty URL that lands here only logs.
                    if (!menu.url.isNullOrEmpty()) {
                        // The whole Menu is parcelled, so the web view gets both title and URL.
                        val bundle = Bundle().apply { putParcelable(Constants.Intent.menu, menu) }
                        Navigator.openSugarWebView(activity as AppCompatActivity, bundle)
                    }
                }
            }
        }
    }

    private fun fetchCustomerCareHelp() {
        // The LiveData observation is set up inside a SugarHttpHandler subclass, and that handler
        // is started at once.
        object : SugarHttpHandler() {
            override fun execute() {
                // If customerCare() returns null, nothing is observed and no help dialog appears.
                // The fragment is the lifecycle owner, so updates stop once it is destroyed.
                helpViewModel.customerCare()?.observe(this@MoreFragment, object : SugarBlockingUiNetworkObserver<CustomerCare, RefreshTokenMainRespone>(activity as AppCompatActivity, this) {
                    override fun responseIsOkWithSuccessFromSugarServer(customerCare: CustomerCare?) {
                        super.responseIsOkWithSuccessFromSugarServer(customerCare)
                        val helpList: ArrayList<Help> = arrayListOf()
                        // toString on a null value yields "null", so a missing call or mail field
                        // shows the text "null" in the sheet.
                        helpList.add(Help(customerCare?.resbody?.call.toString(), Constants.Help.CALL_US))
                        helpList.add(Help(customerCare?.resbody?.mail.toString(), Constants.Help.WRITE_TO_US))
                        // The list order is call, then mail, then chat, and HelpBottomSheet
                        // receives the items in that order.
                        helpList.add(Help("Chat with us", Constants.Help.CHAT_WITH_US))
                        EventTracker.trackSupportViewed(activity)
                        displayHelpDialog(helpList)
                    }
                })
            }
        }.start()
    }

    @SuppressLint("CommitTransaction")
    private fun displayHelpDialog(helpList: ArrayList<Help>) {
        val helpBottomSheet = HelpBottomSheet.getInstance()
        helpBottomSheet.arguments = Bundle().apply { putParcelableArrayList(Constants.Bundle.help, helpList) }
        // Makes the sheet show as a dialog rather than being embedded in a container.
        helpBottomSheet.showsDialog = true
        // showNow commits at once, with the class name as the fragment tag.
        helpBottomSheet.showNow(fragmentManager as FragmentManager, helpBottomSheet::class.java.name)
    }
}

/*
 * Loads the home screen sections for a HomeBaseFragment through the shared HTTP handler flow. Both
 * execute and notifyInternetChange read the fragment field, so it must be assigned before either
 * runs. execute observes the result of loadHome on the fragment-scoped HomeSectionViewModel. A
 * null response or a server failure turns off the fragment's loading state, and a success hands
 * the banner list to the fragment.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.animation.LayoutTransition
import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

import com.app.sugarcosmetics.cartviewmodel.HomeSectionViewModel
import com.app.sugarcosmetics.entity.Customer
import com.app.sugarcosmetics.entity.HomeResponseMainBody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

import kotlinx.android.synthetic.main.fragment_home.*

class HomeFragmentSugarHttpHandler(context: Context, containerId: Int?) :
    SugarHttpHandler(context, containerId) {

    // This is lateinit, so reading it before assignment throws
    // UninitializedPropertyAccessException.
    lateinit var fragment: HomeBaseFragment

    override fun execute() {
        // If loadHome returns null, apply is skipped and nothing is observed. Each call passes a
        // new Customer.
        ViewModelProviders.of(fragment)[HomeSectionViewModel::class.java].loadHome(Customer())?.apply {
            observe(
                fragment,
                object : SugarNonBlockingUiNetworkObserver<HomeResponseMainBody, RefreshTokenMainRespone>(
                    fragment.progressBar, (fragment.activity as AppCompatActivity),
                    this@HomeFragmentSugarHttpHandler
                ) {
                    override fun responseIsNull() {
                        super.responseIsNull()
                        fragment.setLoading(false)
                    }

                    override fun responseIsOkWithFailFromSugarServer(body: HomeResponseMainBody?) {
                        super.responseIsOkWithFailFromSugarServer(body)
                        fragment.setLoading(false)
                    }

                    override fun responseIsOkWithSuccessFromSugarServer(body: HomeResponseMainBody?) {
                        // Assigned before the superclass handler runs, so layout changes made from
                        // this point on are animated.
                        fragment.fragment_home.layoutTransition = LayoutTransition()
                        super.responseIsOkWithSuccessFromSugarServer(body)
                        // A null body, resbody or banner list passes null to setBanners.
                        fragment.setBanners(body?.resbody?.banner)
                    }

                })
        }
    }

    // Asks the fragment's activity to refresh the home screen pager, the same call
    // CategoriesFragment makes.
    override fun notifyInternetChange() {
        (fragment.activity as SugarActivity).notifyDataSetChangedForHomeScreenPager()
    }
}

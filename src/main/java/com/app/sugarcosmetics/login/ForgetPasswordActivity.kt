/*
 * Runs the password-reset request screen. onCreate binds the layout to a ForgetPasswordViewModel,
 * sets up a collapsing app bar sized from the screen height, and wires the submit button. A click
 * runs the Validator over the bound form, and only a passing form starts a SugarHttpHandler. That
 * handler observes the view model's forgetPassword result and shows the server's message in a
 * Snackbar, for both success and failure replies.
 */
package com.app.sugarcosmetics.login

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.binding.AppBarBinding
import com.app.sugarcosmetics.entity.forgetpassword.ForgetPasswordResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.productaction.ProductClickHandler
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.snackbar.Snackbar
import br.com.ilhasoft.support.validation.Validator
import kotlinx.android.synthetic.main.activity_forget_password.*

class ForgetPasswordActivity : SugarActivity(), View.OnClickListener {

    // region >> Declare

    private var binding: AppBarBinding? = null
    private var validator: Validator? = null
    // Lazy, so the view model is first obtained in onCreate when it is assigned to the binding; it
    // is scoped to this activity.
    private val forgetPasswordViewModel by lazy {
        ViewModelProviders.of(this).get(ForgetPasswordViewModel::class.java)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_submit -> {
                submitRequest()
            }
        }
    }

    private fun submitRequest() {
        // A null validator compares unequal to true, so nothing is sent before setupSubmitButton
        // has run.
        if (validator?.validate() == true) {
            object: SugarHttpHandler(){
                override fun execute() {
                    // If forgetPassword returns null, no observer is attached and no message
                    // appears; the observer is tied to this activity's lifecycle.
                    forgetPasswordViewModel.forgetPassword()?.observe(this@ForgetPasswordActivity, object:
                        SugarBlockingUiNetworkObserver<ForgetPasswordResponse, RefreshTokenMainRespone>(this@ForgetPasswordActivity, this) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: ForgetPasswordResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            Snackbar.make(app_bar,response?.message.toString(), Snackbar.LENGTH_LONG).show()
                        }

                        override fun responseIsOkWithFailFromSugarServer(response: ForgetPasswordResponse?) {
                            super.responseIsOkWithFailFromSugarServer()
                            Snackbar.make(app_bar,response?.message.toString(), Snackbar.LENGTH_LONG).show()
                        }
                    })
                }
            }.start()
        }
    }

    // endregion

    // region >> Setup Activity

    private fun setupSubmitButton() {
        // Must run after the binding is created in onCreate, because the Validator reads its
        // fields from that binding.
        validator = Validator(binding)
        binding?.contentBinding?.button?.setOnClickListener(this)
    }

    private fun setupToolbarTitle(title: String){
        toolbar_layout.isTitleEnabled = false
        app_bar.addOnOffsetChangedListener(object: AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, i: Int) {
                // Scrolled to collapsed position
                if (appBarLayout != null && appBarLayout.getTotalScrollRange() + i == 0) {
                    toolbar.title = title
                } else {
                    toolbar.title = ""
                }
            }
        })
    }

    private fun setAppBarHeight() {
        val displayMetrics = resources?.displayMetrics

        // Integer division after scaling: a 1920-pixel-high screen gives 1920 / 4.2 = 457.14,
        // truncated to 457.
        val height = displayMetrics?.heightPixels?.div(4.2)?.toInt()

        height?.let {
            app_bar.layoutParams.height = height
        }
    }

    // endregion

    // region >> Override

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // region >> Binding Layout;

        binding = DataBindingUtil.setContentView<AppBarBinding>(this, R.layout.activity_forget_password)
        binding?.loginViewModel = forgetPasswordViewModel
        // Lets LiveData exposed through the binding update the views while this activity is
        // active.
        binding?.setLifecycleOwner(this)
        binding?.sharedViewModel = ProductClickHandler()

        // endregion

        // region >> Header ActionBar Setup
        setSupportActionBar(toolbar as Toolbar)

        // The built-in title is hidden because the offset listener sets the toolbar title itself.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        setupToolbarTitle("Forget Password")
        setAppBarHeight()
        // endregion

        setupSubmitButton()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the Up arrow is handled; any other item returns false, leaving it to other
        // handlers.
        if (item.itemId != android.R.id.home) {
            return false
        }
        finish()
        return true
    }

    // endregion

}

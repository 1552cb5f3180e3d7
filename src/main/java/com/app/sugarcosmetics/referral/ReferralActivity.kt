/*
 * Sets up the toolbar as the action bar with an up arrow and the refer-a-friend title, then adds
 * the fragment into the container once. Pressing up closes the activity instead of navigating to a
 * parent screen.
 */
package com.app.sugarcosmetics.referral

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_customs.SugarActivity

/**
 * Refer-a-friend screen: hosts ReferralFragment, which loads the referral code and shares it. The
 * launch extras become the fragment's arguments.
 */
class ReferralActivity : SugarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_referral)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).title = resources.getString(R.string.title_refer_a_friend)
        // After recreation the fragment manager restores the fragment already in the container, so
        // a new one is added only when it is empty; replacing it would start the screen over and
        // lose its state.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            val fragment = ReferralFragment()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the up arrow enabled above; finish returns to whatever launched
        // this screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

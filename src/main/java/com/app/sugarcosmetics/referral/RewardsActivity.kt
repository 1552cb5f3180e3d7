package com.app.sugarcosmetics.referral

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_customs.SugarActivity

/**
 * Referral rewards screen: hosts RewardsFragment with the launch extras (the referral code body)
 * as its arguments. On leaving, the fragment's result (RESULT_OK once a UPI was saved) goes back
 * to the caller.
 */
class RewardsActivity : SugarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rewards)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).title = resources.getString(R.string.title_my_rewards)
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            val fragment = RewardsFragment()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
        }
    }

    override fun finish() {
        val fragment = supportFragmentManager.findFragmentById(R.id.container) as RewardsFragment?
        setResult(fragment?.resultCode ?: Activity.RESULT_CANCELED)
        super.finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

package com.app.sugarcosmetics.login.login_flow_v2

import com.app.sugarcosmetics.sugar_customs.SugarActivity

/**
 * An activity that extends SugarActivity and declares no members of its own.
 */
class SignUpActivity : SugarActivity(){

}

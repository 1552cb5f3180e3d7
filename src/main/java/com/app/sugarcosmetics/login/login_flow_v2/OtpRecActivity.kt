/*
 * Declares an activity on SugarActivity with no layout or behavior of its own.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import com.app.sugarcosmetics.sugar_customs.SugarActivity

class OtpRecActivity : SugarActivity() {
}

// Stand-in replacement of the app's backend, for local runs and tests: what the hub's tabs read
// besides the home feed and categories (the customer care contacts of the More tab's help sheet).
package com.app.sugarcosmetics.backend

object HomeRoutes {

    fun register(r: Router) {
        r.api("GET", "appconfig", "customercare") { customerCare(it) }
    }

    /** entity.CustomerCare: resbody {call, mail} from the settings' customer_care. */
    private fun customerCare(call: Call): Reply {
        call.session // a token, when sent, must be valid
        val care = call.store.catalogue.settings.obj("customer_care") ?: return failed("Customer care is not available")
        return success("Customer care") {
            add("resbody", jsonOf("call" to care.text("call"), "mail" to care.text("mail")))
        }
    }
}

/*
 * Base response carrying a nullable response code, status id, message and status code.
 */
package com.app.sugarcosmetics.sugar_customs

open class SugarResponse(var responseCode :Int? = null, var statusId :String? = null, var message :String? = null,var statusCode :String? = null) {
}

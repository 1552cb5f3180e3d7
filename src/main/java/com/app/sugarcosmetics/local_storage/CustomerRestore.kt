/*
 * Pairs a user id with a restore id; SugarPreferences stores it as JSON.
 */
package com.app.sugarcosmetics.local_storage

class CustomerRestore(val customerId: String?, val restoreId: String?) {

	override fun toString(): String {
		return "CustomerId : " + customerId + "\t" + "RestoreId : " + restoreId;
	}
}

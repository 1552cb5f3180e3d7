/*
 * A SugarResponse whose resbody, possibly null, holds one FreshChatRestoreIdResbody.
 */
package com.app.sugarcosmetics.entity.freshchat

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class FreshChatGetRestoreIdResponse(var resbody: FreshChatRestoreIdResbody? = null) : SugarResponse()

package com.app.sugarcosmetics.entity.freshchat

import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Registers the chat restore id of the signed-in customer.
 */
data class FreshChatRequest(var restore_id: String?) : SugarRequest()

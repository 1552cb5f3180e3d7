/*
 * Holds a single nullable restore_id string that defaults to null.
 */
package com.app.sugarcosmetics.entity.freshchat

data class FreshChatRestoreIdResbody(var restore_id: String? = null)

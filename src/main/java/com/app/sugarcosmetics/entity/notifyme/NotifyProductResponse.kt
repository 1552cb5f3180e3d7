/*
 * Empty SugarResponse subclass that declares no fields of its own.
 */
package com.app.sugarcosmetics.entity.notifyme

import com.app.sugarcosmetics.sugar_customs.SugarResponse

class NotifyProductResponse : SugarResponse()

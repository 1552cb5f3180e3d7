package com.app.sugarcosmetics.entity.freshchat

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Only statusId is read.
 */
class FreshchatRespone : SugarResponse()

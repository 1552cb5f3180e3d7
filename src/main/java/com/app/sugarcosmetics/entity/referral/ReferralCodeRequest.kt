package com.app.sugarcosmetics.entity.referral

import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Carries only the customer and device ids of SugarRequest.
 */
class ReferralCodeRequest : SugarRequest()

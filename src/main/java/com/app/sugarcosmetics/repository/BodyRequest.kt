/*
 * Narrows BaseRequest to requests that send a typed body.
 */
package com.app.sugarcosmetics.repository

import com.app.sugarcosmetics.sugar_customs.SugarRequest
import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * REQUEST must be a SugarRequest and RESPONSE a SugarResponse.
 */
abstract class BodyRequest<REQUEST : SugarRequest, RESPONSE : SugarResponse> : BaseRequest<REQUEST, RESPONSE>()

package com.app.sugarcosmetics.entity.forgetpassword

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Only the status fields and message of SugarResponse are read.
 */
class ForgetPasswordResponse : SugarResponse()

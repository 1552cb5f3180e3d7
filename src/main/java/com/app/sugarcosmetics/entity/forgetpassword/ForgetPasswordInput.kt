/*
 * A SugarRequest that adds one nullable email field to the request.
 */
package com.app.sugarcosmetics.entity.forgetpassword

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class ForgetPasswordInput(var email: String?) : SugarRequest()

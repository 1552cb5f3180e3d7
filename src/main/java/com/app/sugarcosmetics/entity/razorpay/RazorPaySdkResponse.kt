/*
 * Mutable holder of four optional SugarRazorPay lists: saved cards, banks, UPI and wallets.
 */
package com.app.sugarcosmetics.entity.razorpay

class RazorPaySdkResponse (){

    var saveCardList : ArrayList<SugarRazorPay>? = null
    var banksList : ArrayList<SugarRazorPay>? = null
    var upiList : ArrayList<SugarRazorPay>? = null
    var walletsList : ArrayList<SugarRazorPay>? = null

}

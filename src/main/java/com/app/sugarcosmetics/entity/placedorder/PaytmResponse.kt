/*
 * Plain mutable holder of fourteen nullable string fields with uppercase names, with no parceling
 * or logic of its own.
 */
package com.app.sugarcosmetics.entity.placedorder

data class PaytmResponse (
   var BANKNAME: String?,
   var BANKTXNID: String?,
   var CHECKSUMHASH: String?,
   var CURRENCY: String?,
   var GATEWAYNAME: String?,
   var MID: String?,
   var ORDERID: String?,
   var PAYMENTMODE: String?,
   var RESPCODE: String?,
   var RESPMSG: String?,
   var STATUS: String?,
   var TXNAMOUNT: String?,
   var TXNDATE: String?,
   var TXNID: String?
)

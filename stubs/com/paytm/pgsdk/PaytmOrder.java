// Stand-in for the Paytm PG SDK (not served here): only the members the app calls.
package com.paytm.pgsdk;

import java.util.HashMap;

/** The order parameters (MID, ORDER_ID, TXN_AMOUNT, CHECKSUMHASH, ...) of one transaction. */
public class PaytmOrder {
    public PaytmOrder(HashMap<String, String> params) {
    }
}

/*
 * Converts raw inputs into the app's entities: filter strings into FilterConvertedObject lists,
 * deep-link JSON into referral and attribution requests, cart products into promotion line items,
 * a Paytm result Bundle into PaytmResponse, and product tags into display labels. The methods keep
 * no state of their own, and a null list input gives null back rather than an empty list.
 */
package com.app.sugarcosmetics.helpers

import android.os.Bundle
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.entity.FilterConvertedObject
import com.app.sugarcosmetics.entity.branch_api.BranchRequest
import com.app.sugarcosmetics.entity.placedorder.PaytmResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.promotion.ProductData
import com.app.sugarcosmetics.entity.referral.ReferralMappingRequest
import com.google.gson.Gson
import org.json.JSONObject
import java.util.Locale

object DataMapper {

    fun toFilterObjects(list: ArrayList<String?>?, checked: Boolean) = list?.map {
        FilterConvertedObject(it, checked)
    }?.toCollection(arrayListOf())

    fun toUnselectedFilterObjects(list: ArrayList<String?>?): ArrayList<FilterConvertedObject>? {
        return list?.map { FilterConvertedObject(it, false) }
            ?.toCollection(arrayListOf())
    }

    /**
     * An entry is selected when toSelect contains it, so list [a, b, c] with toSelect [b] gives
     * false, true, false; a null toSelect selects nothing.
     */
    fun toFilterObjectsWithSelection(list: ArrayList<String?>?, toSelect: ArrayList<String?>?) =
        list?.map {
            FilterConvertedObject(it, toSelect?.contains(it) ?: false)
        }?.toCollection(arrayListOf())

    /**
     * @param customData JSONObject containing object
     * of [ReferralMappingRequest]
     */
    fun parseReferralRequest(customData: JSONObject?): ReferralMappingRequest? {
        // A null customData yields the text "null", which Gson parses to a null result;
        // applyDeviceId then skips the null receiver.
        val typeData = customData?.getJSONObject("custom_data").toString()

        return Gson().fromJson(typeData, ReferralMappingRequest::class.java)
            .apply {
                this.applyDeviceId()
            }
    }

    /**
     * Replaces any deviceId that came in the JSON with the one SessionManager holds.
     */
    private fun ReferralMappingRequest?.applyDeviceId() {
        this?.deviceId = SessionManager.getAndroidId()
    }

    /**
     * One line item per product, keyed by the id of its first variant, with the product's quantity
     * as the order quantity.
     */
    fun toProductData(products: java.util.ArrayList<Product>?) = products?.map {
        ProductData(
            productVariantId = it.variants?.get(0)?.id,
            orderQty = it.quantity
        )
    }?.toCollection(arrayListOf())

    /**
     * A key absent from the Bundle, or holding null, becomes an empty string.
     */
    fun parsePaytmResponse(inResponse: Bundle) = PaytmResponse(
        BANKNAME = inResponse.getString("BANKNAME", ""),
        BANKTXNID = inResponse.getString("BANKTXNID", ""),
        CHECKSUMHASH = inResponse.getString("CHECKSUMHASH", ""),
        CURRENCY = inResponse.getString("CURRENCY", ""),
        GATEWAYNAME = inResponse.getString("GATEWAYNAME", ""),
        MID = inResponse.getString("MID", ""),
        ORDERID = inResponse.getString("ORDERID", ""),
        PAYMENTMODE = inResponse.getString("PAYMENTMODE", ""),
        RESPCODE = inResponse.getString("RESPCODE", ""),
        RESPMSG = inResponse.getString("RESPMSG", ""),
        STATUS = inResponse.getString("STATUS", ""),
        TXNAMOUNT = inResponse.getString("TXNAMOUNT", ""),
        TXNDATE = inResponse.getString("TXNDATE", ""),
        TXNID = inResponse.getString("TXNID", "")
    )

    /**
     * With a null object every UTM field is null, but a present object missing one of these keys
     * makes getString or getBoolean throw.
     */
    fun parseBranchRequest(jsonObject: JSONObject?):
            BranchRequest = BranchRequest(
        null,
        utm_source = jsonObject?.getString("~channel"),
        utm_medium = jsonObject?.getString("~feature"),
        utm_campaign = jsonObject?.getString("~campaign"),
        is_first_session = jsonObject?.getBoolean("+is_first_session")
    )

    /**
     * A selected filter keeps only the searchable clause, while an unselected one also requires
     * active; a null filter is left untouched and the result is true in every case.
     */
    fun applyFilterValue(filter: FilterConvertedObject?): Boolean {
        when {
            filter?.isValueSelected == true -> filter.value = "isSearchable = 1"
            filter?.isValueSelected == false -> filter.value = "isActive = 1 AND isSearchable = 1"
        }
        return true
    }

    /**
     * Tags are lowercased in the default locale and trimmed before matching; unknown tags become
     * null rather than being dropped, so the output keeps the input's size and order.
     */
    fun mapTagLabels(arrayList: ArrayList<String>?) = arrayList?.map {
        when (it.lowercase(Locale.getDefault()).trim()) {
            Constants.TagsForUi.NEW -> "NEW"
            Constants.TagsForUi.TRENDING -> "Trending"
            Constants.TagsForUi.VIEWERS_CHOICE -> "Viewers' Choice"
            Constants.TagsForUi.OFFER -> "Offer"
            Constants.TagsForUi.BESTSELLER -> "Bestseller"
            Constants.TagsForUi.ONLY_FEW_LEFT -> "Only few left"
            Constants.TagsForUi.SELLING_LIKE_HOT_CAKES -> "Selling Like Hot Cakes"
            Constants.TagsForUi.FEATURED -> "Featured"
            Constants.TagsForUi.SOLD_OUT -> "Sold Out"
            else -> null
        }
    }?.toCollection(arrayListOf())
}

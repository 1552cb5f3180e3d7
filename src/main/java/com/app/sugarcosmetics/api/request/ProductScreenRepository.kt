/*
 * Fetches a product's screen data for the current user using a query map and publishes it as
 * LiveData. The callback passes failures through unchanged. On success, if the product has the
 * selection type, it rewrites sugar_options in place as a typed list of SugarOptions before
 * publishing. Other product types are published as received. Observers therefore see typed options
 * only for selection-type products and may see null when a call fails.
 */
package com.app.sugarcosmetics.api.request

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.repository.BaseRequest
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.entity.ProductScreenResponse
import com.app.sugarcosmetics.entity.product.SugarOptions
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class ProductScreenRepository() : BaseRequest<Map<String,String>, ProductScreenResponse>() {
    override val endpoint: String
        get() = "products"


    fun fetchProductScreen(request: Map<String, String>): LiveData<ProductScreenResponse> {
        val liveData = SugarNetworkLiveData<ProductScreenResponse>()
        ApiClient.createService(this,SugarApi::class.java)
            .getProductsV2(userId,request).enqueue(ProductScreenCallback(liveData,ProductScreenResponse::class.java))
        return liveData
    }


    class ProductScreenCallback(
        private val updateProductScreenLiveData: SugarNetworkLiveData<ProductScreenResponse>,
        responseClass: Class<*>
    ) : SugarCallback<ProductScreenResponse?>(responseClass) {
        override fun fail(productScreenResponse: ProductScreenResponse?) {
            updateProductScreenLiveData.setValue(productScreenResponse)
        }

        override fun response(productScreenResponse: ProductScreenResponse?) {
            if (productScreenResponse != null) {
                // Other product types, and a response with no resbody, skip the conversion.
                if (productScreenResponse.resbody?.sugar_type == ProductType.getProductWithSelectionType()) {
                    // Re-parse the options into typed SugarOptions objects
                    val gson = Gson()
                    // Serialising the options and parsing them back with a TypeToken makes each
                    // element a SugarOptions, whatever element type the first parse produced. A
                    // JSON shape that does not fit SugarOptions makes fromJson throw.
                    val stringSugarOptionsList = gson.toJson(productScreenResponse.resbody?.sugar_options)
                    if (stringSugarOptionsList != null) {
                        productScreenResponse.resbody?.sugar_options = gson.fromJson(
                            stringSugarOptionsList,
                            object :
                                TypeToken<ArrayList<SugarOptions>>() {}.type
                        )
                    }
                }
            }
            // Publishes the response, rewritten or not, or null if none arrived.
            updateProductScreenLiveData.setValue(productScreenResponse)
        }

    }


}

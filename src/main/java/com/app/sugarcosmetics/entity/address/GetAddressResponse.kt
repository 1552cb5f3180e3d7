/*
 * Reply holding a GetAddresses value in response, with no parcel code of its own.
 */
package com.app.sugarcosmetics.entity.address

data class GetAddressResponse(var response:GetAddresses?)

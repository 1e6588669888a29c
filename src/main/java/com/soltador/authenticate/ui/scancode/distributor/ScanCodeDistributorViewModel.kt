/*
 * Holds the distributor on screen and derives contact links from it. The mapLink, emailLink and
 * phoneLink getters each build a new, unobserved LiveData on every read, so they show the
 * distributor's value at that moment. linkUrl is a separate channel: setLinkUrl writes it and the
 * fragment clears it after acting.
 */
package com.soltador.authenticate.ui.scancode.distributor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.soltador.authenticate.data.network.data.Distributor
import java.net.URLEncoder
import java.util.Locale

class ScanCodeDistributorViewModel: ViewModel() {
    private val distributorState = MutableLiveData<Distributor>()
    /**
     * Starts as "" so observers ignore it until a link is set.
     */
    private val linkUrl = MutableLiveData("")

    fun setDistributor(distributor: Distributor){
        distributorState.value = distributor
    }

    val distributor: LiveData<Distributor>
        get() = distributorState

    private fun buildMapsUrl(): LiveData<String>{
        return if(distributorState.value != null && distributorState.value!!.address?.isNotEmpty() == true)
        {
            // URLEncoder uses form encoding: "1 Main St" becomes "1+Main+St", so the result is
            // "geo:0,0?q=1+Main+St".
            val address = URLEncoder.encode(distributorState.value!!.address, "utf-8")
            MutableLiveData("geo:0,0?q=$address")
        } else {
            MutableLiveData("")
        }
    }

    val mapLink: LiveData<String>
        get() = buildMapsUrl()

    fun setLinkUrl(uri: String){
        linkUrl.value = uri
    }

    fun clearLinkUrl(){
        linkUrl.value = ""
    }

    val urlLink: LiveData<String>
        get() = linkUrl

    private fun buildEmailUrl(): LiveData<String>{
        return if(distributorState.value != null && distributorState.value!!.contactEmail?.isNotEmpty() == true)
        {
            // Unlike the address, the email is appended unencoded.
            MutableLiveData("mailto:" + distributorState.value!!.contactEmail)
        } else {
            MutableLiveData("")
        }
    }

    val emailLink: LiveData<String>
        get() = buildEmailUrl()

    private fun buildPhoneUrl(): LiveData<String>{
        // A missing, empty or "n/a" phone number, in any letter case, yields "".
        return if(distributorState.value != null &&
            distributorState.value!!.phoneNumber?.isNotEmpty() == true
            && distributorState.value!!.phoneNumber!!.lowercase(Locale.getDefault()) != "n/a")
        {
            MutableLiveData("tel:" + distributorState.value!!.phoneNumber)
        } else {
            MutableLiveData("")
        }
    }

    val phoneLink: LiveData<String>
        get() = buildPhoneUrl()
}

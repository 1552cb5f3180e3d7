/*
 * Runs a request through execute(), and shows a NoInternetFragment in containerViewId instead when
 * the device is offline. Offline recovery is wired up only when the handler is built offline with
 * both an AppCompatActivity context and a container id. In that case a connectivity receiver is
 * registered between ON_START and ON_STOP. Once the network returns, the receiver posts true to a
 * LiveData, which calls notifyInternetChange and, by default, start. start also records the retry
 * flag that SugarNonBlockingUiNetworkObserver reads through getRetryVal. Without an activity or a
 * container id, start simply executes.
 */
package com.app.sugarcosmetics.sugar_customs

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.app.sugarcosmetics.controller.FragmentHelper
import com.app.sugarcosmetics.helpers.NoInternetFragment

abstract class SugarHttpHandler(val context: Context? = null, val containerViewId: Int? = null): LifecycleObserver {
    /**
     * This is the value getRetryVal reports. Every path of start that executes overwrites it with
     * start's argument, which is null when start is called with no argument.
     */
    private var retry: Boolean? = null
    private var retryVal :Boolean? = null
    private var activity: AppCompatActivity? = null
    private var networkHandlerFragment: NoInternetFragment? = null
    private var intentFilter: IntentFilter? = null
    private var networkChangeBroadcastReceiver: NetworkChangeBroadcastReceiver? = null
    private var liveData: MutableLiveData<Boolean>? = null

    init {
        if (context != null) {
            // The cast throws ClassCastException for any context that is not an AppCompatActivity.
            activity = context as AppCompatActivity
        }
        val act = activity
        // The receiver, LiveData and lifecycle observer exist only if the device is offline at
        // construction. A handler built while online never reacts to later connectivity changes.
        if (containerViewId != null && act != null && !isConnected()) {
            intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            networkChangeBroadcastReceiver = NetworkChangeBroadcastReceiver()
            act.lifecycle.addObserver(this)
            liveData = MutableLiveData()
            // LiveData delivers only while the activity is at least started, so the automatic
            // restart waits until the screen is visible again.
            liveData?.observe(act, Observer<Boolean> {
                if(it == true) {
                    notifyInternetChange()
                }
            })
        }
    }

    fun getRetryVal():Boolean?{
        return retry
    }

    fun setRetryVal(retryVal :Boolean?){
        this.retryVal = retryVal
        this.retry = retryVal
    }

    /**
     * Synchronized on this handler, so concurrent start calls cannot enter execute at the same
     * time.
     */
    @Synchronized
    private fun callExecute() {
        execute()
    }

    private fun isConnected(): Boolean {
        val connectivityManager = activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
        // A network that is still connecting already counts as connected.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting

    }

    protected open fun notifyInternetChange() {
        start()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected fun onStart() {
        val act = activity
        if(act != null && networkChangeBroadcastReceiver != null && intentFilter != null) {
            act.registerReceiver(networkChangeBroadcastReceiver,
                intentFilter)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    protected fun onStop() {
        val act = activity
        if(act != null && networkChangeBroadcastReceiver != null && intentFilter != null) {
            act.unregisterReceiver(networkChangeBroadcastReceiver)
        }
    }

    fun start(retry: Boolean? = null) {
        // Example with a container id: online, execute runs, the no-internet fragment is removed
        // and onPostExecute runs. Offline, onPreExecute runs and the fragment is shown.
        if (activity!=null && containerViewId!=null){
            if (isConnected()) {
                this.retry =retry
                callExecute()
                containerViewId?.let{
                    // The tag is the container id as a string, the same tag used when the fragment
                    // is added below.
                    FragmentHelper.removeFragmentByTag(activity!!, it.toString())
                    networkHandlerFragment = null
                    onPostExecute()
                }
            } else {
                onPreExecute()
                // Only the first offline start since the last online start adds the fragment. Later
                // offline starts only call onPreExecute.
                if (containerViewId != null && networkHandlerFragment==null) {
                    // no internet
                    networkHandlerFragment = NoInternetFragment.Factory.create()
                    networkHandlerFragment?.setOnRetryClickListener(object: NoInternetFragment.OnRetryClickListener{
                        override fun onClick(view: View?) {
                            // Retry calls start with no argument, so retry becomes null on the
                            // next online run.
                            start()
                        }
                    })
                    containerViewId?.let {
                        FragmentHelper.replaceFragment(activity!!, it, networkHandlerFragment, it.toString())
                    }
                }
            }
        }else{
            this.retry =retry
            callExecute()

        }
    }

    protected open  fun onPreExecute() { }

    protected abstract fun execute()

    protected open  fun onPostExecute() { }

    inner class NetworkChangeBroadcastReceiver: BroadcastReceiver()
    {
        override fun onReceive(context: Context?, intent: Intent?) {
            if(intent?.action?.equals(ConnectivityManager.CONNECTIVITY_ACTION) == true) {
                // Once online, the receiver posts true, unregisters itself and drops the lifecycle
                // observer. It therefore fires at most once per handler, and onStart and onStop
                // stop touching it.
                if (isConnected() && networkChangeBroadcastReceiver != null && intentFilter != null) {
                    liveData?.value = true
                    activity?.unregisterReceiver(this)
                    activity?.lifecycle?.removeObserver(this@SugarHttpHandler)
                }
            }
        }
    }
}

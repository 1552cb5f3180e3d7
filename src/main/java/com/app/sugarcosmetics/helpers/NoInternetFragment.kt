/*
 * Shows a no-connection screen with a retry button and passes retry taps to a listener the host
 * registers. onCreateView inflates the layout, attaches the shared click listener to the button
 * and loads a blink animator that targets it, so animator stays null until the view exists. Hosts
 * build the fragment with Factory.create() and set an OnRetryClickListener; without one, a tap
 * only makes the button blink.
 */
package com.app.sugarcosmetics.helpers

import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import com.app.sugarcosmetics.R

class NoInternetFragment : Fragment() {

    var retryListener: OnRetryClickListener? = null
        private set
    var animator: ObjectAnimator? = null
        private set
    /**
     * Elapsed-realtime timestamp of the last retry that was forwarded, used to drop repeated taps.
     */
    var lastClickTime = 0L

    private val clickListener = object : View.OnClickListener {
        @Synchronized
        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.button_retry -> {
                    animator?.start()
                    val elapsedRealtime = SystemClock.elapsedRealtime()

                    // A tap under 10 ms after the last forwarded one still starts the animation
                    // but is not forwarded, while a tap 15 ms later would be.
                    if (elapsedRealtime - lastClickTime < 10) {
                        return
                    }

                    lastClickTime = SystemClock.elapsedRealtime()
                    retryListener?.onClick(view)
                }
            }
        }
    }

    fun setOnRetryClickListener(onClickListener: OnRetryClickListener) {
        retryListener = onClickListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_no_internet,
            container,
            false
        )
        view.findViewById<AppCompatButton>(R.id.button_retry)
            .setOnClickListener(clickListener)
        animator = AnimatorInflater.loadAnimator(activity, R.animator.anim_blink)
                as ObjectAnimator
        animator?.setTarget(view.findViewById<AppCompatButton>(R.id.button_retry))

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        fun create() = NoInternetFragment()
    }

    interface OnRetryClickListener {
        fun onClick(view: View?)
    }
}

/*
 * Shows a bottom sheet of help entries taken from the fragment's arguments and turns a tapped
 * entry into a phone dial, an email or a chat. onCreateView inflates the layout. onActivityCreated
 * then sets the window animation and passes the parcelable Help list stored under
 * Constants.Bundle.help to showHelpList, which fills a vertical RecyclerView. The HelpAdapter is
 * given this fragment, which is the View.OnClickListener for relativeItem views. onClick reads the
 * tagged Help entry, logs an analytics event, launches the matching action and dismisses the
 * sheet.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.Help
import com.app.sugarcosmetics.freshchat.FreshChatApi
import com.app.sugarcosmetics.homescreen.view.adapter.HelpAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.bottom_sheet_dialog_fragment_help.*

class HelpBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {

  // Each call to getInstance gets a new fragment object with its own
  // arguments Bundle.
  companion object {
    fun getInstance(): HelpBottomSheet {
      return HelpBottomSheet()
    }
  }

  // Must run only after onCreateView, because the synthetic recycler_view_help lookup needs the
  // inflated layout.
  private fun showHelpList(list: ArrayList<Help>?) {
    recycler_view_help.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

    val adapter = HelpAdapter(this)

    // addItemDecoration stacks decorations, so calling this twice on the same view would draw
    // doubled dividers.
    recycler_view_help.addItemDecoration(DividerItemDecoration(activity, RecyclerView.VERTICAL))
    recycler_view_help.adapter = adapter
    adapter.submitList(list)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // The dialog exists by this callback, so its window can take the animation style here; the
    // safe calls skip it if any part is null.
    dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation

    // If no arguments were set, or the key is absent, the adapter receives a null list.
    showHelpList(arguments?.getParcelableArrayList(Constants.Bundle.help))
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.bottom_sheet_dialog_fragment_help, container, false)
  }

  override fun onClick(view: View?) {
    when(view?.id) {
      R.id.relativeItem -> {
        // Each help row carries its Help entry as a tag
        val help = view.getTag(R.string.tag_help) as Help?

        if(help != null) {
          // A type that matches none of the three constants leaves the sheet open and does
          // nothing.
          if(help.type == Constants.Help.CALL_US) {

            AnalyticsTracker2.sendSupportIntentNew(activity as AppCompatActivity, "call")

            val phoneLinkIntent = Intent(Intent.ACTION_DIAL)
            // For example, a value of 12345 becomes the URI tel:12345; ACTION_DIAL only opens the
            // dialer with the number filled in and does not place the call.
            phoneLinkIntent.data = Uri.parse("tel:" + help.value)

            activity?.startActivity(phoneLinkIntent)
            dismiss()
          }
          else if(help.type == Constants.Help.WRITE_TO_US) {

            AnalyticsTracker2.sendSupportIntentNew(activity as AppCompatActivity, "email")

            var intent = android.content.Intent(android.content.Intent.ACTION_SEND)
            // The message/rfc822 MIME type narrows the chooser to apps that handle email messages.
            intent.setType("message/rfc822")
            intent.putExtra(
                android.content.Intent.EXTRA_EMAIL, arrayOf(help.value))
            intent.putExtra(
                android.content.Intent.EXTRA_SUBJECT,
                resources.getString(R.string.title_subject_support))
            // createChooser shows the app picker with the title "Send mail..." every time, instead
            // of using a remembered default.
            startActivity(
                android.content.Intent.createChooser(intent, "Send mail..."))
            dismiss()
          }
          else if(help.type == Constants.Help.CHAT_WITH_US) {

            AnalyticsTracker2.sendSupportIntentNew(activity as AppCompatActivity, "chat")
            // Passes Constants.ScreenName.more as the screen name for the chat.
            FreshChatApi.startChat(activity as AppCompatActivity, Constants.ScreenName.more)
            dismiss()
          }
        }
      }
    }
  }

  // Only calls super; nothing extra is released here.
  override fun onDestroyView() {
    super.onDestroyView()
  }
}

/*
 * Shows an action's messages, newest first, in either a portrait or a landscape layout, and lets
 * the user write a reply in a MessageD dialog. onCreateView reads the arguments, puts the title in
 * both layouts, and gives both lists one shared adapter. It also gives both write buttons one
 * shared listener, then calls changeOrientation to show the matching layout. The open dialog is
 * kept in messageD so that close() can dismiss it. Sending passes the text to sendResult with 0
 * and then shows a confirmation alert.
 */
package com.landalin.core.view.window.action

import com.landalin.core.utils.getLifecycleActivity
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.landalin.R
import com.landalin.common.enums.controller.WindowType
import com.landalin.common.models.action.ActionData
import com.landalin.common.models.scripts.Message
import com.landalin.common.utils.hide
import com.landalin.common.utils.show
import com.landalin.core.adapters.MessagesAdapter
import com.landalin.core.interfaces.OnMessage
import com.landalin.databinding.VMessagesBinding

class ActMessagesF : AbstractActFragment(WindowType.MESSAGES) {

  companion object {
    @JvmStatic
    fun newInstance(data: ActionData, isPortrait: Boolean): ActMessagesF {
      return ActMessagesF().apply {
        arguments = Bundle().apply {
          putParcelable("data", data)
          putBoolean("isPortrait", isPortrait)
        }
      }
    }
  }

  /**
   * Resolved lazily from the fragment's arguments, so it can only be read after arguments such as
   * those from newInstance are set.
   */
  private val args: ActMessagesFArgs by navArgs()
  private var binding: VMessagesBinding? = null

  /**
   * Holds the reply dialog while it is open, or null; it is cleared on send, on cancel and in
   * onDestroyView.
   */
  var messageD: MessageD? = null

  override fun changeOrientation(isPortrait: Boolean) {
    super.changeOrientation(isPortrait)
    // Sync scroll position between the portrait and landscape lists
    if (isPortrait) {
      binding?.vMessagesLand?.root?.hide()
      binding?.vMessagesPort?.root?.show()
      // The list that becomes visible is passed to the hidden list's scrollToOther; the landscape
      // branch mirrors this.
      binding?.vMessagesPort?.rvMessages?.let { rvMessages ->
        binding?.vMessagesLand?.rvMessagesLand?.scrollToOther(rvMessages)
      }
    } else {
      binding?.vMessagesLand?.root?.show()
      binding?.vMessagesPort?.root?.hide()
      binding?.vMessagesLand?.rvMessagesLand?.let { rvMessagesLand ->
        binding?.vMessagesPort?.rvMessages?.scrollToOther(rvMessagesLand)
      }
    }
  }

  override fun onDestroyView() {
    messageD = null
    super.onDestroyView()
  }

  override fun close() {
    // Dismisses any open reply dialog before the base close runs.
    messageD?.dismiss()
    super.close()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    super.onCreateView(inflater, container, savedInstanceState)

    binding = DataBindingUtil.inflate(inflater, R.layout.v_messages, container, false)

    // Must run before changeOrientation(isPortrait) below, which reads this flag to choose the
    // visible layout.
    isPortrait = args.isPortrait

    binding?.vMessagesPort?.tvTitleMessages?.text = args.data.action.title
    binding?.vMessagesLand?.tvTitleMessagesLand?.text = args.data.action.title

    // Each tap builds a new dialog; if newInstance returns null, messageD becomes null and nothing
    // is shown.
    val writeMessage = View.OnClickListener {
      val dialog = MessageD.newInstance(object : OnMessage {
        override fun send(message: String) {
          messageD = null
          // The result is sent before the alert, and the window stays open; only cancel closes it
          // through closeWithResult.
          sendResult(0, message)
          showAlertDialog(requireContext())
        }

        override fun cancel() {
          messageD = null
          closeWithResult()
        }
      })
      messageD = dialog
      dialog?.show(requireActivity().supportFragmentManager, "MessageD")
    }
    binding?.vMessagesPort?.btnWriteMessages?.setOnClickListener(writeMessage)
    binding?.vMessagesLand?.btnWriteMessagesLand?.setOnClickListener(writeMessage)

    binding?.vMessagesPort?.rvMessages?.layoutManager = LinearLayoutManager(getLifecycleActivity())
    binding?.vMessagesLand?.rvMessagesLand?.layoutManager =
      LinearLayoutManager(getLifecycleActivity())

    // Sorting by date ascending and then reversing puts the newest first, so dates 1, 3, 2 become
    // 3, 2, 1; the result is copied into a new list.
    val adapter = MessagesAdapter(
      ArrayList<Message>(args.data.action.messages.sortedBy {
        it.date
      }.asReversed())
    )
    // Both lists share one adapter, so they always show the same data in the same order.
    binding?.vMessagesPort?.rvMessages?.adapter = adapter
    binding?.vMessagesLand?.rvMessagesLand?.adapter = adapter

    binding?.vMessagesPort?.btnCancel?.setOnClickListener { closeWithResult() }
    binding?.vMessagesLand?.btnCancelLand?.setOnClickListener { closeWithResult() }
    binding?.vMessagesPort?.ibtnCloseMessages?.setOnClickListener { closeWithResult() }
    binding?.vMessagesLand?.ibtnCloseMessagesLand?.setOnClickListener { closeWithResult() }

    binding?.vMessagesPort?.ibtnCloseMessages?.setOnTouchListener(getTouchListener())
    binding?.vMessagesLand?.ibtnCloseMessagesLand?.setOnTouchListener(getTouchListener())

    // Runs last, after both layouts are wired, so the layout that becomes visible is already
    // complete.
    changeOrientation(isPortrait)

    return binding?.root
  }

}

/** Tells that the message has gone. */
private fun showAlertDialog(context: Context) {
  // The OK button has no listener, so tapping it only dismisses the alert.
  AlertDialog.Builder(context).setMessage(R.string.MESSAGE_SENT).setPositiveButton(R.string.OK, null).show()
}

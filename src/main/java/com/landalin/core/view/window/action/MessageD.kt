package com.landalin.core.view.window.action

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.landalin.R
import com.landalin.core.interfaces.OnMessage
import com.landalin.databinding.DMessageBinding

/**
 * Dialog for typing a message: send hands over the text, cancel (or closing) hands over nothing.
 * A dialog restored after its activity was recreated has no listener, and closes at once.
 */
class MessageD : DialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(listener: OnMessage): MessageD = MessageD().apply { this.listener = listener }
    }

    private var listener: OnMessage? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogTheme)
        if (listener == null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DMessageBinding.inflate(inflater, container, false)
        binding.btnSend.setOnClickListener {
            val text = binding.etTextMessage.text.toString().trim()
            if (text.isNotEmpty()) {
                val l = listener
                listener = null
                dismiss()
                l?.send(text)
            }
        }
        binding.btnCancel.setOnClickListener { dismiss() }
        return binding.root
    }

    override fun onDestroy() {
        listener?.cancel()
        listener = null
        super.onDestroy()
    }
}

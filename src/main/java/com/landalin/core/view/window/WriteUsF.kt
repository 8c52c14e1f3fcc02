/*
 * Shows a write-to-us dialog. The yes button opens an email to the support address, signed with
 * the app id, device id and version, and then closes. The no button just closes.
 */
package com.landalin.core.view.window

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.landalin.R
import com.landalin.common.enums.controller.WindowType
import com.landalin.common.models.MailSignature
import com.landalin.common.utils.email
import com.landalin.databinding.DWriteUsBinding
import org.koin.android.ext.android.getKoin

/**
 * Фрагмент сообщения
 */
class WriteUsF : AbstractFragment(WindowType.WRITE_US) {
    /**
     * Both ids are read from Koin properties once, when the fragment is constructed, with an empty
     * default if a property is unset.
     */
    private val appId: String = getKoin().getProperty("appId", "")
    private val deviceId: String = getKoin().getProperty("deviceId", "")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val binding: DWriteUsBinding =
            DataBindingUtil.inflate(inflater, R.layout.d_write_us, container, false)
        binding.btnYes.setOnClickListener {
            // Any exception from building or sending the mail is swallowed before close() runs, so
            // the dialog stays open.
            try {
                // With no attached context, the address falls back to empty and the email call
                // below is skipped as well.
                val supportMail: String = context?.resources?.getString(R.string.SUPPORT_MAIL) ?: ""

                context?.email(supportMail, MailSignature(appId, deviceId, "1.1.3"))
                close()
            } catch (e: Exception) {
                //ignored
            }
        }
        binding.btnNo.setOnClickListener { close() }

        return binding.root
    }
}

/*
 * Holds the help screen's display state as LiveData: string resource ids for labels, animation
 * start values, orientation, and four link descriptors for the contact mail, support, markers and
 * site targets. Init sets every value once from app resources and the Koin "appId" property. The
 * only later update is orientation, through setOrientation. sendAnalyticMessage maps a numeric
 * link index to an analytics info event. The analytics client is taken from Koin lazily, on the
 * first send.
 */
package com.landalin.core.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.landalin.R
import com.landalin.common.intefaces.analytics.IAnalytics
import com.landalin.common.models.analytics.InfoEventType
import com.landalin.common.models.analytics.InfoMessage
import com.landalin.core.app.ArginApp
import com.landalin.core.components.TextViewClickMovement
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoin
import org.koin.core.component.KoinComponent

class HelpFViewModel(app:Application) : AndroidViewModel(app), KoinComponent {

  companion object {
    const val MARKERS_SITE_MACROS = "{MARKERS_SITE}"
    const val PROBLEMS_SITE_MACROS = "{PROBLEMS_SITE}"
    const val CONTACT_MAIL_MACROS = "{CONTACT_MAIL}"
    const val SUPPORT_MAIL_MACROS = "{SUPPORT_MAIL}"
    const val SITE_MACROS = "{SITE}"
  }

  /**
   * Falls back to an empty string when the Koin property is absent; the value becomes the second
   * element of every link Triple below.
   */
  private val appId: String = app.getKoin().getProperty("appId") ?: ""

  /**
   * Resolved from Koin on first use; SYNCHRONIZED makes concurrent first accesses share a single
   * resolved instance.
   */
  private val analytic : IAnalytics by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    getKoin().get()
  }

  private val  _rotateAnim = MutableLiveData<Pair<Float, Float>>()
  val rotateAnim : LiveData<Pair<Float, Float>>
    get() = _rotateAnim

  private val  _problems = MutableLiveData<Int>()
  val problems : LiveData<Int>
    get() = _problems

  private val  _contact = MutableLiveData<Int>()
  val contact : LiveData<Int>
    get() = _contact


  private val  _moveAnim = MutableLiveData<Boolean>()
  val moveAnim : LiveData<Boolean>
    get() = _moveAnim

  private val  _where = MutableLiveData<Int>()
  val where : LiveData<Int>
    get() = _where

  private val  _createDesc = MutableLiveData<Int>()
  val createDesc : LiveData<Int>
    get() = _createDesc

  private val  _isPortrait = MutableLiveData<Boolean>()
  val isPortrait : LiveData<Boolean>
    get() = _isPortrait

  /**
   * Each link Triple carries a pair of resource strings, the appId, and the LinkSubType that tags
   * which target the link belongs to.
   */
  private val  _sendContactMail = MutableLiveData<Triple<Pair<String, String>, String, TextViewClickMovement.LinkSubType>>()
  val sendContactMail : LiveData<Triple<Pair<String, String>, String, TextViewClickMovement.LinkSubType>>
    get() = _sendContactMail

  private val  _sendSupportMail = MutableLiveData<Triple<Pair<String, String>, String, TextViewClickMovement.LinkSubType>>()
  val sendSupportMail : LiveData<Triple<Pair<String, String>, String, TextViewClickMovement.LinkSubType>>
    get() = _sendSupportMail

  private val  _goToMarkers = MutableLiveData<Triple<Pair<String, String>, String, TextViewClickMovement.LinkSubType>>()
  val goToMarkers : LiveData<Triple<Pair<String, String>, String, TextViewClickMovement.LinkSubType>>
    get() = _goToMarkers

  private val  _goToSite = MutableLiveData<Triple<Pair<String, String>, String, TextViewClickMovement.LinkSubType>>()
  val goToSite : LiveData<Triple<Pair<String, String>, String, TextViewClickMovement.LinkSubType>>
    get() = _goToSite


  init {
    // Animation start values are set only when ArginApp.ISITTEST is false, so in tests moveAnim
    // and rotateAnim never receive a value.
    if (!ArginApp.ISITTEST) {
      _moveAnim.value = true
    }

    if (!ArginApp.ISITTEST) {
      // A full-turn range, from 0 to 360.
      _rotateAnim.value = Pair(0f, 360f)
    }

    _problems.value = R.string.GO_TO_PROBLEMS
    _contact.value = R.string.GO_TO_CONTACT
    _where.value = R.string.WHERE_MARKER_DESCRIPTION
    _createDesc.value = R.string.CREATE_MARKER_YOURSELF_DESCRIPTION

    // Only the support entry fills both strings of the pair (problems link plus support mail); the
    // contact, markers and site entries leave the second string empty.
    _sendContactMail.value = Triple(Pair(
            app.resources.getString(R.string.CONTACT_MAIL), ""
    ), appId, TextViewClickMovement.LinkSubType.CONTACT)

    _sendSupportMail.value = Triple(Pair(
            app.resources.getString(R.string.PROBLEMS_LINK),
            app.resources.getString(R.string.SUPPORT_MAIL)
    ), appId, TextViewClickMovement.LinkSubType.SUPPORT)

    _goToMarkers.value = Triple(Pair(
            app.resources.getString(R.string.MARKERS_LINK), ""
    ), appId, TextViewClickMovement.LinkSubType.MARKERS)

    _goToSite.value = Triple(Pair(
            app.resources.getString(R.string.SITE_LINK), ""
    ), appId, TextViewClickMovement.LinkSubType.SITE)
  }


  fun setOrientation(isPortrait : Boolean) {
    _isPortrait.value = isPortrait
  }

  /**
   * Index mapping: 0 reports the contact email, 1 the problems link, 2 the markers link and 3 the
   * site link; any other value, for example 4 or -1, is reported as a support email.
   */
  fun sendAnalyticMessage(egType: Int) {
    when (egType) {
      0 -> {
        analytic.send(InfoMessage.simple(InfoEventType.email_contact))
      }
      1 -> {
        analytic.send(InfoMessage.simple(InfoEventType.link_site_problems))
      }
      2 -> {
        analytic.send(InfoMessage.simple(InfoEventType.link_site_markers))
      }
      3 -> {
        analytic.send(InfoMessage.simple(InfoEventType.link_site))
      }
      else -> {
        analytic.send(InfoMessage.simple(InfoEventType.email_support))
      }
    }
  }

}

/*
 * Checks windows that run without a server: action popups, write-us mail, slideshow, error, rate
 * and help pages, each shown in a bare FragmentActivity under Robolectric. Before each test Koin
 * starts with appId and deviceId properties and an IAnalytics whose send(Message) converts each
 * message to JSON with Gson and appends it to sent; tests read what a window reported through
 * sent.last(). Koin stops after each test. action builds the "data" argument the action windows
 * read by parsing XML with simple-xml's Persister, graphAtCamera gives rate navigation a real
 * graph, and tapOn reaches the link listener by reflection.
 */
package com.landalin.core.view.window

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.landalin.R
import com.landalin.common.intefaces.analytics.IAnalytics
import com.landalin.common.models.action.ActionData
import com.landalin.common.models.analytics.ErrorEventType
import com.landalin.common.models.analytics.Message
import com.landalin.common.models.scripts.Action
import com.landalin.common.models.scripts.Content
import com.landalin.common.models.scripts.ContentType
import com.landalin.core.components.TextViewClickMovement
import com.landalin.core.view.window.action.ActInterviewF
import com.landalin.core.view.window.action.ActLikeF
import com.landalin.core.view.window.action.ActMessagesF
import com.landalin.core.view.window.action.ActSmilesF
import com.landalin.core.view.window.action.MessageD
import com.landalin.core.view.window.fullscreen.SlideshowFullScreenF
import com.landalin.databinding.VHelpErrorBinding
import com.landalin.player.model.FSSlideshow
import com.landalin.view.window.SMartRateF
import com.asksira.loopingviewpager.LoopingViewPager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.simpleframework.xml.core.Persister

@RunWith(RobolectricTestRunner::class)
class WindowsTest {
    /**
     * Filled only by send(Message), in order, and fresh for each test because JUnit builds a new
     * instance per test.
     */
    private val sent = mutableListOf<JsonObject>()
    private lateinit var activity: FragmentActivity

    @Before
    fun start() {
        startKoin {
            // Windows read these properties; the write-us signature is expected to carry both
            // values.
            properties(mapOf("appId" to "1", "deviceId" to "dev-9"))
            modules(module {
                single<IAnalytics> { object : IAnalytics {
                    override fun init() {}
                    override fun send(message: Message) { sent += Gson().toJsonTree(message).asJsonObject }
                    /**
                     * Topic messages are dropped and never reach sent.
                     */
                    override fun send(topic: String, message: String) {}
                } }
            })
        }
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun stop() = stopKoin()

    /**
     * commitNow attaches the window at once so requireView works; the controller is set on the
     * root view so the window's navigation finds nav, and idling runs what the window posted while
     * starting.
     */
    private fun <F : DialogFragment> show(window: F, args: Bundle, nav: NavHostController = NavHostController(activity)): F {
        window.arguments = args
        activity.supportFragmentManager.beginTransaction().add(window, "window").commitNow()
        Navigation.setViewNavController(window.requireView(), nav)
        idle()
        return window
    }

    /**
     * Runs every task pending on the main looper; needed after clicks that post work, such as
     * opening a dialog.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The type fills both the id, as "a-" plus type, and the type attribute, each pair becomes a
     * param element, and messages is raw XML placed inside the action. For example action("like")
     * gives an action with id a-like, type like, trigger on_tap and no children. It is wrapped in
     * ActionData with fixed ids and image content, and isPortrait is true.
     */
    private fun action(type: String, vararg params: Pair<String, String>, messages: String = "") = Bundle().apply {
        val xml = "<action id='a-$type' type='$type' trigger='on_tap'>" +
            params.joinToString("") { "<param name='${it.first}' value='${it.second}'/>" } + messages + "</action>"
        val action = Persister().read(Action::class.java, xml)
        putParcelable("data", ActionData("pubactions", "s-1", Content("c-1", ContentType.image), action))
        putBoolean("isPortrait", true)
    }

    /**
     * The "action" object of the latest analytics message; last() throws NoSuchElementException if
     * nothing was sent.
     */
    private fun lastAction() = sent.last()["action"].asJsonObject

    @Test
    fun actionWindowsSendTheirAnswersAsAnalytics() {
        // Questionnaire: the second answer ticked, then Done.
        val interview = show(ActInterviewF(), action("questionnaire_single", "answers" to "1;Yes;2;No;"))
        // Laying out the list creates its view holders; without this, looking up the holder at
        // position 1 returns null.
        val list = interview.requireView().requireViewById<RecyclerView>(R.id.recyclerViewInterview)
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.requireViewById<android.view.View>(R.id.rbItem).performClick()
        interview.requireView().requireViewById<android.view.View>(R.id.btnDoneInterview).performClick()
        // With answers given as id;label pairs, ticking the second row, at position 1, is expected
        // to report id 2.
        assertEquals("a-questionnaire_single", lastAction()["id"].asString)
        assertEquals(2, lastAction()["result"].asJsonArray[0].asInt)

        // Like sends 0, and the right emotion 2.
        show(ActLikeF(), action("like")).requireView().requireViewById<android.view.View>(R.id.btnLikePopupLike).performClick()
        // A tap on Like reports 0, and the right-hand smile reports 2.
        assertEquals(0, lastAction()["result"].asJsonArray[0].asInt)
        show(ActSmilesF(), action("emotions")).requireView().requireViewById<android.view.View>(R.id.btnSmileRight).performClick()
        assertEquals(2, lastAction()["result"].asJsonArray[0].asInt)

        // Messages: the typed text goes with result 0; closing without a choice sends -1.
        val messages = show(ActMessagesF(), action("messages", "title" to "Ask"))
        // The write button opens MessageD under the tag "MessageD"; idling lets that transaction
        // run before the lookup.
        messages.requireView().requireViewById<android.view.View>(R.id.btnWriteMessages).performClick()
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("MessageD") as MessageD
        dialog.requireView().requireViewById<EditText>(R.id.etTextMessage).setText("hello")
        dialog.requireView().requireViewById<android.view.View>(R.id.btnSend).performClick()
        // Sending posts its work, so the looper is drained before checking the reported text, the
        // 0 result and the MESSAGE_SENT alert.
        idle()
        assertEquals("hello", lastAction()["message"].asString)
        assertEquals(0, lastAction()["result"].asJsonArray[0].asInt)
        assertEquals(activity.getString(R.string.MESSAGE_SENT),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        // Closing without any choice reports -1.
        show(ActLikeF(), action("like")).closeWithResult()
        assertEquals(-1, lastAction()["result"].asJsonArray[0].asInt)

        // A message dated without a time is listed too, with no date shown.
        val dated = show(ActMessagesF(), action("messages", "title" to "News", messages =
            "<message text='First' datetime='2024-01-01 12:00:00'/><message text='Second' datetime='2024-01-02'/>"))
        // Both messages are listed even though the second one's datetime has no time part.
        assertEquals(2, dated.requireView().requireViewById<RecyclerView>(R.id.rvMessages).adapter!!.itemCount)
    }

    @Test
    fun writeUsMailCarriesTheSignature() {
        // Yes starts an ACTION_SENDTO intent to the support address, and its EXTRA_TEXT signature
        // must hold the appId as JSON and the deviceId, both from Koin properties.
        show(WriteUsF(), Bundle()).requireView().requireViewById<android.view.View>(R.id.btnYes).performClick()
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:" + activity.getString(R.string.SUPPORT_MAIL), mail.dataString)
        val signature = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(signature, signature.contains("\"appId\":\"1\"") && signature.contains("dev-9"))
    }

    @Test
    fun slideshowLoopsAndHandsBackTheShownImage() {
        var closedOn: String? = null
        // Three images, starting at c.png; the callback records the image name handed back when
        // the window closes.
        val data = FSSlideshow("/data/", listOf("a.png", "b.png", "c.png"), "c.png") { closedOn = it }
        val window = show(SlideshowFullScreenF(), Bundle().apply { putParcelable("data", data) })
        val pager = window.requireView().requireViewById<LoopingViewPager>(R.id.vpSlideshow)
        // c.png is index 2 in the list, so the pager starts there.
        assertEquals(2, pager.position)
        // Past the last image comes the first again.
        pager.setCurrentItem(pager.currentItem + 1, false)
        // One step past index 2 wraps around to 0, so closing hands back a.png.
        assertEquals(0, pager.position)
        window.closeWithAction()
        assertEquals("a.png", closedOn)
    }

    @Test
    fun errorWindowShowsItsMessageAndCancelStopsTheEngine() {
        // A repeatable error shows the repeat button and hides OK; Cancel finishes the activity.
        val error = show(ErrorF(), Bundle().apply {
            putBoolean("isRepeatable", true)
            putString("text", "Album not found")
            putSerializable("errorSource", ErrorEventType.engine_show_gui)
        })
        assertEquals("Album not found", error.requireView().requireViewById<TextView>(R.id.tvTextRepeat).text.toString())
        assertEquals(View.VISIBLE, error.requireView().requireViewById<View>(R.id.btnRepeat).visibility)
        assertEquals(View.INVISIBLE, error.requireView().requireViewById<View>(R.id.btnOK).visibility)
        error.requireView().requireViewById<View>(R.id.btnCancel).performClick()
        assertTrue(activity.isFinishing)
    }

    /** The app's graph over navigators that only record, standing on the camera. */
    private fun graphAtCamera() = NavHostController(activity).apply {
        // Record-only navigators let nav_main be set without real fragments; the controller then
        // stands on the camera.
        for (name in listOf("fragment", "dialog")) navigatorProvider.addNavigator(name, object : Navigator<NavDestination>() {
            override fun createDestination() = NavDestination(name)
        })
        setGraph(R.xml.nav_main)
        navigate(R.id.smartCameraF)
    }

    @Test
    fun rateNoClosesAndOpensWriteUs() {
        // Every text resource is OOPS, since this test checks only where No navigates.
        val config = RateF.Config("market://details", "https://example.org/app", R.string.OOPS, R.string.OOPS,
            R.string.OOPS, R.string.OOPS, R.string.OOPS)
        val args = Bundle().apply { putSerializable("config", config) }
        // After this the back stack is the camera, then rate. No must replace rate with writeUs,
        // so camera becomes the previous entry.
        val nav = graphAtCamera().apply { navigate(R.id.toRateF, args) }
        show(SMartRateF(), args, nav).requireView().requireViewById<View>(R.id.btnNo).performClick()
        idle()
        assertEquals(R.id.writeUsF, nav.currentDestination!!.id)
        assertEquals(R.id.smartCameraF, nav.previousBackStackEntry!!.destination.id)
    }

    /** A tap on [link]: Robolectric's legacy text metrics can't place one on a span, so the link goes to the movement's listener. */
    private fun tapOn(tv: TextView, link: String) {
        // Reads a private field of the TextView's TextViewClickMovement through reflection, so the
        // link goes to its listener with the movement's own subType.
        fun field(name: String) = TextViewClickMovement::class.java.getDeclaredField(name).apply { isAccessible = true }.get(tv.movementMethod)
        (field("listener") as TextViewClickMovement.OnTextViewClickMovementListener)
            .onLinkClicked(link, TextViewClickMovement.LinkType.NONE, field("subType") as TextViewClickMovement.LinkSubType)
    }

    @Test
    fun helpErrorPageLinksOpenMailAndBrowser() {
        // The help page is added to the content view as an ordinary fragment rather than a dialog,
        // so it uses its own add call instead of show.
        val page = HelpF.newInstance(HelpType.ERROR_PAGE)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        idle()
        val text = DataBindingUtil.getBinding<VHelpErrorBinding>(page.requireView())!!.vHelpErrorPort.tvTextError
        // Both links of the text are tappable spans.
        assertEquals(2, (text.text as android.text.Spanned).getSpans(0, text.length(), android.text.style.URLSpan::class.java).size)

        // The mail link must start a mailto intent to the support address and send an
        // email_support analytics event; the site link opens PROBLEMS_LINK with ACTION_VIEW.
        tapOn(text, activity.getString(R.string.SUPPORT_MAIL_MACROS))
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals("mailto:" + activity.getString(R.string.SUPPORT_MAIL), mail.dataString)
        assertEquals("email_support", sent.last()["type"].asString)

        tapOn(text, activity.getString(R.string.PROBLEMS_SITE_MACROS))
        val site = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, site.action)
        assertEquals(activity.getString(R.string.PROBLEMS_LINK), site.dataString)
    }
}

/*
 * Parses scripts and checks the results. The sample scripts.xml of app 1 is checked for its
 * markers, content types, actions and a few parsed values. An inline script has scenes with
 * period, circle, polygon and locale policies, used to test Scripts.getInitialScene. The cases
 * show that, among the initial scenes whose policy holds, the one with the highest priority is
 * chosen.
 */
package com.landalin.player

import com.landalin.common.models.GPS
import com.landalin.common.models.scripts.ActionType
import com.landalin.common.models.scripts.ContentType
import com.landalin.common.models.scripts.SurfaceType
import com.landalin.scripts.Scripts
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScriptsTest {
    @Test
    fun parsesEveryContentTypeAndAction() {
        val script = Scripts.parseScript(File("stubs/server/data/groups/public/1/scripts.xml"))
        assertEquals(listOf("pubmedia", "pubmodel", "pubactions"), script.markers.map { it.id })
        val contents = script.markers.flatMap { it.scenes }.flatMap { it.contents }
        // The sample must cover exactly the first seven ContentType values; any values after those
        // are not required.
        assertEquals(ContentType.values().take(7).toSet(), contents.map { it.type }.toSet())
        val actions = contents.flatMap { it.actions }
        // Every action type must appear except scene_to_ui and only_for_animation.
        assertEquals(ActionType.values().toSet() - ActionType.scene_to_ui - ActionType.only_for_animation,
            actions.map { it.type }.toSet())

        val media = script.markers[0]
        assertEquals(SurfaceType.plane, media.surface)
        assertEquals("media", media.scenes.single { it.isInitial }.id)
        val image = contents.first { it.id == "img1" }
        assertEquals("more", image.actions.single().getSceneId())
        assertEquals(true, contents.first { it.id == "vid1" }.isLooped)
        val layoutItem = media.scenes[0].layouts[0].items.first { it.contentId == "img1" }
        assertEquals(-25f, layoutItem.viewStates[0].position.x)
        val messages = actions.first { it.type == ActionType.messages }.messages
        assertEquals(2, messages.size)
        assertEquals("step", actions.first { it.type == ActionType.set_variable }.variable)
        // The set_variable action sets variable step to 2.
        assertEquals(2, actions.first { it.type == ActionType.set_variable }.value)
    }

    /**
     * Priorities fall from expired (9) to any (1). The scene "later" is not initial, so its
     * priority 99 never takes part.
     */
    private val policies = """
        <arscript><marker id="m" surface="plane">
         <scene id="expired" initial="true" priority="9"><policy><restriction type="period">
          <param name="format" value="yyyy-MM-dd"/><param name="begin" value="2000-01-01"/><param name="end" value="2001-01-01"/>
         </restriction></policy></scene>
         <scene id="near" initial="true" priority="5"><policy><restriction type="circle">
          <param name="center" value="10;20"/><param name="radius" value="1"/></restriction></policy></scene>
         <scene id="greenwich" initial="true" priority="4"><policy><restriction type="polygon">
          <param name="points" value="50;-1;52;-1;52;1;50;1;50;-1"/></restriction></policy></scene>
         <scene id="russian" initial="true" priority="3"><policy><restriction type="locale">
          <param name="lang" value="ru"/></restriction></policy></scene>
         <scene id="any" initial="true" priority="1"/>
         <scene id="later" priority="99"/>
        </marker></arscript>""".trimIndent()

    @Test
    fun choosesTheInitialSceneByPolicy() {
        val scenes = Scripts.parseScript(policies.toByteArray()).markers[0].scenes
        // GPS pairs with the script's numbers crosswise. GPS(20.5, 10.5) falls inside the circle
        // centered 10;20 with radius 1, so GPS's first value is compared with the script's second
        // number.
        fun pick(location: GPS?, locale: String?) = Scripts.getInitialScene(scenes, location, null, locale)?.id
        // Without a location, neither the circle nor the polygon holds, the locale is not ru, and
        // the period scene is expired. That leaves any.
        assertEquals("any", pick(null, "en"))
        assertEquals("near", pick(GPS(20.5, 10.5, null), "en"))
        // Far from the circle and outside the polygon, but with locale ru, so russian wins over
        // any.
        assertEquals("russian", pick(GPS(40.0, 10.0, null), "ru"))
        // The circle and the locale both hold; near wins with priority 5 over russian's 3.
        assertEquals("near", pick(GPS(20.0, 10.0, null), "ru"))
        // A polygon across longitude 0 holds its own points, not one half a world away.
        assertEquals("greenwich", pick(GPS(0.0, 51.0, null), "en"))
        // 179 in the second coordinate lies far outside the polygon's -1 to 1.
        assertEquals("any", pick(GPS(179.0, 51.0, null), "en"))
        // With only the expired scene left, no scene qualifies and null comes back.
        assertNull(Scripts.getInitialScene(scenes.filter { it.id == "expired" }))
    }
}

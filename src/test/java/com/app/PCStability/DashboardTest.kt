/*
 * Robolectric Compose tests run MainActivity end to end. They check the six default tiles and feed
 * telemetry as UDP datagrams to TELEMETRY_PORT on loopback. They also drag one tile onto another,
 * recreate the activity, and write stored layouts straight into shared preferences before loading
 * them back. Helpers compare visible text and tile tops.
 */
package com.app.PCStability

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import java.net.*

@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    // True only when every given text appears in at least one node.
    private fun shown(vararg texts: String) = texts.all { rule.onAllNodesWithText(it).fetchSemanticsNodes().any() }
    // Vertical offset of the tile labelled key.label, used to compare rows.
    private fun top(key: MetricKey) = rule.onNodeWithText(key.label).fetchSemanticsNode().boundsInRoot.top

    @Test fun opensWithSixTilesShowingDefaults() {
        assertTrue(shown(*MetricKey.entries.map { it.label }.toTypedArray(), "60 FPS", "3.8 ms", "0 W · 0 °C · Gen 4 @ x8", "0.0 of 32 GB", "of 16311 MB"))
    }

    @Test fun showsEachDatagramAndSkipsOnesThatAreNotJson() {
        fun send(text: String) = DatagramSocket().use { it.send(DatagramPacket(text.toByteArray(), text.length, InetAddress.getLoopbackAddress(), TELEMETRY_PORT)) }
        send("""{"fps":144,"cpuPct":37,"gpuTempC":71}""")
        rule.waitUntil { shown("144 FPS", "37%", "0 W · 71 °C · Gen 4 @ x8") }
        send("not json")
        send("""{"cpuPct":5}""")
        // Seeing 60 FPS again after a packet without fps shows that omitted fields return to their
        // defaults rather than keeping 144.
        rule.waitUntil { shown("5%", "60 FPS") }
    }

    @Test fun dragSwapsTilesAndEachOrientationKeepsItsLayout() {
        val (fpsTop, cpuTop) = listOf(MetricKey.FPS, MetricKey.CPU).map(::top)
        // Holding for one second before moving starts the drag, and moving by fpsTop - cpuTop
        // drops CPU onto the FPS row.
        rule.onNodeWithText(MetricKey.CPU.label).performTouchInput { down(center); advanceEventTime(1000); moveTo(center.copy(y = center.y + fpsTop - cpuTop)); up() }
        rule.activityRule.scenario.recreate()
        assertEquals(listOf(cpuTop, fpsTop), listOf(MetricKey.FPS, MetricKey.CPU).map(::top))
        RuntimeEnvironment.setQualifiers("+land")
        rule.activityRule.scenario.recreate()
        // Landscape keeps its own layout, so the portrait swap does not apply and FPS and CPU
        // share a row.
        assertEquals(top(MetricKey.FPS), top(MetricKey.CPU))
    }

    @Test fun loadLayoutDropsWhatItCannotRead() {
        // An empty list, a tile without position fields and a TEMP tile must each make loadLayout
        // return null.
        for (json in listOf("[]", """[{"id":"a","key":"CPU"}]""", """[{"id":"a","key":"TEMP","col":0,"row":0,"colSpan":2,"rowSpan":1}]""")) {
            rule.activity.getSharedPreferences("pc_stability_monitor_layout", 0).edit().putString("tiles_landscape", json).commit()
            assertNull(LayoutPersistence.loadLayout(rule.activity, true))
        }
    }
}

/*
 * Runs a full-screen dashboard that receives JSON telemetry over UDP on port 5005 and draws one
 * draggable tile per MetricKey. parseTelemetry turns each datagram into a TelemetryData, using
 * default values for missing fields. PCStabilityApp keeps the latest snapshot and the tile list in
 * Compose state and places the tiles on a grid whose column count depends on orientation. It saves
 * the layout through LayoutPersistence after each drag.
 */
package com.app.PCStability

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.*
import androidx.compose.foundation.gestures.*
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.text.*
import androidx.compose.runtime.*
import androidx.compose.ui.*
import androidx.compose.ui.geometry.*
import androidx.compose.ui.graphics.*
import androidx.compose.ui.input.pointer.*
import androidx.compose.ui.platform.*
import androidx.compose.ui.text.*
import androidx.compose.ui.unit.*
import org.json.*
import java.net.*
import kotlin.reflect.*

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        
        // Keep the screen awake while the activity is shown
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setContent {
            PCStabilityApp()
        }
    }
}

const val TELEMETRY_PORT = 5005

/**
 * Inside with(TelemetryData()), each num call reads the JSON field named after the property and
 * falls back to that property's default; a packet {"fps":144} yields fps 144 with every other
 * field at its default.
 */
fun parseTelemetry(text: String) = with(TelemetryData()) {
    val json = JSONObject(text)
    fun num(property: KProperty0<Float>) = json.optDouble(property.name, property.get().toDouble()).toFloat()
    TelemetryData(
        json.optString("timestamp", timestamp), num(::cpuPct), num(::cpuPowerW), num(::cpuTempC), num(::ramPct),
        num(::ramUsedGb), num(::ramTotalGb), num(::gpuPct), num(::gpuPowerW), num(::gpuTempC), num(::gpuVramUsedMb),
        num(::gpuVramTotalMb), num(::fps), num(::inputLatencyMs), json.optString("pcieLink", pcieLink)
    )
}

@Composable
fun PCStabilityApp() {
    val context = LocalContext.current
    val isLandscape = LocalConfiguration.current.run { screenWidthDp > screenHeightDp }
    val columns = if (isLandscape) 6 else 4
    var tiles by remember {
        mutableStateOf(LayoutPersistence.loadLayout(context, isLandscape)
            ?: MetricKey.entries.mapIndexed { i, key -> DashboardTile(key.name, key, i % (columns / 2) * 2, i / (columns / 2)) })
    }
    var data by remember { mutableStateOf(TelemetryData()) }
    DisposableEffect(Unit) {
        val socket = DatagramSocket(TELEMETRY_PORT)
        Thread {
            // runCatching keeps the loop alive after a malformed packet; once onDispose closes the
            // socket, receive throws and isClosed ends the loop.
            while (!socket.isClosed) runCatching {
                val packet = DatagramPacket(ByteArray(65535), 65535)
                socket.receive(packet)
                data = parseTelemetry(String(packet.data, 0, packet.length))
            }
        }.start()
        onDispose { socket.close() }
    }
    BoxWithConstraints(Modifier.fillMaxSize().systemBarsPadding()) {
        val cellWidth = maxWidth / columns
        val cellHeight = 130.dp
        for (tile in tiles) {
            var drag by remember { mutableStateOf(Offset.Zero) }
            val content = tileContent(data, tile.key)
            Column(Modifier.offset(cellWidth * tile.col, cellHeight * tile.row)
                .offset { drag.round() }
                .size(cellWidth * tile.colSpan, cellHeight * tile.rowSpan)
                .pointerInput(tile) {
                    detectDragGesturesAfterLongPress(onDragEnd = {
                        val col = (tile.col + Math.round(drag.x / cellWidth.toPx())).coerceIn(0, columns - tile.colSpan)
                        val row = (tile.row + Math.round(drag.y / cellHeight.toPx())).coerceAtLeast(0)
                        tiles = tiles.map {
                            if (it == tile) it.copy(col = col, row = row)
                            else if (it.col == col && it.row == row) it.copy(col = tile.col, row = tile.row) else it
                        }
                        LayoutPersistence.saveLayout(context, isLandscape, tiles)
                        drag = Offset.Zero
                    }) { _, amount -> drag += amount }
                }
                .padding(4.dp).background(Color.LightGray).padding(8.dp)
            ) {
                BasicText(content.title)
                BasicText(content.value, style = TextStyle(content.accentColor, 28.sp))
                BasicText(content.subtext)
                Box(Modifier.fillMaxWidth(content.fillFraction).height(6.dp).background(content.accentColor))
            }
        }
    }
}

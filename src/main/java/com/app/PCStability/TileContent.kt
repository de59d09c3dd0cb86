/*
 * Turns a telemetry snapshot into the title, text, bar fill and colour shown on one dashboard
 * tile, chosen by MetricKey.
 */
package com.app.PCStability

import androidx.compose.ui.graphics.Color
import com.app.PCStability.MetricKey.*

data class TileContent(
    val title: String,
    val value: String,
    val subtext: String,
    val fillFraction: Float,
    val accentColor: Color
)

fun tileContent(data: TelemetryData, key: MetricKey): TileContent = with(data) {
    // The bar fill is value divided by range, clamped to 0..1; 120 FPS over 240 gives a half bar,
    // and VRAM uses the total as its range, so 8000 of 16000 MB also gives 0.5.
    fun tile(format: String, value: Float, range: Float, color: Long, subtext: String = "") =
        TileContent(key.label, format.format(value), subtext, (value / range).coerceIn(0f, 1f), Color(color))
    when (key) {
        FPS -> tile("%.0f FPS", fps, 240f, 0xFF2E7D32)
        LATENCY -> tile("%.1f ms", inputLatencyMs, 50f, 0xFFE65100)
        CPU -> tile("%.0f%%", cpuPct, 100f, 0xFF1565C0, "%.0f W · %.0f °C".format(cpuPowerW, cpuTempC))
        GPU -> tile("%.0f%%", gpuPct, 100f, 0xFFC62828, "%.0f W · %.0f °C · %s".format(gpuPowerW, gpuTempC, pcieLink))
        RAM -> tile("%.0f%%", ramPct, 100f, 0xFF6A1B9A, "%.1f of %.0f GB".format(ramUsedGb, ramTotalGb))
        VRAM -> tile("%.0f MB", gpuVramUsedMb, gpuVramTotalMb, 0xFF00695C, "of %.0f MB".format(gpuVramTotalMb))
    }
}

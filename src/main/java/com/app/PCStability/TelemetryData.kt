package com.app.PCStability

/**
 * Data structure representing a single telemetry snapshot.
 */
data class TelemetryData(
    val timestamp: String = "",
    val cpuPct: Float = 0f,
    val cpuPowerW: Float = 0f,
    val cpuTempC: Float = 0f,
    val ramPct: Float = 0f,
    val ramUsedGb: Float = 0f,
    val ramTotalGb: Float = 32f,
    val gpuPct: Float = 0f,
    val gpuPowerW: Float = 0f,
    val gpuTempC: Float = 0f,
    val gpuVramUsedMb: Float = 0f,
    val gpuVramTotalMb: Float = 16311f,
    val fps: Float = 60f,
    val inputLatencyMs: Float = 3.8f,
    val pcieLink: String = "Gen 4 @ x8"
)

package com.app.PCStability

import androidx.compose.ui.graphics.Color

/**
 * Formatted text and styling for one tile, unlike the raw TelemetryData floats.
 */
data class TileContent(
    val title: String,
    val value: String,
    val subtext: String,
    val fillFraction: Float,
    val accentColor: Color
)

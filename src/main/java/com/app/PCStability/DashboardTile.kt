package com.app.PCStability

/**
 * Data class representing the coordinates and properties of a tile.
 */
data class DashboardTile(
    val id: String,
    val key: MetricKey,
    val col: Int,
    val row: Int,
    val colSpan: Int = 2,
    val rowSpan: Int = 1
)

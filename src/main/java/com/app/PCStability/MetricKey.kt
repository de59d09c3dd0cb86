/*
 * Lists the dashboard metrics; each label becomes a tile's title.
 */
package com.app.PCStability

enum class MetricKey(val label: String) {
    FPS("Gaming FPS"),
    LATENCY("Input Latency"),
    CPU("CPU Usage"),
    GPU("GPU Usage"),
    RAM("System RAM"),
    VRAM("GPU VRAM")
}

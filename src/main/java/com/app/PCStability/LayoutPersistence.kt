/*
 * Saves and restores the dashboard tile arrangement as a JSON array string in SharedPreferences,
 * with separate entries for landscape and portrait. saveLayout writes every tile's fields under
 * the key for the current orientation. loadLayout reads them back and returns null when nothing is
 * stored, when the stored list is empty, or when any entry fails to parse, so the caller can fall
 * back to a default layout.
 */
package com.app.PCStability

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/**
 * LayoutPersistence handles saving and loading the customized grid layout to SharedPreferences.
 */
object LayoutPersistence {
    private const val PREFS_NAME = "pc_stability_monitor_layout"

    fun saveLayout(context: Context, isLandscape: Boolean, tiles: List<DashboardTile>) {
        val prefsKey = if (isLandscape) "tiles_landscape" else "tiles_portrait"
        val array = JSONArray()
        tiles.forEach { tile ->
            val obj = JSONObject()
            obj.put("id", tile.id)
            // The enum name is stored so that loadLayout can rebuild the key with
            // MetricKey.valueOf; renaming an enum constant makes older saved layouts fail to
            // parse, and they are discarded.
            obj.put("key", tile.key.name)
            obj.put("col", tile.col)
            obj.put("row", tile.row)
            obj.put("colSpan", tile.colSpan)
            obj.put("rowSpan", tile.rowSpan)
            array.put(obj)
        }
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs.edit().putString(prefsKey, array.toString()).apply()
    }

    fun loadLayout(context: Context, isLandscape: Boolean): List<DashboardTile>? {
        val prefsKey = if (isLandscape) "tiles_landscape" else "tiles_portrait"
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val jsonStr = prefs.getString(prefsKey, null) ?: return null
        return try {
            val array = JSONArray(jsonStr)
            val list = mutableListOf<DashboardTile>()
            for (i in 0 until array.length()) {
                val obj = array.getJSONObject(i)
                list.add(
                    DashboardTile(
                        id = obj.getString("id"),
                        key = MetricKey.valueOf(obj.getString("key")),
                        col = obj.getInt("col"),
                        row = obj.getInt("row"),
                        colSpan = obj.getInt("colSpan"),
                        rowSpan = obj.getInt("rowSpan")
                    )
                )
            }
            // An empty stored array is treated like a missing one, so the dashboard never starts
            // with no tiles.
            if (list.isNotEmpty()) list else null
        } catch (e: Exception) {
            // Any failure, such as a missing field or an unknown key name, drops the whole saved
            // layout rather than keeping the tiles that did parse.
            null
        }
    }
}

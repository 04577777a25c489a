/*
 * Tests SettingsRecyclerAdapter with the real SettingsViewHolderFactory under Robolectric. View
 * holders are created for an item's view type, bound, then inspected or driven through their
 * views. The first test checks that a text row shows its title and subtitle, and that clicking a
 * switch row flips the switch, writes the new value into the model and reports the click. The
 * second checks that an edit row rebound to another item writes typed text only into that item.
 */
package io.evsavan.zalravio.settings.presentation.view.recycler

import android.view.ContextThemeWrapper
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.test.core.app.ApplicationProvider
import io.evsavan.zalravio.R
import io.evsavan.zalravio.settings.presentation.view.recycler.factory.SettingsViewHolderFactory
import io.evsavan.zalravio.settings.presentation.view.recycler.model.SettingItemModel
import io.evsavan.zalravio.settings.presentation.view.recycler.model.SettingsViewType
import io.evsavan.zalravio.settings.presentation.viewmodel.SettingType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsRecyclerAdapterTest {

    @Test
    fun rowsShowTheirTextsAndAToggledSwitchReportsItsNewValue() {
        // One entry per click callback, as position and identifier.
        val clicks = mutableListOf<Pair<Int, ItemClickIdentifier?>>()
        val items = listOf(
            SettingItemModel(SettingType.ABOUT, SettingsViewType.TEXT_SUBTEXT, title = "About", subTitle = "1.0"),
            SettingItemModel(SettingType.WIFI_ONLY, SettingsViewType.SWITCH, title = "Wi-Fi only", value = false),
        )
        val adapter = SettingsRecyclerAdapter(items, SettingsViewHolderFactory()) { position, id -> clicks += position to id }
        // Used only as the parent the rows are inflated into.
        val parent = FrameLayout(ApplicationProvider.getApplicationContext())

        val row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0)).also { adapter.onBindViewHolder(it, 0) }
        assertEquals("About", row.itemView.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("1.0", row.itemView.findViewById<TextView>(R.id.sub_title).text.toString())

        val switchRow = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1)).also { adapter.onBindViewHolder(it, 1) }
        // The click goes to the whole row, not the switch. The switch turns from false to true,
        // and items[1] is updated in place.
        switchRow.itemView.performClick()
        assertEquals(true, switchRow.itemView.findViewById<SwitchCompat>(R.id.switcher).isChecked)
        assertEquals(true, items[1].value)
        // The callback gets position -1 and a null identifier, not the adapter position 1.
        assertEquals(listOf<Pair<Int, ItemClickIdentifier?>>(-1 to null), clicks)
    }

    @Test
    fun aRecycledEditRowWritesTypedTextOnlyIntoItsNewItem() {
        val items = listOf(
            SettingItemModel(SettingType.CAMERA_NAME, SettingsViewType.EDIT_TEXT, title = "Name", subTitle = "Hall"),
            SettingItemModel(SettingType.CAMERA_NAME, SettingsViewType.EDIT_TEXT, title = "Name", subTitle = "Porch"),
        )
        val adapter = SettingsRecyclerAdapter(items, SettingsViewHolderFactory()) { _, _ -> }
        // The edit row is inflated under a Material Components theme, whereas the first test uses
        // the bare application context.
        val themed = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val row = adapter.onCreateViewHolder(FrameLayout(themed), adapter.getItemViewType(0))
        adapter.onBindViewHolder(row, 0)
        // The same holder is rebound from "Hall" to "Porch". Text typed afterwards replaces only
        // "Porch", so the holder's input must follow its current item.
        adapter.onBindViewHolder(row, 1)
        row.itemView.findViewById<EditText>(R.id.edit_text).setText("Garage")
        assertEquals(listOf("Hall", "Garage"), items.map { it.subTitle })
    }
}

/*
 * Renders one lazy-list item: a spacer and then a read-only dropdown for picking a leave reason
 * from daftarAlasan. The caller owns both pieces of state. isAlasanExpanded says whether the menu
 * is open, and alasan holds the chosen text, so the caller reads the selection from the same
 * MutableState it passed in. Tapping the field toggles the menu. Picking an entry writes it to
 * alasan and closes the menu, and dismissing closes it without changing the value.
 */
package com.example.newtes

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Kelas dropdown alasan untuk menggantikan lambda logic
internal class AlasanCutiDropdownItem(
    private val isAlasanExpanded: MutableState<Boolean>,
    private val alasan: MutableState<String>,
    private val daftarAlasan: List<String>
) : @Composable (LazyItemScope) -> Unit {
    /**
     * OptIn is required because ExposedDropdownMenuBox and menuAnchor are experimental Material3
     * APIs.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Spacer(Modifier.height(16.dp))

        // The text field is read-only and its onValueChange is empty, so alasan can change only
        // through a menu click; menuAnchor positions the menu against the field.
        ExposedDropdownMenuBox(
            expanded = isAlasanExpanded.value,
            onExpandedChange = { isAlasanExpanded.value = !isAlasanExpanded.value },
            modifier = Modifier.fillMaxWidth(),
            content = {
                OutlinedTextField(
                    value = alasan.value,
                    onValueChange = {},
                    readOnly = true,
                    label = { Text("Pilih Alasan Cuti") },
                    trailingIcon = AlasanTrailingIcon(isAlasanExpanded),
                    modifier = Modifier.fillMaxWidth().menuAnchor(),
                    colors = sitekadTextFieldColors()
                )
                ExposedDropdownMenu(
                    expanded = isAlasanExpanded.value,
                    onDismissRequest = { isAlasanExpanded.value = false }
                ) {
                    // Entries appear in list order; an empty daftarAlasan opens an empty menu, and
                    // duplicate strings give separate items that set the same value.
                    daftarAlasan.forEach { item ->
                        DropdownMenuItem(
                            text = AlasanMenuItemText(item),
                            onClick = {
                                alasan.value = item
                                isAlasanExpanded.value = false
                            },
                            modifier = Modifier
                        )
                    }
                }
            }
        )
    }

}

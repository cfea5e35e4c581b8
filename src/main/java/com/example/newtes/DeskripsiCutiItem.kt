/*
 * Renders one lazy-list item: a spacer and a multi-line free-text field bound to the caller's
 * deskripsi state. Each keystroke is written straight back, and the caller reads the current text
 * from that same MutableState.
 */
package com.example.newtes

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Kelas field deskripsi untuk menggantikan lambda logic
internal class DeskripsiCutiItem(
    private val deskripsi: MutableState<String>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Spacer(Modifier.height(16.dp))
        // minLines = 3 keeps at least three lines of height even when the field is empty; no
        // maxLines is set, so the field grows with the text.
        OutlinedTextField(
            value = deskripsi.value,
            onValueChange = { deskripsi.value = it },
            label = {
                Text(
                    text = "Jelaskan alasan pengajuan cuti secara singkat...",
                    color = Color.Gray
                )
            },
            modifier = Modifier.fillMaxWidth(),
            minLines = 3,
            colors = sitekadTextFieldColors()
        )
    }

}

/*
 * Renders one lazy-list item for an optional supporting photo: a heading, then a FilePickerBox fed
 * with the caller's fileUri and two callbacks. The picker launcher comes from the caller. This
 * class only reads fileUri and clears it, and never assigns a picked Uri itself.
 */
package com.example.newtes

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Kelas foto pendukung untuk menggantikan lambda logic
internal class FotoPendukungItem(
    private val imagePickerLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val fileUri: MutableState<Uri?>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Spacer(Modifier.height(24.dp))
        Text(
            text = "Foto Pendukung (Opsional)",
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(Modifier.height(8.dp))

        FilePickerBox(
            fileUri.value,
            { imagePickerLauncher.launch("image/*") },
            { fileUri.value = null },
            "Klik untuk memilih Surat Keterangan"
        )
    }
}

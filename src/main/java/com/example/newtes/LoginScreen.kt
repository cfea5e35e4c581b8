/*
 * Draws the sign-in form and signs in against the server. LoginScreen takes its fixed texts and
 * icons from ComposableSingletons and casts each with composable() to the lambda type its
 * parameter asks for. A press with both fields filled runs login off the main thread, which stores
 * the token in the session. It then opens HomeActivity and closes this activity; an IOException
 * instead shows its message in a dialog.
 */
package com.example.newtes

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.*
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.*
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.*
import androidx.compose.ui.unit.*
import kotlinx.coroutines.*
import java.io.IOException

// Unlike `as`, skips Kotlin's arity check, which a ComposableLambda fails in its receiver forms.
@Suppress("UNCHECKED_CAST")
internal fun <T> Any.composable() = this as T

// The sign-in screen's fixed pieces; receiver ones are functions, as lambdas here become ComposableLambdas.
internal val LoginContent = @Composable { MaterialTheme { Surface { LoginScreen() } } }
internal val PasswordIcon = @Composable { Icon(Icons.Default.Lock, null) }
internal val RequiredHint = @Composable { Text("Wajib diisi") }
internal val ErrorIcon = @Composable { Icon(Icons.Default.Warning, null) }
internal val ErrorTitle = @Composable { Text("Gagal Masuk") }
internal val UserNameLabel = @Composable { Text("Nama Pengguna") }
internal val UserNamePlaceholder = @Composable { Text("Masukkan nama pengguna") }
internal val UserNameIcon = @Composable { Icon(Icons.Default.Person, null) }
internal val PasswordLabel = @Composable { Text("Kata Sandi") }
internal val PasswordPlaceholder = @Composable { Text("Masukkan kata sandi") }

@Composable internal fun RowScope.SignInLabel() = Text("Masuk")
@Composable internal fun RowScope.SignInProgress() = CircularProgressIndicator()
@Composable internal fun RowScope.DialogOk() = Text("OK")
@Composable internal fun LazyItemScope.SignInHeader() = Text("SiTeKad", fontSize = 32.sp)
@Composable internal fun RowScope.ShowPassword() = Text("Lihat")
@Composable internal fun RowScope.HidePassword() = Text("Sembunyikan")

@Composable
fun LoginScreen() {
  val pieces = ComposableSingletons
  // The screen must sit directly in an activity, because it starts HomeActivity from that activity
  // and finishes it.
  val activity = LocalContext.current as ComponentActivity
  val scope = rememberCoroutineScope()
  var user by remember { mutableStateOf("") }
  var password by remember { mutableStateOf("") }
  var loading by remember { mutableStateOf(false) }
  var passwordShown by remember { mutableStateOf(false) }
  var error by remember { mutableStateOf<String?>(null) }
  // Shown under a field only while the field is blank; otherwise takeIf gives null, which leaves
  // no supporting text.
  val required: @Composable () -> Unit = pieces.requiredHint.composable()
  LazyColumn(Modifier.padding(24.dp)) {
    item(content = pieces.signInHeader.composable())
    item {
      OutlinedTextField(
        user, { user = it }, label = pieces.userNameLabel.composable(),
        placeholder = pieces.userNamePlaceholder.composable(), leadingIcon = pieces.userNameIcon.composable(),
        supportingText = required.takeIf { user.isBlank() }
      )
      OutlinedTextField(
        password, { password = it }, label = pieces.passwordLabel.composable(),
        placeholder = pieces.passwordPlaceholder.composable(), leadingIcon = pieces.passwordIcon.composable(),
        trailingIcon = {
          TextButton({ passwordShown = !passwordShown }, content = (if (passwordShown) pieces.hidePassword else pieces.showPassword).composable())
        },
        supportingText = required.takeIf { password.isBlank() },
        visualTransformation = if (passwordShown) VisualTransformation.None else PasswordVisualTransformation()
      )
      Button({
        // With either field blank, the press does nothing beyond the hints already shown.
        if (user.isNotBlank() && password.isNotBlank()) scope.launch {
          // Disables the button and swaps its label for a spinner while the call runs.
          loading = true
          try {
            withContext(Dispatchers.IO) { login(activity, user, password) }
            activity.startActivity(Intent(activity, HomeActivity::class.java))
            // Finishing keeps back from returning to the sign-in form.
            activity.finish()
          } catch (e: IOException) {
            // The message is the server's reply text as serverCall throws it, such as its
            // wrong-password reply.
            error = e.message
          }
          // Reached after either outcome, so the button works again after a failure.
          loading = false
        }
      }, enabled = !loading, content = (if (loading) pieces.signInProgress else pieces.signInLabel).composable())
    }
  }
  // The dialog shows while an error is set; dismissing it or pressing OK clears the error.
  error?.let {
    AlertDialog(
      { error = null }, { TextButton({ error = null }, content = pieces.dialogOk.composable()) },
      icon = pieces.errorIcon.composable(), title = pieces.errorTitle.composable(), text = { Text(it) }
    )
  }
}

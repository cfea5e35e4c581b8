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

// The sign-in screen's fixed pieces; receiver ones are references, as lambdas here become ComposableLambdas.
internal val MainActivityLambda1 = @Composable { MaterialTheme { Surface { LoginScreen() } } }
internal val MainActivityLambda2 = RowScope::SignInLabel
internal val MainActivityLambda3 = RowScope::SignInProgress
internal val MainActivityLambda4 = @Composable { Icon(Icons.Default.Lock, null) }
internal val MainActivityLambda5 = @Composable { Text("Wajib diisi") }
internal val MainActivityLambda6 = @Composable { Icon(Icons.Default.Warning, null) }
internal val MainActivityLambda7 = RowScope::DialogOk
internal val MainActivityLambda8 = @Composable { Text("Gagal Masuk") }
internal val MainActivityLambda9 = @Composable { Text("Nama Pengguna") }
internal val MainActivityLambda10 = LazyItemScope::SignInHeader
internal val MainActivityLambda11 = RowScope::ShowPassword
internal val MainActivityLambda12 = RowScope::HidePassword
internal val MainActivityLambda13 = @Composable { Text("Masukkan nama pengguna") }
internal val MainActivityLambda14 = @Composable { Icon(Icons.Default.Person, null) }
internal val MainActivityLambda15 = @Composable { Text("Kata Sandi") }
internal val MainActivityLambda16 = @Composable { Text("Masukkan kata sandi") }

@Composable private fun RowScope.SignInLabel() = Text("Masuk")
@Composable private fun RowScope.SignInProgress() = CircularProgressIndicator()
@Composable private fun RowScope.DialogOk() = Text("OK")
@Composable private fun LazyItemScope.SignInHeader() = Text("SiTeKad", fontSize = 32.sp)
@Composable private fun RowScope.ShowPassword() = Text("Lihat")
@Composable private fun RowScope.HidePassword() = Text("Sembunyikan")

@Composable
fun LoginScreen() {
  val pieces = `ComposableSingletons$MainActivityKt`
  val activity = LocalContext.current as ComponentActivity
  val scope = rememberCoroutineScope()
  var user by remember { mutableStateOf("") }
  var password by remember { mutableStateOf("") }
  var loading by remember { mutableStateOf(false) }
  var passwordShown by remember { mutableStateOf(false) }
  var error by remember { mutableStateOf<String?>(null) }
  val required: @Composable () -> Unit = pieces.`lambda-13`.composable()
  LazyColumn(Modifier.padding(24.dp)) {
    item(content = pieces.`lambda-3`.composable())
    item {
      OutlinedTextField(
        user, { user = it }, label = pieces.`lambda-2`.composable(),
        placeholder = pieces.`lambda-6`.composable(), leadingIcon = pieces.`lambda-7`.composable(),
        supportingText = required.takeIf { user.isBlank() }
      )
      OutlinedTextField(
        password, { password = it }, label = pieces.`lambda-8`.composable(),
        placeholder = pieces.`lambda-9`.composable(), leadingIcon = pieces.`lambda-12`.composable(),
        trailingIcon = {
          TextButton({ passwordShown = !passwordShown }, content = (if (passwordShown) pieces.`lambda-5` else pieces.`lambda-4`).composable())
        },
        supportingText = required.takeIf { password.isBlank() },
        visualTransformation = if (passwordShown) VisualTransformation.None else PasswordVisualTransformation()
      )
      Button({
        if (user.isNotBlank() && password.isNotBlank()) scope.launch {
          loading = true
          try {
            withContext(Dispatchers.IO) { login(activity, user, password) }
            activity.startActivity(Intent(activity, HomeActivity::class.java))
            activity.finish()
          } catch (e: IOException) {
            error = e.message
          }
          loading = false
        }
      }, enabled = !loading, content = (if (loading) pieces.`lambda-11` else pieces.`lambda-10`).composable())
    }
  }
  error?.let {
    AlertDialog(
      { error = null }, { TextButton({ error = null }, content = pieces.`lambda-15`.composable()) },
      icon = pieces.`lambda-14`.composable(), title = pieces.`lambda-16`.composable(), text = { Text(it) }
    )
  }
}

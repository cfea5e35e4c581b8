package com.example.newtes

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.*
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.*
import java.io.IOException

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(content = `ComposableSingletons$MainActivityKt`.`lambda-1`.composable())
    }
}

// The fixed pieces come from `ComposableSingletons$MainActivityKt`: a composable lambda written in this
// file must capture state, or the compiler would generate a class of that same name.
@Composable
fun LoginScreen() {
    val pieces = `ComposableSingletons$MainActivityKt`
    val activity = LocalContext.current as ComponentActivity
    val scope = rememberCoroutineScope()
    var user by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var tried by remember { mutableStateOf(false) }
    var loading by remember { mutableStateOf(false) }
    var passwordShown by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    val required: @Composable () -> Unit = pieces.`lambda-13`.composable()
    LazyColumn(Modifier.padding(24.dp)) {
        item(content = pieces.`lambda-3`.composable())
        item {
            OutlinedTextField(
                user, { user = it }, Modifier.fillMaxWidth(),
                label = pieces.`lambda-2`.composable(),
                placeholder = pieces.`lambda-6`.composable(),
                leadingIcon = pieces.`lambda-7`.composable(),
                supportingText = required.takeIf { tried && user.isBlank() }
            )
            OutlinedTextField(
                password, { password = it }, Modifier.fillMaxWidth(),
                label = pieces.`lambda-8`.composable(),
                placeholder = pieces.`lambda-9`.composable(),
                leadingIcon = pieces.`lambda-12`.composable(),
                trailingIcon = {
                    TextButton({ passwordShown = !passwordShown }, content = (if (passwordShown) pieces.`lambda-5` else pieces.`lambda-4`).composable())
                },
                supportingText = required.takeIf { tried && password.isBlank() },
                visualTransformation = if (passwordShown) VisualTransformation.None else PasswordVisualTransformation()
            )
            Button({
                tried = true
                if (user.isNotBlank() && password.isNotBlank()) scope.launch {
                    loading = true
                    try {
                        withContext(Dispatchers.IO) { login(activity, user.trim(), password) }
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
            { error = null },
            { TextButton({ error = null }, content = pieces.`lambda-15`.composable()) },
            icon = pieces.`lambda-14`.composable(),
            title = pieces.`lambda-16`.composable(),
            text = { Text(it) }
        )
    }
}

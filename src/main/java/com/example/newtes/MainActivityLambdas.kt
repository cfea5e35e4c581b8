package com.example.newtes

import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.*
import androidx.compose.material3.*
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Kotlin's `as` to a function type checks the arity, and a ComposableLambda counts as arity 2 there, so
// its receiver forms fail that check; this cast leaves only the JVM's check of the interface.
@Suppress("UNCHECKED_CAST")
internal fun <T> Any.composable() = this as T

// The sign-in screen's fixed pieces, each wrapped once by `ComposableSingletons$MainActivityKt`. That
// wrapper casts a receiver block to a three-argument function, which a lambda literal here is not (the
// compiler wraps it into a ComposableLambda too), so those blocks are function references.
internal val MainActivityLambda1: @Composable () -> Unit = { MaterialTheme { Surface { LoginScreen() } } }
internal val MainActivityLambda2: @Composable RowScope.() -> Unit = RowScope::SignInLabel
internal val MainActivityLambda3: @Composable RowScope.() -> Unit = RowScope::SignInProgress
internal val MainActivityLambda4: @Composable () -> Unit = { Icon(Icons.Default.Lock, null) }
internal val MainActivityLambda5: @Composable () -> Unit = { Text("Wajib diisi") }
internal val MainActivityLambda6: @Composable () -> Unit = { Icon(Icons.Default.Warning, null) }
internal val MainActivityLambda7: @Composable RowScope.() -> Unit = RowScope::DialogOk
internal val MainActivityLambda8: @Composable () -> Unit = { Text("Gagal Masuk") }
internal val MainActivityLambda9: @Composable () -> Unit = { Text("Nama Pengguna") }
internal val MainActivityLambda10: @Composable LazyItemScope.() -> Unit = LazyItemScope::SignInHeader
internal val MainActivityLambda11: @Composable RowScope.() -> Unit = RowScope::ShowPassword
internal val MainActivityLambda12: @Composable RowScope.() -> Unit = RowScope::HidePassword
internal val MainActivityLambda13: @Composable () -> Unit = { Text("Masukkan nama pengguna") }
internal val MainActivityLambda14: @Composable () -> Unit = { Icon(Icons.Default.Person, null) }
internal val MainActivityLambda15: @Composable () -> Unit = { Text("Kata Sandi") }
internal val MainActivityLambda16: @Composable () -> Unit = { Text("Masukkan kata sandi") }

@Composable
private fun RowScope.SignInLabel() = Text("Masuk")

@Composable
private fun RowScope.SignInProgress() = CircularProgressIndicator(Modifier.size(24.dp))

@Composable
private fun RowScope.DialogOk() = Text("OK")

@Composable
private fun LazyItemScope.SignInHeader() = Text("SiTeKad", style = MaterialTheme.typography.headlineMedium)

@Composable
private fun RowScope.ShowPassword() = Text("Lihat")

@Composable
private fun RowScope.HidePassword() = Text("Sembunyikan")

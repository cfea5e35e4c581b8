/*
 * Holds the app's server calls and the state the signed-in screens read. serverCall is the single
 * request path: it posts to the configured server with the session token and turns error replies
 * into IOExceptions. login, send and the view model all go through it. load parses the plain-text
 * data reply into profile, status and history state for the absen and lembur kinds, and
 * submitAttendance reloads after a successful clock call.
 */
package com.example.newtes

import android.app.Activity
import android.content.*
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.*
import androidx.lifecycle.*
import kotlinx.coroutines.*
import java.io.IOException
import java.net.*
import java.time.LocalDate
import kotlin.concurrent.thread

data class UserProfile(val name: String, val nip: String, val position: String)

data class AttendanceRecord(val date: String, val clockIn: String, val clockOut: String, val note: String)

fun session(context: Context) = context.getSharedPreferences("session", Context.MODE_PRIVATE)

fun toast(context: Context, message: String?) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

/**
 * Setting doOutput makes HttpURLConnection send a POST, even with an empty body. The token
 * defaults to the stored one, or to an empty string when none is stored.
 */
fun serverCall(context: Context, path: String, body: ByteArray = ByteArray(0), token: String? = session(context).getString("token", "")): String {
  val connection = URL(context.getString(R.string.server_url) + path).openConnection() as HttpURLConnection
  connection.setRequestProperty("Authorization", token)
  connection.apply { doOutput = true }.outputStream.use { it.write(body) }
  /**
   * Any status of 400 or above counts as a refusal: the error body becomes the IOException
   * message, so the text of a 409 reply reaches the user's toast or dialog unchanged.
   */
  val ok = connection.responseCode < 400
  val reply = (if (ok) connection.inputStream else connection.errorStream).reader().readText()
  return if (ok) reply else throw IOException(reply)
}

/**
 * commit writes before returning, so the token is stored by the time HomeActivity starts; if the
 * call throws, nothing is stored.
 */
fun login(context: Context, user: String, password: String) = session(context).edit().putString(
  "token", serverCall(context, "login?user=${Uri.encode(user)}&password=${Uri.encode(password)}")
).commit()

/**
 * path must already hold a query, because the file name is appended after &. The reply toast and
 * onSuccess run on the main thread; an IOException from the call or from reading the file is
 * toasted instead.
 */
fun CoroutineScope.send(context: Context, path: String, file: Uri?, onSuccess: () -> Unit) = launch(Dispatchers.Main) {
  try {
    val reply = withContext(Dispatchers.IO) {
      if (file == null) serverCall(context, path)
      else serverCall(context, "$path&file=${Uri.encode(file.lastPathSegment)}", context.contentResolver.openInputStream(file)!!.use { it.readBytes() })
    }
    toast(context, reply)
    onSuccess()
  } catch (e: IOException) {
    toast(context, e.message)
  }
}

class MainViewModel : ViewModel() {
  val userProfile = mutableStateOf<UserProfile?>(null)
  val attendanceStatus = mutableStateOf("")
  val isClockedIn = mutableStateOf(false)
  val isClockedOut = mutableStateOf(false)
  val attendanceHistory = mutableStateListOf<AttendanceRecord>()
  val lemburStatus = mutableStateOf("")
  val isLemburClockedIn = mutableStateOf(false)
  val isLemburClockedOut = mutableStateOf(false)
  val lemburHistory = mutableStateListOf<AttendanceRecord>()
  val fileUriString = mutableStateOf<String?>(null)

  fun load(context: Context) = viewModelScope.launch {
    try {
      // The reply is lines of tab-separated fields. The first line must hold name, nip and
      // position; each later line is a record whose first field names its kind.
      val lines = withContext(Dispatchers.IO) { serverCall(context, "data") }.lines().map { it.split("\t") }
      userProfile.value = lines[0].let { (name, nip, position) -> UserProfile(name, nip, position) }
      fill(lines, "absen", attendanceStatus, isClockedIn, isClockedOut, attendanceHistory)
      fill(lines, "lembur", lemburStatus, isLemburClockedIn, isLemburClockedOut, lemburHistory)
    } catch (e: IOException) {
      toast(context, e.message)
    }
  }

  // Record lines: kind, date, in, out, note; newest first.
  private fun fill(
    lines: List<List<String>>, kind: String, status: MutableState<String>, clockedIn: MutableState<Boolean>,
    clockedOut: MutableState<Boolean>, history: MutableList<AttendanceRecord>
  ) {
    history.clear()
    lines.filter { it[0] == kind }.mapTo(history) { AttendanceRecord(it[1], it[2], it[3], it[4]) }
    // LocalDate.toString gives yyyy-MM-dd, which must match the record's date field; only the
    // newest record counts, and only if it is dated today.
    val today = history.firstOrNull()?.takeIf { it.date == LocalDate.now().toString() }
    clockedIn.value = today != null
    // Example: today's record with in 08:00 and an empty out gives clocked in, not clocked out,
    // and status Sudah clock in pukul 08:00.
    clockedOut.value = today?.clockOut?.isNotEmpty() == true
    status.value = when {
      today == null -> "Belum clock in hari ini"
      !clockedOut.value -> "Sudah clock in pukul ${today.clockIn}"
      else -> "Selesai: ${today.clockIn} - ${today.clockOut}"
    }
  }

  fun submitAttendance(context: Context, scanResult: String, attendanceType: String, file: String?, onSuccess: () -> Unit) =
    viewModelScope.send(context, "clock?type=$attendanceType&code=${Uri.encode(scanResult)}", file?.let(Uri::parse)) {
      load(context)
      onSuccess()
    }

  fun onFileSelected(uri: Uri?) {
    // A cancelled pick passes null and keeps the earlier choice.
    if (uri != null) fileUriString.value = "$uri"
  }

  fun onClearFile() {
    fileUriString.value = null
  }

  fun doLogout(context: Context) {
    // Read before removal so the logout call can still name the session.
    val token = session(context).getString("token", "")
    session(context).edit().remove("token").apply()
    // Runs off the main thread and ignores any failure, so signing out locally never waits on the
    // server; context must be an Activity for the finish below.
    thread { runCatching { serverCall(context, "logout", token = token) } }
    context.startActivity(Intent(context, MainActivity::class.java))
    (context as Activity).finish()
  }
}

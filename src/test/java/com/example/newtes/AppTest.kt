/*
 * Robolectric UI tests that drive the real activities against a local server process started for
 * each test. By rule order, StaffServerRule runs first, so the server is listening, and for
 * HomeTest a token is stored, before the activity under test launches and makes its first load.
 * The tests press buttons by their text, answer started activities with hand-made results, and
 * check both the screen and the server's own replies through serverCall.
 */
package com.example.newtes

import android.app.Activity
import android.content.*
import android.graphics.*
import android.net.Uri
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import com.google.zxing.client.android.Intents
import org.junit.*
import org.junit.Assert.*
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast
import java.io.*

// The server stand-in on the app's setting's port; signs in as budi if asked.
class StaffServerRule(private val signIn: Boolean) : ExternalResource() {
  private lateinit var server: Process

  override fun before() {
    val context = ApplicationProvider.getApplicationContext<Context>()
    val port = Uri.parse(context.getString(R.string.server_url)).port
    // Runs the single-file Java source from the project root, on the port given in server_url.
    server = ProcessBuilder("java", "stubs/StaffServer.java", "$port").start()
    // Blocks until the server prints its address, which it does only after it starts listening.
    server.inputStream.bufferedReader().readLine()
    // Stores a session token through the app's own login, as a signed-in user would have one.
    if (signIn) login(context, "budi", "rahasia")
  }

  override fun after() {
    // Waiting for the process to end frees the port for the next test, which also starts with
    // empty in-memory records.
    server.destroyForcibly().waitFor()
  }
}

@RunWith(RobolectricTestRunner::class)
class SignInTest {
  @get:Rule(order = 0) val server = StaffServerRule(false)
  @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

  @Test fun emptyFieldsAndAWrongPasswordStayThenSignInStartsHome() = with(rule) {
    // Both fields start blank, so each shows its hint.
    onAllNodesWithText("Wajib diisi").assertCountEquals(2)
    onNodeWithText("Nama Pengguna").performTextInput("budi")
    onNodeWithText("Kata Sandi").performTextInput("salah")
    onNodeWithText("Masuk").performClick()
    // The dialog text is the server's refusal, passed through as the IOException message.
    waitUntil(5_000) { onAllNodesWithText("Nama pengguna atau kata sandi salah").fetchSemanticsNodes().size == 1 }
    onNodeWithText("OK").performClick()
    onNodeWithText("Kata Sandi").performTextReplacement("rahasia")
    onNodeWithText("Masuk").performClick()
    // waitForIdle lets the sign-in coroutine finish before the check for a started activity.
    waitUntil(5_000) { waitForIdle().let { shadowOf(activity).peekNextStartedActivity() != null } }
    assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
  }
}

@RunWith(RobolectricTestRunner::class)
class HomeTest {
  @get:Rule(order = 0) val server = StaffServerRule(true)
  @get:Rule(order = 1) val rule = createAndroidComposeRule<HomeActivity>()

  /**
   * Running waitForIdle inside the wait lets coroutines and the main looper advance between
   * checks.
   */
  fun waitFor(condition: () -> Boolean) = rule.waitUntil(5_000) { rule.waitForIdle().let { condition() } }
  /**
   * Matches substrings, so a status line can be found by its opening words.
   */
  fun waitFor(text: String) = waitFor { rule.onAllNodesWithText(text, true).fetchSemanticsNodes().isNotEmpty() }
  fun click(text: String) = rule.onNodeWithText(text).performClick()

  // Answers the activity the last click started: the scanner or the file picker.
  fun answer(result: Intent) = shadowOf(rule.activity).run {
    // Delivers RESULT_OK with the given data to the launcher that started the activity.
    receiveResult(nextStartedActivityForResult.intent, Activity.RESULT_OK, result)
  }
  /**
   * Calls the server directly with the stored token and returns the refusal message; the test
   * fails if the call succeeds.
   */
  fun refusal(type: String) = assertThrows(IOException::class.java) { serverCall(rule.activity, "clock?type=$type") }.message
  /**
   * ScanContract reads the code from this extra as the result's contents.
   */
  fun scan(code: String) = answer(Intent().putExtra(Intents.Scan.RESULT, code))

  fun brightness() = rule.activity.window.decorView.run {
    // Draws the whole window into a bitmap and takes the luminance of the pixel at 5, 5.
    Color.luminance(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }.getPixel(5, 5))
  }

  @Test fun clockInReachesTheServerOnce() {
    // Clock out before clock in is refused, so the later masuk refusal shows the single record
    // came from this click.
    assertEquals("Anda belum clock in hari ini", refusal("absen_pulang"))
    waitFor("Halo, Budi Santoso")
    click("Clock In")
    scan("KODE-1")
    click("Kirim")
    waitFor("Sudah clock in pukul")
    rule.onNodeWithText("Clock In").assertIsNotEnabled()
    assertEquals("Anda sudah clock in hari ini", refusal("absen_masuk"))
  }

  @Test fun lemburClockInSendsTheLetter() {
    click("Lembur")
    click("Pilih Surat Perintah Lembur")
    // The three-character file becomes a three-byte body, which the server notes in the record
    // together with the file name.
    answer(Intent().setData(Uri.fromFile(File(rule.activity.cacheDir, "spl.pdf").apply { writeText("isi") })))
    click("Clock In")
    scan("LEMBUR-1")
    click("Kirim")
    // The note appears after the reload that follows a successful submit.
    waitFor("spl.pdf (3 byte)")
  }

  @Test fun leaveRequestNeedsAReasonAndReachesTheServer() {
    click("Ajukan Cuti")
    click("Kirim")
    // No request goes out without a reason.
    assertEquals("Pilih alasan cuti terlebih dahulu", getTextOfLatestToast())
    click("Pilih Alasan Cuti")
    click("Sakit")
    click("Kirim")
    waitFor { getTextOfLatestToast() == "Pengajuan cuti terkirim" }
    waitFor("Ajukan Cuti")
  }

  @Test fun profileTurnsDarkAndSignOutEndsTheSession() {
    // Kept so that after sign-out the server can be asked whether this token still works.
    val token = session(rule.activity).getString("token", null)
    click("Profil")
    waitFor("NIP 1985")
    assertTrue(brightness() > 0.5f)
    rule.onNode(isToggleable()).performClick()
    rule.waitForIdle()
    assertTrue(brightness() < 0.2f)
    click("Keluar")
    assertEquals(MainActivity::class.java.name, shadowOf(rule.activity).nextStartedActivity.component!!.className)
    // Logout reaches the server on a background thread, so this waits until the old token is
    // refused.
    waitFor { runCatching { serverCall(rule.activity, "data", token = token) }.isFailure }
  }
}

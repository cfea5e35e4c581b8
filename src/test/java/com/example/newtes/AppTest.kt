package com.example.newtes

import android.app.Activity
import android.content.*
import android.graphics.*
import android.net.Uri
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.zxing.client.android.Intents
import org.junit.*
import org.junit.Assert.*
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.*
import java.net.Socket

// Starts the server stand-in on the port of the app's setting; signs in as budi when asked.
class StaffServerRule(private val signIn: Boolean) : ExternalResource() {
    private lateinit var server: Process

    override fun before() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val url = Uri.parse(context.getString(R.string.server_url))
        server = ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/StaffServer.java", "${url.port}").inheritIO().start()
        for (i in 1..100) if (runCatching { Socket(url.host, url.port).close() }.isFailure) Thread.sleep(200) else break
        if (signIn) login(context, "budi", "rahasia")
    }

    override fun after() {
        server.destroy()
        server.waitFor()
    }
}

@RunWith(AndroidJUnit4::class)
class SignInTest {
    @get:Rule(order = 0) val server = StaffServerRule(false)
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    @Test fun signInRefusesEmptyFieldsAndWrongPasswordThenStartsHome() {
        rule.onNodeWithText("Masuk").performClick()
        rule.onAllNodesWithText("Wajib diisi").assertCountEquals(2)
        rule.onNodeWithText("Nama Pengguna").performTextInput("budi")
        rule.onNodeWithText("Kata Sandi").performTextInput("salah")
        rule.onNodeWithText("Masuk").performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Nama pengguna atau kata sandi salah").fetchSemanticsNodes().isNotEmpty() }
        assertNull(shadowOf(rule.activity).peekNextStartedActivity())
        rule.onNodeWithText("OK").performClick()
        rule.onNodeWithText("Kata Sandi").performTextReplacement("rahasia")
        rule.onNodeWithText("Masuk").performClick()
        rule.waitUntil(5_000) { rule.waitForIdle().let { shadowOf(rule.activity).peekNextStartedActivity() != null } }
        assertEquals(HomeActivity::class.java.name, shadowOf(rule.activity).nextStartedActivity.component?.className)
        assertNotNull(session(rule.activity).getString("token", null))
    }
}

@RunWith(AndroidJUnit4::class)
class HomeTest {
    @get:Rule(order = 0) val server = StaffServerRule(true)
    @get:Rule(order = 1) val rule = createAndroidComposeRule<HomeActivity>()

    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(5_000) { rule.waitForIdle().let { condition() } }

    private fun waitFor(text: String) = waitFor { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    private fun click(text: String) = rule.onNodeWithText(text).performClick()

    // Answers what the last click started: the scanner with a code, the file picker with a file.
    private fun answer(result: Intent?) = shadowOf(rule.activity).run {
        receiveResult(nextStartedActivityForResult.intent, if (result == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, result)
    }

    private fun scan(code: String) = answer(Intent().putExtra(Intents.Scan.RESULT, code))

    private fun pick(name: String) = answer(Intent().setData(Uri.fromFile(File(rule.activity.cacheDir, name).apply { writeText("isi") })))

    private fun clock(type: String) = serverCall(rule.activity, "clock?type=$type&code=X", ByteArray(0))

    // The screen's top left pixel: the theme's background.
    private fun brightness() = rule.activity.window.decorView.run {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        Color.luminance(bitmap.getPixel(5, 5))
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun tabsShowTheUserAndTheThemeTurnsDark() {
        waitFor("Halo, Budi Santoso")
        waitFor("Belum clock in hari ini")
        click("Lembur")
        waitFor("Pilih Surat Perintah Lembur")
        click("Profil")
        waitFor("NIP 198503122010011001")
        assertTrue(brightness() > 0.5f)
        rule.onNode(isToggleable()).performClick()
        rule.waitForIdle()
        assertTrue(brightness() < 0.2f)
    }

    @Test fun clockInReachesTheServerOnce() {
        assertEquals("Anda belum clock in hari ini", assertThrows(IOException::class.java) { clock("absen_pulang") }.message)
        waitFor("Belum clock in hari ini")
        click("Clock In")
        answer(null)
        assertEquals("Pemindaian dibatalkan", ShadowToast.getTextOfLatestToast())
        click("Clock In")
        scan("KODE-1")
        click("Kirim")
        waitFor("Sudah clock in pukul")
        rule.onNodeWithText("Clock In").assertIsNotEnabled()
        assertEquals("Anda sudah clock in hari ini", assertThrows(IOException::class.java) { clock("absen_masuk") }.message)
        // A clock-out sent from elsewhere first: the server's refusal shows and the confirmation stays.
        click("Clock Out")
        scan("KODE-2")
        clock("absen_pulang")
        click("Kirim")
        waitFor { ShadowToast.getTextOfLatestToast() == "Anda sudah clock out hari ini" }
        rule.onNodeWithText("Kode: KODE-2").assertExists()
    }

    @Test fun lemburClockInSendsTheLetter() {
        click("Lembur")
        rule.onNodeWithText("Clock In").assertIsNotEnabled()
        click("Pilih Surat Perintah Lembur")
        pick("spl.pdf")
        click("Clock In")
        scan("LEMBUR-1")
        waitFor("Surat: spl.pdf")
        click("Kirim")
        waitFor("spl.pdf (3 byte)")
    }

    @Test fun leaveRequestNeedsAReasonAndReachesTheServer() {
        click("Ajukan Cuti")
        click("Kirim")
        assertEquals("Pilih alasan cuti terlebih dahulu", ShadowToast.getTextOfLatestToast())
        click("Pilih Alasan Cuti")
        click("Sakit")
        rule.onNodeWithText("Jelaskan alasan pengajuan cuti secara singkat...").performTextInput("Demam")
        click("Klik untuk memilih Surat Keterangan")
        pick("surat.jpg")
        click("Kirim")
        waitFor { ShadowToast.getTextOfLatestToast() == "Pengajuan cuti terkirim" }
        waitFor("Ajukan Cuti")
    }

    @Test fun signOutStartsSignInAndTheTokenIsRefused() {
        val token = session(rule.activity).getString("token", null)
        click("Profil")
        click("Keluar")
        assertEquals(MainActivity::class.java.name, shadowOf(rule.activity).nextStartedActivity.component?.className)
        assertTrue(rule.activity.isFinishing)
        waitFor { runCatching { serverCall(rule.activity, "data", null, token) }.isFailure }
    }
}

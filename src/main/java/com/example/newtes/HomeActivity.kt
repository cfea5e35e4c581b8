/*
 * Hosts the signed-in part of the app: one activity whose content is a scaffold with a bottom bar
 * and a navigation host, fed by a single MainViewModel. The view model reloads from the server on
 * every resume, and the screens read its state objects, so each reload redraws them.
 * HomeDestination and LemburScreen both draw AttendanceScreen, which launches the barcode scanner,
 * remembers the clock type asked for, and on a result navigates to the confirm route. That
 * destination submits through the view model and pops back. The leave form sends on its own
 * through send.
 */
package com.example.newtes

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.*
import androidx.activity.result.contract.ActivityResultContracts.GetContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.*
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.runtime.saveable.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.*
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.*
import androidx.navigation.compose.*
import com.journeyapps.barcodescanner.*

sealed class Screen(val route: String) {
  object Home : Screen("home")
  object Lembur : Screen("lembur")
  object Profile : Screen("profile")
  object PengajuanCuti : Screen("pengajuan_cuti")
  object ConfirmAttendance : Screen("confirm/{scanResult}/{attendanceType}") {
    /**
     * Only the scan text is encoded, because it may hold a slash or similar characters that would
     * split the path; the type comes from AttendanceScreen as kind plus _masuk or _pulang. For
     * example, scan text A/B with absen_masuk gives confirm/A%2FB/absen_masuk.
     */
    fun createRoute(scanResult: String, attendanceType: String) = "confirm/${Uri.encode(scanResult)}/$attendanceType"
  }
}

class HomeActivity : ComponentActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContent { MainAppScreen() }
  }
}

@Composable
fun MainAppScreen() {
  val viewModel: MainViewModel = viewModel()
  val navController = rememberNavController()
  // Saveable, so the theme choice survives activity recreation; it is kept nowhere else, so a
  // fresh launch starts light.
  val isDarkThemeState = rememberSaveable { mutableStateOf(false) }
  val context = LocalContext.current
  val lifecycleOwner = LocalLifecycleOwner.current
  DisposableEffect(lifecycleOwner) {
    // Fires on every resume, including the first, so data loads on start and again after the
    // scanner, a file picker or another app returns.
    val observer = LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_RESUME) viewModel.load(context) }
    lifecycleOwner.lifecycle.addObserver(observer)
    RemoveObserverOnDispose(lifecycleOwner, observer)
  }
  MaterialTheme(if (isDarkThemeState.value) darkColorScheme() else lightColorScheme()) {
    // Read as state, so the bar recomposes after each navigation and highlights the tab whose
    // route matches; on the leave form or the confirm route no tab matches.
    val route = navController.currentBackStackEntryAsState().value?.destination?.route
    Scaffold(bottomBar = {
      NavigationBar {
        // popUpTo Home keeps Home but drops everything above it, so tabs never pile up: Home, then
        // Lembur, then Profil leaves Home and Profile.
        listOf(Screen.Home to "Beranda", Screen.Lembur to "Lembur", Screen.Profile to "Profil").forEach { (screen, label) ->
          NavigationBarItem(route == screen.route, { navController.navigate(screen.route) { popUpTo(Screen.Home.route) } }, { Text(label) })
        }
      }
    }) {
      // The state objects, not their values, are passed on so the destinations read them in their
      // own composition; the built content is then called with the scaffold's inner padding.
      with(viewModel) {
        MainAppNavHost(
          navController, userProfile, attendanceStatus, isClockedIn, isClockedOut, attendanceHistory, viewModel, context,
          fileUriString, lemburStatus, isLemburClockedIn, isLemburClockedOut, lemburHistory, { isDarkThemeState.value = it },
          isDarkThemeState
        )(it)
      }
    }
  }
}

/**
 * Clock in is allowed only before today's clock in, and clock out only between clock in and clock
 * out; the extra slot links to the leave form.
 */
internal fun HomeDestination(
  navController: NavHostController, attendanceHistory: List<AttendanceRecord>, viewModel: MainViewModel, context: Context,
  userProfileState: State<UserProfile?>, attendanceStatusState: State<String>, isClockedInState: State<Boolean>,
  isClockedOutState: State<Boolean>
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
  AttendanceScreen(
    "absen", userProfileState.value, attendanceStatusState.value, !isClockedInState.value,
    isClockedInState.value && !isClockedOutState.value, attendanceHistory, navController, { viewModel.doLogout(context) }
  ) { OutlinedButton({ navController.navigate(Screen.PengajuanCuti.route) }) { Text("Ajukan Cuti") } }
}

/**
 * Both values are the confirm route's two path segments, which createRoute always fills.
 */
internal fun ConfirmAttendanceDestination(
  navController: NavHostController, viewModel: MainViewModel, context: Context, fileUriStringState: State<String?>
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
  val scanResult = entry.arguments!!.getString("scanResult")!!
  val attendanceType = entry.arguments!!.getString("attendanceType")!!
  Column(Modifier.padding(16.dp)) {
    Text("Konfirmasi ${attendanceType.replace('_', ' ')}: $scanResult")
    // The chosen letter goes only with lembur_masuk; every other type is sent without a file, even
    // when one is selected.
    val file = fileUriStringState.value?.takeIf { attendanceType == "lembur_masuk" }
    // On success the view model reloads and this pops back to the screen that scanned.
    Button({ viewModel.submitAttendance(context, scanResult, attendanceType, file) { navController.popBackStack() } }) { Text("Kirim") }
    OutlinedButton({ navController.popBackStack() }) { Text("Batal") }
  }
}

// Home and Lembur: a scan is sent as kind_masuk or kind_pulang.
@Composable
fun AttendanceScreen(
  kind: String, userProfile: UserProfile?, status: String, canClockIn: Boolean, canClockOut: Boolean,
  history: List<AttendanceRecord>, navController: NavHostController, onLogout: () -> Unit, extra: @Composable () -> Unit
) {
  val context = LocalContext.current
  // Saveable because the scanner result arrives after another activity, possibly after recreation,
  // and the callback needs the type chosen before launch.
  var attendanceType by rememberSaveable { mutableStateOf("") }
  val scanner = rememberLauncherForActivityResult(ScanContract()) {
    if (it.contents == null) toast(context, "Pemindaian dibatalkan")
    else navController.navigate(Screen.ConfirmAttendance.createRoute(it.contents, attendanceType))
  }
  // The type must be set before launch because the result callback reads it; for example kind
  // lembur with _pulang gives lembur_pulang.
  val scan = { type: String ->
    attendanceType = kind + type
    scanner.launch(ScanOptions())
  }
  LazyColumn(Modifier.padding(16.dp)) {
    item {
      Text("Halo, ${userProfile?.name ?: ""}")
      Text(status)
      extra()
      Row {
        Button({ scan("_masuk") }, enabled = canClockIn) { Text("Clock In") }
        Button({ scan("_pulang") }, enabled = canClockOut) { Text("Clock Out") }
      }
    }
    items(history) { Text("${it.date}: ${it.clockIn} - ${it.clockOut} ${it.note}") }
    item { OutlinedButton(onLogout) { Text("Keluar") } }
  }
}

@Composable
fun LemburScreen(
  userProfile: UserProfile?, navController: NavHostController, lemburStatus: String, isLemburClockedIn: Boolean,
  isLemburClockedOut: Boolean, lemburHistory: List<AttendanceRecord>, fileUriString: String?,
  onFileSelected: (Uri?) -> Unit, onLogout: () -> Unit, onClearFile: () -> Unit
) {
  val filePicker = rememberLauncherForActivityResult(GetContent(), onFileSelected)
  AttendanceScreen(
    "lembur", userProfile, lemburStatus, !isLemburClockedIn && fileUriString != null,
    isLemburClockedIn && !isLemburClockedOut, lemburHistory, navController, onLogout
  ) { FilePickerBox(fileUriString?.let(Uri::parse), { filePicker.launch("*/*") }, onClearFile, "Pilih Surat Perintah Lembur") }
}

@Composable
fun ProfileScreen(userProfile: UserProfile?, onLogout: () -> Unit, isDarkTheme: Boolean, onThemeChange: (Boolean) -> Unit) {
  Column(Modifier.padding(16.dp)) {
    userProfile?.run {
      Text(name)
      Text("NIP $nip")
      Text(position)
    }
    Row {
      Text("Tema Gelap")
      Switch(isDarkTheme, onThemeChange)
    }
    OutlinedButton(onLogout) { Text("Keluar") }
  }
}

@Composable
fun PengajuanCutiScreen(navController: NavHostController) {
  val context = LocalContext.current
  val scope = rememberCoroutineScope()
  // Held with remember, so the form empties again if the activity is recreated.
  val isAlasanExpanded = remember { mutableStateOf(false) }
  val alasan = remember { mutableStateOf("") }
  val deskripsi = remember { mutableStateOf("") }
  val fileUri = remember { mutableStateOf<Uri?>(null) }
  // A cancelled pick returns null, which leaves the earlier photo in place.
  val imagePickerLauncher = rememberLauncherForActivityResult(GetContent()) { if (it != null) fileUri.value = it }
  LazyColumn(Modifier.padding(16.dp)) {
    item { TextButton({ navController.popBackStack() }) { Text("Kembali") } }
    item { AlasanCutiDropdownItem(isAlasanExpanded, alasan, listOf("Sakit", "Cuti Tahunan", "Keperluan Keluarga"))(this) }
    item { DeskripsiCutiItem(deskripsi)(this) }
    item { FotoPendukungItem(imagePickerLauncher, fileUri)(this) }
    item {
      Button({
        if (alasan.value.isEmpty()) toast(context, "Pilih alasan cuti terlebih dahulu")
        else scope.send(context, "leave?reason=${Uri.encode(alasan.value)}&desc=${Uri.encode(deskripsi.value)}", fileUri.value) {
          navController.popBackStack()
        }
      }) { Text("Kirim") }
    }
  }
}

@OptIn(ExperimentalMaterial3Api::class)
internal fun AlasanTrailingIcon(isAlasanExpanded: State<Boolean>): @Composable () -> Unit =
  { ExposedDropdownMenuDefaults.TrailingIcon(isAlasanExpanded.value) }

internal fun AlasanMenuItemText(item: String): @Composable () -> Unit = { Text(item) }

@Composable
fun sitekadTextFieldColors() = OutlinedTextFieldDefaults.colors()

@Composable
fun FilePickerBox(fileUri: Uri?, onClick: () -> Unit, onClear: () -> Unit, label: String) {
  Row {
    OutlinedButton(onClick) { Text(fileUri?.lastPathSegment ?: label) }
    if (fileUri != null) TextButton(onClear) { Text("Hapus") }
  }
}

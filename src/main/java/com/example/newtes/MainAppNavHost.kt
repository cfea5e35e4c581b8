/*
 * Wraps the app's navigation graph in a class that can be called like a composable function taking
 * padding, so it can serve as scaffold content. Each call builds a NavHost that starts at Home and
 * registers five routes, all sharing one navController and viewModel. Home and ConfirmAttendance
 * get their content from separate destination objects built from constructor values. The other
 * routes use inline lambdas that read the State holders when they compose. The lists are captured
 * at construction, so new history needs a new instance.
 */
package com.example.newtes

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

// Scaffold content of the main screen: hosts the app's navigation graph inside the given padding.
internal class MainAppNavHost(
    private val navController: NavHostController,
    private val userProfileState: State<UserProfile?>,
    private val attendanceStatusState: State<String>,
    private val isClockedInState: State<Boolean>,
    private val isClockedOutState: State<Boolean>,
    private val attendanceHistory: List<AttendanceRecord>,
    private val viewModel: MainViewModel,
    private val context: Context,
    private val fileUriStringState: State<String?>,
    private val lemburStatusState: State<String>,
    private val isLemburClockedInState: State<Boolean>,
    private val isLemburClockedOutState: State<Boolean>,
    private val lemburHistory: List<AttendanceRecord>,
    private val onThemeChange: (Boolean) -> Unit,
    private val isDarkThemeState: MutableState<Boolean>
) : @Composable (PaddingValues) -> Unit {
    /**
     * Runs on every composition and rebuilds the graph from the captured constructor values.
     */
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // The scaffold padding goes on the whole host, so every destination sits inside the same
        // insets.
        NavHost(
            navController = navController,
            startDestination = Screen.Home.route,
            modifier = Modifier.padding(paddingValues)
        ) {
            composable(
                route = Screen.Home.route,
                content = HomeDestination(
                    navController,
                    attendanceHistory,
                    viewModel,
                    context,
                    userProfileState,
                    attendanceStatusState,
                    isClockedInState,
                    isClockedOutState
                )
            )
            // Two string arguments are declared and have no defaults, so any navigation to this
            // route must supply both scanResult and attendanceType.
            composable(
                route = Screen.ConfirmAttendance.route,
                arguments = listOf(
                    navArgument("scanResult") { type = NavType.StringType },
                    navArgument("attendanceType") { type = NavType.StringType }
                ),
                content = ConfirmAttendanceDestination(
                    navController,
                    viewModel,
                    context,
                    fileUriStringState
                )
            )
            // The .value reads happen inside the destination lambda, so status or file changes
            // recompose this screen. The screen gets a new mutable copy of lemburHistory. Logout
            // is wrapped so that it gets the captured context.
            composable(route = Screen.Lembur.route) {
                LemburScreen(
                    userProfileState.value,
                    navController,
                    lemburStatusState.value,
                    isLemburClockedInState.value,
                    isLemburClockedOutState.value,
                    lemburHistory.toMutableList(),
                    fileUriStringState.value,
                    viewModel::onFileSelected,
                    { viewModel.doLogout(context) },
                    viewModel::onClearFile
                )
            }
            // The screen gets the current dark-theme flag but changes it only through
            // onThemeChange and never writes isDarkThemeState here.
            composable(route = Screen.Profile.route) {
                ProfileScreen(
                    userProfileState.value,
                    { viewModel.doLogout(context) },
                    isDarkThemeState.value,
                    onThemeChange
                )
            }
            // This screen gets only the navController and no state or viewModel.
            composable(route = Screen.PengajuanCuti.route) {
                PengajuanCutiScreen(navController)
            }
        }
    }
}

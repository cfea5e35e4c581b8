/*
 * Caches composable content lambdas as fields of one object, each wrapping a single block through
 * composableLambdaInstance under its own integer key. The object is initialized once, on first
 * access, so every read of a field returns the same lambda instance, and callers pass an unchanged
 * object into composables across recompositions. The fields come in two shapes: plain content
 * invoked with a Composer and an Int, and receiver content that also takes a RowScope or
 * LazyItemScope first.
 */
package com.example.newtes

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds the singleton composable lambda instances used by MainActivity.
 */
internal object ComposableSingletons {
  /**
   * The explicit Function2 cast gives the field the plain slot type, with the Composer first and
   * the Int second.
   */
  internal val loginContent: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -875089942,
        tracked = false,
        block = LoginContent
    ) as Function2<Composer, Int, Unit>

  /**
   * The key values in this object all differ, so any new field needs a key not already used here.
   */
  internal val userNameLabel: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -2028867601,
        tracked = false,
        block = UserNameLabel
    ) as Function2<Composer, Int, Unit>

  /**
   * This is the only field with a LazyItemScope receiver, so it can be invoked only where such a
   * scope is available.
   */
  internal val signInHeader: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        key = 61039287,
        tracked = false,
        block = LazyItemScope::SignInHeader
    ).composable()

  /**
   * The member reference makes the block take the RowScope receiver as its first argument, before
   * the Composer and the Int.
   */
  internal val showPassword: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        key = -1847905434,
        tracked = false,
        block = RowScope::ShowPassword
    ).composable()

  internal val hidePassword: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        key = -2048976408,
        tracked = false,
        block = RowScope::HidePassword
    ).composable()

  internal val userNamePlaceholder: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -1076492698,
        tracked = false,
        block = UserNamePlaceholder
    ) as Function2<Composer, Int, Unit>

  internal val userNameIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -792507160,
        tracked = false,
        block = UserNameIcon
    ) as Function2<Composer, Int, Unit>

  internal val passwordLabel: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -1274534769,
        tracked = false,
        block = PasswordLabel
    ) as Function2<Composer, Int, Unit>

  internal val passwordPlaceholder: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 1052627601,
        tracked = false,
        block = PasswordPlaceholder
    ) as Function2<Composer, Int, Unit>

  internal val signInLabel: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        key = -651803229,
        tracked = false,
        block = RowScope::SignInLabel
    ).composable()

  /**
   * This field shares the RowScope shape with signInLabel, so either one fits the same row slot
   * type.
   */
  internal val signInProgress: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        key = -1169848180,
        tracked = false,
        block = RowScope::SignInProgress
    ).composable()

  internal val passwordIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 1590496840,
        tracked = false,
        block = PasswordIcon
    ) as Function2<Composer, Int, Unit>

  internal val requiredHint: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 1979775679,
        tracked = false,
        block = RequiredHint
    ) as Function2<Composer, Int, Unit>

  internal val errorIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -106067136,
        tracked = false,
        block = ErrorIcon
    ) as Function2<Composer, Int, Unit>

  /**
   * Unlike the plain errorTitle and errorIcon fields, dialogOk needs a RowScope receiver.
   */
  internal val dialogOk: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        key = 1307851307,
        tracked = false,
        block = RowScope::DialogOk
    ).composable()

  /**
   * Like every Function2 field, this one is invoked with only a Composer and an Int and no
   * receiver scope.
   */
  internal val errorTitle: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -179954833,
        tracked = false,
        block = ErrorTitle
    ) as Function2<Composer, Int, Unit>
}

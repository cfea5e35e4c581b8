package com.example.newtes

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds the singleton composable lambda instances used by MainActivity.
 */
internal object `ComposableSingletons$MainActivityKt` {
  /**
   * Each field is built once when this object is first loaded, so every call site that reads it
   * shares the same lambda instance instead of allocating a new one per composition. The cast only
   * narrows the returned lambda to the plain function type the call sites expect.
   */
  internal val `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -875089942,
        tracked = false,
        block = MainActivityLambda1
    ) as Function2<Composer, Int, Unit>

  /**
   * The field number and the block number are not aligned: lambda-2 wraps MainActivityLambda9.
   * Match by the block argument, not the name, when tracing which UI a field draws.
   */
  internal val `lambda-2`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -2028867601,
        tracked = false,
        block = MainActivityLambda9
    ) as Function2<Composer, Int, Unit>

  /**
   * Three-argument form: the receiver comes first, here LazyItemScope, so this block can only be
   * passed where a lazy list item content lambda is expected.
   */
  internal val `lambda-3`: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        key = 61039287,
        tracked = false,
        block = MainActivityLambda10
    ).composable()

  /**
   * RowScope receiver ties this block to row content slots. Keep the receiver type in step with
   * the block's signature, or the cast fails at load time.
   */
  internal val `lambda-4`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        key = -1847905434,
        tracked = false,
        block = MainActivityLambda11
    ).composable()

  internal val `lambda-5`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        key = -2048976408,
        tracked = false,
        block = MainActivityLambda12
    ).composable()

  internal val `lambda-6`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -1076492698,
        tracked = false,
        block = MainActivityLambda13
    ) as Function2<Composer, Int, Unit>

  internal val `lambda-7`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -792507160,
        tracked = false,
        block = MainActivityLambda14
    ) as Function2<Composer, Int, Unit>

  internal val `lambda-8`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -1274534769,
        tracked = false,
        block = MainActivityLambda15
    ) as Function2<Composer, Int, Unit>

  internal val `lambda-9`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 1052627601,
        tracked = false,
        block = MainActivityLambda16
    ) as Function2<Composer, Int, Unit>

  /**
   * Every key is distinct. Keep each key unique and unchanged so the composer can match this group
   * across recompositions.
   */
  internal val `lambda-10`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        key = -651803229,
        tracked = false,
        block = MainActivityLambda2
    ).composable()

  internal val `lambda-11`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        key = -1169848180,
        tracked = false,
        block = MainActivityLambda3
    ).composable()

  internal val `lambda-12`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 1590496840,
        tracked = false,
        block = MainActivityLambda4
    ) as Function2<Composer, Int, Unit>

  internal val `lambda-13`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 1979775679,
        tracked = false,
        block = MainActivityLambda5
    ) as Function2<Composer, Int, Unit>

  internal val `lambda-14`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -106067136,
        tracked = false,
        block = MainActivityLambda6
    ) as Function2<Composer, Int, Unit>

  internal val `lambda-15`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        key = 1307851307,
        tracked = false,
        block = MainActivityLambda7
    ).composable()

  internal val `lambda-16`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -179954833,
        tracked = false,
        block = MainActivityLambda8
    ) as Function2<Composer, Int, Unit>
}

package com.fernandocejas.sample.core.functional

import androidx.annotation.Keep

/**
 * Represents a value of one of two possible types (a disjoint union.)
 * An instance of [Either] is an instance of [Left] or [Right].
 *
 * @see Left
 * @see Right
 */
sealed class Either<out L, out R> {

    /** * Represents the left side of [Either] class. */
    @Keep
    data class Left<out L>(val a: L) : Either<L, Nothing>()

    /** * Represents the right side of [Either] class. */
    @Keep
    data class Right<out R>(val b: R) : Either<Nothing, R>()

    /**
     * Returns true if this is a Left, false otherwise.
     */
    val isLeft get() = this is Left<L>

    /** Returns true if this is a Right, false otherwise. */
    val isRight get() = this is Right<R>

    /**
     * Creates a Left type.
     * @see Left
     */
    fun <L> left(a: L) = Left(a)

    /**
     * Creates a Right type.
     * @see Right
     */
    fun <R> right(b: R) = Right(b)

    /**
     * Applies fnL if this is a Left or fnR if this is a Right.
     *
     * @see Left
     * @see Right
     */
    fun either(fnL: (L) -> Any, fnR: (R) -> Any): Any =
            when (this) {
                is Left -> fnL(a)
                is Right -> fnR(b)
            }
}

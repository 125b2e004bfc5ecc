package com.utils

import java.math.BigDecimal
import java.math.RoundingMode

/** The number in the text, 0.0 when it holds none. */
fun String?.getDouble(): Double = this?.trim()?.toDoubleOrNull() ?: 0.0

/** Two decimals, rounded half up. */
fun reservedDecimal(value: Double): String =
    BigDecimal(value.toString()).setScale(2, RoundingMode.HALF_UP).toPlainString()

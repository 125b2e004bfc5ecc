/*
 * Standalone entry point that prints 1 or 2, chosen at random.
 */
package com.main

fun main() {

    println(listOf(1,2).shuffled().first())
}

/*
 * Declares MagicBox, an empty class with no members or behavior.
 */
package com.main

class MagicBox

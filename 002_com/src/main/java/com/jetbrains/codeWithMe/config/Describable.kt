/*
 * Declares one contract, where implementers return a String that describes them.
 */
package com.jetbrains.codeWithMe.config

interface Describable {
  fun describe(): String
}

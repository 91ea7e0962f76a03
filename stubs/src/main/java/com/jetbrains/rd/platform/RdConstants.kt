// Stand-in for the host platform (rd): shared constants.
package com.jetbrains.rd.platform

object RdConstants {
  /** Characters a user name may not hold: control characters. */
  @JvmField val notAllowedNameCharactersRegex: Regex = Regex("\\p{Cntrl}")
}

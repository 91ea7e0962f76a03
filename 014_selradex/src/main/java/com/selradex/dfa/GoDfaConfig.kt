package com.selradex.dfa

/** Local mode: the error-check analysis inside one function; Global mode: nilness with calls modelled. */
enum class GoDfaMode { Global, Local }

data class GoDfaConfig(val mode: GoDfaMode, val addDebugStateInstruction: Boolean = false)

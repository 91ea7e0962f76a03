// Stand-in for the host platform: a logger that prints to standard error.
package com.intellij.openapi.diagnostic

open class Logger(private val name: String) {
  /**
   * Debug is on for every logger once the idea.log.debug property is set to any value, rather than
   * per category as the platform configures it.
   */
  open val isDebugEnabled: Boolean get() = System.getProperty("idea.log.debug") != null
  /**
   * Trace is always off here, so trace messages are never printed, whatever level the platform
   * would set.
   */
  open val isTraceEnabled: Boolean get() = false

  open fun debug(message: String?) { if (isDebugEnabled) print("DEBUG", message, null) }
  open fun debug(message: String?, t: Throwable?) { if (isDebugEnabled) print("DEBUG", message, t) }
  open fun debug(t: Throwable) { if (isDebugEnabled) print("DEBUG", t.message, t) }
  open fun trace(message: String?) { if (isTraceEnabled) print("TRACE", message, null) }
  open fun trace(t: Throwable) { if (isTraceEnabled) print("TRACE", t.message, t) }
  /** Logs an error when [value] is false; gives [value]. */
  open fun assertTrue(value: Boolean, message: Any?): Boolean { if (!value) error("Assertion failed: ${message ?: ""}"); return value }
  open fun info(message: String?) = print("INFO", message, null)
  open fun info(message: String?, t: Throwable?) = print("INFO", message, t)
  open fun warn(message: String?) = print("WARN", message, null)
  open fun warn(message: String?, t: Throwable?) = print("WARN", message, t)
  open fun warn(t: Throwable) = print("WARN", t.message, t)
  /**
   * Errors are only printed to standard error here, while the platform reports them to the IDE's
   * error reporting and fails unit tests with them.
   */
  open fun error(message: String?) = print("ERROR", message, null)
  open fun error(message: String?, t: Throwable?) = print("ERROR", message, t)
  open fun error(t: Throwable) = print("ERROR", t.message, t)

  private fun print(level: String, message: String?, t: Throwable?) {
    System.err.println("$level [$name] ${message ?: ""}")
    t?.printStackTrace()
  }

  companion object {
    @JvmStatic fun getInstance(c: Class<*>): Logger = Logger(c.name)
    @JvmStatic fun getInstance(name: String): Logger = Logger(name)
  }
}

inline fun <reified T : Any> logger(): Logger = Logger.getInstance(T::class.java)
fun Any.thisLogger(): Logger = Logger.getInstance(this.javaClass)
inline fun Logger.debug(message: () -> String) { if (isDebugEnabled) debug(message()) }
inline fun Logger.trace(message: () -> String) { if (isTraceEnabled) trace(message()) }
inline fun Logger.traceThrowable(throwable: () -> Throwable) { if (isTraceEnabled) throwable().let { trace(it.stackTraceToString()) } }

/** Runs [block]; an exception it throws is logged as an error and gives null. */
inline fun <T> Logger.runAndLogException(block: () -> T): T? =
  try { block() } catch (e: java.util.concurrent.CancellationException) { throw e } catch (e: Exception) { error(e); null }

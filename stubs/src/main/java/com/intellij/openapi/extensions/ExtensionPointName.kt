// Stand-in for the host platform: a named extension point holding the extensions registered for it.
package com.intellij.openapi.extensions

class ExtensionPointName<T : Any>(val name: String) {
  private val extensions = mutableListOf<T>()

  val extensionList: List<T> get() = extensions.toList()

  fun registerExtension(extension: T) { extensions += extension }
  fun unregisterExtension(extension: T) { extensions -= extension }

  fun findFirstSafe(predicate: (T) -> Boolean): T? = extensions.firstOrNull {
    try { predicate(it) } catch (e: RuntimeException) { false }
  }

  companion object {
    @JvmStatic fun <T : Any> create(name: String): ExtensionPointName<T> = ExtensionPointName(name)
  }
}

/** An extension point whose extensions are asked for per project; this stand-in holds them app-wide. */
class ProjectExtensionPointName<T : Any>(val name: String) {
  private val extensions = mutableListOf<T>()
  fun registerExtension(extension: T) { extensions += extension }
  fun getExtensions(@Suppress("UNUSED_PARAMETER") project: com.intellij.openapi.project.Project): List<T> = extensions.toList()
}

// Stand-in for the host platform: marks a light service and its level.
package com.intellij.openapi.components

@Target(AnnotationTarget.CLASS)
annotation class Service(vararg val value: Level = []) {
  enum class Level { APP, PROJECT }
}

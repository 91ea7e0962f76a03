/*
 * Tests the client-side check of whether a plug-in is installed.
 */
package com.jetbrains.thinclient

import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.extensions.PluginId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.pluginsSync.IsPluginInstalledOnClientLambda
import com.jetbrains.thinclient.pluginsSync.ThinClientLanguagePluginsSyncManager
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ThinClientPluginsSyncTest {
  @Test
  fun `a plug-in present on the client counts as installed until it has been checked`() = runBlocking {
    val id = PluginId.getId("test.lang.plugin")
    val lambda = IsPluginInstalledOnClientLambda()
    // The test takes one id through three steps: unknown gives false, installed gives true, and
    // once the id is in the manager's checked set it gives false again.
    assertFalse(lambda(Lifetime.Eternal, id.idString))
    PluginManagerCore.addInstalled(id)
    assertTrue(lambda(Lifetime.Eternal, id.idString))
    // The checked set is reached through the class, so this id stays in it after the test.
    ThinClientLanguagePluginsSyncManager.alreadyCheckedPlugins.add(id)
    assertFalse(lambda(Lifetime.Eternal, id.idString))
  }
}

package com.jetbrains.thinclient.sshAgentProxy.ui

import java.nio.file.Files
import java.nio.file.Path

/** Finds the user's default SSH key, as ssh would try them. */
internal class SshInfoService {
  fun getPathToDefaultKey(): String? {
    val dir = Path.of(System.getProperty("user.home"), ".ssh")
    return listOf("id_ed25519", "id_ecdsa", "id_rsa", "id_dsa").map { dir.resolve(it) }.firstOrNull { Files.isRegularFile(it) }?.toString()
  }
}

internal val sshInfoService = SshInfoService()

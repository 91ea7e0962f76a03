package com.jetbrains.thinclient.sshAgentProxy

import java.nio.file.Path

/** Where the MSYS OpenSSH binaries (ssh-agent, ssh-add) are on Windows: the Git for Windows usr/bin by default. */
object MsysSshAgentBinariesLocator {
  fun getMsysSshAgentDirectory(): Path =
    Path.of(System.getProperty("thinclient.msys.ssh.dir") ?: (System.getenv("ProgramFiles") ?: "C:\\Program Files") + "\\Git\\usr\\bin")
}

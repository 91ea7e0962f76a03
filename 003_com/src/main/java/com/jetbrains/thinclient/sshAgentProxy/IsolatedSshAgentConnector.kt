/*
 * Runs a private ssh-agent on demand and serves it as a jsch connector. Agent queries and ssh-add
 * calls all pass through ensureStarted first, which launches the agent when none is alive and
 * returns its socket path; ssh-add is then pointed at that socket. Instances come only from
 * createConnector.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.ssh.UnixSocketAgentConnector
import com.jcraft.jsch.agentproxy.AgentProxyException
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import java.io.File
import java.nio.file.Files
import java.util.concurrent.TimeUnit

/**
 * An ssh-agent of our own, holding only the keys added here: started on first use with its socket in a temporary
 * directory, fed by ssh-add (a passphrase is asked through [askPass]).
 */
class IsolatedSshAgentConnector private constructor(private val askPass: Map<String, String>, private val binDir: () -> File?) : Connector {
  private var agent: Process? = null
  private val socket by lazy { Files.createTempDirectory("isolated-agent").resolve("agent.sock").toString() }

  override fun getName(): String = "isolated-ssh-agent"
  override fun isAvailable(): Boolean = true

  /**
   * Synchronized so concurrent callers start at most one live agent. It polls every 20 ms for the
   * socket file and throws after 5 s, or at once when the process exits.
   */
  @Synchronized private fun ensureStarted(): String {
    if (agent?.isAlive != true) {
      agent = ProcessBuilder(tool("ssh-agent"), "-D", "-a", socket).redirectErrorStream(true).start()
      val deadline = System.currentTimeMillis() + 5000
      while (!File(socket).exists()) {
        if (System.currentTimeMillis() > deadline || agent?.isAlive != true) throw AgentProxyException("ssh-agent did not start")
        Thread.sleep(20)
      }
      Runtime.getRuntime().addShutdownHook(Thread { agent?.destroy() })
    }
    return socket
  }

  override fun query(buffer: Buffer) = UnixSocketAgentConnector(ensureStarted()).query(buffer)

  fun clearKeys() = sshAdd("-D")

  fun addSshKey(key: File) = sshAdd(key.path)

  private fun sshAdd(vararg args: String) {
    val builder = ProcessBuilder(tool("ssh-add"), *args).redirectErrorStream(true)
    // Without this, ssh-add would act on the user's own agent rather than this one.
    builder.environment()["SSH_AUTH_SOCK"] = ensureStarted()
    builder.environment().putAll(askPass)
    val process = builder.start()
    // The output is read to its end before waiting, so the 30 s limit starts once ssh-add closes
    // its output; the merged output goes into the failure message.
    val output = process.inputStream.bufferedReader().readText()
    if (!process.waitFor(30, TimeUnit.SECONDS) || process.exitValue() != 0) throw AgentProxyException("ssh-add ${args.joinToString(" ")}: $output")
  }

  /**
   * Falls back to the bare name, found on the PATH, when no directory is given or the file is
   * missing there.
   */
  private fun tool(name: String): String = binDir()?.resolve(name)?.takeIf { it.exists() }?.path ?: name

  companion object {
    /** The environment that makes ssh-add ask for a passphrase through the IDE's askpass helper, when one is set. */
    fun createIdeaAskPassSupport(): Map<String, String> =
      System.getProperty("thinclient.ssh.askpass")?.let { mapOf("SSH_ASKPASS" to it, "SSH_ASKPASS_REQUIRE" to "force", "DISPLAY" to (System.getenv("DISPLAY") ?: ":0")) }
      ?: emptyMap()

    fun createConnector(askPass: Map<String, String>, msysDir: () -> File): IsolatedSshAgentConnector =
      IsolatedSshAgentConnector(askPass) { if (System.getProperty("os.name").startsWith("Windows")) msysDir() else null }
  }
}

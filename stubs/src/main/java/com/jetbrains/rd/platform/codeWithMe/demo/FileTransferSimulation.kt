// Stand-in for the host platform (rd): the file-transfer simulation (test file and transfer launch).
package com.jetbrains.rd.platform.codeWithMe.demo

import com.intellij.openapi.diagnostic.Logger
import java.io.File
import kotlin.random.Random

object FileTransferSimulation {
  fun generateTestFile(fileSize: Long): File {
    val file = File.createTempFile("transfer", ".bin").apply { deleteOnExit() }
    file.outputStream().buffered().use { out ->
      val chunk = ByteArray(8192)
      var left = fileSize
      while (left > 0) {
        Random.nextBytes(chunk)
        val n = minOf(left, chunk.size.toLong()).toInt()
        out.write(chunk, 0, n)
        left -= n
      }
    }
    return file
  }
}

class FileTransferSimulationApi {
  /** Transfers started: (to backend?, file name, size). */
  val launched = java.util.concurrent.CopyOnWriteArrayList<Triple<Boolean, String, Long>>()

  fun launchTransfer(toBackend: Boolean, fileName: String, fileSize: Long) {
    launched.add(Triple(toBackend, fileName, fileSize))
    Logger.getInstance(FileTransferSimulationApi::class.java).info("transfer of $fileName ($fileSize bytes) launched")
  }

  companion object {
    private val instance = FileTransferSimulationApi()
    @JvmStatic fun getInstance(): FileTransferSimulationApi = instance
  }
}

/*
 * Runs the require-merge intentions through the launcher on a temporary go.mod and checks their
 * return counts and the rewritten file.
 */
package com.selradex.vgo

import com.intellij.idea.Main
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class VgoMergeIntentionsTest {
  private val pkg = "com.selradex.vgo.mod.intentions."

  @Test
  fun mergesRequireBlocksThroughTheLauncher(@TempDir dir: Path) {
    Main.loadDescriptors()
    val project = Main.openProject(dir)
    val goMod = dir.resolve("go.mod")
    // Two require directives separated by a go directive; offset 30 falls within the first
    // "require" keyword.
    Files.writeString(goMod, "module m\n\n// direct deps\nrequire (\n\ta v1 // indirect\n\tb v2\n)\n\ngo 1.21\n\nrequire c v3\n")
    // the go directive splits the group, so only merging all of them is offered
    assertEquals(1, Main.runIntention(project, pkg + "VgoMergeGroupOfDirectivesIntention", goMod, 30))
    assertEquals(0, Main.runIntention(project, pkg + "VgoMergeAllDirectivesIntention", goMod, 30))
    // The merged block holds b and c, while a keeps its upper and trailing comments in a separate
    // block.
    assertEquals("module m\n\nrequire (\n\tb v2\n\tc v3\n)\n\nrequire (\n\t// direct deps\n\ta v1 // indirect\n)\n\ngo 1.21\n\n", Files.readString(goMod))
  }
}

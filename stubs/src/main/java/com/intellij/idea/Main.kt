// Stand-in for the host platform: the launcher. It reads the plug-in descriptors on the class path
// (META-INF/plugins/*.xml), registers their services, listeners and actions, opens the project
// directory, runs its startup activities, then runs the application starter named by the first
// argument, or invokes an action by id as a user's click would.
//
// Usage: Main [--project DIR] STARTER_ID [ARGS...]
//        Main [--project DIR] --action ACTION_ID
//        Main [--project DIR] --intention CLASS_NAME FILE [OFFSET]   (applies an intention at OFFSET, rewrites FILE)
//        Main [--project DIR] --statistics   (logs the usage collectors' project state and prints the event log)
package com.intellij.idea

import com.intellij.internal.statistic.eventLog.FeatureUsageLogger
import com.intellij.internal.statistic.service.fus.collectors.FUStateUsagesLogger
import com.intellij.internal.statistic.service.fus.collectors.FeatureUsagesCollector
import com.intellij.internal.statistic.service.fus.collectors.ProjectUsagesCollector
import com.intellij.codeInsight.intention.PsiElementBaseIntentionAction
import com.intellij.lang.ParserDefinition
import com.intellij.psi.impl.PsiElementBase
import java.nio.file.Files
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.util.messages.Topic
import kotlinx.coroutines.runBlocking
import org.w3c.dom.Element
import java.io.File
import java.nio.file.Path
import javax.xml.parsers.DocumentBuilderFactory
import kotlin.system.exitProcess

object Main {
  /** Every element of every descriptor's `<extensions>`, by its tag name. */
  private val extensions = LinkedHashMap<String, MutableList<Element>>()
  private val descriptors = ArrayList<Element>()

  @JvmStatic fun extensions(name: String): List<Element> = extensions[name].orEmpty()

  @JvmStatic
  fun main(args: Array<String>) {
    var rest = args.toList()
    var projectDir = Path.of("").toAbsolutePath()
    if (rest.firstOrNull() == "--project") { projectDir = Path.of(rest[1]); rest = rest.drop(2) }
    if (rest.isEmpty()) {
      System.err.println("usage: Main [--project DIR] STARTER_ID [ARGS...] | --action ACTION_ID")
      exitProcess(2)
    }
    loadDescriptors()
    val project = openProject(projectDir)
    val code = when (rest[0]) {
      "--action" -> invokeAction(project, rest[1])
      "--statistics" -> logStatistics(project)
      "--intention" -> runIntention(project, rest[1], Path.of(rest[2]), rest.getOrNull(3)?.toInt() ?: 0)
      else -> runStarter(rest[0], rest.drop(1))
    }
    exitProcess(code)
  }

  @JvmStatic
  fun loadDescriptors() {
    val app = ApplicationManager.getApplication()
    val dir = Main::class.java.classLoader.getResource("META-INF/plugins") ?: return
    // Descriptors come only from this one class-path directory, read in file-name order; the
    // platform loads each plug-in's META-INF/plugin.xml and orders plug-ins by their dependencies.
    val files = File(dir.toURI()).listFiles { f -> f.name.endsWith(".xml") }.orEmpty().sortedBy { it.name }
    val builder = DocumentBuilderFactory.newInstance().newDocumentBuilder()
    for (file in files) {
      val root = builder.parse(file).documentElement
      descriptors.add(root)
      for (ext in root.children("extensions").flatMap { it.children() }) {
        extensions.getOrPut(ext.tagName) { ArrayList() }.add(ext)
      }
      extensions("applicationService").forEach { app.registerService(it) }
      for (listener in root.children("applicationListeners").flatMap { it.children("listener") }) {
        subscribe(app, listener)
      }
      val actionManager = app.getService(ActionManager::class.java)!!
      for (action in root.children("actions").flatMap { it.children("action") }) {
        actionManager.registerAction(action.getAttribute("id"), app.instantiate(Class.forName(action.getAttribute("class"))) as AnAction)
      }
    }
  }

  @JvmStatic
  fun openProject(dir: Path): Project {
    val project = Project(dir)
    extensions("projectService").forEach { project.registerService(it) }
    for (listener in descriptors.flatMap { it.children("projectListeners") }.flatMap { it.children("listener") }) {
      subscribe(project, listener)
    }
    // Activities here run in turn and block until all end, before the project is returned; the
    // platform runs post-startup activities in the background after the project opens.
    runBlocking {
      for (activity in extensions("postStartupActivity")) {
        // as the host does, a failing activity is logged and the others still run
        try {
          (project.instantiate(Class.forName(activity.getAttribute("implementation"))) as ProjectActivity).execute(project)
        }
        catch (t: Throwable) {
          com.intellij.openapi.diagnostic.Logger.getInstance(Main::class.java).error("startup activity ${activity.getAttribute("implementation")} failed", t)
        }
      }
    }
    return project
  }

  private fun runStarter(id: String, args: List<String>): Int {
    val element = extensions("appStarter").firstOrNull { it.getAttribute("id") == id }
    if (element == null) {
      System.err.println("no application starter '$id'")
      return 2
    }
    val starter = ApplicationManager.getApplication().instantiate(Class.forName(element.getAttribute("implementation"))) as ApplicationStarter
    starter.premain(args)
    starter.main(args)
    return 0
  }

  @JvmStatic
  fun invokeAction(project: Project, id: String): Int {
    val action = ActionManager.getInstance().getAction(id)
    if (action == null) {
      System.err.println("no action '$id'")
      return 2
    }
    // The context knows only the project; a real click gives the data of the focused component,
    // such as the editor or the selection, so an action that needs those finds them missing here.
    val context = DataContext { dataId -> if (CommonDataKeys.PROJECT.`is`(dataId)) project else null }
    val event = AnActionEvent(context, action.templatePresentation.clone(), "launcher")
    action.update(event)
    if (!event.presentation.isEnabled) {
      System.err.println("action '$id' is disabled here")
      return 1
    }
    action.actionPerformed(event)
    return 0
  }

  @JvmStatic
  fun runIntention(project: Project, className: String, file: Path, offset: Int): Int {
    val app = ApplicationManager.getApplication()
    if (extensions("intentionAction").none { it.children("className").firstOrNull()?.textContent?.trim() == className }) {
      System.err.println("no intention '$className'")
      return 2
    }
    val parser = extensions("lang.parserDefinition").firstOrNull { it.getAttribute("fileName") == file.fileName.toString() }
    if (parser == null) {
      System.err.println("no parser for ${file.fileName}")
      return 2
    }
    val psiFile = (app.instantiate(Class.forName(parser.getAttribute("implementationClass"))) as ParserDefinition)
      .createFile(file.fileName.toString(), Files.readString(file))
    val element = (psiFile as PsiElementBase).findElementAt(offset) ?: psiFile
    val intention = app.instantiate(Class.forName(className)) as PsiElementBaseIntentionAction
    if (!intention.isAvailable(project, null, element)) {
      System.err.println("intention '${intention.getText()}' is not available here")
      return 1
    }
    intention.invoke(project, null, element)
    Files.writeString(file, psiFile.text)
    println(psiFile.text)
    return 0
  }

  private fun logStatistics(project: Project): Int {
    val app = ApplicationManager.getApplication()
    for (e in extensions("counterUsagesCollector")) {
      val group = (app.instantiate(Class.forName(e.getAttribute("implementationClass"))) as FeatureUsagesCollector).getGroup() ?: continue
      println("counter group ${group.id} v${group.version}: ${group.events.joinToString { it.eventId }}")
    }
    for (e in extensions("projectUsagesCollector")) {
      FUStateUsagesLogger.logProjectState(project, app.instantiate(Class.forName(e.getAttribute("implementation"))) as ProjectUsagesCollector)
    }
    FeatureUsageLogger.events.forEach { println("${it.group} v${it.groupVersion} ${it.eventId} ${it.data}") }
    return 0
  }

  private fun ComponentManager.registerService(e: Element) {
    val impl = e.getAttribute("serviceImplementation")
    registerService(e.getAttribute("serviceInterface").ifEmpty { impl }, impl)
  }

  @Suppress("UNCHECKED_CAST")
  private fun subscribe(container: ComponentManager, listener: Element) {
    val topic = Topic(Class.forName(listener.getAttribute("topic")) as Class<Any>)
    // Each listener is created at once here; the platform creates declared listeners lazily, on
    // the first message of their topic.
    container.messageBus.connect().subscribe(topic, container.instantiate(Class.forName(listener.getAttribute("class"))))
  }

  private fun Element.children(tag: String? = null): List<Element> {
    val nodes = childNodes
    return (0 until nodes.length).map { nodes.item(it) }.filterIsInstance<Element>().filter { tag == null || it.tagName == tag }
  }
}

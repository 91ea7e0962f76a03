// Stand-in for the host platform: a directed graph and its strongly connected components in topological order.
package com.intellij.rml.dfa.utils.graph

class Graph<T>(val nodes: List<T>, private val edges: Map<T, List<T>>) {
  fun outgoingNodes(node: T): List<T> = edges[node].orEmpty()
  fun incomingNodes(node: T): List<T> = nodes.filter { node in outgoingNodes(it) }
}

class GraphAlgorithms<T>(graph: Graph<T>) {
  /** Components in topological order (Tarjan finds them in reverse). */
  val stronglyConnectedComponents: List<List<T>>
  private val topologicalIndices = HashMap<T, Int>()

  init {
    val index = HashMap<T, Int>(); val low = HashMap<T, Int>(); val stack = ArrayDeque<T>(); val found = ArrayList<List<T>>()
    fun connect(v: T) {
      index[v] = index.size; low[v] = index[v]!!; stack.addLast(v)
      for (w in graph.outgoingNodes(v)) {
        if (w !in index) { connect(w); low[v] = minOf(low[v]!!, low[w]!!) }
        else if (w in stack) low[v] = minOf(low[v]!!, index[w]!!)
      }
      if (low[v] == index[v]) {
        val component = ArrayList<T>()
        do { val w = stack.removeLast(); component.add(w) } while (w != v)
        found.add(component.asReversed())
      }
    }
    graph.nodes.forEach { if (it !in index) connect(it) }
    stronglyConnectedComponents = found.asReversed()
    stronglyConnectedComponents.flatten().forEachIndexed { i, n -> topologicalIndices[n] = i }
  }

  fun topologicalIndex(node: T): Int = topologicalIndices[node]!!
}

class GraphAlgorithmsFactory {
  fun <T> createAlgorithms(graph: Graph<T>): GraphAlgorithms<T> = GraphAlgorithms(graph)

  companion object {
    private val instance = GraphAlgorithmsFactory()
    @JvmStatic fun getInstance(): GraphAlgorithmsFactory = instance
  }
}

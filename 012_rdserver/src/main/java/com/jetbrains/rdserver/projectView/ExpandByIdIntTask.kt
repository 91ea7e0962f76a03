package com.jetbrains.rdserver.projectView

private class ExpandByIdIntTask(private val binding: BackendProjectViewPaneBinding, private val id: Int) {

    // The result of the expansion is not passed on.
    suspend fun run(): Unit {
        binding.expandByIdSuspending(id)
    }
}

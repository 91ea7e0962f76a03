package com.jetbrains.rdserver.build

/** The host of a project's builds for clients; build events reach them as protocol models (see [toProtocolModel]). */
class BuildHost

// Stand-in for the host platform (rd): the breadcrumbs session of a text control.
package com.jetbrains.rd.ide.editor

import com.jetbrains.rd.ide.model.CrumbSession
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.util.reactive.Property

val TextControlModel.crumbsSession: Property<CrumbSession?> get() = crumbs

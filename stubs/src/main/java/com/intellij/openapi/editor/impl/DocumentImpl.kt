// Stand-in for the host platform: the document implementation under its implementation package.
package com.intellij.openapi.editor.impl

typealias DocumentImpl = com.intellij.openapi.editor.DocumentImpl

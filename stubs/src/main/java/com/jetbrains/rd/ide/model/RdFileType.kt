// Stand-in for the host platform (generated rd model): a file type sent by name.
package com.jetbrains.rd.ide.model

class RdFileType(val name: String)

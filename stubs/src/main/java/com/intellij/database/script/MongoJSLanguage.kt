// Stand-in for the host platform: the MongoDB shell language.
package com.intellij.database.script

import com.intellij.lang.Language

object MongoJSLanguage : Language("MongoJS")

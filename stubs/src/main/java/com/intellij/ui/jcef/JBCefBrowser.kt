// Stand-in for the host platform: the embedded browser and the panel it paints into.
package com.intellij.ui.jcef

import javax.swing.JPanel

class JBCefBrowser {
  class MyPanel : JPanel()
}

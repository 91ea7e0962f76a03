// Stand-in for the host platform: IDE frames, the window manager and the welcome frame.
package com.intellij.openapi.wm

interface IdeFrame

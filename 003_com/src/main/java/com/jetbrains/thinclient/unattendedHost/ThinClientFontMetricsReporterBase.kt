package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.codeWithMe.model.RemoteControlSession
import java.awt.Graphics2D

/** Tells an unattended host the client's font metrics, at the start of a session and when text was drawn at a size not sent yet. */
interface ThinClientFontMetricsReporterBase {
  fun initialize(lifetime: com.jetbrains.rd.util.lifetime.Lifetime, session: RemoteControlSession)
  fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D)
}

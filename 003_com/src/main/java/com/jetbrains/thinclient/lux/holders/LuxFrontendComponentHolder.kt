package com.jetbrains.thinclient.lux.holders

import com.jetbrains.thinclient.lux.adapter.LuxFrontendPanelAdapter

/** A host panel shown on the frontend, by its adapter. */
class LuxFrontendComponentHolder(val panel: LuxFrontendPanelAdapter)

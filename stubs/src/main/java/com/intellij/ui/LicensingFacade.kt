// Stands in for the host platform: the licensing facade. No licence server here, so it issues no confirmation stamps.
package com.intellij.ui

class LicensingFacade

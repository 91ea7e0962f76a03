// Stands in for the host platform: the known consents (in memory) and the conditions that select them.
package com.intellij.ide.gdpr

import java.util.function.Predicate

class ConsentOptions {
  private val consents = ArrayList<Consent>()

  fun getConsents(filter: Predicate<Consent>): Pair<List<Consent>, Boolean> = synchronized(consents) {
    val selected = consents.filter { filter.test(it) }
    Pair(selected, selected.any { !it.isAccepted })
  }

  companion object {
    private val instance = ConsentOptions()
    @JvmStatic fun getInstance(): ConsentOptions = instance
    @JvmStatic fun condEAPFeedbackConsent(): Predicate<Consent> = Predicate { it.id == "eap" }
  }
}

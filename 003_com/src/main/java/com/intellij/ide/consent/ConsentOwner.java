package com.intellij.ide.consent;

import com.intellij.ide.accessibility.Session;
import com.intellij.ide.items.ActionItem;
import com.jetbrains.crypto.Product;

import java.util.concurrent.CompletableFuture;

/** The owner of the consent and session panels: takes the user's choices; members reached through the reflection runtime. */
public interface ConsentOwner {
  CompletableFuture getFuture(long key);

  void applyValue(long key, Product product);

  void scheduleUpdate(boolean flag, long key, char suffix, String message);

  void notifyListeners(long key, char suffix);

  CardType findProvider(long key);

  Session resolveResult(long key);

  void addItem(long key, ActionItem item);

  void removeItem(ActionItem item, long key, char suffix);

  void addObserver(long key, Cached observer);

  void removeObserver(Cached observer, long key, char suffix);
}

// Stand-in for the host platform: a re-iterable sequence with filtering.
package com.intellij.util.containers;

import com.intellij.openapi.util.Condition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * filter and skip copy the matching elements into a list when called, so later source changes
 * don't show, unlike the platform's lazy JBIterable.
 */
public class JBIterable<E> implements Iterable<E> {
  private final Iterable<? extends E> source;

  protected JBIterable(Iterable<? extends E> source) {
    this.source = source;
  }

  public static <E> JBIterable<E> from(Iterable<? extends E> source) {
    return new JBIterable<>(source == null ? Collections.emptyList() : source);
  }

  public static <E> JBIterable<E> empty() {
    return from(null);
  }

  @Override
  @SuppressWarnings("unchecked")
  public Iterator<E> iterator() {
    return (Iterator<E>)source.iterator();
  }

  public JBIterable<E> filter(Condition<? super E> condition) {
    List<E> result = new ArrayList<>();
    for (E e : this) {
      if (condition.value(e)) result.add(e);
    }
    return from(result);
  }

  @SuppressWarnings("unchecked")
  public <T> JBIterable<T> filter(Class<T> type) {
    return (JBIterable<T>)filter(type::isInstance);
  }

  public JBIterable<E> skip(int count) {
    List<E> result = new ArrayList<>();
    int i = 0;
    for (E e : this) {
      if (i++ >= count) result.add(e);
    }
    return from(result);
  }

  public E first() {
    Iterator<E> it = iterator();
    return it.hasNext() ? it.next() : null;
  }

  public int size() {
    int n = 0;
    for (E ignored : this) n++;
    return n;
  }
}

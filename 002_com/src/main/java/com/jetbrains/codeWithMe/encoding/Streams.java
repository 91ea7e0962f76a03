/*
 * Gives eager map and filter helpers: each walks the source once and copies its results into a new
 * ArrayList, so the returned list keeps its members if the source changes later, and an empty
 * source gives an empty list.
 */
package com.jetbrains.codeWithMe.encoding;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

/** Map and filter over iterables. */
final class Streams {
  private Streams() {
  }

  static <A, B> Iterable<B> map(Iterable<A> source, Function<? super A, ? extends B> mapper) {
    List<B> result = new ArrayList<>();
    for (A item : source) {
      result.add(mapper.apply(item));
    }
    return result;
  }

  static <T> Iterable<T> filter(Iterable<T> source, Predicate<? super T> predicate) {
    List<T> result = new ArrayList<>();
    for (T item : source) {
      if (predicate.test(item)) {
        result.add(item);
      }
    }
    return result;
  }
}

/*
 * Runs a family of asynchronous operations over providers that an MC object returns for a Y at
 * construction time, keeping the first pj, pW, pn and pd it finds. Each public method XORs its
 * long seed with fixed constants to get per-call keys, then checks that the provider it needs is
 * present; if not, it logs an IllegalStateException and returns a future from a reflected static
 * method given a new I. If the provider is present, it wraps a chain of reflected calls in a
 * ThrowableComputable. It passes that computable and a derived key to a reflected method of this
 * object whose arguments match the private M(long, ThrowableComputable), which completes a
 * CompletableFuture from a Runnable. Several tasks get their result through reflected calls whose
 * arguments match the private M(long, i, char), and one task hands a pj to a call matching M(pj,
 * long, char), which can open a URL in the browser.
 */
package com.intellij.ide.p.M;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.p.N.pW;
import com.intellij.ide.p.N.pd;
import com.intellij.ide.p.N.pg;
import com.intellij.ide.p.N.pj;
import com.intellij.ide.p.N.pn;
import com.intellij.ide.p.N.pz;
import com.intellij.ide.p.N.rF;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.ThrowableComputable;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.c;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Instances keep no mutable state of their own: every field is final and set either in the
 * constructor or in the static initializer. Each public method takes a long seed, and all the keys
 * it passes to c.a, c.c and c.d are derived from that seed, so a call with a different seed
 * reaches different members. The public methods return raw CompletableFuture values, so the
 * element type is fixed only by the casts inside each task.
 */
public class M6 {

  /**
   * The class logger, created last in the static initializer, after the string tables. Failure
   * paths in this class instead read a Logger through c.c(...).get(null), a static lookup, and
   * call error on it with an IllegalStateException whose message comes from the string table.
   */
  private static final Logger p;

  /**
   * Assigned from AppExecutorUtil.getAppExecutorService(), the application-wide pooled executor,
   * rather than a pool owned by this object, so it is never shut down here.
   */
  @NotNull
  private final ExecutorService P;

  /**
   * The first constructor argument, stored as given; none of the methods shown reads it directly
   * by name.
   */
  @NotNull
  private final com.intellij.ide.consent.X r;

  /**
   * The MC passed to the constructor. The constructor queries it once for the provider collection
   * and stores it here.
   */
  @NotNull
  private final MC J;

  /**
   * The Y passed to the constructor. It is also an argument of the provider query, so the provider
   * set depends on it.
   */
  @NotNull
  private final com.intellij.ide.p.Y M;

  /**
   * The first element of the provider collection that is a pW, or null if there is none.
   * Operations that need a pW log an error and return a failed-style future when the pW read
   * through c.c is null.
   */
  @Nullable
  private final pW X;

  /**
   * The first pj in the provider collection, or null. If a single object implements several of the
   * provider types, it fills several of these four fields.
   */
  @Nullable
  private final pj H;

  /**
   * The first pn in the provider collection, or null. The M(String, Runnable, long) operation
   * requires one.
   */
  @Nullable
  private final pn N;

  /**
   * The first pd in the provider collection, or null. The p(long) operation requires one.
   */
  @Nullable
  private final pd l;

  /**
   * Registers item and then looks up a z. If S.M() returns non-null or a z is found, it asks that
   * z, through a reflected call, for the final value and returns it as com.intellij.M.r.r. It
   * returns null only when S.M() returns null and the lookup finds nothing. The (seed, salt) pair
   * is the split form of a 64-bit key, which this method rebuilds first.
   */
  @Nullable
  private com.intellij.M.r.r M(long seed, com.intellij.ide.p.i item, char salt) throws Exception {
    try {
      // Rebuilds the key by putting the seed above the low 16 bits and the salt in them; the shift
      // pair keeps only those 16 bits. For example, seed 0x12345 with salt 0x6789 gives
      // 0x123450000 | 0x6789 = 0x123456789.
      long key = seed << 16 | (long) salt << 48 >>> 48;
      long registerKey = key ^ 0x2ea67815cd88L;
      long lookupKey = key ^ 0x52ec48e462c8L;
      long lookupSeed = lookupKey >>> 16;
      int lookupSalt = (int) (lookupKey << 48 >>> 48);
      long resultKey = key ^ 0x3c08251d5642L;
      int[] flags = S.M();
      // Registration must happen before the lookup below, since the lookup is made with the same
      // field value and would otherwise be asked about an item it was never given.
      Object target = c.c(4356010812447470142L, key).get(this);
      Object[] args = c.a(c.c(4356079878045126589L, key).get(this), registerKey, item);
      Method method = c.d(4568463267759349879L, key);
      try {
        method.invoke(target, args);
      } catch (InvocationTargetException e) {
        // Reflection wraps anything the target throws in InvocationTargetException, so the cause
        // is thrown instead. Callers then see the target's own exception type, which matters for
        // catch clauses such as the ones for Q, K and h elsewhere in this class.
        throw e.getTargetException();
      }
      Object lookupTarget = c.c(4356010812447470142L, key).get(this);
      Object[] lookupArgs = c.a(lookupSeed, (char) lookupSalt, c.c(4356079878045126589L, key).get(this));
      Method lookupMethod = c.d(4582124360009501388L, key);
      com.intellij.ide.p.z found;
      try {
        // The value is cast to com.intellij.ide.p.z at this point, so a target returning another
        // type fails with ClassCastException here rather than later.
        found = (com.intellij.ide.p.z) lookupMethod.invoke(lookupTarget, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object result = found;
      // A char is an unsigned 16-bit value and is never below '\0', so this block runs for every
      // salt.
      if (salt >= '\0') {
        // Only the pairing of a null S.M() with a missing lookup result returns null; in every
        // other case the reflected call below runs with found as its target.
        if (flags == null && found == null) {
          return null;
        }
        Object[] resultArgs = c.a(resultKey);
        Method resultMethod = c.d(4569004216628552128L, key);
        try {
          // result starts as found, so if the block above were skipped the lookup result itself
          // would be returned, cast to com.intellij.M.r.r.
          result = resultMethod.invoke(found, resultArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return (com.intellij.M.r.r) result;
    } catch (Throwable thrown) {
      // Everything, checked or not, leaves through rethrow, so the method needs no throws list
      // beyond Exception and keeps the original exception object.
      throw rethrow(thrown);
    }
  }

  // Hands the computation to a field's executor as a task and passes its outcome to the returned future.
  private CompletableFuture M(long seed, ThrowableComputable computable) {
    try {
      // The future is created before submission and returned as soon as the reflected submit call
      // returns. The caller gets it before the task runs, and only the task completes it.
      CompletableFuture future = new CompletableFuture<>();
      // The object the Runnable is submitted to; it is read through c.c with the caller's seed.
      // The key for the submit call comes from that same seed.
      Object runner = c.c(4291599750660235456L, seed).get(this);
      Object[] args = c.a((Runnable) () -> {
        try {
          // The task's keys are fixed constants rather than derived from the caller's seed,
          // because the Runnable runs later, on another thread, without access to it. reportKey is
          // split with the same >>> 16 and << 48 >>> 48 pattern used in the other tasks.
          long taskKey = 114649081832190L;
          long reportKey = taskKey ^ 0x3d94047a2e5dL;
          long reportSeed = reportKey >>> 16;
          int reportSalt = (int) (reportKey << 48 >>> 48);
          try {
            // computable.compute() runs first, and its return value becomes the single argument of
            // the completing call; a null result is passed on as null.
            Object[] valueArgs = c.a(computable.compute());
            Method valueMethod = c.d(-2062289891389984540L, taskKey);
            try {
              valueMethod.invoke(future, valueArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (com.intellij.ide.p.Q failure) {
            Object reporter = c.c(-2277105858164989495L, taskKey).get(this);
            Object[] reportArgs = c.a(reportSeed, (char) reportSalt);
            Method reportMethod = c.d(-2056305009693695224L, taskKey);
            try {
              reportMethod.invoke(reporter, reportArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] failureArgs = c.a(failure);
            Method failureMethod = c.d(-2276233776685530226L, taskKey);
            try {
              failureMethod.invoke(future, failureArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable failure) {
            // Every other throwable, including Errors, is handed to the same completing call, so a
            // failing computable ends the future instead of being lost inside the executor.
            Object[] failureArgs = c.a(failure);
            Method failureMethod = c.d(-2276233776685530226L, taskKey);
            try {
              failureMethod.invoke(future, failureArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (Throwable thrown) {
          // This is reached only if completing the future itself fails; the throwable then escapes
          // the Runnable on the executor thread.
          throw rethrow(thrown);
        }
      });
      Method method = c.d(4061414239551496959L, seed);
      try {
        method.invoke(runner, args);
        // The future is returned only if the reflected submit call returns normally; an exception
        // from submission is rethrown instead of completing the future.
        return future;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public M6(@NotNull long seed, @NotNull com.intellij.ide.consent.X source, @NotNull MC mc, @NotNull com.intellij.ide.p.Y y) {
    try {
      long providerKey = seed ^ 0x43463eb1ebddL;
      // The executor is assigned first. It does not depend on the arguments, so it is set even if
      // the provider query below fails.
      this.P = AppExecutorUtil.getAppExecutorService();
      this.r = source;
      this.J = mc;
      this.M = y;
      // The query receives the Y given here, which also ends up stored in M, so the providers
      // depend on the same Y the object keeps.
      Object[] args = c.a(providerKey, y);
      Method method = c.d(-8805375261697180572L, seed);
      Collection providers;
      try {
        providers = (Collection) method.invoke(mc, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // ContainerUtil.find returns the first element that satisfies the predicate, or null, so the
      // order of the collection decides which provider wins when there are several of one type.
      // The four searches are independent and may pick the same object.
      this.H = (pj) ContainerUtil.find(providers, provider -> provider instanceof pj);
      this.X = (pW) ContainerUtil.find(providers, provider -> provider instanceof pW);
      this.N = (pn) ContainerUtil.find(providers, provider -> provider instanceof pn);
      this.l = (pd) ContainerUtil.find(providers, provider -> provider instanceof pd);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds the provider's URL and opens it in the browser, but only when the provider's current
   * value passes a check. It turns provider into a wrapped value through a reflected static call,
   * then runs a Function, a Predicate and a Consumer over it, each applied through its own
   * reflected call. The (seed, salt) pair is joined into a key just as in M(long, i, char).
   */
  private void M(pj provider, long seed, char salt) {
    try {
      long key = seed << 16 | (long) salt << 48 >>> 48;
      Object[] wrapArgs = c.a(provider);
      Method wrapMethod = c.d(6912701411189407392L, key);
      Object wrapped;
      try {
        // The call is static, since the target is null, and provider is its only argument; the
        // result is the object the three later calls are chained on.
        wrapped = wrapMethod.invoke(null, wrapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The Function calls a no-argument reflected getter on the current pj. Its lambda key is a
      // fixed constant because the lambda cannot rely on the enclosing seed.
      Object[] mapArgs = c.a((Function<pj, com.intellij.M.r.r>) current -> {
        try {
          long mapKey = 109367685961783L;
          Object[] noArgs = c.d();
          Method getter = c.d(6463809844176614717L, mapKey);
          try {
            return (com.intellij.M.r.r) getter.invoke(current, noArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method mapMethod = c.d(6913369734618446689L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(wrapped, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The Predicate reads a state from the candidate and checks it against a new MD; only a
      // check result equal to Boolean.TRUE lets the candidate through to the Consumer.
      Object[] filterArgs = c.a((Predicate<com.intellij.M.r.r>) candidate -> {
        try {
          long filterKey = 130591541682433L;
          long stateKey = filterKey ^ 0x41d388edfe7L;
          long stateSeed = stateKey >>> 16;
          int stateSalt = (int) (stateKey << 48 >>> 48);
          long checkKey = filterKey ^ 0xdf26985c866L;
          int[] flags = S.M();
          // If S.M() returns null, a candidate that is not a pz is rejected here, before the cast
          // on the next line.
          if (flags == null && !(candidate instanceof pz)) {
            return false;
          }
          pz typed = (pz) candidate;
          Boolean expected = Boolean.TRUE;
          Object[] stateArgs = c.a(stateSeed, (char) stateSalt);
          Method stateMethod = c.d(-2279281804199851286L, filterKey);
          Object state;
          try {
            state = stateMethod.invoke(typed, stateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] checkArgs = c.a(new com.intellij.ide.p.N.MD(), checkKey);
          Method checkMethod = c.d(-2279335293141559624L, filterKey);
          Object checked;
          try {
            checked = checkMethod.invoke(state, checkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Comparing with expected.equals instead of unboxing means a null or Boolean.FALSE check
          // result simply yields false instead of throwing.
          return expected.equals(checked);
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method filterMethod = c.d(6913511822367192862L, key);
      Object filtered;
      try {
        filtered = filterMethod.invoke(mapped, filterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The Consumer ignores its value argument and reads again from the captured provider. The
      // URL is built from a base string, a number and a null third part, and then opened in the
      // browser.
      Object[] actionArgs = c.a((Consumer<com.intellij.M.r.r>) value -> {
        try {
          long actionKey = 34686874888636L;
          long numberKey = actionKey ^ 0x35f8857a6c4dL;
          long numberSeed = numberKey >>> 16;
          int numberSalt = (int) (numberKey << 48 >>> 48);
          long intKey = actionKey ^ 0x187bff84a94eL;
          long baseKey = actionKey ^ 0x20b941f47ffL;
          long factoryKey = actionKey ^ 0x6d579d3a4c29L;
          long factorySeed = factoryKey >>> 16;
          int factorySalt = (int) (factoryKey << 48 >>> 48);
          long instanceKey = actionKey ^ 0x3c7a1f96d219L;
          long builderKey = actionKey ^ 0x52f78bde491aL;
          long builderSeed = builderKey >>> 16;
          int builderSalt = (int) (builderKey << 48 >>> 48);
          long urlKey = actionKey ^ 0x73dfa18d317eL;
          int[] flags = S.M();
          Object[] sourceArgs = c.a(numberSeed, (char) numberSalt);
          Method sourceMethod = c.d(2898306936019905454L, actionKey);
          Object source;
          try {
            // The source comes from provider, not from the filtered value, so the value only
            // decides whether this runs at all.
            source = sourceMethod.invoke(provider, sourceArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] numberArgs = c.a(intKey);
          Method numberMethod = c.d(2898407307050938321L, actionKey);
          int number;
          try {
            number = (Integer) numberMethod.invoke(source, numberArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The number is rendered in base ten without grouping, so for example 42 becomes "42"
          // and -7 becomes "-7".
          String numberText = Integer.toString(number);
          Object holder = c.c(3109385310236399848L, actionKey).get(this);
          Object[] baseArgs = c.a(baseKey);
          Method baseMethod = c.d(2898237248788335031L, actionKey);
          String base;
          try {
            base = (String) baseMethod.invoke(holder, baseArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The factory is obtained from a static reflected call, an instance is taken from it,
          // and a builder is taken from that instance. Each step uses the object returned by the
          // step before, so this order must stay.
          Object[] factoryArgs = c.a(factorySeed, (char) factorySalt);
          Method factoryMethod = c.d(2942640446066715162L, actionKey);
          Object factory;
          try {
            factory = factoryMethod.invoke(null, factoryArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] instanceArgs = c.a(instanceKey);
          Method instanceMethod = c.d(2942711865495389245L, actionKey);
          Object instance;
          try {
            instance = instanceMethod.invoke(factory, instanceArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] builderArgs = c.a(builderSeed, (char) builderSalt);
          Method builderMethod = c.d(2942837849840866988L, actionKey);
          Object builder;
          try {
            builder = builderMethod.invoke(instance, builderArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The arguments are passed in the order base, number text, null, key, so the number text
          // is the second value given to the URL builder.
          Object[] urlArgs = c.a(base, numberText, null, urlKey);
          Method urlMethod = c.d(2898434969468630755L, actionKey);
          String url;
          try {
            url = (String) urlMethod.invoke(builder, urlArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // If S.M() returns null, a null URL ends the action quietly instead of reaching
          // BrowserUtil.browse.
          if (flags == null && url == null) {
            return;
          }
          // BrowserUtil.browse hands the URL to the system browser; it runs on whatever thread
          // executes this Consumer.
          BrowserUtil.browse(url);
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method actionMethod = c.d(6913443451449090739L, key);
      try {
        actionMethod.invoke(filtered, actionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Sends list as part of an rF request and returns a future for the result. That future exists
   * only when S.M() returns null and a pW is present. Every other case ends with a future from the
   * failure call given a new I, and a missing pW is logged as an error first.
   */
  public CompletableFuture p(long seed, List list) {
    try {
      long contextKey = seed ^ 0x246c0903d2a8L;
      long requestKey = seed ^ 0x637583f511aL;
      long runKey = seed ^ 0x24e9f23986d9L;
      int[] flags = S.M();
      if (flags == null) {
        // The pW looked up through c.c must be present. When it is missing, the code skips to the
        // error log below and then to the failure return.
        if ((pW) c.c(-4804115955468813794L, seed).get(this) != null) {
          Object contextOwner = c.c(-4803591637725594375L, seed).get(this);
          Object[] contextArgs = c.a(contextKey);
          Method contextMethod = c.d(-4714471472600111654L, seed);
          M8 context;
          try {
            context = (M8) contextMethod.invoke(contextOwner, contextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The context and the request are built on the calling thread before scheduling. The
          // task therefore sends the context as it was at call time, not when the executor runs
          // it, and list is captured by reference.
          rF request = new rF(context,
              (com.intellij.ide.p.N.M7) c.c(-4733886479529676590L, seed).get(null), list, requestKey);
          // The task sends the prepared request to a field object and then derives its result
          // through a reflected call on this object. The send must come first so the result
          // reflects the request.
          Object[] runArgs = c.a(runKey, (ThrowableComputable) () -> {
            long taskKey = 133511622217026L;
            long sendKey = taskKey ^ 0x5ba8143fe5a1L;
            long resultKey = taskKey ^ 0x40074465f3abL;
            long resultSeed = resultKey >>> 16;
            int resultSalt = (int) (resultKey << 48 >>> 48);
            Object target = c.c(-3469911053797898094L, taskKey).get(this);
            Object[] sendArgs = c.a(sendKey, request);
            Method sendMethod = c.d(-3689003068421515653L, taskKey);
            try {
              sendMethod.invoke(target, sendArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The arguments (seed, object, char) match the private M(long, i, char), so the value
            // read through c.c is passed as the item whose result is returned.
            Object[] resultArgs = c.a(resultSeed, c.c(-3469911053797898094L, taskKey).get(this), (char) resultSalt);
            Method resultMethod = c.d(-3469151083882203023L, taskKey);
            try {
              return (com.intellij.M.r.r) resultMethod.invoke(this, resultArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          });
          // The arguments match the private M(long, ThrowableComputable), so the task is submitted
          // asynchronously and this method returns without waiting for it.
          Method runMethod = c.d(-4803472965674243102L, seed);
          try {
            return (CompletableFuture) runMethod.invoke(this, runArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        ((Logger) c.c(-4804213499565588199L, seed).get(null))
            .error(new IllegalStateException(a(1836946050 - (char) -30167, 1836946050 - 5346, (int) seed)));
      }
      // Reached when S.M() returns non-null, or after a missing pW has been logged. The returned
      // future comes from a static reflected call given a new I.
      Object[] failArgs = c.a(new I());
      Method failMethod = c.d(-4776815445667327764L, seed);
      try {
        return (CompletableFuture) failMethod.invoke(null, failArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns a future for a list of entries produced after sending an rF request. The task saves a
   * field object's previous x, sends the request, reads the list, and then restores the saved x.
   * If S.M() returns null and no pW is present, it logs an error and returns the failure future at
   * once.
   */
  public CompletableFuture r(long seed) {
    try {
      long runKey = seed ^ 0x7a1d8beabeafL;
      int[] flags = S.M();
      // The guard uses &&: when S.M() returns non-null, the pW lookup never runs and the task is
      // scheduled regardless.
      if (flags == null && (pW) c.c(-8853506179541925272L, seed).get(this) == null) {
        ((Logger) c.c(-8853408695647536785L, seed).get(null))
            .error(new IllegalStateException(a(346942290 + 17629, 346942290 + 23172, (int) seed)));
        Object[] failArgs = c.a(new I());
        Method failMethod = c.d(-8808186149782329190L, seed);
        try {
          return (CompletableFuture) failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] runArgs = c.a(runKey, (ThrowableComputable) () -> {
        long taskKey = 9897261284669L;
        long previousKey = taskKey ^ 0x1e1be9194c0dL;
        long contextKey = taskKey ^ 0x6bbbf93f505bL;
        long requestKey = taskKey ^ 0x4cbbe4a8aa4cL;
        long sendKey = taskKey ^ 0x2bc5ee5115deL;
        long listKey = taskKey ^ 0x79b21b77bffL;
        long restoreKey = taskKey ^ 0x4e85dca183feL;
        // The current x is captured before the send so it can be given back to the same object
        // after the list has been read.
        Object target = c.c(4586659115518015725L, taskKey).get(this);
        Object[] previousArgs = c.a(previousKey);
        Method previousMethod = c.d(4377357772871659169L, taskKey);
        com.intellij.ide.p.N.x previous;
        try {
          previous = (com.intellij.ide.p.N.x) previousMethod.invoke(target, previousArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object sendTarget = c.c(4586659115518015725L, taskKey).get(this);
        Object contextOwner = c.c(4586204891540143626L, taskKey).get(this);
        Object[] contextArgs = c.a(contextKey);
        Method contextMethod = c.d(4350929119920891689L, taskKey);
        M8 context;
        try {
          context = (M8) contextMethod.invoke(contextOwner, contextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Unlike the request in p(long, List), this rF is built from requestKey and the context
        // only, with no list, and it is built inside the task at run time.
        Object[] sendArgs = c.a(sendKey, new rF(requestKey, context));
        Method sendMethod = c.d(4373407747656787460L, taskKey);
        try {
          sendMethod.invoke(sendTarget, sendArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object listTarget = c.c(4586659115518015725L, taskKey).get(this);
        Object[] listArgs = c.a(listKey);
        Method listMethod = c.d(4353641201046131978L, taskKey);
        List entries;
        try {
          // The list is read after the send, so it reflects the request just made. It is returned
          // as the task's value without being copied.
          entries = (List) listMethod.invoke(listTarget, listArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object restoreTarget = c.c(4586659115518015725L, taskKey).get(this);
        // The saved x is restored last. No finally surrounds the steps above, so a throwing send
        // or list read propagates before this step runs.
        Object[] restoreArgs = c.a(previous, restoreKey);
        Method restoreMethod = c.d(4352302749783008343L, taskKey);
        try {
          restoreMethod.invoke(restoreTarget, restoreArgs);
          return entries;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      });
      Method runMethod = c.d(-8853799524844940396L, seed);
      try {
        return (CompletableFuture) runMethod.invoke(this, runArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Registers a listener that carries text and runs runnable when an event arrives, then returns a
   * future for the registration's result. The work runs only when seed is non-negative. A failure
   * inside the task triggers a cleanup call before being rethrown, except for a K that is not
   * flagged and has a message.
   */
  public CompletableFuture M(@NotNull String text, @Nullable Runnable runnable, long seed) {
    try {
      long runKey = seed ^ 0x3926255bfd79L;
      int[] flags = S.M();
      Object result = this;
      if (seed >= 0L) {
        // If S.M() returns null and no pn is present, the error is logged and the failure future
        // returned without scheduling anything.
        if (flags == null && (pn) c.c(-4110367132837505381L, seed).get(this) == null) {
          ((Logger) c.c(-4110629183231378759L, seed).get(null))
              .error(new IllegalStateException(a(-1172290080 + -(char) -11801,
                  -1172421150 - -(char) -16354, (int) seed)));
          Object[] failArgs = c.a(new I());
          Method failMethod = c.d(-4173347673513645236L, seed);
          try {
            return (CompletableFuture) failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] runArgs = c.a(runKey, (ThrowableComputable) () -> {
          long taskKey = 7216895216142L;
          long resetKey = taskKey ^ 0x605b536cff87L;
          long listenerKey = taskKey ^ 0x19247dab409fL;
          long registerKey = taskKey ^ 0x2f19b4b6b3deL;
          long registerSeed = registerKey >>> 16;
          int registerSalt = (int) (registerKey << 48 >>> 48);
          long resultKey = taskKey ^ 0x3ffa8cccf4e7L;
          long resultSeed = resultKey >>> 16;
          int resultSalt = (int) (resultKey << 48 >>> 48);
          long checkKey = taskKey ^ 0x57c3d53c3bccL;
          long messageKey = taskKey ^ 0x6844ffd8e65L;
          long cleanupKey = taskKey ^ 0x147bdee46fb7L;
          int[] taskFlags = S.M();
          try {
            Object target = c.c(-3993189464034862853L, taskKey).get(this);
            Object[] resetArgs = c.a(resetKey);
            Method resetMethod = c.d(-3782137135467693100L, taskKey);
            try {
              // A reset call on the shared field object comes before the listener is registered,
              // so the registration starts from a reset state.
              resetMethod.invoke(target, resetArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object registerTarget = c.c(-3993189464034862853L, taskKey).get(this);
            // The listener j carries listenerKey, text and a Consumer of pg events. The Consumer
            // captures runnable and calls it each time a non-null event is delivered.
            Object[] registerArgs = c.a(registerSeed, (char) registerSalt,
                new com.intellij.ide.p.N.j(listenerKey, text, (Consumer<pg>) event -> {
                  try {
                    long eventKey = 22124954322305L;
                    int[] eventFlags = S.M();
                    // Null events are ignored. When S.M() returns null, a null runnable is ignored
                    // too, so no NullPointerException is raised.
                    if (event == null) {
                      return;
                    }
                    if (eventFlags == null && runnable == null) {
                      return;
                    }
                    runnable.run();
                  } catch (Throwable thrown) {
                    throw rethrow(thrown);
                  }
                }));
            Method registerMethod = c.d(-3782105155689765737L, taskKey);
            try {
              registerMethod.invoke(registerTarget, registerArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] resultArgs = c.a(resultSeed, c.c(-3993189464034862853L, taskKey).get(this), (char) resultSalt);
            Method resultMethod = c.d(-3992609818968637635L, taskKey);
            Object value;
            try {
              value = resultMethod.invoke(this, resultArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The cast is to com.intellij.ide.p.N.M6, a different type that shares this class's
            // simple name, not to this class.
            return (com.intellij.ide.p.N.M6) value;
          } catch (com.intellij.ide.p.K failure) {
            if (taskFlags == null) {
              Object[] checkArgs = c.a(checkKey);
              Method checkMethod = c.d(-3786463607866543719L, taskKey);
              boolean flagged;
              try {
                flagged = (Boolean) checkMethod.invoke(failure, checkArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              String message = null;
              // The message is read only for an unflagged failure; for a flagged one it stays
              // null, and the flag alone decides cleanup.
              if (!flagged) {
                Object[] messageArgs = c.a(messageKey);
                Method messageMethod = c.d(-3787479748893476504L, taskKey);
                try {
                  message = (String) messageMethod.invoke(failure, messageArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              if (flagged || message == null) {
                Object cleanupTarget = c.c(-3993189464034862853L, taskKey).get(this);
                Object[] cleanupArgs = c.a(cleanupKey);
                Method cleanupMethod = c.d(-3787399397084245237L, taskKey);
                try {
                  cleanupMethod.invoke(cleanupTarget, cleanupArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
            }
            // This rethrow is not caught by the Throwable clause below, because sibling catch
            // clauses never catch each other's exceptions. Cleanup therefore runs at most once per
            // failure.
            throw failure;
          } catch (Throwable failure) {
            // Every failure other than K gets cleanup on the shared field object before it
            // propagates, so the task does not end with the listener state set up by the steps
            // above.
            Object cleanupTarget = c.c(-3993189464034862853L, taskKey).get(this);
            Object[] cleanupArgs = c.a(cleanupKey);
            Method cleanupMethod = c.d(-3787399397084245237L, taskKey);
            try {
              cleanupMethod.invoke(cleanupTarget, cleanupArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            throw failure;
          }
        });
        Method runMethod = c.d(-4109887575430721470L, seed);
        try {
          result = runMethod.invoke(this, runArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return (CompletableFuture) result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Copies a value from one field object back into the same slot, derives a result, and then
   * passes the field object to a reflected call whose arguments match M(pj, long, char), which may
   * open a browser URL. It returns the result. If S.M() returns null and no pj is present, it logs
   * an error and returns the failure future.
   */
  public CompletableFuture M(long seed) {
    try {
      long runKey = seed ^ 0xc09e0e5db06L;
      int[] flags = S.M();
      if (flags == null && (pj) c.c(-2267472615712450669L, seed).get(this) == null) {
        ((Logger) c.c(-2266672191429043002L, seed).get(null))
            .error(new IllegalStateException(a(2141290590 - 10968, 2141290590 - 24543, (int) seed)));
        Object[] failArgs = c.a(new I());
        Method failMethod = c.d(-2275866709204529869L, seed);
        try {
          return (CompletableFuture) failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] runArgs = c.a(runKey, (ThrowableComputable) () -> {
        long taskKey = 23014945385647L;
        long readKey = taskKey ^ 0x4c820c8fd5c3L;
        long writeKey = taskKey ^ 0x6830c5cd8868L;
        long resultKey = taskKey ^ 0x2d844911d246L;
        long resultSeed = resultKey >>> 16;
        int resultSalt = (int) (resultKey << 48 >>> 48);
        long openKey = taskKey ^ 0xa626c12b2ceL;
        long openSeed = openKey >>> 16;
        int openSalt = (int) (openKey << 48 >>> 48);
        // Both target and source are read through the same c.c key, so the read-then-write pair
        // works on what that lookup yields at each moment.
        Object target = c.c(-1281789273175844563L, taskKey).get(this);
        Object source = c.c(-1281789273175844563L, taskKey).get(this);
        Object[] readArgs = c.a(readKey);
        Method readMethod = c.d(-1358364321452808610L, taskKey);
        Object read;
        try {
          read = readMethod.invoke(source, readArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] writeArgs = c.a(read, writeKey);
        Method writeMethod = c.d(-1307874408069901773L, taskKey);
        try {
          writeMethod.invoke(target, writeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The result is derived before the open step, so the returned value does not reflect
        // anything that step does; an exception from the open step still fails the task.
        Object[] resultArgs = c.a(resultSeed, c.c(-1281789273175844563L, taskKey).get(this), (char) resultSalt);
        Method resultMethod = c.d(-1281708421606925924L, taskKey);
        com.intellij.M.r.r value;
        try {
          value = (com.intellij.M.r.r) resultMethod.invoke(this, resultArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The argument order (object, seed, char) matches M(pj, long, char), and openSeed and
        // openSalt are the split halves of openKey.
        Object[] openArgs = c.a(c.c(-1281789273175844563L, taskKey).get(this), openSeed, (char) openSalt);
        Method openMethod = c.d(-1282388690225056278L, taskKey);
        try {
          openMethod.invoke(this, openArgs);
          return value;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      });
      Method runMethod = c.d(-2267129025718176195L, seed);
      try {
        return (CompletableFuture) runMethod.invoke(this, runArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Schedules a task that only derives a result, through a reflected call matching M(long, i,
   * char), for the object read through c.c. If S.M() returns null and no pd is present, it logs an
   * error and returns the failure future instead.
   */
  public CompletableFuture p(long seed) {
    try {
      long runKey = seed ^ 0x34dfff271cedL;
      int[] flags = S.M();
      if (flags == null && (pd) c.c(2837721017403892781L, seed).get(this) == null) {
        ((Logger) c.c(2837286940802243373L, seed).get(null))
            .error(new IllegalStateException(a(1617141660 - 3376, -1617141660 - -1566, (int) seed)));
        Object[] failArgs = c.a(new I());
        Method failMethod = c.d(2846635188345686744L, seed);
        try {
          return (CompletableFuture) failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] runArgs = c.a(runKey, (ThrowableComputable) () -> {
        long taskKey = 75845477584561L;
        long resultKey = taskKey ^ 0x7d91fa0af058L;
        // The key is split inline: resultKey >>> 16 gives the seed, and the low 16 bits, cast to
        // char, give the salt.
        Object[] resultArgs = c.a(resultKey >>> 16, c.c(-3735016671666565274L, taskKey).get(this),
            (char) (int) (resultKey << 48 >>> 48));
        Method resultMethod = c.d(-3735695283944342654L, taskKey);
        try {
          return (com.intellij.M.r.r) resultMethod.invoke(this, resultArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      });
      Method runMethod = c.d(2838027526399717846L, seed);
      try {
        return (CompletableFuture) runMethod.invoke(this, runArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Sends list in an rF request after three gates, each of which returns a failure future with its
   * own message or error. The list must pass a reflected check, the mode read through c.c must be
   * the same object as a static constant, and a pW must be present for a non-negative seed. Only
   * when S.M() returns null can any request be sent.
   */
  public CompletableFuture M(long seed, List list) {
    try {
      long messageKey = seed ^ 0x775932ce83c5L;
      long messageSeed = messageKey >>> 16;
      int messageSalt = (int) (messageKey << 48 >>> 48);
      long modeKey = seed ^ 0x3fff45146e12L;
      long contextKey = seed ^ 0x358156ad584bL;
      long requestKey = seed ^ 0x17da0791dbf9L;
      long runKey = seed ^ 0x3504ad970c3aL;
      int[] flags = S.M();
      if (flags == null) {
        Object state = (pW) c.c(4014756829498192125L, seed).get(this);
        // For a non-negative seed, a pW must be present. Without one, control skips to the error
        // log and the failure future at the end.
        if (seed < 0L || state != null) {
          if (seed >= 0L) {
            // For a non-negative seed, the value tested below is replaced by the result of a
            // reflected call on list whose argument comes from the string table.
            Object[] listCheckArgs = c.a(a(852741420 - 19053, 852741420 - 7476, (int) seed));
            Method listCheckMethod = c.d(4014040725045197204L, seed);
            try {
              state = listCheckMethod.invoke(list, listCheckArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // The cast and unboxing turn the check result into a plain boolean; a false value
          // rejects the list before anything is sent.
          boolean accepted = (Boolean) state;
          if (!accepted) {
            // The message is built by a static reflected call from a string-table entry and an
            // empty Object[] of arguments. It becomes the text of the IllegalStateException inside
            // the failure future, not a log entry.
            Object[] messageArgs = c.a(messageSeed, a(852741420 - 19056, -852741420 - -1901, (int) seed),
                (char) messageSalt, new Object[0]);
            Method messageMethod = c.d(3779772447327188444L, seed);
            String message;
            try {
              message = (String) messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] failArgs = c.a(new IllegalStateException(message));
            Method failMethod = c.d(3987451779914193423L, seed);
            try {
              return (CompletableFuture) failMethod.invoke(null, failArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object modeOwner = c.c(4014157757849187866L, seed).get(this);
          Object[] modeArgs = c.a(modeKey);
          Method modeMethod = c.d(3796169285607304620L, seed);
          com.intellij.ide.p.r.c mode;
          try {
            mode = (com.intellij.ide.p.r.c) modeMethod.invoke(modeOwner, modeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The two values are compared by reference, so only that exact constant object passes;
          // an equal but distinct object would fail.
          if (mode != (com.intellij.ide.p.r.c) c.c(3774071929843789328L, seed).get(null)) {
            Object[] messageArgs = c.a(messageSeed, a(852741420 - 19055, 852741420 - 16193, (int) seed),
                (char) messageSalt, new Object[0]);
            Method messageMethod = c.d(3779772447327188444L, seed);
            String message;
            try {
              message = (String) messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] failArgs = c.a(new IllegalStateException(message));
            Method failMethod = c.d(3987451779914193423L, seed);
            try {
              return (CompletableFuture) failMethod.invoke(null, failArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object contextOwner = c.c(4014157757849187866L, seed).get(this);
          Object[] contextArgs = c.a(contextKey);
          Method contextMethod = c.d(3779017899111067449L, seed);
          M8 context;
          try {
            context = (M8) contextMethod.invoke(contextOwner, contextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // As in p(long, List), the context and request are built before scheduling, so they
          // reflect the state at call time and the checks above passed on the same list.
          rF request = new rF(context,
              (com.intellij.ide.p.N.M7) c.c(3796533102419040208L, seed).get(null), list, requestKey);
          Object[] runArgs = c.a(runKey, (ThrowableComputable) () -> {
            long taskKey = 1304145147800L;
            long sendKey = taskKey ^ 0x23ea29f49f7bL;
            long resultKey = taskKey ^ 0x384579ae8971L;
            long resultSeed = resultKey >>> 16;
            int resultSalt = (int) (resultKey << 48 >>> 48);
            Object target = c.c(-5403723592545881528L, taskKey).get(this);
            Object[] sendArgs = c.a(sendKey, request);
            Method sendMethod = c.d(-5326492807896781663L, taskKey);
            try {
              sendMethod.invoke(target, sendArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] resultArgs = c.a(resultSeed, c.c(-5403723592545881528L, taskKey).get(this), (char) resultSalt);
            Method resultMethod = c.d(-5403931175985003861L, taskKey);
            try {
              return (com.intellij.M.r.r) resultMethod.invoke(this, resultArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          });
          Method runMethod = c.d(4014311614355726593L, seed);
          try {
            return (CompletableFuture) runMethod.invoke(this, runArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        ((Logger) c.c(4014695923659525114L, seed).get(null))
            .error(new IllegalStateException(a(852741420 - 19054, -852741420 - -4377, (int) seed)));
      }
      // Reached when S.M() returns non-null, or after a missing pW has been logged. Here the
      // failure carries a new I, unlike the gates above, which carry an IllegalStateException.
      Object[] failArgs = c.a(new I());
      Method failMethod = c.d(3987451779914193423L, seed);
      try {
        return (CompletableFuture) failMethod.invoke(null, failArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Feeds the trimmed text to a field object and, unless the current value already passes a pz
   * check, runs a confirmation as a separate task, waiting up to 5000 ms for it. An h produced by
   * the confirmation is thrown from this task. A null confirmation outcome, when S.M() returns
   * null, lets the task derive its result through a call matching M(long, i, char).
   */
  public CompletableFuture M(@NotNull String text, long seed) {
    try {
      long runKey = seed ^ 0x626cd60002c6L;
      int[] flags = S.M();
      Object result = this;
      if (seed >= 0L) {
        // If S.M() returns null and no pj is present, it logs an error and returns the failure
        // future without scheduling anything.
        if (flags == null && (pj) c.c(4127619214031539795L, seed).get(this) == null) {
          ((Logger) c.c(4128472388431529222L, seed).get(null))
              .error(new IllegalStateException(a(1229174460 + (char) -10870,
                  1229305530 - (char) -17157, (int) seed)));
          Object[] failArgs = c.a(new I());
          Method failMethod = c.d(4155152487136875763L, seed);
          try {
            return (CompletableFuture) failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] runArgs = c.a(runKey, (ThrowableComputable) () -> {
          long taskKey = 44747289045981L;
          long inputKey = taskKey ^ 0x546cda2dcf1aL;
          long stateKey = taskKey ^ 0x5a6a04b9953bL;
          long stateSeed = stateKey >>> 16;
          int stateSalt = (int) (stateKey << 48 >>> 48);
          long checkKey = taskKey ^ 0x538555b282baL;
          long waitKey = taskKey ^ 0x4a8ceaff92caL;
          long resultKey = taskKey ^ 0x11d856f19534L;
          long resultSeed = resultKey >>> 16;
          int resultSalt = (int) (resultKey << 48 >>> 48);
          int[] taskFlags = S.M();
          Object target = c.c(-6249844894927233441L, taskKey).get(this);
          // String.trim drops leading and trailing characters up to the space character, so for
          // example "  abc \n" is passed on as "abc".
          Object[] inputArgs = c.a(text.trim(), inputKey);
          Method inputMethod = c.d(-6148746666929613503L, taskKey);
          try {
            inputMethod.invoke(target, inputArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          com.intellij.ide.p.h failure = null;
          try {
            Object currentOwner = c.c(-6249844894927233441L, taskKey).get(this);
            Object[] currentArgs = c.d();
            Method currentMethod = c.d(-6170394363130607913L, taskKey);
            com.intellij.M.r.r current;
            try {
              current = (com.intellij.M.r.r) currentMethod.invoke(currentOwner, currentArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object outcome = current;
            if (taskFlags == null) {
              boolean confirmed = false;
              // A confirmed value is a pz whose state check against a new MD returns Boolean.TRUE;
              // such a value skips the confirmation below completely.
              if (current instanceof pz) {
                pz typed = (pz) current;
                Object[] stateArgs = c.a(stateSeed, (char) stateSalt);
                Method stateMethod = c.d(-6160357830065962954L, taskKey);
                Object state;
                try {
                  state = stateMethod.invoke(typed, stateArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] checkArgs = c.a(new com.intellij.ide.p.N.MD(), checkKey);
                Method checkMethod = c.d(-6160235069786153884L, taskKey);
                Object checked;
                try {
                  checked = checkMethod.invoke(state, checkArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                confirmed = Boolean.TRUE.equals(checked);
              }
              if (confirmed) {
                outcome = null;
              } else {
                // The inner task returns null on success and returns, not throws, any h it
                // catches. The error therefore arrives as the future's value, while other
                // exceptions fail that future.
                Object[] waitArgs = c.a(waitKey, (ThrowableComputable) () -> {
                  long waitTaskKey = 122320885253267L;
                  long confirmKey = waitTaskKey ^ 0x27366d1b520fL;
                  try {
                    Object confirmTarget = c.c(435249223680422161L, waitTaskKey).get(this);
                    Object[] confirmArgs = c.a(confirmKey);
                    Method confirmMethod = c.d(436685235066338007L, waitTaskKey);
                    try {
                      confirmMethod.invoke(confirmTarget, confirmArgs);
                      return null;
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (com.intellij.ide.p.h error) {
                    return error;
                  }
                });
                Method waitMethod = c.d(-6249363865712361487L, taskKey);
                Object pending;
                try {
                  pending = waitMethod.invoke(this, waitArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // Waiting with get(5000, MILLISECONDS) blocks the outer task's thread. A timeout
                // or a failed inner future throws, and the catch below absorbs it, leaving failure
                // null.
                Object[] timeoutArgs = c.a(5000L, TimeUnit.MILLISECONDS);
                Method getMethod = c.d(-6249426179598563316L, taskKey);
                try {
                  outcome = getMethod.invoke(pending, timeoutArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
            }
            // The outcome is either null or the h returned by the inner task; on the confirmed
            // path it stays null.
            failure = (com.intellij.ide.p.h) outcome;
          } catch (Throwable ignored) {
            // any failure here leaves no error to report
          }
          // When S.M() returns null and no h was recorded, including after a timeout or any
          // absorbed exception, the task derives its result normally.
          if (taskFlags == null && failure == null) {
            Object[] resultArgs = c.a(resultSeed, c.c(-6249844894927233441L, taskKey).get(this), (char) resultSalt);
            Method resultMethod = c.d(-6249790500121977106L, taskKey);
            try {
              return (com.intellij.M.r.r) resultMethod.invoke(this, resultArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // The recorded h is thrown from the task, so the future returned by this method
          // completes with that error.
          throw failure;
        });
        Method runMethod = c.d(4128081550760931325L, seed);
        try {
          result = runMethod.invoke(this, runArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return (CompletableFuture) result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Applies item to a field object and derives the resulting x, returning a future for it. The
   * work runs only for a non-negative seed. If S.M() returns null and no pW is present, it logs an
   * error and returns the failure future instead.
   */
  public CompletableFuture M(@NotNull com.intellij.ide.p.N.x item, long seed) {
    try {
      long runKey = seed ^ 0x6438ff9ece5aL;
      int[] flags = S.M();
      Object result = this;
      if (seed >= 0L) {
        if (flags == null && (pW) c.c(-732088733698231651L, seed).get(this) == null) {
          ((Logger) c.c(-732044294794868326L, seed).get(null))
              .error(new IllegalStateException(a(1624874790 + (char) -24140,
                  1624874790 + (char) -27139, (int) seed)));
          Object[] failArgs = c.a(new I());
          Method failMethod = c.d(-777408080861128593L, seed);
          try {
            return (CompletableFuture) failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] runArgs = c.a(runKey, (ThrowableComputable) () -> {
          long taskKey = 73154861200610L;
          long applyKey = taskKey ^ 0x50d0f9c4a21L;
          long resultKey = taskKey ^ 0x7be26d36ca0bL;
          long resultSeed = resultKey >>> 16;
          int resultSalt = (int) (resultKey << 48 >>> 48);
          Object target = c.c(-686695989494419150L, taskKey).get(this);
          // item is captured by the task and applied only when the task runs, so changes to it
          // between the call and execution are visible to the apply step.
          Object[] applyArgs = c.a(item, applyKey);
          Method applyMethod = c.d(-740499356138312312L, taskKey);
          try {
            applyMethod.invoke(target, applyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] resultArgs = c.a(resultSeed, c.c(-686695989494419150L, taskKey).get(this), (char) resultSalt);
          Method resultMethod = c.d(-685916460063063599L, taskKey);
          Object value;
          try {
            value = resultMethod.invoke(this, resultArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The value from the result call is cast to x, so the future carries the same type as
          // the argument that was applied.
          return (com.intellij.ide.p.N.x) value;
        });
        Method runMethod = c.d(-732430768761199775L, seed);
        try {
          result = runMethod.invoke(this, runArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return (CompletableFuture) result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * The encoded string table, filled once by the static initializer from two packed strings.
   * Entries stay encoded until a() first asks for them.
   */
  private static final String[] a;

  /**
   * The decoded counterparts of a, indexed by the same slot and filled lazily. A null entry means
   * that slot has not been decoded yet.
   */
  private static final String[] b;

  // Decodes an entry of the string table on first use and caches it.
  private static String a(int index, int mask, int seed) {
    // The slot is the low 16 bits of index ^ seed ^ 0xffffb793, so callers must pass values that
    // land inside the 18-entry tables. The same slot is used for the encoded source and for the
    // cache.
    int slot = (index ^ seed ^ 0xffffb793) & 0xffff;
    // Decoding happens only on the first request for a slot; later calls return the cached string,
    // so each slot is decoded at most once.
    if (b[slot] == null) {
      char[] chars = a[slot].toCharArray();
      int offset;
      // The low byte of the entry's first encoded character selects an offset from a fixed table
      // of 256 cases; values 255 and above, after masking, fall to the default.
      switch (chars[0] & 0xff) {
        case 0:
          offset = 126;
          break;
        case 1:
          offset = 28;
          break;
        case 2:
          offset = 245;
          break;
        case 3:
          offset = 190;
          break;
        case 4:
          offset = 83;
          break;
        case 5:
          offset = 186;
          break;
        case 6:
          offset = 183;
          break;
        case 7:
          offset = 64;
          break;
        case 8:
          offset = 244;
          break;
        case 9:
          offset = 71;
          break;
        case 10:
          offset = 38;
          break;
        case 11:
          offset = 209;
          break;
        case 12:
          offset = 90;
          break;
        case 13:
          offset = 92;
          break;
        case 14:
          offset = 210;
          break;
        case 15:
          offset = 16;
          break;
        case 16:
          offset = 7;
          break;
        case 17:
          offset = 246;
          break;
        case 18:
          offset = 115;
          break;
        case 19:
          offset = 137;
          break;
        case 20:
          offset = 157;
          break;
        case 21:
          offset = 122;
          break;
        case 22:
          offset = 250;
          break;
        case 23:
          offset = 232;
          break;
        case 24:
          offset = 110;
          break;
        case 25:
          offset = 154;
          break;
        case 26:
          offset = 160;
          break;
        case 27:
          offset = 180;
          break;
        case 28:
          offset = 152;
          break;
        case 29:
          offset = 99;
          break;
        case 30:
          offset = 220;
          break;
        case 31:
          offset = 229;
          break;
        case 32:
          offset = 75;
          break;
        case 33:
          offset = 192;
          break;
        case 34:
          offset = 138;
          break;
        case 35:
          offset = 205;
          break;
        case 36:
          offset = 55;
          break;
        case 37:
          offset = 0;
          break;
        case 38:
          offset = 131;
          break;
        case 39:
          offset = 54;
          break;
        case 40:
          offset = 196;
          break;
        case 41:
          offset = 101;
          break;
        case 42:
          offset = 127;
          break;
        case 43:
          offset = 18;
          break;
        case 44:
          offset = 93;
          break;
        case 45:
          offset = 171;
          break;
        case 46:
          offset = 199;
          break;
        case 47:
          offset = 10;
          break;
        case 48:
          offset = 195;
          break;
        case 49:
          offset = 169;
          break;
        case 50:
          offset = 240;
          break;
        case 51:
          offset = 167;
          break;
        case 52:
          offset = 140;
          break;
        case 53:
          offset = 102;
          break;
        case 54:
          offset = 13;
          break;
        case 55:
          offset = 82;
          break;
        case 56:
          offset = 67;
          break;
        case 57:
          offset = 150;
          break;
        case 58:
          offset = 202;
          break;
        case 59:
          offset = 200;
          break;
        case 60:
          offset = 222;
          break;
        case 61:
          offset = 43;
          break;
        case 62:
          offset = 11;
          break;
        case 63:
          offset = 163;
          break;
        case 64:
          offset = 117;
          break;
        case 65:
          offset = 182;
          break;
        case 66:
          offset = 198;
          break;
        case 67:
          offset = 124;
          break;
        case 68:
          offset = 178;
          break;
        case 69:
          offset = 219;
          break;
        case 70:
          offset = 142;
          break;
        case 71:
          offset = 112;
          break;
        case 72:
          offset = 125;
          break;
        case 73:
          offset = 51;
          break;
        case 74:
          offset = 116;
          break;
        case 75:
          offset = 47;
          break;
        case 76:
          offset = 44;
          break;
        case 77:
          offset = 255;
          break;
        case 78:
          offset = 132;
          break;
        case 79:
          offset = 73;
          break;
        case 80:
          offset = 230;
          break;
        case 81:
          offset = 130;
          break;
        case 82:
          offset = 42;
          break;
        case 83:
          offset = 19;
          break;
        case 84:
          offset = 206;
          break;
        case 85:
          offset = 94;
          break;
        case 86:
          offset = 65;
          break;
        case 87:
          offset = 175;
          break;
        case 88:
          offset = 56;
          break;
        case 89:
          offset = 32;
          break;
        case 90:
          offset = 208;
          break;
        case 91:
          offset = 156;
          break;
        case 92:
          offset = 139;
          break;
        case 93:
          offset = 91;
          break;
        case 94:
          offset = 22;
          break;
        case 95:
          offset = 39;
          break;
        case 96:
          offset = 25;
          break;
        case 97:
          offset = 49;
          break;
        case 98:
          offset = 89;
          break;
        case 99:
          offset = 193;
          break;
        case 100:
          offset = 121;
          break;
        case 101:
          offset = 148;
          break;
        case 102:
          offset = 100;
          break;
        case 103:
          offset = 52;
          break;
        case 104:
          offset = 74;
          break;
        case 105:
          offset = 213;
          break;
        case 106:
          offset = 144;
          break;
        case 107:
          offset = 27;
          break;
        case 108:
          offset = 37;
          break;
        case 109:
          offset = 97;
          break;
        case 110:
          offset = 221;
          break;
        case 111:
          offset = 57;
          break;
        case 112:
          offset = 95;
          break;
        case 113:
          offset = 247;
          break;
        case 114:
          offset = 212;
          break;
        case 115:
          offset = 172;
          break;
        case 116:
          offset = 184;
          break;
        case 117:
          offset = 6;
          break;
        case 118:
          offset = 78;
          break;
        case 119:
          offset = 3;
          break;
        case 120:
          offset = 106;
          break;
        case 121:
          offset = 98;
          break;
        case 122:
          offset = 41;
          break;
        case 123:
          offset = 159;
          break;
        case 124:
          offset = 17;
          break;
        case 125:
          offset = 191;
          break;
        case 126:
          offset = 53;
          break;
        case 127:
          offset = 24;
          break;
        case 128:
          offset = 45;
          break;
        case 129:
          offset = 188;
          break;
        case 130:
          offset = 228;
          break;
        case 131:
          offset = 179;
          break;
        case 132:
          offset = 197;
          break;
        case 133:
          offset = 2;
          break;
        case 134:
          offset = 214;
          break;
        case 135:
          offset = 31;
          break;
        case 136:
          offset = 223;
          break;
        case 137:
          offset = 88;
          break;
        case 138:
          offset = 238;
          break;
        case 139:
          offset = 29;
          break;
        case 140:
          offset = 123;
          break;
        case 141:
          offset = 62;
          break;
        case 142:
          offset = 87;
          break;
        case 143:
          offset = 207;
          break;
        case 144:
          offset = 60;
          break;
        case 145:
          offset = 165;
          break;
        case 146:
          offset = 233;
          break;
        case 147:
          offset = 21;
          break;
        case 148:
          offset = 103;
          break;
        case 149:
          offset = 166;
          break;
        case 150:
          offset = 23;
          break;
        case 151:
          offset = 68;
          break;
        case 152:
          offset = 107;
          break;
        case 153:
          offset = 81;
          break;
        case 154:
          offset = 14;
          break;
        case 155:
          offset = 108;
          break;
        case 156:
          offset = 109;
          break;
        case 157:
          offset = 225;
          break;
        case 158:
          offset = 173;
          break;
        case 159:
          offset = 236;
          break;
        case 160:
          offset = 226;
          break;
        case 161:
          offset = 36;
          break;
        case 162:
          offset = 176;
          break;
        case 163:
          offset = 129;
          break;
        case 164:
          offset = 181;
          break;
        case 165:
          offset = 72;
          break;
        case 166:
          offset = 61;
          break;
        case 167:
          offset = 251;
          break;
        case 168:
          offset = 135;
          break;
        case 169:
          offset = 185;
          break;
        case 170:
          offset = 162;
          break;
        case 171:
          offset = 76;
          break;
        case 172:
          offset = 105;
          break;
        case 173:
          offset = 217;
          break;
        case 174:
          offset = 194;
          break;
        case 175:
          offset = 141;
          break;
        case 176:
          offset = 63;
          break;
        case 177:
          offset = 216;
          break;
        case 178:
          offset = 48;
          break;
        case 179:
          offset = 149;
          break;
        case 180:
          offset = 237;
          break;
        case 181:
          offset = 59;
          break;
        case 182:
          offset = 20;
          break;
        case 183:
          offset = 118;
          break;
        case 184:
          offset = 252;
          break;
        case 185:
          offset = 133;
          break;
        case 186:
          offset = 80;
          break;
        case 187:
          offset = 143;
          break;
        case 188:
          offset = 161;
          break;
        case 189:
          offset = 134;
          break;
        case 190:
          offset = 86;
          break;
        case 191:
          offset = 239;
          break;
        case 192:
          offset = 26;
          break;
        case 193:
          offset = 164;
          break;
        case 194:
          offset = 128;
          break;
        case 195:
          offset = 248;
          break;
        case 196:
          offset = 211;
          break;
        case 197:
          offset = 120;
          break;
        case 198:
          offset = 177;
          break;
        case 199:
          offset = 1;
          break;
        case 200:
          offset = 243;
          break;
        case 201:
          offset = 70;
          break;
        case 202:
          offset = 253;
          break;
        case 203:
          offset = 30;
          break;
        case 204:
          offset = 96;
          break;
        case 205:
          offset = 104;
          break;
        case 206:
          offset = 204;
          break;
        case 207:
          offset = 201;
          break;
        case 208:
          offset = 35;
          break;
        case 209:
          offset = 174;
          break;
        case 210:
          offset = 234;
          break;
        case 211:
          offset = 187;
          break;
        case 212:
          offset = 254;
          break;
        case 213:
          offset = 40;
          break;
        case 214:
          offset = 85;
          break;
        case 215:
          offset = 84;
          break;
        case 216:
          offset = 58;
          break;
        case 217:
          offset = 69;
          break;
        case 218:
          offset = 155;
          break;
        case 219:
          offset = 50;
          break;
        case 220:
          offset = 203;
          break;
        case 221:
          offset = 235;
          break;
        case 222:
          offset = 46;
          break;
        case 223:
          offset = 224;
          break;
        case 224:
          offset = 231;
          break;
        case 225:
          offset = 189;
          break;
        case 226:
          offset = 12;
          break;
        case 227:
          offset = 79;
          break;
        case 228:
          offset = 136;
          break;
        case 229:
          offset = 9;
          break;
        case 230:
          offset = 147;
          break;
        case 231:
          offset = 168;
          break;
        case 232:
          offset = 119;
          break;
        case 233:
          offset = 33;
          break;
        case 234:
          offset = 227;
          break;
        case 235:
          offset = 170;
          break;
        case 236:
          offset = 8;
          break;
        case 237:
          offset = 113;
          break;
        case 238:
          offset = 145;
          break;
        case 239:
          offset = 151;
          break;
        case 240:
          offset = 215;
          break;
        case 241:
          offset = 241;
          break;
        case 242:
          offset = 4;
          break;
        case 243:
          offset = 114;
          break;
        case 244:
          offset = 111;
          break;
        case 245:
          offset = 242;
          break;
        case 246:
          offset = 153;
          break;
        case 247:
          offset = 34;
          break;
        case 248:
          offset = 77;
          break;
        case 249:
          offset = 158;
          break;
        case 250:
          offset = 218;
          break;
        case 251:
          offset = 5;
          break;
        case 252:
          offset = 146;
          break;
        case 253:
          offset = 66;
          break;
        case 254:
          offset = 249;
          break;
        default:
          offset = 15;
          break;
      }
      // The two starting keys come from mask ^ seed: the low byte minus the offset, and the second
      // byte minus the offset, each wrapped into 0 to 255. For example, a low byte of 10 with
      // offset 126 gives 10 - 126 = -116, and adding 256 gives 140.
      int keyBits = mask ^ seed;
      int even = (keyBits & 0xff) - offset;
      if (even < 0) {
        even += 256;
      }
      int odd = ((keyBits & 0xffff) >>> 8) - offset;
      if (odd < 0) {
        odd += 256;
      }
      // Even and odd positions use separate running keys. After each character is XORed, its key
      // is rotated right by 3 within 8 bits and mixed with the decoded character. For example, 140
      // (10001100) rotates to 145 (10010001) before that mix.
      for (int i = 0; i < chars.length; i++) {
        char ch = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (ch ^ even);
          even = ((even >>> 3 | even << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (ch ^ odd);
          odd = ((odd >>> 3 | odd << 5) ^ chars[i]) & 0xff;
        }
      }
      // The decoded string is interned before caching, so equal decoded strings share one
      // instance.
      b[slot] = new String(chars).intern();
    }
    return b[slot];
  }

  // Unpacks the encoded string table: two packed strings of length-prefixed chunks, each chunk xor-masked.
  static {
    // The table holds 18 entries, matching the size of b, and count advances once per decoded
    // chunk.
    String[] table = new String[18];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // The first chunk's length is this initial character's value; every later length is read from
    // the character that precedes its chunk.
    char chunkLength = '0';
    int pos = -1;
    int seed = 110;
    boolean secondPart = false;
    while (true) {
      pos++;
      // pos is incremented before the substring, so the chunk starts just after the length
      // character that precedes it.
      char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
      int i = 0;
      do {
        int key;
        // The XOR mask cycles through seven fixed values by position and is combined with the
        // part's seed. For example, position 0 in the first part uses 110 ^ 61 = 83, and in the
        // second part 40 ^ 61 = 21.
        switch (i % 7) {
          case 0:
            key = 61;
            break;
          case 1:
            key = 10;
            break;
          case 2:
            key = 5;
            break;
          case 3:
            key = 50;
            break;
          case 4:
            key = 78;
            break;
          case 5:
            key = 20;
            break;
          default:
            key = 90;
            break;
        }
        chars[i] = (char) (chars[i] ^ (seed ^ key));
        i++;
      } while (i < chars.length);
      table[count++] = new String(chars).intern();
      // Moving pos past the chunk lands on the next length character. Decoding continues while
      // that position is still inside the packed string.
      if ((pos += chunkLength) < packedLength) {
        chunkLength = packed.charAt(pos);
        continue;
      }
      if (secondPart) {
        break;
      }
      // After the first packed string runs out, the second is decoded with its own first length
      // and seed; the loop ends once that second part is finished.
      packed = "";
      packedLength = packed.length();
      chunkLength = '\u0010';
      pos = -1;
      seed = 40;
      secondPart = true;
    }
    // The tables are published before the logger is created, and b starts empty, so every slot is
    // decoded lazily on first use.
    a = table;
    b = new String[18];
    p = Logger.getInstance(M6.class);
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the original throwable is thrown unchanged. The
    // RuntimeException return type is never produced; it only lets callers write throw
    // rethrow(...) so the compiler treats the path as ending.
    throw (T) thrown;
  }
}

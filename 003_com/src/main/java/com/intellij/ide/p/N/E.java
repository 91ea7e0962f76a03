/*
 * Reacts to dynamic plugin load and unload events by passing each event's plugin ID through a
 * chain of methods that are looked up and called by reflection. Every reflective method call goes
 * through invoke, so the called method's own exception surfaces, and each member catches it and
 * rethrows it unchecked through sneakyThrow. Boolean results, read from methods called on objects
 * held in fields, decide whether a Runnable bound to the no-argument M() is handed off and whether
 * the private M(Set, long) runs its work. That method resets a field object with false on failure
 * and may call again to retry. M() empties a shared set under its lock and passes a copy on.
 */
package com.intellij.ide.p.N;

import com.intellij.ide.plugins.DynamicPluginListener;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.extensions.PluginId;
import com.jetbrains.codeWithMe.model.c;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

public class E implements DynamicPluginListener {
  /**
   * Starts false. The reflective calls below reach fields through c.c lookups rather than by name.
   */
  private final AtomicBoolean p;
  private final AtomicBoolean r;
  /**
   * Holds whatever the constructor's static call returns, cast unchecked to Set.
   */
  private final Set<PluginId> M;
  final Ms this$0;

  protected E(Ms ms, long key) {
    try {
      this$0 = ms;
      p = new AtomicBoolean(false);
      r = new AtomicBoolean(false);
      // The only argument is a new empty HashSet. A return value that is not a Set fails the cast,
      // and the constructor then throws unchecked.
      Object[] args = c.a(new HashSet());
      Method method = c.d(-1645621404872499730L, key);
      M = (Set) invoke(method, null, args);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void pluginLoaded(@NotNull IdeaPluginDescriptor pluginDescriptor) {
    try {
      long key = 82403393175619L;
      long callbackKey = key ^ 0x6289105d703bL;
      Object[] args = c.a(pluginDescriptor.getPluginId());
      Method method = c.d(-9047648011683645818L, key);
      // The call is static, with a null target, and takes only the plugin ID. Its result goes
      // unchanged as the second argument to a method invoked on this, after a key derived by XOR.
      Object plugins = invoke(method, null, args);
      Object[] callbackArgs = c.a(callbackKey, plugins);
      Method callback = c.d(-9012260373622727736L, key);
      invoke(callback, this, callbackArgs);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void pluginUnloaded(@NotNull IdeaPluginDescriptor pluginDescriptor, boolean isUpdate) {
    try {
      long key = 65699514079228L;
      long callbackKey = key ^ 0x13bbc4952784L;
      Object[] args = c.a(pluginDescriptor.getPluginId());
      Method method = c.d(-3040144002010848967L, key);
      // Mirrors pluginLoaded step for step, using its own local key, mask and lookup constants.
      Object plugins = invoke(method, null, args);
      Object[] callbackArgs = c.a(callbackKey, plugins);
      Method callback = c.d(-3075547591309849481L, key);
      invoke(callback, this, callbackArgs);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  void p(long key, Set plugins) {
    try {
      long nextKey = key ^ 0x7971fade1af1L;
      // Reads a field of this through c.c, then calls a method on that value to turn the set into
      // a long. The result is unboxed, so a null return throws NullPointerException.
      Object target = c.c(-948701988528684141L, key).get(this);
      Object[] args = c.a(plugins);
      Method method = c.d(-948171506357602212L, key);
      long result = (Long) invoke(method, target, args);
      // Passes the set, the long just computed and a key derived by XOR, in the order the
      // three-argument M declares.
      Object[] nextArgs = c.a(plugins, result, nextKey);
      Method next = c.d(-987610505992786042L, key);
      invoke(next, this, nextArgs);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  void M(Set plugins, long value, long key) {
    try {
      long taskKey = key ^ 0x507b6ce5b4b2L;
      // The value returned by Ms.M() only chooses a branch; its contents are never read.
      String[] guard = Ms.M();
      Object target = c.c(-1718936718536497624L, key).get(this);
      Object[] args = c.a(plugins);
      Method method = c.d(-1718688920499880061L, key);
      boolean result = (Boolean) invoke(method, target, args);
      // With a null guard, a false first result ends the call. Otherwise a second field value is
      // called with true, and its Boolean replaces result. With a non-null guard both steps are
      // skipped.
      if (guard == null) {
        if (!result) {
          return;
        }
        Object flag = c.c(-1718796704608774661L, key).get(this);
        Object[] flagArgs = c.a(true);
        Method flagMethod = c.d(-1502074357449043690L, key);
        result = (Boolean) invoke(flagMethod, flag, flagArgs);
      }
      // Only hands the task over when the flag was not already taken.
      if (!result) {
        // this::M binds the no-argument M(), so the task works on the shared set it reads when it
        // runs, not on the plugins passed here.
        Object[] taskArgs = c.a(value, (Runnable) this::M, taskKey);
        Method task = c.d(-1667565363099380139L, key);
        invoke(task, null, taskArgs);
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Does the main work for a batch of plugins. It checks the set, takes a flag, checks readiness
   * and state, runs a method on the outer Ms, and then resets the flag and may schedule a retry.
   */
  private void M(Set plugins, long key) {
    try {
      long checkKey = key ^ 0x21b0c844f5acL;
      long packedKey = key ^ 0x34ae09d16f77L;
      // Splits packedKey into its upper 48 bits and its lower 16 bits. For example, 0x123456789ABC
      // gives a runKey of 0x12345678 and a runSuffix of 0x9ABC.
      long runKey = packedKey >>> 16;
      int runSuffix = (int) (packedKey << 48 >>> 48);
      long retryKey = key ^ 0x62e9e4cd584L;
      String[] guard = Ms.M();
      Object[] noArgs = c.d();
      Method firstCheck = c.d(2612003973754212126L, key);
      boolean firstResult = (Boolean) invoke(firstCheck, plugins, noArgs);
      // With a null guard, a true first check returns at once, before any flag is touched.
      if (guard == null) {
        if (firstResult) {
          return;
        }
        firstResult = false;
      }
      boolean retry = firstResult;
      try {
        Object flag = c.c(2833300772136143362L, key).get(this);
        Object[] acquireArgs = c.a(true);
        Method acquire = c.d(2617418267493670499L, key);
        // A true result means the flag was already set, so the work is skipped and only a retry is
        // considered.
        boolean busy = (Boolean) invoke(acquire, flag, acquireArgs);
        if (guard != null) {
          retry = busy;
        }
        else if (busy) {
          retry = true;
        }
        else {
          // The flag is reset after success unless a run with a non-positive key clears this.
          boolean release = true;
          try {
            Object[] checkArgs = c.a(checkKey);
            Method check = c.d(2833077148855480140L, key);
            boolean ready = (Boolean) invoke(check, null, checkArgs);
            if (!ready) {
              retry = true;
            }
            else {
              Ms outer = (Ms) c.c(2833202595848672791L, key).get(this);
              Object[] runArgs = null;
              boolean run = true;
              if (key > 0L) {
                Object owner = c.c(2881534470952920989L, key).get(outer);
                Object[] stateArgs = c.d();
                Method stateMethod = c.d(2617695965502894777L, key);
                Object state = invoke(stateMethod, owner, stateArgs);
                // Compares by reference, so only the exact object held in the static field counts
                // as the ready state.
                if (state != (rx) c.c(2881491630357007946L, key).get(null)) {
                  run = false;
                  retry = true;
                }
                else {
                  outer = (Ms) c.c(2833202595848672791L, key).get(this);
                  runArgs = c.a(runKey, plugins, (char) runSuffix);
                }
              }
              if (run) {
                Method runMethod = c.d(2833357390328544133L, key);
                invoke(runMethod, outer, runArgs);
                // With a non-positive key, runArgs stays null and the flag is left set after the
                // run.
                if (key <= 0L) {
                  release = false;
                }
              }
            }
          }
          catch (Throwable e) {
            // Resets the flag before rethrowing, so a failed run does not leave it set.
            Object failedFlag = c.c(2833300772136143362L, key).get(this);
            Object[] resetArgs = c.a(false);
            Method reset = c.d(2630975019353934283L, key);
            invoke(reset, failedFlag, resetArgs);
            throw e;
          }
          if (release) {
            Object doneFlag = c.c(2833300772136143362L, key).get(this);
            Object[] resetArgs = c.a(false);
            Method reset = c.d(2630975019353934283L, key);
            invoke(reset, doneFlag, resetArgs);
          }
        }
      }
      catch (Throwable e) {
        // Retries after a failure only for a positive key. After normal completion, a zero key
        // also allows a retry.
        if (key > 0L && retry) {
          Object[] retryArgs = c.a(retryKey, plugins);
          Method retryMethod = c.d(2833151571145195127L, key);
          invoke(retryMethod, this, retryArgs);
        }
        throw e;
      }
      if (key >= 0L && retry) {
        Object[] retryArgs = c.a(retryKey, plugins);
        Method retryMethod = c.d(2833151571145195127L, key);
        invoke(retryMethod, this, retryArgs);
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void M() {
    try {
      long key = 5153689345677L;
      long nextKey = key ^ 0x2afa6939bb71L;
      Object flag = c.c(-7196244067074317825L, key).get(this);
      Object[] flagArgs = c.a(false);
      Method flagMethod = c.d(-6921413407459691846L, key);
      // Calls the flag field's object with false before the shared set is drained.
      invoke(flagMethod, flag, flagArgs);
      HashSet copy;
      // Copies and empties the shared set while holding its lock.
      synchronized ((Set) c.c(-7196389862274313684L, key).get(this)) {
        copy = new HashSet<>((Set) c.c(-7196389862274313684L, key).get(this));
        Object shared = c.c(-7196389862274313684L, key).get(this);
        Object[] noArgs = c.d();
        Method sharedMethod = c.d(-7195798480111372110L, key);
        invoke(sharedMethod, shared, noArgs);
      }
      // Hands on the copy, so the next step does not hold the lock, and events arriving meanwhile
      // go into the emptied set.
      Object[] nextArgs = c.a(copy, nextKey);
      Method next = c.d(-7195755455617286725L, key);
      invoke(next, this, nextArgs);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Calls the method and rethrows the exception thrown by the called method itself.
  private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      // Unwraps reflection's wrapper, so callers see the same exception as a direct call.
      throw e.getTargetException();
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked, so this always throws and never returns. The declared
    // RuntimeException return lets callers write throw sneakyThrow(t).
    throw (T) thrown;
  }
}

/*
 * Runs a randomized, round-based test on a BigInteger and returns a KeyPair whose kind depends on
 * how the test ends. Every arithmetic step is a method or field that ReflectionCalls looks up from
 * a numeric id together with a caller-supplied long. generateKey first checks its input through a
 * reflective call whose arguments have validateValue's parameter shape, then checks the
 * SecureRandom and handles two early-exit cases. It then derives difference, bound, count and
 * remainder from the input and loops up to iterations times over random candidates. The static
 * initializer fills encryptedStrings and the three BigInteger constants, and decode lazily turns a
 * table slot into a cached message for exception texts. Many branches also test KeyPair.tokens()
 * for null and check the sign of serialVersionUID, so those two values steer which path runs.
 */
package com.jetbrains.keyexchange;

import com.intellij.ide.state.ControlState;
import com.jetbrains.codeWithMe.model.ReflectionCalls;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Every member is static and the class is abstract, so it is used without instances; generateKey
 * is the only public entry point.
 */
@SuppressWarnings("Duplicates")
public abstract class DiffieHellman {
  /**
   * Assigned during class initialization from a reflective static call with argument 1L; the same
   * lookup with 2L and 3L fills prime and modulus, so all three come from one method.
   */
  private static final BigInteger base;
  /**
   * Second result of that lookup, called with 2L.
   */
  private static final BigInteger prime;
  /**
   * Third result of that lookup, called with 3L; it is assigned last, after the string table is
   * published.
   */
  private static final BigInteger modulus;
  /**
   * Per-slot cache for decode. A slot stays null until its first decode and afterwards holds the
   * interned text, which later calls return directly.
   */
  private static final String[] decodedStrings;
  /**
   * Encoded message entries indexed by the slot that decode computes; the static initializer fills
   * it with one entry per chunk read.
   */
  private static final String[] encryptedStrings;

  /**
   * Builds a {@link KeyPair} from {@code as}. Every operation is a reflective call that is looked up
   * by a key mixed with {@code serialVersionUID}.
   */
  public static KeyPair generateKey(BigInteger as, SecureRandom secureRandom, long serialVersionUID, int iterations) throws Throwable {
    // Both keys are fixed XOR masks of serialVersionUID. validationKey goes to the validation call
    // and randomKey to each random draw, so both callees receive values tied to the same
    // serialVersionUID.
    long validationKey = serialVersionUID ^ 0x6076e49d0decL;
    long randomKey = serialVersionUID ^ 0x28a7ce3a4c85L;
    // Read once; every later null test on tokens sees this same reference, so the path chosen
    // cannot change partway through the call.
    String[] tokens = KeyPair.tokens();
    try {
      // The argument list (BigInteger, long, String) has the shape of validateValue's parameters.
      // The String is a message decoded with serialVersionUID truncated to int as its seed.
      Object[] validateArgs = ReflectionCalls.args(as, validationKey, decode(1592762640 - 18423, 1592762640 - 13246, (int) serialVersionUID));
      Method validate = ReflectionCalls.method(-4669523617656408118L, serialVersionUID);
      try {
        // Unwrapping InvocationTargetException lets the callee's own exception, such as an
        // IllegalArgumentException from validation, propagate as if the method had been called
        // directly. Every reflective invoke below follows the same pattern.
        validate.invoke(null, validateArgs);
      } catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      // A null SecureRandom is rejected before any rounds run, because each round passes it to the
      // random draw.
      if (secureRandom == null) {
        throw new IllegalArgumentException(decode(1592762640 - 18424, 1592762640 - 20496, (int) serialVersionUID));
      }
    } catch (IllegalArgumentException ex) {
      // illegalArgument returns its argument unchanged, so this rethrows the same exception object
      // with its original stack trace.
      throw illegalArgument(ex);
    }
    // value ends up as the input on every path that reaches the rounds; the labeled blocks below
    // only decide whether an early KeyPair is returned first.
    BigInteger value;
    valueChecked: {
      int flag;
      flagReady: {
        int expected;
        iterationsChecked: {
          iterationsValid: {
            IllegalArgumentException failure;
            try {
              flag = iterations;
              expected = 1;
              // A negative serialVersionUID or null tokens skips the iterations check and goes
              // straight to the flag comparison, with flag equal to iterations and expected equal
              // to 1.
              if (serialVersionUID < 0L || tokens == null) {
                break iterationsChecked;
              }
              // On the main path iterations must be at least 1. For example, 0 falls through to
              // the throw below, while 3 jumps on to the integer query.
              if (flag >= expected) {
                break iterationsValid;
              }
            } catch (IllegalArgumentException ex) {
              try {
                throw illegalArgument(ex);
              } catch (IllegalArgumentException rethrown) {
                failure = rethrown;
                throw illegalArgument(failure);
              }
            }
            try {
              // The message is decoded from the string table. Its slot depends on
              // serialVersionUID, so that value must map into the table for decode to find an
              // entry.
              throw new IllegalArgumentException(decode(1592762640 - 18421, -1592762640 - -9594, (int) serialVersionUID));
            } catch (IllegalArgumentException ex) {
              failure = ex;
            }
            throw illegalArgument(failure);
          }
          try {
            Object[] args = ReflectionCalls.noArgs();
            // flag becomes an int property of the input returned by the looked-up method; on the
            // main path it is compared with 2 below.
            Method method = ReflectionCalls.method(-5148134442396198090L, serialVersionUID);
            try {
              flag = (Integer) method.invoke(as, args);
            } catch (InvocationTargetException ite) {
              throw ite.getTargetException();
            }
            if (tokens == null) {
              // With null tokens the equality test is skipped, and flag goes straight to the zero
              // test further down.
              break flagReady;
            }
            expected = 2;
          } catch (IllegalArgumentException ex) {
            throw illegalArgument(ex);
          }
        }
        try {
          // A match returns immediately with the KeyPair from the no-argument static call. The
          // round loop uses the same call when all rounds pass.
          if (flag == expected) {
            Object[] args = ReflectionCalls.noArgs();
            Method method = ReflectionCalls.method(-4669849546086709540L, serialVersionUID);
            try {
              return (KeyPair) method.invoke(null, args);
            } catch (InvocationTargetException ite) {
              throw ite.getTargetException();
            }
          }
        } catch (IllegalArgumentException ex) {
          throw illegalArgument(ex);
        }
        try {
          value = as;
          Object[] args = tokens;
          // On the main path the boolean query gets a single argument 0. With null tokens and
          // non-negative serialVersionUID the query is skipped and the rounds start directly.
          if (serialVersionUID >= 0L) {
            if (args == null) {
              break valueChecked;
            }
            args = ReflectionCalls.args(0);
          }
          Method method = ReflectionCalls.method(-5147666267972696546L, serialVersionUID);
          BigInteger target = value;
          Object[] targetArgs = args;
          try {
            // The boolean is stored as 1 or 0 in flag, so the same int variable carries it out of
            // the labeled block.
            flag = ((Boolean) method.invoke(target, targetArgs)).booleanValue() ? 1 : 0;
          } catch (InvocationTargetException ite) {
            throw ite.getTargetException();
          }
        } catch (IllegalArgumentException ex) {
          throw illegalArgument(ex);
        }
      }
      try {
        // A false answer ends the call with the KeyPair built from the field with id
        // -4669910763637544376. That same field is the argument for bound and for the random draw,
        // and the first argument of each stepping call with number.
        if (flag == 0) {
          Object[] args = ReflectionCalls.args(ReflectionCalls.field(-4669910763637544376L, serialVersionUID).get(null));
          Method method = ReflectionCalls.method(-4669691351084377799L, serialVersionUID);
          try {
            return (KeyPair) method.invoke(null, args);
          } catch (InvocationTargetException ite) {
            throw ite.getTargetException();
          }
        }
      } catch (IllegalArgumentException ex) {
        throw illegalArgument(ex);
      }
      value = as;
    }
    // number holds the input for the rest of the call; every two-argument stepping call below
    // passes it as its second argument.
    BigInteger number = value;
    // difference and bound come from the same method applied to the input, with two different
    // static fields. difference is also a value each round's result is compared against.
    Object[] differenceArgs = ReflectionCalls.args(ReflectionCalls.field(-4669764626923045633L, serialVersionUID).get(null));
    Method differenceMethod = ReflectionCalls.method(-4646759805792324716L, serialVersionUID);
    BigInteger differenceResult;
    try {
      differenceResult = (BigInteger) differenceMethod.invoke(as, differenceArgs);
    } catch (InvocationTargetException ite) {
      throw ite.getTargetException();
    }
    BigInteger difference = differenceResult;
    // Same method id as for difference, but with the other field, so the two values differ only by
    // that argument.
    Object[] boundArgs = ReflectionCalls.args(ReflectionCalls.field(-4669910763637544376L, serialVersionUID).get(null));
    Method boundMethod = ReflectionCalls.method(-4646759805792324716L, serialVersionUID);
    BigInteger boundResult;
    try {
      boundResult = (BigInteger) boundMethod.invoke(as, boundArgs);
    } catch (InvocationTargetException ite) {
      throw ite.getTargetException();
    }
    BigInteger bound = boundResult;
    Object[] countArgs = ReflectionCalls.noArgs();
    // count is an int derived from difference. It bounds the step loop, which starts at step 1 and
    // runs while step < count, so a count of 1 or less allows no extra steps.
    Method countMethod = ReflectionCalls.method(-4670155836405623448L, serialVersionUID);
    int countResult;
    try {
      countResult = (Integer) countMethod.invoke(difference, countArgs);
    } catch (InvocationTargetException ite) {
      throw ite.getTargetException();
    }
    int count = countResult;
    Object[] remainderArgs = ReflectionCalls.args(count);
    // remainder is computed from difference and count. It becomes the first argument of each
    // round's first two-argument call.
    Method remainderMethod = ReflectionCalls.method(-5148105107095523889L, serialVersionUID);
    BigInteger remainder;
    int round;
    try {
      remainder = (BigInteger) remainderMethod.invoke(difference, remainderArgs);
      // round counts passed rounds and is advanced only when a round passes.
      round = 0;
    } catch (InvocationTargetException ite) {
      throw ite.getTargetException();
    }
    InvocationTargetException invocationFailure;
    // Each pass draws a new candidate until round reaches iterations. After that it fetches the
    // final KeyPair instead.
    rounds:
    while (true) {
      Object candidate = null;
      int done;
      if (round < iterations) {
        // The draw takes randomKey, the field with id -4669910763637544376, bound and the caller's
        // SecureRandom. A failure inside the draw is kept in invocationFailure and rethrown after
        // the loop.
        Object[] randomArgs = ReflectionCalls.args(randomKey, ReflectionCalls.field(-4669910763637544376L, serialVersionUID).get(null), bound, secureRandom);
        Method randomMethod = ReflectionCalls.method(-4646810293535983587L, serialVersionUID);
        try {
          candidate = randomMethod.invoke(null, randomArgs);
        } catch (InvocationTargetException ite) {
          invocationFailure = ite;
          break;
        }
        done = 0;
      } else {
        // done = 1 means every required round has passed.
        done = 1;
      }
      while (true) {
        if (done != 0) {
          Object[] resultArgs = ReflectionCalls.noArgs();
          // With non-negative serialVersionUID this result ends the call. With a negative one,
          // done is reset and the loop goes on with the candidate slot reused.
          Method resultMethod = ReflectionCalls.method(-4669849546086709540L, serialVersionUID);
          try {
            candidate = (KeyPair) resultMethod.invoke(null, resultArgs);
          } catch (InvocationTargetException ite) {
            throw ite.getTargetException();
          }
          if (serialVersionUID >= 0L) {
            return (KeyPair) candidate;
          }
          done = 0;
          continue;
        }
        BigInteger witness;
        try {
          if (false) {
            throw (InvocationTargetException) null;
          }
          // candidate is the draw's result; sample keeps it for the rest of the round.
          witness = (BigInteger) candidate;
        } catch (InvocationTargetException ite) {
          invocationFailure = ite;
          break;
        }
        BigInteger sample = witness;
        Object[] witnessArgs = ReflectionCalls.args(number);
        // power is a one-argument call on the sample with number. Its size decides whether the
        // round continues or the whole call ends.
        Method witnessMethod = ReflectionCalls.method(-4670190611830143171L, serialVersionUID);
        BigInteger power;
        try {
          power = (BigInteger) witnessMethod.invoke(sample, witnessArgs);
        } catch (InvocationTargetException ite) {
          throw ite.getTargetException();
        }
        BigInteger current;
        currentReady: {
          BigInteger operand;
          operandReady: {
            belowLimit: {
              IllegalArgumentException problem;
              try {
                current = power;
                // A negative serialVersionUID takes power as the current value and skips both the
                // comparison and the two-argument step.
                if (serialVersionUID < 0L) {
                  break currentReady;
                }
                // operand is first the field with id -4669764626923045633. The comparison below
                // measures power against it.
                operand = (BigInteger) ReflectionCalls.field(-4669764626923045633L, serialVersionUID).get(null);
                if (tokens == null) {
                  break operandReady;
                }
                Object[] args = ReflectionCalls.args(operand);
                Method method = ReflectionCalls.method(-5147830312725559504L, serialVersionUID);
                BigInteger compared = current;
                int comparison;
                try {
                  comparison = (Integer) method.invoke(compared, args);
                } catch (InvocationTargetException ite) {
                  throw ite.getTargetException();
                }
                // A comparison of 0 or below lets the round go on with sample and remainder.
                if (comparison <= 0) {
                  break belowLimit;
                }
              } catch (IllegalArgumentException ex) {
                try {
                  throw illegalArgument(ex);
                } catch (IllegalArgumentException rethrown) {
                  problem = rethrown;
                  throw illegalArgument(problem);
                }
              }
              try {
                // When power exceeds that field, the call returns at once with the KeyPair built
                // from power through the single-argument static call.
                Object[] args = ReflectionCalls.args(power);
                Method method = ReflectionCalls.method(-4669691351084377799L, serialVersionUID);
                try {
                  return (KeyPair) method.invoke(null, args);
                } catch (InvocationTargetException ite) {
                  throw ite.getTargetException();
                }
              } catch (IllegalArgumentException ex) {
                problem = ex;
              }
              throw illegalArgument(problem);
            }
            // sample and remainder become the receiver and first argument of the two-argument call
            // with number. Its result is the round's starting value.
            current = sample;
            operand = remainder;
          }
          Object[] args = ReflectionCalls.args(operand, number);
          Method method = ReflectionCalls.method(-5148008071052455303L, serialVersionUID);
          BigInteger target = current;
          try {
            current = (BigInteger) method.invoke(target, args);
          } catch (InvocationTargetException ite) {
            throw ite.getTargetException();
          }
        }
        // result is the value tested in this round and then repeatedly replaced in the step loop.
        BigInteger result = current;
        String[] nextTokens;
        roundDone: {
          roundPassed: {
            passed: {
              IllegalArgumentException primary;
              IllegalArgumentException secondary;
              failed: {
                try {
                  nextTokens = tokens;
                  // A negative serialVersionUID skips all tests and starts the next round without
                  // advancing round. Null tokens count the round as passed.
                  if (serialVersionUID < 0L) {
                    break roundDone;
                  }
                  if (nextTokens == null) {
                    break roundPassed;
                  }
                  BigInteger tested = result;
                  Object[] args = ReflectionCalls.args(ReflectionCalls.field(-4669764626923045633L, serialVersionUID).get(null));
                  // A result equal to the field with id -4669764626923045633 passes the round
                  // immediately.
                  Method method = ReflectionCalls.method(-5120348056460468290L, serialVersionUID);
                  boolean matches;
                  try {
                    matches = (Boolean) method.invoke(tested, args);
                  } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                  }
                  if (matches) {
                    break passed;
                  }
                } catch (IllegalArgumentException ex) {
                  try {
                    throw illegalArgument(ex);
                  } catch (IllegalArgumentException rethrown) {
                    primary = rethrown;
                    break failed;
                  }
                }
                int matched;
                matchChecked: {
                  try {
                    try {
                      BigInteger tested = result;
                      Object[] args = ReflectionCalls.args(difference);
                      // A result equal to difference also passes the round, but only when
                      // serialVersionUID is strictly positive; zero falls through to the step
                      // loop.
                      Method method = ReflectionCalls.method(-5120348056460468290L, serialVersionUID);
                      try {
                        matched = ((Boolean) method.invoke(tested, args)).booleanValue() ? 1 : 0;
                      } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                      }
                      if (tokens == null) {
                        break matchChecked;
                      }
                    } catch (IllegalArgumentException ex) {
                      primary = ex;
                      break failed;
                    }
                    if (matched != 0 && serialVersionUID > 0L) {
                      break passed;
                    }
                  } catch (IllegalArgumentException ex) {
                    secondary = ex;
                    throw illegalArgument(secondary);
                  }
                  matched = 0;
                }
                // found records whether result has matched difference. It starts from the first
                // match test and is set to 1 inside the step loop.
                int found = matched;
                // previous keeps the last result that did not equal the field with id
                // -4669764626923045633, so the final stage can use the value from just before that
                // field appeared.
                BigInteger previous = result;
                int step = 1;
                while (true) {
                  int finished;
                  // Each step replaces result with the two-argument call using the field with id
                  // -4669910763637544376 and number. For example, count 4 allows steps 1, 2 and 3,
                  // so at most three replacements.
                  if (step < count) {
                    BigInteger squared = result;
                    Object[] args = ReflectionCalls.args(ReflectionCalls.field(-4669910763637544376L, serialVersionUID).get(null), number);
                    Method method = ReflectionCalls.method(-5148008071052455303L, serialVersionUID);
                    try {
                      result = (BigInteger) method.invoke(squared, args);
                    } catch (InvocationTargetException ite) {
                      throw ite.getTargetException();
                    }
                    finished = 0;
                  } else {
                    // finished = 1 means the steps are over and the round's final check follows.
                    finished = 1;
                  }
                  while (true) {
                    IllegalArgumentException outerFailure;
                    IllegalArgumentException innerFailure;
                    checkFailed: {
                      int state;
                      String[] currentTokens;
                      tokensLoaded: {
                        stateLoaded: {
                          // While steps remain, the new result is tested first against difference
                          // and then against the other field.
                          if (finished == 0) {
                            stepDone: {
                              BigInteger next;
                              advance: {
                                evaluate: {
                                  IllegalArgumentException stepFailure;
                                  try {
                                    BigInteger tested = result;
                                    Object[] args = ReflectionCalls.args(difference);
                                    Method method = ReflectionCalls.method(-5120348056460468290L, serialVersionUID);
                                    try {
                                      // state becomes 1 when the stepped result equals difference.
                                      state = ((Boolean) method.invoke(tested, args)).booleanValue() ? 1 : 0;
                                    } catch (InvocationTargetException ite) {
                                      throw ite.getTargetException();
                                    }
                                    currentTokens = tokens;
                                    if (serialVersionUID < 0L) {
                                      break tokensLoaded;
                                    }
                                    if (currentTokens == null) {
                                      break stateLoaded;
                                    }
                                    if (tokens == null) {
                                      break evaluate;
                                    }
                                  } catch (IllegalArgumentException ex) {
                                    try {
                                      throw illegalArgument(ex);
                                    } catch (IllegalArgumentException rethrown) {
                                      stepFailure = rethrown;
                                      throw illegalArgument(stepFailure);
                                    }
                                  }
                                  notMatched: {
                                    try {
                                      // A match with difference sets found. On the main path it
                                      // also ends the steps, so the final check passes the round.
                                      if (state == 0) {
                                        break notMatched;
                                      }
                                    } catch (IllegalArgumentException ex) {
                                      stepFailure = ex;
                                      throw illegalArgument(stepFailure);
                                    }
                                    int marker = 1;
                                    if (serialVersionUID >= 0L) {
                                      found = marker;
                                      try {
                                        if (tokens != null) {
                                          finished = 1;
                                          continue;
                                        }
                                        // When tokens is null and serialVersionUID is
                                        // non-negative, this flips ControlState's active flag.
                                        // With a negative serialVersionUID, marker stays 1 and the
                                        // flag is set to false.
                                        marker = ControlState.isActive() ? 1 : 0;
                                      } catch (IllegalArgumentException ex) {
                                        try {
                                          throw illegalArgument(ex);
                                        } catch (IllegalArgumentException rethrown) {
                                          throw illegalArgument(rethrown);
                                        }
                                      }
                                    }
                                    ControlState.setActive(marker == 0);
                                  }
                                  try {
                                    if (serialVersionUID >= 0L) {
                                      next = result;
                                      // With no match against difference, the main path next
                                      // compares result with the field with id
                                      // -4669764626923045633.
                                      if (tokens != null) {
                                        Object[] args = ReflectionCalls.args(ReflectionCalls.field(-4669764626923045633L, serialVersionUID).get(null));
                                        Method method = ReflectionCalls.method(-5120348056460468290L, serialVersionUID);
                                        BigInteger tested = next;
                                        try {
                                          state = ((Boolean) method.invoke(tested, args)).booleanValue() ? 1 : 0;
                                          break evaluate;
                                        } catch (InvocationTargetException ite) {
                                          throw ite.getTargetException();
                                        }
                                      }
                                      break advance;
                                    }
                                    break stepDone;
                                  } catch (IllegalArgumentException ex) {
                                    throw illegalArgument(ex);
                                  }
                                }
                                // If result equals that field, the steps end with found unchanged,
                                // and previous still holds the value from before this step.
                                if (state != 0) {
                                  finished = 1;
                                  continue;
                                }
                                next = result;
                              }
                              // Otherwise the checked result becomes previous and the step count
                              // advances.
                              previous = next;
                              step++;
                            }
                            // Non-null tokens leave the inner loop and run the next step; null
                            // tokens go to the final check.
                            if (tokens == null) {
                              finished = 1;
                              continue;
                            }
                            break;
                          }
                          // Entering the final check with positive serialVersionUID, state takes
                          // found, so a match with difference during the steps passes the round.
                          if (serialVersionUID <= 0L) {
                            finished = 0;
                            continue;
                          }
                          state = found;
                        }
                        try {
                          currentTokens = tokens;
                        } catch (IllegalArgumentException ex) {
                          outerFailure = ex;
                          break checkFailed;
                        }
                      }
                      IllegalArgumentException checkFailure;
                      tokensChecked: {
                        stateChecked: {
                          try {
                            // With non-positive serialVersionUID, the found and field tests are
                            // skipped and only the stored tokens decide the path below.
                            if (serialVersionUID <= 0L) {
                              break tokensChecked;
                            }
                            if (currentTokens == null) {
                              break stateChecked;
                            }
                            // A non-zero state passes the round. Otherwise the round has failed,
                            // and a result KeyPair is chosen below instead of drawing again.
                            if (state != 0) {
                              break passed;
                            }
                          } catch (IllegalArgumentException ex) {
                            outerFailure = ex;
                            break checkFailed;
                          }
                          try {
                            BigInteger tested = result;
                            Object[] args = ReflectionCalls.args(ReflectionCalls.field(-4669764626923045633L, serialVersionUID).get(null));
                            Method method = ReflectionCalls.method(-5120348056460468290L, serialVersionUID);
                            try {
                              // The failing path re-tests whether result equals the field with id
                              // -4669764626923045633; that answer picks which value is used below.
                              state = ((Boolean) method.invoke(tested, args)).booleanValue() ? 1 : 0;
                            } catch (InvocationTargetException ite) {
                              throw ite.getTargetException();
                            }
                          } catch (IllegalArgumentException ex) {
                            innerFailure = ex;
                            throw illegalArgument(innerFailure);
                          }
                        }
                        try {
                          currentTokens = tokens;
                        } catch (IllegalArgumentException ex) {
                          checkFailure = ex;
                          throw illegalArgument(checkFailure);
                        }
                      }
                      Object outcome;
                      InvocationTargetException invokeFailure;
                      resolved: {
                        sizeChecked: {
                          squareChecked: {
                            squareSkipped: {
                              try {
                                // Null tokens skip the extra step and the recomputation and go
                                // straight to the state test.
                                if (currentTokens == null) {
                                  break squareChecked;
                                }
                                if (state != 0) {
                                  break squareSkipped;
                                }
                              } catch (IllegalArgumentException ex) {
                                checkFailure = ex;
                                throw illegalArgument(checkFailure);
                              }
                              // When result differs from that field, one more step is tried.
                              // previous moves to the new value only if it also differs from the
                              // field: with result r and stepped value s, previous stays r if s
                              // equals the field and becomes s otherwise.
                              previous = result;
                              BigInteger squared = result;
                              Object[] args = ReflectionCalls.args(ReflectionCalls.field(-4669910763637544376L, serialVersionUID).get(null), number);
                              Method method = ReflectionCalls.method(-5148008071052455303L, serialVersionUID);
                              BigInteger squaredResult;
                              try {
                                squaredResult = (BigInteger) method.invoke(squared, args);
                              } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                              }
                              try {
                                Object[] checkArgs = ReflectionCalls.args(ReflectionCalls.field(-4669764626923045633L, serialVersionUID).get(null));
                                Method checkMethod = ReflectionCalls.method(-5120348056460468290L, serialVersionUID);
                                try {
                                  state = ((Boolean) checkMethod.invoke(squaredResult, checkArgs)).booleanValue() ? 1 : 0;
                                } catch (InvocationTargetException ite) {
                                  throw ite.getTargetException();
                                }
                                if (tokens == null) {
                                  break squareChecked;
                                }
                                if (state == 0) {
                                  previous = squaredResult;
                                }
                              } catch (IllegalArgumentException ex) {
                                throw illegalArgument(ex);
                              }
                            }
                            BigInteger chosen = previous;
                            Object[] args = ReflectionCalls.args(ReflectionCalls.field(-4669764626923045633L, serialVersionUID).get(null));
                            Method method = ReflectionCalls.method(-4646759805792324716L, serialVersionUID);
                            Object shifted;
                            try {
                              // chosen goes through the same method that built difference from the
                              // input, with the same field. It then goes through the one-argument
                              // call with number that produced power at the round's start, and
                              // power is overwritten with this new value.
                              shifted = method.invoke(chosen, args);
                            } catch (InvocationTargetException ite) {
                              throw ite.getTargetException();
                            }
                            Object[] exponentArgs = ReflectionCalls.args(number);
                            Method exponentMethod = ReflectionCalls.method(-4670190611830143171L, serialVersionUID);
                            try {
                              power = (BigInteger) exponentMethod.invoke(shifted, exponentArgs);
                            } catch (InvocationTargetException ite) {
                              throw ite.getTargetException();
                            }
                            try {
                              outcome = power;
                              // With non-positive serialVersionUID the new power is used directly
                              // as the outcome.
                              if (serialVersionUID <= 0L) {
                                break resolved;
                              }
                              if (tokens == null) {
                                break sizeChecked;
                              }
                              Object[] sizeArgs = ReflectionCalls.args(ReflectionCalls.field(-4669764626923045633L, serialVersionUID).get(null));
                              Method sizeMethod = ReflectionCalls.method(-5147830312725559504L, serialVersionUID);
                              Object sizeTarget = outcome;
                              try {
                                // On the main path state becomes the comparison of the new power
                                // with the field with id -4669764626923045633.
                                state = (Integer) sizeMethod.invoke(sizeTarget, sizeArgs);
                              } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                              }
                            } catch (IllegalArgumentException ex) {
                              throw illegalArgument(ex);
                            }
                          }
                          // A comparison of 0 or below returns the KeyPair from a separate
                          // no-argument static call. A larger value is wrapped by the
                          // single-argument call, as when a round's first check exceeds the field.
                          if (state <= 0) {
                            Object[] args = ReflectionCalls.noArgs();
                            Method method = ReflectionCalls.method(-4669956105339392398L, serialVersionUID);
                            try {
                              return (KeyPair) method.invoke(null, args);
                            } catch (InvocationTargetException ite) {
                              throw ite.getTargetException();
                            }
                          }
                          // Also reached with null tokens and a positive state, skipping the
                          // comparison.
                          outcome = power;
                        }
                        Object[] args = ReflectionCalls.args(outcome);
                        Method method = ReflectionCalls.method(-4669691351084377799L, serialVersionUID);
                        try {
                          // This single-argument static call is the same one used for every early
                          // return that takes a BigInteger argument.
                          outcome = method.invoke(null, args);
                        } catch (InvocationTargetException ite) {
                          invokeFailure = ite;
                          throw invokeFailure.getTargetException();
                        }
                      }
                      try {
                        if (false) {
                          throw (InvocationTargetException) null;
                        }
                        // outcome is returned as the call's KeyPair.
                        return (KeyPair) outcome;
                      } catch (InvocationTargetException ite) {
                        invokeFailure = ite;
                      }
                      throw invokeFailure.getTargetException();
                    }
                    try {
                      // An exception captured in outerFailure is rethrown unchanged, since
                      // illegalArgument returns its argument.
                      throw illegalArgument(outerFailure);
                    } catch (IllegalArgumentException ex) {
                      innerFailure = ex;
                    }
                    throw illegalArgument(innerFailure);
                  }
                }
              }
              try {
                // The exception kept in primary is rethrown unchanged through two passes of
                // illegalArgument.
                throw illegalArgument(primary);
              } catch (IllegalArgumentException ex) {
                secondary = ex;
              }
              throw illegalArgument(secondary);
            }
            // round advances only for a passed round.
            round++;
          }
          // This path is taken for negative serialVersionUID; round is not advanced.
          nextTokens = tokens;
        }
        // Non-null tokens start the next round. Otherwise done is set, and the final KeyPair is
        // fetched in the inner loop.
        if (nextTokens != null) {
          continue rounds;
        }
        done = 1;
      }
      break;
    }
    // Reached only when a random draw fails; its underlying exception is thrown.
    throw invocationFailure.getTargetException();
  }

  /**
   * Returns normally only when bigInteger is non-null, its first int property (method id
   * -5590818691429837173) is at least 1, and its second (id -5376656429545924902) is at least 2.
   * Otherwise it throws an IllegalArgumentException whose message is s plus a suffix decoded with
   * n. For example, a second property of 1 fails the last check.
   */
  private static void validateValue(final BigInteger bigInteger, final long n, final String s) throws Throwable {
    String[] tokens = KeyPair.tokens();
    IllegalArgumentException failure;
    invalid: {
      IllegalArgumentException primary;
      IllegalArgumentException secondary;
      failed: {
        BigInteger value;
        Object[] args;
        argsReady: {
          try {
            value = bigInteger;
            args = tokens;
            // A negative n skips the null check and uses tokens as the argument array for the
            // first lookup.
            if (n < 0L) {
              break argsReady;
            }
            if (args != null) {
              // On the main path a null bigInteger is rejected before any reflective call.
              if (value == null) {
                break invalid;
              }
              value = bigInteger;
            }
          } catch (IllegalArgumentException ex) {
            throw illegalArgument(ex);
          }
          try {
            args = ReflectionCalls.noArgs();
          } catch (IllegalArgumentException ex) {
            primary = ex;
            break failed;
          }
        }
        int size;
        int minimum;
        sizeChecked: {
          try {
            Method method = ReflectionCalls.method(-5590818691429837173L, n);
            BigInteger target = value;
            Object[] targetArgs = args;
            try {
              // size is the first int property, read from value.
              size = (Integer) method.invoke(target, targetArgs);
            } catch (InvocationTargetException ite) {
              throw ite.getTargetException();
            }
            minimum = 1;
            // With n zero or negative, or null tokens, the first property is tested against 1 only
            // after this block, and the second lookup is skipped.
            if (n <= 0L || tokens == null) {
              break sizeChecked;
            }
            if (size < minimum) {
              break invalid;
            }
          } catch (IllegalArgumentException ex) {
            primary = ex;
            break failed;
          }
          try {
            Object[] sizeArgs = ReflectionCalls.noArgs();
            Method method = ReflectionCalls.method(-5376656429545924902L, n);
            try {
              // The second property is read from bigInteger itself, and minimum rises to 2.
              size = (Integer) method.invoke(bigInteger, sizeArgs);
              minimum = 2;
            } catch (InvocationTargetException ite) {
              throw ite.getTargetException();
            }
          } catch (IllegalArgumentException ex) {
            secondary = ex;
            throw illegalArgument(secondary);
          }
        }
        try {
          // Passing this final minimum test is the only normal return.
          if (size < minimum) {
            break invalid;
          }
          return;
        } catch (IllegalArgumentException ex) {
          failure = ex;
          throw illegalArgument(failure);
        }
      }
      try {
        // Captured exceptions are rethrown unchanged.
        throw illegalArgument(primary);
      } catch (IllegalArgumentException ex) {
        secondary = ex;
      }
      throw illegalArgument(secondary);
    }
    try {
      // "" + s turns a null s into the text null. The suffix is decoded with n truncated to int as
      // its seed.
      throw new IllegalArgumentException("" + s + decode(-1166916210 - -3944, -1166916210 - 5827, (int) n));
    } catch (IllegalArgumentException ex) {
      failure = ex;
    }
    throw illegalArgument(failure);
  }

  /**
   * Returns the exception it is given, so callers can write throw illegalArgument(ex) and the same
   * object is thrown.
   */
  private static IllegalArgumentException illegalArgument(final IllegalArgumentException ex) {
    return ex;
  }

  // Unpacks the string table, then resolves the constants through reflective calls.
  static {
    try {
      // key is passed with the id to each constant lookup, in the same way that serialVersionUID
      // is passed in generateKey.
      long key = 40276674842828L;
      // Holds one entry per decoded chunk, and count is the next free index, so more than four
      // chunks would overflow the array.
      String[] strings = new String[4];
      int count = 0;
      String packed = "";
      int packedLength = ""
          .length();
      // Each chunk in packed is preceded by a char giving its length; the length of the first
      // chunk is given here as 9.
      char chunkLength = '\t';
      int offset = -1;
      nextChunk:
      while (true) {
        // Chunks of the first packed string decode with seed 117 in stage -1, which takes the
        // default branch; the second string uses seed 26 in stage 0.
        int seed = 117;
        // offset starts at -1, so this increment steps over the length char; the chunk is the next
        // chunkLength chars.
        offset++;
        String chunk = packed.substring(offset, offset + chunkLength);
        int stage = -1;
        while (true) {
          int currentStage = stage;
          int stageCopy = stage;
          char[] chars = chunk.toCharArray();
          int charCount = chars.length;
          int position = 0;
          int limit = charCount;
          char[] buffer = chars;
          int currentSeed = seed;
          int decoding;
          // decoding 1 means the next pass checks for the end of the chunk, and 0 means it decodes
          // one char; a one-char chunk starts by decoding.
          if (charCount <= 1) {
            decoding = 0;
          } else {
            decoding = 1;
          }
          while (true) {
            if (decoding != 0) {
              int currentLimit = limit;
              char[] bufferCopy = buffer;
              int seedCopy = currentSeed;
              limit = currentLimit;
              // Once position reaches limit, the whole buffer has been decoded and is interned.
              if (currentLimit <= position) {
                String decoded = new String(buffer).intern();
                int limitCopy = limit;
                switch (currentStage) {
                  case 0: {
                    strings[count++] = decoded;
                    // offset moves past the chunk. If more data remains, the char there gives the
                    // next chunk's length.
                    if ((offset += chunkLength) < packedLength) {
                      chunkLength = packed.charAt(offset);
                      break;
                    }
                    // After the last chunk of the second string the table is published, and the
                    // decode cache is created with the same size.
                    encryptedStrings = strings;
                    decodedStrings = new String[4];
                    Object[] baseArgs = ReflectionCalls.args(1L);
                    // base, prime and modulus come from one static method resolved with key,
                    // called with 1L, 2L and 3L in that order.
                    Method baseMethod = ReflectionCalls.method(-7909626205297742261L, key);
                    BigInteger baseValue;
                    try {
                      baseValue = (BigInteger) baseMethod.invoke(null, baseArgs);
                    } catch (InvocationTargetException ite) {
                      throw ite.getTargetException();
                    }
                    base = baseValue;
                    Object[] primeArgs = ReflectionCalls.args(2L);
                    Method primeMethod = ReflectionCalls.method(-7909626205297742261L, key);
                    BigInteger primeValue;
                    try {
                      primeValue = (BigInteger) primeMethod.invoke(null, primeArgs);
                    } catch (InvocationTargetException ite) {
                      throw ite.getTargetException();
                    }
                    prime = primeValue;
                    Object[] modulusArgs = ReflectionCalls.args(3L);
                    Method modulusMethod = ReflectionCalls.method(-7909626205297742261L, key);
                    BigInteger modulusValue;
                    try {
                      modulusValue = (BigInteger) modulusMethod.invoke(null, modulusArgs);
                    } catch (InvocationTargetException ite) {
                      throw ite.getTargetException();
                    }
                    modulus = modulusValue;
                    break nextChunk;
                  }
                  default:
                    // Stage -1 handles the first string. When it runs out, the second string is
                    // loaded with a first chunk length of 24 and offset reset to -1.
                    strings[count++] = decoded;
                    if ((offset += chunkLength) < packedLength) {
                      chunkLength = packed.charAt(offset);
                      // Restarts the chunk loop, so the next chunk of the first string is also
                      // decoded with seed 117.
                      continue nextChunk;
                    }
                    packed = "";
                    packedLength = ""
                        .length();
                    chunkLength = '\u0018';
                    offset = -1;
                    break;
                }
                // Stage 0 marks the second string; after the increment, its first chunk starts at
                // offset 0.
                seed = 26;
                offset++;
                chunk = packed.substring(offset, offset + chunkLength);
                stage = 0;
                break;
              }
              decoding = 0;
              continue;
            }
            int xorSeed = currentSeed;
            char[] target = buffer;
            int index = position;
            while (true) {
              char[] targetChars = target;
              int targetIndex = index;
              int mixSeed = xorSeed;
              char original = target[index];
              int mask;
              // The mask cycles through seven values by position. For example, position 9 gives 9
              // % 7 = 2, so mask 72, and the char is XORed with seed ^ 72.
              switch (position % 7) {
                case 0: {
                  mask = 99;
                  break;
                }
                case 1: {
                  mask = 68;
                  break;
                }
                case 2: {
                  mask = 72;
                  break;
                }
                case 3: {
                  mask = 74;
                  break;
                }
                case 4: {
                  mask = 15;
                  break;
                }
                case 5: {
                  mask = 26;
                  break;
                }
                default: {
                  mask = 27;
                  break;
                }
              }
              // The step is a plain XOR, so applying it twice with the same seed and position
              // gives back the original char.
              targetChars[targetIndex] = (char) (original ^ (mixSeed ^ mask));
              position++;
              // With a non-zero seed, each decoded char hands control back to the end-of-chunk
              // check.
              if (currentSeed != 0) {
                decoding = 1;
                break;
              }
              xorSeed = currentSeed;
              target = buffer;
              index = currentSeed;
            }
          }
        }
      }
    }
    catch (final Throwable t) {
      // rethrow throws the original Throwable unchanged. From a static initializer, a non-Error
      // exception reaches the first user of the class as ExceptionInInitializerError.
      throw rethrow(t);
    }
  }

  // Decodes an entry of the string table once and caches it.
  private static String decode(int n, int i, final int seed) {
    // The slot is n ^ seed ^ 0xffffe2d6, kept to 16 bits. Callers pass a constant n and a seed
    // from serialVersionUID, so the slot must fall within the table or the array access throws.
    int slot = (n ^ seed ^ 0xffffe2d6) & 0xffff;
    // Only the first call for a slot decodes; later calls return the cached string.
    if (DiffieHellman.decodedStrings[slot] == null) {
      final char[] charArray = DiffieHellman.encryptedStrings[slot].toCharArray();
      int shift;
      // The low byte of the first encoded char picks shift from a fixed table. Every case,
      // including the default, gives a value from 0 to 255.
      switch (charArray[0] & 0xFF) {
        case 0: {
          shift = 39;
          break;
        }
        case 1: {
          shift = 210;
          break;
        }
        case 2: {
          shift = 27;
          break;
        }
        case 3: {
          shift = 117;
          break;
        }
        case 4: {
          shift = 144;
          break;
        }
        case 5: {
          shift = 11;
          break;
        }
        case 6: {
          shift = 134;
          break;
        }
        case 7: {
          shift = 169;
          break;
        }
        case 8: {
          shift = 77;
          break;
        }
        case 9: {
          shift = 221;
          break;
        }
        case 10: {
          shift = 162;
          break;
        }
        case 11: {
          shift = 132;
          break;
        }
        case 12: {
          shift = 103;
          break;
        }
        case 13: {
          shift = 231;
          break;
        }
        case 14: {
          shift = 135;
          break;
        }
        case 15: {
          shift = 89;
          break;
        }
        case 16: {
          shift = 40;
          break;
        }
        case 17: {
          shift = 108;
          break;
        }
        case 18: {
          shift = 23;
          break;
        }
        case 19: {
          shift = 184;
          break;
        }
        case 20: {
          shift = 196;
          break;
        }
        case 21: {
          shift = 244;
          break;
        }
        case 22: {
          shift = 3;
          break;
        }
        case 23: {
          shift = 213;
          break;
        }
        case 24: {
          shift = 216;
          break;
        }
        case 25: {
          shift = 148;
          break;
        }
        case 26: {
          shift = 232;
          break;
        }
        case 27: {
          shift = 183;
          break;
        }
        case 28: {
          shift = 4;
          break;
        }
        case 29: {
          shift = 172;
          break;
        }
        case 30: {
          shift = 175;
          break;
        }
        case 31: {
          shift = 206;
          break;
        }
        case 32: {
          shift = 176;
          break;
        }
        case 33: {
          shift = 224;
          break;
        }
        case 34: {
          shift = 93;
          break;
        }
        case 35: {
          shift = 161;
          break;
        }
        case 36: {
          shift = 85;
          break;
        }
        case 37: {
          shift = 243;
          break;
        }
        case 38: {
          shift = 186;
          break;
        }
        case 39: {
          shift = 64;
          break;
        }
        case 40: {
          shift = 150;
          break;
        }
        case 41: {
          shift = 99;
          break;
        }
        case 42: {
          shift = 76;
          break;
        }
        case 43: {
          shift = 146;
          break;
        }
        case 44: {
          shift = 126;
          break;
        }
        case 45: {
          shift = 70;
          break;
        }
        case 46: {
          shift = 44;
          break;
        }
        case 47: {
          shift = 48;
          break;
        }
        case 48: {
          shift = 66;
          break;
        }
        case 49: {
          shift = 220;
          break;
        }
        case 50: {
          shift = 5;
          break;
        }
        case 51: {
          shift = 171;
          break;
        }
        case 52: {
          shift = 233;
          break;
        }
        case 53: {
          shift = 116;
          break;
        }
        case 54: {
          shift = 190;
          break;
        }
        case 55: {
          shift = 58;
          break;
        }
        case 56: {
          shift = 147;
          break;
        }
        case 57: {
          shift = 100;
          break;
        }
        case 58: {
          shift = 247;
          break;
        }
        case 59: {
          shift = 122;
          break;
        }
        case 60: {
          shift = 113;
          break;
        }
        case 61: {
          shift = 22;
          break;
        }
        case 62: {
          shift = 180;
          break;
        }
        case 63: {
          shift = 83;
          break;
        }
        case 64: {
          shift = 168;
          break;
        }
        case 65: {
          shift = 54;
          break;
        }
        case 66: {
          shift = 28;
          break;
        }
        case 67: {
          shift = 34;
          break;
        }
        case 68: {
          shift = 149;
          break;
        }
        case 69: {
          shift = 120;
          break;
        }
        case 70: {
          shift = 26;
          break;
        }
        case 71: {
          shift = 177;
          break;
        }
        case 72: {
          shift = 33;
          break;
        }
        case 73: {
          shift = 204;
          break;
        }
        case 74: {
          shift = 155;
          break;
        }
        case 75: {
          shift = 240;
          break;
        }
        case 76: {
          shift = 87;
          break;
        }
        case 77: {
          shift = 242;
          break;
        }
        case 78: {
          shift = 208;
          break;
        }
        case 79: {
          shift = 19;
          break;
        }
        case 80: {
          shift = 167;
          break;
        }
        case 81: {
          shift = 164;
          break;
        }
        case 82: {
          shift = 82;
          break;
        }
        case 83: {
          shift = 20;
          break;
        }
        case 84: {
          shift = 55;
          break;
        }
        case 85: {
          shift = 239;
          break;
        }
        case 86: {
          shift = 241;
          break;
        }
        case 87: {
          shift = 182;
          break;
        }
        case 88: {
          shift = 211;
          break;
        }
        case 89: {
          shift = 110;
          break;
        }
        case 90: {
          shift = 153;
          break;
        }
        case 91: {
          shift = 56;
          break;
        }
        case 92: {
          shift = 127;
          break;
        }
        case 93: {
          shift = 202;
          break;
        }
        case 94: {
          shift = 159;
          break;
        }
        case 95: {
          shift = 230;
          break;
        }
        case 96: {
          shift = 235;
          break;
        }
        case 97: {
          shift = 84;
          break;
        }
        case 98: {
          shift = 115;
          break;
        }
        case 99: {
          shift = 212;
          break;
        }
        case 100: {
          shift = 203;
          break;
        }
        case 101: {
          shift = 101;
          break;
        }
        case 102: {
          shift = 17;
          break;
        }
        case 103: {
          shift = 185;
          break;
        }
        case 104: {
          shift = 29;
          break;
        }
        case 105: {
          shift = 69;
          break;
        }
        case 106: {
          shift = 37;
          break;
        }
        case 107: {
          shift = 75;
          break;
        }
        case 108: {
          shift = 201;
          break;
        }
        case 109: {
          shift = 47;
          break;
        }
        case 110: {
          shift = 152;
          break;
        }
        case 111: {
          shift = 46;
          break;
        }
        case 112: {
          shift = 88;
          break;
        }
        case 113: {
          shift = 102;
          break;
        }
        case 114: {
          shift = 174;
          break;
        }
        case 115: {
          shift = 151;
          break;
        }
        case 116: {
          shift = 193;
          break;
        }
        case 117: {
          shift = 157;
          break;
        }
        case 118: {
          shift = 14;
          break;
        }
        case 119: {
          shift = 7;
          break;
        }
        case 120: {
          shift = 15;
          break;
        }
        case 121: {
          shift = 106;
          break;
        }
        case 122: {
          shift = 73;
          break;
        }
        case 123: {
          shift = 6;
          break;
        }
        case 124: {
          shift = 92;
          break;
        }
        case 125: {
          shift = 181;
          break;
        }
        case 126: {
          shift = 32;
          break;
        }
        case 127: {
          shift = 80;
          break;
        }
        case 128: {
          shift = 156;
          break;
        }
        case 129: {
          shift = 200;
          break;
        }
        case 130: {
          shift = 142;
          break;
        }
        case 131: {
          shift = 41;
          break;
        }
        case 132: {
          shift = 246;
          break;
        }
        case 133: {
          shift = 255;
          break;
        }
        case 134: {
          shift = 130;
          break;
        }
        case 135: {
          shift = 217;
          break;
        }
        case 136: {
          shift = 131;
          break;
        }
        case 137: {
          shift = 59;
          break;
        }
        case 138: {
          shift = 78;
          break;
        }
        case 139: {
          shift = 170;
          break;
        }
        case 140: {
          shift = 199;
          break;
        }
        case 141: {
          shift = 245;
          break;
        }
        case 142: {
          shift = 250;
          break;
        }
        case 143: {
          shift = 9;
          break;
        }
        case 144: {
          shift = 166;
          break;
        }
        case 145: {
          shift = 81;
          break;
        }
        case 146: {
          shift = 12;
          break;
        }
        case 147: {
          shift = 13;
          break;
        }
        case 148: {
          shift = 53;
          break;
        }
        case 149: {
          shift = 194;
          break;
        }
        case 150: {
          shift = 192;
          break;
        }
        case 151: {
          shift = 68;
          break;
        }
        case 152: {
          shift = 51;
          break;
        }
        case 153: {
          shift = 86;
          break;
        }
        case 154: {
          shift = 104;
          break;
        }
        case 155: {
          shift = 158;
          break;
        }
        case 156: {
          shift = 62;
          break;
        }
        case 157: {
          shift = 61;
          break;
        }
        case 158: {
          shift = 133;
          break;
        }
        case 159: {
          shift = 198;
          break;
        }
        case 160: {
          shift = 145;
          break;
        }
        case 161: {
          shift = 237;
          break;
        }
        case 162: {
          shift = 139;
          break;
        }
        case 163: {
          shift = 141;
          break;
        }
        case 164: {
          shift = 205;
          break;
        }
        case 165: {
          shift = 79;
          break;
        }
        case 166: {
          shift = 97;
          break;
        }
        case 167: {
          shift = 253;
          break;
        }
        case 168: {
          shift = 229;
          break;
        }
        case 169: {
          shift = 187;
          break;
        }
        case 170: {
          shift = 72;
          break;
        }
        case 171: {
          shift = 163;
          break;
        }
        case 172: {
          shift = 137;
          break;
        }
        case 173: {
          shift = 2;
          break;
        }
        case 174: {
          shift = 215;
          break;
        }
        case 175: {
          shift = 0;
          break;
        }
        case 176: {
          shift = 160;
          break;
        }
        case 177: {
          shift = 1;
          break;
        }
        case 178: {
          shift = 197;
          break;
        }
        case 179: {
          shift = 119;
          break;
        }
        case 180: {
          shift = 90;
          break;
        }
        case 181: {
          shift = 71;
          break;
        }
        case 182: {
          shift = 154;
          break;
        }
        case 183: {
          shift = 31;
          break;
        }
        case 184: {
          shift = 252;
          break;
        }
        case 185: {
          shift = 38;
          break;
        }
        case 186: {
          shift = 42;
          break;
        }
        case 187: {
          shift = 188;
          break;
        }
        case 188: {
          shift = 143;
          break;
        }
        case 189: {
          shift = 191;
          break;
        }
        case 190: {
          shift = 226;
          break;
        }
        case 191: {
          shift = 236;
          break;
        }
        case 192: {
          shift = 36;
          break;
        }
        case 193: {
          shift = 121;
          break;
        }
        case 194: {
          shift = 248;
          break;
        }
        case 195: {
          shift = 129;
          break;
        }
        case 196: {
          shift = 30;
          break;
        }
        case 197: {
          shift = 125;
          break;
        }
        case 198: {
          shift = 223;
          break;
        }
        case 199: {
          shift = 74;
          break;
        }
        case 200: {
          shift = 45;
          break;
        }
        case 201: {
          shift = 52;
          break;
        }
        case 202: {
          shift = 228;
          break;
        }
        case 203: {
          shift = 140;
          break;
        }
        case 204: {
          shift = 10;
          break;
        }
        case 205: {
          shift = 218;
          break;
        }
        case 206: {
          shift = 234;
          break;
        }
        case 207: {
          shift = 94;
          break;
        }
        case 208: {
          shift = 114;
          break;
        }
        case 209: {
          shift = 219;
          break;
        }
        case 210: {
          shift = 18;
          break;
        }
        case 211: {
          shift = 179;
          break;
        }
        case 212: {
          shift = 209;
          break;
        }
        case 213: {
          shift = 251;
          break;
        }
        case 214: {
          shift = 96;
          break;
        }
        case 215: {
          shift = 109;
          break;
        }
        case 216: {
          shift = 178;
          break;
        }
        case 217: {
          shift = 112;
          break;
        }
        case 218: {
          shift = 207;
          break;
        }
        case 219: {
          shift = 214;
          break;
        }
        case 220: {
          shift = 49;
          break;
        }
        case 221: {
          shift = 249;
          break;
        }
        case 222: {
          shift = 189;
          break;
        }
        case 223: {
          shift = 60;
          break;
        }
        case 224: {
          shift = 111;
          break;
        }
        case 225: {
          shift = 16;
          break;
        }
        case 226: {
          shift = 105;
          break;
        }
        case 227: {
          shift = 227;
          break;
        }
        case 228: {
          shift = 222;
          break;
        }
        case 229: {
          shift = 50;
          break;
        }
        case 230: {
          shift = 98;
          break;
        }
        case 231: {
          shift = 25;
          break;
        }
        case 232: {
          shift = 8;
          break;
        }
        case 233: {
          shift = 43;
          break;
        }
        case 234: {
          shift = 138;
          break;
        }
        case 235: {
          shift = 238;
          break;
        }
        case 236: {
          shift = 21;
          break;
        }
        case 237: {
          shift = 65;
          break;
        }
        case 238: {
          shift = 35;
          break;
        }
        case 239: {
          shift = 254;
          break;
        }
        case 240: {
          shift = 136;
          break;
        }
        case 241: {
          shift = 225;
          break;
        }
        case 242: {
          shift = 165;
          break;
        }
        case 243: {
          shift = 63;
          break;
        }
        case 244: {
          shift = 195;
          break;
        }
        case 245: {
          shift = 95;
          break;
        }
        case 246: {
          shift = 123;
          break;
        }
        case 247: {
          shift = 57;
          break;
        }
        case 248: {
          shift = 91;
          break;
        }
        case 249: {
          shift = 173;
          break;
        }
        case 250: {
          shift = 118;
          break;
        }
        case 251: {
          shift = 24;
          break;
        }
        case 252: {
          shift = 124;
          break;
        }
        case 253: {
          shift = 107;
          break;
        }
        case 254: {
          shift = 128;
          break;
        }
        default: {
          shift = 67;
          break;
        }
      }
      int offset = shift;
      int mixed;
      // value is the low byte of i ^ seed minus shift, wrapped into 0..255. For example, a low
      // byte of 10 with shift 39 gives -29, which becomes 227.
      int value = ((mixed = i ^ seed) & 0xFF) - offset;
      if (value < 0) {
        value += 256;
      }
      // odd takes bits 8 to 15 of i ^ seed the same way, so even and odd positions start from
      // separate keys.
      int odd = ((mixed & 0xFFFF) >>> 8) - offset;
      if (odd < 0) {
        odd += 256;
      }
      for (int position = 0; position < charArray.length; position++) {
        int parity = position % 2;
        int current = position;
        char original = charArray[current];
        if (parity == 0) {
          charArray[current] = (char) (original ^ value);
          // value is rotated right by 3 within 8 bits and XORed with the char just decoded. For
          // example, 200 rotates to 25, and a decoded char of 65 gives 25 ^ 65 = 88.
          value = ((value >>> 3 | value << 5) ^ charArray[position]) & 0xFF;
        }
        else {
          charArray[current] = (char) (original ^ odd);
          // Odd positions update odd the same way, so each key depends on every earlier decoded
          // char of its parity.
          odd = ((odd >>> 3 | odd << 5) ^ charArray[position]) & 0xFF;
        }
      }
      // The decoded text is interned before it is cached.
      DiffieHellman.decodedStrings[slot] = new String(charArray).intern();
    }
    return DiffieHellman.decodedStrings[slot];
  }

  /**
   * Throws t unchanged without declaring it: the cast to T is unchecked and erased, so a checked
   * Throwable passes through. The RuntimeException return type only lets callers write throw
   * rethrow(t).
   */
  private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
    throw (T) t;
  }
}

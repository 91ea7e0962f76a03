package com.intellij.ide.buildinfo;

import com.intellij.ide.licensing.BuildInfoSource;
import com.intellij.ide.licensing.Channel;
import com.intellij.codeWithMe.ClientId;
import com.intellij.ide.session.ClientSession2;
import com.intellij.ide.licensing.Dispatcher;
import com.intellij.ide.accessibility.AppCallback;
import com.intellij.ide.accessibility.RemoteMessageDialogs;
import com.intellij.ide.storage.X.ChannelAddress;
import com.intellij.ide.storage.X.FileRecord;
import com.intellij.ide.storage.X.GuestInfo;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Function;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;

import com.jetbrains.codeWithMe.model.CodeWithMeReflection;

public class LicensingSession extends LicenseStrings {
  private volatile boolean started;
  private final ClientSession2 state;
  private final BuildInfoSource connector;
  private final Channel channel;
  private final BiConsumer<? super Project, Boolean> projectHandler;
  private final BiConsumer<? super Project, ? super LicensingFacade> licenseHandler;
  private final Future<? extends Project> projectFuture;
  private final ClientId host;
  private final String sessionId;
  private final String ticket;
  private final File storageDir;
  private final Collection<GuestInfo> guests;
  private static final String[] encryptedStrings;
  private static final String[] decodedStrings;

  public LicensingSession(ClientId host, int connectorParam, long keyHigh, String sessionId, Collection guests, String ticket, char keyLow, Future projectFuture,
      @NotNull BiConsumer projectHandler, BiConsumer licenseHandler, @NotNull File storageDir) {
    super(new NullSupplier(() -> null), (keyHigh << 16 | (long) keyLow << 48 >>> 48) ^ 0xa1e6a907a6eL);
    // Callers pass the key split into a high part and a low char.
    long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
    long connectorKey = key ^ 0x7b004738ff6cL;
    long stateKey = key ^ 0x7d5cefa6d59bL;
    long stateKeyHigh = stateKey >>> 16;
    int stateKeyLow = (int) (stateKey << 48 >>> 48);
    long hostKey = key ^ 0x14b91ddbb9b5L;
    long addressKey = key ^ 0x597f4b9a19fbL;
    long channelKey = key ^ 0x605cfde81ac0L;
    if (storageDir == null) {
      reportNull(0);
    }

    try {
      CodeWithMeReflection.field(7176942277990672787L, key).setBoolean(this, true);
      this.host = host;
      this.ticket = ticket;
      Object[] copyArgs = CodeWithMeReflection.args(guests);
      Method copyMethod = CodeWithMeReflection.method(6984412358715844700L, key);
      Collection guestCopy;
      try {
        guestCopy = (Collection) copyMethod.invoke(null, copyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.guests = guestCopy;
      this.projectFuture = projectFuture;
      this.sessionId = sessionId;
      this.storageDir = storageDir;
      this.connector = new ConnectionFactory(host, sessionId, connectorKey, connectorParam);
      this.state = new ClientSession2(stateKeyHigh, host, (char) stateKeyLow);
      Object[] hostArgs = CodeWithMeReflection.args(hostKey);
      Method hostMethod = CodeWithMeReflection.method(6950571239992004555L, key);
      String address;
      try {
        address = (String) hostMethod.invoke(host, hostArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.channel = new RemoteMessageDialogs(new ChannelAddress(address, addressKey), channelKey);
      this.projectHandler = projectHandler;
      this.licenseHandler = licenseHandler;
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  protected boolean isStarted(long key) {
    try {
      return CodeWithMeReflection.field(990955448236148682L, key).getBoolean(this);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  protected final boolean canRetry(long key) {
    return false;
  }

  @Override
  public Channel getChannel(long key) {
    try {
      return (Channel) CodeWithMeReflection.field(-489574569199902690L, key).get(this);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  @NotNull
  public ClientSession2 getState(long key) {
    try {
      try {
        ClientSession2 currentState = (ClientSession2) CodeWithMeReflection.field(9063643431998720244L, key).get(this);
        if (key > 0L && currentState == null) {
          Object[] reportArgs = CodeWithMeReflection.args(1);
          Method reportMethod = CodeWithMeReflection.method(9067618374863832937L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        return currentState;
      } catch (IllegalArgumentException e) {
        throw wrap(e);
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  public String getHostName(long key) {
    try {
      long formatKey = key ^ 0x21cf0a22f8bdL;
      Object[] formatArgs = CodeWithMeReflection.args(formatKey >>> 16,
          decode(-171963840 - -9175, 171963840 - 25426, (int) key), (char) (int) (formatKey << 48 >>> 48),
          new Object[]{});
      Method formatMethod = CodeWithMeReflection.method(5695968954864012964L, key);
      try {
        return (String) formatMethod.invoke(null, formatArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  @NotNull
  public BuildInfoSource getConnector(long key) {
    try {
      try {
        BuildInfoSource currentConnector = (BuildInfoSource) CodeWithMeReflection.field(2158754306670713664L, key).get(this);
        if (key >= 0L && currentConnector == null) {
          Object[] reportArgs = CodeWithMeReflection.args(2);
          Method reportMethod = CodeWithMeReflection.method(2155161775053875031L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        return currentConnector;
      } catch (IllegalArgumentException e) {
        throw wrap(e);
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  public void attach(@NotNull Dispatcher dispatcher, long keyHigh, char keyLow) {
    try {
      long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
      long registerKey = key ^ 0x616ed6672140L;
      long collectKey = key ^ 0x315467158feeL;
      long emptyKey = key ^ 0x2918f30e3fceL;
      long intervalKey = key ^ 0x57d7237d7083L;
      long scheduleKey = key ^ 0x7c5a471b774aL;
      long hostKey = key ^ 0xcdff746e2d5L;
      long listenerKey = key ^ 0x2d6f125a1d15L;
      String[] flags = LicenseStrings.flags();
      Throwable failure;
      failed: {
        Dispatcher checkedDispatcher;
        checked: {
          nullChecked: {
            IllegalArgumentException argumentError;
            try {
              checkedDispatcher = dispatcher;
              if (flags != null) {
                break checked;
              }

              try {
                if (checkedDispatcher == null) {
                  Object[] reportArgs = CodeWithMeReflection.args(3);
                  Method reportMethod = CodeWithMeReflection.method(4759054343181727924L, key);
                  try {
                    reportMethod.invoke(null, reportArgs);
                  } catch (InvocationTargetException invocationError) {
                    throw invocationError.getTargetException();
                  }
                }

                break nullChecked;
              } catch (IllegalArgumentException caught) {
                argumentError = caught;
              }
            } catch (IllegalArgumentException caught) {
              try {
                throw wrap(caught);
              } catch (IllegalArgumentException rethrown) {
                argumentError = rethrown;
              }
            }

            throw wrap(argumentError);
          }

          try {
            checkedDispatcher = dispatcher;
          } catch (Throwable caught) {
            failure = caught;
            break failed;
          }
        }

        try {
          Object[] checkArgs = CodeWithMeReflection.noArgs();
          Method checkMethod = CodeWithMeReflection.method(4706298111265934145L, key);
          Dispatcher target = checkedDispatcher;
          try {
            checkMethod.invoke(target, checkArgs);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
        } catch (Throwable caught) {
          failure = caught;
          break failed;
        }

        Object[] registerArgs = CodeWithMeReflection.args(registerKey, (Iterable<Object>) () -> {
          try {
            long lambdaKey = 133654721104434L;
            Object guestSource = CodeWithMeReflection.field(-8601299201636084599L, lambdaKey).get(this);
            Object[] streamArgs = CodeWithMeReflection.noArgs();
            Method streamMethod = CodeWithMeReflection.method(-8403539835743042105L, lambdaKey);
            Object guestStream;
            try {
              guestStream = streamMethod.invoke(guestSource, streamArgs);
            } catch (InvocationTargetException lambdaError) {
              throw lambdaError.getTargetException();
            }

            Object[] mapArgs = CodeWithMeReflection.args(guestStream,
                (Function<GuestInfo, GuestConnection>) guest -> {
              try {
                long guestKey = 115421920296192L;
                long recordKey = guestKey ^ 0x4c1bb01cf3dfL;
                return new GuestConnection(this, guest, guestKey ^ 0x42835e4c1bcdL,
                    new FileRecord(recordKey >>> 16, (char) (int) (recordKey << 48 >>> 48), guest,
                    (String) CodeWithMeReflection.field(-30694247649398996L, guestKey).get(this),
                    (File) CodeWithMeReflection.field(-30809463963541282L, guestKey).get(this)));
              } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
              }
            });
            Method mapMethod = CodeWithMeReflection.method(-8363386736788952228L, lambdaKey);
            try {
              return (Iterator) mapMethod.invoke(null, mapArgs);
            } catch (InvocationTargetException lambdaError) {
              throw lambdaError.getTargetException();
            }
          } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
          }
        });
        Method registerMethod = CodeWithMeReflection.method(4718341678257028997L, key);
        try {
          registerMethod.invoke(this, registerArgs);
        } catch (InvocationTargetException invocationError) {
          throw invocationError.getTargetException();
        }

        Object[] collectArgs = CodeWithMeReflection.args(true, collectKey, null);
        Method collectMethod = CodeWithMeReflection.method(4706493093538211390L, key);
        Collection connections;
        try {
          connections = (Collection) collectMethod.invoke(this, collectArgs);
        } catch (InvocationTargetException invocationError) {
          throw invocationError.getTargetException();
        }

        Object current;
        InvocationTargetException pendingInvocation;
        resolved: {
          found: {
            IllegalArgumentException argumentError;
            rethrowing: {
              checkedEmpty: {
                IllegalArgumentException innerError;
                try {
                  CodeWithMeReflection.field(4706341091605972062L, key).setBoolean(this, true);
                  current = connections;
                  if (keyLow < '\0') {
                    break resolved;
                  }

                  if (flags != null) {
                    break found;
                  }

                  try {
                    Object[] emptyArgs = CodeWithMeReflection.noArgs();
                    Method emptyMethod = CodeWithMeReflection.method(4702667803197953181L, key);
                    Object emptyTarget = current;
                    boolean empty;
                    try {
                      empty = (Boolean) emptyMethod.invoke(emptyTarget, emptyArgs);
                    } catch (InvocationTargetException invocationError) {
                      throw invocationError.getTargetException();
                    }

                    if (empty) {
                      try {
                        Object[] notifyArgs = CodeWithMeReflection.args(emptyKey,
                            CodeWithMeReflection.field(4705129760774824013L, key).get(null));
                        Method notifyMethod = CodeWithMeReflection.method(4718279706557139886L, key);
                        try {
                          notifyMethod.invoke(this, notifyArgs);
                        } catch (InvocationTargetException invocationError) {
                          throw invocationError.getTargetException();
                        }

                        if (flags == null) {
                          return;
                        }
                      } catch (IllegalArgumentException caught) {
                        argumentError = caught;
                        break rethrowing;
                      }
                    }

                    break checkedEmpty;
                  } catch (IllegalArgumentException caught) {
                    innerError = caught;
                  }
                } catch (IllegalArgumentException caught) {
                  try {
                    throw wrap(caught);
                  } catch (IllegalArgumentException rethrown) {
                    innerError = rethrown;
                  }
                }

                try {
                  throw wrap(innerError);
                } catch (IllegalArgumentException caught) {
                  argumentError = caught;
                  break rethrowing;
                }
              }

              try {
                Object scheduler = CodeWithMeReflection.field(4706466311534115147L, key).get(this);
                Object[] intervalArgs = CodeWithMeReflection.args(intervalKey);
                Method intervalMethod = CodeWithMeReflection.method(4706618049549151884L, key);
                long interval;
                try {
                  interval = (Long) intervalMethod.invoke(null, intervalArgs);
                } catch (InvocationTargetException invocationError) {
                  throw invocationError.getTargetException();
                }

                // The interval is clamped to between 5 seconds and 15 minutes.
                Object[] scheduleArgs = CodeWithMeReflection.args(Math.min(Math.max(5000L, interval),
                    900000L), scheduleKey, this);
                Method scheduleMethod = CodeWithMeReflection.method(4700050037235703598L, key);
                try {
                  scheduleMethod.invoke(scheduler, scheduleArgs);
                } catch (InvocationTargetException invocationError) {
                  throw invocationError.getTargetException();
                }

                Object[] iteratorArgs = CodeWithMeReflection.noArgs();
                Method iteratorMethod = CodeWithMeReflection.method(4744180647618334577L, key);
                Object iterator;
                try {
                  iterator = iteratorMethod.invoke(connections, iteratorArgs);
                } catch (InvocationTargetException invocationError) {
                  throw invocationError.getTargetException();
                }

                Object[] nextArgs = CodeWithMeReflection.noArgs();
                Method nextMethod = CodeWithMeReflection.method(4744017969564377578L, key);
                try {
                  current = (Object) nextMethod.invoke(iterator, nextArgs);
                  break found;
                } catch (InvocationTargetException invocationError) {
                  throw invocationError.getTargetException();
                }
              } catch (IllegalArgumentException caught) {
                argumentError = caught;
              }
            }

            throw wrap(argumentError);
          }

          GuestConnection connection = (GuestConnection) current;
          Object[] hostArgs = CodeWithMeReflection.args(hostKey);
          Method hostMethod = CodeWithMeReflection.method(4705022424788234670L, key);
          try {
            current = hostMethod.invoke(connection, hostArgs);
          } catch (InvocationTargetException invocationError) {
            pendingInvocation = invocationError;
            throw pendingInvocation.getTargetException();
          }
        }

        ClientId guestHost;
        try {
          if (false) {
            throw (InvocationTargetException) null;
          }

          guestHost = (ClientId) current;
        } catch (InvocationTargetException invocationError) {
          pendingInvocation = invocationError;
          throw pendingInvocation.getTargetException();
        }

        Object[] listenArgs = CodeWithMeReflection.args(CodeWithMeReflection.field(4761526177673386334L,
            key).get(this), (AppCallback) application -> {
          try {
            long callbackKey = 70079115214652L;
            Object[] connectArgs = CodeWithMeReflection.args(callbackKey ^ 0x7c36b5554282L, application, guestHost, null);
            Method connectMethod = CodeWithMeReflection.method(-4811548821373263331L, callbackKey);
            try {
              connectMethod.invoke(this, connectArgs);
              return;
            } catch (InvocationTargetException callbackError) {
              throw callbackError.getTargetException();
            }
          } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
          }
        }, listenerKey);
        Method listenMethod = CodeWithMeReflection.method(4799919362109251398L, key);
        try {
          listenMethod.invoke(null, listenArgs);
          return;
        } catch (InvocationTargetException invocationError) {
          throw invocationError.getTargetException();
        }
      }

      Object[] registerArgs = CodeWithMeReflection.args(registerKey, (Iterable<Object>) () -> {
        try {
          long lambdaKey = 133654721104434L;
          Object guestSource = CodeWithMeReflection.field(-8601299201636084599L, lambdaKey).get(this);
          Object[] streamArgs = CodeWithMeReflection.noArgs();
          Method streamMethod = CodeWithMeReflection.method(-8403539835743042105L, lambdaKey);
          Object guestStream;
          try {
            guestStream = streamMethod.invoke(guestSource, streamArgs);
          } catch (InvocationTargetException lambdaError) {
            throw lambdaError.getTargetException();
          }

          Object[] mapArgs = CodeWithMeReflection.args(guestStream, (Function<GuestInfo, GuestConnection>) guest -> {
            try {
              long guestKey = 115421920296192L;
              long recordKey = guestKey ^ 0x4c1bb01cf3dfL;
              return new GuestConnection(this, guest, guestKey ^ 0x42835e4c1bcdL,
                  new FileRecord(recordKey >>> 16, (char) (int) (recordKey << 48 >>> 48), guest,
                  (String) CodeWithMeReflection.field(-30694247649398996L, guestKey).get(this),
                  (File) CodeWithMeReflection.field(-30809463963541282L, guestKey).get(this)));
            } catch (Throwable undeclared$) {
              throw rethrow$(undeclared$);
            }
          });
          Method mapMethod = CodeWithMeReflection.method(-8363386736788952228L, lambdaKey);
          try {
            return (Iterator) mapMethod.invoke(null, mapArgs);
          } catch (InvocationTargetException lambdaError) {
            throw lambdaError.getTargetException();
          }
        } catch (Throwable undeclared$) {
          throw rethrow$(undeclared$);
        }
      });
      Method registerMethod = CodeWithMeReflection.method(4718341678257028997L, key);
      try {
        registerMethod.invoke(this, registerArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }

      Object[] collectArgs = CodeWithMeReflection.args(true, collectKey, null);
      Method collectMethod = CodeWithMeReflection.method(4706493093538211390L, key);
      Collection connections;
      try {
        connections = (Collection) collectMethod.invoke(this, collectArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }

      completed: {
        Object current;
        InvocationTargetException pendingInvocation;
        resolvedRetry: {
          foundRetry: {
            IllegalArgumentException argumentError;
            checkedEmptyRetry: {
              IllegalArgumentException innerError;
              rethrowingRetry: {
                try {
                  CodeWithMeReflection.field(4706341091605972062L, key).setBoolean(this, true);
                  current = connections;
                  if (keyLow <= '\0') {
                    break resolvedRetry;
                  }

                  if (flags != null) {
                    break foundRetry;
                  }

                  Object[] emptyArgs = CodeWithMeReflection.noArgs();
                  Method emptyMethod = CodeWithMeReflection.method(4702667803197953181L, key);
                  Object emptyTarget = current;
                  boolean empty;
                  try {
                    empty = (Boolean) emptyMethod.invoke(emptyTarget, emptyArgs);
                  } catch (InvocationTargetException invocationError) {
                    throw invocationError.getTargetException();
                  }

                  if (!empty) {
                    break checkedEmptyRetry;
                  }
                } catch (IllegalArgumentException caught) {
                  try {
                    throw wrap(caught);
                  } catch (IllegalArgumentException rethrown) {
                    innerError = rethrown;
                    break rethrowingRetry;
                  }
                }

                try {
                  try {
                    Object[] notifyArgs = CodeWithMeReflection.args(emptyKey,
                        CodeWithMeReflection.field(4705129760774824013L, key).get(null));
                    Method notifyMethod = CodeWithMeReflection.method(4718279706557139886L, key);
                    try {
                      notifyMethod.invoke(this, notifyArgs);
                    } catch (InvocationTargetException invocationError) {
                      throw invocationError.getTargetException();
                    }

                    if (flags != null) {
                      break checkedEmptyRetry;
                    }

                    break completed;
                  } catch (IllegalArgumentException caught) {
                    innerError = caught;
                  }
                } catch (IllegalArgumentException caught) {
                  argumentError = caught;
                  throw wrap(argumentError);
                }
              }

              try {
                throw wrap(innerError);
              } catch (IllegalArgumentException caught) {
                argumentError = caught;
                throw wrap(argumentError);
              }
            }

            try {
              Object scheduler = CodeWithMeReflection.field(4706466311534115147L, key).get(this);
              Object[] intervalArgs = CodeWithMeReflection.args(intervalKey);
              Method intervalMethod = CodeWithMeReflection.method(4706618049549151884L, key);
              long interval;
              try {
                interval = (Long) intervalMethod.invoke(null, intervalArgs);
              } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
              }

              // The interval is clamped to between 5 seconds and 15 minutes.
              Object[] scheduleArgs = CodeWithMeReflection.args(Math.min(Math.max(5000L, interval),
                  900000L), scheduleKey, this);
              Method scheduleMethod = CodeWithMeReflection.method(4700050037235703598L, key);
              try {
                scheduleMethod.invoke(scheduler, scheduleArgs);
              } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
              }

              Object[] iteratorArgs = CodeWithMeReflection.noArgs();
              Method iteratorMethod = CodeWithMeReflection.method(4744180647618334577L, key);
              Object iterator;
              try {
                iterator = iteratorMethod.invoke(connections, iteratorArgs);
              } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
              }

              Object[] nextArgs = CodeWithMeReflection.noArgs();
              Method nextMethod = CodeWithMeReflection.method(4744017969564377578L, key);
              try {
                current = (Object) nextMethod.invoke(iterator, nextArgs);
                break foundRetry;
              } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
              }
            } catch (IllegalArgumentException caught) {
              argumentError = caught;
            }

            throw wrap(argumentError);
          }

          GuestConnection connection = (GuestConnection) current;
          Object[] hostArgs = CodeWithMeReflection.args(hostKey);
          Method hostMethod = CodeWithMeReflection.method(4705022424788234670L, key);
          try {
            current = hostMethod.invoke(connection, hostArgs);
          } catch (InvocationTargetException invocationError) {
            pendingInvocation = invocationError;
            throw pendingInvocation.getTargetException();
          }
        }

        ClientId guestHost;
        try {
          if (false) {
            throw (InvocationTargetException) null;
          }

          guestHost = (ClientId) current;
        } catch (InvocationTargetException invocationError) {
          pendingInvocation = invocationError;
          throw pendingInvocation.getTargetException();
        }

        Object[] listenArgs = CodeWithMeReflection.args(CodeWithMeReflection.field(4761526177673386334L,
            key).get(this), (AppCallback) application -> {
          try {
            long callbackKey = 70079115214652L;
            Object[] connectArgs = CodeWithMeReflection.args(callbackKey ^ 0x7c36b5554282L, application, guestHost, null);
            Method connectMethod = CodeWithMeReflection.method(-4811548821373263331L, callbackKey);
            try {
              connectMethod.invoke(this, connectArgs);
              return;
            } catch (InvocationTargetException callbackError) {
              throw callbackError.getTargetException();
            }
          } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
          }
        }, listenerKey);
        Method listenMethod = CodeWithMeReflection.method(4799919362109251398L, key);
        try {
          listenMethod.invoke(null, listenArgs);
        } catch (InvocationTargetException invocationError) {
          throw invocationError.getTargetException();
        }
      }

      throw failure;
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  protected final void rejectConnections(long key) {
    try {
      long projectKey = key ^ 0x504da2058c28L;
      Object[] handleArgs = CodeWithMeReflection.args(projectKey >>> 16, false, (char) (int) (projectKey << 48 >>> 48));
      Method handleMethod = CodeWithMeReflection.method(8592063391475099739L, key);
      try {
        handleMethod.invoke(this, handleArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  protected final void acceptConnections(long key) {
    try {
      long projectKey = key ^ 0x410f1fca3817L;
      Object[] handleArgs = CodeWithMeReflection.args(projectKey >>> 16, true, (char) (int) (projectKey << 48 >>> 48));
      Method handleMethod = CodeWithMeReflection.method(-4394891584939926428L, key);
      try {
        handleMethod.invoke(this, handleArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private void handleProject(long keyHigh, boolean accepted, char keyLow) {
    long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
    String[] flags = LicenseStrings.flags();
    try {
      Object future = CodeWithMeReflection.field(-353766567992975267L, key).get(this);
      Object[] getArgs = CodeWithMeReflection.args(10L, TimeUnit.MILLISECONDS);
      Method getMethod = CodeWithMeReflection.method(-576369555932035507L, key);
      Object result;
      try {
        result = getMethod.invoke(future, getArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Project project = (Project) result;
      Project checkedProject;
      try {
        checkedProject = project;
        if (flags == null) {
          if (checkedProject == null) {
            return;
          }

          checkedProject = project;
        }
      } catch (Throwable e) {
        throw wrap(e);
      }

      if (!checkedProject.isDisposed()) {
        Application application = ApplicationManager.getApplication();
        Application target;
        Object[] laterArgs;
        scheduled: {
          try {
            target = application;
            laterArgs = flags;
            if (keyHigh <= 0L) {
              break scheduled;
            }

            if (laterArgs == null) {
              if (target == null) {
                return;
              }

              target = application;
            }
          } catch (Throwable e) {
            throw wrap(e);
          }

          laterArgs = CodeWithMeReflection.args((Runnable) () -> {
            try {
              long runKey = 77415491426443L;
              try {
                if (!project.isDisposed()) {
                  Object handler = CodeWithMeReflection.field(-2730834964197556870L, runKey).get(this);
                  Object[] handlerArgs = CodeWithMeReflection.args(project, Boolean.valueOf(accepted));
                  Method handlerMethod = CodeWithMeReflection.method(-2807272323550487859L, runKey);
                  try {
                    handlerMethod.invoke(handler, handlerArgs);
                  } catch (InvocationTargetException runError) {
                    throw runError.getTargetException();
                  }
                }

                return;
              } catch (IllegalArgumentException runError) {
                throw wrap(runError);
              }
            } catch (Throwable undeclared$) {
              throw rethrow$(undeclared$);
            }
          }, ModalityState.nonModal());
        }

        Method laterMethod = CodeWithMeReflection.method(-553906803373815168L, key);
        Application receiver = target;
        Object[] receiverArgs = laterArgs;
        try {
          laterMethod.invoke(receiver, receiverArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable e) {
      // Failures are ignored.
    }
  }

  @Override
  @NotNull
  public Deferred resolveDeferred(long keyHigh, char keyLow) {
    try {
      long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
      long superKey = key ^ 0L;
      long superKeyHigh = superKey >>> 16;
      int superKeyLow = (int) (superKey << 48 >>> 48);
      long mapKey = key ^ 0xdbc733cd666L;
      String[] flags = LicenseStrings.flags();
      Deferred deferred = super.resolveDeferred(superKeyHigh, (char) superKeyLow);
      String[] checkFlags = flags;
      IllegalArgumentException failure;
      IllegalArgumentException rethrown;
      failed: {
        unchanged: {
          boolean stateFlag;
          checked: {
            IllegalArgumentException checkError;
            try {
              Object sessionState = CodeWithMeReflection.field(6150035584214240787L, key).get(this);
              Object[] stateArgs = CodeWithMeReflection.noArgs();
              Method stateMethod = CodeWithMeReflection.method(6231109124629296297L, key);
              try {
                stateFlag = (Boolean) stateMethod.invoke(sessionState, stateArgs);
              } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
              }

              if (checkFlags != null) {
                break checked;
              }

              if (!stateFlag) {
                break unchanged;
              }
            } catch (IllegalArgumentException caught) {
              try {
                throw wrap(caught);
              } catch (IllegalArgumentException wrapped) {
                checkError = wrapped;
                throw wrap(checkError);
              }
            }

            try {
              Object sessionState = CodeWithMeReflection.field(6150035584214240787L, key).get(this);
              Object[] stateArgs = CodeWithMeReflection.noArgs();
              Method stateMethod = CodeWithMeReflection.method(6184152299992768904L, key);
              try {
                stateFlag = (Boolean) stateMethod.invoke(sessionState, stateArgs);
                break checked;
              } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
              }
            } catch (IllegalArgumentException caught) {
              checkError = caught;
            }

            throw wrap(checkError);
          }

          try {
            if (stateFlag) {
              break unchanged;
            }
          } catch (IllegalArgumentException caught) {
            failure = caught;
            break failed;
          }

          try {
            Object[] mapArgs = CodeWithMeReflection.args(mapKey, GlobalScope.INSTANCE, deferred,
                (Function<Object, Object>) value -> {
              try {
                long lambdaKey = 46269665083128L;
                String[] lambdaFlags = LicenseStrings.flags();
                Object result;
                notifying: {
                  try {
                    result = value;
                    if (lambdaFlags != null) {
                      return result;
                    }

                    if (!(result instanceof LicensingFacade)) {
                      break notifying;
                    }
                  } catch (Throwable lambdaError) {
                    throw wrap(lambdaError);
                  }

                  try {
                    Object pending = CodeWithMeReflection.field(8964436414822229794L, lambdaKey)
                        .get(this);
                    Object[] projectArgs = CodeWithMeReflection.noArgs();
                    Method projectMethod = CodeWithMeReflection.method(8998661161634761932L, lambdaKey);
                    Object projectValue;
                    try {
                      projectValue = projectMethod.invoke(pending, projectArgs);
                    } catch (InvocationTargetException lambdaError) {
                      throw lambdaError.getTargetException();
                    }

                    Project project = (Project) projectValue;
                    Application application = ApplicationManager.getApplication();
                    Object[] laterArgs = CodeWithMeReflection.args((Runnable) () -> {
                      try {
                        long runKey = 70806390535899L;
                        Object handler = CodeWithMeReflection.field(8379633590910874001L, runKey)
                            .get(this);
                        Object[] handlerArgs = CodeWithMeReflection.args(project,
                            (LicensingFacade) value);
                        Method handlerMethod = CodeWithMeReflection.method(8600352175465460893L,
                            runKey);
                        try {
                          handlerMethod.invoke(handler, handlerArgs);
                          return;
                        } catch (InvocationTargetException runError) {
                          throw runError.getTargetException();
                        }
                      } catch (Throwable undeclared$) {
                        throw rethrow$(undeclared$);
                      }
                    }, ModalityState.any());
                    Method laterMethod = CodeWithMeReflection.method(9164571186907827711L, lambdaKey);
                    try {
                      laterMethod.invoke(application, laterArgs);
                    } catch (InvocationTargetException lambdaError) {
                      throw lambdaError.getTargetException();
                    }
                  } catch (Throwable lambdaError) {
                    // Failures are ignored; the value is passed through unchanged.
                  }
                }

                result = value;
                return result;
              } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
              }
            });
            Method mapMethod = CodeWithMeReflection.method(6184925146006389823L, key);
            Deferred mapped;
            try {
              mapped = (Deferred) mapMethod.invoke(null, mapArgs);
            } catch (InvocationTargetException invocationError) {
              throw invocationError.getTargetException();
            }

            if (keyHigh >= 0L && mapped == null) {
              Object[] reportArgs = CodeWithMeReflection.args(5);
              Method reportMethod = CodeWithMeReflection.method(6144748991390707705L, key);
              try {
                reportMethod.invoke(null, reportArgs);
              } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
              }
            }

            return mapped;
          } catch (IllegalArgumentException caught) {
            throw wrap(caught);
          }
        }

        try {
          try {
            if (deferred != null) {
              return deferred;
            }
          } catch (IllegalArgumentException caught) {
            failure = caught;
            break failed;
          }

          Object[] reportArgs = CodeWithMeReflection.args(4);
          Method reportMethod = CodeWithMeReflection.method(6144748991390707705L, key);
          try {
            reportMethod.invoke(null, reportArgs);
            return deferred;
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
        } catch (IllegalArgumentException caught) {
          rethrown = caught;
          throw wrap(rethrown);
        }
      }

      try {
        throw wrap(failure);
      } catch (IllegalArgumentException caught) {
        rethrown = caught;
      }

      throw wrap(rethrown);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  protected void close(long key) {
    try {
      long disposeKey = key ^ 0x481573da2544L;
      long superKey = key ^ 0L;
      try {
        CodeWithMeReflection.field(543159533397118339L, key).setBoolean(this, false);
        Object[] disposeArgs = CodeWithMeReflection.args(disposeKey,
            CodeWithMeReflection.field(345315471704543775L, key).get(this));
        Method disposeMethod = CodeWithMeReflection.method(352236888450624613L, key);
        try {
          disposeMethod.invoke(null, disposeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } finally {
        super.close(superKey);
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  // Indices 1, 2, 4 and 5 report a null result, the others a null argument.
  private static void reportNull(int index) {
    try {
      long key = 83493989848162L;
      String[] flags = LicenseStrings.flags();
      String format;
      formatChosen: {
        try {
          switch (index) {
            case 1:
            case 2:
            case 4:
            case 5:
              break;
            default:
              format = decode(-174323100 + -(char) -27070, -174323100 + -(char) -10603, (int) key);
              break formatChosen;
          }
        } catch (IllegalArgumentException e) {
          throw wrap(e);
        }

        format = decode(-174323100 + -(char) -27071, 174323100 + (char) -9288, (int) key);
      }

      int argCount;
      countChosen: {
        IllegalArgumentException error;
        try {
          argCount = index;
          if (flags != null) {
            break countChosen;
          }

          switch (argCount) {
            case 1:
            case 2:
            case 4:
            case 5:
              argCount = 2;
              break countChosen;
            default:
              break;
          }
        } catch (IllegalArgumentException e) {
          try {
            throw wrap(e);
          } catch (IllegalArgumentException wrapped) {
            error = wrapped;
            throw wrap(error);
          }
        }

        try {
          argCount = 3;
          break countChosen;
        } catch (IllegalArgumentException e) {
          error = e;
        }

        throw wrap(error);
      }

      Object[] formatArgs;
      firstDone: {
        IllegalArgumentException error;
        firstParameterCase: {
          IllegalArgumentException innerError;
          firstRethrow: {
            firstReturnCase: {
              IllegalArgumentException switchError;
              firstWrap: {
                try {
                  formatArgs = new Object[argCount];
                  if (flags != null) {
                    break firstDone;
                  }

                  switch (index) {
                    case 1:
                    case 2:
                    case 4:
                    case 5:
                      break firstReturnCase;
                    case 3:
                      break firstParameterCase;
                    default:
                      break;
                  }
                } catch (IllegalArgumentException e) {
                  try {
                    throw wrap(e);
                  } catch (IllegalArgumentException wrapped) {
                    switchError = wrapped;
                    break firstWrap;
                  }
                }

                try {
                  try {
                    formatArgs[0] = decode(-174323100 + -(char) -27072, 174323100 + (char) -28204, (int) key);
                    if (flags != null) {
                      break firstReturnCase;
                    }

                    break firstDone;
                  } catch (IllegalArgumentException e) {
                    switchError = e;
                  }
                } catch (IllegalArgumentException e) {
                  innerError = e;
                  break firstRethrow;
                }
              }

              try {
                throw wrap(switchError);
              } catch (IllegalArgumentException e) {
                innerError = e;
                break firstRethrow;
              }
            }

            try {
              try {
                formatArgs[0] = decode(-174323100 + -(char) -27073, 174323100 + (char) -1149, (int) key);
                if (flags != null) {
                  break firstParameterCase;
                }

                break firstDone;
              } catch (IllegalArgumentException e) {
                innerError = e;
              }
            } catch (IllegalArgumentException e) {
              error = e;
              throw wrap(error);
            }
          }

          try {
            throw wrap(innerError);
          } catch (IllegalArgumentException e) {
            error = e;
            throw wrap(error);
          }
        }

        try {
          formatArgs[0] = decode(-174323100 + -(char) -27074, 174323100 + (char) -21444, (int) key);
          break firstDone;
        } catch (IllegalArgumentException e) {
          error = e;
        }

        throw wrap(error);
      }

      secondDone: {
        IllegalArgumentException error;
        secondResultCase: {
          IllegalArgumentException innerError;
          secondRethrow: {
            secondOtherCase: {
              IllegalArgumentException switchError;
              secondWrap: {
                try {
                  switch (index) {
                    case 1:
                      break;
                    case 2:
                      break secondOtherCase;
                    case 4:
                    case 5:
                      break secondResultCase;
                    default:
                      formatArgs[1] = decode(-174323100 + -(char) -27075, -174323100 + -(char) -969, (int) key);
                      if (flags != null) {
                        break;
                      }

                      break secondDone;
                  }
                } catch (IllegalArgumentException e) {
                  try {
                    throw wrap(e);
                  } catch (IllegalArgumentException wrapped) {
                    switchError = wrapped;
                    break secondWrap;
                  }
                }

                try {
                  try {
                    formatArgs[1] = decode(-174323100 + -(char) -27076, 174323100 + (char) -11129, (int) key);
                    if (flags != null) {
                      break secondOtherCase;
                    }

                    break secondDone;
                  } catch (IllegalArgumentException e) {
                    switchError = e;
                  }
                } catch (IllegalArgumentException e) {
                  innerError = e;
                  break secondRethrow;
                }
              }

              try {
                throw wrap(switchError);
              } catch (IllegalArgumentException e) {
                innerError = e;
                break secondRethrow;
              }
            }

            try {
              try {
                formatArgs[1] = decode(-174323100 + -(char) -27077, -174323100 + -(char) -13596, (int) key);
                if (flags != null) {
                  break secondResultCase;
                }

                break secondDone;
              } catch (IllegalArgumentException e) {
                innerError = e;
              }
            } catch (IllegalArgumentException e) {
              error = e;
              throw wrap(error);
            }
          }

          try {
            throw wrap(innerError);
          } catch (IllegalArgumentException e) {
            error = e;
            throw wrap(error);
          }
        }

        try {
          formatArgs[1] = decode(-174323100 + -(char) -27078, -174323100 + -(char) -16147, (int) key);
          break secondDone;
        } catch (IllegalArgumentException e) {
          error = e;
        }

        throw wrap(error);
      }

      thirdDone: {
        IllegalArgumentException error;
        thirdParameterCase: {
          IllegalArgumentException innerError;
          thirdWrap: {
            try {
              switch (index) {
                case 1:
                case 2:
                case 4:
                case 5:
                  break;
                case 3:
                  break thirdParameterCase;
                default:
                  formatArgs[2] = decode(-174323100 + -(char) -27079, 174454170 - (char) -156, (int) key);
                  if (flags != null) {
                    break;
                  }

                  break thirdDone;
              }
            } catch (IllegalArgumentException e) {
              try {
                throw wrap(e);
              } catch (IllegalArgumentException wrapped) {
                innerError = wrapped;
                break thirdWrap;
              }
            }

            try {
              try {
                if (flags != null) {
                  break thirdParameterCase;
                }

                break thirdDone;
              } catch (IllegalArgumentException e) {
                innerError = e;
              }
            } catch (IllegalArgumentException e) {
              error = e;
              throw wrap(error);
            }
          }

          try {
            throw wrap(innerError);
          } catch (IllegalArgumentException e) {
            error = e;
            throw wrap(error);
          }
        }

        try {
          formatArgs[2] = decode(-174323100 + -(char) -27080, 174323100 + (char) -381, (int) key);
          break thirdDone;
        } catch (IllegalArgumentException e) {
          error = e;
        }

        throw wrap(error);
      }

      RuntimeException exception;
      thrown: {
        String message;
        try {
          message = String.format(format, formatArgs);
          switch (index) {
            case 1:
            case 2:
            case 4:
            case 5:
              break;
            default:
              exception = new IllegalArgumentException(message);
              break thrown;
          }
        } catch (IllegalArgumentException e) {
          throw wrap(e);
        }

        exception = new IllegalStateException(message);
      }

      throw exception;
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private static Throwable wrap(Throwable e) {
    return e;
  }

  static {
    String[] table = new String[13];
    int count = 0;
    String source = "";
    int sourceLength = ""
        .length();
    char chunkLength = '\u0015';
    int offset = -1;
    chunks: while (true) {
      int xorKey = 4;
      offset++;
      String chunk = source.substring(offset, offset + chunkLength);
      int mode = -1;
      while (true) {
        int currentMode = mode;
        int unusedMode = mode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int currentKey = xorKey;
        int checkLimit;
        if (charCount <= 1) {
          checkLimit = 0;
        } else {
          checkLimit = 1;
        }

        while (true) {
          if (checkLimit != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int keyCopy = currentKey;
            limit = limitCopy;
            if (limitCopy <= index) {
              String decoded = new String(buffer).intern();
              int limitSnapshot = limit;
              switch (currentMode) {
                case 0:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(offset);
                    break;
                  }

                  encryptedStrings = table;
                  decodedStrings = new String[13];
                  break chunks;
                default:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(offset);
                    continue chunks;
                  }

                  source = "";
                  sourceLength = ""
                      .length();
                  chunkLength = '\u0006';
                  offset = -1;
                  break;
              }

              xorKey = 32;
              offset++;
              chunk = source.substring(offset, offset + chunkLength);
              mode = 0;
              break;
            }

            checkLimit = 0;
            continue;
          }

          int keyValue = currentKey;
          char[] target = buffer;
          int position = index;
          while (true) {
            char[] output = target;
            int outputIndex = position;
            int mixKey = keyValue;
            char ch = target[position];
            int mask;
            switch (index % 7) {
              case 0:
                mask = 56;
                break;
              case 1:
                mask = 120;
                break;
              case 2:
                mask = 3;
                break;
              case 3:
                mask = 104;
                break;
              case 4:
                mask = 49;
                break;
              case 5:
                mask = 18;
                break;
              default:
                mask = 85;
                break;
            }

            output[outputIndex] = (char) (ch ^ (mixKey ^ mask));
            index++;
            if (currentKey != 0) {
              checkLimit = 1;
              break;
            }

            keyValue = currentKey;
            target = buffer;
            position = currentKey;
          }
        }
      }
    }
  }

  // Decodes and caches the string at the slot selected by the arguments.
  private static String decode(int id, int seed, int key) {
    int slot = (id ^ key ^ 0x6042) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0:
          shift = 30;
          break;
        case 1:
          shift = 181;
          break;
        case 2:
          shift = 19;
          break;
        case 3:
          shift = 240;
          break;
        case 4:
          shift = 159;
          break;
        case 5:
          shift = 233;
          break;
        case 6:
          shift = 64;
          break;
        case 7:
          shift = 105;
          break;
        case 8:
          shift = 151;
          break;
        case 9:
          shift = 221;
          break;
        case 10:
          shift = 179;
          break;
        case 11:
          shift = 201;
          break;
        case 12:
          shift = 130;
          break;
        case 13:
          shift = 120;
          break;
        case 14:
          shift = 5;
          break;
        case 15:
          shift = 137;
          break;
        case 16:
          shift = 252;
          break;
        case 17:
          shift = 48;
          break;
        case 18:
          shift = 200;
          break;
        case 19:
          shift = 250;
          break;
        case 20:
          shift = 220;
          break;
        case 21:
          shift = 23;
          break;
        case 22:
          shift = 3;
          break;
        case 23:
          shift = 156;
          break;
        case 24:
          shift = 99;
          break;
        case 25:
          shift = 36;
          break;
        case 26:
          shift = 154;
          break;
        case 27:
          shift = 93;
          break;
        case 28:
          shift = 68;
          break;
        case 29:
          shift = 67;
          break;
        case 30:
          shift = 232;
          break;
        case 31:
          shift = 174;
          break;
        case 32:
          shift = 10;
          break;
        case 33:
          shift = 81;
          break;
        case 34:
          shift = 29;
          break;
        case 35:
          shift = 89;
          break;
        case 36:
          shift = 226;
          break;
        case 37:
          shift = 122;
          break;
        case 38:
          shift = 198;
          break;
        case 39:
          shift = 131;
          break;
        case 40:
          shift = 95;
          break;
        case 41:
          shift = 251;
          break;
        case 42:
          shift = 222;
          break;
        case 43:
          shift = 88;
          break;
        case 44:
          shift = 114;
          break;
        case 45:
          shift = 4;
          break;
        case 46:
          shift = 166;
          break;
        case 47:
          shift = 102;
          break;
        case 48:
          shift = 12;
          break;
        case 49:
          shift = 171;
          break;
        case 50:
          shift = 214;
          break;
        case 51:
          shift = 96;
          break;
        case 52:
          shift = 7;
          break;
        case 53:
          shift = 35;
          break;
        case 54:
          shift = 9;
          break;
        case 55:
          shift = 49;
          break;
        case 56:
          shift = 155;
          break;
        case 57:
          shift = 38;
          break;
        case 58:
          shift = 73;
          break;
        case 59:
          shift = 108;
          break;
        case 60:
          shift = 85;
          break;
        case 61:
          shift = 112;
          break;
        case 62:
          shift = 128;
          break;
        case 63:
          shift = 147;
          break;
        case 64:
          shift = 185;
          break;
        case 65:
          shift = 152;
          break;
        case 66:
          shift = 100;
          break;
        case 67:
          shift = 65;
          break;
        case 68:
          shift = 8;
          break;
        case 69:
          shift = 173;
          break;
        case 70:
          shift = 224;
          break;
        case 71:
          shift = 74;
          break;
        case 72:
          shift = 63;
          break;
        case 73:
          shift = 92;
          break;
        case 74:
          shift = 61;
          break;
        case 75:
          shift = 135;
          break;
        case 76:
          shift = 21;
          break;
        case 77:
          shift = 161;
          break;
        case 78:
          shift = 139;
          break;
        case 79:
          shift = 45;
          break;
        case 80:
          shift = 215;
          break;
        case 81:
          shift = 254;
          break;
        case 82:
          shift = 225;
          break;
        case 83:
          shift = 66;
          break;
        case 84:
          shift = 20;
          break;
        case 85:
          shift = 218;
          break;
        case 86:
          shift = 58;
          break;
        case 87:
          shift = 196;
          break;
        case 88:
          shift = 26;
          break;
        case 89:
          shift = 242;
          break;
        case 90:
          shift = 62;
          break;
        case 91:
          shift = 236;
          break;
        case 92:
          shift = 119;
          break;
        case 93:
          shift = 16;
          break;
        case 94:
          shift = 43;
          break;
        case 95:
          shift = 97;
          break;
        case 96:
          shift = 163;
          break;
        case 97:
          shift = 189;
          break;
        case 98:
          shift = 228;
          break;
        case 99:
          shift = 234;
          break;
        case 100:
          shift = 79;
          break;
        case 101:
          shift = 50;
          break;
        case 102:
          shift = 153;
          break;
        case 103:
          shift = 150;
          break;
        case 104:
          shift = 94;
          break;
        case 105:
          shift = 178;
          break;
        case 106:
          shift = 113;
          break;
        case 107:
          shift = 25;
          break;
        case 108:
          shift = 149;
          break;
        case 109:
          shift = 39;
          break;
        case 110:
          shift = 126;
          break;
        case 111:
          shift = 117;
          break;
        case 112:
          shift = 110;
          break;
        case 113:
          shift = 197;
          break;
        case 114:
          shift = 17;
          break;
        case 115:
          shift = 187;
          break;
        case 116:
          shift = 111;
          break;
        case 117:
          shift = 91;
          break;
        case 118:
          shift = 217;
          break;
        case 119:
          shift = 27;
          break;
        case 120:
          shift = 47;
          break;
        case 121:
          shift = 6;
          break;
        case 122:
          shift = 84;
          break;
        case 123:
          shift = 143;
          break;
        case 124:
          shift = 54;
          break;
        case 125:
          shift = 13;
          break;
        case 126:
          shift = 195;
          break;
        case 127:
          shift = 180;
          break;
        case 128:
          shift = 18;
          break;
        case 129:
          shift = 247;
          break;
        case 130:
          shift = 124;
          break;
        case 131:
          shift = 237;
          break;
        case 132:
          shift = 31;
          break;
        case 133:
          shift = 14;
          break;
        case 134:
          shift = 158;
          break;
        case 135:
          shift = 208;
          break;
        case 136:
          shift = 86;
          break;
        case 137:
          shift = 223;
          break;
        case 138:
          shift = 72;
          break;
        case 139:
          shift = 249;
          break;
        case 140:
          shift = 211;
          break;
        case 141:
          shift = 109;
          break;
        case 142:
          shift = 15;
          break;
        case 143:
          shift = 127;
          break;
        case 144:
          shift = 80;
          break;
        case 145:
          shift = 32;
          break;
        case 146:
          shift = 194;
          break;
        case 147:
          shift = 148;
          break;
        case 148:
          shift = 146;
          break;
        case 149:
          shift = 213;
          break;
        case 150:
          shift = 134;
          break;
        case 151:
          shift = 1;
          break;
        case 152:
          shift = 22;
          break;
        case 153:
          shift = 136;
          break;
        case 154:
          shift = 255;
          break;
        case 155:
          shift = 227;
          break;
        case 156:
          shift = 199;
          break;
        case 157:
          shift = 46;
          break;
        case 158:
          shift = 115;
          break;
        case 159:
          shift = 132;
          break;
        case 160:
          shift = 190;
          break;
        case 161:
          shift = 52;
          break;
        case 162:
          shift = 229;
          break;
        case 163:
          shift = 182;
          break;
        case 164:
          shift = 192;
          break;
        case 165:
          shift = 138;
          break;
        case 166:
          shift = 77;
          break;
        case 167:
          shift = 40;
          break;
        case 168:
          shift = 2;
          break;
        case 169:
          shift = 191;
          break;
        case 170:
          shift = 246;
          break;
        case 171:
          shift = 59;
          break;
        case 172:
          shift = 69;
          break;
        case 173:
          shift = 129;
          break;
        case 174:
          shift = 204;
          break;
        case 175:
          shift = 71;
          break;
        case 176:
          shift = 87;
          break;
        case 177:
          shift = 188;
          break;
        case 178:
          shift = 172;
          break;
        case 179:
          shift = 33;
          break;
        case 180:
          shift = 205;
          break;
        case 181:
          shift = 0;
          break;
        case 182:
          shift = 37;
          break;
        case 183:
          shift = 78;
          break;
        case 184:
          shift = 104;
          break;
        case 185:
          shift = 107;
          break;
        case 186:
          shift = 160;
          break;
        case 187:
          shift = 145;
          break;
        case 188:
          shift = 169;
          break;
        case 189:
          shift = 165;
          break;
        case 190:
          shift = 231;
          break;
        case 191:
          shift = 219;
          break;
        case 192:
          shift = 123;
          break;
        case 193:
          shift = 241;
          break;
        case 194:
          shift = 11;
          break;
        case 195:
          shift = 133;
          break;
        case 196:
          shift = 238;
          break;
        case 197:
          shift = 216;
          break;
        case 198:
          shift = 248;
          break;
        case 199:
          shift = 76;
          break;
        case 200:
          shift = 203;
          break;
        case 201:
          shift = 164;
          break;
        case 202:
          shift = 51;
          break;
        case 203:
          shift = 207;
          break;
        case 204:
          shift = 162;
          break;
        case 205:
          shift = 70;
          break;
        case 206:
          shift = 83;
          break;
        case 207:
          shift = 206;
          break;
        case 208:
          shift = 144;
          break;
        case 209:
          shift = 168;
          break;
        case 210:
          shift = 245;
          break;
        case 211:
          shift = 125;
          break;
        case 212:
          shift = 98;
          break;
        case 213:
          shift = 157;
          break;
        case 214:
          shift = 209;
          break;
        case 215:
          shift = 253;
          break;
        case 216:
          shift = 116;
          break;
        case 217:
          shift = 41;
          break;
        case 218:
          shift = 244;
          break;
        case 219:
          shift = 82;
          break;
        case 220:
          shift = 103;
          break;
        case 221:
          shift = 75;
          break;
        case 222:
          shift = 184;
          break;
        case 223:
          shift = 101;
          break;
        case 224:
          shift = 167;
          break;
        case 225:
          shift = 60;
          break;
        case 226:
          shift = 90;
          break;
        case 227:
          shift = 56;
          break;
        case 228:
          shift = 55;
          break;
        case 229:
          shift = 183;
          break;
        case 230:
          shift = 210;
          break;
        case 231:
          shift = 235;
          break;
        case 232:
          shift = 212;
          break;
        case 233:
          shift = 202;
          break;
        case 234:
          shift = 118;
          break;
        case 235:
          shift = 239;
          break;
        case 236:
          shift = 28;
          break;
        case 237:
          shift = 243;
          break;
        case 238:
          shift = 186;
          break;
        case 239:
          shift = 176;
          break;
        case 240:
          shift = 140;
          break;
        case 241:
          shift = 121;
          break;
        case 242:
          shift = 106;
          break;
        case 243:
          shift = 170;
          break;
        case 244:
          shift = 175;
          break;
        case 245:
          shift = 142;
          break;
        case 246:
          shift = 44;
          break;
        case 247:
          shift = 177;
          break;
        case 248:
          shift = 34;
          break;
        case 249:
          shift = 193;
          break;
        case 250:
          shift = 24;
          break;
        case 251:
          shift = 42;
          break;
        case 252:
          shift = 230;
          break;
        case 253:
          shift = 141;
          break;
        case 254:
          shift = 57;
          break;
        default:
          shift = 53;
          break;
      }

      int base = shift;
      int mixed;
      int evenKey = ((mixed = seed ^ key) & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }

      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }

      for (int position = 0; position < chars.length; position++) {
        int parity = position % 2;
        int at = position;
        char ch = chars[at];
        if (parity == 0) {
          chars[at] = (char) (ch ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[at] = (char) (ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }

      decodedStrings[slot] = new String(chars).intern();
    }

    return decodedStrings[slot];
  }

  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

package com.intellij.ide.trial.accessibility.about;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.about.BaseSessionPanel;
import com.intellij.ide.about.Checks;
import com.intellij.ide.about.DialogFrame;
import com.intellij.ide.about.DialogHolder;
import com.intellij.ide.about.EventEndpoint;
import com.intellij.ide.about.LocalEndpoint;
import com.intellij.ide.about.Message;
import com.intellij.ide.about.Subscription;
import com.intellij.ide.items.ActionItem;
import com.intellij.ide.licensing.Channel;
import com.intellij.codeWithMe.ClientId;
import com.intellij.ide.accessibility.ChannelHandler;
import com.intellij.ide.accessibility.ComponentFactory;
import com.intellij.ide.trial.accessibility.DialogContext;
import com.intellij.ide.accessibility.RemoteProxy;
import com.intellij.ide.consent.ConsentOwner;
import com.intellij.ide.trial.consent.ConsentStatus;
import com.intellij.ide.trial.events.DialogEvent;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.platform.experiment.ab.temporary.ShowTrialSurveyOption;
import com.intellij.survey.result.SurveyResult;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.c;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class DialogRoot extends BaseSessionPanel implements DialogFrame {
  private static final Logger LOG;
  private final List<DialogHolder> pendingItems;
  private final RemoteProxy context;
  private final Executor executor;
  private static final String[] encodedStrings;
  private static final String[] stringCache;

  // Builds the encoded string table and the logger.
  static {
    String[] decoded = new String[21];
    int count = 0;
    String source = "";
    int sourceLength = ""
        .length();
    char chunkLength = '\u001b';
    int offset = -1;
    decodeLoop: while (true) {
      int mask = 79;
      offset++;
      String chunk = source.substring(offset, offset + chunkLength);
      int stage = -1;
      while (true) {
        int currentStage = stage;
        int stageCopy = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int key = mask;
        int checking;
        if (charCount <= 1) {
          checking = 0;
        } else {
          checking = 1;
        }
        while (true) {
          if (checking != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int keyCopy = key;
            limit = limitCopy;
            if (limitCopy <= index) {
              String value = new String(buffer).intern();
              int limitAlias = limit;
              switch (currentStage) {
                case 0:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(offset);
                    break;
                  }
                  encodedStrings = decoded;
                  stringCache = new String[21];
                  LOG = Logger.getInstance(DialogRoot.class);
                  break decodeLoop;
                default:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(offset);
                    continue decodeLoop;
                  }
                  source = "";
                  sourceLength = ""
                      .length();
                  chunkLength = '\u0006';
                  offset = -1;
                  break;
              }
              mask = 46;
              offset++;
              chunk = source.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            checking = 0;
            continue;
          }
          int keyCopy = key;
          char[] bufferCopy = buffer;
          int position = index;
          while (true) {
            char[] target = bufferCopy;
            int targetIndex = position;
            int currentKey = keyCopy;
            char current = bufferCopy[position];
            int salt;
            switch (index % 7) {
              case 0:
                salt = 8;
                break;
              case 1:
                salt = 58;
                break;
              case 2:
                salt = 70;
                break;
              case 3:
                salt = 40;
                break;
              case 4:
                salt = 84;
                break;
              case 5:
                salt = 12;
                break;
              default:
                salt = 62;
                break;
            }
            target[targetIndex] = (char) (current ^ (currentKey ^ salt));
            index++;
            if (key != 0) {
              checking = 1;
              break;
            }
            keyCopy = key;
            bufferCopy = buffer;
            position = key;
          }
        }
      }
    }
  }

  public DialogRoot(@NotNull ClientId clientId, @NotNull ChannelHandler channelHandler, @NotNull ConsentOwner consentOwner,
                    @NotNull long id, @NotNull StartPage frame, @NotNull List children, char cardType,
                    @NotNull Executor executor) throws IllegalAccessException {
    super(checkArguments(clientId, channelHandler, consentOwner, id, frame, children, cardType, executor) >>> 16, clientId,
        (char) ((id << 16 | (long) cardType << 48 >>> 48) ^ 0x21316d433748L), channelHandler,
        consentOwner, (ComponentFactory) c.c(-4566985319882995983L, id << 16 | (long) cardType << 48 >>> 48).get(null));
    long key = id << 16 | (long) cardType << 48 >>> 48;
    long parentMix = key ^ 0x21316d433748L;
    long parentKey = parentMix >>> 16;
    int parentChar = (int) (parentMix << 48 >>> 48);
    long validateMix = key ^ 0x66805339d19fL;
    long validateKey = validateMix >>> 16;
    int validateChar = (int) (validateMix << 48 >>> 48);
    long startKey = key ^ 0x5c8769effabdL;
    long itemKey = key ^ 0x5c8769effabdL;
    long proxyKey = key ^ 0x7827225e4671L;
    long handlersKey = key ^ 0x65f62d4d8d62L;
    ActionItem[] checks = Checks.getItems();
    try {
      this.executor = executor;
      Object[] validateArgs = c.a(validateKey, (char) validateChar, children);
      Method validateMethod = c.d(-4570678282439301932L, key);
      try {
        validateMethod.invoke(null, validateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      pendingItems = new ArrayList<>();
      Object[] frameListenerArgs = c.a(c.c(-4570626791897694059L, key).get(null), startKey, (Consumer<Message>) message -> {
        try {
          long lambdaKey = 82908682294302L;
          Object[] handlerArgs = c.a(c.c(-7609171767818037662L, lambdaKey).get(null), lambdaKey ^ 0x7fb216ea6a78L, message);
          Method handlerMethod = c.d(-7619502530942272468L, lambdaKey);
          try {
            handlerMethod.invoke(frame, handlerArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable undeclared) {
          throw rethrow(undeclared);
        }
      });
      Method frameListenerMethod = c.d(-4354737733630902087L, key);
      try {
        frameListenerMethod.invoke(this, frameListenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] startListenerArgs = c.a(c.c(-4570626791897694059L, key).get(null), itemKey, (Consumer<Message>) message -> {
        try {
          long lambdaKey = 99601681124028L;
          Object[] handlerArgs = c.a(c.c(-8591500956437690176L, lambdaKey).get(null), lambdaKey ^ 0x6e43eab674daL, message);
          Method handlerMethod = c.d(-8367384015537301179L, lambdaKey);
          try {
            handlerMethod.invoke(this, handlerArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable undeclared) {
          throw rethrow(undeclared);
        }
      });
      Method startListenerMethod = c.d(-4561115466544779347L, key);
      try {
        startListenerMethod.invoke(frame, startListenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object itemsField = c.c(-4571057763780868234L, key).get(this);
      Object[] addStartArgs = c.a(frame);
      Method addStartMethod = c.d(-4355717589347961505L, key);
      try {
        addStartMethod.invoke(itemsField, addStartArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object itemsTarget = c.c(-4571057763780868234L, key).get(this);
      Object[] addAllArgs = c.a(children);
      Method addAllMethod = c.d(-4543185505968099424L, key);
      try {
        addAllMethod.invoke(itemsTarget, addAllArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      context = new RemoteProxy(proxyKey, consentOwner, channelHandler, clientId);
      Object[] installArgs = c.a(handlersKey, clientId);
      Method installMethod = c.d(-4571151491666104910L, key);
      try {
        installMethod.invoke(this, installArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] iteratorArgs = c.d();
      Method iteratorMethod = c.d(-4341763962849917696L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(children, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      while (true) {
        Object[] hasNextArgs = c.d();
        Method hasNextMethod = c.d(-4342750164382829971L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (hasNext) {
          Object[] nextArgs = c.d();
          Method nextMethod = c.d(-4342857284045642873L, key);
          Object next;
          try {
            next = nextMethod.invoke(iterator, nextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          DialogHolder item = (DialogHolder) next;
          try {
            Object[] stateListenerArgs = c.a(c.c(-4572809672776293408L, key).get(null), itemKey, (Consumer<StateChange>) change -> {
              try {
                long lambdaKey = 135877472989370L;
                Object[] handlerArgs = c.a(c.c(-5559350044643651149L, lambdaKey).get(null), lambdaKey ^ 0x4f41c8e64edcL, change);
                Method handlerMethod = c.d(-5627470300329401533L, lambdaKey);
                try {
                  handlerMethod.invoke(this, handlerArgs);
                  return;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable undeclared) {
                throw rethrow(undeclared);
              }
            });
            Method stateListenerMethod = c.d(-4561115466544779347L, key);
            try {
              stateListenerMethod.invoke(item, stateListenerArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] messageListenerArgs = c.a(c.c(-4570626791897694059L, key).get(null), itemKey, (Consumer<Message>) message -> {
              try {
                long lambdaKey = 1861785325310L;
                Object[] handlerArgs = c.a(c.c(-8320822242883318654L, lambdaKey).get(null), lambdaKey ^ 0x3564c3697098L, message);
                Method handlerMethod = c.d(-8096540058233791225L, lambdaKey);
                try {
                  handlerMethod.invoke(this, handlerArgs);
                  return;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable undeclared) {
                throw rethrow(undeclared);
              }
            });
            Method messageListenerMethod = c.d(-4561115466544779347L, key);
            try {
              messageListenerMethod.invoke(item, messageListenerArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] eventListenerArgs = c.a(c.c(-4562075714001984594L, key).get(null), itemKey, (Consumer<DialogEvent>) event -> {
              try {
                long lambdaKey = 103015300279991L;
                Object[] handlerArgs = c.a(c.c(3237599021889376240L, lambdaKey).get(null), lambdaKey ^ 0x6964a605d0d1L, event);
                Method handlerMethod = c.d(3452593739861441870L, lambdaKey);
                try {
                  handlerMethod.invoke(this, handlerArgs);
                  return;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable undeclared) {
                throw rethrow(undeclared);
              }
            });
            Method eventListenerMethod = c.d(-4561115466544779347L, key);
            try {
              eventListenerMethod.invoke(item, eventListenerArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (id <= 0L || checks != null) {
              break;
            }
            if (checks == null) {
              continue;
            }
          } catch (IllegalArgumentException e) {
            throw unwrap(e);
          }
        }
        Object[] contextListenerArgs = c.a(c.c(-4561865496977933369L, key).get(null), startKey, (Consumer<DialogContext>) dialogContext -> {
          try {
            long lambdaKey = 61596850680583L;
            long supplierKey = lambdaKey ^ 0x261a218a1a0L;
            long shareKey = lambdaKey ^ 0xcd01a038d61L;
            Object[] supplierArgs = c.a(c.c(8176986082265019883L, lambdaKey).get(null), supplierKey, (Supplier<ComponentFactory>) () -> {
              try {
                return (ComponentFactory) c.c(-1371386727810766184L, 82270972210816L)
                    .get(null);
              } catch (Throwable undeclared) {
                throw rethrow(undeclared);
              }
            });
            Method supplierMethod = c.d(8168746788288326647L, lambdaKey);
            try {
              supplierMethod.invoke(dialogContext, supplierArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] shareArgs = c.a(c.c(8169135358460906025L, lambdaKey).get(null), shareKey, dialogContext);
            Method shareMethod = c.d(8168234170403199797L, lambdaKey);
            try {
              shareMethod.invoke(frame, shareArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            children.forEach((Consumer<DialogHolder>) child -> {
              try {
                long childKey = 128138219221890L;
                Object[] childArgs = c.a(c.c(-1018985746707789140L, childKey).get(null), childKey ^ 0x405f396d0de4L, dialogContext);
                Method childMethod = c.d(-1018331126814893136L, childKey);
                try {
                  childMethod.invoke(child, childArgs);
                  return;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable undeclared) {
                throw rethrow(undeclared);
              }
            });
          } catch (Throwable undeclared) {
            throw rethrow(undeclared);
          }
        });
        Method contextListenerMethod = c.d(-4354737733630902087L, key);
        try {
          contextListenerMethod.invoke(this, contextListenerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        break;
      }
      try {
        int size = ActionItem.isActive() ? 1 : 0;
        if (id >= 0L) {
          if (size == 0) {
            return;
          }
          size = 3;
        }
        Checks.setItems(new ActionItem[size]);
        return;
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static void validateItems(long id, char cardType, List children) {
    try {
      long key = id << 16 | (long) cardType << 48 >>> 48;
      ActionItem[] checks = Checks.getItems();
      boolean result;
      checked: {
        populated: {
          IllegalArgumentException failure;
          try {
            Object[] isEmptyArgs = c.d();
            Method isEmptyMethod = c.d(1307330365813821899L, key);
            try {
              result = (Boolean) isEmptyMethod.invoke(children, isEmptyArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (checks != null) {
              break checked;
            }
            if (!result) {
              break populated;
            }
          } catch (IllegalArgumentException ex) {
            try {
              throw unwrap(ex);
            } catch (IllegalArgumentException nestedEx) {
              failure = nestedEx;
              throw unwrap(failure);
            }
          }
          try {
            throw new IllegalArgumentException(decrypt(-2046789120 - -5398, 2046789120 - 2143, (int) key));
          } catch (IllegalArgumentException ex) {
            failure = ex;
          }
          throw unwrap(failure);
        }
        result = ContainerUtil.exists(children, item -> isRequiredEndpoint((DialogHolder) item));
      }
      try {
        if (!result) {
          throw new IllegalStateException(decrypt(-2046789120 - -5399, -2046789120 - -15698, (int) key));
        }
        return;
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private void installHandlers(long cardType, ClientId clientId) {
    try {
      long routeMix = cardType ^ 0x5281da0b610L;
      long routeKey = routeMix >>> 16;
      int routeChar = (int) (routeMix << 48 >>> 48);
      long setKey = cardType ^ 0xff5bfefb1edL;
      Object[] routeArgs = c.a(c.c(5617719641304751469L, cardType)
          .get(null), routeKey, c.c(5616429003971026212L, cardType).get(null), (char) routeChar,
          (Function<DialogHolder, Runnable>) card -> {
        long lambdaKey = 58522885350908L;
        try {
          if (card instanceof StartPage) {
            return null;
          }
        } catch (IllegalArgumentException e) {
          throw unwrap(e);
        }
        return () -> {
          try {
            long backKey = 51129793964787L;
            Object[] backArgs = c.a(c.c(-1690673071375288228L, backKey).get(null), backKey ^ 0x1a552d501495L,
                (DialogHolder) ContainerUtil.find((List) c.c(-1690495313472721044L, backKey).get(this),
                candidate -> isStartPageEntry((DialogHolder) candidate)));
            Method backMethod = c.d(-1464126695082002166L, backKey);
            try {
              backMethod.invoke(this, backArgs);
              return;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable undeclared) {
            throw rethrow(undeclared);
          }
        };
      });
      Method routeMethod = c.d(5618226621357032652L, cardType);
      try {
        routeMethod.invoke(this, routeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] clientArgs = c.a(c.c(5613236000863863788L, cardType).get(null), setKey, clientId);
      Method clientMethod = c.d(5680856793086418034L, cardType);
      try {
        clientMethod.invoke(this, clientArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] startArgs = c.a(c.c(5616429003971026212L, cardType).get(null), setKey,
          (DialogHolder) ContainerUtil.find((List) c.c(5616607590780848660L, cardType).get(this),
          item -> isStartPage((DialogHolder) item)));
      Method startMethod = c.d(5680856793086418034L, cardType);
      try {
        startMethod.invoke(this, startArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  static List gatherTasks(@NotNull long id, @NotNull DialogFrame frame, char cardType, List children) {
    try {
      long key = id << 16 | (long) cardType << 48 >>> 48;
      long messageMix = key ^ 0x29004d3ef21eL;
      long messageKey = messageMix >>> 16;
      int messageChar = (int) (messageMix << 48 >>> 48);
      long pageMix = key ^ 0x6878c89ad009L;
      long pageKey = pageMix >>> 16;
      int pageChar = (int) (pageMix << 48 >>> 48);
      ActionItem[] checks = Checks.getItems();
      try {
        if (frame == null) {
          Object[] failArgs = c.a(6);
          Method failMethod = c.d(5084543462405583291L, key);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
      ArrayList tasks = new ArrayList<>();
      Object[] iteratorArgs = c.d();
      Method iteratorMethod = c.d(5017470785349452575L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(children, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      while (true) {
        Object[] hasNextArgs = c.d();
        Method hasNextMethod = c.d(5018175529085023346L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object next = null;
        int done;
        if (hasNext) {
          Object[] nextArgs = c.d();
          Method nextMethod = c.d(5018212828501730712L, key);
          try {
            next = nextMethod.invoke(iterator, nextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          done = 0;
        } else {
          done = 1;
        }
        while (true) {
          if (done != 0) {
            next = tasks;
            if (id >= 0L) {
              return (List) next;
            }
            done = 0;
            continue;
          }
          DialogHolder item = (DialogHolder) next;
          IllegalArgumentException failure;
          IllegalArgumentException rethrown;
          failed: {
            boolean matches;
            ActionItem[] currentChecks;
            afterLocal: {
              skipLocal: {
                localDone: {
                  IllegalArgumentException localFailure;
                  try {
                    matches = item instanceof LocalEndpoint;
                    currentChecks = checks;
                    if (cardType <= '\0') {
                      break afterLocal;
                    }
                    if (currentChecks != null) {
                      break skipLocal;
                    }
                    if (!matches) {
                      break localDone;
                    }
                  } catch (IllegalArgumentException ex) {
                    try {
                      throw unwrap(ex);
                    } catch (IllegalArgumentException nestedEx) {
                      localFailure = nestedEx;
                      throw unwrap(localFailure);
                    }
                  }
                  try {
                    Object[] titleArgs = c.a(messageKey,
                        decrypt(1294185180 + 9656, 1294185180 - 12812, (int) key), (char) messageChar,
                        new Object[0]);
                    Method titleMethod = c.d(5021281977220629511L, key);
                    Object title;
                    try {
                      title = titleMethod.invoke(null, titleArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    char pageCharacter = (char) pageChar;
                    Object[] checkArgs = c.a(frame);
                    Method checkMethod = c.d(5084434906975764210L, key);
                    try {
                      checkMethod.invoke(null, checkArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] pageArgs = c.a(pageKey, pageCharacter, title,
                        (Supplier<CompletionStage>) () -> frame.loadSurvey());
                    Method pageMethod = c.d(5083443055407912684L, key);
                    Object page;
                    try {
                      page = pageMethod.invoke(null, pageArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] addArgs = c.a(page);
                    Method addMethod = c.d(5013129101849195328L, key);
                    try {
                      addMethod.invoke(tasks, addArgs);
                      break localDone;
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (IllegalArgumentException ex) {
                    localFailure = ex;
                  }
                  throw unwrap(localFailure);
                }
                matches = item instanceof Subscription;
              }
              try {
                currentChecks = checks;
              } catch (IllegalArgumentException ex) {
                failure = ex;
                break failed;
              }
            }
            IllegalArgumentException laterFailure;
            IllegalArgumentException laterRethrown;
            failedLater: {
              afterSubscription: {
                skipSubscription: {
                  subscriptionDone: {
                    try {
                      if (cardType <= '\0') {
                        break afterSubscription;
                      }
                      if (currentChecks != null) {
                        break skipSubscription;
                      }
                      if (!matches) {
                        break subscriptionDone;
                      }
                    } catch (IllegalArgumentException ex) {
                      failure = ex;
                      break failed;
                    }
                    try {
                      Object[] titleArgs = c.a(messageKey,
                          decrypt(1294185180 + 9657, -1294185180 - 3184, (int) key), (char) messageChar,
                          new Object[0]);
                      Method titleMethod = c.d(5021281977220629511L,
                          key);
                      Object title;
                      try {
                        title = titleMethod.invoke(null, titleArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      Object[] descriptionArgs = c.a(messageKey,
                          decrypt(1294185180 + 9654, 1294185180 - 9510, (int) key), (char) messageChar,
                          new Object[0]);
                      Method descriptionMethod = c.d(5021281977220629511L,
                          key);
                      Object description;
                      try {
                        description = descriptionMethod.invoke(null, descriptionArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      Object[] checkArgs = c.a(frame);
                      Method checkMethod = c.d(5084434906975764210L,
                          key);
                      try {
                        checkMethod.invoke(null, checkArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      Object[] pageArgs = c.a(title, description,
                          (Supplier<CompletionStage>) () -> frame.prepareSurvey());
                      Method pageMethod = c.d(5083520606592804439L,
                          key);
                      Object page;
                      try {
                        page = pageMethod.invoke(null, pageArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      Object[] addArgs = c.a(page);
                      Method addMethod = c.d(5013129101849195328L,
                          key);
                      try {
                        addMethod.invoke(tasks, addArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                    } catch (IllegalArgumentException ex) {
                      rethrown = ex;
                      throw unwrap(rethrown);
                    }
                  }
                  matches = item instanceof EventEndpoint;
                }
                try {
                  currentChecks = checks;
                } catch (IllegalArgumentException ex) {
                  laterFailure = ex;
                  break failedLater;
                }
              }
              endpointDone: {
                try {
                  try {
                    if (currentChecks != null || !matches) {
                      break endpointDone;
                    }
                  } catch (IllegalArgumentException ex) {
                    laterFailure = ex;
                    break failedLater;
                  }
                  Object[] titleArgs = c.a(messageKey,
                      decrypt(1294185180 + 9655, -1294185180 - 6253, (int) key), (char) messageChar, new Object[0]);
                  Method titleMethod = c.d(5021281977220629511L, key);
                  Object title;
                  try {
                    title = titleMethod.invoke(null, titleArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  char pageCharacter = (char) pageChar;
                  Object[] checkArgs = c.a(frame);
                  Method checkMethod = c.d(5084434906975764210L, key);
                  try {
                    checkMethod.invoke(null, checkArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] pageArgs = c.a(pageKey, pageCharacter, title,
                      (Supplier<CompletionStage>) () -> frame.closeAsync());
                  Method pageMethod = c.d(5083443055407912684L, key);
                  Object page;
                  try {
                    page = pageMethod.invoke(null, pageArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] addArgs = c.a(page);
                  Method addMethod = c.d(5013129101849195328L, key);
                  try {
                    ((Boolean) addMethod.invoke(tasks, addArgs)).booleanValue();
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (IllegalArgumentException ex) {
                  laterRethrown = ex;
                  throw unwrap(laterRethrown);
                }
              }
              if (checks != null) {
                done = 1;
                continue;
              }
              break;
            }
            try {
              throw unwrap(laterFailure);
            } catch (IllegalArgumentException ex) {
              laterRethrown = ex;
            }
            throw unwrap(laterRethrown);
          }
          try {
            throw unwrap(failure);
          } catch (IllegalArgumentException ex) {
            rethrown = ex;
          }
          throw unwrap(rethrown);
        }
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public CompletionStage<Void> closeAsync() {
    try {
      long key = 48517705723339L;
      long markKey = key ^ 0x18f5d0f993adL;
      long stateKey = key ^ 0x69cf3c0de6a6L;
      long statusKey = key ^ 0x4e6d1c94e26bL;
      long closeKey = key ^ 0x4a410e320deL;
      ActionItem[] checks = Checks.getItems();
      EventEndpoint endpoint = (EventEndpoint) ContainerUtil.find((List) c.c(8048537097672812628L, key).get(this),
          item -> isEventEndpoint((DialogHolder) item));
      ActionItem[] currentChecks = checks;
      done: {
        EventEndpoint target;
        close: {
          IllegalArgumentException failure;
          try {
            Object[] markArgs = c.a(c.c(8048362908774760292L,
                key).get(null), markKey, endpoint);
            Method markMethod = c.d(7824549325682376242L, key);
            try {
              markMethod.invoke(this, markArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            target = endpoint;
            if (currentChecks != null) {
              break close;
            }
            Object[] stateArgs = c.a(c.c(8050760713131297752L,
                key).get(null), stateKey);
            Method stateMethod = c.d(8039936903622782474L, key);
            EventEndpoint receiver = target;
            Object state;
            try {
              state = stateMethod.invoke(receiver, stateArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            StateChange change = (StateChange) state;
            Object[] statusArgs = c.a(statusKey);
            Method statusMethod = c.d(8045847394311279591L, key);
            Object status;
            try {
              status = (Object) statusMethod.invoke(change, statusArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (status != (ConsentStatus) c.c(7820018575114893046L, key)
                .get(null)) {
              break done;
            }
          } catch (IllegalArgumentException ex) {
            try {
              throw unwrap(ex);
            } catch (IllegalArgumentException nestedEx) {
              failure = nestedEx;
              throw unwrap(failure);
            }
          }
          try {
            target = endpoint;
            break close;
          } catch (IllegalArgumentException ex) {
            failure = ex;
          }
          throw unwrap(failure);
        }
        Object[] closeArgs = c.a(closeKey);
        Method closeMethod = c.d(8048432712913995330L, key);
        EventEndpoint receiver = target;
        try {
          closeMethod.invoke(receiver, closeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] resultArgs = c.a(null);
      Method resultMethod = c.d(8037123057960228858L, key);
      try {
        return (CompletableFuture) resultMethod.invoke(null, resultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public CompletionStage<Void> loadSurvey() {
    try {
      long key = 61459107137402L;
      long messageMix = key ^ 0x17866fdd7192L;
      long messageKey = messageMix >>> 16;
      int messageChar = (int) (messageMix << 48 >>> 48);
      long logKey = key ^ 0x11d140ea9771L;
      long openKey = key ^ 0x330285b391cL;
      ActionItem[] checks = Checks.getItems();
      DialogHolder endpoint = (DialogHolder) ContainerUtil.find((List) c.c(-4250485328680992027L, key).get(this),
          item -> isLocalEndpoint((DialogHolder) item));
      ActionItem[] currentChecks = checks;
      done: {
        open: {
          try {
            if (currentChecks != null) {
              break done;
            }
            if (endpoint != null) {
              break open;
            }
          } catch (IllegalArgumentException e) {
            throw unwrap(e);
          }
          Object[] messageArgs = c.a(messageKey,
              decrypt(1874825280 + (char) -13604, -1874825280 + -(char) -12863, (int) key), (char) messageChar,
              new Object[0]);
          Method messageMethod = c.d(-4169466991789406325L, key);
          String message;
          try {
            message = (String) messageMethod.invoke(null, messageArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          String text = message;
          Object[] logArgs = c.a(c.c(-4246835741447243480L,
              key).get(null), text, logKey, new LogAttachment[0]);
          Method logMethod = c.d(-4246642096520503307L, key);
          try {
            logMethod.invoke(this, logArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] failedArgs = c.a(new IllegalArgumentException(text));
          Method failedMethod = c.d(-4251074125397022632L, key);
          try {
            return (CompletableFuture) failedMethod.invoke(null, failedArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] openArgs = c.a(c.c(-4251225796153158187L,
            key).get(null), openKey, endpoint);
        Method openMethod = c.d(-4168228917658561405L, key);
        try {
          openMethod.invoke(this, openArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] resultArgs = c.a(null);
      Method resultMethod = c.d(-4235491330615100085L, key);
      try {
        return (CompletableFuture) resultMethod.invoke(null, resultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public CompletionStage<Void> prepareSurvey() {
    try {
      long key = 112349792712603L;
      long modeMix = key ^ 0x23c683ed045dL;
      long modeKey = modeMix >>> 16;
      int modeChar = (int) (modeMix << 48 >>> 48);
      long showKey = key ^ 0x52fbc118c9fdL;
      long stateKey = key ^ 0x23c12decbcf6L;
      long statusKey = key ^ 0x4630d75b83bL;
      long loadKey = key ^ 0x20f9ebfe8855L;
      long defaultKey = key ^ 0x819f922d58aL;
      ActionItem[] checks = Checks.getItems();
      Object status;
      resolved: {
        regular: {
          IllegalArgumentException failure;
          try {
            if (!ShowTrialSurveyOption.isTrialSurveyEnabled()) {
              break regular;
            }
            Object[] modeArgs = c.a(modeKey, (char) modeChar);
            Method modeMethod = c.d(3882110620461926225L, key);
            try {
              status = (ComponentFactory) modeMethod.invoke(this, modeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (checks != null) {
              break resolved;
            }
          } catch (IllegalArgumentException ex) {
            try {
              throw unwrap(ex);
            } catch (IllegalArgumentException nestedEx) {
              failure = nestedEx;
              throw unwrap(failure);
            }
          }
          try {
            if (status != (ComponentFactory) c.c(3885753206835884931L, key).get(null)) {
              break regular;
            }
          } catch (IllegalArgumentException ex) {
            failure = ex;
            throw unwrap(failure);
          }
          Subscription subscription = (Subscription) ContainerUtil.find((List) c.c(3882788797917049348L, key)
              .get(this), item -> isSubscription((DialogHolder) item));
          Object[] showArgs = c.a(c.c(3882610176591897908L,
              key).get(null), showKey, subscription);
          Method showMethod = c.d(3946886283706541154L, key);
          try {
            showMethod.invoke(this, showArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] resultArgs = c.a(null);
          Method resultMethod = c.d(3880364381865987498L, key);
          try {
            return (CompletableFuture) resultMethod.invoke(null, resultArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] stateArgs = c.a(c.c(3884994837782319496L,
            key).get(null), stateKey);
        Method stateMethod = c.d(3898339859274065176L, key);
        Object state;
        try {
          state = stateMethod.invoke(this, stateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        StateChange change = (StateChange) state;
        Object[] statusArgs = c.a(statusKey);
        Method statusMethod = c.d(3889101947282409911L, key);
        try {
          status = (Object) statusMethod.invoke(change, statusArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      boolean accepted;
      try {
        accepted = status == (ConsentStatus) c.c(3951349537721592998L, key).get(null);
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
      CompletableFuture future;
      chosen: {
        DialogRoot owner;
        fallback: {
          loadDefault: {
            IllegalArgumentException failure;
            try {
              owner = this;
              if (checks != null) {
                break fallback;
              }
              Object reportField = c.c(3888899152482408082L, key).get(null);
              Object[] reportValueArgs = c.d();
              Method reportValueMethod = c.d(3886865094312836469L, key);
              Object reportValue;
              try {
                reportValue = reportValueMethod.invoke(null, reportValueArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] reportArgs = c.a(reportField, showKey, reportValue);
              Method reportMethod = c.d(3946886283706541154L, key);
              DialogRoot receiver = owner;
              try {
                reportMethod.invoke(receiver, reportArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!accepted) {
                break loadDefault;
              }
            } catch (IllegalArgumentException ex) {
              try {
                throw unwrap(ex);
              } catch (IllegalArgumentException nestedEx) {
                failure = nestedEx;
                throw unwrap(failure);
              }
            }
            try {
              Object loader = c.c(3882325630523164387L, key).get(this);
              Object[] loadValueArgs = c.d();
              Method loadValueMethod = c.d(3898645592492605003L, key);
              Object loadValue;
              try {
                loadValue = loadValueMethod.invoke(null, loadValueArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] loadArgs = c.a(loadKey, loadValue);
              Method loadMethod = c.d(3882300481922187443L, key);
              try {
                future = (CompletableFuture) loadMethod.invoke(loader, loadArgs);
                break chosen;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (IllegalArgumentException ex) {
              failure = ex;
            }
            throw unwrap(failure);
          }
          owner = this;
        }
        Object loader = c.c(3882325630523164387L, key).get(owner);
        Object[] defaultArgs = c.a(defaultKey);
        Method defaultMethod = c.d(3884174250881073559L, key);
        try {
          future = (CompletableFuture) defaultMethod.invoke(loader, defaultArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      CompletableFuture pending = future;
      Object[] handleArgs = c.a((BiFunction<SurveyResult, Throwable, Void>) (result, error) -> {
        try {
          long lambdaKey = 62227069515826L;
          long eventKey = lambdaKey ^ 0x4952b4ef90baL;
          long reportKey = lambdaKey ^ 0xc4de63b4654L;
          long resetKey = lambdaKey ^ 0x4fe9405231ddL;
          long errorKey = lambdaKey ^ 0x701c747864f4L;
          ActionItem[] lambdaChecks = Checks.getItems();
          reported: {
            IllegalArgumentException failure;
            failed: {
              IllegalArgumentException checkFailure;
              IllegalArgumentException rethrown;
              checkFailed: {
                try {
                  if (lambdaChecks != null) {
                    break reported;
                  }
                  if (error != null) {
                    break failed;
                  }
                } catch (IllegalArgumentException ex) {
                  try {
                    throw unwrap(ex);
                  } catch (IllegalArgumentException nestedEx) {
                    checkFailure = nestedEx;
                    break checkFailed;
                  }
                }
                DialogEvent event;
                eventChosen: {
                  declined: {
                    try {
                      try {
                        if (!accepted) {
                          break declined;
                        }
                      } catch (IllegalArgumentException ex) {
                        checkFailure = ex;
                        break checkFailed;
                      }
                      event = (DialogEvent) c.c(-5017732734810081784L,
                          lambdaKey).get(null);
                      break eventChosen;
                    } catch (IllegalArgumentException ex) {
                      rethrown = ex;
                      throw unwrap(rethrown);
                    }
                  }
                  event = (DialogEvent) c.c(-5021883103702017114L,
                      lambdaKey).get(null);
                }
                try {
                  Object[] eventArgs = c.a(event, eventKey);
                  Method eventMethod = c.d(-5017088788646745134L, lambdaKey);
                  try {
                    eventMethod.invoke(this, eventArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object reportField = c.c(-5021096204425258693L, lambdaKey).get(null);
                  Object[] convertArgs = c.a(result);
                  Method convertMethod = c.d(-5019677637441677348L, lambdaKey);
                  Object converted;
                  try {
                    converted = convertMethod.invoke(null, convertArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] reportArgs = c.a(reportField, reportKey, converted);
                  Method reportMethod = c.d(-5084715024810562613L, lambdaKey);
                  try {
                    reportMethod.invoke(this, reportArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] resetArgs = c.a(c.c(-5019197905152850336L,
                      lambdaKey).get(null), resetKey, null);
                  Method resetMethod = c.d(-5018087251414025591L, lambdaKey);
                  try {
                    resetMethod.invoke(this, resetArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (lambdaChecks != null) {
                    break failed;
                  }
                  return null;
                } catch (IllegalArgumentException ex) {
                  failure = ex;
                  throw unwrap(failure);
                }
              }
              try {
                throw unwrap(checkFailure);
              } catch (IllegalArgumentException ex) {
                rethrown = ex;
              }
              throw unwrap(rethrown);
            }
            try {
              Object reportField = c.c(-5021096204425258693L, lambdaKey).get(null);
              Object[] convertArgs = c.a(null);
              Method convertMethod = c.d(-5019677637441677348L, lambdaKey);
              Object converted;
              try {
                converted = convertMethod.invoke(null, convertArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] reportArgs = c.a(reportField, reportKey, converted);
              Method reportMethod = c.d(-5084715024810562613L, lambdaKey);
              try {
                reportMethod.invoke(this, reportArgs);
                break reported;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (IllegalArgumentException ex) {
              failure = ex;
            }
            throw unwrap(failure);
          }
          Object errorField = c.c(-5019197905152850336L, lambdaKey).get(null);
          Object[] wrapArgs = c.a(errorKey, error);
          Method wrapMethod = c.d(-5017056348954317156L, lambdaKey);
          Object wrapped;
          try {
            wrapped = wrapMethod.invoke(null, wrapArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] errorArgs = c.a(errorField, reportKey, wrapped);
          Method errorReportMethod = c.d(-5084715024810562613L, lambdaKey);
          try {
            errorReportMethod.invoke(this, errorArgs);
            return null;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable undeclared) {
          throw rethrow(undeclared);
        }
      }, c.c(3884079034953150891L, key).get(this));
      Method handleMethod = c.d(3886624324700817652L, key);
      try {
        return (CompletableFuture) handleMethod.invoke(pending, handleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @NotNull
  private static Page createPage(long id, char cardType, String url, Supplier loadDataTask) {
    try {
      long key = id << 16 | (long) cardType << 48 >>> 48;
      try {
        Object[] pageArgs = c.a(url, url, loadDataTask);
        Method pageMethod = c.d(-7600629806055721378L, key);
        Page page;
        try {
          page = (Page) pageMethod.invoke(null, pageArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (cardType > '\0' && page == null) {
          Object[] failArgs = c.a(7);
          Method failMethod = c.d(-7600240880990887502L, key);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return page;
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static Page createPageFrom(String program, String src, Supplier<CompletionStage<Void>> loadDataTask) {
    return new PageActionItem(loadDataTask, program, src);
  }

  @Override
  public void openInBrowser(long id) {
    try {
      long serviceMix = id ^ 0x8e8eff09596L;
      long serviceKey = serviceMix >>> 16;
      int serviceChar = (int) (serviceMix << 48 >>> 48);
      long channelKey = id ^ 0x59c56d5c0ba6L;
      long clientKey = id ^ 0x3fdc0c817b6eL;
      long urlKey = id ^ 0x72c54df0a91aL;
      Object[] serviceArgs = c.a(serviceKey, (char) serviceChar);
      Method serviceMethod = c.d(-1051240479946296411L, id);
      Object service;
      try {
        service = serviceMethod.invoke(null, serviceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] channelArgs = c.a(channelKey);
      Method channelMethod = c.d(-1051034818145100414L, id);
      Channel found;
      try {
        found = (Channel) channelMethod.invoke(service, channelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Channel channel = found;
      Object[] clientArgs = c.a(c.c(-977710528619709340L,
          id).get(null), clientKey);
      Method clientMethod = c.d(-1044356346085170560L, id);
      Object client;
      try {
        client = clientMethod.invoke(this, clientArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fragmentArgs = c.a((ClientId) client, urlKey, false);
      Method fragmentMethod = c.d(-1051128763792822599L, id);
      String fragment;
      try {
        fragment = (String) fragmentMethod.invoke(channel, fragmentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      BrowserUtil.browse(fragment);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static boolean isSubscription(DialogHolder item) {
    return item instanceof Subscription;
  }

  private static boolean isLocalEndpoint(DialogHolder item) {
    return item instanceof LocalEndpoint;
  }

  private static boolean isEventEndpoint(DialogHolder item) {
    return item instanceof EventEndpoint;
  }

  private static boolean isStartPage(DialogHolder item) {
    return item instanceof StartPage;
  }

  private static boolean isStartPageEntry(DialogHolder item) {
    return item instanceof StartPage;
  }

  private static boolean isRequiredEndpoint(DialogHolder item) {
    return item instanceof EventEndpoint;
  }

  // Builds and throws the exception for a failed argument or result check.
  // Java 17 wants super(...) first: the argument checks and the parent key run here before it.
  private static long checkArguments(ClientId clientId, ChannelHandler channelHandler, ConsentOwner consentOwner, long id,
                                     StartPage frame, List children, char cardType, Executor executor) {
    if (clientId == null) {
      fail(0);
    }

    if (channelHandler == null) {
      fail(1);
    }

    if (consentOwner == null) {
      fail(2);
    }

    if (frame == null) {
      fail(3);
    }

    if (children == null) {
      fail(4);
    }

    if (executor == null) {
      fail(5);
    }

    return (id << 16 | (long) cardType << 48 >>> 48) ^ 0x21316d433748L;
  }

  private static void fail(int index) {
    long key = 41712226829149L;
    ActionItem[] checks = Checks.getItems();
    String format;
    formatChosen: {
      try {
        switch (index) {
          case 7:
            break;
          default:
            format = decrypt(495575670 - (char) -15556, -495575670 - -28487, (int) key);
            break formatChosen;
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
      format = decrypt(495575670 - (char) -15551, -495575670 - -(char) -26434, (int) key);
    }
    int size;
    sizeChosen: {
      IllegalArgumentException failure;
      try {
        size = index;
        if (checks != null) {
          break sizeChosen;
        }
        switch (size) {
          case 7:
            size = 2;
            break sizeChosen;
          default:
            break;
        }
      } catch (IllegalArgumentException ex) {
        try {
          throw unwrap(ex);
        } catch (IllegalArgumentException nestedEx) {
          failure = nestedEx;
          throw unwrap(failure);
        }
      }
      try {
        size = 3;
        break sizeChosen;
      } catch (IllegalArgumentException ex) {
        failure = ex;
      }
      throw unwrap(failure);
    }
    Object[] args;
    argsFilled: {
      IllegalArgumentException case7Failure;
      case7: {
        IllegalArgumentException case6Failure;
        case6Failed: {
          case6: {
            IllegalArgumentException case5Failure;
            case5Failed: {
              case5: {
                IllegalArgumentException case4Failure;
                case4Failed: {
                  case4: {
                    IllegalArgumentException case3Failure;
                    case3Failed: {
                      case3: {
                        IllegalArgumentException case2Failure;
                        case2Failed: {
                          case2: {
                            IllegalArgumentException case1Failure;
                            case1Failed: {
                              case1: {
                                IllegalArgumentException defaultFailure;
                                defaultFailed: {
                                  try {
                                    args = new Object[size];
                                    if (checks != null) {
                                      break argsFilled;
                                    }
                                    switch (index) {
                                      case 1:
                                        break case1;
                                      case 2:
                                        break case2;
                                      case 3:
                                        break case3;
                                      case 4:
                                        break case4;
                                      case 5:
                                        break case5;
                                      case 6:
                                        break case6;
                                      case 7:
                                        break case7;
                                      default:
                                        break;
                                    }
                                  } catch (IllegalArgumentException ex) {
                                    try {
                                      throw unwrap(ex);
                                    } catch (IllegalArgumentException nestedEx) {
                                      defaultFailure = nestedEx;
                                      break defaultFailed;
                                    }
                                  }
                                  try {
                                    try {
                                      args[0] = decrypt(495575670 - (char) -15550,
                                          495575670 - (char) -8215, (int) key);
                                      if (checks != null) {
                                        break case1;
                                      }
                                      break argsFilled;
                                    } catch (IllegalArgumentException ex) {
                                      defaultFailure = ex;
                                    }
                                  } catch (IllegalArgumentException ex) {
                                    case1Failure = ex;
                                    break case1Failed;
                                  }
                                }
                                try {
                                  throw unwrap(defaultFailure);
                                } catch (IllegalArgumentException ex) {
                                  case1Failure = ex;
                                  break case1Failed;
                                }
                              }
                              try {
                                try {
                                  args[0] = decrypt(495575670 - (char) -15553,
                                      495575670 - 27191, (int) key);
                                  if (checks != null) {
                                    break case2;
                                  }
                                  break argsFilled;
                                } catch (IllegalArgumentException ex) {
                                  case1Failure = ex;
                                }
                              } catch (IllegalArgumentException ex) {
                                case2Failure = ex;
                                break case2Failed;
                              }
                            }
                            try {
                              throw unwrap(case1Failure);
                            } catch (IllegalArgumentException ex) {
                              case2Failure = ex;
                              break case2Failed;
                            }
                          }
                          try {
                            try {
                              args[0] = decrypt(495575670 - (char) -15552, 495575670 - 31907,
                                  (int) key);
                              if (checks != null) {
                                break case3;
                              }
                              break argsFilled;
                            } catch (IllegalArgumentException ex) {
                              case2Failure = ex;
                            }
                          } catch (IllegalArgumentException ex) {
                            case3Failure = ex;
                            break case3Failed;
                          }
                        }
                        try {
                          throw unwrap(case2Failure);
                        } catch (IllegalArgumentException ex) {
                          case3Failure = ex;
                          break case3Failed;
                        }
                      }
                      try {
                        try {
                          args[0] = decrypt(495575670 - (char) -15547, -495575670 - -(char) -26051,
                              (int) key);
                          if (checks != null) {
                            break case4;
                          }
                          break argsFilled;
                        } catch (IllegalArgumentException ex) {
                          case3Failure = ex;
                        }
                      } catch (IllegalArgumentException ex) {
                        case4Failure = ex;
                        break case4Failed;
                      }
                    }
                    try {
                      throw unwrap(case3Failure);
                    } catch (IllegalArgumentException ex) {
                      case4Failure = ex;
                      break case4Failed;
                    }
                  }
                  try {
                    try {
                      args[0] = decrypt(495575670 - (char) -15546, -495575670 - -30345, (int) key);
                      if (checks != null) {
                        break case5;
                      }
                      break argsFilled;
                    } catch (IllegalArgumentException ex) {
                      case4Failure = ex;
                    }
                  } catch (IllegalArgumentException ex) {
                    case5Failure = ex;
                    break case5Failed;
                  }
                }
                try {
                  throw unwrap(case4Failure);
                } catch (IllegalArgumentException ex) {
                  case5Failure = ex;
                  break case5Failed;
                }
              }
              try {
                try {
                  args[0] = decrypt(495575670 - (char) -15549, -495575670 - -(char) -12296, (int) key);
                  if (checks != null) {
                    break case6;
                  }
                  break argsFilled;
                } catch (IllegalArgumentException ex) {
                  case5Failure = ex;
                }
              } catch (IllegalArgumentException ex) {
                case6Failure = ex;
                break case6Failed;
              }
            }
            try {
              throw unwrap(case5Failure);
            } catch (IllegalArgumentException ex) {
              case6Failure = ex;
              break case6Failed;
            }
          }
          try {
            try {
              args[0] = decrypt(495575670 - (char) -15548, 495575670 - 27183, (int) key);
              if (checks != null) {
                break case7;
              }
              break argsFilled;
            } catch (IllegalArgumentException ex) {
              case6Failure = ex;
            }
          } catch (IllegalArgumentException ex) {
            case7Failure = ex;
            throw unwrap(case7Failure);
          }
        }
        try {
          throw unwrap(case6Failure);
        } catch (IllegalArgumentException ex) {
          case7Failure = ex;
          throw unwrap(case7Failure);
        }
      }
      try {
        args[0] = decrypt(495575670 - (char) -15543, -495575670 - -(char) -17477, (int) key);
        break argsFilled;
      } catch (IllegalArgumentException ex) {
        case7Failure = ex;
      }
      throw unwrap(case7Failure);
    }
    secondFilled: {
      IllegalArgumentException failure;
      try {
        switch (index) {
          case 7:
            break;
          default:
            args[1] = decrypt(495575670 - (char) -15542, 495575670 - (char) -31578, (int) key);
            if (checks != null) {
              break;
            }
            break secondFilled;
        }
      } catch (IllegalArgumentException ex) {
        try {
          throw unwrap(ex);
        } catch (IllegalArgumentException nestedEx) {
          failure = nestedEx;
          throw unwrap(failure);
        }
      }
      try {
        args[1] = decrypt(495575670 - (char) -15545, -495575670 - -(char) -19894, (int) key);
        break secondFilled;
      } catch (IllegalArgumentException ex) {
        failure = ex;
      }
      throw unwrap(failure);
    }
    thirdFilled: {
      IllegalArgumentException failure;
      IllegalArgumentException rethrown;
      thirdFailed: {
        try {
          switch (index) {
            case 6:
              break;
            case 7:
              break thirdFilled;
            default:
              args[2] = decrypt(495575670 - (char) -15544, 495575670 - 25546, (int) key);
              if (checks != null) {
                break;
              }
              break thirdFilled;
          }
        } catch (IllegalArgumentException ex) {
          try {
            throw unwrap(ex);
          } catch (IllegalArgumentException nestedEx) {
            failure = nestedEx;
            break thirdFailed;
          }
        }
        try {
          try {
            args[2] = decrypt(495575670 - (char) -15539, -495575670 - -25513, (int) key);
            break thirdFilled;
          } catch (IllegalArgumentException ex) {
            failure = ex;
          }
        } catch (IllegalArgumentException ex) {
          rethrown = ex;
          throw unwrap(rethrown);
        }
      }
      try {
        throw unwrap(failure);
      } catch (IllegalArgumentException ex) {
        rethrown = ex;
      }
      throw unwrap(rethrown);
    }
    RuntimeException error;
    built: {
      String message;
      try {
        message = String.format(format, args);
        switch (index) {
          case 7:
            break;
          default:
            error = new IllegalArgumentException(message);
            break built;
        }
      } catch (IllegalArgumentException ex) {
        throw unwrap(ex);
      }
      error = new IllegalStateException(message);
    }
    throw error;
  }

  private static IllegalArgumentException unwrap(IllegalArgumentException e) {
    return e;
  }

  // Decodes an entry of the string table once and caches it.
  private static String decrypt(int first, int second, int third) {
    int slot = (first ^ third ^ 0xffff9c60) & 0xffff;
    if (stringCache[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int seed;
      switch (chars[0] & 0xff) {
        case 0: seed = 50; break;
        case 1: seed = 90; break;
        case 2: seed = 243; break;
        case 3: seed = 31; break;
        case 4: seed = 11; break;
        case 5: seed = 207; break;
        case 6: seed = 45; break;
        case 7: seed = 112; break;
        case 8: seed = 177; break;
        case 9: seed = 193; break;
        case 10: seed = 0; break;
        case 11: seed = 145; break;
        case 12: seed = 155; break;
        case 13: seed = 41; break;
        case 14: seed = 92; break;
        case 15: seed = 199; break;
        case 16: seed = 173; break;
        case 17: seed = 101; break;
        case 18: seed = 167; break;
        case 19: seed = 198; break;
        case 20: seed = 97; break;
        case 21: seed = 120; break;
        case 22: seed = 23; break;
        case 23: seed = 80; break;
        case 24: seed = 68; break;
        case 25: seed = 139; break;
        case 26: seed = 162; break;
        case 27: seed = 62; break;
        case 28: seed = 195; break;
        case 29: seed = 59; break;
        case 30: seed = 84; break;
        case 31: seed = 89; break;
        case 32: seed = 150; break;
        case 33: seed = 175; break;
        case 34: seed = 83; break;
        case 35: seed = 236; break;
        case 36: seed = 72; break;
        case 37: seed = 244; break;
        case 38: seed = 230; break;
        case 39: seed = 219; break;
        case 40: seed = 179; break;
        case 41: seed = 171; break;
        case 42: seed = 218; break;
        case 43: seed = 123; break;
        case 44: seed = 225; break;
        case 45: seed = 130; break;
        case 46: seed = 77; break;
        case 47: seed = 116; break;
        case 48: seed = 144; break;
        case 49: seed = 33; break;
        case 50: seed = 67; break;
        case 51: seed = 140; break;
        case 52: seed = 196; break;
        case 53: seed = 197; break;
        case 54: seed = 164; break;
        case 55: seed = 146; break;
        case 56: seed = 125; break;
        case 57: seed = 70; break;
        case 58: seed = 246; break;
        case 59: seed = 210; break;
        case 60: seed = 99; break;
        case 61: seed = 165; break;
        case 62: seed = 255; break;
        case 63: seed = 115; break;
        case 64: seed = 9; break;
        case 65: seed = 174; break;
        case 66: seed = 228; break;
        case 67: seed = 107; break;
        case 68: seed = 251; break;
        case 69: seed = 111; break;
        case 70: seed = 113; break;
        case 71: seed = 13; break;
        case 72: seed = 57; break;
        case 73: seed = 238; break;
        case 74: seed = 63; break;
        case 75: seed = 132; break;
        case 76: seed = 222; break;
        case 77: seed = 3; break;
        case 78: seed = 1; break;
        case 79: seed = 226; break;
        case 80: seed = 184; break;
        case 81: seed = 135; break;
        case 82: seed = 182; break;
        case 83: seed = 106; break;
        case 84: seed = 158; break;
        case 85: seed = 91; break;
        case 86: seed = 188; break;
        case 87: seed = 49; break;
        case 88: seed = 22; break;
        case 89: seed = 110; break;
        case 90: seed = 28; break;
        case 91: seed = 5; break;
        case 92: seed = 122; break;
        case 93: seed = 141; break;
        case 94: seed = 160; break;
        case 95: seed = 202; break;
        case 96: seed = 231; break;
        case 97: seed = 253; break;
        case 98: seed = 189; break;
        case 99: seed = 93; break;
        case 100: seed = 220; break;
        case 101: seed = 39; break;
        case 102: seed = 239; break;
        case 103: seed = 138; break;
        case 104: seed = 7; break;
        case 105: seed = 48; break;
        case 106: seed = 176; break;
        case 107: seed = 109; break;
        case 108: seed = 192; break;
        case 109: seed = 241; break;
        case 110: seed = 54; break;
        case 111: seed = 51; break;
        case 112: seed = 12; break;
        case 113: seed = 143; break;
        case 114: seed = 161; break;
        case 115: seed = 60; break;
        case 116: seed = 87; break;
        case 117: seed = 119; break;
        case 118: seed = 227; break;
        case 119: seed = 34; break;
        case 120: seed = 245; break;
        case 121: seed = 102; break;
        case 122: seed = 129; break;
        case 123: seed = 133; break;
        case 124: seed = 21; break;
        case 125: seed = 56; break;
        case 126: seed = 157; break;
        case 127: seed = 118; break;
        case 128: seed = 82; break;
        case 129: seed = 29; break;
        case 130: seed = 211; break;
        case 131: seed = 26; break;
        case 132: seed = 212; break;
        case 133: seed = 240; break;
        case 134: seed = 16; break;
        case 135: seed = 149; break;
        case 136: seed = 96; break;
        case 137: seed = 36; break;
        case 138: seed = 14; break;
        case 139: seed = 85; break;
        case 140: seed = 8; break;
        case 141: seed = 166; break;
        case 142: seed = 156; break;
        case 143: seed = 61; break;
        case 144: seed = 148; break;
        case 145: seed = 30; break;
        case 146: seed = 190; break;
        case 147: seed = 215; break;
        case 148: seed = 151; break;
        case 149: seed = 105; break;
        case 150: seed = 15; break;
        case 151: seed = 204; break;
        case 152: seed = 124; break;
        case 153: seed = 237; break;
        case 154: seed = 186; break;
        case 155: seed = 117; break;
        case 156: seed = 46; break;
        case 157: seed = 209; break;
        case 158: seed = 55; break;
        case 159: seed = 94; break;
        case 160: seed = 247; break;
        case 161: seed = 250; break;
        case 162: seed = 185; break;
        case 163: seed = 127; break;
        case 164: seed = 223; break;
        case 165: seed = 35; break;
        case 166: seed = 221; break;
        case 167: seed = 98; break;
        case 168: seed = 37; break;
        case 169: seed = 216; break;
        case 170: seed = 254; break;
        case 171: seed = 76; break;
        case 172: seed = 18; break;
        case 173: seed = 44; break;
        case 174: seed = 95; break;
        case 175: seed = 249; break;
        case 176: seed = 86; break;
        case 177: seed = 19; break;
        case 178: seed = 65; break;
        case 179: seed = 43; break;
        case 180: seed = 183; break;
        case 181: seed = 217; break;
        case 182: seed = 252; break;
        case 183: seed = 38; break;
        case 184: seed = 136; break;
        case 185: seed = 147; break;
        case 186: seed = 100; break;
        case 187: seed = 88; break;
        case 188: seed = 152; break;
        case 189: seed = 134; break;
        case 190: seed = 53; break;
        case 191: seed = 10; break;
        case 192: seed = 24; break;
        case 193: seed = 142; break;
        case 194: seed = 180; break;
        case 195: seed = 153; break;
        case 196: seed = 213; break;
        case 197: seed = 187; break;
        case 198: seed = 168; break;
        case 199: seed = 20; break;
        case 200: seed = 6; break;
        case 201: seed = 178; break;
        case 202: seed = 103; break;
        case 203: seed = 79; break;
        case 204: seed = 42; break;
        case 205: seed = 131; break;
        case 206: seed = 172; break;
        case 207: seed = 64; break;
        case 208: seed = 75; break;
        case 209: seed = 17; break;
        case 210: seed = 181; break;
        case 211: seed = 25; break;
        case 212: seed = 4; break;
        case 213: seed = 206; break;
        case 214: seed = 205; break;
        case 215: seed = 194; break;
        case 216: seed = 229; break;
        case 217: seed = 200; break;
        case 218: seed = 121; break;
        case 219: seed = 214; break;
        case 220: seed = 108; break;
        case 221: seed = 203; break;
        case 222: seed = 2; break;
        case 223: seed = 137; break;
        case 224: seed = 128; break;
        case 225: seed = 154; break;
        case 226: seed = 224; break;
        case 227: seed = 52; break;
        case 228: seed = 73; break;
        case 229: seed = 242; break;
        case 230: seed = 66; break;
        case 231: seed = 69; break;
        case 232: seed = 32; break;
        case 233: seed = 233; break;
        case 234: seed = 74; break;
        case 235: seed = 78; break;
        case 236: seed = 248; break;
        case 237: seed = 71; break;
        case 238: seed = 201; break;
        case 239: seed = 81; break;
        case 240: seed = 191; break;
        case 241: seed = 163; break;
        case 242: seed = 170; break;
        case 243: seed = 114; break;
        case 244: seed = 234; break;
        case 245: seed = 27; break;
        case 246: seed = 208; break;
        case 247: seed = 58; break;
        case 248: seed = 232; break;
        case 249: seed = 104; break;
        case 250: seed = 47; break;
        case 251: seed = 40; break;
        case 252: seed = 235; break;
        case 253: seed = 169; break;
        case 254: seed = 126; break;
        default: seed = 159; break;
      }
      int base = seed;
      int mixed;
      int evenKey = ((mixed = second ^ third) & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int index = 0; index < chars.length; index++) {
        int parity = index % 2;
        int position = index;
        char current = chars[position];
        if (parity == 0) {
          chars[position] = (char) (current ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        } else {
          chars[position] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }
      stringCache[slot] = new String(chars).intern();
    }
    return stringCache[slot];
  }

  // Throws a checked throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

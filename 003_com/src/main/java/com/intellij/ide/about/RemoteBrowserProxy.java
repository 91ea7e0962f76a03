package com.intellij.ide.about;

import com.intellij.common.data.ValueHolder;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.items.ActionItem;
import com.intellij.codeWithMe.ClientId;
import com.intellij.ide.accessibility.UrlBuilder;
import com.intellij.ide.accessibility.ConnectionContext;
import com.intellij.ide.accessibility.model.ModelScope;
import com.intellij.ide.accessibility.model.ModelState;
import com.intellij.ide.accessibility.model.ModelUpdater;
import com.intellij.ide.accessibility.panel.PanelEvent;
import com.intellij.ide.consent.ConsentOwner;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.CodeWithMeReflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class RemoteBrowserProxy extends ReflectiveModel implements DialogPanel2 {
  private static final Logger LOG;

  private final Map<ClientId, DialogHolder> entries;
  private final ConnectionContext model;
  private final ConsentOwner context;

  private final Executor executor = AppExecutorUtil.getAppExecutorService();

  private static final String[] encodedStrings5;
  private static final String[] decodedStrings5;

  // Decodes the encoded string table
  static {
    String[] decoded = new String[9];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '+';
    int position = -1;
    chunks:
    while (true) {
      int seed = 53;
      position++;
      String chunk = data.substring(position, position + chunkLength);
      int pass = -1;
      while (true) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        do {
          int mask;
          switch (index % 7) {
            case 0:
              mask = 21;
              break;
            case 1:
              mask = 30;
              break;
            case 2:
              mask = 63;
              break;
            case 3:
              mask = 95;
              break;
            case 4:
              mask = 84;
              break;
            case 5:
              mask = 67;
              break;
            default:
              mask = 43;
              break;
          }
          chars[index] = (char) (chars[index] ^ (seed ^ mask));
          index++;
        } while (index < chars.length);
        String value = new String(chars).intern();
        switch (pass) {
          case 0:
            decoded[count++] = value;
            if ((position += chunkLength) < dataLength) {
              chunkLength = data.charAt(position);
              break;
            }
            encodedStrings5 = decoded;
            decodedStrings5 = new String[9];
            LOG = Logger.getInstance(RemoteBrowserProxy.class);
            break chunks;
          default:
            decoded[count++] = value;
            if ((position += chunkLength) < dataLength) {
              chunkLength = data.charAt(position);
              continue chunks;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '\u0006';
            position = -1;
            break;
        }
        seed = 37;
        position++;
        chunk = data.substring(position, position + chunkLength);
        pass = 0;
      }
    }
  }

  RemoteBrowserProxy(@NotNull ConsentOwner context,
                     @NotNull long key,
                     @NotNull ConnectionContext model,
                     @NotNull Map entries) throws IllegalAccessException {
    super(key ^ 0x2c3759dc2183L, (ModelScope) CodeWithMeReflection.field(4553189979524264020L, key).get(null));
    long selectionKey = key ^ 0x6b5bd07777a2L;
    long rebuildKey = key ^ 0x44a0c006716fL;
    try {
      this.entries = entries;
      this.model = model;
      this.context = context;
      Object[] selectionArgs = CodeWithMeReflection.args(selectionKey);
      Method selectionMethod = CodeWithMeReflection.method(4491688459715800893L, key);
      try {
        selectionMethod.invoke(this, selectionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] rebuildArgs = CodeWithMeReflection.args(rebuildKey);
      Method rebuildMethod = CodeWithMeReflection.method(4491328278714419799L, key);
      try {
        rebuildMethod.invoke(this, rebuildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public void disposeSession(long ownerHash) {
    try {
      long callKey = ownerHash ^ 0x42bfda9f544aL;
      Object target = CodeWithMeReflection.field(-4489626059199904902L, ownerHash).get(this);
      Object[] callArgs = CodeWithMeReflection.args(callKey, null);
      Method method = CodeWithMeReflection.method(-4384201288442989962L, ownerHash);
      try {
        method.invoke(target, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public void refreshState(long owner) {
    try {
      Object[] callArgs = CodeWithMeReflection.args(owner ^ 0x3c8b88a71b8bL,
          CodeWithMeReflection.field(-8333682955956072813L, owner).get(this), true, null);
      Method method = CodeWithMeReflection.method(-8158535076808245535L, owner);
      try {
        method.invoke(null, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public void applyChange(long clientIdAsChar, char ch) {
    try {
      long key = clientIdAsChar << 16 | (long) ch << 48 >>> 48;
      long checkKey = key ^ 0x5890015630b2L;
      long packedKey = key ^ 0x7dc617fb8069L;
      long selectionKey = packedKey >>> 16;
      int selectionSalt = (int) (packedKey << 48 >>> 48);
      long applyKey = key ^ 0xda7ad325c08L;
      ActionItem[] items = Checks.actionItems();
      ConnectionContext connection = (ConnectionContext) CodeWithMeReflection.field(5755097157335293071L, key).get(this);
      if (items == null) {
        Object[] checkArgs = CodeWithMeReflection.args(checkKey);
        Method checkMethod = CodeWithMeReflection.method(5754839977833526906L, key);
        boolean enabled;
        try {
          enabled = (Boolean) checkMethod.invoke(connection, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!enabled) {
          return;
        }
        Object target = CodeWithMeReflection.field(5753866812188921106L, key).get(this);
        Object[] selectionArgs = CodeWithMeReflection.args(selectionKey, (char) selectionSalt);
        Method selectionMethod = CodeWithMeReflection.method(5567233293500828988L, key);
        try {
          selectionMethod.invoke(target, selectionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        connection = (ConnectionContext) CodeWithMeReflection.field(5755097157335293071L, key).get(this);
      }
      Object[] applyArgs = CodeWithMeReflection.args(applyKey);
      Method applyMethod = CodeWithMeReflection.method(5754932224614481070L, key);
      try {
        applyMethod.invoke(connection, applyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public void openInBrowser(long arg) {
    try {
      Object target = CodeWithMeReflection.field(-2176953281822036369L, arg).get(this);
      Object[] callArgs = CodeWithMeReflection.args((Runnable) () -> {
        try {
          long browseKey = 109344723206337L;
          long urlKey = browseKey ^ 0x41f666d0c1caL;
          try {
            Object[] urlArgs = CodeWithMeReflection.args(urlKey);
            Method urlMethod = CodeWithMeReflection.method(-9129077941323595614L, browseKey);
            String url;
            try {
              url = (String) urlMethod.invoke(null, urlArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            BrowserUtil.browse(url);
          } catch (Exception e) {
            ((Logger) CodeWithMeReflection.field(-8946635779291744573L, browseKey).get(null)).error(e);
          }
        } catch (Throwable error) {
          throw rethrow(error);
        }
      });
      Method method = CodeWithMeReflection.method(-2256372488650933570L, arg);
      try {
        method.invoke(target, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private void updateSelection(long selectedClient) {
    try {
      long selectionKey = selectedClient ^ 0x7f798f3272a8L;
      Object source = CodeWithMeReflection.field(5329233979803146916L, selectedClient).get(this);
      Object[] selectionArgs = CodeWithMeReflection.args(selectionKey);
      Method selectionQuery = CodeWithMeReflection.method(5444098773647579757L, selectedClient);
      ClientId selected;
      try {
        selected = (ClientId) selectionQuery.invoke(source, selectionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object known = selected;
      if (selectedClient >= 0L) {
        if (known == null) {
          return;
        }
        Object holders = CodeWithMeReflection.field(5329268725526141962L, selectedClient).get(this);
        Object[] containsArgs = CodeWithMeReflection.args(selected);
        Method contains = CodeWithMeReflection.method(5414479990307608613L, selectedClient);
        try {
          known = contains.invoke(holders, containsArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      boolean present = (Boolean) known;
      if (present) {
        return;
      }
      throw new IllegalStateException(decryptString(528867450 - (char) -23414, 528867450 - 29655, (int) selectedClient));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private void rebuildTree(long clientId) {
    try {
      long firstQueryKey = clientId ^ 0x676787cc1713L;
      long setKey = clientId ^ 0x3b77b790b24aL;
      long secondQueryKey = clientId ^ 0x6d199475214aL;
      long factoryKey = clientId ^ 0x31aa15dfb5b7L;
      long factoryCallKey = factoryKey >>> 16;
      int factorySalt = (int) (factoryKey << 48 >>> 48);
      long selectedKey = clientId ^ 0x50829f437465L;
      long listenerKey = clientId ^ 0x9d3b298b90cL;
      long listenerCallKey = listenerKey >>> 16;
      int listenerSalt = (int) (listenerKey << 48 >>> 48);
      long eventKey = clientId ^ 0xdf34cdd7478L;
      long preferredKey = clientId ^ 0x3120f737e5c8L;
      long preferredCallKey = preferredKey >>> 16;
      int preferredSalt = (int) (preferredKey << 48 >>> 48);
      long stateKey = clientId ^ 0x698eb48ed7aaL;
      long holderKey = clientId ^ 0x4a4d5b64c741L;
      long stateSetKey = clientId ^ 0x3b77b790b24aL;
      long updaterKey = clientId ^ 0xdf34cdd7478L;
      long finishKey = clientId ^ 0x6ab685236ee9L;

      Object firstProperty = CodeWithMeReflection.field(5646721961602427455L, clientId).get(null);
      Object firstSource = CodeWithMeReflection.field(5710547648752127476L, clientId).get(this);
      Object[] firstQueryArgs = CodeWithMeReflection.args(firstQueryKey);
      Method firstQuery = CodeWithMeReflection.method(5597951534521865389L, clientId);
      Object firstRaw;
      try {
        firstRaw = firstQuery.invoke(firstSource, firstQueryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstConvertArgs = CodeWithMeReflection.args(firstRaw);
      Method firstConvert = CodeWithMeReflection.method(5640955289709241282L, clientId);
      Object firstValue;
      try {
        firstValue = firstConvert.invoke(null, firstConvertArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstSetArgs = CodeWithMeReflection.args(firstProperty, setKey, firstValue);
      Method firstSet = CodeWithMeReflection.method(5580313593095184341L, clientId);
      try {
        firstSet.invoke(this, firstSetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object secondProperty = CodeWithMeReflection.field(5642978018711880344L, clientId).get(null);
      Object secondSource = CodeWithMeReflection.field(5710547648752127476L, clientId).get(this);
      Object[] secondQueryArgs = CodeWithMeReflection.args(secondQueryKey);
      Method secondQuery = CodeWithMeReflection.method(5580131844755805752L, clientId);
      Object secondRaw;
      try {
        secondRaw = secondQuery.invoke(secondSource, secondQueryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondConvertArgs = CodeWithMeReflection.args(secondRaw);
      Method secondConvert = CodeWithMeReflection.method(5640955289709241282L, clientId);
      Object secondValue;
      try {
        secondValue = secondConvert.invoke(null, secondConvertArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondSetArgs = CodeWithMeReflection.args(secondProperty, setKey, secondValue);
      Method secondSet = CodeWithMeReflection.method(5580313593095184341L, clientId);
      try {
        secondSet.invoke(this, secondSetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      ActionItem[] items = Checks.actionItems();
      Object[] factoryArgs = CodeWithMeReflection.args(CodeWithMeReflection.field(5708507314973014551L,
          clientId).get(null), factoryCallKey, CodeWithMeReflection.field(5708561480681348153L, clientId).get(null),
          (char) factorySalt, (Function<ClientId, DialogHolder>) id -> {
            try {
              long lookupKey = 139266630480555L;
              long activateKey = lookupKey ^ 0x5ac49fbe4146L;
              long activateCallKey = activateKey >>> 16;
              int activateSalt = (int) (activateKey << 48 >>> 48);
              ActionItem[] lookupItems = Checks.actionItems();
              Object lookupSource = CodeWithMeReflection.field(-1027098500571519936L, lookupKey).get(this);
              Object[] lookupArgs = CodeWithMeReflection.args(id);
              Method lookup = CodeWithMeReflection.method(-933229748672861436L, lookupKey);
              Object found;
              try {
                found = lookup.invoke(lookupSource, lookupArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              DialogHolder foundHolder = (DialogHolder) found;
              if (lookupItems != null) {
                return foundHolder;
              }
              if (foundHolder instanceof ActiveDialogHolder) {
                ActiveDialogHolder activeFound = (ActiveDialogHolder) foundHolder;
                Object[] activateArgs = CodeWithMeReflection.args(activateCallKey, (char) activateSalt);
                Method activate = CodeWithMeReflection.method(-1027188725048011986L, lookupKey);
                try {
                  activate.invoke(activeFound, activateArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              return foundHolder;
            } catch (Throwable error) {
              throw rethrow(error);
            }
          });
      Method factoryMethod = CodeWithMeReflection.method(5643230074256623467L, clientId);
      try {
        factoryMethod.invoke(this, factoryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object selectionSource = CodeWithMeReflection.field(5708332227153796201L, clientId).get(this);
      Object[] selectedArgs = CodeWithMeReflection.args(selectedKey);
      Method selectedQuery = CodeWithMeReflection.method(5566586606386044064L, clientId);
      ClientId selected;
      try {
        selected = (ClientId) selectedQuery.invoke(selectionSource, selectedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Listeners are attached only when there is a selection (or the checks are active)
      Object holder = selected;
      boolean registered = items != null || holder != null;
      if (registered) {
        if (items == null) {
          Object holderSource = CodeWithMeReflection.field(5708438217794296519L, clientId).get(this);
          Object[] holderArgs = CodeWithMeReflection.args(selected);
          Method holderQuery = CodeWithMeReflection.method(5587825258057651587L, clientId);
          try {
            holder = holderQuery.invoke(holderSource, holderArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        ActiveDialogHolder activeHolder = (ActiveDialogHolder) holder;
        Object[] listenerArgs = CodeWithMeReflection.args(listenerCallKey,
            CodeWithMeReflection.field(5642813111174982949L, clientId).get(null), (char) listenerSalt,
            CodeWithMeReflection.field(5638902538476604461L, clientId).get(null),
            (Consumer<Pair>) pair -> {
              try {
                long pairKey = 95048789683372L;
                long flagKey = pairKey ^ 0x572e0411c793L;
                long valueKey = pairKey ^ 0x343f3151e30cL;
                long updateKey = pairKey ^ 0x62a7fd3c92caL;
                PanelState first = (PanelState) pair.first;
                ActionItem[] pairItems = Checks.actionItems();
                ValueHolder second = (ValueHolder) pair.second;
                Checks checks = (Checks) CodeWithMeReflection.field(7995064751351118645L, pairKey).get(null);
                Object value = first;
                boolean checkValue = true;
                if (pairItems == null) {
                  Object[] flagArgs = CodeWithMeReflection.args(flagKey);
                  Method flagQuery = CodeWithMeReflection.method(7983008353320294507L, pairKey);
                  boolean flagged;
                  try {
                    flagged = (Boolean) flagQuery.invoke(value, flagArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (flagged) {
                    checkValue = false;
                  } else {
                    Object[] valueArgs = CodeWithMeReflection.args(valueKey);
                    Method valueQuery = CodeWithMeReflection.method(7984862080272962176L, pairKey);
                    try {
                      value = valueQuery.invoke(first, valueArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                }
                boolean present = (checkValue && value != null) || second != null;
                Object[] updateArgs = CodeWithMeReflection.args(checks, updateKey, Boolean.valueOf(present));
                Method update = CodeWithMeReflection.method(7922140114087903061L, pairKey);
                try {
                  update.invoke(this, updateArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable error) {
                throw rethrow(error);
              }
            });
        Method addListener = CodeWithMeReflection.method(5669912109259402896L, clientId);
        try {
          addListener.invoke(activeHolder, listenerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] eventArgs = CodeWithMeReflection.args(CodeWithMeReflection.field(5653443853295496555L,
            clientId).get(null), eventKey, (Consumer<PanelEvent>) event -> {
              try {
                long forwardKey = 137073659661894L;
                Object[] forwardArgs = CodeWithMeReflection.args(CodeWithMeReflection.field(-3738161191215321343L,
                    forwardKey).get(null), forwardKey ^ 0x487f4aae3020L, event);
                Method forward = CodeWithMeReflection.method(-3523166563424903745L, forwardKey);
                try {
                  forward.invoke(this, forwardArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable error) {
                throw rethrow(error);
              }
            });
        Method addEventListener = CodeWithMeReflection.method(5653979963041014120L, clientId);
        try {
          addEventListener.invoke(activeHolder, eventArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object source = items;
      if (!registered || clientId > 0L) {
        if (!registered || source != null) {
          Object[] pendingArgs = CodeWithMeReflection.args(CodeWithMeReflection.field(5653271904764271541L,
              clientId).get(null), setKey, Boolean.valueOf(true));
          Method pendingSet = CodeWithMeReflection.method(5580313593095184341L, clientId);
          try {
            pendingSet.invoke(this, pendingArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object valuesSource = CodeWithMeReflection.field(5708438217794296519L, clientId).get(this);
        Object[] valuesArgs = CodeWithMeReflection.noArgs();
        Method valuesQuery = CodeWithMeReflection.method(5604883897802161630L, clientId);
        try {
          source = valuesQuery.invoke(valuesSource, valuesArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] listArgs = CodeWithMeReflection.args(source);
      Method toList = CodeWithMeReflection.method(5708648624691760912L, clientId);
      List clients;
      try {
        clients = (List) toList.invoke(null, listArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] listSetArgs = CodeWithMeReflection.args(CodeWithMeReflection.field(5708685658187266183L,
          clientId).get(null), setKey, clients);
      Method listSet = CodeWithMeReflection.method(5580313593095184341L, clientId);
      try {
        listSet.invoke(this, listSetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object preferredSource = CodeWithMeReflection.field(5708332227153796201L, clientId).get(this);
      Object[] preferredArgs = CodeWithMeReflection.args(preferredCallKey, (char) preferredSalt);
      Method preferredQuery = CodeWithMeReflection.method(5647596797331192535L, clientId);
      ClientId preferred;
      try {
        preferred = (ClientId) preferredQuery.invoke(preferredSource, preferredArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ClientId chosen = preferred;
      if (clientId >= 0L && items == null) {
        if (chosen == null) {
          preferred = selected;
        }
        chosen = preferred;
      }
      if (clientId > 0L) {
        // Without a preferred client, fall back to the first known one
        if (chosen == null) {
          Object candidate = clients;
          boolean empty = false;
          if (items == null) {
            Object[] emptyArgs = CodeWithMeReflection.noArgs();
            Method isEmpty = CodeWithMeReflection.method(5584083102560505489L, clientId);
            try {
              empty = (Boolean) isEmpty.invoke(candidate, emptyArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!empty) {
              Object[] firstArgs = CodeWithMeReflection.args(0);
              Method getFirst = CodeWithMeReflection.method(5581809172507362477L, clientId);
              try {
                candidate = getFirst.invoke(clients, firstArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          }
          if (!empty) {
            preferred = (ClientId) candidate;
          }
        }
        Object[] selectionArgs = CodeWithMeReflection.args(CodeWithMeReflection.field(5708561480681348153L,
            clientId).get(null), setKey, preferred);
        Method selectionSet = CodeWithMeReflection.method(5580313593095184341L, clientId);
        try {
          selectionSet.invoke(this, selectionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object stateSource = CodeWithMeReflection.field(5708332227153796201L, clientId).get(this);
      Object[] stateArgs = CodeWithMeReflection.args(stateKey);
      Method stateQuery = CodeWithMeReflection.method(5708770085407624505L, clientId);
      ModelState state;
      try {
        state = (ModelState) stateQuery.invoke(stateSource, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] holderLookupArgs = CodeWithMeReflection.args(CodeWithMeReflection.field(5708507314973014551L,
          clientId).get(null), holderKey);
      Method holderLookup = CodeWithMeReflection.method(5597630185039896239L, clientId);
      Object currentHolder;
      try {
        currentHolder = holderLookup.invoke(this, holderLookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      DialogHolder dialogHolder = (DialogHolder) currentHolder;
      if (items != null) {
        return;
      }
      if (clientId > 0L) {
        if (dialogHolder instanceof ActiveDialogHolder) {
          ActiveDialogHolder activeDialogHolder = (ActiveDialogHolder) dialogHolder;
          Object[] stateSetArgs = CodeWithMeReflection.args(CodeWithMeReflection.field(5644106495284420898L,
              clientId).get(null), stateSetKey, state);
          Method applyState = CodeWithMeReflection.method(5652107781499790366L, clientId);
          try {
            applyState.invoke(activeDialogHolder, stateSetArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] updaterArgs = CodeWithMeReflection.args(CodeWithMeReflection.field(5653617271146706178L,
            clientId).get(null), updaterKey, (Consumer<ModelUpdater>) updater -> {
              try {
                long updaterCallKey = 92977320126994L;
                Object[] scopeArgs = CodeWithMeReflection.args(CodeWithMeReflection.field(7525252258296769790L,
                    updaterCallKey).get(null), updaterCallKey ^ 0x6eebf85cb8b5L, (Supplier<ModelScope>) () -> {
                      try {
                        return (ModelScope) CodeWithMeReflection.field(-7998566005078630501L, 8469295829644L)
                            .get(null);
                      } catch (Throwable error) {
                        throw rethrow(error);
                      }
                    });
                Method bindScope = CodeWithMeReflection.method(7514356475306570466L, updaterCallKey);
                try {
                  bindScope.invoke(updater, scopeArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object holdersSource = CodeWithMeReflection.field(7567781842673450233L, updaterCallKey).get(this);
                Object[] holdersArgs = CodeWithMeReflection.noArgs();
                Method holdersQuery = CodeWithMeReflection.method(7748758507324786147L, updaterCallKey);
                Collection holders;
                try {
                  holders = (Collection) holdersQuery.invoke(holdersSource, holdersArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                holders.forEach((Consumer<DialogHolder>) eachHolder -> {
                  try {
                    long holderCallKey = 22728705138316L;
                    Object[] applyArgs = CodeWithMeReflection.args(CodeWithMeReflection.field(6689452923134896034L,
                        holderCallKey).get(null), holderCallKey ^ 0x207e4801a0eaL, updater);
                    Method applyUpdater = CodeWithMeReflection.method(6687925836539311806L, holderCallKey);
                    try {
                      applyUpdater.invoke(eachHolder, applyArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (Throwable error) {
                    throw rethrow(error);
                  }
                });
              } catch (Throwable error) {
                throw rethrow(error);
              }
            });
        Method addUpdater = CodeWithMeReflection.method(5572514520930340476L, clientId);
        try {
          addUpdater.invoke(this, updaterArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] finishArgs = CodeWithMeReflection.args(this, finishKey,
          CodeWithMeReflection.field(5710547648752127476L, clientId).get(this));
      Method finish = CodeWithMeReflection.method(5710475954365307770L, clientId);
      try {
        finish.invoke(null, finishArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public void browseUrl(long clientStr) {
    try {
      long providerKey = clientStr ^ 0x1c490d6e4813L;
      long providerCallKey = providerKey >>> 16;
      int providerSalt = (int) (providerKey << 48 >>> 48);
      long builderKey = clientStr ^ 0x4d648fc2d623L;
      long clientKey = clientStr ^ 0x2b7dee1fa6ebL;
      long matchKey = clientStr ^ 0x16e2560613e8L;
      long urlKey = clientStr ^ 0x6664af6e749fL;
      ActionItem[] items = Checks.actionItems();
      Object[] providerArgs = CodeWithMeReflection.args(providerCallKey, (char) providerSalt);
      Method providerQuery = CodeWithMeReflection.method(3237009492010135072L, clientStr);
      Object provider;
      try {
        provider = providerQuery.invoke(null, providerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] builderArgs = CodeWithMeReflection.args(builderKey);
      Method builderQuery = CodeWithMeReflection.method(3237223671856234503L, clientStr);
      UrlBuilder builder;
      try {
        builder = (UrlBuilder) builderQuery.invoke(provider, builderArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] clientArgs = CodeWithMeReflection.args(CodeWithMeReflection.field(3355889100669730195L,
          clientStr).get(null), clientKey);
      Method clientQuery = CodeWithMeReflection.method(3171844542361370373L, clientStr);
      Object clientValue;
      try {
        clientValue = clientQuery.invoke(this, clientArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ClientId client = (ClientId) clientValue;
      boolean matches;
      Object[] matchArgs = CodeWithMeReflection.args(matchKey, client);
      Method matchQuery = CodeWithMeReflection.method(3355256924938527520L, clientStr);
      try {
        matches = (Boolean) matchQuery.invoke(this, matchArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (items == null) {
        matches = !matches;
      }
      Object[] urlArgs = CodeWithMeReflection.args(client, urlKey, matches);
      Method urlQuery = CodeWithMeReflection.method(3237163806772704060L, clientStr);
      String url;
      try {
        url = (String) urlQuery.invoke(builder, urlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      BrowserUtil.browse(url);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private boolean sameAs(@NotNull long x, @NotNull ClientId id) {
    try {
      long queryKey = x ^ 0x27507c3e0627L;
      Object source = CodeWithMeReflection.field(4429965575251815979L, x).get(this);
      Object[] queryArgs = CodeWithMeReflection.args(queryKey);
      Method query = CodeWithMeReflection.method(4540203281710526178L, x);
      ClientId current;
      try {
        current = (ClientId) query.invoke(source, queryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return id.equals(current);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static java.lang.String decryptString(int hash1, int hash2, int hash3) {
            int xorKey = ((hash1 ^ hash3) ^ 0x7111) & 0xFFFF;
            if (decodedStrings5[xorKey] != null)
                return decodedStrings5[xorKey];
            
            char[] payload = encodedStrings5[xorKey].toCharArray();
            int mutator = payload[0] & 0xFF;
            
            int shr = 0;
            switch (mutator) {
                case 0: shr=174; break;
                case 1: shr=179; break;
                case 2: shr=221; break;
                case 3: shr=40; break;
                case 4: shr=23; break;
                case 5: shr=242; break;
                case 6: shr=68; break;
                case 7: shr=104; break;
                case 8: shr=124; break;
                case 9: shr=252; break;
                case 10: shr=65; break;
                case 11: shr=31; break;
                case 12: shr=29; break;
                case 13: shr=169; break;
                case 14: shr=112; break;
                case 15: shr=5; break;
                case 16: shr=110; break;
                case 17: shr=178; break;
                case 18: shr=81; break;
                case 19: shr=208; break;
                case 20: shr=168; break;
                case 21: shr=89; break;
                case 22: shr=7; break;
                case 23: shr=88; break;
                case 24: shr=123; break;
                case 25: shr=57; break;
                case 26: shr=12; break;
                case 27: shr=191; break;
                case 28: shr=32; break;
                case 29: shr=247; break;
                case 30: shr=186; break;
                case 31: shr=201; break;
                case 32: shr=144; break;
                case 33: shr=64; break;
                case 34: shr=175; break;
                case 35: shr=51; break;
                case 36: shr=246; break;
                case 37: shr=235; break;
                case 38: shr=130; break;
                case 39: shr=41; break;
                case 40: shr=250; break;
                case 41: shr=143; break;
                case 42: shr=13; break;
                case 43: shr=113; break;
                case 44: shr=8; break;
                case 45: shr=184; break;
                case 46: shr=70; break;
                case 47: shr=82; break;
                case 48: shr=183; break;
                case 49: shr=190; break;
                case 50: shr=229; break;
                case 51: shr=220; break;
                case 52: shr=213; break;
                case 53: shr=98; break;
                case 54: shr=128; break;
                case 55: shr=199; break;
                case 56: shr=172; break;
                case 57: shr=24; break;
                case 58: shr=255; break;
                case 59: shr=95; break;
                case 60: shr=137; break;
                case 61: shr=50; break;
                case 62: shr=152; break;
                case 63: shr=134; break;
                case 64: shr=195; break;
                case 65: shr=30; break;
                case 66: shr=59; break;
                case 67: shr=6; break;
                case 68: shr=45; break;
                case 69: shr=119; break;
                case 70: shr=224; break;
                case 71: shr=86; break;
                case 72: shr=28; break;
                case 73: shr=185; break;
                case 74: shr=20; break;
                case 75: shr=231; break;
                case 76: shr=238; break;
                case 77: shr=42; break;
                case 78: shr=15; break;
                case 79: shr=11; break;
                case 80: shr=85; break;
                case 81: shr=218; break;
                case 82: shr=80; break;
                case 83: shr=47; break;
                case 84: shr=145; break;
                case 85: shr=216; break;
                case 86: shr=102; break;
                case 87: shr=133; break;
                case 88: shr=77; break;
                case 89: shr=129; break;
                case 90: shr=54; break;
                case 91: shr=63; break;
                case 92: shr=127; break;
                case 93: shr=26; break;
                case 94: shr=173; break;
                case 95: shr=138; break;
                case 96: shr=210; break;
                case 97: shr=83; break;
                case 98: shr=182; break;
                case 99: shr=149; break;
                case 100: shr=92; break;
                case 101: shr=108; break;
                case 102: shr=196; break;
                case 103: shr=166; break;
                case 104: shr=155; break;
                case 105: shr=192; break;
                case 106: shr=116; break;
                case 107: shr=158; break;
                case 108: shr=75; break;
                case 109: shr=233; break;
                case 110: shr=154; break;
                case 111: shr=90; break;
                case 112: shr=243; break;
                case 113: shr=34; break;
                case 114: shr=204; break;
                case 115: shr=206; break;
                case 116: shr=17; break;
                case 117: shr=251; break;
                case 118: shr=27; break;
                case 119: shr=160; break;
                case 120: shr=162; break;
                case 121: shr=107; break;
                case 122: shr=78; break;
                case 123: shr=211; break;
                case 124: shr=227; break;
                case 125: shr=198; break;
                case 126: shr=187; break;
                case 127: shr=197; break;
                case 128: shr=19; break;
                case 129: shr=60; break;
                case 130: shr=181; break;
                case 131: shr=202; break;
                case 132: shr=3; break;
                case 133: shr=177; break;
                case 134: shr=245; break;
                case 135: shr=14; break;
                case 136: shr=209; break;
                case 137: shr=66; break;
                case 138: shr=61; break;
                case 139: shr=188; break;
                case 140: shr=74; break;
                case 141: shr=226; break;
                case 142: shr=79; break;
                case 143: shr=189; break;
                case 144: shr=167; break;
                case 145: shr=73; break;
                case 146: shr=93; break;
                case 147: shr=131; break;
                case 148: shr=56; break;
                case 149: shr=10; break;
                case 150: shr=165; break;
                case 151: shr=156; break;
                case 152: shr=234; break;
                case 153: shr=105; break;
                case 154: shr=225; break;
                case 155: shr=161; break;
                case 156: shr=118; break;
                case 157: shr=87; break;
                case 158: shr=146; break;
                case 159: shr=159; break;
                case 160: shr=16; break;
                case 161: shr=46; break;
                case 162: shr=39; break;
                case 163: shr=180; break;
                case 164: shr=132; break;
                case 165: shr=97; break;
                case 166: shr=163; break;
                case 167: shr=18; break;
                case 168: shr=36; break;
                case 169: shr=48; break;
                case 170: shr=33; break;
                case 171: shr=240; break;
                case 172: shr=203; break;
                case 173: shr=43; break;
                case 174: shr=176; break;
                case 175: shr=38; break;
                case 176: shr=135; break;
                case 177: shr=62; break;
                case 178: shr=37; break;
                case 179: shr=114; break;
                case 180: shr=217; break;
                case 181: shr=148; break;
                case 182: shr=1; break;
                case 183: shr=99; break;
                case 184: shr=136; break;
                case 185: shr=67; break;
                case 186: shr=141; break;
                case 187: shr=22; break;
                case 188: shr=249; break;
                case 189: shr=153; break;
                case 190: shr=58; break;
                case 191: shr=94; break;
                case 192: shr=76; break;
                case 193: shr=121; break;
                case 194: shr=139; break;
                case 195: shr=120; break;
                case 196: shr=228; break;
                case 197: shr=193; break;
                case 198: shr=106; break;
                case 199: shr=239; break;
                case 200: shr=2; break;
                case 201: shr=248; break;
                case 202: shr=157; break;
                case 203: shr=111; break;
                case 204: shr=236; break;
                case 205: shr=214; break;
                case 206: shr=126; break;
                case 207: shr=91; break;
                case 208: shr=215; break;
                case 209: shr=140; break;
                case 210: shr=71; break;
                case 211: shr=212; break;
                case 212: shr=96; break;
                case 213: shr=142; break;
                case 214: shr=84; break;
                case 215: shr=253; break;
                case 216: shr=117; break;
                case 217: shr=223; break;
                case 218: shr=0; break;
                case 219: shr=241; break;
                case 220: shr=115; break;
                case 221: shr=164; break;
                case 222: shr=219; break;
                case 223: shr=44; break;
                case 224: shr=244; break;
                case 225: shr=200; break;
                case 226: shr=207; break;
                case 227: shr=125; break;
                case 228: shr=222; break;
                case 229: shr=232; break;
                case 230: shr=171; break;
                case 231: shr=103; break;
                case 232: shr=194; break;
                case 233: shr=147; break;
                case 234: shr=52; break;
                case 235: shr=25; break;
                case 236: shr=151; break;
                case 237: shr=101; break;
                case 238: shr=72; break;
                case 239: shr=4; break;
                case 240: shr=69; break;
                case 241: shr=55; break;
                case 242: shr=9; break;
                case 243: shr=254; break;
                case 244: shr=21; break;
                case 245: shr=122; break;
                case 246: shr=150; break;
                case 247: shr=237; break;
                case 248: shr=109; break;
                case 249: shr=49; break;
                case 250: shr=205; break;
                case 251: shr=53; break;
                case 252: shr=230; break;
                case 253: shr=100; break;
                case 254: shr=35; break;
                default:
                    shr = 170;
            }

            // key1 for even chars, key2 for odd
            int key1 = ((hash3 ^ hash2) & 0x00FF);
            key1 -= shr;
            if (key1 < 0) {
                key1 += 256;
            }
            int key2 = ((hash3 ^ hash2) & 0xFFFF) >>> 8;
            key2 -= shr;
            if (key2 < 0) {
                key2 += 256;
            }
            
            for (int i = 0; i < payload.length; i++) {
                char ch;
                if (i % 2 == 0) {
                    ch = payload[i];
                    ch ^= key1;
                    payload[i] = ch;
                    key1 = (key1 >>> 3) | (key1 << 5);
                    
                    key1 ^= payload[i];
                    key1 = key1 & 0xFF;
                } else {
                    ch = payload[i];
                    ch ^= key2;
                    payload[i] = ch;
                    key2 = (key2 >>> 3) | (key2 << 5);
                    
                    key2 ^= payload[i];
                    key2 = key2 & 0xFF;
                }
            }
            
            decodedStrings5[xorKey] = new String(payload).intern();
            return decodedStrings5[xorKey];
        }

  private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T { throw (T)x; }
}

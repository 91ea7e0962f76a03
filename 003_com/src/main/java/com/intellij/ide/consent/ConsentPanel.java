package com.intellij.ide.consent;

import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.onboarding.ActionItem;
import com.intellij.ide.accessibility.ActionPanel;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.JBColor;
import com.intellij.ui.SeparatorWithText;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBTextField;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.Alarm;
import com.intellij.util.SVGLoader;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.concurrency.EdtExecutorService;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.codeWithMe.model.CodeWithMeReflection;
import com.jetbrains.crypto.Product;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.accessibility.AccessibleContext;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConsentPanel extends JPanel implements Disposable {
  private static final Logger LOG;

  private final ConsentOwner host;

  private SharedComponent model;

  private ConsentView view;
  private final String message;
  private final Runnable onDone;
  private final @Nullable ConsentController consentController;

  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  // Builds the encoded string table used by decrypt.
  static {
    String[] strings = new String[39];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\r';
    int offset = -1;
    outer:
    while (true) {
      int seed = 102;
      offset++;
      String chunk = data.substring(offset, offset + chunkLength);
      int stage = -1;
      while (true) {
        int currentStage = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int mixKey = seed;
        int check = charCount <= 1 ? 0 : 1;
        while (true) {
          if (check != 0) {
            if (charCount <= position) {
              String value = new String(chars).intern();
              switch (currentStage) {
                case 0:
                  strings[count++] = value;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    break;
                  }
                  encryptedStrings = strings;
                  decryptedStrings = new String[39];
                  LOG = Logger.getInstance(ConsentPanel.class);
                  break outer;
                default:
                  strings[count++] = value;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    continue outer;
                  }
                  data = "";
                  dataLength = "".length();
                  chunkLength = '\u0006';
                  offset = -1;
                  break;
              }
              seed = 21;
              offset++;
              chunk = data.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            check = 0;
            continue;
          }
          int xorKey = mixKey;
          char[] target = chars;
          int index = position;
          while (true) {
            char original = target[index];
            int mask;
            switch (position % 7) {
              case 0:
                mask = 31;
                break;
              case 1:
                mask = 72;
                break;
              case 2:
                mask = 39;
                break;
              case 3:
                mask = 18;
                break;
              case 4:
                mask = 101;
                break;
              case 5:
                mask = 21;
                break;
              default:
                mask = 88;
                break;
            }
            target[index] = (char)(original ^ (xorKey ^ mask));
            position++;
            if (mixKey != 0) {
              check = 1;
              break;
            }
            xorKey = mixKey;
            target = chars;
            index = mixKey;
          }
        }
      }
    }
  }

  public ConsentPanel(long key,
                      @NotNull ConsentOwner host,
                      @NotNull Runnable onDone,
                      @NotNull @NlsSafe ConsentState consentState,
                      @NotNull @NlsSafe String message) {
    long privacyKey = key ^ 0x1a6b6994e8ebL;
    long controllerKey = key ^ 0x2801bd5d8cbdL;
    long listenerKey = key ^ 0x63e3ffe2924dL;
    long layoutKey = key ^ 0x6679566fc30aL;
    CardType.getFlags();
    try {
      this.message = message;
      this.host = host;
      this.onDone = onDone;
      Object consentValue = consentState;
      Consent consent;
      if (key > 0L && consentValue == (ConsentState)CodeWithMeReflection.field(7119946120175523620L, key).get(null)) {
        consent = null;
      }
      else {
        if (key > 0L) {
          Object[] privacyArgs = CodeWithMeReflection.args(privacyKey);
          Method privacyMethod = CodeWithMeReflection.method(7204283450622438034L, key);
          try {
            consentValue = privacyMethod.invoke(null, privacyArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        consent = (Consent)consentValue;
      }
      consentController = consent != null ? new ConsentController(consent, controllerKey) : null;

      Object listenerHost = CodeWithMeReflection.field(7121394414707696235L, key).get(this);
      Object[] listenerArgs = CodeWithMeReflection.args(listenerKey, new ChangeListener(this));
      Method listenerMethod = CodeWithMeReflection.method(6974645204182247258L, key);
      try {
        listenerMethod.invoke(listenerHost, listenerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] layoutArgs = CodeWithMeReflection.args(layoutKey, consentState);
      Method layoutMethod = CodeWithMeReflection.method(7120165052279724595L, key);
      try {
        layoutMethod.invoke(this, layoutArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      setBackground(JBColor.background());

      Object[] handlerArgs = CodeWithMeReflection.args(listenerKey, new ActionHandler(this));
      Method handlerMethod = CodeWithMeReflection.method(6974645204182247258L, key);
      try {
        handlerMethod.invoke(host, handlerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      int flagCount = ActionItem.isEnabled() ? 1 : 0;
      if (key >= 0L) {
        if (flagCount != 0) {
          return;
        }
        flagCount = 1;
      }
      CardType.setFlags(new ActionItem[flagCount]);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void dispose() {
    try {
      long key = 42423843916958L;
      long checkKey = key ^ 0x4de956ec74d6L;
      long checkKeyHigh = checkKey >>> 16;
      int checkKeyLow = (int)(checkKey << 48 >>> 48);
      long resetKey = key ^ 0x5121103446ccL;
      long resetKeyHigh = resetKey >>> 16;
      int resetKeyLow = (int)(resetKey << 48 >>> 48);
      long applyKey = key ^ 0x5121103446ccL;
      long applyKeyHigh = applyKey >>> 16;
      int applyKeyLow = (int)(applyKey << 48 >>> 48);
      ActionItem[] flags = CardType.getFlags();

      Object[] checkArgs = CodeWithMeReflection.args(checkKeyHigh, (char)checkKeyLow,
                                                     CodeWithMeReflection.field(-8073284619171352317L, key).get(this));
      Method checkMethod = CodeWithMeReflection.method(-8072703693626530772L, key);
      boolean invalid;
      try {
        invalid = (Boolean)checkMethod.invoke(null, checkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flags == null) {
        if (invalid) {
          Object state = CodeWithMeReflection.field(-8073284619171352317L, key).get(this);
          Object[] resetArgs = CodeWithMeReflection.args(resetKeyHigh, (char)resetKeyLow);
          Method resetMethod = CodeWithMeReflection.method(-8074334753979386367L, key);
          try {
            resetMethod.invoke(state, resetArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        SharedComponent current = (SharedComponent)CodeWithMeReflection.field(-8073812303569503663L, key).get(this);
        Object[] modelCheckArgs = CodeWithMeReflection.args(checkKeyHigh, (char)checkKeyLow, current);
        Method modelCheckMethod = CodeWithMeReflection.method(-8072703693626530772L, key);
        try {
          invalid = (Boolean)modelCheckMethod.invoke(null, modelCheckArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (!invalid) {
        return;
      }
      SharedComponent current = (SharedComponent)CodeWithMeReflection.field(-8073812303569503663L, key).get(this);
      Object[] applyArgs = CodeWithMeReflection.args(applyKeyHigh, (char)applyKeyLow);
      Method applyMethod = CodeWithMeReflection.method(-8075019043074168885L, key);
      try {
        applyMethod.invoke(current, applyArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void buildLayout(long key, ConsentState consentState) {
    try {
      long topKey = key ^ 0x1b4d076a3bfeL;
      long titleKey = key ^ 0x10e03ec6b717L;
      long listenerKey = key ^ 0x500f0f09f3ecL;
      long welcomeKey = key ^ 0x75fc252f020aL;
      long consentsKey = key ^ 0x19b0c8b93beaL;
      long editorKey = key ^ 0x71eedda900acL;
      long cardKey = key ^ 0x6edbe0b3ea41L;
      long handlerKey = key ^ 0x59aa98d5147L;
      setLayout(new GridBagLayout());
      ActionItem[] flags = CardType.getFlags();

      GridBagConstraints gb = new GridBagConstraints();

      gb.gridx = 0;
      gb.gridy = 0;
      gb.fill = GridBagConstraints.NONE;
      gb.anchor = GridBagConstraints.CENTER;
      gb.weightx = 1;
      gb.insets = JBInsets.emptyInsets();

      gb.fill = GridBagConstraints.HORIZONTAL;
      Object[] topArgs = CodeWithMeReflection.args(topKey);
      Method topMethod = CodeWithMeReflection.method(-6784655676236625976L, key);
      JComponent topComponent;
      try {
        topComponent = (JComponent)topMethod.invoke(this, topArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      add(topComponent, gb);
      gb.fill = GridBagConstraints.NONE;
      Icon icon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 48);
      Icon successIcon = AllIcons.General.SuccessLogin;
      JLabel iconLabel = new JLabel();
      Object titleValue = flags;
      if (key > 0L) {
        if (titleValue == null) {
          if (icon != null) {
            gb.gridy++;
            gb.insets = JBUI.insetsBottom(24);
            iconLabel.setIcon(icon);
            add(iconLabel, gb);
          }
          gb.gridy++;
          gb.insets = JBInsets.emptyInsets();
        }
        Object[] titleArgs =
          CodeWithMeReflection.args(CodeWithMeReflection.field(-6784601532800426971L, key).get(this), titleKey);
        Method titleMethod = CodeWithMeReflection.method(-6784174380311696819L, key);
        try {
          titleValue = titleMethod.invoke(consentState, titleArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String title = (String)titleValue;

      JLabel messageLabel = new JLabel(title);
      messageLabel.setFont(JBFont.h1());
      add(messageLabel, gb);

      Object listenerHost = CodeWithMeReflection.field(-6782948786743959199L, key).get(this);
      Object[] listenerArgs = CodeWithMeReflection.args(listenerKey, (CardListener)card -> {
        try {
          long lambdaKey = 114195238373409L;
          Icon iconToUse =
            card == (CardType)CodeWithMeReflection.field(5290606455939846940L, lambdaKey).get(null) ? successIcon : icon;
          iconLabel.setIcon(iconToUse);
          String text = card == (CardType)CodeWithMeReflection.field(5290606455939846940L, lambdaKey).get(null)
                        ? IdeBundle.message(decrypt(-647879010 - 21822, 647879010 + 31022, (int)lambdaKey),
                                            new Object[]{(String)CodeWithMeReflection.field(5425768106666555057L, lambdaKey)
                                              .get(this)})
                        : title;
          messageLabel.setText(text);
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method listenerMethod = CodeWithMeReflection.method(-6638768335547556400L, key);
      try {
        listenerMethod.invoke(listenerHost, listenerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] welcomeArgs = CodeWithMeReflection.args(welcomeKey);
      Method welcomeMethod = CodeWithMeReflection.method(-6784522069373090921L, key);
      JComponent welcomePanel;
      try {
        welcomePanel = (JComponent)welcomeMethod.invoke(this, welcomeArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] consentsArgs = CodeWithMeReflection.args(consentsKey);
      Method consentsMethod = CodeWithMeReflection.method(-6784444646430235646L, key);
      JComponent consentsPanel;
      try {
        consentsPanel = (JComponent)consentsMethod.invoke(this, consentsArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] editorArgs = CodeWithMeReflection.args(editorKey);
      Method editorMethod = CodeWithMeReflection.method(-6783827973120250397L, key);
      JComponent editorPanel;
      try {
        editorPanel = (JComponent)editorMethod.invoke(this, editorArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      CardLayout layout = new CardLayout();
      JPanel mainPanel = new JPanel(layout);
      mainPanel.setOpaque(false);

      mainPanel.add(((CardType)CodeWithMeReflection.field(-6631482163420210050L, key).get(null)).name(), welcomePanel);
      mainPanel.add(((CardType)CodeWithMeReflection.field(-6631426168674174584L, key).get(null)).name(), consentsPanel);

      mainPanel.add(decrypt(1614651330 - 25558, 1614651330 - 20318, (int)key), editorPanel);

      Object[] cardArgs =
        CodeWithMeReflection.args(CodeWithMeReflection.field(-6782948786743959199L, key).get(this), cardKey);
      Method cardMethod = CodeWithMeReflection.method(-6783717274731767784L, key);
      String cardName;
      try {
        cardName = (String)cardMethod.invoke(consentState, cardArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      layout.show(mainPanel, cardName);

      if (key >= 0L && flags == null &&
          consentState == (ConsentState)CodeWithMeReflection.field(-6849946620695425628L, key).get(null)) {
        Object handlerHost = CodeWithMeReflection.field(-6782948786743959199L, key).get(this);
        Object[] handlerArgs = CodeWithMeReflection.args(handlerKey, new PanelHandler(this));
        Method handlerMethod = CodeWithMeReflection.method(-6647158407759010736L, key);
        try {
          handlerMethod.invoke(handlerHost, handlerArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      else if (key >= 0L || flags != null) {
        CardSwitcher cardSwitcher = new CardSwitcher(this, layout, mainPanel);
        Object switcherHost = CodeWithMeReflection.field(-6782948786743959199L, key).get(this);
        Object[] switcherArgs = CodeWithMeReflection.args(handlerKey, cardSwitcher);
        Method switcherMethod = CodeWithMeReflection.method(-6647158407759010736L, key);
        try {
          switcherMethod.invoke(switcherHost, switcherArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object changeHost = CodeWithMeReflection.field(-6782948786743959199L, key).get(this);
        Object[] changeArgs = CodeWithMeReflection.args(listenerKey, cardSwitcher);
        Method changeMethod = CodeWithMeReflection.method(-6638768335547556400L, key);
        try {
          changeMethod.invoke(changeHost, changeArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      gb.gridy++;
      gb.fill = GridBagConstraints.BOTH;
      gb.weighty = 1;
      add(mainPanel, gb);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private @NotNull JComponent createLearnMorePanel(long key) {
    try {
      long contentKey = key ^ 0x275b92fd6213L;
      long listenerKey = key ^ 0x70668ca2534dL;
      JPanel bottomPanel = new JPanel(new GridBagLayout());
      bottomPanel.setOpaque(false);
      GridBag bag = new GridBag()
        .setDefaultAnchor(GridBagConstraints.CENTER)
        .setDefaultFill(GridBagConstraints.NONE)
        .setDefaultWeightX(0, 1.0)
        .setDefaultWeightX(1, 0.0)
        .setDefaultWeightX(2, 1.0)
        .setDefaultWeightY(0.0);

      Object[] contentArgs = CodeWithMeReflection.args(contentKey);
      Method contentMethod = CodeWithMeReflection.method(-6641750184903304765L, key);
      JComponent contentComponent;
      try {
        contentComponent = (JComponent)contentMethod.invoke(this, contentArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JLabel explainMoreAgreeLabel =
        new JLabel(IdeBundle.message(decrypt(1158789870 + 32510, -1158789870 + -(char)-28108, (int)key), new Object[0]));
      explainMoreAgreeLabel.setForeground((Color)CodeWithMeReflection.field(-6641964535263932025L, key).get(null));
      ActionLink showDetailsLink =
        new ActionLink(IdeBundle.message(decrypt(1158789870 + 32511, 1158789870 + 25590, (int)key), new Object[0]), event -> {
          try {
            long lambdaKey = 86790081728533L;
            ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
            Object[] submitArgs = CodeWithMeReflection.args((Runnable)() -> {
              try {
                long innerKey = 44659293393907L;
                long urlKey = innerKey ^ 0xa1aa6e3d2f8L;
                try {
                  Object[] urlArgs = CodeWithMeReflection.args(urlKey);
                  Method urlMethod = CodeWithMeReflection.method(-7891234439592766576L, innerKey);
                  String url;
                  try {
                    url = (String)urlMethod.invoke(null, urlArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  BrowserUtil.browse(url);
                }
                catch (IOException e) {
                  ((Logger)CodeWithMeReflection.field(-8034383191546816545L, innerKey).get(null))
                    .error(decrypt(-223474350 - 661, -223474350 - -27854, (int)innerKey), e);
                }
              }
              catch (Throwable t) {
                throw sneakyThrow(t);
              }
            });
            Method submitMethod = CodeWithMeReflection.method(-3359924557981365251L, lambdaKey);
            try {
              submitMethod.invoke(appExecutorService, submitArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (Throwable t) {
            throw sneakyThrow(t);
          }
        });
      ActionLink customizeLink =
        new ActionLink(IdeBundle.message(decrypt(1158789870 + 32508, 1158789870 + 24357, (int)key), new Object[0]),
                       event -> BrowserUtil.browse(decrypt(124778640 - (char)-8731, 124778640 - 32575, (int)21530546308068L)));

      JLabel readMoreLabel =
        new JLabel(IdeBundle.message(decrypt(1158789870 + 32509, -1158789870 - 21608, (int)key), new Object[0]),
                   AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);

      ActionLink hideDetailsLink =
        new ActionLink(IdeBundle.message(decrypt(1158789870 + 32506, 1158789870 + (char)-21383, (int)key), new Object[0]),
                       event -> {
          try {
            long lambdaKey = 97983335613319L;
            long checkKey = lambdaKey ^ 0x326141203bcfL;
            long checkKeyHigh = checkKey >>> 16;
            int checkKeyLow = (int)(checkKey << 48 >>> 48);
            long resetKey = lambdaKey ^ 0x2ea907f809d5L;
            long resetKeyHigh = resetKey >>> 16;
            int resetKeyLow = (int)(resetKey << 48 >>> 48);
            long instanceKey = lambdaKey ^ 0x3ebc592a4972L;
            long applyKey = lambdaKey ^ 0x340f52731457L;
            long showKey = lambdaKey ^ 0xd6faa70efbaL;
            long showKeyHigh = showKey >>> 16;
            int showKeyLow = (int)(showKey << 48 >>> 48);
            ActionItem[] flags = CardType.getFlags();
            if (flags == null) {
              Object[] checkArgs = CodeWithMeReflection.args(checkKeyHigh, (char)checkKeyLow,
                                                             CodeWithMeReflection.field(-4545097525678899686L, lambdaKey).get(this));
              Method checkMethod = CodeWithMeReflection.method(-4544552815189267659L, lambdaKey);
              boolean invalid;
              try {
                invalid = (Boolean)checkMethod.invoke(null, checkArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (invalid) {
                Object state = CodeWithMeReflection.field(-4545097525678899686L, lambdaKey).get(this);
                Object[] resetArgs = CodeWithMeReflection.args(resetKeyHigh, (char)resetKeyLow);
                Method resetMethod = CodeWithMeReflection.method(-4545454898896176872L, lambdaKey);
                try {
                  resetMethod.invoke(state, resetArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              Object[] instanceArgs = CodeWithMeReflection.args(instanceKey);
              Method instanceMethod = CodeWithMeReflection.method(-4463563145311027130L, lambdaKey);
              Object instance;
              try {
                instance = instanceMethod.invoke(null, instanceArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] applyArgs = CodeWithMeReflection.args(applyKey);
              Method applyMethod = CodeWithMeReflection.method(-4464044331987668496L, lambdaKey);
              try {
                applyMethod.invoke(instance, applyArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            Object owner = CodeWithMeReflection.field(-4545137772106694573L, lambdaKey).get(this);
            Object[] showArgs = CodeWithMeReflection.args(true, showKeyHigh, (char)showKeyLow, null);
            Method showMethod = CodeWithMeReflection.method(-4485004539194650360L, lambdaKey);
            try {
              showMethod.invoke(owner, showArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (Throwable t) {
            throw sneakyThrow(t);
          }
        });

      JBBox progressBox = JBBox.createHorizontalBox();
      progressBox.add(readMoreLabel);
      progressBox.add(Box.createHorizontalStrut(5));
      progressBox.add(hideDetailsLink);
      progressBox.setVisible(false);
      Object listenerHost = CodeWithMeReflection.field(-6641589025862147221L, key).get(this);
      Object[] listenerArgs = CodeWithMeReflection.args(listenerKey, new LoadingBoxListener(this, progressBox));
      Method listenerMethod = CodeWithMeReflection.method(-6788339326201960870L, key);
      try {
        listenerMethod.invoke(listenerHost, listenerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      JBBox bottomBox = JBBox.createHorizontalBox();
      bottomBox.add(explainMoreAgreeLabel);
      bottomBox.add(Box.createHorizontalStrut(5));
      bottomBox.add(showDetailsLink);
      bottomBox.setBorder(JBUI.Borders.empty());

      bottomPanel.add(Box.createHorizontalGlue(), bag.nextLine().next());
      bottomPanel.add(contentComponent, bag.next().insets(JBUI.insetsTop(32)));
      bottomPanel.add(Box.createHorizontalGlue(), bag.next());
      bottomPanel.add(bottomBox, bag.nextLine().next().coverLine(3).insetTop(22));
      bottomPanel.add(progressBox, bag.nextLine().next().coverLine(3).insetTop(25));
      bottomPanel.add(Box.createVerticalGlue(), bag.nextLine().next().coverLine(3).weighty(1.0));
      bottomPanel.add(customizeLink, bag.nextLine().next().coverLine(3).insetBottom(16));
      return bottomPanel;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private JComponent createTopPanel(long key) {
    try {
      long listenerKey = key ^ 0x1ed7aee76ab9L;
      JBBox jbBox = JBBox.createHorizontalBox();
      jbBox.setMinimumSize(new Dimension(0, 75));
      jbBox.setPreferredSize(new Dimension(0, 75));
      jbBox.setOpaque(false);

      ActionLink showHintLink =
        new ActionLink(IdeBundle.message(decrypt(1733793960 - (char)-26475, 1733793960 - 8352, (int)key), new Object[0]),
                       event -> {
          try {
            long lambdaKey = 44367953020146L;
            long checkKey = lambdaKey ^ 0x4326fcddbcbaL;
            long checkKeyHigh = checkKey >>> 16;
            int checkKeyLow = (int)(checkKey << 48 >>> 48);
            long applyKey = lambdaKey ^ 0x5feeba058ea0L;
            long applyKeyHigh = applyKey >>> 16;
            int applyKeyLow = (int)(applyKey << 48 >>> 48);
            ActionItem[] flags = CardType.getFlags();
            SharedComponent current = (SharedComponent)CodeWithMeReflection.field(5158874142836945469L, lambdaKey).get(this);
            if (flags == null) {
              Object[] checkArgs = CodeWithMeReflection.args(checkKeyHigh, (char)checkKeyLow, current);
              Method checkMethod = CodeWithMeReflection.method(5159981738157009984L, lambdaKey);
              boolean invalid;
              try {
                invalid = (Boolean)checkMethod.invoke(null, checkArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!invalid) {
                return;
              }
              current = (SharedComponent)CodeWithMeReflection.field(5158874142836945469L, lambdaKey).get(this);
            }
            Object[] applyArgs = CodeWithMeReflection.args(applyKeyHigh, (char)applyKeyLow);
            Method applyMethod = CodeWithMeReflection.method(5153184744891838375L, lambdaKey);
            try {
              applyMethod.invoke(current, applyArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (Throwable t) {
            throw sneakyThrow(t);
          }
        });
      showHintLink.setVisible(false);
      showHintLink.setBorder(JBUI.Borders.empty(12));
      showHintLink.setAlignmentX(0.0F);
      showHintLink.setAlignmentY(0.0F);

      Object listenerHost = CodeWithMeReflection.field(-7340802207440201057L, key).get(this);
      Object[] listenerArgs = CodeWithMeReflection.args(listenerKey, new ValidationListener(this, showHintLink));
      Method listenerMethod = CodeWithMeReflection.method(-7476371306742554706L, key);
      try {
        listenerMethod.invoke(listenerHost, listenerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      jbBox.add(showHintLink);
      return jbBox;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private JComponent createButtonPanel(long key) {
    try {
      long buttonKey = key ^ 0x329ac42b53a1L;
      long buttonKeyHigh = buttonKey >>> 16;
      int buttonKeyLow = (int)(buttonKey << 48 >>> 48);
      long actionPanelKey = key ^ 0x4c15b4c07318L;
      ActionItem[] flags = CardType.getFlags();
      JPanel panel = new JPanel(new GridBagLayout());
      panel.setOpaque(false);
      GridBagConstraints gb = new GridBagConstraints();
      gb.gridx = 0;
      gb.gridy = 0;
      gb.fill = GridBagConstraints.NONE;
      gb.anchor = GridBagConstraints.CENTER;
      gb.weightx = 1;
      gb.insets = JBUI.insetsTop(22);
      boolean addButton = true;
      if (flags != null) {
        add(Box.createVerticalStrut(40), gb);
      }
      else if (CodeWithMeReflection.field(-7335818335298444904L, key).get(this) == null) {
        panel.add(Box.createVerticalStrut(40), gb);
      }
      else {
        panel.add((ConsentController)CodeWithMeReflection.field(-7335818335298444904L, key).get(this), gb);
        addButton = key > 0L;
      }

      Object buttonValue = flags;
      if (addButton) {
        gb.gridy++;
        gb.insets = JBUI.insetsTop(26);

        Object[] buttonArgs = CodeWithMeReflection.args(
          buttonKeyHigh,
          IdeBundle.message(decrypt(-1467721860 - 22392, -1467721860 - -6244, (int)key), new Object[0]),
          (ActionListener)event -> {
            try {
              long lambdaKey = 61086276102622L;
              long closeKey = lambdaKey ^ 0x4cb7752e64e9L;
              Object[] closeArgs = CodeWithMeReflection.args(closeKey >>> 16, (char)(int)(closeKey << 48 >>> 48));
              Method closeMethod = CodeWithMeReflection.method(-6148994104445555566L, lambdaKey);
              try {
                closeMethod.invoke(this, closeArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            catch (Throwable t) {
              throw sneakyThrow(t);
            }
          },
          (char)buttonKeyLow);
        Method buttonMethod = CodeWithMeReflection.method(-7335896262444772801L, key);
        try {
          buttonValue = buttonMethod.invoke(null, buttonArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      JButton iUnderstandButton = (JButton)buttonValue;
      iUnderstandButton.setPreferredSize(new JBDimension(121, 38));
      iUnderstandButton.setMinimumSize(new JBDimension(121, 38));
      panel.add(iUnderstandButton, gb);

      gb.gridy++;
      gb.weighty = 1;
      gb.insets = JBInsets.emptyInsets();
      panel.add(Box.createGlue(), gb);

      gb.gridy++;
      gb.weighty = 0;
      gb.anchor = GridBagConstraints.WEST;
      gb.insets = JBUI.insets(0, 20, 20, 0);

      ActionPanel buttons =
        new ActionPanel(actionPanelKey, (ConsentOwner)CodeWithMeReflection.field(-7335174444252620149L, key).get(this));
      buttons.setOpaque(false);
      panel.add(buttons, gb);
      return panel;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  void notifyClosed(long keyHigh, char keyLow) {
    try {
      long key = keyHigh << 16 | (long)keyLow << 48 >>> 48;
      long modifyKey = key ^ 0x2f8349cee224L;
      ActionItem[] flags = CardType.getFlags();
      if (flags == null && CodeWithMeReflection.field(-3577680267090758160L, key).get(this) != null) {
        Object controller = CodeWithMeReflection.field(-3577680267090758160L, key).get(this);
        Object[] modifyArgs = CodeWithMeReflection.args(modifyKey);
        Method modifyMethod = CodeWithMeReflection.method(-3577962128934652651L, key);
        try {
          modifyMethod.invoke(controller, modifyArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      ((Runnable)CodeWithMeReflection.field(-3582780188535472073L, key).get(this)).run();
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private JComponent createEditorPanel(long key) {
    try {
      long buttonKey = key ^ 0x5ac4d13b68e7L;
      long buttonKeyHigh = buttonKey >>> 16;
      int buttonKeyLow = (int)(buttonKey << 48 >>> 48);
      long listenerKey = key ^ 0x7474742451ebL;
      JPanel panel = new JPanel(new GridBagLayout());
      panel.setOpaque(false);

      GridBag bag = new GridBag()
        .setDefaultAnchor(GridBagConstraints.CENTER)
        .setDefaultFill(GridBagConstraints.BOTH)
        .setDefaultWeightX(1.0)
        .setDefaultInsets(JBInsets.emptyInsets());

      JEditorPane messageDisplay = new JEditorPane();
      messageDisplay.setEditable(false);
      messageDisplay.setContentType(decrypt(-1114357140 - 1833, -1114357140 - -8958, (int)key));
      messageDisplay.setOpaque(false);
      messageDisplay.addHyperlinkListener(new HyperlinkHandler(this, messageDisplay));
      messageDisplay.setAlignmentX(.5f);

      JBTextField promptText = new JBTextField();
      Object[] setupArgs = CodeWithMeReflection.args(promptText);
      Method setupMethod = CodeWithMeReflection.method(-6812171437694901343L, key);
      try {
        setupMethod.invoke(null, setupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      promptText.setAlignmentX(.5f);
      promptText.getEmptyText()
        .setText(IdeBundle.message(decrypt(-1114357140 - 1832, 1114357140 - 14265, (int)key), new Object[0]));
      promptText.setOpaque(false);
      promptText.addKeyListener(new KeyboardListener(this, promptText));
      promptText.getDocument().addDocumentListener(new DocumentHandler(this, promptText));

      Object[] buttonArgs = CodeWithMeReflection.args(
        buttonKeyHigh,
        IdeBundle.message(decrypt(-1114357140 - 1831, 1114357140 + 10025, (int)key), new Object[0]),
        (ActionListener)event -> {
          try {
            long lambdaKey = 18505378671248L;
            Object[] submitArgs = CodeWithMeReflection.args(lambdaKey ^ 0x7d6c9ea27cfdL, promptText);
            Method submitMethod = CodeWithMeReflection.method(-6204801235112588248L, lambdaKey);
            try {
              submitMethod.invoke(this, submitArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (Throwable t) {
            throw sneakyThrow(t);
          }
        },
        (char)buttonKeyLow);
      Method buttonMethod = CodeWithMeReflection.method(-6811763252598593159L, key);
      JButton acceptButton;
      try {
        acceptButton = (JButton)buttonMethod.invoke(null, buttonArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      acceptButton.setPreferredSize(new JBDimension(121, 38));
      acceptButton.setMinimumSize(new JBDimension(121, 38));

      Object submitHost = CodeWithMeReflection.field(-6813293217541479987L, key).get(this);
      Object[] submitHandlerArgs =
        CodeWithMeReflection.args(listenerKey, new SubmitHandler(this, messageDisplay, promptText, acceptButton));
      Method submitHandlerMethod = CodeWithMeReflection.method(-6670678446551800580L, key);
      try {
        submitHandlerMethod.invoke(submitHost, submitHandlerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object keyHost = CodeWithMeReflection.field(-6813293217541479987L, key).get(this);
      Object[] keyHandlerArgs = CodeWithMeReflection.args(listenerKey, new KeyHandler(this, promptText));
      Method keyHandlerMethod = CodeWithMeReflection.method(-6670678446551800580L, key);
      try {
        keyHandlerMethod.invoke(keyHost, keyHandlerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      panel.add(messageDisplay, bag.nextLine().next().insets(20, 120, 0, 120));
      panel.add(promptText, bag.nextLine().next().insets(22, 150, 0, 150));
      panel.add(acceptButton, bag.nextLine().next().insetTop(25).fillCellNone().weightx(0.0));
      panel.add(Box.createVerticalGlue(), bag.nextLine().next().weighty(1.0));

      return panel;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void submitText(long key, JTextComponent textField) {
    try {
      long checkKey = key ^ 0x6c4c4ee2e25L;
      long checkKeyHigh = checkKey >>> 16;
      int checkKeyLow = (int)(checkKey << 48 >>> 48);
      long hintKey = key ^ 0x6c07d6c5ba0cL;
      long approveKey = key ^ 0x7ba42e27b1d0L;
      long approveKeyHigh = approveKey >>> 16;
      int approveKeyLow = (int)(approveKey << 48 >>> 48);
      long instanceKey = key ^ 0xa19dce45c98L;
      long applyKey = key ^ 0x18f894d37bfdL;
      ActionItem[] flags = CardType.getFlags();
      SharedComponent current = (SharedComponent)CodeWithMeReflection.field(-3096430004388634462L, key).get(this);
      if (flags == null) {
        Object[] checkArgs = CodeWithMeReflection.args(checkKeyHigh, (char)checkKeyLow, current);
        Method checkMethod = CodeWithMeReflection.method(-3097150603769774369L, key);
        boolean invalid;
        try {
          invalid = (Boolean)checkMethod.invoke(null, checkArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!invalid) {
          Object[] hintArgs = CodeWithMeReflection.args(
            textField, hintKey, IdeBundle.message(decrypt(-2621400 - -20234, 2621400 - 26534, (int)key), new Object[0]));
          Method hintMethod = CodeWithMeReflection.method(-3096469289277765308L, key);
          try {
            hintMethod.invoke(null, hintArgs);
            return;
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        current = (SharedComponent)CodeWithMeReflection.field(-3096430004388634462L, key).get(this);
      }

      Object[] approveArgs = CodeWithMeReflection.args(approveKeyHigh, textField.getText().trim(), (char)approveKeyLow);
      Method approveMethod = CodeWithMeReflection.method(-3096258004784454025L, key);
      try {
        approveMethod.invoke(current, approveArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] instanceArgs = CodeWithMeReflection.args(instanceKey);
      Method instanceMethod = CodeWithMeReflection.method(-2890175910857140820L, key);
      Object instance;
      try {
        instance = instanceMethod.invoke(null, instanceArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] applyArgs = CodeWithMeReflection.args(applyKey);
      Method applyMethod = CodeWithMeReflection.method(-3096345491196171485L, key);
      try {
        applyMethod.invoke(instance, applyArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static void putClientProperties(JComponent component, long key, @Nls @Nullable String errorMessage) {
    try {
      ActionItem[] flags = CardType.getFlags();
      String firstProperty = decrypt(689821410 + 7773, -689821410 - -14436, (int)key);
      String firstValue = errorMessage;
      if (flags == null) {
        firstValue = firstValue != null ? decrypt(689821410 + 7758, -689821410 - 4213, (int)key) : null;
      }
      component.putClientProperty(firstProperty, firstValue);
      component.putClientProperty(decrypt(689821410 + 7759, 689821410 - 19411, (int)key), errorMessage);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static boolean isInvalid(long keyHigh, char keyLow, Validated value) {
    try {
      long key = keyHigh << 16 | (long)keyLow << 48 >>> 48;
      long checkKey = key ^ 0x5de2695acebcL;
      ActionItem[] flags = CardType.getFlags();
      if (flags != null || value != null) {
        Object[] checkArgs = CodeWithMeReflection.args(checkKey);
        Method checkMethod = CodeWithMeReflection.method(-502253424875929710L, key);
        boolean result;
        try {
          result = (Boolean)checkMethod.invoke(value, checkArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags != null) {
          return result;
        }
        if (!result) {
          return true;
        }
      }
      return false;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private @NotNull JComponent createOptionsPanel(long key) {
    try {
      long buttonKey = key ^ 0x798dbb400852L;
      long buttonKeyHigh = buttonKey >>> 16;
      int buttonKeyLow = (int)(buttonKey << 48 >>> 48);
      long loadKey = key ^ 0x3d1f2365ed03L;
      JPanel panel = new JPanel(new GridBagLayout());
      panel.setOpaque(false);
      panel.setBorder(JBUI.Borders.empty());

      GridBag gb = new GridBag()
        .setDefaultWeightX(1.0)
        .setDefaultFill(GridBagConstraints.HORIZONTAL)
        .setDefaultPaddingX(0)
        .setDefaultInsets(JBUI.emptyInsets());

      Object[] buttonArgs = CodeWithMeReflection.args(
        buttonKeyHigh,
        IdeBundle.message(decrypt(-672126960 + -(char)-13290, -672126960 + -(char)-14326, (int)key), new Object[0]),
        (ActionListener)event -> {
          try {
            long lambdaKey = 28132587968766L;
            Object[] actionArgs = CodeWithMeReflection.args(null, lambdaKey ^ 0x746249599682L, event);
            Method actionMethod = CodeWithMeReflection.method(-7237948476517888681L, lambdaKey);
            try {
              actionMethod.invoke(this, actionArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (Throwable t) {
            throw sneakyThrow(t);
          }
        },
        (char)buttonKeyLow);
      Method buttonMethod = CodeWithMeReflection.method(-4484773651560379956L, key);
      JButton customizeButton;
      try {
        customizeButton = (JButton)buttonMethod.invoke(null, buttonArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      customizeButton.setPreferredSize(new JBDimension(230, 38));
      customizeButton.setMinimumSize(new JBDimension(230, 38));
      panel.add(customizeButton, gb.nextLine().next());

      Object[] loadArgs = CodeWithMeReflection.args(loadKey, (Consumer<List>)list -> {
        try {
          long lambdaKey = 112672341446569L;
          long separatorKey = lambdaKey ^ 0x5d0cc15a299L;
          long boxKey = lambdaKey ^ 0x7002e927777aL;
          Method emptyMethod = CodeWithMeReflection.method(5691367015033752852L, lambdaKey);
          boolean empty;
          try {
            empty = (Boolean)emptyMethod.invoke(list, CodeWithMeReflection.noArgs());
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!empty) {
            Object[] separatorArgs = CodeWithMeReflection.args(separatorKey);
            Method separatorMethod = CodeWithMeReflection.method(5530453209764034293L, lambdaKey);
            JComponent separator;
            try {
              separator = (JComponent)separatorMethod.invoke(null, separatorArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            panel.add(separator, gb.nextLine().next().insets(5, 0, 5, 0));
            Object[] boxArgs = CodeWithMeReflection.args(boxKey);
            Method boxMethod = CodeWithMeReflection.method(5530687286730151480L, lambdaKey);
            JBBox jbBox;
            try {
              jbBox = (JBBox)boxMethod.invoke(null, boxArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            list.forEach((Consumer<Pair>)pair -> {
              try {
                long innerKey = 49511123917722L;
                long iconButtonKey = innerKey ^ 0x2969ae395420L;
                ActionItem[] flags = CardType.getFlags();
                if (flags != null) {
                  return;
                }
                if (jbBox.getComponentCount() > 0) {
                  jbBox.add(Box.createHorizontalGlue());
                }
                Object[] iconButtonArgs = CodeWithMeReflection.args((Product)pair.first, (Image)pair.second, iconButtonKey);
                Method iconButtonMethod = CodeWithMeReflection.method(1795225021009266020L, innerKey);
                JComponent iconButton;
                try {
                  iconButton = (JComponent)iconButtonMethod.invoke(this, iconButtonArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                jbBox.add(iconButton);
              }
              catch (Throwable t) {
                throw sneakyThrow(t);
              }
            });
            panel.add(jbBox, gb.nextLine().next());
            revalidate();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method loadMethod = CodeWithMeReflection.method(-4484709752356012170L, key);
      try {
        loadMethod.invoke(this, loadArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      return panel;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static @NotNull JBBox createIconBox(long key) {
    return new Spacer(0);
  }

  private JComponent createIconButton(Product product, Image image, long key) {
    try {
      long nameKey = key ^ 0x21c3387e9e81L;
      JButton button = new IconButton(this);
      AccessibleContext accessibleContext = button.getAccessibleContext();
      Object[] nameArgs = CodeWithMeReflection.args(nameKey);
      Method nameMethod = CodeWithMeReflection.method(5532758004074571572L, key);
      String accessibleName;
      try {
        accessibleName = (String)nameMethod.invoke(product, nameArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      accessibleContext.setAccessibleName(accessibleName);
      Icon icon = image != null ? new ImageIcon(image) : AllIcons.General.NotificationWarning;
      button.setIcon(icon);
      button.setOpaque(false);
      button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      button.setContentAreaFilled(false);
      button.addActionListener(event -> {
        try {
          long lambdaKey = 24274706182304L;
          Object[] actionArgs = CodeWithMeReflection.args(product, lambdaKey ^ 0x7be78c8d3edcL, event);
          Method actionMethod = CodeWithMeReflection.method(3734517291631961353L, lambdaKey);
          try {
            actionMethod.invoke(this, actionArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });

      Dimension dimension = button.getPreferredSize();
      dimension.width = 30;
      button.setPreferredSize(dimension);
      return button;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void loadItems(long key, Consumer consumer) {
    try {
      long loadKey = key ^ 0x7b72893fe358L;
      Object source = CodeWithMeReflection.field(3225790904270990459L, key).get(this);
      Object[] loadArgs = CodeWithMeReflection.args(loadKey);
      Method loadMethod = CodeWithMeReflection.method(3233479652056079228L, key);
      Object future;
      try {
        future = loadMethod.invoke(source, loadArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] timeoutArgs = CodeWithMeReflection.args(5000L, TimeUnit.MILLISECONDS);
      Method timeoutMethod = CodeWithMeReflection.method(3233120279901923960L, key);
      Object timedFuture;
      try {
        timedFuture = timeoutMethod.invoke(future, timeoutArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fallbackArgs = CodeWithMeReflection.args((Function<Throwable, List>)error -> {
        try {
          long lambdaKey = 106314381644356L;
          Method emptyListMethod = CodeWithMeReflection.method(-3186926628044924012L, lambdaKey);
          try {
            return (List)emptyListMethod.invoke(null, CodeWithMeReflection.noArgs());
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method fallbackMethod = CodeWithMeReflection.method(3233052693925081139L, key);
      Object recoveredFuture;
      try {
        recoveredFuture = fallbackMethod.invoke(timedFuture, fallbackArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = CodeWithMeReflection.args(
        (Function<List, List>)list -> ContainerUtil.map(list, item -> withIcon((Product)item)),
        AppExecutorUtil.getAppExecutorService());
      Method mapMethod = CodeWithMeReflection.method(3233283715065697453L, key);
      Object mappedFuture;
      try {
        mappedFuture = mapMethod.invoke(recoveredFuture, mapArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] acceptArgs = CodeWithMeReflection.args(consumer, EdtExecutorService.getInstance());
      Method acceptMethod = CodeWithMeReflection.method(3310305666856977574L, key);
      try {
        acceptMethod.invoke(mappedFuture, acceptArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static Image loadIcon(long key, Product product) {
    try {
      long darkKey = key ^ 0x6da6f5a12715L;
      long darkKeyHigh = darkKey >>> 16;
      int darkKeyLow = (int)(darkKey << 48 >>> 48);
      long lightKey = key ^ 0x3205e9454f24L;
      long lightKeyHigh = lightKey >>> 16;
      int lightKeyLow = (int)(lightKey << 48 >>> 48);
      ActionItem[] flags = CardType.getFlags();
      boolean useDarkIcon = UIUtil.isUnderDarcula();
      String url;
      if (useDarkIcon) {
        Object[] darkArgs = CodeWithMeReflection.args(darkKeyHigh, (char)darkKeyLow);
        Method darkMethod = CodeWithMeReflection.method(699132187119329526L, key);
        try {
          url = (String)darkMethod.invoke(product, darkArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      else {
        Object[] lightArgs = CodeWithMeReflection.args(lightKeyHigh, (char)lightKeyLow);
        Method lightMethod = CodeWithMeReflection.method(699057748430698786L, key);
        try {
          url = (String)lightMethod.invoke(product, lightArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      try {
        String svg = url;
        if (flags == null) {
          if (!svg.equals(decrypt(2122940790 + 4626, -2122940790 - 16184, (int)key))) {
            return SVGLoader.load(new URL(url), 1.0F);
          }
          svg = decrypt(2122940790 + 4627, 2122940790 + 30429, (int)key);
        }
        return SVGLoader.load(new ByteArrayInputStream(svg.getBytes(StandardCharsets.UTF_8)), 1.0F);
      }
      catch (IOException e) {
        ((Logger)CodeWithMeReflection.field(698730429604957933L, key).get(null))
          .warn(decrypt(2122940790 + 4628, -2122940790 - 26281, (int)key) + url, e);
      }
      catch (Exception e) {
        ((Logger)CodeWithMeReflection.field(698730429604957933L, key).get(null))
          .error(decrypt(2122940790 + 4629, 2122940790 + 21083, (int)key), e);
      }
      return null;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void onItemAction(Product product, long key, ActionEvent event) {
    try {
      long selectKey = key ^ 0x74dfcf069894L;
      long codeKey = key ^ 0x626ac292e9fcL;
      long instanceKey = key ^ 0xa55b5738489L;
      long logKey = key ^ 0x6c65e466ee6bL;
      ActionItem[] flags = CardType.getFlags();
      Object owner = CodeWithMeReflection.field(943321254742920616L, key).get(this);
      Object[] selectArgs = CodeWithMeReflection.args(selectKey, product);
      Method selectMethod = CodeWithMeReflection.method(1150113661400022696L, key);
      try {
        selectMethod.invoke(owner, selectArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String productCode;
      if (key >= 0L && flags == null && product == null) {
        productCode = decrypt(-1773114960 + -(char)-11649, -1773114960 + -(char)-29656, (int)key);
      }
      else {
        Object[] codeArgs = key < 0L ? flags : CodeWithMeReflection.args(codeKey);
        Method codeMethod = CodeWithMeReflection.method(1094962748295529899L, key);
        try {
          productCode = (String)codeMethod.invoke(product, codeArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] instanceArgs = CodeWithMeReflection.args(instanceKey);
      Method instanceMethod = CodeWithMeReflection.method(1149834205064056253L, key);
      Object instance;
      try {
        instance = instanceMethod.invoke(null, instanceArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = CodeWithMeReflection.args(CodeWithMeReflection.field(943227199788335325L, key).get(null),
                                                   CodeWithMeReflection.field(943485112148647821L, key).get(null),
                                                   productCode,
                                                   FusInputEvent.from(event),
                                                   logKey);
      Method logMethod = CodeWithMeReflection.method(1150351225740348582L, key);
      try {
        logMethod.invoke(instance, logArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static @NotNull JComponent createSeparator(long key) {
    ActionItem[] flags = CardType.getFlags();
    SeparatorWithText separator = new SeparatorWithText();
    separator.setCaption(IdeBundle.message(decrypt(-1593155850 + -(char)-5510, -1593286920 - -(char)-10596, (int)key),
                                           new Object[0]));
    if (key <= 0L) {
      return separator;
    }
    if (flags == null) {
      separator.setCaptionCentered(true);
      separator.setFont(JBFont.regular());
    }
    return separator;
  }

  private void showHint(long key, @NotNull @Nls String errorMessage, @NotNull JComponent jBTextField) {
    try {
      JPanel panel = new JPanel();
      panel.add(new JLabel(errorMessage));
      panel.setBackground(JBColor.background());
      panel.setBorder(JBUI.Borders.customLine(JBColor.gray));

      Object[] popupArgs = CodeWithMeReflection.args(jBTextField, panel);
      Method popupMethod = CodeWithMeReflection.method(2480172490424110394L, key);
      Popup popup;
      try {
        popup = (Popup)popupMethod.invoke(null, popupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      popup.show();
      new Alarm(this).addRequest(() -> popup.hide(), 3000);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static Popup popup(JComponent jBTextField, JComponent panel) {
    Dimension size = panel.getPreferredSize();

    int x = jBTextField.getSize().width / 2 - size.width / 2;
    int y = -size.height - 5;
    Point point = new Point(x, y);
    SwingUtilities.convertPointToScreen(point, jBTextField);
    Popup popup = PopupFactory.getSharedInstance().getPopup(jBTextField, panel, point.x, point.y);
    return popup;
  }

  private static Pair withIcon(Product product) {
    try {
      long key = 96877882714180L;
      Object[] iconArgs = CodeWithMeReflection.args(key ^ 0x3013a2bf2285L, product);
      Method iconMethod = CodeWithMeReflection.method(3113999260898532229L, key);
      Image image;
      try {
        image = (Image)iconMethod.invoke(null, iconArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return new Pair(product, image);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String decrypt(int index, int key, int salt) {
    int slot = (index ^ salt ^ 0xffff9959) & 0xffff;
    if (decryptedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 34; break;
        case 1: shift = 168; break;
        case 2: shift = 4; break;
        case 3: shift = 0; break;
        case 4: shift = 100; break;
        case 5: shift = 176; break;
        case 6: shift = 155; break;
        case 7: shift = 127; break;
        case 8: shift = 193; break;
        case 9: shift = 131; break;
        case 10: shift = 66; break;
        case 11: shift = 104; break;
        case 12: shift = 200; break;
        case 13: shift = 219; break;
        case 14: shift = 236; break;
        case 15: shift = 216; break;
        case 16: shift = 40; break;
        case 17: shift = 65; break;
        case 18: shift = 220; break;
        case 19: shift = 224; break;
        case 20: shift = 13; break;
        case 21: shift = 53; break;
        case 22: shift = 113; break;
        case 23: shift = 94; break;
        case 24: shift = 7; break;
        case 25: shift = 222; break;
        case 26: shift = 228; break;
        case 27: shift = 91; break;
        case 28: shift = 50; break;
        case 29: shift = 93; break;
        case 30: shift = 199; break;
        case 31: shift = 55; break;
        case 32: shift = 156; break;
        case 33: shift = 31; break;
        case 34: shift = 225; break;
        case 35: shift = 33; break;
        case 36: shift = 30; break;
        case 37: shift = 241; break;
        case 38: shift = 107; break;
        case 39: shift = 179; break;
        case 40: shift = 167; break;
        case 41: shift = 67; break;
        case 42: shift = 8; break;
        case 43: shift = 202; break;
        case 44: shift = 1; break;
        case 45: shift = 105; break;
        case 46: shift = 206; break;
        case 47: shift = 103; break;
        case 48: shift = 12; break;
        case 49: shift = 95; break;
        case 50: shift = 68; break;
        case 51: shift = 169; break;
        case 52: shift = 192; break;
        case 53: shift = 52; break;
        case 54: shift = 139; break;
        case 55: shift = 186; break;
        case 56: shift = 51; break;
        case 57: shift = 6; break;
        case 58: shift = 117; break;
        case 59: shift = 120; break;
        case 60: shift = 114; break;
        case 61: shift = 252; break;
        case 62: shift = 85; break;
        case 63: shift = 22; break;
        case 64: shift = 39; break;
        case 65: shift = 133; break;
        case 66: shift = 20; break;
        case 67: shift = 150; break;
        case 68: shift = 132; break;
        case 69: shift = 45; break;
        case 70: shift = 184; break;
        case 71: shift = 16; break;
        case 72: shift = 116; break;
        case 73: shift = 233; break;
        case 74: shift = 106; break;
        case 75: shift = 17; break;
        case 76: shift = 246; break;
        case 77: shift = 90; break;
        case 78: shift = 143; break;
        case 79: shift = 136; break;
        case 80: shift = 89; break;
        case 81: shift = 217; break;
        case 82: shift = 182; break;
        case 83: shift = 253; break;
        case 84: shift = 58; break;
        case 85: shift = 118; break;
        case 86: shift = 213; break;
        case 87: shift = 32; break;
        case 88: shift = 183; break;
        case 89: shift = 175; break;
        case 90: shift = 205; break;
        case 91: shift = 245; break;
        case 92: shift = 60; break;
        case 93: shift = 208; break;
        case 94: shift = 63; break;
        case 95: shift = 210; break;
        case 96: shift = 140; break;
        case 97: shift = 29; break;
        case 98: shift = 41; break;
        case 99: shift = 250; break;
        case 100: shift = 37; break;
        case 101: shift = 159; break;
        case 102: shift = 138; break;
        case 103: shift = 212; break;
        case 104: shift = 177; break;
        case 105: shift = 237; break;
        case 106: shift = 97; break;
        case 107: shift = 226; break;
        case 108: shift = 243; break;
        case 109: shift = 122; break;
        case 110: shift = 166; break;
        case 111: shift = 145; break;
        case 112: shift = 49; break;
        case 113: shift = 187; break;
        case 114: shift = 42; break;
        case 115: shift = 81; break;
        case 116: shift = 165; break;
        case 117: shift = 251; break;
        case 118: shift = 18; break;
        case 119: shift = 152; break;
        case 120: shift = 59; break;
        case 121: shift = 61; break;
        case 122: shift = 238; break;
        case 123: shift = 43; break;
        case 124: shift = 123; break;
        case 125: shift = 98; break;
        case 126: shift = 99; break;
        case 127: shift = 5; break;
        case 128: shift = 174; break;
        case 129: shift = 172; break;
        case 130: shift = 73; break;
        case 131: shift = 162; break;
        case 132: shift = 57; break;
        case 133: shift = 142; break;
        case 134: shift = 54; break;
        case 135: shift = 44; break;
        case 136: shift = 190; break;
        case 137: shift = 111; break;
        case 138: shift = 147; break;
        case 139: shift = 19; break;
        case 140: shift = 244; break;
        case 141: shift = 78; break;
        case 142: shift = 24; break;
        case 143: shift = 227; break;
        case 144: shift = 154; break;
        case 145: shift = 70; break;
        case 146: shift = 229; break;
        case 147: shift = 128; break;
        case 148: shift = 170; break;
        case 149: shift = 9; break;
        case 150: shift = 231; break;
        case 151: shift = 211; break;
        case 152: shift = 110; break;
        case 153: shift = 181; break;
        case 154: shift = 80; break;
        case 155: shift = 201; break;
        case 156: shift = 178; break;
        case 157: shift = 196; break;
        case 158: shift = 102; break;
        case 159: shift = 125; break;
        case 160: shift = 235; break;
        case 161: shift = 83; break;
        case 162: shift = 108; break;
        case 163: shift = 119; break;
        case 164: shift = 112; break;
        case 165: shift = 15; break;
        case 166: shift = 161; break;
        case 167: shift = 2; break;
        case 168: shift = 86; break;
        case 169: shift = 247; break;
        case 170: shift = 71; break;
        case 171: shift = 137; break;
        case 172: shift = 164; break;
        case 173: shift = 160; break;
        case 174: shift = 149; break;
        case 175: shift = 28; break;
        case 176: shift = 35; break;
        case 177: shift = 153; break;
        case 178: shift = 130; break;
        case 179: shift = 218; break;
        case 180: shift = 207; break;
        case 181: shift = 3; break;
        case 182: shift = 189; break;
        case 183: shift = 25; break;
        case 184: shift = 36; break;
        case 185: shift = 126; break;
        case 186: shift = 144; break;
        case 187: shift = 230; break;
        case 188: shift = 146; break;
        case 189: shift = 115; break;
        case 190: shift = 135; break;
        case 191: shift = 26; break;
        case 192: shift = 75; break;
        case 193: shift = 109; break;
        case 194: shift = 72; break;
        case 195: shift = 62; break;
        case 196: shift = 76; break;
        case 197: shift = 148; break;
        case 198: shift = 134; break;
        case 199: shift = 96; break;
        case 200: shift = 214; break;
        case 201: shift = 232; break;
        case 202: shift = 254; break;
        case 203: shift = 240; break;
        case 204: shift = 242; break;
        case 205: shift = 27; break;
        case 206: shift = 185; break;
        case 207: shift = 79; break;
        case 208: shift = 14; break;
        case 209: shift = 173; break;
        case 210: shift = 157; break;
        case 211: shift = 10; break;
        case 212: shift = 82; break;
        case 213: shift = 234; break;
        case 214: shift = 203; break;
        case 215: shift = 158; break;
        case 216: shift = 197; break;
        case 217: shift = 255; break;
        case 218: shift = 77; break;
        case 219: shift = 209; break;
        case 220: shift = 151; break;
        case 221: shift = 21; break;
        case 222: shift = 239; break;
        case 223: shift = 180; break;
        case 224: shift = 38; break;
        case 225: shift = 194; break;
        case 226: shift = 64; break;
        case 227: shift = 23; break;
        case 228: shift = 101; break;
        case 229: shift = 87; break;
        case 230: shift = 11; break;
        case 231: shift = 74; break;
        case 232: shift = 188; break;
        case 233: shift = 92; break;
        case 234: shift = 223; break;
        case 235: shift = 121; break;
        case 236: shift = 204; break;
        case 237: shift = 88; break;
        case 238: shift = 191; break;
        case 239: shift = 46; break;
        case 240: shift = 163; break;
        case 241: shift = 56; break;
        case 242: shift = 249; break;
        case 243: shift = 248; break;
        case 244: shift = 215; break;
        case 245: shift = 171; break;
        case 246: shift = 48; break;
        case 247: shift = 141; break;
        case 248: shift = 221; break;
        case 249: shift = 124; break;
        case 250: shift = 198; break;
        case 251: shift = 69; break;
        case 252: shift = 47; break;
        case 253: shift = 129; break;
        case 254: shift = 195; break;
        default: shift = 84; break;
      }
      int mixed;
      int evenKey = ((mixed = key ^ salt) & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        char original = chars[position];
        if (position % 2 == 0) {
          chars[position] = (char)(original ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        }
        else {
          chars[position] = (char)(original ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      decryptedStrings[slot] = new String(chars).intern();
    }
    return decryptedStrings[slot];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}

package com.intellij.ide.accessibility;

import com.intellij.icons.AllIcons;
import com.intellij.ide.clients.ActionItem;
import com.intellij.ide.clients.ClientId2;
import com.intellij.ide.clients.ClientSession2;
import com.intellij.ide.buildinfo.BuildInfo;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.remote.dispatch.EnablementCheck;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.GroupHeaderSeparator;
import com.intellij.ui.JBColor;
import com.intellij.ui.LayeredIcon;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.popup.list.SelectablePanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.intellij.util.ui.accessibility.AccessibleContextUtil;
import com.jetbrains.codeWithMe.model.CodeWithMeReflection;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public final class PluginListCellRenderer implements ListCellRenderer {
  private final Map<String, Icon> iconCache = new HashMap<>();
  private final ConnectionContext host;
  private boolean enabled = true;
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  // Decodes the encrypted string table.
  static {
    String[] strings = new String[18];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\u0004';
    int offset = -1;
    outer:
    while (true) {
      int seed = 92;
      offset++;
      String chunk = data.substring(offset, offset + chunkLength);
      int pass = -1;
      while (true) {
        int currentPass = pass;
        char[] buffer = chunk.toCharArray();
        int charCount = buffer.length;
        int position = 0;
        int key = seed;
        int step;
        if (charCount <= 1) {
          step = 0;
        }
        else {
          step = 1;
        }
        while (true) {
          if (step != 0) {
            if (charCount <= position) {
              String value = new String(buffer).intern();
              switch (currentPass) {
                case 0:
                  strings[count++] = value;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    break;
                  }
                  encryptedStrings = strings;
                  decryptedStrings = new String[18];
                  break outer;
                default:
                  strings[count++] = value;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    continue outer;
                  }
                  data = "";
                  dataLength = "".length();
                  chunkLength = '\u0011';
                  offset = -1;
                  break;
              }
              seed = 51;
              offset++;
              chunk = data.substring(offset, offset + chunkLength);
              pass = 0;
              break;
            }
            step = 0;
            continue;
          }
          int mask = key;
          char[] target = buffer;
          int at = position;
          while (true) {
            char original = target[at];
            int salt;
            switch (position % 7) {
              case 0:
                salt = 126;
                break;
              case 1:
                salt = 86;
                break;
              case 2:
                salt = 71;
                break;
              case 3:
                salt = 100;
                break;
              case 4:
                salt = 21;
                break;
              case 5:
                salt = 20;
                break;
              default:
                salt = 22;
                break;
            }
            target[at] = (char) (original ^ (mask ^ salt));
            position++;
            if (key != 0) {
              step = 1;
              break;
            }
            mask = key;
            target = buffer;
            at = key;
          }
        }
      }
    }
  }

  private static void bindPluginListener(Consumer<List<? extends IdeaPluginDescriptor>> listener, long l) {
    try {
      int[] flags = ReflectionFlags.get();
      if (l < 0L || flags != null || PluginManagerCore.arePluginsInitialized()) {
        if (l >= 0L && flags == null) {
          Object[] objectArray = new Object[]{PluginManagerCore.getPlugins()};
          Method method = CodeWithMeReflection.findMethod(9123774304605801820L, l);
          Object object;
          try {
            object = method.invoke(null, objectArray);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
          Object[] objectArray2 = new Object[]{object};
          Method method2 = CodeWithMeReflection.findMethod(9069332976465349995L, l);
          try {
            method2.invoke(listener, objectArray2);
          }
          catch (InvocationTargetException invocationTargetException2) {
            throw invocationTargetException2.getTargetException();
          }
        }
        if (l < 0L || flags == null) return;
      }
      CompletableFuture enabledPluginRawList = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
      Object[] objectArray3 = new Object[]{listener, (Executor) runnable -> SwingUtilities.invokeLater(runnable)};
      Method method3 = CodeWithMeReflection.findMethod(9150673868253779883L, l);
      try {
        method3.invoke(enabledPluginRawList, objectArray3);
      }
      catch (InvocationTargetException invocationTargetException3) {
        throw invocationTargetException3.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public PluginListCellRenderer(ConnectionContext host, long l) {
    try {
      long listenerKey = l ^ 0x1681c36023b9L;
      Consumer<List<? extends IdeaPluginDescriptor>> listener = list -> {
        int[] flags = ReflectionFlags.get();
        for (IdeaPluginDescriptor descriptor : list) {
          if (flags == null && descriptor.getProductCode() == null) {
            continue;
          }
          Icon icon = PluginLogoApi.getIcon(descriptor, 40, 40, null);
          this.iconCache.put(descriptor.getProductCode(), icon);
          if (flags != null) {
            break;
          }
        }
      };
      Object[] objectArray = new Object[]{listener, listenerKey};
      Method method = CodeWithMeReflection.findMethod(6736055320264558076L, l);
      try {
        method.invoke(null, objectArray);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      this.host = host;
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public void setEnabled(long l, boolean enabled) {
    this.enabled = enabled;
  }

  public Component createCellComponent(JList list, ClientId2 ide, int itemIndex, long l, boolean selected, boolean focused, char keyChar) {
    try {
      long key = l << 16 | (long) keyChar << 48 >>> 48;
      long sessionKey = key ^ 0x1bc190a87ccaL;
      long sessionKeyHigh = sessionKey >>> 16;
      int sessionKeyLow = (int) (sessionKey << 48 >>> 48);
      long checkKey = key ^ 0x7525fd514840L;
      long staticCheckKey = key ^ 0x33a53ae54ebaL;
      long disabledKey = key ^ 0x1b3f1e62a56aL;
      long iconKey = key ^ 0x13b905964092L;
      long iconKeyHigh = iconKey >>> 16;
      int iconKeyLow = (int) (iconKey << 48 >>> 48);
      long nameKey = key ^ 0x48885feb14e6L;
      long detailKey = key ^ 0x1675f7c300fdL;
      long colorKey = key ^ 0x57e6a9e0ff39L;
      long currentKey = key ^ 0x7ef92eca282cL;
      long captionKey = key ^ 0x5024fb1b9603L;
      long captionKeyHigh = captionKey >>> 16;
      int captionKeyLow = (int) (captionKey << 48 >>> 48);
      long separatorKey = key ^ 0x644545553b87L;
      int[] flags = ReflectionFlags.get();
      JPanel panel = new JPanel(new BorderLayout());
      panel.setOpaque(false);
      Color color = UIUtil.getListForeground(selected, true);
      Object hostObject = this.host;
      Object[] objectArray = new Object[]{sessionKeyHigh, (char) sessionKeyLow, ide};
      Method method = CodeWithMeReflection.findMethod(2419753486843106510L, key);
      ClientSession2 clientSession2;
      try {
        clientSession2 = (ClientSession2) method.invoke(hostObject, objectArray);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      EnablementCheck enablementCheck;
      Object checkSource = clientSession2;
      if (keyChar > '\0' && flags == null && checkSource == null) {
        enablementCheck = null;
      }
      else {
        if (keyChar > '\0') {
          Method method2 = CodeWithMeReflection.findMethod(2407758998010085314L, key);
          try {
            checkSource = method2.invoke(checkSource, new Object[]{checkKey});
          }
          catch (InvocationTargetException invocationTargetException2) {
            throw invocationTargetException2.getTargetException();
          }
        }
        enablementCheck = (EnablementCheck) checkSource;
      }
      Method staticCheck = CodeWithMeReflection.findMethod(2515063589956486044L, key);
      boolean staticMatch;
      try {
        staticMatch = (Boolean) staticCheck.invoke(null, new Object[]{ide, staticCheckKey});
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      boolean disabled;
      if (staticMatch) {
        disabled = false;
      }
      else if (keyChar >= '\0' && flags == null && enablementCheck == null) {
        disabled = true;
      }
      else {
        Object disabledValue = enablementCheck;
        if (keyChar >= '\0') {
          Method method3 = CodeWithMeReflection.findMethod(2420428411353312109L, key);
          try {
            disabledValue = method3.invoke(disabledValue, new Object[]{disabledKey});
          }
          catch (InvocationTargetException invocationTargetException3) {
            throw invocationTargetException3.getTargetException();
          }
        }
        disabled = (Boolean) disabledValue;
      }
      Object[] objectArray3 = new Object[]{ide, disabled, iconKeyHigh, (char) iconKeyLow};
      Method method4 = CodeWithMeReflection.findMethod(2500952655157176519L, key);
      Icon icon;
      try {
        icon = (Icon) method4.invoke(this, objectArray3);
      }
      catch (InvocationTargetException invocationTargetException4) {
        throw invocationTargetException4.getTargetException();
      }
      JLabel jLabel = new JLabel(icon);
      jLabel.setBorder(JBUI.Borders.empty(6, 10));
      panel.add(jLabel, decrypt(-83491590 - -(char) -19887, -83491590 - -(char) -27402, (int) key));
      Box box = new JBBox(1);
      box.add(Box.createVerticalGlue());
      box.setBorder(JBUI.Borders.emptyRight(10));
      Object[] objectArray4 = new Object[]{ide, nameKey};
      Method method5 = CodeWithMeReflection.findMethod(2501148650720732306L, key);
      String name;
      try {
        name = (String) method5.invoke(this, objectArray4);
      }
      catch (InvocationTargetException invocationTargetException5) {
        throw invocationTargetException5.getTargetException();
      }
      JLabel jLabel2 = new JLabel(name);
      jLabel2.setFont(jLabel2.getFont().deriveFont(13.0f).deriveFont(1));
      jLabel2.setForeground(color);
      box.add(jLabel2);
      box.add(Box.createVerticalStrut(JBUI.scale(3)));
      Object[] objectArray5 = new Object[]{ide, detailKey};
      Method method6 = CodeWithMeReflection.findMethod(2501109433023365981L, key);
      String detail;
      try {
        detail = (String) method6.invoke(this, objectArray5);
      }
      catch (InvocationTargetException invocationTargetException6) {
        throw invocationTargetException6.getTargetException();
      }
      JLabel jLabel4 = new JLabel(detail);
      Color color2 = color;
      Object detailValue = enablementCheck;
      if (keyChar < '\0' || flags != null || detailValue != null) {
        if (keyChar >= '\0') {
          Method method7 = CodeWithMeReflection.findMethod(2420428411353312109L, key);
          try {
            detailValue = method7.invoke(detailValue, new Object[]{disabledKey});
          }
          catch (InvocationTargetException invocationTargetException7) {
            throw invocationTargetException7.getTargetException();
          }
        }
        boolean highlighted = (Boolean) detailValue;
        if (flags != null || highlighted) {
          if (flags == null) {
            highlighted = selected;
          }
          if (highlighted) {
            Method method8 = CodeWithMeReflection.findMethod(2500732614380243296L, key);
            try {
              color2 = (JBColor) method8.invoke(null, new Object[0]);
            }
            catch (InvocationTargetException invocationTargetException8) {
              throw invocationTargetException8.getTargetException();
            }
          }
          else {
            Method method9 = CodeWithMeReflection.findMethod(2500663755821914739L, key);
            try {
              color2 = (JBColor) method9.invoke(null, new Object[]{colorKey});
            }
            catch (InvocationTargetException invocationTargetException9) {
              throw invocationTargetException9.getTargetException();
            }
          }
        }
      }
      jLabel4.setForeground(color2);
      if (flags == null) {
        if (!SystemInfo.isWindows) {
          Font font = jLabel4.getFont();
          jLabel4.setFont(font.deriveFont(font.getSize() - 1.0f));
        }
        box.add(jLabel4);
        box.add(Box.createVerticalGlue());
        panel.add(box, decrypt(-83491590 - -(char) -19888, 83491590 - (char) -28323, (int) key));
      }
      SelectablePanel panel2 = SelectablePanel.wrap(panel);
      int state = this.enabled ? 1 : 0;
      if (keyChar >= '\0' && flags == null) {
        if (state == 0) {
          panel2.setOpaque(false);
        }
        state = selected ? 1 : 0;
      }
      if (flags == null) {
        if (state != 0) {
          panel2.setSelectionColor(UIUtil.getListBackground(selected, true));
        }
        panel2.setBackground(UIUtil.getListBackground());
        panel2.setSelectionArc(JBUI.CurrentTheme.Popup.Selection.ARC.get());
        state = 0;
      }
      JBInsets jBInsets = JBUI.insets(state, JBUI.CurrentTheme.Popup.Selection.LEFT_RIGHT_INSET.get());
      panel2.setSelectionInsets(jBInsets);
      panel2.setBorder(JBUI.Borders.empty(jBInsets));
      Component component = panel2;
      Method method10 = CodeWithMeReflection.findMethod(2501451440538834767L, key);
      int currentState;
      try {
        currentState = ((Boolean) method10.invoke(this, new Object[]{ide, currentKey})) ? 1 : 0;
      }
      catch (InvocationTargetException invocationTargetException10) {
        throw invocationTargetException10.getTargetException();
      }
      // Decides whether a group header goes above this item.
      boolean captionWithLine = false;
      boolean recheck = false;
      if (flags == null) {
        if (currentState != 0) {
          currentState = itemIndex;
          if (l > 0L) {
            if (currentState == 0) {
              captionWithLine = true;
            }
            else {
              Method method11 = CodeWithMeReflection.findMethod(2501451440538834767L, key);
              try {
                currentState = ((Boolean) method11.invoke(this,
                  new Object[]{(ClientId2) list.getModel().getElementAt(itemIndex - 1), currentKey})) ? 1 : 0;
              }
              catch (InvocationTargetException invocationTargetException11) {
                throw invocationTargetException11.getTargetException();
              }
              if (currentState == 0) {
                captionWithLine = true;
              }
              else {
                recheck = true;
              }
            }
          }
        }
        else {
          recheck = true;
        }
      }
      boolean decorate;
      if (captionWithLine) {
        Object[] objectArray6 = new Object[]{captionKeyHigh,
          decrypt(-83491590 - -(char) -19889, -83491590 - -(char) -18923, (int) key), (char) captionKeyLow, new Object[0]};
        Method method12 = CodeWithMeReflection.findMethod(2428096049507459098L, key);
        Object object6;
        try {
          object6 = method12.invoke(null, objectArray6);
        }
        catch (InvocationTargetException invocationTargetException12) {
          throw invocationTargetException12.getTargetException();
        }
        Object[] objectArray7 = new Object[]{separatorKey, list, panel2, object6, false};
        Method method13 = CodeWithMeReflection.findMethod(2500835539083809494L, key);
        try {
          component = (JPanel) method13.invoke(this, objectArray7);
        }
        catch (InvocationTargetException invocationTargetException13) {
          throw invocationTargetException13.getTargetException();
        }
        decorate = true;
      }
      else {
        if (recheck) {
          Method method14 = CodeWithMeReflection.findMethod(2501451440538834767L, key);
          try {
            currentState = ((Boolean) method14.invoke(this, new Object[]{ide, currentKey})) ? 1 : 0;
          }
          catch (InvocationTargetException invocationTargetException14) {
            throw invocationTargetException14.getTargetException();
          }
        }
        if (flags != null) {
          decorate = false;
        }
        else if (currentState != 0) {
          decorate = true;
        }
        else {
          currentState = itemIndex;
          if (l <= 0L) {
            decorate = false;
          }
          else if (currentState != 0) {
            decorate = true;
          }
          else {
            Object[] objectArray8 = new Object[]{captionKeyHigh,
              decrypt(-83491590 - -(char) -19890, -83491590 - -(char) -12079, (int) key), (char) captionKeyLow, new Object[0]};
            Method method15 = CodeWithMeReflection.findMethod(2428096049507459098L, key);
            Object object9;
            try {
              object9 = method15.invoke(null, objectArray8);
            }
            catch (InvocationTargetException invocationTargetException15) {
              throw invocationTargetException15.getTargetException();
            }
            Object[] objectArray9 = new Object[]{separatorKey, list, panel2, object9, true};
            Method method16 = CodeWithMeReflection.findMethod(2500835539083809494L, key);
            try {
              component = (JPanel) method16.invoke(this, objectArray9);
            }
            catch (InvocationTargetException invocationTargetException16) {
              throw invocationTargetException16.getTargetException();
            }
            decorate = true;
          }
        }
      }
      if (decorate) {
        if (l >= 0L && flags == null) {
          ((JPanel) component).getAccessibleContext().setAccessibleName(AccessibleContextUtil.combineAccessibleStrings(jLabel2.getText(),
            decrypt(-83491590 - -(char) -19883, -83491590 - -(char) -7647, (int) key), jLabel4.getText()));
          currentState = this.enabled ? 1 : 0;
          if (currentState == 0) {
            ((JPanel) component).setOpaque(false);
          }
        }
      }
      else if (currentState == 0) {
        ((JPanel) component).setOpaque(false);
      }
      int flagSize = ActionItem.isActive() ? 1 : 0;
      if (keyChar > '\0') {
        if (flagSize == 0) {
          return component;
        }
        flagSize = 5;
      }
      ReflectionFlags.set(new int[flagSize]);
      return component;
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Nls
  private String getDescriptorText(ClientId2 ide, long l) {
    try {
      long messageKey = l ^ 0x18aca4f082e5L;
      long messageKeyHigh = messageKey >>> 16;
      int messageKeyLow = (int) (messageKey << 48 >>> 48);
      if (ide == (ClientId2) CodeWithMeReflection.findField(3911357723815639732L, l).get(null)) {
        Object[] objectArray = new Object[]{messageKeyHigh,
          decrypt(-1527882990 + -(char) -18582, -1527882990 - 31162, (int) l), (char) messageKeyLow, new Object[0]};
        Method method = CodeWithMeReflection.findMethod(3842728226292036860L, l);
        try {
          return (String) method.invoke(null, objectArray);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
      Object object = this.host;
      Object[] objectArray2 = new Object[]{ide};
      Method method2 = CodeWithMeReflection.findMethod(3849818883949009142L, l);
      try {
        return (String) method2.invoke(object, objectArray2);
      }
      catch (InvocationTargetException invocationTargetException2) {
        throw invocationTargetException2.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @NotNull
  private JPanel wrapWithSeparator(long l, JList list, @Nls SelectablePanel panel, @Nls String caption, boolean hideLine) {
    Box box = new JBBox(0);
    box.setOpaque(this.enabled);
    box.setBackground(list.getBackground());
    GroupHeaderSeparator separator = new GroupHeaderSeparator(new JBInsets(0, 20, 8, 0));
    separator.setCaption(caption);
    separator.setHideLine(hideLine);
    separator.setCaptionCentered(false);
    box.add(separator);
    JPanel wrapper = new HeaderedPanel(this, new BorderLayout());
    wrapper.add(panel, decrypt(-1101774420 + -(char) -19230, -1101774420 + -(char) -24383, (int) l));
    wrapper.add(box, decrypt(-1101774420 + -(char) -19231, -1101774420 + -(char) -31759, (int) l));
    return wrapper;
  }

  private boolean isCurrentItem(ClientId2 ide, long l) {
    try {
      long currentKey = l ^ 0x519eba84308eL;
      int[] nArray = ReflectionFlags.get();
      Object object = this.host;
      Object[] objectArray = new Object[]{currentKey};
      Method method = CodeWithMeReflection.findMethod(696787021167925323L, l);
      ClientId2 ide2;
      try {
        ide2 = (ClientId2) method.invoke(object, objectArray);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      boolean bl = ide.equals(ide2);
      if (nArray == null) {
        bl = !bl;
      }
      return bl;
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @NlsContexts.Label
  private String getReleaseDateText(ClientId2 ide, long l) {
    try {
      long staticCheckKey = l ^ 0x25d0cd264e47L;
      long sessionKey = l ^ 0xdb4676b7c37L;
      long sessionKeyHigh = sessionKey >>> 16;
      int sessionKeyLow = (int) (sessionKey << 48 >>> 48);
      long checkKey = l ^ 0x63500a9248bdL;
      long cachedKey = l ^ 0x688cd90928d1L;
      long messageKey = l ^ 0x46510cd896feL;
      long messageKeyHigh = messageKey >>> 16;
      int messageKeyLow = (int) (messageKey << 48 >>> 48);
      long availableKey = l ^ 0xd4ae9a1a597L;
      long dateKey = l ^ 0xf255a2b8348L;
      int[] nArray = ReflectionFlags.get();
      if (nArray == null && ide == (ClientId2) CodeWithMeReflection.findField(2476049461343350447L, l).get(null)) {
        return " ";
      }
      Method method = CodeWithMeReflection.findMethod(2457377115711144801L, l);
      boolean staticMatch;
      try {
        staticMatch = (Boolean) method.invoke(null, new Object[]{ide, staticCheckKey});
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      if (staticMatch) {
        return " ";
      }
      Object object = this.host;
      Object[] objectArray = new Object[]{sessionKeyHigh, (char) sessionKeyLow, ide};
      Method method2 = CodeWithMeReflection.findMethod(2407638596644820019L, l);
      ClientSession2 clientSession2;
      try {
        clientSession2 = (ClientSession2) method2.invoke(object, objectArray);
      }
      catch (InvocationTargetException invocationTargetException2) {
        throw invocationTargetException2.getTargetException();
      }
      EnablementCheck enablementCheck;
      Object checkSource = clientSession2;
      if (l >= 0L && nArray == null && checkSource == null) {
        enablementCheck = null;
      }
      else {
        if (l >= 0L) {
          Method method3 = CodeWithMeReflection.findMethod(2420406042155761471L, l);
          try {
            checkSource = method3.invoke(checkSource, new Object[]{checkKey});
          }
          catch (InvocationTargetException invocationTargetException3) {
            throw invocationTargetException3.getTargetException();
          }
        }
        enablementCheck = (EnablementCheck) checkSource;
      }
      if (l > 0L && nArray == null && enablementCheck == null) {
        Method method4 = CodeWithMeReflection.findMethod(2471322399974873010L, l);
        boolean cached;
        try {
          cached = (Boolean) method4.invoke(this, new Object[]{ide, cachedKey});
        }
        catch (InvocationTargetException invocationTargetException4) {
          throw invocationTargetException4.getTargetException();
        }
        if (cached) {
          Object[] objectArray2 = new Object[]{messageKeyHigh,
            decrypt(214299450 - 15228, 214299450 - 12679, (int) l), (char) messageKeyLow, new Object[0]};
          Method method5 = CodeWithMeReflection.findMethod(2400209745595654375L, l);
          try {
            return (String) method5.invoke(null, objectArray2);
          }
          catch (InvocationTargetException invocationTargetException5) {
            throw invocationTargetException5.getTargetException();
          }
        }
        Object[] objectArray3 = new Object[]{messageKeyHigh,
          decrypt(214299450 - 15227, -214299450 - -17577, (int) l), (char) messageKeyLow, new Object[0]};
        Method method6 = CodeWithMeReflection.findMethod(2400209745595654375L, l);
        try {
          return (String) method6.invoke(null, objectArray3);
        }
        catch (InvocationTargetException invocationTargetException6) {
          throw invocationTargetException6.getTargetException();
        }
      }
      Object dateSource = enablementCheck;
      if (nArray == null) {
        Method method7 = CodeWithMeReflection.findMethod(2407737659875732368L, l);
        boolean available;
        try {
          available = (Boolean) method7.invoke(dateSource, new Object[]{availableKey});
        }
        catch (InvocationTargetException invocationTargetException7) {
          throw invocationTargetException7.getTargetException();
        }
        if (available) {
          Object[] objectArray4 = new Object[]{messageKeyHigh,
            decrypt(214299450 - 15230, 214299450 + 1057, (int) l), (char) messageKeyLow, new Object[0]};
          Method method8 = CodeWithMeReflection.findMethod(2400209745595654375L, l);
          try {
            return (String) method8.invoke(null, objectArray4);
          }
          catch (InvocationTargetException invocationTargetException8) {
            throw invocationTargetException8.getTargetException();
          }
        }
        dateSource = enablementCheck;
      }
      Method method9 = CodeWithMeReflection.findMethod(2398663898295774997L, l);
      try {
        dateSource = method9.invoke(dateSource, new Object[]{dateKey});
      }
      catch (InvocationTargetException invocationTargetException9) {
        throw invocationTargetException9.getTargetException();
      }
      Date date = (Date) dateSource;
      Object text = date;
      if (l >= 0L) {
        if (date != null && !(enablementCheck instanceof BuildInfo)) {
          Object[] objectArray5 = new Object[]{messageKeyHigh,
            decrypt(214299450 - 15232, 214299450 - 27973, (int) l), (char) messageKeyLow, new Object[]{}};
          Method method10 = CodeWithMeReflection.findMethod(2400209745595654375L, l);
          try {
            return (String) method10.invoke(null, objectArray5);
          }
          catch (InvocationTargetException invocationTargetException10) {
            throw invocationTargetException10.getTargetException();
          }
        }
        Object[] objectArray6 = new Object[]{messageKeyHigh,
          decrypt(214299450 - 15229, 214299450 - 17314, (int) l), (char) messageKeyLow, new Object[0]};
        Method method11 = CodeWithMeReflection.findMethod(2400209745595654375L, l);
        try {
          text = method11.invoke(null, objectArray6);
        }
        catch (InvocationTargetException invocationTargetException11) {
          throw invocationTargetException11.getTargetException();
        }
      }
      return (String) text;
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  private Icon getLogoIcon(ClientId2 ide, boolean bl, long l, char c) {
    try {
      long key = l << 16 | (long) c << 48 >>> 48;
      long cachedKey = key ^ 0x6d402b5c68beL;
      long productKey = key ^ 0x7e79bfab0e3aL;
      int[] nArray = ReflectionFlags.get();
      Object source = this;
      boolean useApplicationIcon = false;
      if (nArray == null) {
        Method method = CodeWithMeReflection.findMethod(7072027376424753117L, key);
        boolean cached;
        try {
          cached = (Boolean) method.invoke(this, new Object[]{ide, cachedKey});
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        if (cached) {
          Object cache = this.iconCache;
          Method method2 = CodeWithMeReflection.findMethod(7061053907683885170L, key);
          Object object;
          try {
            object = method2.invoke(ide, new Object[]{productKey});
          }
          catch (InvocationTargetException invocationTargetException2) {
            throw invocationTargetException2.getTargetException();
          }
          Method method3 = CodeWithMeReflection.findMethod(7052246876596238806L, key);
          try {
            source = method3.invoke(cache, new Object[]{object});
          }
          catch (InvocationTargetException invocationTargetException3) {
            throw invocationTargetException3.getTargetException();
          }
        }
        else {
          useApplicationIcon = true;
        }
      }
      Icon icon = useApplicationIcon ? AppUIUtil.loadApplicationIcon(ScaleContext.create(), 40) : (Icon) source;
      Object object = icon;
      if (c > '\0' && ide == (ClientId2) CodeWithMeReflection.findField(7076197425710345920L, key).get(null)) {
        object = AllIcons.Plugins.PluginLogo;
      }
      if (nArray != null || object == null) {
        object = AllIcons.Plugins.PluginLogo;
      }
      if (bl) {
        LayeredIcon layeredIcon = new LayeredIcon(2);
        layeredIcon.setIcon((Icon) object, 0, 0);
        layeredIcon.setIcon(AllIcons.Plugins.Disabled, 1, 6);
        object = layeredIcon;
      }
      return (Icon) object;
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @NotNull
  private static JBColor getAccentColor(long l) {
    JBColor jBColor = JBColor.namedColor(decrypt(1390783770 + (char) -25755, -1390783770 - 25606, (int) l),
      new JBColor(new Color(13050413), DarculaColors.RED));
    return jBColor;
  }

  private static JBColor getDefaultColor() {
    return JBColor.PINK;
  }

  @Override
  public Component getListCellRendererComponent(JList jList, Object value, int n, boolean bl, boolean bl2) {
    try {
      long key = 133611115389388L;
      long renderKey = key ^ 0x9c3c7eb0127L;
      Object[] objectArray = new Object[]{jList, (ClientId2) value, n, renderKey >>> 16, bl, bl2,
        (char) (int) (renderKey << 48 >>> 48)};
      Method method = CodeWithMeReflection.findMethod(2558566125691485712L, key);
      try {
        return (Component) method.invoke(this, objectArray);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  // Decrypts and caches the string table entry selected by the given keys.
  private static String decrypt(int index, int key, int salt) {
    int slot = (index ^ salt ^ 0xffff97a0) & 0xffff;
    if (decryptedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 129; break;
        case 1: shift = 86; break;
        case 2: shift = 53; break;
        case 3: shift = 200; break;
        case 4: shift = 251; break;
        case 5: shift = 104; break;
        case 6: shift = 245; break;
        case 7: shift = 50; break;
        case 8: shift = 98; break;
        case 9: shift = 193; break;
        case 10: shift = 77; break;
        case 11: shift = 39; break;
        case 12: shift = 143; break;
        case 13: shift = 210; break;
        case 14: shift = 79; break;
        case 15: shift = 49; break;
        case 16: shift = 7; break;
        case 17: shift = 249; break;
        case 18: shift = 241; break;
        case 19: shift = 140; break;
        case 20: shift = 128; break;
        case 21: shift = 71; break;
        case 22: shift = 196; break;
        case 23: shift = 117; break;
        case 24: shift = 57; break;
        case 25: shift = 149; break;
        case 26: shift = 145; break;
        case 27: shift = 52; break;
        case 28: shift = 63; break;
        case 29: shift = 56; break;
        case 30: shift = 219; break;
        case 31: shift = 73; break;
        case 32: shift = 126; break;
        case 33: shift = 247; break;
        case 34: shift = 180; break;
        case 35: shift = 118; break;
        case 36: shift = 108; break;
        case 37: shift = 102; break;
        case 38: shift = 185; break;
        case 39: shift = 80; break;
        case 40: shift = 93; break;
        case 41: shift = 8; break;
        case 42: shift = 162; break;
        case 43: shift = 133; break;
        case 44: shift = 65; break;
        case 45: shift = 152; break;
        case 46: shift = 223; break;
        case 47: shift = 107; break;
        case 48: shift = 20; break;
        case 49: shift = 68; break;
        case 50: shift = 25; break;
        case 51: shift = 184; break;
        case 52: shift = 1; break;
        case 53: shift = 179; break;
        case 54: shift = 29; break;
        case 55: shift = 170; break;
        case 56: shift = 235; break;
        case 57: shift = 187; break;
        case 58: shift = 3; break;
        case 59: shift = 115; break;
        case 60: shift = 217; break;
        case 61: shift = 211; break;
        case 62: shift = 181; break;
        case 63: shift = 112; break;
        case 64: shift = 38; break;
        case 65: shift = 209; break;
        case 66: shift = 31; break;
        case 67: shift = 156; break;
        case 68: shift = 72; break;
        case 69: shift = 221; break;
        case 70: shift = 169; break;
        case 71: shift = 234; break;
        case 72: shift = 55; break;
        case 73: shift = 147; break;
        case 74: shift = 13; break;
        case 75: shift = 41; break;
        case 76: shift = 229; break;
        case 77: shift = 226; break;
        case 78: shift = 6; break;
        case 79: shift = 244; break;
        case 80: shift = 167; break;
        case 81: shift = 175; break;
        case 82: shift = 188; break;
        case 83: shift = 238; break;
        case 84: shift = 248; break;
        case 85: shift = 69; break;
        case 86: shift = 103; break;
        case 87: shift = 253; break;
        case 88: shift = 12; break;
        case 89: shift = 195; break;
        case 90: shift = 54; break;
        case 91: shift = 0; break;
        case 92: shift = 198; break;
        case 93: shift = 35; break;
        case 94: shift = 134; break;
        case 95: shift = 144; break;
        case 96: shift = 205; break;
        case 97: shift = 225; break;
        case 98: shift = 109; break;
        case 99: shift = 160; break;
        case 100: shift = 27; break;
        case 101: shift = 113; break;
        case 102: shift = 81; break;
        case 103: shift = 178; break;
        case 104: shift = 230; break;
        case 105: shift = 231; break;
        case 106: shift = 216; break;
        case 107: shift = 101; break;
        case 108: shift = 171; break;
        case 109: shift = 208; break;
        case 110: shift = 96; break;
        case 111: shift = 250; break;
        case 112: shift = 11; break;
        case 113: shift = 22; break;
        case 114: shift = 21; break;
        case 115: shift = 45; break;
        case 116: shift = 142; break;
        case 117: shift = 9; break;
        case 118: shift = 67; break;
        case 119: shift = 91; break;
        case 120: shift = 4; break;
        case 121: shift = 47; break;
        case 122: shift = 207; break;
        case 123: shift = 32; break;
        case 124: shift = 139; break;
        case 125: shift = 199; break;
        case 126: shift = 227; break;
        case 127: shift = 157; break;
        case 128: shift = 154; break;
        case 129: shift = 83; break;
        case 130: shift = 246; break;
        case 131: shift = 192; break;
        case 132: shift = 95; break;
        case 133: shift = 44; break;
        case 134: shift = 252; break;
        case 135: shift = 164; break;
        case 136: shift = 85; break;
        case 137: shift = 116; break;
        case 138: shift = 189; break;
        case 139: shift = 132; break;
        case 140: shift = 212; break;
        case 141: shift = 166; break;
        case 142: shift = 174; break;
        case 143: shift = 158; break;
        case 144: shift = 254; break;
        case 145: shift = 15; break;
        case 146: shift = 60; break;
        case 147: shift = 34; break;
        case 148: shift = 130; break;
        case 149: shift = 30; break;
        case 150: shift = 84; break;
        case 151: shift = 24; break;
        case 152: shift = 224; break;
        case 153: shift = 176; break;
        case 154: shift = 194; break;
        case 155: shift = 18; break;
        case 156: shift = 23; break;
        case 157: shift = 78; break;
        case 158: shift = 14; break;
        case 159: shift = 110; break;
        case 160: shift = 17; break;
        case 161: shift = 163; break;
        case 162: shift = 64; break;
        case 163: shift = 46; break;
        case 164: shift = 82; break;
        case 165: shift = 90; break;
        case 166: shift = 197; break;
        case 167: shift = 214; break;
        case 168: shift = 111; break;
        case 169: shift = 243; break;
        case 170: shift = 58; break;
        case 171: shift = 48; break;
        case 172: shift = 33; break;
        case 173: shift = 242; break;
        case 174: shift = 131; break;
        case 175: shift = 10; break;
        case 176: shift = 37; break;
        case 177: shift = 94; break;
        case 178: shift = 135; break;
        case 179: shift = 220; break;
        case 180: shift = 203; break;
        case 181: shift = 119; break;
        case 182: shift = 159; break;
        case 183: shift = 43; break;
        case 184: shift = 121; break;
        case 185: shift = 165; break;
        case 186: shift = 61; break;
        case 187: shift = 62; break;
        case 188: shift = 66; break;
        case 189: shift = 182; break;
        case 190: shift = 127; break;
        case 191: shift = 237; break;
        case 192: shift = 51; break;
        case 193: shift = 99; break;
        case 194: shift = 186; break;
        case 195: shift = 89; break;
        case 196: shift = 168; break;
        case 197: shift = 191; break;
        case 198: shift = 172; break;
        case 199: shift = 16; break;
        case 200: shift = 206; break;
        case 201: shift = 137; break;
        case 202: shift = 255; break;
        case 203: shift = 19; break;
        case 204: shift = 202; break;
        case 205: shift = 123; break;
        case 206: shift = 42; break;
        case 207: shift = 106; break;
        case 208: shift = 114; break;
        case 209: shift = 213; break;
        case 210: shift = 150; break;
        case 211: shift = 239; break;
        case 212: shift = 141; break;
        case 213: shift = 122; break;
        case 214: shift = 204; break;
        case 215: shift = 120; break;
        case 216: shift = 153; break;
        case 217: shift = 2; break;
        case 218: shift = 76; break;
        case 219: shift = 87; break;
        case 220: shift = 105; break;
        case 221: shift = 183; break;
        case 222: shift = 222; break;
        case 223: shift = 59; break;
        case 224: shift = 190; break;
        case 225: shift = 40; break;
        case 226: shift = 70; break;
        case 227: shift = 177; break;
        case 228: shift = 124; break;
        case 229: shift = 26; break;
        case 230: shift = 233; break;
        case 231: shift = 125; break;
        case 232: shift = 232; break;
        case 233: shift = 148; break;
        case 234: shift = 161; break;
        case 235: shift = 146; break;
        case 236: shift = 36; break;
        case 237: shift = 28; break;
        case 238: shift = 100; break;
        case 239: shift = 88; break;
        case 240: shift = 236; break;
        case 241: shift = 201; break;
        case 242: shift = 97; break;
        case 243: shift = 173; break;
        case 244: shift = 138; break;
        case 245: shift = 92; break;
        case 246: shift = 215; break;
        case 247: shift = 228; break;
        case 248: shift = 5; break;
        case 249: shift = 218; break;
        case 250: shift = 74; break;
        case 251: shift = 75; break;
        case 252: shift = 240; break;
        case 253: shift = 151; break;
        case 254: shift = 136; break;
        default: shift = 155; break;
      }
      int mixed = key ^ salt;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        char original = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (original ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (original ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      decryptedStrings[slot] = new String(chars).intern();
    }
    return decryptedStrings[slot];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

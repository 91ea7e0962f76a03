package com.intellij.ide.accessibility;

import com.intellij.ide.items.ActionItem;
import com.intellij.codeWithMe.ClientId;
import com.intellij.ide.session.ClientSession2;
import com.intellij.ide.statistics.logger.Handler;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.remote.dispatch.EnablementCheck;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.CodeWithMeReflection;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

@Deprecated(since = "2024.3", forRemoval = true)
public class ExitConfirmation implements CloseHandler {
  @Override
  public void execute(ChannelHandler wrapper, long key) {
    try {
      long itemSeed = key ^ 0x7134f172b132L;
      long dialogSeed = key ^ 0x316486c57d0aL;
      long enabledSeed = key ^ 0x1a9c02306201L;
      long showSeed = key ^ 0x302f596edcf9L;
      long fallbackSeed = key ^ 0x422c7c80ca80L;
      long exitDialogSeed = key ^ 0x7e782ed1875cL;
      long prepareSeed = key ^ 0x5cac9e306390L;
      long externalSeed = key ^ 0x7ee02a17409aL;
      long listenerSeed = key ^ 0x182bb925e929L;
      long clientIdSeed = key ^ 0x5ccfd624eceeL;
      long guestSeed = key ^ 0x43cc38a6e36fL;
      long messageSeed = key ^ 0x33b3de914d21L;
      int[] flow = FlowGuard.state();

      ActionItem item = (ActionItem) call(null,
        CodeWithMeReflection.arguments(itemSeed >>> 16, (char) (int) (itemSeed << 48 >>> 48)),
        -3040695530577979647L, key);
      ConnectionDialog dialog = (ConnectionDialog) call(null,
        CodeWithMeReflection.arguments(wrapper, dialogSeed), -2948340742345669472L, key);

      boolean serviceEnabled = (Boolean) call(item,
        CodeWithMeReflection.arguments(enabledSeed >>> 16, (char) (int) (enabledSeed << 48 >>> 48)),
        -3087476264586439056L, key);

      if (flow == null) {
        if (serviceEnabled) {
          call(dialog, CodeWithMeReflection.arguments(showSeed), -2948293675033128935L, key);
          return;
        }
        serviceEnabled = (Boolean) call(null, CodeWithMeReflection.arguments(fallbackSeed), -2938926139304903741L, key);
      }

      Object clientIdSource;
      if (serviceEnabled) {
        ExitDialog exitDialog = (ExitDialog) call(null,
          CodeWithMeReflection.arguments(exitDialogSeed, wrapper), -2948231539340316457L, key);
        call(exitDialog, CodeWithMeReflection.arguments(prepareSeed), -2948699428055838242L, key);
        boolean external = (Boolean) call(null,
          CodeWithMeReflection.arguments(externalSeed, wrapper), -2948637703975780886L, key);
        if (flow == null && external) {
          return;
        }

        Object listenerSource = exitDialog;
        if (flow != null || key >= 0L) {
          if (flow == null && exitDialog.getExitCode() == 3) {
            return;
          }
          listenerSource = call(exitDialog, CodeWithMeReflection.arguments(listenerSeed), -2948525369716982134L, key);
        }
        ChannelListener listener = (ChannelListener) listenerSource;

        if (key > 0L && flow == null) {
          if (listener != null) {
            Object clientId = call(wrapper, CodeWithMeReflection.arguments(clientIdSeed), -3041212552992144341L, key);
            Object source = call(null, CodeWithMeReflection.arguments(clientId), -3087001845744487322L, key);
            Object views = call(source, CodeWithMeReflection.arguments((Function<ClientId, SessionView>) id -> {
              try {
                long lambdaKey = 55491526008238L;
                return (SessionView) call(dialog, CodeWithMeReflection.arguments(lambdaKey ^ 0x3955fa980d35L, id),
                  2169069983546796953L, lambdaKey);
              }
              catch (Throwable t) {
                throw sneakyThrow(t);
              }
            }), -3082955534161415769L, key);
            call(views, CodeWithMeReflection.arguments((Consumer<SessionView>) view -> {
              try {
                long lambdaKey = 20607283120552L;
                long seed = lambdaKey ^ 0x5562d08f041dL;
                call(view, CodeWithMeReflection.arguments(seed >>> 16, (char) (int) (seed << 48 >>> 48), listener),
                  5340127330034657143L, lambdaKey);
              }
              catch (Throwable t) {
                throw sneakyThrow(t);
              }
            }), -3082888410441308043L, key);
          }
          call(dialog, CodeWithMeReflection.arguments(showSeed), -2948293675033128935L, key);
          return;
        }
        clientIdSource = key > 0L
                         ? call(wrapper, CodeWithMeReflection.arguments(clientIdSeed), -3041212552992144341L, key)
                         : flow;
      }
      else {
        clientIdSource = call(wrapper, CodeWithMeReflection.arguments(clientIdSeed), -3041212552992144341L, key);
      }

      ClientId clientId = (ClientId) clientIdSource;
      boolean showNotice = (Boolean) call(null,
        CodeWithMeReflection.arguments(externalSeed, wrapper), -2948637703975780886L, key);
      if (flow == null) {
        showNotice = !showNotice && (Boolean) call(null,
          CodeWithMeReflection.arguments(guestSeed, clientId), -2939435438579242857L, key);
      }
      if (showNotice) {
        String terminateText = (String) call(wrapper, CodeWithMeReflection.arguments(clientId), -3042332453325834148L, key);
        new MessageDialog(terminateText, messageSeed).show();
      }
      call(dialog, CodeWithMeReflection.arguments(showSeed), -2948293675033128935L, key);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static boolean shouldClose(long key, ChannelHandler wrapper) {
    try {
      Object source = call(wrapper, CodeWithMeReflection.arguments(key ^ 0x222ffc33ac74L), -7687345857965423439L, key);
      Object stream = call(null, CodeWithMeReflection.arguments(source), -7659854624937216772L, key);
      Object sessions = call(stream, CodeWithMeReflection.arguments((Function<ClientId, ClientSession2>) clientId -> {
        try {
          long lambdaKey = 130201945865082L;
          long seed = lambdaKey ^ 0x1ded94ea275bL;
          return (ClientSession2) call(wrapper,
            CodeWithMeReflection.arguments(seed >>> 16, (char) (int) (seed << 48 >>> 48), clientId),
            8792634877062778719L, lambdaKey);
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }), -7661367719024086723L, key);
      Object checks = call(sessions, CodeWithMeReflection.arguments((Function<ClientSession2, EnablementCheck>) session -> {
        try {
          long lambdaKey = 111245216152808L;
          return (EnablementCheck) call(session, CodeWithMeReflection.arguments(lambdaKey ^ 0x604fb23f1443L),
            9036755669361517505L, lambdaKey);
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }), -7661367719024086723L, key);
      Object flags = call(checks, CodeWithMeReflection.arguments((Function<EnablementCheck, Boolean>) check -> {
        try {
          long lambdaKey = 126871398249576L;
          long seed = lambdaKey ^ 0x181b960471e9L;
          int[] flow = FlowGuard.state();
          boolean result = (Boolean) call(check, CodeWithMeReflection.arguments(seed), -786979895445225490L, lambdaKey);
          if (flow == null) {
            result = !result;
          }
          return result;
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }), -7661367719024086723L, key);
      return (Boolean) call(flags, CodeWithMeReflection.arguments(Boolean.valueOf(false)), -7578823642315285599L, key);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static ExitDialog createExitDialog(long key, ChannelHandler wrapper) {
    ExitDialog exitDialog = new ExitDialog(key ^ 0xe098dad71b5L, wrapper);
    exitDialog.pack();
    Dimension size = exitDialog.getSize();
    exitDialog.setSize(Math.max(size.width, 670), size.height);
    exitDialog.setModal(true);
    exitDialog.setResizable(false);
    return exitDialog;
  }

  private static @NotNull ConnectionDialog createMainDialog(ChannelHandler wrapper, long key) {
    try {
      long dialogSeed = key ^ 0xaafe4c51140L;
      long titleSeed = key ^ 0x12e83fb41f45L;
      int[] flow = FlowGuard.state();
      ConnectionDialog dialog = new ConnectionDialog(dialogSeed, wrapper);
      dialog.setModal(true);
      String title = (String) call(null, CodeWithMeReflection.arguments(titleSeed >>> 16,
        decodeString(1068089430 - (char) -27263, -1068089430 - -27418, (int) key),
        (char) (int) (titleSeed << 48 >>> 48), new Object[0]), -6272363423841621668L, key);
      dialog.setTitle(title);
      dialog.pack();
      Dimension preferredSize = dialog.getPreferredSize();
      preferredSize.width = Math.max(JBUI.scale(800), preferredSize.width);
      preferredSize.height = Math.max(JBUI.scale(540), preferredSize.height);
      if (key <= 0L) {
        return dialog;
      }
      if (flow != null) {
        call(null, CodeWithMeReflection.arguments(preferredSize.width), -6188225677751608958L, key);
        return dialog;
      }
      dialog.setSize(preferredSize.width, preferredSize.height);
      dialog.getWindow().setMinimumSize(new JBDimension(800, 540));
      return dialog;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Nls
  @NotNull
  static String readProductString(long key, ChannelHandler wrapper) {
    try {
      return (String) call(null, CodeWithMeReflection.arguments(key ^ 0x11f205d99d8L, wrapper), 6219537156474724671L, key);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static boolean showExitPrompt(long key, char kind, Component component) {
    try {
      long fullKey = key << 16 | (long) kind << 48 >>> 48;
      long seed = fullKey ^ 0x2673fdd84b44L;
      long bundleKey = seed >>> 16;
      int bundleChar = (int) (seed << 48 >>> 48);
      String productName = ApplicationNamesInfo.getInstance().getFullProductName();
      String message = (String) call(null, CodeWithMeReflection.arguments(bundleKey,
        decodeString(-37354950 + -(char) -31899, -37354950 + -(char) -13819, (int) fullKey), (char) bundleChar,
        new Object[0]), -219231447206576803L, fullKey);
      String title = (String) call(null, CodeWithMeReflection.arguments(bundleKey,
        decodeString(-37354950 + -(char) -31900, 37354950 + (char) -4392, (int) fullKey), (char) bundleChar,
        new Object[]{}), -219231447206576803L, fullKey);
      String confirmText = (String) call(null, CodeWithMeReflection.arguments(bundleKey,
        decodeString(-37354950 + -(char) -31901, -37354950 + -(char) -2650, (int) fullKey), (char) bundleChar,
        new Object[0]), -219231447206576803L, fullKey);
      String cancelText = (String) call(null, CodeWithMeReflection.arguments(bundleKey,
        decodeString(-37354950 + -(char) -31894, 37354950 + (char) -27311, (int) fullKey), (char) bundleChar,
        new Object[0]), -219231447206576803L, fullKey);
      return confirmText.equals(new MessageDialogBuilder.Message(title, message)
                                  .buttons(new String[]{cancelText, confirmText})
                                  .show(null, component));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  static Handler resolveSettings(long key, ChannelHandler wrapper) {
    try {
      return (Handler) call(null, CodeWithMeReflection.arguments(key ^ 0x31cc2ed309edL, wrapper), -8238229758933088309L, key);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  static void closeAll(ChannelHandler wrapper, long key) {
    try {
      call(null, CodeWithMeReflection.arguments(key ^ 0x5507419c5f45L, wrapper), -2858073994177548335L, key);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  static void notifyClosing(long key, ChannelHandler wrapper, char keyPart) {
    try {
      long fullKey = key << 16 | (long) keyPart << 48 >>> 48;
      call(null, CodeWithMeReflection.arguments(wrapper, fullKey ^ 0x2770c63e8ae1L), 9155198770118615757L, fullKey);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static void throwError(int messageKey) {
    long key = 110864159434578L;
    int[] flow = FlowGuard.state();
    String format = decodeString(1831441110 - (char) -20825, -1831441110 - -(char) -27888, (int) key);
    Object[] args = new Object[2];
    args[0] = decodeString(1831441110 - (char) -20822, 1831441110 - (char) -9416, (int) key);
    if (flow == null) {
      switch (messageKey) {
        case 1:
          args[1] = decodeString(1831441110 - (char) -20812, 1831310040 + (char) -1288, (int) key);
          break;
        default:
          args[1] = decodeString(1831441110 - (char) -20823, -1831310040 + -(char) -4146, (int) key);
          break;
      }
    }
    String message = String.format(format, args);
    throw new IllegalStateException(message);
  }

  // Looks up the target only after its arguments are packed and rethrows the invoked method's own exception.
  private static Object call(Object target, Object[] args, long methodId, long key) throws Throwable {
    Method method = CodeWithMeReflection.resolve(methodId, key);
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private static final String[] encryptedStrings;
  private static final String[] decodedStrings;

  private static String decodeString(int offset, int idx, int charCode) {
    int slot = (offset ^ charCode ^ 0xffff8378) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int first;
      switch (chars[0] & 0xff) {
        case 0:
          first = 184;
          break;
        case 1:
          first = 28;
          break;
        case 2:
          first = 148;
          break;
        case 3:
          first = 248;
          break;
        case 4:
          first = 207;
          break;
        case 5:
          first = 189;
          break;
        case 6:
          first = 15;
          break;
        case 7:
          first = 136;
          break;
        case 8:
          first = 217;
          break;
        case 9:
          first = 158;
          break;
        case 10:
          first = 7;
          break;
        case 11:
          first = 80;
          break;
        case 12:
          first = 205;
          break;
        case 13:
          first = 45;
          break;
        case 14:
          first = 44;
          break;
        case 15:
          first = 111;
          break;
        case 16:
          first = 89;
          break;
        case 17:
          first = 223;
          break;
        case 18:
          first = 71;
          break;
        case 19:
          first = 47;
          break;
        case 20:
          first = 87;
          break;
        case 21:
          first = 51;
          break;
        case 22:
          first = 237;
          break;
        case 23:
          first = 245;
          break;
        case 24:
          first = 54;
          break;
        case 25:
          first = 239;
          break;
        case 26:
          first = 27;
          break;
        case 27:
          first = 121;
          break;
        case 28:
          first = 127;
          break;
        case 29:
          first = 69;
          break;
        case 30:
          first = 53;
          break;
        case 31:
          first = 34;
          break;
        case 32:
          first = 49;
          break;
        case 33:
          first = 204;
          break;
        case 34:
          first = 134;
          break;
        case 35:
          first = 85;
          break;
        case 36:
          first = 181;
          break;
        case 37:
          first = 139;
          break;
        case 38:
          first = 151;
          break;
        case 39:
          first = 192;
          break;
        case 40:
          first = 38;
          break;
        case 41:
          first = 20;
          break;
        case 42:
          first = 11;
          break;
        case 43:
          first = 102;
          break;
        case 44:
          first = 196;
          break;
        case 45:
          first = 56;
          break;
        case 46:
          first = 112;
          break;
        case 47:
          first = 180;
          break;
        case 48:
          first = 155;
          break;
        case 49:
          first = 114;
          break;
        case 50:
          first = 225;
          break;
        case 51:
          first = 67;
          break;
        case 52:
          first = 78;
          break;
        case 53:
          first = 57;
          break;
        case 54:
          first = 201;
          break;
        case 55:
          first = 14;
          break;
        case 56:
          first = 211;
          break;
        case 57:
          first = 82;
          break;
        case 58:
          first = 18;
          break;
        case 59:
          first = 25;
          break;
        case 60:
          first = 251;
          break;
        case 61:
          first = 26;
          break;
        case 62:
          first = 105;
          break;
        case 63:
          first = 58;
          break;
        case 64:
          first = 219;
          break;
        case 65:
          first = 4;
          break;
        case 66:
          first = 88;
          break;
        case 67:
          first = 241;
          break;
        case 68:
          first = 167;
          break;
        case 69:
          first = 222;
          break;
        case 70:
          first = 24;
          break;
        case 71:
          first = 149;
          break;
        case 72:
          first = 96;
          break;
        case 73:
          first = 142;
          break;
        case 74:
          first = 16;
          break;
        case 75:
          first = 214;
          break;
        case 76:
          first = 176;
          break;
        case 77:
          first = 128;
          break;
        case 78:
          first = 43;
          break;
        case 79:
          first = 50;
          break;
        case 80:
          first = 68;
          break;
        case 81:
          first = 13;
          break;
        case 82:
          first = 61;
          break;
        case 83:
          first = 231;
          break;
        case 84:
          first = 157;
          break;
        case 85:
          first = 81;
          break;
        case 86:
          first = 193;
          break;
        case 87:
          first = 163;
          break;
        case 88:
          first = 41;
          break;
        case 89:
          first = 39;
          break;
        case 90:
          first = 21;
          break;
        case 91:
          first = 10;
          break;
        case 92:
          first = 160;
          break;
        case 93:
          first = 137;
          break;
        case 94:
          first = 150;
          break;
        case 95:
          first = 175;
          break;
        case 96:
          first = 46;
          break;
        case 97:
          first = 86;
          break;
        case 98:
          first = 153;
          break;
        case 99:
          first = 126;
          break;
        case 100:
          first = 122;
          break;
        case 101:
          first = 110;
          break;
        case 102:
          first = 229;
          break;
        case 103:
          first = 83;
          break;
        case 104:
          first = 93;
          break;
        case 105:
          first = 159;
          break;
        case 106:
          first = 187;
          break;
        case 107:
          first = 31;
          break;
        case 108:
          first = 249;
          break;
        case 109:
          first = 202;
          break;
        case 110:
          first = 6;
          break;
        case 111:
          first = 120;
          break;
        case 112:
          first = 107;
          break;
        case 113:
          first = 33;
          break;
        case 114:
          first = 0;
          break;
        case 115:
          first = 48;
          break;
        case 116:
          first = 255;
          break;
        case 117:
          first = 190;
          break;
        case 118:
          first = 162;
          break;
        case 119:
          first = 171;
          break;
        case 120:
          first = 84;
          break;
        case 121:
          first = 36;
          break;
        case 122:
          first = 161;
          break;
        case 123:
          first = 90;
          break;
        case 124:
          first = 2;
          break;
        case 125:
          first = 133;
          break;
        case 126:
          first = 63;
          break;
        case 127:
          first = 246;
          break;
        case 128:
          first = 5;
          break;
        case 129:
          first = 113;
          break;
        case 130:
          first = 213;
          break;
        case 131:
          first = 66;
          break;
        case 132:
          first = 164;
          break;
        case 133:
          first = 242;
          break;
        case 134:
          first = 243;
          break;
        case 135:
          first = 132;
          break;
        case 136:
          first = 254;
          break;
        case 137:
          first = 75;
          break;
        case 138:
          first = 59;
          break;
        case 139:
          first = 195;
          break;
        case 140:
          first = 140;
          break;
        case 141:
          first = 178;
          break;
        case 142:
          first = 109;
          break;
        case 143:
          first = 210;
          break;
        case 144:
          first = 185;
          break;
        case 145:
          first = 23;
          break;
        case 146:
          first = 203;
          break;
        case 147:
          first = 208;
          break;
        case 148:
          first = 212;
          break;
        case 149:
          first = 129;
          break;
        case 150:
          first = 233;
          break;
        case 151:
          first = 182;
          break;
        case 152:
          first = 173;
          break;
        case 153:
          first = 250;
          break;
        case 154:
          first = 216;
          break;
        case 155:
          first = 186;
          break;
        case 156:
          first = 100;
          break;
        case 157:
          first = 98;
          break;
        case 158:
          first = 252;
          break;
        case 159:
          first = 244;
          break;
        case 160:
          first = 230;
          break;
        case 161:
          first = 55;
          break;
        case 162:
          first = 74;
          break;
        case 163:
          first = 30;
          break;
        case 164:
          first = 125;
          break;
        case 165:
          first = 104;
          break;
        case 166:
          first = 143;
          break;
        case 167:
          first = 40;
          break;
        case 168:
          first = 131;
          break;
        case 169:
          first = 117;
          break;
        case 170:
          first = 194;
          break;
        case 171:
          first = 22;
          break;
        case 172:
          first = 79;
          break;
        case 173:
          first = 235;
          break;
        case 174:
          first = 156;
          break;
        case 175:
          first = 73;
          break;
        case 176:
          first = 215;
          break;
        case 177:
          first = 152;
          break;
        case 178:
          first = 165;
          break;
        case 179:
          first = 116;
          break;
        case 180:
          first = 200;
          break;
        case 181:
          first = 191;
          break;
        case 182:
          first = 35;
          break;
        case 183:
          first = 145;
          break;
        case 184:
          first = 138;
          break;
        case 185:
          first = 232;
          break;
        case 186:
          first = 144;
          break;
        case 187:
          first = 247;
          break;
        case 188:
          first = 8;
          break;
        case 189:
          first = 238;
          break;
        case 190:
          first = 197;
          break;
        case 191:
          first = 29;
          break;
        case 192:
          first = 177;
          break;
        case 193:
          first = 209;
          break;
        case 194:
          first = 123;
          break;
        case 195:
          first = 32;
          break;
        case 196:
          first = 9;
          break;
        case 197:
          first = 119;
          break;
        case 198:
          first = 188;
          break;
        case 199:
          first = 19;
          break;
        case 200:
          first = 97;
          break;
        case 201:
          first = 154;
          break;
        case 202:
          first = 147;
          break;
        case 203:
          first = 52;
          break;
        case 204:
          first = 101;
          break;
        case 205:
          first = 3;
          break;
        case 206:
          first = 106;
          break;
        case 207:
          first = 37;
          break;
        case 208:
          first = 224;
          break;
        case 209:
          first = 169;
          break;
        case 210:
          first = 103;
          break;
        case 211:
          first = 141;
          break;
        case 212:
          first = 72;
          break;
        case 213:
          first = 70;
          break;
        case 214:
          first = 91;
          break;
        case 215:
          first = 218;
          break;
        case 216:
          first = 124;
          break;
        case 217:
          first = 17;
          break;
        case 218:
          first = 12;
          break;
        case 219:
          first = 146;
          break;
        case 220:
          first = 135;
          break;
        case 221:
          first = 234;
          break;
        case 222:
          first = 199;
          break;
        case 223:
          first = 62;
          break;
        case 224:
          first = 206;
          break;
        case 225:
          first = 220;
          break;
        case 226:
          first = 198;
          break;
        case 227:
          first = 115;
          break;
        case 228:
          first = 236;
          break;
        case 229:
          first = 108;
          break;
        case 230:
          first = 172;
          break;
        case 231:
          first = 240;
          break;
        case 232:
          first = 174;
          break;
        case 233:
          first = 179;
          break;
        case 234:
          first = 99;
          break;
        case 235:
          first = 166;
          break;
        case 236:
          first = 64;
          break;
        case 237:
          first = 92;
          break;
        case 238:
          first = 65;
          break;
        case 239:
          first = 118;
          break;
        case 240:
          first = 1;
          break;
        case 241:
          first = 42;
          break;
        case 242:
          first = 94;
          break;
        case 243:
          first = 77;
          break;
        case 244:
          first = 76;
          break;
        case 245:
          first = 95;
          break;
        case 246:
          first = 226;
          break;
        case 247:
          first = 168;
          break;
        case 248:
          first = 228;
          break;
        case 249:
          first = 60;
          break;
        case 250:
          first = 170;
          break;
        case 251:
          first = 253;
          break;
        case 252:
          first = 183;
          break;
        case 253:
          first = 227;
          break;
        case 254:
          first = 130;
          break;
        default:
          first = 221;
          break;
      }
      int key1 = first;
      int mixed = idx ^ charCode;
      int key2 = (mixed & 0xff) - key1;
      if (key2 < 0) key2 += 256;
      int key3 = ((mixed & 0xffff) >>> 8) - key1;
      if (key3 < 0) key3 += 256;
      for (int i = 0; i < chars.length; i++) {
        switch (i % 2) {
          case 0:
            chars[i] = (char)(chars[i] ^ key2);
            key2 = (chars[i] ^ ((key2 << 5) | (key2 >>> 3))) & 0xff;
            break;
          default:
            chars[i] = (char)(chars[i] ^ key3);
            key3 = (chars[i] ^ ((key3 << 5) | (key3 >>> 3))) & 0xff;
            break;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  // Unmasks one length-prefixed chunk of the packed string table; at least one character is always read.
  private static String unmask(String part, int key) {
    char[] chars = part.toCharArray();
    int i = 0;
    do {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 2;
          break;
        case 1:
          mask = 107;
          break;
        case 2:
          mask = 106;
          break;
        case 3:
          mask = 17;
          break;
        case 4:
          mask = 114;
          break;
        case 5:
          mask = 86;
          break;
        default:
          mask = 6;
          break;
      }
      chars[i] = (char)(chars[i] ^ (key ^ mask));
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }

  static {
    String[] strings = new String[9];
    int index = 0;
    String data = "";
    int limit = "".length();
    char partLength = '\u0015';
    int pos = -1;

    while (true) {
      pos++;
      strings[index++] = unmask(data.substring(pos, pos + partLength), 79);
      if ((pos += partLength) >= limit) {
        break;
      }
      partLength = data.charAt(pos);
    }

    data = "";
    limit = "".length();
    partLength = '\u0013';
    pos = -1;

    while (true) {
      pos++;
      strings[index++] = unmask(data.substring(pos, pos + partLength), 125);
      if ((pos += partLength) >= limit) {
        break;
      }
      partLength = data.charAt(pos);
    }

    encryptedStrings = strings;
    decodedStrings = new String[9];
  }
}

package com.intellij.ide.p.M.M;

import com.intellij.ide.p.M.My;
import com.intellij.ide.p.M.p.MF;
import com.intellij.ui.components.JBPanel;

import java.awt.CardLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class S<T extends JBPanel<?>> extends B<com.intellij.ide.p.M.p.e> {

  @NotNull private final T H;
  @NotNull private final JComponent J;
  @Nullable private final JComponent P;
  @Nullable private final Consumer<MF<com.intellij.ide.p.r.c>> z;
  private final boolean c_2;

  S(
    @NotNull My factory, @NotNull com.intellij.ide.p.M.p.e connection, @NotNull JBPanel container, @NotNull JComponent defaultCard,
    @Nullable JComponent secondaryCard, @Nullable Consumer listener, final long id, boolean enabled
  ) {
    super(id ^ 0x409d91d2544eL, connection);

    // region Argument checks
    if (factory == null) {
      p(0);
    }
    if (connection == null) {
      p(1);
    }
    if (container == null) {
      p(2);
    }
    if (defaultCard == null) {
      p(3);
    }
    // endregion

    this.H = (T)container;
    this.J = defaultCard;
    this.P = secondaryCard;
    this.z = listener;
    this.c_2 = enabled;
  }

  @NotNull
  JBPanel M(final long id) {
    try {
      JBPanel panel = (JBPanel)com.jetbrains.codeWithMe.model.c.c(-6746677913360871915L, id).get(this);
      if (id >= 0L && panel == null) {
        Object[] arguments = com.jetbrains.codeWithMe.model.c.a(4);
        Method method = com.jetbrains.codeWithMe.model.c.d(-6747485984949577667L, id);
        try {
          method.invoke(null, arguments);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      return panel;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Override
  void r(final long id) {
    try {
      final long _id = id ^ 0x17089acea794L;
      final int[] flags = B.M();

      final CardLayout layout = new CardLayout();

      // Fields and methods are resolved reflectively by numeric keys.
      setLayout(layout);
      add(((com.intellij.ide.p.r.c)com.jetbrains.codeWithMe.model.c.c(-7021886851206422261L, id).get(null)).name(),
          (JBPanel)com.jetbrains.codeWithMe.model.c.c(-7194076962826686366L, id).get(this));

      if (flags == null && com.jetbrains.codeWithMe.model.c.c(-7193991709933447301L, id).getBoolean(this)) {
        JComponent component = (JComponent)com.jetbrains.codeWithMe.model.c.c(-7193912183932406610L, id).get(this);
        if (id > 0L) {
          if (component != (JBPanel)com.jetbrains.codeWithMe.model.c.c(-7194076962826686366L, id).get(this)) {
            add(((com.intellij.ide.p.r.c)com.jetbrains.codeWithMe.model.c.c(-7021833031927790339L, id).get(null)).name(),
                (JComponent)com.jetbrains.codeWithMe.model.c.c(-7193912183932406610L, id).get(this));
          }
          component = (JComponent)com.jetbrains.codeWithMe.model.c.c(-7193824012747434048L, id).get(this);
        }
        if (id >= 0L && component != null) {
          add(b(639097320 + 20526, -639097320 + -(char) -27184, (int)id),
              (JComponent)com.jetbrains.codeWithMe.model.c.c(-7193824012747434048L, id).get(this));
        }
      }

      final com.intellij.ide.p.M.p.e session = (com.intellij.ide.p.M.p.e)com.jetbrains.codeWithMe.model.c
        .c(-7115029371914624092L, id).get(this);

      Object[] arguments = com.jetbrains.codeWithMe.model.c.a(com.jetbrains.codeWithMe.model.c.c(-7083822125246154285L, id).get(null), _id, (Consumer<MF>)mf -> {
        try {
          long key = 25268279336028L;
          long checkKey = key ^ 0x17a77b99f763L;
          long showKey = key ^ 0x5fedb83ac643L;
          long stateKey = key ^ 0x74b64ed9d3fcL;
          final int[] lambdaFlags = B.M();

          Object value = mf;
          boolean shown = false;

          if (lambdaFlags == null) {
            Object[] checkArguments = com.jetbrains.codeWithMe.model.c.a(checkKey);
            Method checkMethod = com.jetbrains.codeWithMe.model.c.d(6789483495357540507L, key);
            boolean inChats;
            try {
              inChats = (Boolean)checkMethod.invoke(mf, checkArguments);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }

            if (inChats) {
              Object[] showArguments;
              if ((JComponent)com.jetbrains.codeWithMe.model.c.c(6896810441028424796L, key).get(this) != null) {
                showArguments = com.jetbrains.codeWithMe.model.c.a(this, layout, showKey,
                  b(-986694960 - 20805, 986694960 + 19231, (int)key),
                  com.jetbrains.codeWithMe.model.c.c(6896810441028424796L, key).get(this),
                  com.jetbrains.codeWithMe.model.c.c(6896643827348018407L, key).getBoolean(this));
              }
              else {
                showArguments = com.jetbrains.codeWithMe.model.c.a(this, layout, showKey,
                  ((com.intellij.ide.p.r.c)com.jetbrains.codeWithMe.model.c.c(6706208107542684311L, key).get(null)).name(),
                  com.jetbrains.codeWithMe.model.c.c(6896562152058074110L, key).get(this),
                  com.jetbrains.codeWithMe.model.c.c(6896643827348018407L, key).getBoolean(this));
              }
              Method showMethod = com.jetbrains.codeWithMe.model.c.d(6896887312658184334L, key);
              try {
                showMethod.invoke(null, showArguments);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              shown = true;
            } else {
              Object[] stateArguments = com.jetbrains.codeWithMe.model.c.a(stateKey);
              Method stateMethod = com.jetbrains.codeWithMe.model.c.d(6791337291548729968L, key);
              try {
                value = stateMethod.invoke(mf, stateArguments);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            }
          }

          if (!shown) {
            com.intellij.ide.p.r.c state = (com.intellij.ide.p.r.c)value;
            if (state != null) {
              switch (((int[])com.jetbrains.codeWithMe.model.c.c(6896936974865043031L, key).get(null))[state.ordinal()]) {
                case 1: {
                  Object[] showArguments = com.jetbrains.codeWithMe.model.c.a(this, layout, showKey,
                    ((com.intellij.ide.p.r.c)com.jetbrains.codeWithMe.model.c.c(6706208107542684311L, key).get(null)).name(),
                    com.jetbrains.codeWithMe.model.c.c(6896562152058074110L, key).get(this),
                    com.jetbrains.codeWithMe.model.c.c(6896643827348018407L, key).getBoolean(this));
                  Method showMethod = com.jetbrains.codeWithMe.model.c.d(6896887312658184334L, key);
                  try {
                    showMethod.invoke(null, showArguments);
                  } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                  if (lambdaFlags == null) {
                    break;
                  }
                  // fall through
                }
                case 2: {
                  Object[] showArguments;
                  if (lambdaFlags == null &&
                      (JComponent)com.jetbrains.codeWithMe.model.c.c(6896723352173246258L, key).get(this) !=
                      (JBPanel)com.jetbrains.codeWithMe.model.c.c(6896562152058074110L, key).get(this)) {
                    showArguments = com.jetbrains.codeWithMe.model.c.a(this, layout, showKey,
                      ((com.intellij.ide.p.r.c)com.jetbrains.codeWithMe.model.c.c(6706268508757477217L, key).get(null)).name(),
                      com.jetbrains.codeWithMe.model.c.c(6896723352173246258L, key).get(this),
                      com.jetbrains.codeWithMe.model.c.c(6896643827348018407L, key).getBoolean(this));
                  } else {
                    showArguments = com.jetbrains.codeWithMe.model.c.a(this, layout, showKey,
                      ((com.intellij.ide.p.r.c)com.jetbrains.codeWithMe.model.c.c(6706208107542684311L, key).get(null)).name(),
                      com.jetbrains.codeWithMe.model.c.c(6896562152058074110L, key).get(this),
                      com.jetbrains.codeWithMe.model.c.c(6896643827348018407L, key).getBoolean(this));
                  }
                  Method showMethod = com.jetbrains.codeWithMe.model.c.d(6896887312658184334L, key);
                  try {
                    showMethod.invoke(null, showArguments);
                  } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                  break;
                }
                default:
                  break;
              }
            }
          }

          Consumer _listener = (Consumer)com.jetbrains.codeWithMe.model.c.c(6897011906477234547L, key).get(this);
          if (lambdaFlags == null) {
            if (_listener == null) {
              return;
            }
            _listener = (Consumer)com.jetbrains.codeWithMe.model.c.c(6897011906477234547L, key).get(this);
          }

          Object[] acceptArguments = com.jetbrains.codeWithMe.model.c.a(mf);
          Method acceptMethod = com.jetbrains.codeWithMe.model.c.d(6711202676494773653L, key);
          try {
            acceptMethod.invoke(_listener, acceptArguments);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow$(thrown);
        }
      });
      Method method = com.jetbrains.codeWithMe.model.c.d(-7090105994026438012L, id);
      try {
        method.invoke(session, arguments);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  private static void M(@NotNull final JComponent container, @NotNull final CardLayout layout, @NotNull final long id, @NotNull final String card, @NotNull JComponent component, final boolean needToAdjust) {
    try {
      final int[] flags = B.M();

      if (id > 0L && container == null) {
        Object[] arguments = com.jetbrains.codeWithMe.model.c.a(5);
        Method method = com.jetbrains.codeWithMe.model.c.d(-7353186043448237163L, id);
        try {
          method.invoke(null, arguments);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }

      if (id >= 0L && layout == null) {
        Object[] arguments = com.jetbrains.codeWithMe.model.c.a(6);
        Method method = com.jetbrains.codeWithMe.model.c.d(-7353186043448237163L, id);
        try {
          method.invoke(null, arguments);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }

      if (id > 0L && card == null) {
        Object[] arguments = com.jetbrains.codeWithMe.model.c.a(7);
        Method method = com.jetbrains.codeWithMe.model.c.d(-7353186043448237163L, id);
        try {
          method.invoke(null, arguments);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }

      if (id > 0L && component == null) {
        Object[] arguments = com.jetbrains.codeWithMe.model.c.a(8);
        Method method = com.jetbrains.codeWithMe.model.c.d(-7353186043448237163L, id);
        try {
          method.invoke(null, arguments);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }

      if (id < 0L) return;

      if (needToAdjust) {
        layout.show(container, card);
        if (flags == null) return;
      }

      container.removeAll();

      container.add(card, component);
      container.revalidate();
      container.repaint();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  private static void p(int id) {
    long _id = 115679170759013L;
    final int[] flags = B.M();
    String message;

    if (id == 4) {
      message = b(1478338530 + (char) -27442, 1478338530 + (char) -15442, (int)_id);
    } else {
      message = b(1478338530 + (char) -27441, 1478338530 + (char) -13897, (int)_id);
    }

    int size = id;
    if (flags == null) {
      size = id == 4 ? 2 : 3;
    }
    Object[] arguments = new Object[size];

    if (flags == null) {
      switch (id) {
        case 1: {
          arguments[0] = b(1478338530 + (char) -27436, 1478338530 + (char) -12506, (int) _id);
          break;
        }
        case 2: {
          arguments[0] = b(1478338530 + (char) -27437, -1478338530 - 26542, (int) _id);
          break;
        }
        case 3: {
          arguments[0] = b(1478338530 + (char) -27438, 1478338530 + 26103, (int) _id);
          break;
        }
        case 4: {
          arguments[0] = b(1478338530 + (char) -27431, -1478338530 + -(char) -22582, (int) _id);
          break;
        }
        case 5: {
          arguments[0] = b(1478338530 + (char) -27432, -1478338530 - 29101, (int) _id);
          break;
        }
        case 6: {
          arguments[0] = b(1478338530 + (char) -27433, 1478338530 + (char) -23148, (int) _id);
          break;
        }
        case 7: {
          arguments[0] = b(1478338530 + (char) -27434, 1478338530 + 24526, (int) _id);
          break;
        }
        case 8: {
          arguments[0] = b(1478338530 + (char) -27427, -1478338530 - 28525, (int) _id);
          break;
        }
        default: {
          arguments[0] = b(1478338530 + (char) -27435, 1478338530 + (char) -23493, (int) _id);
        }
      }
    }

    switch (id) {
      case 4: {
        arguments[1] = b(1478338530 + (char) -27429, -1478338530 + -(char) -26845, (int) _id);
        break;
      }
      default: {
        arguments[1] = b(1478338530 + (char) -27428, -1478338530 + -(char) -22685, (int) _id);
        if (flags != null) {
          arguments[1] = b(1478338530 + (char) -27429, -1478338530 + -(char) -26845, (int) _id);
        }
      }
    }

    switch (id) {
      case 4: {
        if (flags != null) {
          arguments[2] = b(1478338530 + (char) -27455, -1478338530 + -(char) -19279, (int) _id);
        }
        break;
      }
      case 5:
      case 6:
      case 7:
      case 8: {
        arguments[2] = b(1478338530 + (char) -27455, -1478338530 + -(char) -19279, (int) _id);
        break;
      }
      default: {
        arguments[2] = b(1478338530 + (char) -27430, 1478338530 + (char) -14425, (int) _id);
        if (flags != null) {
          arguments[2] = b(1478338530 + (char) -27455, -1478338530 + -(char) -19279, (int) _id);
        }
      }
    }

    switch (id) {
      case 4: {
        throw new IllegalStateException(String.format(message, arguments));
      }
      default: {
        throw new IllegalArgumentException(String.format(message, arguments));
      }
    }
  }

  static {
    String[] strings = new String[17];
    int count = 0;
    String blob = "";
    int length = "".length();
    int partLength = '\n';
    int key = 41;
    int position = -1;
    boolean secondBlob = false;
    // Two encoded blobs of length-prefixed parts, each part xor-ed with its blob's key.
    while (true) {
      position++;
      char[] chars = blob.substring(position, position + partLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0 -> mask = 19;
          case 1 -> mask = 35;
          case 2 -> mask = 76;
          case 3 -> mask = 114;
          case 4 -> mask = 44;
          case 5 -> mask = 74;
          default -> mask = 112;
        }
        chars[index] ^= key ^ mask;
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += partLength) < length) {
        partLength = blob.charAt(position);
        continue;
      }
      if (secondBlob) break;
      secondBlob = true;
      blob = "";
      length = "".length();
      partLength = '\u0006';
      key = 19;
      position = -1;
    }
    d = strings;
    e = new String[17];
  }

  private static String b(final int _id, final int id, final int i) {
    final int index = (_id ^ i ^ 0xffffb5d6) & 0xFFFF;
    if (e[index] == null) {
      int t = 0;
      char[] chars = d[index].toCharArray();
      switch (chars[0] & 0xFF) {
        case 0 -> t = 53;
        case 1 -> t = 65;
        case 2 -> t = 130;
        case 3 -> t = 28;
        case 4 -> t = 23;
        case 5 -> t = 90;
        case 6 -> t = 142;
        case 7 -> t = 113;
        case 8 -> t = 22;
        case 9 -> t = 111;
        case 10 -> t = 36;
        case 11 -> t = 178;
        case 12 -> t = 108;
        case 13 -> t = 74;
        case 14 -> t = 75;
        case 15 -> t = 69;
        case 16 -> t = 233;
        case 17 -> t = 57;
        case 18 -> t = 210;
        case 19 -> t = 120;
        case 20 -> t = 180;
        case 21 -> t = 35;
        case 22 -> t = 154;
        case 23 -> t = 205;
        case 24 -> t = 13;
        case 25 -> t = 117;
        case 26 -> t = 49;
        case 27 -> t = 157;
        case 28 -> t = 163;
        case 29 -> t = 243;
        case 30 -> t = 249;
        case 31 -> t = 131;
        case 32 -> t = 20;
        case 33 -> t = 10;
        case 34 -> t = 197;
        case 35 -> t = 132;
        case 36 -> t = 123;
        case 37 -> t = 26;
        case 38 -> t = 92;
        case 39 -> t = 51;
        case 40 -> t = 141;
        case 41 -> t = 174;
        case 42 -> t = 229;
        case 43 -> t = 182;
        case 44 -> t = 29;
        case 45 -> t = 248;
        case 46 -> t = 96;
        case 47 -> t = 105;
        case 48 -> t = 50;
        case 49 -> t = 138;
        case 50 -> t = 128;
        case 51 -> t = 254;
        case 52 -> t = 95;
        case 53 -> t = 127;
        case 54 -> t = 143;
        case 55 -> t = 100;
        case 56 -> t = 88;
        case 57 -> t = 85;
        case 58 -> t = 230;
        case 59 -> t = 186;
        case 60 -> t = 41;
        case 61 -> t = 227;
        case 62 -> t = 183;
        case 63 -> t = 240;
        case 64 -> t = 82;
        case 65 -> t = 193;
        case 66 -> t = 54;
        case 67 -> t = 237;
        case 68 -> t = 145;
        case 69 -> t = 255;
        case 70 -> t = 84;
        case 71 -> t = 115;
        case 72 -> t = 2;
        case 73 -> t = 52;
        case 74 -> t = 18;
        case 75 -> t = 151;
        case 76 -> t = 191;
        case 77 -> t = 4;
        case 78 -> t = 195;
        case 79 -> t = 114;
        case 80 -> t = 87;
        case 81 -> t = 236;
        case 82 -> t = 164;
        case 83 -> t = 172;
        case 84 -> t = 30;
        case 85 -> t = 217;
        case 86 -> t = 136;
        case 87 -> t = 64;
        case 88 -> t = 80;
        case 89 -> t = 94;
        case 90 -> t = 106;
        case 91 -> t = 220;
        case 92 -> t = 194;
        case 93 -> t = 7;
        case 94 -> t = 246;
        case 95 -> t = 212;
        case 96 -> t = 103;
        case 97 -> t = 225;
        case 98 -> t = 6;
        case 99 -> t = 238;
        case 100 -> t = 198;
        case 101 -> t = 146;
        case 102 -> t = 62;
        case 103 -> t = 12;
        case 104 -> t = 176;
        case 105 -> t = 1;
        case 106 -> t = 215;
        case 107 -> t = 251;
        case 108 -> t = 161;
        case 109 -> t = 165;
        case 110 -> t = 149;
        case 111 -> t = 37;
        case 112 -> t = 98;
        case 113 -> t = 125;
        case 114 -> t = 169;
        case 115 -> t = 97;
        case 116 -> t = 199;
        case 117 -> t = 39;
        case 118 -> t = 179;
        case 119 -> t = 5;
        case 120 -> t = 253;
        case 121 -> t = 226;
        case 122 -> t = 139;
        case 123 -> t = 67;
        case 124 -> t = 241;
        case 125 -> t = 58;
        case 126 -> t = 181;
        case 127 -> t = 38;
        case 128 -> t = 99;
        case 129 -> t = 93;
        case 130 -> t = 231;
        case 131 -> t = 160;
        case 132 -> t = 63;
        case 133 -> t = 218;
        case 134 -> t = 11;
        case 135 -> t = 77;
        case 136 -> t = 15;
        case 137 -> t = 34;
        case 138 -> t = 134;
        case 139 -> t = 159;
        case 140 -> t = 170;
        case 141 -> t = 118;
        case 142 -> t = 16;
        case 143 -> t = 201;
        case 144 -> t = 187;
        case 145 -> t = 3;
        case 146 -> t = 44;
        case 147 -> t = 133;
        case 148 -> t = 158;
        case 149 -> t = 147;
        case 150 -> t = 56;
        case 151 -> t = 89;
        case 152 -> t = 31;
        case 153 -> t = 40;
        case 154 -> t = 17;
        case 155 -> t = 196;
        case 156 -> t = 173;
        case 157 -> t = 43;
        case 158 -> t = 153;
        case 159 -> t = 166;
        case 160 -> t = 222;
        case 161 -> t = 121;
        case 162 -> t = 116;
        case 163 -> t = 211;
        case 164 -> t = 189;
        case 165 -> t = 221;
        case 166 -> t = 46;
        case 167 -> t = 59;
        case 168 -> t = 168;
        case 169 -> t = 214;
        case 170 -> t = 55;
        case 171 -> t = 209;
        case 172 -> t = 14;
        case 173 -> t = 188;
        case 174 -> t = 156;
        case 175 -> t = 122;
        case 176 -> t = 137;
        case 177 -> t = 73;
        case 178 -> t = 192;
        case 179 -> t = 68;
        case 180 -> t = 155;
        case 181 -> t = 175;
        case 182 -> t = 107;
        case 183 -> t = 239;
        case 184 -> t = 104;
        case 185 -> t = 234;
        case 186 -> t = 135;
        case 187 -> t = 101;
        case 188 -> t = 242;
        case 189 -> t = 24;
        case 190 -> t = 245;
        case 191 -> t = 19;
        case 192 -> t = 213;
        case 193 -> t = 86;
        case 194 -> t = 79;
        case 195 -> t = 32;
        case 196 -> t = 235;
        case 197 -> t = 9;
        case 198 -> t = 140;
        case 199 -> t = 162;
        case 200 -> t = 219;
        case 201 -> t = 102;
        case 202 -> t = 109;
        case 203 -> t = 66;
        case 204 -> t = 42;
        case 205 -> t = 190;
        case 206 -> t = 61;
        case 207 -> t = 208;
        case 208 -> t = 0;
        case 209 -> t = 252;
        case 210 -> t = 203;
        case 211 -> t = 171;
        case 212 -> t = 129;
        case 213 -> t = 8;
        case 214 -> t = 45;
        case 215 -> t = 207;
        case 216 -> t = 76;
        case 217 -> t = 91;
        case 218 -> t = 112;
        case 219 -> t = 202;
        case 220 -> t = 126;
        case 221 -> t = 48;
        case 222 -> t = 152;
        case 223 -> t = 167;
        case 224 -> t = 60;
        case 225 -> t = 144;
        case 226 -> t = 83;
        case 227 -> t = 223;
        case 228 -> t = 200;
        case 229 -> t = 148;
        case 230 -> t = 224;
        case 231 -> t = 71;
        case 232 -> t = 78;
        case 233 -> t = 177;
        case 234 -> t = 184;
        case 235 -> t = 204;
        case 236 -> t = 216;
        case 237 -> t = 124;
        case 238 -> t = 21;
        case 239 -> t = 81;
        case 240 -> t = 72;
        case 241 -> t = 206;
        case 242 -> t = 228;
        case 243 -> t = 33;
        case 244 -> t = 70;
        case 245 -> t = 119;
        case 246 -> t = 244;
        case 247 -> t = 25;
        case 248 -> t = 247;
        case 249 -> t = 27;
        case 250 -> t = 232;
        case 251 -> t = 150;
        case 252 -> t = 250;
        case 253 -> t = 110;
        case 254 -> t = 185;
        default -> t = 47;
      }
      int seed = id ^ i;
      int i1 = (seed & 0xFF) - t;
      if (i1 < 0) {
        i1 += 256;
      }
      int i2 = ((seed & 0xFFFF) >>> 8) - t;
      if (i2 < 0) {
        i2 += 256;
      }
      // Even and odd positions use separate rolling keys.
      for (int pos = 0; pos < chars.length; ++pos) {
        if ((pos % 2) == 0) {
          chars[pos] = (char)(chars[pos] ^ i1);
          i1 = ((i1 >>> 3 | i1 << 5) ^ chars[pos]) & 0xFF;
        } else {
          chars[pos] = (char)(chars[pos] ^ i2);
          i2 = ((i2 >>> 3 | i2 << 5) ^ chars[pos]) & 0xFF;
        }
      }
      e[index] = new String(chars).intern();
    }
    return e[index];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T)thrown;
  }

  private static final String[] d;
  private static final String[] e;
}

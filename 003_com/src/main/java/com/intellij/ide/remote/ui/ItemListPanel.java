package com.intellij.ide.remote.ui;

import com.intellij.ide.remote.ClientId2;
import com.intellij.ide.accessibility.ChannelHandler;
import com.intellij.ide.accessibility.ComponentFactory;
import com.intellij.ide.accessibility.Host;
import com.intellij.ide.about.DialogHolder;
import com.intellij.ide.about.DialogPanel2;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;

import com.jetbrains.codeWithMe.model.CodeWithMeReflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;

import javax.accessibility.AccessibleContext;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class ItemListPanel extends BasePanel<DialogPanel2> implements ItemListListener {
  @NotNull
  private final Host myDataProvider;
  @NotNull
  private final DefaultListModel<ClientId2> myItemModel = new DefaultListModel<>();
  @NotNull
  private final ItemList myItemList;
  @NotNull
  private final JPanel myDetailsPanel;
  @NotNull
  private final Disposable myDisposable;
  private static final String[] ENCODED_STRINGS;
  private static final String[] DECODED_STRINGS;

  // Decodes the encoded string table when the class is loaded.
  static {
    String[] strings = new String[9];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '"';
    int offset = -1;
    outer:
    while (true) {
      int seed = 14;
      offset++;
      String chunk = data.substring(offset, offset + chunkLength);
      int nextMode = -1;
      while (true) {
        int mode = nextMode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int limit = charCount;
        char[] buffer = chars;
        int chunkKey = seed;
        int finished;
        if (charCount <= 1) {
          finished = 0;
        } else {
          finished = 1;
        }
        while (true) {
          if (finished != 0) {
            if (limit <= position) {
              String decoded = new String(buffer).intern();
              switch (mode) {
                case 0:
                  strings[count++] = decoded;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    break;
                  }
                  ENCODED_STRINGS = strings;
                  DECODED_STRINGS = new String[9];
                  break outer;
                default:
                  strings[count++] = decoded;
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
              seed = 98;
              offset++;
              chunk = data.substring(offset, offset + chunkLength);
              nextMode = 0;
              break;
            }
            finished = 0;
            continue;
          }
          int xorKey = chunkKey;
          char[] target = buffer;
          int index = position;
          while (true) {
            char current = target[index];
            int mask;
            switch (position % 7) {
              case 0:
                mask = 41;
                break;
              case 1:
                mask = 55;
                break;
              case 2:
                mask = 87;
                break;
              case 3:
                mask = 6;
                break;
              case 4:
                mask = 114;
                break;
              case 5:
                mask = 123;
                break;
              default:
                mask = 46;
                break;
            }
            target[index] = (char) (current ^ (xorKey ^ mask));
            position++;
            if (chunkKey != 0) {
              finished = 1;
              break;
            }
            xorKey = chunkKey;
            target = buffer;
            index = chunkKey;
          }
        }
      }
    }
  }

  ItemListPanel(@NotNull DialogPanel2 listener, @NotNull ChannelHandler requestor, @NotNull long key,
                @NotNull Host dataProvider) throws IllegalAccessException {
    super(key ^ 0x25518818d1a4L,
          (ComponentFactory) CodeWithMeReflection.field(-2576897047417482407L, key).get(null), listener);
    try {
      long panelKey = key ^ 0x51ddb40427d7L;
      long listKey = key ^ 0x164313d87fd4L;
      long installKey = key ^ 0x302a900e7431L;
      long nameMixed = key ^ 0x40817d9468a6L;
      long nameKey = nameMixed >>> 16;
      int nameSalt = (int) (nameMixed << 48 >>> 48);
      long scrollMixed = key ^ 0x308a7b787d39L;
      long scrollKey = scrollMixed >>> 16;
      int scrollSalt = (int) (scrollMixed << 48 >>> 48);
      long subscribeKey = key ^ 0x62b3c15fe61aL;

      Object[] panelArgs = CodeWithMeReflection.args(panelKey);
      Method createPanel = CodeWithMeReflection.method(-2536723804163267408L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.myDetailsPanel = panel;
      this.myDisposable = Disposer.newDisposable();
      this.myDataProvider = dataProvider;
      this.myItemList = new ItemList((DefaultListModel) CodeWithMeReflection.field(-2464485638169924953L, key).get(this),
                                     listKey, requestor);

      Object[] installArgs = CodeWithMeReflection.args(CodeWithMeReflection.field(-2464573803826814712L, key).get(this),
                                                       installKey);
      Method install = CodeWithMeReflection.method(-2536882418719613390L, key);
      try {
        install.invoke(null, installArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ((ItemList) CodeWithMeReflection.field(-2464573803826814712L, key).get(this)).setSelectionMode(0);
      ((ItemList) CodeWithMeReflection.field(-2464573803826814712L, key).get(this)).setExpandableItemsEnabled(true);

      AccessibleContext accessibleContext =
        ((ItemList) CodeWithMeReflection.field(-2464573803826814712L, key).get(this)).getAccessibleContext();
      Object[] nameArgs = CodeWithMeReflection.args(nameKey,
                                                    decodeString(-2106163830 - -13946, -2106163830 - -14070, (int) key),
                                                    (char) nameSalt, new Object[0]);
      Method nameMethod = CodeWithMeReflection.method(-2371350969085321537L, key);
      String accessibleName;
      try {
        accessibleName = (String) nameMethod.invoke(null, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      accessibleContext.setAccessibleName(accessibleName);

      Object[] scrollArgs = CodeWithMeReflection.args(CodeWithMeReflection.field(-2464573803826814712L, key).get(this),
                                                      scrollKey, (char) scrollSalt);
      Method createScrollPane = CodeWithMeReflection.method(-2557879080540252144L, key);
      JScrollPane scrollPane;
      try {
        scrollPane = (JScrollPane) createScrollPane.invoke(null, scrollArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      scrollPane.setHorizontalScrollBarPolicy(31);
      scrollPane.setBorder(JBUI.Borders.compound(JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 1), JBUI.Borders.emptyTop(4)));
      ((JPanel) CodeWithMeReflection.field(-2464212921332724906L, key).get(this)).setBorder(JBUI.Borders.compound(JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 0), JBUI.Borders.emptyRight(20)));

      GroupLayout layout = new GroupLayout(this);
      setLayout(layout);
      GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
      GroupLayout.ParallelGroup verticalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      horizontalGroup.addComponent(scrollPane, -2, -2, -2).addComponent((JPanel) CodeWithMeReflection.field(-2464212921332724906L, key).get(this));
      verticalGroup.addComponent(scrollPane).addComponent((JPanel) CodeWithMeReflection.field(-2464212921332724906L, key).get(this));

      ((ItemList) CodeWithMeReflection.field(-2464573803826814712L, key).get(this)).getSelectionModel().addListSelectionListener(event -> {
        try {
          long lambdaKey = 34471832072035L;
          Object[] selectionArgs = CodeWithMeReflection.args(
            CodeWithMeReflection.field(3204296377178210166L, lambdaKey).get(null), lambdaKey ^ 0x2b8fa12ad105L,
            (ClientId2) ((ItemList) CodeWithMeReflection.field(3233985400927391781L, lambdaKey).get(this)).getSelectedValue());
          Method notifySelection = CodeWithMeReflection.method(3260398240146540369L, lambdaKey);
          try {
            notifySelection.invoke(listener, selectionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });

      Object[] itemsArgs = CodeWithMeReflection.args(CodeWithMeReflection.field(-2496335474350822683L, key).get(null), subscribeKey, (Consumer<List>) newItems -> {
        try {
          long lambdaKey = 119711558893059L;
          long itemsKey = lambdaKey ^ 0x11d450a8d2aL;
          int[] itemFlags = ArrayHelper.flags();
          List itemsToShow = newItems;
          if (itemFlags == null && itemsToShow == null) {
            Object[] emptyArgs = CodeWithMeReflection.noArgs();
            Method createEmpty = CodeWithMeReflection.method(9209389179813247280L, lambdaKey);
            try {
              itemsToShow = (List) createEmpty.invoke(null, emptyArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] updateArgs = CodeWithMeReflection.args(itemsToShow, itemsKey);
          Method update = CodeWithMeReflection.method(9043229753167901557L, lambdaKey);
          try {
            update.invoke(this, updateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method subscribeItems = CodeWithMeReflection.method(-2588277230132071670L, key);
      try {
        subscribeItems.invoke(listener, itemsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] selectionArgs = CodeWithMeReflection.args(CodeWithMeReflection.field(-2496527825721373093L, key).get(null), subscribeKey, (Consumer<ClientId2>) item -> {
        try {
          long lambdaKey = 75997563031872L;
          Object[] selectArgs = CodeWithMeReflection.args(lambdaKey ^ 0x42aad765162dL, item);
          Method select = CodeWithMeReflection.method(-7870899958538725537L, lambdaKey);
          try {
            select.invoke(this, selectArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method subscribeSelection = CodeWithMeReflection.method(-2588277230132071670L, key);
      try {
        subscribeSelection.invoke(listener, selectionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] detailsArgs = CodeWithMeReflection.args(CodeWithMeReflection.field(-2496438500884354955L, key).get(null), subscribeKey, (Consumer<DialogHolder>) details -> {
        try {
          long lambdaKey = 54650308878645L;
          Object[] rebuildArgs = CodeWithMeReflection.args(details, lambdaKey ^ 0x19decdb60307L);
          Method rebuild = CodeWithMeReflection.method(7111544657936930080L, lambdaKey);
          try {
            rebuild.invoke(this, rebuildArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method subscribeDetails = CodeWithMeReflection.method(-2588277230132071670L, key);
      try {
        subscribeDetails.invoke(listener, detailsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  void onUpdate(long key) {
  }

  @Override
  public void removeNotify() {
    try {
      Disposer.dispose((Disposable) CodeWithMeReflection.field(6047143599404958176L, 21251931197544L).get(this));
      super.removeNotify();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void onDataChanged(long key) {
    try {
      long updateKey = key ^ 0x139f22d34c1bL;
      DialogPanel2 listener = (DialogPanel2) CodeWithMeReflection.field(7142495909798288889L, key).get(this);
      Object[] updateArgs = CodeWithMeReflection.args(updateKey);
      Method update = CodeWithMeReflection.method(7070325667293994640L, key);
      try {
        update.invoke(listener, updateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void setItems(@NotNull List items, long key) {
    try {
      long selectionKey = key ^ 0x2812956b7844L;
      long refreshKey = key ^ 0x39c6596591e2L;
      int[] flags = ArrayHelper.flags();
      Object selected = items;
      if (flags == null) {
        DialogPanel2 listener = (DialogPanel2) CodeWithMeReflection.field(-1032680151544852659L, key).get(this);
        Object[] selectionArgs = CodeWithMeReflection.args(CodeWithMeReflection.field(-1135610569455115460L, key).get(null), selectionKey);
        Method getSelection = CodeWithMeReflection.method(-1048817709525241624L, key);
        try {
          selected = getSelection.invoke(listener, selectionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ClientId2 selection = (ClientId2) selected;

      ((DefaultListModel) CodeWithMeReflection.field(-1104668054557997120L, key).get(this)).clear();
      ((DefaultListModel) CodeWithMeReflection.field(-1104668054557997120L, key).get(this)).addAll(items);
      Object itemList = CodeWithMeReflection.field(-1104756084840182673L, key).get(this);
      Object[] refreshArgs = CodeWithMeReflection.args(refreshKey);
      Method refresh = CodeWithMeReflection.method(-1104629181256131279L, key);
      try {
        refresh.invoke(itemList, refreshArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Keeps the previous selection if it is still listed, otherwise selects the first item of a non-empty list.
      Object value = selection;
      boolean skipDefaultSelection;
      check:
      {
        if (key > 0L) {
          lookup:
          {
            if (value == null) {
              break lookup;
            }
            Object[] checkItemArgs = CodeWithMeReflection.args(selection);
            Method checkItem = CodeWithMeReflection.method(-1031176968725135472L, key);
            try {
              skipDefaultSelection = (Boolean) checkItem.invoke(items, checkItemArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (flags != null || key < 0L) {
              break check;
            }
            if (!skipDefaultSelection) {
              break lookup;
            }
            ((ItemList) CodeWithMeReflection.field(-1104756084840182673L, key).get(this)).setSelectedValue(selection, true);
            if (flags == null) {
              return;
            }
          }
          Object[] checkListArgs = CodeWithMeReflection.noArgs();
          Method checkList = CodeWithMeReflection.method(-973965399245786732L, key);
          try {
            value = checkList.invoke(items, checkListArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        skipDefaultSelection = (Boolean) value;
      }
      if (!skipDefaultSelection) {
        ((ItemList) CodeWithMeReflection.field(-1104756084840182673L, key).get(this)).setSelectedIndex(0);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void selectItem(@Nullable long key, @Nullable ClientId2 item) {
    try {
      Object target = item;
      if (key > 0L) {
        if (target == null) {
          return;
        }
        target = CodeWithMeReflection.field(-8867741081609488341L, key).get(this);
      }
      ((ItemList) target).setSelectedValue(item, true);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void rebuildDetails(@Nullable DialogHolder details, long key) {
    try {
      long viewKey = key ^ 0x4cd5592b8c2L;
      ((JPanel) CodeWithMeReflection.field(7039429611502352170L, key).get(this)).removeAll();
      int[] flags = ArrayHelper.flags();
      GroupLayout layout = new GroupLayout((JPanel) CodeWithMeReflection.field(7039429611502352170L, key).get(this));
      ((JPanel) CodeWithMeReflection.field(7039429611502352170L, key).get(this)).setLayout(layout);
      GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      horizontalGroup.addGap(JBUI.scale(20));
      verticalGroup.addGap(JBUI.scale(20));
      if (flags != null) {
        return;
      }
      Object target = details;
      if (key > 0L) {
        if (target != null) {
          Object[] viewArgs = CodeWithMeReflection.args(details,
                                                        CodeWithMeReflection.field(7040830950076240952L, key).get(this), viewKey,
                                                        CodeWithMeReflection.field(7039687166414910394L, key).get(this));
          Method createView = CodeWithMeReflection.method(6996695761625898416L, key);
          ArrayHelper view;
          try {
            view = (ArrayHelper) createView.invoke(null, viewArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          horizontalGroup.addComponent(view);
          verticalGroup.addComponent(view);
        }
        verticalGroup.addGap(JBUI.scale(8));
        ((JPanel) CodeWithMeReflection.field(7039429611502352170L, key).get(this)).revalidate();
        target = CodeWithMeReflection.field(7039429611502352170L, key).get(this);
      }
      ((JPanel) target).repaint();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Decodes an entry of the string table once and caches the result.
  private static String decodeString(int id, int mask, int key) {
    int index = (id ^ key ^ 0x6a4a) & 0xffff;
    if (DECODED_STRINGS[index] == null) {
      char[] chars = ENCODED_STRINGS[index].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 173; break;
        case 1: shift = 134; break;
        case 2: shift = 98; break;
        case 3: shift = 2; break;
        case 4: shift = 11; break;
        case 5: shift = 22; break;
        case 6: shift = 222; break;
        case 7: shift = 31; break;
        case 8: shift = 150; break;
        case 9: shift = 41; break;
        case 10: shift = 37; break;
        case 11: shift = 234; break;
        case 12: shift = 19; break;
        case 13: shift = 120; break;
        case 14: shift = 65; break;
        case 15: shift = 184; break;
        case 16: shift = 228; break;
        case 17: shift = 90; break;
        case 18: shift = 34; break;
        case 19: shift = 75; break;
        case 20: shift = 136; break;
        case 21: shift = 87; break;
        case 22: shift = 32; break;
        case 23: shift = 217; break;
        case 24: shift = 224; break;
        case 25: shift = 161; break;
        case 26: shift = 7; break;
        case 27: shift = 26; break;
        case 28: shift = 94; break;
        case 29: shift = 214; break;
        case 30: shift = 251; break;
        case 31: shift = 204; break;
        case 32: shift = 74; break;
        case 33: shift = 63; break;
        case 34: shift = 55; break;
        case 35: shift = 29; break;
        case 36: shift = 4; break;
        case 37: shift = 209; break;
        case 38: shift = 115; break;
        case 39: shift = 10; break;
        case 40: shift = 237; break;
        case 41: shift = 18; break;
        case 42: shift = 110; break;
        case 43: shift = 25; break;
        case 44: shift = 28; break;
        case 45: shift = 27; break;
        case 46: shift = 71; break;
        case 47: shift = 225; break;
        case 48: shift = 40; break;
        case 49: shift = 220; break;
        case 50: shift = 210; break;
        case 51: shift = 36; break;
        case 52: shift = 146; break;
        case 53: shift = 170; break;
        case 54: shift = 13; break;
        case 55: shift = 45; break;
        case 56: shift = 8; break;
        case 57: shift = 205; break;
        case 58: shift = 145; break;
        case 59: shift = 213; break;
        case 60: shift = 97; break;
        case 61: shift = 58; break;
        case 62: shift = 149; break;
        case 63: shift = 154; break;
        case 64: shift = 23; break;
        case 65: shift = 14; break;
        case 66: shift = 92; break;
        case 67: shift = 133; break;
        case 68: shift = 99; break;
        case 69: shift = 126; break;
        case 70: shift = 186; break;
        case 71: shift = 20; break;
        case 72: shift = 157; break;
        case 73: shift = 202; break;
        case 74: shift = 118; break;
        case 75: shift = 47; break;
        case 76: shift = 242; break;
        case 77: shift = 169; break;
        case 78: shift = 15; break;
        case 79: shift = 248; break;
        case 80: shift = 229; break;
        case 81: shift = 166; break;
        case 82: shift = 107; break;
        case 83: shift = 95; break;
        case 84: shift = 189; break;
        case 85: shift = 0; break;
        case 86: shift = 52; break;
        case 87: shift = 191; break;
        case 88: shift = 200; break;
        case 89: shift = 106; break;
        case 90: shift = 103; break;
        case 91: shift = 109; break;
        case 92: shift = 16; break;
        case 93: shift = 250; break;
        case 94: shift = 253; break;
        case 95: shift = 135; break;
        case 96: shift = 203; break;
        case 97: shift = 116; break;
        case 98: shift = 141; break;
        case 99: shift = 158; break;
        case 100: shift = 155; break;
        case 101: shift = 89; break;
        case 102: shift = 168; break;
        case 103: shift = 140; break;
        case 104: shift = 105; break;
        case 105: shift = 59; break;
        case 106: shift = 227; break;
        case 107: shift = 181; break;
        case 108: shift = 243; break;
        case 109: shift = 197; break;
        case 110: shift = 51; break;
        case 111: shift = 226; break;
        case 112: shift = 35; break;
        case 113: shift = 46; break;
        case 114: shift = 163; break;
        case 115: shift = 39; break;
        case 116: shift = 171; break;
        case 117: shift = 236; break;
        case 118: shift = 73; break;
        case 119: shift = 254; break;
        case 120: shift = 201; break;
        case 121: shift = 235; break;
        case 122: shift = 70; break;
        case 123: shift = 206; break;
        case 124: shift = 49; break;
        case 125: shift = 211; break;
        case 126: shift = 240; break;
        case 127: shift = 128; break;
        case 128: shift = 88; break;
        case 129: shift = 78; break;
        case 130: shift = 215; break;
        case 131: shift = 188; break;
        case 132: shift = 6; break;
        case 133: shift = 124; break;
        case 134: shift = 232; break;
        case 135: shift = 167; break;
        case 136: shift = 54; break;
        case 137: shift = 42; break;
        case 138: shift = 238; break;
        case 139: shift = 117; break;
        case 140: shift = 129; break;
        case 141: shift = 241; break;
        case 142: shift = 132; break;
        case 143: shift = 182; break;
        case 144: shift = 3; break;
        case 145: shift = 255; break;
        case 146: shift = 246; break;
        case 147: shift = 212; break;
        case 148: shift = 165; break;
        case 149: shift = 84; break;
        case 150: shift = 82; break;
        case 151: shift = 93; break;
        case 152: shift = 112; break;
        case 153: shift = 77; break;
        case 154: shift = 231; break;
        case 155: shift = 5; break;
        case 156: shift = 123; break;
        case 157: shift = 176; break;
        case 158: shift = 69; break;
        case 159: shift = 194; break;
        case 160: shift = 12; break;
        case 161: shift = 96; break;
        case 162: shift = 121; break;
        case 163: shift = 21; break;
        case 164: shift = 247; break;
        case 165: shift = 80; break;
        case 166: shift = 130; break;
        case 167: shift = 101; break;
        case 168: shift = 102; break;
        case 169: shift = 177; break;
        case 170: shift = 61; break;
        case 171: shift = 30; break;
        case 172: shift = 127; break;
        case 173: shift = 53; break;
        case 174: shift = 218; break;
        case 175: shift = 122; break;
        case 176: shift = 113; break;
        case 177: shift = 175; break;
        case 178: shift = 216; break;
        case 179: shift = 72; break;
        case 180: shift = 199; break;
        case 181: shift = 64; break;
        case 182: shift = 196; break;
        case 183: shift = 152; break;
        case 184: shift = 139; break;
        case 185: shift = 43; break;
        case 186: shift = 119; break;
        case 187: shift = 249; break;
        case 188: shift = 198; break;
        case 189: shift = 108; break;
        case 190: shift = 67; break;
        case 191: shift = 179; break;
        case 192: shift = 111; break;
        case 193: shift = 44; break;
        case 194: shift = 233; break;
        case 195: shift = 17; break;
        case 196: shift = 180; break;
        case 197: shift = 83; break;
        case 198: shift = 79; break;
        case 199: shift = 208; break;
        case 200: shift = 195; break;
        case 201: shift = 190; break;
        case 202: shift = 1; break;
        case 203: shift = 187; break;
        case 204: shift = 148; break;
        case 205: shift = 100; break;
        case 206: shift = 125; break;
        case 207: shift = 9; break;
        case 208: shift = 153; break;
        case 209: shift = 178; break;
        case 210: shift = 131; break;
        case 211: shift = 192; break;
        case 212: shift = 86; break;
        case 213: shift = 223; break;
        case 214: shift = 185; break;
        case 215: shift = 85; break;
        case 216: shift = 114; break;
        case 217: shift = 245; break;
        case 218: shift = 147; break;
        case 219: shift = 138; break;
        case 220: shift = 151; break;
        case 221: shift = 193; break;
        case 222: shift = 219; break;
        case 223: shift = 143; break;
        case 224: shift = 38; break;
        case 225: shift = 142; break;
        case 226: shift = 57; break;
        case 227: shift = 221; break;
        case 228: shift = 172; break;
        case 229: shift = 159; break;
        case 230: shift = 33; break;
        case 231: shift = 252; break;
        case 232: shift = 68; break;
        case 233: shift = 207; break;
        case 234: shift = 174; break;
        case 235: shift = 160; break;
        case 236: shift = 48; break;
        case 237: shift = 162; break;
        case 238: shift = 66; break;
        case 239: shift = 24; break;
        case 240: shift = 244; break;
        case 241: shift = 239; break;
        case 242: shift = 56; break;
        case 243: shift = 76; break;
        case 244: shift = 144; break;
        case 245: shift = 183; break;
        case 246: shift = 60; break;
        case 247: shift = 104; break;
        case 248: shift = 81; break;
        case 249: shift = 156; break;
        case 250: shift = 91; break;
        case 251: shift = 62; break;
        case 252: shift = 230; break;
        case 253: shift = 137; break;
        case 254: shift = 50; break;
        default: shift = 164; break;
      }
      int mixed = mask ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        char current = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (current ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      DECODED_STRINGS[index] = new String(chars).intern();
    }
    return DECODED_STRINGS[index];
  }

  // Rethrows a checked throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

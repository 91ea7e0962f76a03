/*
 * Decides which dialog to show when a client channel is closed, and reports a close result back to
 * that channel. The close method reads an action item and its flag. From there it either shows a
 * session dialog built from a panel of client ids, or shows a dialog built the way createDialog
 * builds one when an enablement check fails, or looks up the client id and may show a message
 * dialog before the session dialog. Most members reach their collaborators through reflective
 * calls resolved from numeric ids mixed with a caller-supplied long n. Many branches also turn on
 * the sign of n and on whether NotificationUtil.getKeys returns null. Strings come from a static
 * table that decodeString decodes lazily into a cache, and the methods that catch Throwable pass
 * it on through rethrow.
 */
package com.intellij.ide.accessibility;

import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.util.ui.JBUI;

import com.intellij.remote.dispatch.EnablementCheck;
import com.intellij.ide.session.ActionItem;
import com.intellij.ide.session.ClientSession;
import com.intellij.ide.session.PlatformId;
import com.intellij.ide.about.DialogExecutorHost;
import com.intellij.ide.about.DialogFrame;
import com.intellij.ide.about.DialogHolder;
import com.intellij.ide.session.dialog.ui.DialogPanel;
import com.intellij.ide.remote.dispatch.AbstractRemoteProxy;
import com.intellij.ide.statistics.logger.DialogNode;
import com.jetbrains.codeWithMe.model.MethodHost;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.Executor;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Entry point is close, called through CloseHandler; the private helpers are reached from it by
 * reflective lookups whose argument shapes match their signatures.
 */
public class DialogManager implements CloseHandler {
  /**
   * Fixed 860 by 580 size assigned in the static block; nothing here scales it through JBUI.
   */
  private static final Dimension minimumDialogSize;
  /**
   * Hands each runnable to SwingUtilities.invokeLater, so execute returns at once and the runnable
   * later runs on the Swing event thread.
   */
  private static final Executor swingExecutor;
  /**
   * Assigned once in the constructor from an executor read by reflection; final, so every dialog
   * created by this instance shares it.
   */
  private final DialogExecutorHost executorHost;
  /**
   * Holds the 15 chunk strings from the static block; decodeString indexes it by a slot computed
   * from its arguments.
   */
  private static final String[] encodedStrings;
  /**
   * Lazy cache parallel to encodedStrings: a slot stays null until decodeString first decodes that
   * entry, then holds the interned result.
   */
  private static final String[] decodedStrings;

  static {
    // the string table is stored as length-prefixed chunks in two blobs, each with its own key
    String[] strings = new String[15];
    int count = 0;
    String blob = "";
    int blobLength = blob.length();
    // The first chunk's length is given here as a char used as a number; every later length is the
    // char stored in the blob just before its chunk.
    char chunkLength = '!';
    // Starts at -1 because the loop increments offset before reading, so the first chunk begins at
    // 0; later, the same increment steps over the length char.
    int offset = -1;
    // XOR key for the first blob; the second blob switches to 85 below.
    int key = 86;
    // Ensures exactly two blobs are read: the loop ends only after the second one is exhausted.
    boolean lastBlob = false;
    while (true) {
      offset++;
      // substring throws StringIndexOutOfBoundsException if the blob is shorter than the declared
      // chunk length.
      char[] chars = blob.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      // The do-while touches chars[0] before testing the length, so each chunk is expected to hold
      // at least one character.
      do {
        int mask;
        // The mask repeats every 7 positions; for example, position 8 gives 8 % 7 = 1, mask 42,
        // and with key 86 the char is XORed with 86 ^ 42 = 124.
        switch (index % 7) {
          case 0:
            mask = 69;
            break;
          case 1:
            mask = 42;
            break;
          case 2:
            mask = 72;
            break;
          case 3:
            mask = 23;
            break;
          case 4:
            mask = 38;
            break;
          case 5:
            mask = 104;
            break;
          default:
            mask = 58;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      // Interning makes equal decoded strings share one instance.
      strings[count++] = new String(chars).intern();
      // Moves offset past the chunk; if blob data remains, the char found there is the next
      // chunk's length, and the increment at the loop top then skips that length char.
      if ((offset += chunkLength) < blobLength) {
        chunkLength = blob.charAt(offset);
        continue;
      }
      // Reached only when the current blob is used up; the second time this happens, the table is
      // complete.
      if (lastBlob) {
        break;
      }
      // Resets offset, length and key for the second blob and sets lastBlob, so the next
      // exhaustion ends the loop.
      blob = "";
      blobLength = blob.length();
      chunkLength = '\u0019';
      offset = -1;
      key = 85;
      lastBlob = true;
    }
    encodedStrings = strings;
    // Same size as the encoded table and all null, so each slot is decoded only on first use.
    decodedStrings = new String[15];
    minimumDialogSize = new Dimension(860, 580);
    // Method reference style lambda that defers work to the Swing event thread.
    swingExecutor = runnable -> SwingUtilities.invokeLater(runnable);
  }

  public DialogManager() {
    try {
      // Reads a static field (get with null) selected by two numeric ids and casts it to Executor;
      // a wrong type fails here with ClassCastException.
      Executor uiExecutor = (Executor) MethodHost.field(-190094367745380935L, 131693687275215L).get(null);
      this.executorHost = new DialogExecutorHost(uiExecutor);
    } catch (Throwable thrown) {
      // Any failure, checked or not, leaves the constructor unchanged through rethrow, so
      // executorHost is never left unassigned on a built object.
      throw rethrow(thrown);
    }
  }

  /**
   * Runs the close flow: gets the action item, chooses and shows a dialog, then reports a boolean
   * to the channel through a call keyed by resultKey. The failure path reports the same way before
   * rethrowing. The early exits from the labeled block decide whether the close check runs before
   * that report.
   */
  @Override
  public void close(ChannelHandler channel1, long n) {
    try {
      // Every derived key is n XOR a constant; the reflective lookups also receive n, so the same
      // n must reach all of them for the keys to agree.
      long actionKey = n ^ 0x7134f172b132L;
      // Splits a 48-bit key into its upper part (key >>> 16) and low 16 bits passed as a char;
      // buildDialog and isEnabled rebuild it as high << 16 | low, e.g. 0x100020003 splits into
      // 0x10002 and 0x0003 and recombines to 0x100020003.
      long actionHigh = actionKey >>> 16;
      int actionLow = (int) (actionKey << 48 >>> 48);
      long stateKey = n ^ 0x1a9c02306201L;
      long stateHigh = stateKey >>> 16;
      int stateLow = (int) (stateKey << 48 >>> 48);
      long dialogKey = n ^ 0x7f1cce39540dL;
      long dialogHigh = dialogKey >>> 16;
      int dialogLow = (int) (dialogKey << 48 >>> 48);
      long canCloseKey = n ^ 0x2fe74aed66a9L;
      long resultKey = n ^ 0x4fd98734a819L;
      long fallbackKey = n ^ 0x422c7c80ca80L;
      long enabledKey = n ^ 0x2599e00da93eL;
      long enabledHigh = enabledKey >>> 16;
      int enabledLow = (int) (enabledKey << 48 >>> 48);
      long createKey = n ^ 0xc66ece7c42dL;
      long idKey = n ^ 0x5ccfd624eceeL;
      long confirmKey = n ^ 0x43cc38a6e36fL;
      long messageKey = n ^ 0x33b3de914d21L;
      // Only null versus non-null is tested; the array contents are not read in this method.
      int[] keys = NotificationUtil.getKeys();
      Object[] args = MethodHost.args(actionHigh, (char) actionLow);
      // Each reflective call below follows one pattern: look up the Method by id and n, invoke it,
      // and unwrap InvocationTargetException so the caller sees the callee's own exception rather
      // than the reflection wrapper.
      Method method = MethodHost.method(-3040695530577979647L, n);
      ActionItem action;
      try {
        action = (ActionItem) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // set when the result is reported without the close check
      boolean unchecked = false;
      try {
        // One listener instance is passed to whichever dialog gets built, so all dialog paths
        // report to the same object.
        EventHandler listener = new EventHandler();
        // Every break body jumps to the result reporting after the try, skipping any dialog steps
        // that remain.
        body:
        {
          args = MethodHost.args(stateHigh, (char) stateLow);
          method = MethodHost.method(-3087476264586439056L, n);
          boolean enabled;
          try {
            // The result is unboxed from Boolean, so a null return would raise
            // NullPointerException here.
            enabled = (Boolean) method.invoke(action, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // This early branch runs only for nonnegative n when getKeys returns null.
          if (n >= 0L && keys == null) {
            if (enabled) {
              // Arguments match buildDialog (channel, long, char, listener), with dialogKey split
              // into its high part and low char.
              args = MethodHost.args(channel1, dialogHigh, (char) dialogLow, listener);
              method = MethodHost.method(-2939364501438572085L, n);
              DialogWrapper dialog;
              try {
                dialog = (DialogWrapper) method.invoke(this, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // For a modal dialog, DialogWrapper.show returns only after the dialog closes, so
              // the result is reported after the user is done.
              dialog.show();
              break body;
            }
            // When the action flag is false, the flag is replaced by a static check keyed only by
            // fallbackKey.
            args = MethodHost.args(fallbackKey);
            method = MethodHost.method(-2938926139304903741L, n);
            try {
              enabled = (Boolean) method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // Starts as the channel; it is replaced by the id lookup result unless that lookup is
          // skipped.
          Object target = channel1;
          boolean fetchId = true;
          // With a non-null key array the enablement check counts at once, without calling the
          // isEnabled-shaped method.
          boolean checkEnabled = keys != null;
          if (keys == null && enabled) {
            // A negative n skips both the enablement call and the id lookup.
            if (n < 0L) {
              fetchId = false;
            } else {
              // Same argument shape as isEnabled (high part, channel, low char); its result
              // decides whether the fallback dialog below is shown.
              args = MethodHost.args(enabledHigh, channel1, (char) enabledLow);
              method = MethodHost.method(-2939208940552537826L, n);
              try {
                enabled = (Boolean) method.invoke(null, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              checkEnabled = true;
            }
          }
          // A failed enablement check shows a dialog built by the createDialog-shaped call and
          // ends the block without the id lookup.
          if (checkEnabled && !enabled) {
            args = MethodHost.args(channel1, listener, createKey);
            method = MethodHost.method(-2939687260396076205L, n);
            DialogWrapper dialog;
            try {
              dialog = (DialogWrapper) method.invoke(this, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            dialog.show();
            break body;
          }
          if (fetchId) {
            args = MethodHost.args(idKey);
            method = MethodHost.method(-3041212552992144341L, n);
            try {
              // Instance call on the channel; its result is treated as the client PlatformId for
              // the rest of the block.
              target = method.invoke(target, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          PlatformId id = (PlatformId) target;
          // Negative n marks the result as unchecked, so the close check below is skipped.
          if (n < 0L) {
            unchecked = true;
            break body;
          }
          // With a non-null key array, no session dialog is shown here; the close check still runs
          // after the block.
          if (keys != null) {
            break body;
          }
          // Same shape as canClose (channel, key); a false result leads to the confirmation and
          // message steps.
          args = MethodHost.args(channel1, canCloseKey);
          method = MethodHost.method(-2939297806544139668L, n);
          boolean closable;
          try {
            closable = (Boolean) method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!closable) {
            args = MethodHost.args(confirmKey, id);
            method = MethodHost.method(-2939435438579242857L, n);
            Boolean confirmed;
            try {
              // Static call with confirmKey and the client id; the Boolean is unboxed at the next
              // test, so null would throw.
              confirmed = (Boolean) method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (confirmed) {
              args = MethodHost.args(id);
              method = MethodHost.method(-3042332453325834148L, n);
              String message;
              try {
                // The message text comes from the channel for this client id, and it is shown
                // before the session dialog appears.
                message = (String) method.invoke(channel1, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              new MessageDialog(message, messageKey).show();
            }
          }
          // Reached whether or not the message dialog was shown; the session dialog uses the same
          // split dialogKey as the early path.
          args = MethodHost.args(channel1, dialogHigh, (char) dialogLow, listener);
          method = MethodHost.method(-2939364501438572085L, n);
          DialogWrapper dialog;
          try {
            dialog = (DialogWrapper) method.invoke(this, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          dialog.show();
        }
      } catch (Throwable thrown) {
        // the result is reported even when showing a dialog fails
        args = MethodHost.args(channel1, canCloseKey);
        method = MethodHost.method(-2939297806544139668L, n);
        boolean closable;
        try {
          closable = (Boolean) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (keys == null) {
          closable = !closable;
        }
        args = MethodHost.args(resultKey, closable);
        method = MethodHost.method(-2895596998082498998L, n);
        try {
          method.invoke(channel1, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Rethrows the original failure once the result has been reported.
        throw thrown;
      }
      Object checkResult;
      // Set only by the negative-n branch, and then the close check is not called again.
      if (unchecked) {
        checkResult = keys;
      } else {
        args = MethodHost.args(channel1, canCloseKey);
        method = MethodHost.method(-2939297806544139668L, n);
        try {
          checkResult = method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Unboxed here, so a null check result would throw NullPointerException.
      boolean closable = (Boolean) checkResult;
      // Under a null key array the reported value is the negation of the check: a check result of
      // true is reported as false.
      if (keys == null) {
        closable = !closable;
      }
      // Instance call on the channel with resultKey and the final boolean; this is the normal-path
      // report matching the one in the failure handler.
      args = MethodHost.args(resultKey, closable);
      method = MethodHost.method(-2895596998082498998L, n);
      try {
        method.invoke(channel1, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds an OnboardingDialog around a frame obtained from an instance-held host for this
   * channel, with the listener attached to the frame. Sizing depends on n and on getKeys.
   */
  @NotNull
  private DialogWrapper createDialog(ChannelHandler channel1, @NotNull EventHandler listener, long n) {
    try {
      long sourceKey = n ^ 0x50a93ac328c3L;
      long frameKey = n ^ 0x1285aef07aa3L;
      long listenerKey = n ^ 0x3b5c1210eeecL;
      long dialogKey = n ^ 0x43faad4d9e20L;
      int[] keys = NotificationUtil.getKeys();
      try {
        // A null listener leads to a static call with 0, the same (int) shape as fail, which ends
        // the method with an exception.
        if (listener == null) {
          Object[] args = MethodHost.args(0);
          Method method = MethodHost.method(1376676442404235437L, n);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        // The IllegalArgumentException is rethrown unchanged; other failures continue to the outer
        // catch.
        throw passThrough(e);
      }
      // Instance field of this, read by reflection and used as the host that creates the frame.
      Object host = MethodHost.field(1376762942446787832L, n).get(this);
      Object[] args = MethodHost.args(sourceKey);
      Method method = MethodHost.method(1289855976061927430L, n);
      Object source;
      try {
        // Instance call on the channel with sourceKey; its result is passed on to the frame
        // factory.
        source = method.invoke(channel1, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = MethodHost.args(channel1, frameKey, source);
      method = MethodHost.method(1376210331081057100L, n);
      DialogFrame frame;
      try {
        // The host builds the frame from the channel, frameKey and the source obtained above.
        frame = (DialogFrame) method.invoke(host, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Hands the frame a static field value, listenerKey and the listener, so the frame is wired
      // before the dialog wraps it.
      args = MethodHost.args(MethodHost.field(1356620188039391652L, n).get(null), listenerKey, listener);
      method = MethodHost.method(1357362769862883512L, n);
      try {
        method.invoke(frame, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The dialog wraps the finished frame and also keeps the channel and dialogKey.
      OnboardingDialog onboardingDialog = new OnboardingDialog(frame, channel1, dialogKey);
      // A negative n returns the dialog without applying any size.
      if (n < 0L) {
        return onboardingDialog;
      }
      // JBUI.scale applies the IDE scale factor, so 720 stays 720 at 100% and becomes 1440 at
      // 200%.
      int width = JBUI.scale(720);
      if (keys == null) {
        // Sets the scaled 720 by 562 size and returns; the null test holds because the dialog was
        // just constructed, so this path never reaches the width reset or the call below.
        onboardingDialog.setSize(width, JBUI.scale(562));
        if (onboardingDialog != null) {
          return onboardingDialog;
        }
        width = 1;
      }
      // Reached only with a non-null key array: a static call with the scaled width, after which
      // the same dialog is returned.
      args = MethodHost.args(width);
      method = MethodHost.method(1376676442404235437L, n);
      try {
        method.invoke(null, args);
        return onboardingDialog;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds a RemoteSessionDialog around a panel of client ids, enlarges it to at least a stored
   * minimum size, and makes it modal when c is positive and getKeys returns null. n and c together
   * carry the 64-bit key as split by the callers.
   */
  @NotNull
  private DialogWrapper buildDialog(ChannelHandler channel1, @NotNull long n, char c, @NotNull EventHandler listener) {
    try {
      // Rebuilds the key from its two parts; (long) c << 48 >>> 48 keeps only c's 16 bits, e.g. n
      // = 0x10002 and c = 3 give 0x100020003.
      long key = n << 16 | (long) c << 48 >>> 48;
      long idKey = key ^ 0x23d3181db8e3L;
      long idsKey = key ^ 0x3dab9c2201ebL;
      long panelKey = key ^ 0x6ca7c1e9edc2L;
      long listenerKey = key ^ 0x482630ce7eccL;
      long dialogKey = key ^ 0xb4984692230L;
      long dialogHigh = dialogKey >>> 16;
      int dialogLow = (int) (dialogKey << 48 >>> 48);
      int[] keys = NotificationUtil.getKeys();
      try {
        // A null listener leads to a static call with 2, the same (int) shape as fail.
        if (listener == null) {
          Object[] args = MethodHost.args(2);
          Method method = MethodHost.method(-8990701546304325491L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      // Filled only when c is positive and getKeys returns null; otherwise it reaches the factory
      // empty.
      ArrayList<Object> ids = new ArrayList<>();
      Object[] args = MethodHost.args(idKey);
      Method method = MethodHost.method(-9095566630564884442L, key);
      PlatformId id;
      try {
        // Client id from the channel; a null id is left out of the list rather than added.
        id = (PlatformId) method.invoke(channel1, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object panelSource = keys;
      if (c > '\0') {
        if (keys == null) {
          if (id != null) {
            args = MethodHost.args(id);
            method = MethodHost.method(-9093256055326886116L, key);
            try {
              // Instance call on the list with the client id, made before the ids from the channel
              // are appended, so the client's own id leads the list.
              method.invoke(ids, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          args = MethodHost.args(idsKey);
          method = MethodHost.method(-9015083509577652353L, key);
          Object moreIds;
          try {
            // A further result from the channel keyed by idsKey; the next call on the list appends
            // it after the client id.
            moreIds = method.invoke(channel1, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          args = MethodHost.args(moreIds);
          method = MethodHost.method(-9029577615798882845L, key);
          try {
            method.invoke(ids, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Instance field of this, read by reflection; it builds the panel from the channel,
        // panelKey and the collected ids.
        Object factory = MethodHost.field(-8990506605864235816L, key).get(this);
        args = MethodHost.args(channel1, panelKey, ids);
        method = MethodHost.method(-8990585927306415388L, key);
        try {
          // Only a positive c reaches this factory call; the panel is whatever it returns.
          panelSource = method.invoke(factory, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      DialogPanel panel = (DialogPanel) panelSource;
      // Attaches the listener to the panel with a static field value and listenerKey, in the same
      // way createDialog wires its frame.
      args = MethodHost.args(MethodHost.field(-9010614725714069116L, key).get(null), listenerKey, listener);
      method = MethodHost.method(-9009977423133218664L, key);
      try {
        method.invoke(panel, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The dialog gets the panel, the channel, and dialogKey split into its high part and low
      // char.
      RemoteSessionDialog remoteSessionDialog = new RemoteSessionDialog(panel, dialogHigh, channel1, (char) dialogLow);
      // pack sizes the dialog to its content first, so the max below compares against the real
      // preferred size.
      remoteSessionDialog.pack();
      Dimension dimension = remoteSessionDialog.getSize();
      // Takes each side's max with the stored Dimension; e.g. packed 700 by 600 against 860 by 580
      // gives 860 by 600.
      remoteSessionDialog.setSize(Math.max(dimension.width,
          ((Dimension) MethodHost.field(-8990334305135561429L, key).get(null)).width),
          Math.max(dimension.height,
          ((Dimension) MethodHost.field(-8990334305135561429L, key).get(null)).height));
      // A zero c returns without a modality change.
      if (c <= '\0') {
        return remoteSessionDialog;
      }
      int flag = 1;
      if (keys == null) {
        // flag 1 means modal true; the dialog was just created, so the return that follows is
        // taken.
        remoteSessionDialog.setModal(flag != 0);
        if (remoteSessionDialog != null) {
          return remoteSessionDialog;
        }
        flag = 3;
      }
      // Reached only with a non-null key array: a static (int) call with flag 1, then the same
      // dialog is returned.
      args = MethodHost.args(flag);
      method = MethodHost.method(-8990701546304325491L, key);
      try {
        method.invoke(null, args);
        return remoteSessionDialog;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Walks client id, then session, then enablement check, then its boolean value. When getKeys
   * returns null, the result is true if there is no client id or no session, false if the session
   * has no check, and otherwise the negation of the check value. With a non-null key array, the
   * check value is returned as it is.
   */
  private static boolean canClose(ChannelHandler gateway, long n) {
    try {
      long idKey = n ^ 0x73289cc98a47L;
      long sessionKey = n ^ 0x478e982fee2fL;
      long sessionHigh = sessionKey >>> 16;
      int sessionLow = (int) (sessionKey << 48 >>> 48);
      long checkKey = n ^ 0x296af5d6daa5L;
      long valueKey = n ^ 0x477016e5378fL;
      int[] keys = NotificationUtil.getKeys();
      Object[] args = MethodHost.args(idKey);
      Method method = MethodHost.method(-5520746098117008766L, n);
      PlatformId clientId;
      try {
        // Client id from the gateway; a null id ends the method with true, but only on the
        // positive-n branch.
        clientId = (PlatformId) method.invoke(gateway, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object sessionSource = clientId;
      // Only a strictly positive n looks up the session; for zero or negative n the session lookup
      // is skipped.
      if (n > 0L) {
        if (sessionSource == null) {
          return true;
        }
        // Session lookup on the gateway with the split session key and the client id.
        args = MethodHost.args(sessionHigh, (char) sessionLow, clientId);
        method = MethodHost.method(-5516367798436346325L, n);
        try {
          sessionSource = method.invoke(gateway, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ClientSession session = (ClientSession) sessionSource;
      Object checkSource = session;
      // The enablement check is read from the session only for nonnegative n.
      if (n >= 0L) {
        if (keys == null && checkSource == null) {
          return true;
        }
        args = MethodHost.args(checkKey);
        method = MethodHost.method(-5508104369643213529L, n);
        try {
          checkSource = method.invoke(checkSource, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      EnablementCheck enablementCheck = (EnablementCheck) checkSource;
      Object valueSource = enablementCheck;
      if (n >= 0L) {
        // A session without an enablement check yields false under a null key array, the opposite
        // of the missing-client and missing-session cases.
        if (keys == null && valueSource == null) {
          return false;
        }
        args = MethodHost.args(valueKey);
        method = MethodHost.method(-5516264542948181624L, n);
        try {
          valueSource = method.invoke(valueSource, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Unboxed here, so a null value would throw NullPointerException.
      boolean value = (Boolean) valueSource;
      if (keys != null) {
        return value;
      }
      // With a null key array the value is inverted: a check value of true returns false.
      if (value) {
        return false;
      }
      return true;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns true only when an EnablementCheck is found for the gateway's client id. A null client
   * id returns false under a null key array.
   */
  private static boolean isEnabled(@NotNull long n, @NotNull ChannelHandler gateway, char c) {
    try {
      // Rebuilds the 64-bit key from the split arguments, as in buildDialog.
      long key = n << 16 | (long) c << 48 >>> 48;
      long idKey = key ^ 0x7956362945d0L;
      long checkKey = key ^ 0x41ce9d8772bfL;
      int[] keys = NotificationUtil.getKeys();
      try {
        // A null gateway under a null key array leads to a static call with 4, the same (int)
        // shape as fail.
        if (keys == null && gateway == null) {
          Object[] args = MethodHost.args(4);
          Method method = MethodHost.method(9082007900906145214L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      Object[] args = MethodHost.args(idKey);
      Method method = MethodHost.method(9004196291663392021L, key);
      PlatformId clientId;
      try {
        clientId = (PlatformId) method.invoke(gateway, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object checkSource = clientId;
      // The check lookup runs only for a positive c.
      if (c > '\0') {
        if (keys == null && checkSource == null) {
          return false;
        }
        args = MethodHost.args(checkKey, checkSource, gateway);
        method = MethodHost.method(9082258636034608436L, key);
        try {
          // Static lookup with checkKey, the client id and the gateway; only its nullness is used
          // below.
          checkSource = method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      EnablementCheck enablementCheck = (EnablementCheck) checkSource;
      if (enablementCheck != null) {
        return true;
      }
      return false;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns the gateway's state at once when getKeys is non-null or when the state is true.
   * Otherwise it asks the user with a two-button message dialog and returns true only when the
   * first button is chosen.
   */
  private static boolean confirmExit(ChannelHandler gateway, Component component, long n) {
    try {
      long stateKey = n ^ 0x3b56c12e9293L;
      long textKey = n ^ 0x161de5211b50L;
      long textHigh = textKey >>> 16;
      int textLow = (int) (textKey << 48 >>> 48);
      int[] keys = NotificationUtil.getKeys();
      Object[] args = MethodHost.args(stateKey);
      Method method = MethodHost.method(-5769478048189911801L, n);
      boolean state;
      try {
        // Instance call on the gateway; it is unboxed, so null would throw NullPointerException.
        state = (Boolean) method.invoke(gateway, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (keys != null) {
        return state;
      }
      if (state) {
        return true;
      }
      String fullProductName = ApplicationNamesInfo.getInstance().getFullProductName();
      // The message, the title and both button labels come from the same static call; they differ
      // only in the decoded string passed between the split text key parts.
      args = MethodHost.args(textHigh, decodeString(-449045820 - 2412, 449045820 - 8835, (int) n),
          (char) textLow, new Object[]{});
      method = MethodHost.method(-5989485932983521975L, n);
      String message;
      try {
        message = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = MethodHost.args(textHigh, decodeString(-449045820 - 2411, -449045820 - -25135, (int) n),
          (char) textLow, new Object[0]);
      method = MethodHost.method(-5989485932983521975L, n);
      String title;
      try {
        title = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = MethodHost.args(textHigh, decodeString(-449045820 - 2410, 449045820 - 10560, (int) n),
          (char) textLow, new Object[0]);
      method = MethodHost.method(-5989485932983521975L, n);
      String firstButton;
      try {
        firstButton = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = MethodHost.args(textHigh, decodeString(-449045820 - 2409, -449045820 - -16178, (int) n),
          (char) textLow, new Object[0]);
      method = MethodHost.method(-5989485932983521975L, n);
      String secondButton;
      try {
        secondButton = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // show returns the label of the chosen button, and equals is called on firstButton, so a
      // dismissed dialog gives false. The second button is the default button.
      return firstButton.equals(new MessageDialogBuilder.Message(title, message).buttons(new String[]{firstButton, secondButton})
          .defaultButton(secondButton).show(null, component));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns null when getKeys returns null and the holder is not an AbstractRemoteProxy. Otherwise
   * it asks the proxy for its DialogNode through a reflective call with the split node key.
   */
  @Nullable
  private static DialogNode resolveNode(DialogHolder dialogHolder, long n) {
    try {
      long nodeKey = n ^ 0x306050ed92deL;
      long nodeHigh = nodeKey >>> 16;
      int nodeLow = (int) (nodeKey << 48 >>> 48);
      int[] keys = NotificationUtil.getKeys();
      // The instanceof test guards the cast below only when the key array is null.
      if (keys == null && !(dialogHolder instanceof AbstractRemoteProxy)) {
        return null;
      }
      AbstractRemoteProxy remoteProxy = (AbstractRemoteProxy) dialogHolder;
      Object[] args = MethodHost.args(nodeHigh, (char) nodeLow);
      Method method = MethodHost.method(-1919013340634303318L, n);
      try {
        return (DialogNode) method.invoke(remoteProxy, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // builds the message for the given argument index from the string table and throws it
  private static void fail(int n) {
    long key = 99506463699866L;
    int[] keys = NotificationUtil.getKeys();
    String format;
    // Arguments 1 and 3 share one format and result in IllegalStateException; every other argument
    // uses the second format and IllegalArgumentException.
    switch (n) {
      case 1:
      case 3:
        format = decodeString(-661379220 - -10259, -661379220 - -6143, (int) key);
        break;
      default:
        format = decodeString(-661379220 - -10258, -661379220 - -16816, (int) key);
        break;
    }
    // With a null key array the size is 2 for 1 and 3 and 3 otherwise; with a non-null array the
    // size equals n itself.
    int size = n;
    if (keys == null) {
      switch (n) {
        case 1:
        case 3:
          size = 2;
          break;
        default:
          size = 3;
          break;
      }
    }
    Object[] args = new Object[size];
    if (keys == null) {
      switch (n) {
        case 1:
        case 3:
          // args[0] is filled only under a null key array, with one entry for 1 and 3, one for 4,
          // and one for the rest.
          args[0] = decodeString(-661379220 - -10257, 661379220 - 18281, (int) key);
          break;
        case 4:
          args[0] = decodeString(-661379220 - -10246, 661379220 + 4240, (int) key);
          break;
        default:
          args[0] = decodeString(-661379220 - -10256, -661379220 - -12652, (int) key);
          break;
      }
    }
    // For 3, args[1] is fixed; for 1 and the default case, a non-null key array replaces the first
    // choice.
    switch (n) {
      case 1:
        args[1] = decodeString(-661379220 - -10244, 661379220 - 14745, (int) key);
        if (keys != null) {
          args[1] = decodeString(-661379220 - -10245, -661379220 - -6866, (int) key);
        }
        break;
      case 3:
        args[1] = decodeString(-661379220 - -10245, -661379220 - -6866, (int) key);
        break;
      default:
        args[1] = decodeString(-661379220 - -10247, 661379220 - 12697, (int) key);
        if (keys != null) {
          args[1] = decodeString(-661379220 - -10244, 661379220 - 14745, (int) key);
          args[1] = decodeString(-661379220 - -10245, -661379220 - -6866, (int) key);
        }
        break;
    }
    // args[2] is set only for sizes of at least 3; for n = 2 with a null key array, the case 2
    // entry is used.
    switch (n) {
      case 1:
      case 3:
        if (keys != null) {
          args[2] = decodeString(-661379220 - -10251, -661379220 - -9411, (int) key);
          args[2] = decodeString(-661379220 - -10248, -661379220 - -20006, (int) key);
        }
        break;
      case 2:
        args[2] = decodeString(-661379220 - -10251, -661379220 - -9411, (int) key);
        if (keys != null) {
          args[2] = decodeString(-661379220 - -10248, -661379220 - -20006, (int) key);
        }
        break;
      case 4:
        args[2] = decodeString(-661379220 - -10248, -661379220 - -20006, (int) key);
        break;
      default:
        args[2] = decodeString(-661379220 - -10250, -661379220 - -10795, (int) key);
        if (keys != null) {
          args[2] = decodeString(-661379220 - -10251, -661379220 - -9411, (int) key);
          args[2] = decodeString(-661379220 - -10248, -661379220 - -20006, (int) key);
        }
        break;
    }
    // String.format ignores extra arguments, so array entries beyond the format's placeholders do
    // not matter.
    String message = String.format(format, args);
    RuntimeException exception;
    // The callers in this file pass 0, 2 or 4, which all take the default branch and throw
    // IllegalArgumentException.
    switch (n) {
      case 1:
      case 3:
        exception = new IllegalStateException(message);
        break;
      default:
        exception = new IllegalArgumentException(message);
        break;
    }
    throw exception;
  }

  /**
   * Returns its argument unchanged, so a catch block can write throw passThrough(e) and rethrow
   * the same IllegalArgumentException.
   */
  private static IllegalArgumentException passThrough(IllegalArgumentException e) {
    return e;
  }

  /**
   * Decodes table entry slot once and caches it. The slot must land in 0 to 14, or the array
   * access throws. For example, if the low 16 bits of id ^ key are 0xbce3, then 0xbce3 ^ 0xbce0
   * gives slot 3.
   */
  private static String decodeString(int id, int seed, int key) {
    int slot = (id ^ key ^ 0xffffbce0) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      // The low byte of the entry's first char selects a shift from a fixed 256-way table; the
      // default arm covers byte 255.
      switch (chars[0] & 0xFF) {
        case 0: {
          shift = 26;
          break;
        }
        case 1: {
          shift = 170;
          break;
        }
        case 2: {
          shift = 159;
          break;
        }
        case 3: {
          shift = 150;
          break;
        }
        case 4: {
          shift = 24;
          break;
        }
        case 5: {
          shift = 209;
          break;
        }
        case 6: {
          shift = 12;
          break;
        }
        case 7: {
          shift = 131;
          break;
        }
        case 8: {
          shift = 107;
          break;
        }
        case 9: {
          shift = 155;
          break;
        }
        case 10: {
          shift = 10;
          break;
        }
        case 11: {
          shift = 85;
          break;
        }
        case 12: {
          shift = 35;
          break;
        }
        case 13: {
          shift = 243;
          break;
        }
        case 14: {
          shift = 1;
          break;
        }
        case 15: {
          shift = 39;
          break;
        }
        case 16: {
          shift = 86;
          break;
        }
        case 17: {
          shift = 177;
          break;
        }
        case 18: {
          shift = 14;
          break;
        }
        case 19: {
          shift = 250;
          break;
        }
        case 20: {
          shift = 236;
          break;
        }
        case 21: {
          shift = 36;
          break;
        }
        case 22: {
          shift = 139;
          break;
        }
        case 23: {
          shift = 25;
          break;
        }
        case 24: {
          shift = 84;
          break;
        }
        case 25: {
          shift = 152;
          break;
        }
        case 26: {
          shift = 169;
          break;
        }
        case 27: {
          shift = 90;
          break;
        }
        case 28: {
          shift = 179;
          break;
        }
        case 29: {
          shift = 8;
          break;
        }
        case 30: {
          shift = 183;
          break;
        }
        case 31: {
          shift = 178;
          break;
        }
        case 32: {
          shift = 157;
          break;
        }
        case 33: {
          shift = 232;
          break;
        }
        case 34: {
          shift = 91;
          break;
        }
        case 35: {
          shift = 206;
          break;
        }
        case 36: {
          shift = 7;
          break;
        }
        case 37: {
          shift = 136;
          break;
        }
        case 38: {
          shift = 129;
          break;
        }
        case 39: {
          shift = 82;
          break;
        }
        case 40: {
          shift = 204;
          break;
        }
        case 41: {
          shift = 217;
          break;
        }
        case 42: {
          shift = 249;
          break;
        }
        case 43: {
          shift = 188;
          break;
        }
        case 44: {
          shift = 103;
          break;
        }
        case 45: {
          shift = 171;
          break;
        }
        case 46: {
          shift = 102;
          break;
        }
        case 47: {
          shift = 98;
          break;
        }
        case 48: {
          shift = 182;
          break;
        }
        case 49: {
          shift = 187;
          break;
        }
        case 50: {
          shift = 242;
          break;
        }
        case 51: {
          shift = 180;
          break;
        }
        case 52: {
          shift = 2;
          break;
        }
        case 53: {
          shift = 126;
          break;
        }
        case 54: {
          shift = 238;
          break;
        }
        case 55: {
          shift = 173;
          break;
        }
        case 56: {
          shift = 75;
          break;
        }
        case 57: {
          shift = 55;
          break;
        }
        case 58: {
          shift = 61;
          break;
        }
        case 59: {
          shift = 15;
          break;
        }
        case 60: {
          shift = 32;
          break;
        }
        case 61: {
          shift = 220;
          break;
        }
        case 62: {
          shift = 229;
          break;
        }
        case 63: {
          shift = 59;
          break;
        }
        case 64: {
          shift = 228;
          break;
        }
        case 65: {
          shift = 181;
          break;
        }
        case 66: {
          shift = 226;
          break;
        }
        case 67: {
          shift = 165;
          break;
        }
        case 68: {
          shift = 101;
          break;
        }
        case 69: {
          shift = 222;
          break;
        }
        case 70: {
          shift = 28;
          break;
        }
        case 71: {
          shift = 212;
          break;
        }
        case 72: {
          shift = 168;
          break;
        }
        case 73: {
          shift = 80;
          break;
        }
        case 74: {
          shift = 17;
          break;
        }
        case 75: {
          shift = 128;
          break;
        }
        case 76: {
          shift = 110;
          break;
        }
        case 77: {
          shift = 40;
          break;
        }
        case 78: {
          shift = 193;
          break;
        }
        case 79: {
          shift = 214;
          break;
        }
        case 80: {
          shift = 124;
          break;
        }
        case 81: {
          shift = 146;
          break;
        }
        case 82: {
          shift = 161;
          break;
        }
        case 83: {
          shift = 164;
          break;
        }
        case 84: {
          shift = 248;
          break;
        }
        case 85: {
          shift = 53;
          break;
        }
        case 86: {
          shift = 125;
          break;
        }
        case 87: {
          shift = 147;
          break;
        }
        case 88: {
          shift = 255;
          break;
        }
        case 89: {
          shift = 123;
          break;
        }
        case 90: {
          shift = 134;
          break;
        }
        case 91: {
          shift = 143;
          break;
        }
        case 92: {
          shift = 163;
          break;
        }
        case 93: {
          shift = 45;
          break;
        }
        case 94: {
          shift = 4;
          break;
        }
        case 95: {
          shift = 71;
          break;
        }
        case 96: {
          shift = 138;
          break;
        }
        case 97: {
          shift = 97;
          break;
        }
        case 98: {
          shift = 254;
          break;
        }
        case 99: {
          shift = 89;
          break;
        }
        case 100: {
          shift = 66;
          break;
        }
        case 101: {
          shift = 198;
          break;
        }
        case 102: {
          shift = 22;
          break;
        }
        case 103: {
          shift = 240;
          break;
        }
        case 104: {
          shift = 96;
          break;
        }
        case 105: {
          shift = 176;
          break;
        }
        case 106: {
          shift = 18;
          break;
        }
        case 107: {
          shift = 190;
          break;
        }
        case 108: {
          shift = 195;
          break;
        }
        case 109: {
          shift = 62;
          break;
        }
        case 110: {
          shift = 140;
          break;
        }
        case 111: {
          shift = 252;
          break;
        }
        case 112: {
          shift = 201;
          break;
        }
        case 113: {
          shift = 130;
          break;
        }
        case 114: {
          shift = 48;
          break;
        }
        case 115: {
          shift = 145;
          break;
        }
        case 116: {
          shift = 116;
          break;
        }
        case 117: {
          shift = 230;
          break;
        }
        case 118: {
          shift = 67;
          break;
        }
        case 119: {
          shift = 225;
          break;
        }
        case 120: {
          shift = 23;
          break;
        }
        case 121: {
          shift = 203;
          break;
        }
        case 122: {
          shift = 172;
          break;
        }
        case 123: {
          shift = 160;
          break;
        }
        case 124: {
          shift = 208;
          break;
        }
        case 125: {
          shift = 73;
          break;
        }
        case 126: {
          shift = 121;
          break;
        }
        case 127: {
          shift = 239;
          break;
        }
        case 128: {
          shift = 112;
          break;
        }
        case 129: {
          shift = 58;
          break;
        }
        case 130: {
          shift = 106;
          break;
        }
        case 131: {
          shift = 19;
          break;
        }
        case 132: {
          shift = 104;
          break;
        }
        case 133: {
          shift = 95;
          break;
        }
        case 134: {
          shift = 120;
          break;
        }
        case 135: {
          shift = 113;
          break;
        }
        case 136: {
          shift = 122;
          break;
        }
        case 137: {
          shift = 3;
          break;
        }
        case 138: {
          shift = 215;
          break;
        }
        case 139: {
          shift = 115;
          break;
        }
        case 140: {
          shift = 185;
          break;
        }
        case 141: {
          shift = 105;
          break;
        }
        case 142: {
          shift = 174;
          break;
        }
        case 143: {
          shift = 158;
          break;
        }
        case 144: {
          shift = 92;
          break;
        }
        case 145: {
          shift = 235;
          break;
        }
        case 146: {
          shift = 133;
          break;
        }
        case 147: {
          shift = 231;
          break;
        }
        case 148: {
          shift = 81;
          break;
        }
        case 149: {
          shift = 199;
          break;
        }
        case 150: {
          shift = 175;
          break;
        }
        case 151: {
          shift = 246;
          break;
        }
        case 152: {
          shift = 189;
          break;
        }
        case 153: {
          shift = 99;
          break;
        }
        case 154: {
          shift = 51;
          break;
        }
        case 155: {
          shift = 46;
          break;
        }
        case 156: {
          shift = 196;
          break;
        }
        case 157: {
          shift = 135;
          break;
        }
        case 158: {
          shift = 87;
          break;
        }
        case 159: {
          shift = 186;
          break;
        }
        case 160: {
          shift = 76;
          break;
        }
        case 161: {
          shift = 108;
          break;
        }
        case 162: {
          shift = 221;
          break;
        }
        case 163: {
          shift = 72;
          break;
        }
        case 164: {
          shift = 74;
          break;
        }
        case 165: {
          shift = 167;
          break;
        }
        case 166: {
          shift = 144;
          break;
        }
        case 167: {
          shift = 43;
          break;
        }
        case 168: {
          shift = 162;
          break;
        }
        case 169: {
          shift = 244;
          break;
        }
        case 170: {
          shift = 210;
          break;
        }
        case 171: {
          shift = 20;
          break;
        }
        case 172: {
          shift = 5;
          break;
        }
        case 173: {
          shift = 38;
          break;
        }
        case 174: {
          shift = 83;
          break;
        }
        case 175: {
          shift = 47;
          break;
        }
        case 176: {
          shift = 211;
          break;
        }
        case 177: {
          shift = 42;
          break;
        }
        case 178: {
          shift = 94;
          break;
        }
        case 179: {
          shift = 148;
          break;
        }
        case 180: {
          shift = 154;
          break;
        }
        case 181: {
          shift = 213;
          break;
        }
        case 182: {
          shift = 227;
          break;
        }
        case 183: {
          shift = 78;
          break;
        }
        case 184: {
          shift = 69;
          break;
        }
        case 185: {
          shift = 63;
          break;
        }
        case 186: {
          shift = 65;
          break;
        }
        case 187: {
          shift = 21;
          break;
        }
        case 188: {
          shift = 52;
          break;
        }
        case 189: {
          shift = 223;
          break;
        }
        case 190: {
          shift = 57;
          break;
        }
        case 191: {
          shift = 234;
          break;
        }
        case 192: {
          shift = 13;
          break;
        }
        case 193: {
          shift = 233;
          break;
        }
        case 194: {
          shift = 224;
          break;
        }
        case 195: {
          shift = 166;
          break;
        }
        case 196: {
          shift = 16;
          break;
        }
        case 197: {
          shift = 118;
          break;
        }
        case 198: {
          shift = 153;
          break;
        }
        case 199: {
          shift = 68;
          break;
        }
        case 200: {
          shift = 192;
          break;
        }
        case 201: {
          shift = 117;
          break;
        }
        case 202: {
          shift = 119;
          break;
        }
        case 203: {
          shift = 251;
          break;
        }
        case 204: {
          shift = 9;
          break;
        }
        case 205: {
          shift = 44;
          break;
        }
        case 206: {
          shift = 29;
          break;
        }
        case 207: {
          shift = 37;
          break;
        }
        case 208: {
          shift = 111;
          break;
        }
        case 209: {
          shift = 56;
          break;
        }
        case 210: {
          shift = 151;
          break;
        }
        case 211: {
          shift = 49;
          break;
        }
        case 212: {
          shift = 241;
          break;
        }
        case 213: {
          shift = 33;
          break;
        }
        case 214: {
          shift = 237;
          break;
        }
        case 215: {
          shift = 253;
          break;
        }
        case 216: {
          shift = 149;
          break;
        }
        case 217: {
          shift = 114;
          break;
        }
        case 218: {
          shift = 127;
          break;
        }
        case 219: {
          shift = 216;
          break;
        }
        case 220: {
          shift = 11;
          break;
        }
        case 221: {
          shift = 191;
          break;
        }
        case 222: {
          shift = 156;
          break;
        }
        case 223: {
          shift = 60;
          break;
        }
        case 224: {
          shift = 142;
          break;
        }
        case 225: {
          shift = 194;
          break;
        }
        case 226: {
          shift = 247;
          break;
        }
        case 227: {
          shift = 31;
          break;
        }
        case 228: {
          shift = 54;
          break;
        }
        case 229: {
          shift = 207;
          break;
        }
        case 230: {
          shift = 109;
          break;
        }
        case 231: {
          shift = 64;
          break;
        }
        case 232: {
          shift = 88;
          break;
        }
        case 233: {
          shift = 50;
          break;
        }
        case 234: {
          shift = 184;
          break;
        }
        case 235: {
          shift = 6;
          break;
        }
        case 236: {
          shift = 218;
          break;
        }
        case 237: {
          shift = 100;
          break;
        }
        case 238: {
          shift = 202;
          break;
        }
        case 239: {
          shift = 197;
          break;
        }
        case 240: {
          shift = 137;
          break;
        }
        case 241: {
          shift = 205;
          break;
        }
        case 242: {
          shift = 200;
          break;
        }
        case 243: {
          shift = 77;
          break;
        }
        case 244: {
          shift = 30;
          break;
        }
        case 245: {
          shift = 41;
          break;
        }
        case 246: {
          shift = 132;
          break;
        }
        case 247: {
          shift = 245;
          break;
        }
        case 248: {
          shift = 79;
          break;
        }
        case 249: {
          shift = 27;
          break;
        }
        case 250: {
          shift = 219;
          break;
        }
        case 251: {
          shift = 0;
          break;
        }
        case 252: {
          shift = 34;
          break;
        }
        case 253: {
          shift = 141;
          break;
        }
        case 254: {
          shift = 93;
          break;
        }
        default: {
          shift = 70;
        }
      }
      // Both starting keys come from seed ^ key: the even key from bits 0 to 7 and the odd key
      // from bits 8 to 15.
      int mixed = seed ^ key;
      // Subtracts the shift and wraps into 0 to 255; e.g. a low byte of 16 with shift 26 gives
      // -10, then 246.
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // even and odd positions use separate rolling keys fed back from the decoded characters
      for (int index = 0; index < chars.length; index++) {
        if (index % 2 == 0) {
          chars[index] = (char) (chars[index] ^ evenKey);
          // (k >>> 3 | k << 5) & 0xff rotates the 8-bit key right by 3, e.g. 0x01 becomes 0x20,
          // before it is XORed with the decoded char.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        } else {
          chars[index] = (char) (chars[index] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }
      // Entries are cached interned, so later calls with the same slot return the same instance
      // without decoding again.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  // throws a checked exception without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased and unchecked, so the original throwable is thrown as it is. The
    // RuntimeException return type lets callers write throw rethrow(t) to end a method.
    throw (T) thrown;
  }
}

/*
 * Mouse event that carries double-precision coordinates and an optional target object alongside
 * the usual AWT fields. Its id constants share their values with java.awt.event.MouseEvent's ids.
 * The constructors that wrap an AWT event copy its id, time, extended modifiers, button, click
 * count and popup flag directly. The x and y come from the caller rather than from the event.
 * toString builds a one-line description with the id written as a name.
 */
package app.layout2;

import java.awt.event.MouseEvent;
import java.util.EventObject;

public class Mouse2DEvent extends EventObject {
   /**
    * Null when the event is built by a constructor without a target parameter.
    */
   private final Object target;
   private final double x;
   private final double y;
   private final int id;
   private final long when;
   private final int modifiers;
   private final int button;
   private final int clickCount;
   private final boolean popupTrigger;
   public static final int MOUSE_CLICKED = 500;
   public static final int MOUSE_PRESSED = 501;
   public static final int MOUSE_RELEASED = 502;
   public static final int MOUSE_MOVED = 503;
   public static final int MOUSE_ENTERED = 504;
   public static final int MOUSE_EXITED = 505;
   public static final int MOUSE_DRAGGED = 506;

   public double getX() {
      return this.x;
   }

   public double getY() {
      return this.y;
   }

   public int getId() {
      return this.id;
   }

   public long getWhen() {
      return this.when;
   }

   public int getModifiers() {
      return this.modifiers;
   }

   public int getButton() {
      return this.button;
   }

   public int getClickCount() {
      return this.clickCount;
   }

   public boolean isPopupTrigger() {
      return this.popupTrigger;
   }

   public Object getTarget() {
      return this.target;
   }

   public Mouse2DEvent(Object source, int id, long when, int modifiers, double x, double y, int button, int clickCount, boolean popupTrigger) {
      // Delegates with a null target.
      this(source, (Object)null, id, when, modifiers, x, y, button, clickCount, popupTrigger);
   }

   public Mouse2DEvent(Object source, Object target, int id, long when, int modifiers, double x, double y, int button, int clickCount, boolean popupTrigger) {
      // EventObject rejects a null source with IllegalArgumentException.
      super(source);
      this.target = target;
      this.y = y;
      this.x = x;
      this.id = id;
      this.when = when;
      this.modifiers = modifiers;
      this.button = button;
      this.clickCount = clickCount;
      this.popupTrigger = popupTrigger;
   }

   public Mouse2DEvent(Object source, double x, double y, MouseEvent event) {
      this(source, (Object)null, x, y, event);
   }

   public Mouse2DEvent(Object source, Object target, double x, double y, MouseEvent event) {
      // getModifiersEx supplies the extended modifier mask, so stored modifiers compare against
      // the _DOWN_MASK constants.
      this(source, target, event.getID(), event.getWhen(), event.getModifiersEx(), x, y, event.getButton(), event.getClickCount(), event.isPopupTrigger());
   }

   public String toString() {
      boolean enabled = GraphItem.ENABLED;
      String name;
      // With GraphItem.ENABLED clear, each case breaks after setting its name, and any id outside
      // 500 to 506 is reported as "unknown". For example, id 501 prints as MOUSE_PRESSED.
      switch(this.id) {
      case 500:
         name = "MOUSE_CLICKED";
         if (!enabled) {
            break;
         }
      case 506:
         name = "MOUSE_DRAGGED";
         if (!enabled) {
            break;
         }
      case 505:
         name = "MOUSE_EXITED";
         if (!enabled) {
            break;
         }
      case 504:
         name = "MOUSE_ENTERED";
         if (!enabled) {
            break;
         }
      case 501:
         name = "MOUSE_PRESSED";
         if (!enabled) {
            break;
         }
      case 502:
         name = "MOUSE_RELEASED";
         if (!enabled) {
            break;
         }
      case 503:
         name = "MOUSE_MOVED";
         if (!enabled) {
            break;
         }
      default:
         name = "unknown";
      }

      // Prints the stored double coordinates, so fractional positions such as x=12.5 appear as
      // given.
      return (new StringBuffer()).append("Mouse2DEvent[x=").append(this.x).append(", y=").append(this.y).append(", id=").append(name).append(", when=").append(this.when).append(", modifiers=").append(this.modifiers).append(", button=").append(this.button).append(", clickCount=").append(this.clickCount).append(", popupTrigger=").append(this.popupTrigger).append("]").toString();
   }
}

/*
 * Keeps named component configurations, each a ComponentLookup built from per-name overrides and
 * one shared defaults map. define adds or replaces an entry and remove drops one. applyConfig
 * makes an entry current on a ComponentHolder, then notifies and repaints it. lookup hands out a
 * named entry's service object for a requested class, comparing against classes that
 * ComponentHolder resolves and caches on first use.
 */
package app.layout2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ConfigRegistry {
   private final Map defaults;
   Map entries = new HashMap();
   /**
    * Read-only live view of the entry keys, so later define and remove calls show up in it.
    */
   Set names;

   ConfigRegistry(Map defaults) {
      this.names = Collections.unmodifiableSet(this.entries.keySet());
      this.defaults = defaults;
   }

   public Map getDefaults() {
      // Returns a shallow copy, so callers can edit the map without touching the registry's
      // defaults.
      HashMap copy = new HashMap();
      copy.putAll(this.defaults);
      return copy;
   }

   public void define(String description, Map overrides) {
      try {
         // A null name is rejected with the message "description" before any lookup is built;
         // without this check HashMap would accept a null key.
         if (description == null) {
            throw new NullPointerException("description");
         }
      } catch (NullPointerException e) {
         throw e;
      }

      ComponentLookup lookup = new ComponentLookup(overrides, this.defaults, description);
      // HashMap.put replaces any entry already held under this description.
      this.entries.put(description, lookup);
   }

   public void applyConfig(ComponentHolder holder, String name) {
      boolean enabled = GraphItem.ENABLED;

      applied: {
         // With GraphItem.ENABLED clear, a null name installs a fresh lookup from the holder
         // itself and a known name is made current. An unknown name throws
         // IllegalArgumentException. Every path that does not throw fires the change and repaints,
         // even when the entry was already current.
         if (name == null) {
            holder.current = holder.createLookup();
            if (!enabled) {
               break applied;
            }
         }

         ComponentLookup lookup = (ComponentLookup)this.entries.get(name);
         unregistered: {
            if (lookup == null) {
               break unregistered;
            }

            if (holder.current != lookup) {
               holder.current = lookup;
               if (enabled) {
                  break unregistered;
               }
            }
            break applied;
         }

         throw new IllegalArgumentException((new StringBuffer()).append("Unregistered configuration: ").append(name).toString());
      }

      holder.fireChanged();
      holder.repaintAll();
   }

   public Set getNames() {
      return this.names;
   }

   public void remove(String name) {
      this.entries.remove(name);
   }

   public Object lookup(String name, Class type) {
      ComponentLookup lookup = (ComponentLookup)this.entries.get(name);
      if (lookup == null) {
         return null;
      }

      Class mwClass;
      // Each class is resolved once and cached in a static ComponentHolder field. The type is
      // matched by identity, and an unknown name or an unmatched type yields null.
      if (ComponentHolder.mwClass == null) {
         mwClass = ComponentHolder.mwClass = ComponentHolder.resolveClass("M.l.Mw");
      } else {
         mwClass = ComponentHolder.mwClass;
      }

      if (type == mwClass) {
         return lookup.mwService;
      }

      Class htClass;
      if (ComponentHolder.htClass == null) {
         htClass = ComponentHolder.htClass = ComponentHolder.resolveClass("M.l.Ht");
      } else {
         htClass = ComponentHolder.htClass;
      }

      if (type == htClass) {
         return lookup.htService;
      }

      Class p1Class;
      if (ComponentHolder.p1Class == null) {
         p1Class = ComponentHolder.p1Class = ComponentHolder.resolveClass("M.l.p1");
      } else {
         p1Class = ComponentHolder.p1Class;
      }

      if (type == p1Class) {
         return lookup.p1Service;
      }

      Class hmClass;
      if (ComponentHolder.hmClass == null) {
         hmClass = ComponentHolder.hmClass = ComponentHolder.resolveClass("M.l.HM");
      } else {
         hmClass = ComponentHolder.hmClass;
      }

      if (type == hmClass) {
         return lookup.hmService;
      }

      Class ltClass;
      if (ComponentHolder.ltClass == null) {
         ltClass = ComponentHolder.ltClass = ComponentHolder.resolveClass("M.l.lt");
      } else {
         ltClass = ComponentHolder.ltClass;
      }

      if (type == ltClass) {
         return lookup.ltService;
      }

      return null;
   }
}

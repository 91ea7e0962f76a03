/*
 * Merges two service maps and keeps typed references plus a display name. Ht and Mw are read from
 * the merged map, so they fall back to the secondary one; HM, p1 and lt come from the primary map
 * only. A null map throws NullPointerException.
 */
package app.layout2;

import M.l.*;

import java.util.HashMap;
import java.util.Map;

final class ComponentLookup {
    final Ht htService;
    final Mw mwService;
    final HM hmService;
    final p1 p1Service;
    final lt ltService;
    final String name;

    public ComponentLookup(Map primaryServices, Map secondaryServices, String displayName) {
        Map combinedServices = new HashMap();
        combinedServices.putAll(secondaryServices);
        // Primary is added second so its entries win on duplicate keys.
        combinedServices.putAll(primaryServices);
        this.htService = (Ht) combinedServices.get(Ht.class);
        this.mwService = (Mw) combinedServices.get(Mw.class);
        this.hmService = (HM) primaryServices.get(HM.class);
        this.p1Service = (p1) primaryServices.get(p1.class);
        this.ltService = (lt) primaryServices.get(lt.class);
        this.name = displayName;
    }
}

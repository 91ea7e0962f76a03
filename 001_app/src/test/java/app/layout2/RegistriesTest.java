/*
 * Checks that each registry stores configurations under a name, hands out their values by key,
 * applies them to a target object and refuses unknown names. It also checks where a self-loop's
 * route starts.
 */
package app.layout2;

import M.l.Ht;
import app.reflect.Node;
import org.junit.jupiter.api.Test;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class RegistriesTest {
    /**
     * setAccessible lets this call a no-argument constructor that is not public.
     */
    static <T> T create(Class<T> c) throws Exception {
        Constructor<T> k = c.getDeclaredConstructor();
        k.setAccessible(true);
        return k.newInstance();
    }

    @Test
    void registriesAndSelfLoopRoute() throws Exception {
        ProfileRegistry profiles = create(ProfileRegistry.class);
        Diagram diagram = new Diagram();
        // An empty map is refused; the map from createDefaultHandlers is accepted.
        assertThrows(IllegalArgumentException.class, () -> profiles.register("p", new HashMap()));
        profiles.register("p", profiles.createDefaultHandlers());
        profiles.apply(diagram, "p");
        // apply puts the registered PathCalculator into the diagram's context, the same instance
        // that lookup returns.
        assertSame(profiles.lookup("p", PathCalculator.class), Diagram.contextOf(diagram).pathCalculator);
        assertThrows(IllegalArgumentException.class, () -> profiles.apply(diagram, "q"));

        NodePortRegistry ports = create(NodePortRegistry.class);
        Map config = ports.createMap();
        StyleInfo style = new StyleInfo() {};
        config.put(StyleInfo.class, style);
        ports.register("ports", config);
        Element2 port = new Element2();
        ports.apply(port, "ports");
        assertSame(style, port.portConfig.styleInfo);
        assertSame(style, ports.lookup("ports", StyleInfo.class));
        assertThrows(IllegalArgumentException.class, () -> ports.apply(port, "none"));

        Ht ht = new Ht() {};
        Map defaults = new HashMap();
        defaults.put(Ht.class, ht);
        // Keys that a defined config lacks come from the constructor's defaults: c is defined
        // empty, yet both lookup and applyConfig give ht.
        ConfigRegistry configs = new ConfigRegistry(defaults);
        configs.define("c", new HashMap());
        ComponentHolder holder = new ComponentHolder();
        configs.applyConfig(holder, "c");
        assertSame(ht, configs.lookup("c", Ht.class));
        assertSame(ht, holder.current.htService);
        assertThrows(IllegalArgumentException.class, () -> configs.applyConfig(holder, "x"));

        GraphEditor g = new GraphEditor();
        Node n = g.createNode();
        g.setCenter(n, 50, 100);
        EdgeRealizer loop = g.getEdgeRealizer(g.createEdge(n, n));
        GeneralPath path = new GeneralPath();
        new ConnectorRouter().computeRoute(loop, new BendList(), path, new Point2D.Double(50, 100), new Point2D.Double(50, 100));
        // The loop at center (50, 100) gets its first point at y 60, 40 above the center.
        assertEquals(60, loop.getPoint(0).y);
    }
}

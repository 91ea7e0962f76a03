package com.intellij.ide.p.M;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.util.containers.ContainerUtil;

import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Unmodifiable;

public final class MR {
    @NotNull
    public static final com.intellij.ide.p.Y M;
    private static final String[] a;
    private static final String[] b;

    // Decodes the string table, then resolves the shared instance through reflection.
    static {
        try {
            long l = 132416820780872L;
            long l1 = l ^ 0x202e2857a2b0L;
            String[] decoded = new String[24];
            int i = 0;
            String s = "";
            int length = ""
                    .length();
            char chunkLength = '\u0004';
            int i1 = -1;
            l1: while (true) {
                int i2 = 72;
                i1++;
                String s1 = s.substring(i1, i1 + chunkLength);
                int i3 = -1;
                while (true) {
                    int i4 = i3;
                    int i5 = i3;
                    char[] chars = s1.toCharArray();
                    int length1 = chars.length;
                    int i6 = 0;
                    int i7 = length1;
                    char[] chars1 = chars;
                    int i8 = i2;
                    int i9;
                    if (length1 <= 1) {
                        i9 = 0;
                    } else {
                        i9 = 1;
                    }
                    while (true) {
                        if (i9 != 0) {
                            int i10 = i7;
                            char[] chars2 = chars1;
                            int i11 = i8;
                            i7 = i10;
                            if (i10 <= i6) {
                                String s2 = new String(chars1).intern();
                                int i12 = i7;
                                switch (i4) {
                                    case 0:
                                        {
                                            decoded[i++] = s2;
                                            if ((i1 += chunkLength) < length) {
                                                chunkLength = s.charAt(i1);
                                                break;
                                            }
                                            a = decoded;
                                            b = new String[24];
                                            Object[] args = com.jetbrains.codeWithMe.model.c.a(a(1315942800
                                                    - (char) -22724, 1315942800 - (char) -27344, (int) l),
                                                    a(1315942800 - (char) -22731, -1315942800 - -(char) -24797, (int) l),
                                                    l1);
                                            Method method = com.jetbrains.codeWithMe.model.c.d(-7064534604726257481L, l);
                                            com.intellij.ide.p.Y y;
                                            try {
                                                y = (com.intellij.ide.p.Y) method.invoke(null, args);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            M = y;
                                            break l1;
                                        }
                                    default:
                                        decoded[i++] = s2;
                                        if ((i1 += chunkLength) < length) {
                                            chunkLength = s.charAt(i1);
                                            continue l1;
                                        }
                                        s = "";
                                        length = ""
                                                .length();
                                        chunkLength = '\u0015';
                                        i1 = -1;
                                        break;
                                }
                                i2 = 64;
                                i1++;
                                s1 = s.substring(i1, i1 + chunkLength);
                                i3 = 0;
                                break;
                            }
                            i9 = 0;
                            continue;
                        }
                        int i10 = i8;
                        char[] chars2 = chars1;
                        int i11 = i6;
                        while (true) {
                            char[] chars3 = chars2;
                            int i12 = i11;
                            int i13 = i10;
                            char ch = chars2[i11];
                            int i14;
                            switch (i6 % 7) {
                                case 0:
                                    i14 = 50;
                                    break;
                                case 1:
                                    i14 = 10;
                                    break;
                                case 2:
                                    i14 = 15;
                                    break;
                                case 3:
                                    i14 = 102;
                                    break;
                                case 4:
                                    i14 = 111;
                                    break;
                                case 5:
                                    i14 = 106;
                                    break;
                                default:
                                    i14 = 112;
                                    break;
                            }
                            chars3[i12] = (char) (ch ^ (i13 ^ i14));
                            i6++;
                            if (i8 != 0) {
                                i9 = 1;
                                break;
                            }
                            i10 = i8;
                            chars2 = chars1;
                            i11 = i8;
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public static void M(MC mc, long l) {
        try {
            long l1 = l ^ 0x572e426d3eafL;
            long l2 = l ^ 0x3360d83d60fdL;
            long l3 = l ^ 0x633493eca92aL;
            Object[] args = com.jetbrains.codeWithMe.model.c.a(l1);
            Method method = com.jetbrains.codeWithMe.model.c.d(-5344834436310403173L, l);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                String s = a(1632738990 - 32109, 1632738990 - 9211, (int) l);
                Object[] args1 = com.jetbrains.codeWithMe.model.c.a(a(1632738990 - 32110, -1632738990 - -11357, (int) l));
                Method method1 = com.jetbrains.codeWithMe.model.c.d(-5357763306468820041L, l);
                String s1;
                try {
                    s1 = (String) method1.invoke(null, args1);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object o = s.equalsIgnoreCase(s1) ? new J() : new M3();
                Object[] args2 = com.jetbrains.codeWithMe.model.c.a(mc, l2);
                Method method2 = com.jetbrains.codeWithMe.model.c.d(-5268933693607385350L, l);
                try {
                    method2.invoke(o, args2);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (Throwable e) {
                Object[] args1 = com.jetbrains.codeWithMe.model.c.a(l1);
                Method method1 = com.jetbrains.codeWithMe.model.c.d(-5344834436310403173L, l);
                Object o;
                try {
                    o = method1.invoke(null, args1);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
                Object[] args2 = com.jetbrains.codeWithMe.model.c.a(l3);
                Method method2 = com.jetbrains.codeWithMe.model.c.d(-5366613466720461756L, l);
                try {
                    method2.invoke(o, args2);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
                throw e;
            }
            Object[] args1 = com.jetbrains.codeWithMe.model.c.a(l1);
            Method method1 = com.jetbrains.codeWithMe.model.c.d(-5344834436310403173L, l);
            Object o;
            try {
                o = method1.invoke(null, args1);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] args2 = com.jetbrains.codeWithMe.model.c.a(l3);
            Method method2 = com.jetbrains.codeWithMe.model.c.d(-5366613466720461756L, l);
            try {
                method2.invoke(o, args2);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public static boolean M(long l) {
        int[] flags = S.M();
        Window[] windows = Window.getWindows();
        int[] flags1 = flags;
        int length = windows.length;
        int i = 0;
        boolean result;
        while (i < length) {
            Window window = windows[i];
            int[] flags2;
            l2: {
                l3: {
                    IllegalArgumentException e;
                    IllegalArgumentException e1;
                    l4: {
                        IllegalArgumentException e2;
                        l5: {
                            try {
                                flags2 = flags1;
                                if (l <= 0L) {
                                    break l2;
                                }
                                if (flags2 != null) {
                                    break l3;
                                }
                                result = window instanceof Frame;
                                if (flags1 != null) {
                                    return result;
                                }
                            } catch (IllegalArgumentException e3) {
                                try {
                                    throw a(e3);
                                } catch (IllegalArgumentException e4) {
                                    e2 = e4;
                                    break l5;
                                }
                            }
                            l6: {
                                boolean visible;
                                try {
                                    try {
                                        if (!result) {
                                            break l6;
                                        }
                                    } catch (IllegalArgumentException e3) {
                                        e2 = e3;
                                        break l5;
                                    }
                                    visible = window.isVisible();
                                    if (flags1 != null) {
                                        return visible;
                                    }
                                } catch (IllegalArgumentException e3) {
                                    e = e3;
                                    break l4;
                                }
                                try {
                                    if (visible) {
                                        return true;
                                    }
                                } catch (IllegalArgumentException e3) {
                                    e1 = e3;
                                    throw a(e1);
                                }
                            }
                            i++;
                            break l3;
                        }
                        try {
                            throw a(e2);
                        } catch (IllegalArgumentException e3) {
                            e = e3;
                        }
                    }
                    try {
                        throw a(e);
                    } catch (IllegalArgumentException e2) {
                        e1 = e2;
                    }
                    throw a(e1);
                }
                flags2 = flags1;
            }
            if (flags2 != null) {
                break;
            }
        }
        result = false;
        return result;
    }

    public static boolean p(long l) {
        int[] flags = S.M();
        CompletableDeferred isInitialStart = StartupUtil.isInitialStart;
        int[] flags1 = flags;
        boolean completed;
        l1: {
            CompletableDeferred deferred;
            try {
                deferred = isInitialStart;
                if (l > 0L && flags1 == null) {
                    if (deferred == null) {
                        break l1;
                    }
                    deferred = isInitialStart;
                }
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
            try {
                completed = deferred.isCompleted();
                if (flags1 != null) {
                    return completed;
                }
                if (!completed) {
                    return true;
                }
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        }
        completed = false;
        return completed;
    }

    public static boolean M(@NotNull com.intellij.ide.p.Y y, long l) {
        try {
            int[] flags = S.M();
            com.intellij.ide.p.Y y1;
            Object o;
            IllegalArgumentException e;
            l1: {
                l2: {
                    l3: {
                        IllegalArgumentException e1;
                        try {
                            y1 = y;
                            o = flags;
                            if (l <= 0L) {
                                break l1;
                            }
                            if (o != null) {
                                break l2;
                            }
                            if (y1 != null) {
                                break l3;
                            }
                        } catch (IllegalArgumentException e2) {
                            try {
                                throw a(e2);
                            } catch (IllegalArgumentException e3) {
                                e1 = e3;
                                throw a(e1);
                            }
                        }
                        try {
                            Object[] args = com.jetbrains.codeWithMe.model.c.a(0);
                            Method method = com.jetbrains.codeWithMe.model.c.d(7848223158058753909L, l);
                            try {
                                method.invoke(null, args);
                                break l3;
                            } catch (InvocationTargetException e2) {
                                throw e2.getTargetException();
                            }
                        } catch (IllegalArgumentException e2) {
                            e1 = e2;
                        }
                        throw a(e1);
                    }
                    y1 = y;
                }
                try {
                    o = com.jetbrains.codeWithMe.model.c.c(7849544639887580817L, l).get(null);
                } catch (IllegalArgumentException e1) {
                    e = e1;
                    throw a(e);
                }
            }
            try {
                return y1 == (com.intellij.ide.p.Y) o;
            } catch (IllegalArgumentException e1) {
                e = e1;
            }
            throw a(e);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public static boolean p(@NotNull com.intellij.ide.p.Y y, @NotNull long l, @NotNull MC mc) {
        try {
            long l1 = l ^ 0x45bc195617b5L;
            int[] flags = S.M();
            try {
                if (y == null) {
                    Object[] args = com.jetbrains.codeWithMe.model.c.a(1);
                    Method method = com.jetbrains.codeWithMe.model.c.d(-6924281677095244681L, l);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
            try {
                if (l > 0L && mc == null) {
                    Object[] args = com.jetbrains.codeWithMe.model.c.a(2);
                    Method method = com.jetbrains.codeWithMe.model.c.d(-6924281677095244681L, l);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
            IllegalArgumentException e;
            IllegalArgumentException e1;
            l1: {
                boolean equalsIgnoreCase;
                try {
                    String s = a(-402122760 - 4014, 402122760 - 10421, (int) l);
                    Object[] args = com.jetbrains.codeWithMe.model.c.a(a(-402122760 - 4013, -402122760 - -13500, (int) l));
                    Method method = com.jetbrains.codeWithMe.model.c.d(-7157229003771440450L, l);
                    String s1;
                    try {
                        s1 = (String) method.invoke(null, args);
                    } catch (InvocationTargetException e2) {
                        throw e2.getTargetException();
                    }
                    equalsIgnoreCase = s.equalsIgnoreCase(s1);
                    if (flags != null) {
                        return equalsIgnoreCase;
                    }
                    if (equalsIgnoreCase) {
                        equalsIgnoreCase = true;
                        return equalsIgnoreCase;
                    }
                } catch (IllegalArgumentException e2) {
                    try {
                        throw a(e2);
                    } catch (IllegalArgumentException e3) {
                        e = e3;
                        break l1;
                    }
                }
                try {
                    try {
                        Object[] args = com.jetbrains.codeWithMe.model.c.a(l1, y, mc);
                        Method method = com.jetbrains.codeWithMe.model.c.d(-7145600220394832845L, l);
                        try {
                            equalsIgnoreCase = (Boolean) method.invoke(null, args);
                        } catch (InvocationTargetException e2) {
                            throw e2.getTargetException();
                        }
                        if (flags != null) {
                            return equalsIgnoreCase;
                        }
                    } catch (IllegalArgumentException e2) {
                        e = e2;
                        break l1;
                    }
                    if (equalsIgnoreCase) {
                        equalsIgnoreCase = true;
                        return equalsIgnoreCase;
                    }
                    return false;
                } catch (IllegalArgumentException e2) {
                    e1 = e2;
                    throw a(e1);
                }
            }
            try {
                throw a(e);
            } catch (IllegalArgumentException e2) {
                e1 = e2;
            }
            throw a(e1);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public static boolean M(@NotNull long l, @NotNull com.intellij.ide.p.Y y, @NotNull MC mc) {
        try {
            long l1 = l ^ 0x269f9e16b2afL;
            long l2 = l ^ 0x470d02a1520aL;
            int[] flags = S.M();
            try {
                if (y == null) {
                    Object[] args = com.jetbrains.codeWithMe.model.c.a(3);
                    Method method = com.jetbrains.codeWithMe.model.c.d(-8620655787105322046L, l);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
            try {
                if (l > 0L && mc == null) {
                    Object[] args = com.jetbrains.codeWithMe.model.c.a(4);
                    Method method = com.jetbrains.codeWithMe.model.c.d(-8620655787105322046L, l);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
            boolean equals;
            int[] flags1;
            IllegalArgumentException e;
            l1: {
                l2: {
                    IllegalArgumentException e1;
                    try {
                        Object[] args = com.jetbrains.codeWithMe.model.c.a(l1);
                        Method method = com.jetbrains.codeWithMe.model.c.d(-8391882742840452502L, l);
                        com.intellij.ide.p.Y y1;
                        try {
                            y1 = (com.intellij.ide.p.Y) method.invoke(mc, args);
                        } catch (InvocationTargetException e2) {
                            throw e2.getTargetException();
                        }
                        equals = y.equals(y1);
                        flags1 = flags;
                        if (l <= 0L) {
                            break l1;
                        }
                        if (flags1 != null) {
                            break l2;
                        }
                        if (equals) {
                            equals = false;
                            return equals;
                        }
                    } catch (IllegalArgumentException e2) {
                        try {
                            throw a(e2);
                        } catch (IllegalArgumentException e3) {
                            e1 = e3;
                            throw a(e1);
                        }
                    }
                    try {
                        Object[] args = com.jetbrains.codeWithMe.model.c.a(l2, y);
                        Method method = com.jetbrains.codeWithMe.model.c.d(-8622050440198237415L, l);
                        try {
                            equals = (Boolean) method.invoke(mc, args);
                            break l2;
                        } catch (InvocationTargetException e2) {
                            throw e2.getTargetException();
                        }
                    } catch (IllegalArgumentException e2) {
                        e1 = e2;
                    }
                    throw a(e1);
                }
                try {
                    flags1 = flags;
                } catch (IllegalArgumentException e1) {
                    e = e1;
                    throw a(e);
                }
            }
            try {
                if (flags1 != null) {
                    return equals;
                }
                if (equals) {
                    equals = false;
                    return equals;
                }
                return true;
            } catch (IllegalArgumentException e1) {
                e = e1;
            }
            throw a(e);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public static boolean r(@NotNull long l, @NotNull com.intellij.ide.p.Y y, @NotNull MC mc) {
        try {
            long l1 = l ^ 0x4c1d7b24f131L;
            long l2 = l1 >>> 16;
            int i = (int) (l1 << 48 >>> 48);
            long l3 = l ^ 0x3be15f8abfeeL;
            int[] flags = S.M();
            try {
                if (y == null) {
                    Object[] args = com.jetbrains.codeWithMe.model.c.a(5);
                    Method method = com.jetbrains.codeWithMe.model.c.d(-5788505301971903436L, l);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
            Object o;
            InvocationTargetException e;
            l1: {
                l2: {
                    l3: {
                        IllegalArgumentException e1;
                        try {
                            o = mc;
                            if (l < 0L) {
                                break l1;
                            }
                            if (flags != null) {
                                break l2;
                            }
                            if (o != null) {
                                break l3;
                            }
                        } catch (IllegalArgumentException e2) {
                            try {
                                throw a(e2);
                            } catch (IllegalArgumentException e3) {
                                e1 = e3;
                                throw a(e1);
                            }
                        }
                        try {
                            Object[] args = com.jetbrains.codeWithMe.model.c.a(6);
                            Method method = com.jetbrains.codeWithMe.model.c.d(-5788505301971903436L, l);
                            try {
                                method.invoke(null, args);
                                break l3;
                            } catch (InvocationTargetException e2) {
                                throw e2.getTargetException();
                            }
                        } catch (IllegalArgumentException e2) {
                            e1 = e2;
                        }
                        throw a(e1);
                    }
                    o = mc;
                }
                Object[] args = com.jetbrains.codeWithMe.model.c.a(l2, (char) i, y);
                Method method = com.jetbrains.codeWithMe.model.c.d(-6021340029718669003L, l);
                Object o1 = o;
                try {
                    o = method.invoke(o1, args);
                } catch (InvocationTargetException e1) {
                    e = e1;
                    throw e.getTargetException();
                }
            }
            com.intellij.ide.p.z target;
            try {
                if (false) {
                    throw (InvocationTargetException) null;
                }
                target = (com.intellij.ide.p.z) o;
            } catch (InvocationTargetException e1) {
                e = e1;
                throw e.getTargetException();
            }
            InvocationTargetException e1;
            IllegalArgumentException e2;
            l4: {
                Object o1;
                boolean ready;
                l5: {
                    try {
                        o1 = target;
                        if (l <= 0L) {
                            break l5;
                        }
                        if (flags == null) {
                            if (o1 == null) {
                                ready = false;
                                return ready;
                            }
                            o1 = target;
                        }
                    } catch (IllegalArgumentException e3) {
                        throw a(e3);
                    }
                    try {
                        Object[] args = com.jetbrains.codeWithMe.model.c.a(l3);
                        Method method = com.jetbrains.codeWithMe.model.c.d(-6003476450755177297L, l);
                        Object o2 = o1;
                        try {
                            o1 = method.invoke(o2, args);
                        } catch (InvocationTargetException e3) {
                            e1 = e3;
                            break l4;
                        }
                    } catch (IllegalArgumentException e3) {
                        e2 = e3;
                        throw a(e2);
                    }
                }
                try {
                    try {
                        if (false) {
                            throw (InvocationTargetException) null;
                        }
                        ready = (Boolean) o1;
                    } catch (InvocationTargetException e3) {
                        e1 = e3;
                        break l4;
                    }
                    if (flags != null) {
                        return ready;
                    }
                    if (!ready) {
                        ready = false;
                        return ready;
                    }
                    return true;
                } catch (IllegalArgumentException e3) {
                    e2 = e3;
                    throw a(e2);
                }
            }
            try {
                throw e1.getTargetException();
            } catch (IllegalArgumentException e3) {
                e2 = e3;
            }
            throw a(e2);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @NotNull
    static com.intellij.ide.statistics.logger.H M(@NotNull long l, @NotNull MC mc) {
        try {
            long l1 = l ^ 0x5873f85dbec2L;
            long l2 = l ^ 0x6cd5fcbbdaaaL;
            long l3 = l2 >>> 16;
            int i = (int) (l2 << 48 >>> 48);
            long l4 = l ^ 0x6712e4f736baL;
            long l5 = l4 >>> 16;
            int i1 = (int) (l4 << 48 >>> 48);
            long l6 = l ^ 0x2319142ee20L;
            long l7 = l ^ 0x36dad1f6c969L;
            long l8 = l ^ 0x72fe345ffe20L;
            long l9 = l8 >>> 16;
            int i2 = (int) (l8 << 48 >>> 48);
            long l10 = l ^ 0x11e9c170fd87L;
            long l11 = l ^ 0x752e4ca45704L;
            long l12 = l ^ 0x441d2928010aL;
            int[] flags = S.M();
            MC mc1;
            l1: {
                l2: {
                    IllegalArgumentException e;
                    try {
                        mc1 = mc;
                        if (flags != null) {
                            break l1;
                        }
                        if (mc1 != null) {
                            break l2;
                        }
                    } catch (IllegalArgumentException e1) {
                        try {
                            throw a(e1);
                        } catch (IllegalArgumentException e2) {
                            e = e2;
                            throw a(e);
                        }
                    }
                    try {
                        Object[] args = com.jetbrains.codeWithMe.model.c.a(7);
                        Method method = com.jetbrains.codeWithMe.model.c.d(-8921567295350704209L, l);
                        try {
                            method.invoke(null, args);
                            break l2;
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                    } catch (IllegalArgumentException e1) {
                        e = e1;
                    }
                    throw a(e);
                }
                mc1 = mc;
            }
            Object[] args = com.jetbrains.codeWithMe.model.c.a(l1);
            Method method = com.jetbrains.codeWithMe.model.c.d(-8653818451459533305L, l);
            MC mc2 = mc1;
            com.intellij.ide.p.Y y;
            try {
                y = (com.intellij.ide.p.Y) method.invoke(mc2, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object o;
            InvocationTargetException e;
            l3: {
                l4: {
                    com.intellij.ide.statistics.logger.H h;
                    IllegalArgumentException e1;
                    try {
                        o = y;
                        if (l <= 0L) {
                            break l3;
                        }
                        if (o != null) {
                            break l4;
                        }
                        h = (com.intellij.ide.statistics.logger.H) com.jetbrains.codeWithMe.model.c.c(-8921470182945301510L, l)
                                .get(null);
                        if (h != null) {
                            return h;
                        }
                    } catch (IllegalArgumentException e2) {
                        try {
                            throw a(e2);
                        } catch (IllegalArgumentException e3) {
                            e1 = e3;
                            throw a(e1);
                        }
                    }
                    try {
                        Object[] args1 = com.jetbrains.codeWithMe.model.c.a(8);
                        Method method1 = com.jetbrains.codeWithMe.model.c.d(-8921567295350704209L, l);
                        try {
                            method1.invoke(null, args1);
                            return h;
                        } catch (InvocationTargetException e2) {
                            throw e2.getTargetException();
                        }
                    } catch (IllegalArgumentException e2) {
                        e1 = e2;
                    }
                    throw a(e1);
                }
                Object[] args1 = com.jetbrains.codeWithMe.model.c.a(l3, (char) i, y);
                Method method1 = com.jetbrains.codeWithMe.model.c.d(-8650069160340458834L, l);
                try {
                    o = method1.invoke(mc, args1);
                } catch (InvocationTargetException e1) {
                    e = e1;
                    throw e.getTargetException();
                }
            }
            com.intellij.ide.p.z target;
            try {
                if (false) {
                    throw (InvocationTargetException) null;
                }
                target = (com.intellij.ide.p.z) o;
            } catch (InvocationTargetException e1) {
                e = e1;
                throw e.getTargetException();
            }
            Object o1;
            InvocationTargetException e1;
            l5: {
                IllegalArgumentException e2;
                IllegalArgumentException e3;
                l6: {
                    IllegalArgumentException e4;
                    l7: {
                        int[] flags1;
                        l8: {
                            l9: {
                                l10: {
                                    IllegalArgumentException e5;
                                    IllegalArgumentException e6;
                                    l11: {
                                        try {
                                            o1 = target;
                                            flags1 = flags;
                                            if (l <= 0L) {
                                                break l8;
                                            }
                                            if (flags1 != null) {
                                                break l9;
                                            }
                                            if (o1 != null) {
                                                break l10;
                                            }
                                        } catch (IllegalArgumentException e7) {
                                            try {
                                                throw a(e7);
                                            } catch (IllegalArgumentException e8) {
                                                e5 = e8;
                                                break l11;
                                            }
                                        }
                                        try {
                                            com.intellij.ide.statistics.logger.H h;
                                            try {
                                                h = (com.intellij.ide.statistics.logger.H) com.jetbrains.codeWithMe.model.c.c(-8921470182945301510L,
                                                        l).get(null);
                                                if (h != null) {
                                                    return h;
                                                }
                                            } catch (IllegalArgumentException e7) {
                                                e5 = e7;
                                                break l11;
                                            }
                                            Object[] args1 = com.jetbrains.codeWithMe.model.c.a(9);
                                            Method method1 = com.jetbrains.codeWithMe.model.c.d(-8921567295350704209L,
                                                    l);
                                            try {
                                                method1.invoke(null, args1);
                                                return h;
                                            } catch (InvocationTargetException e7) {
                                                throw e7.getTargetException();
                                            }
                                        } catch (IllegalArgumentException e7) {
                                            e6 = e7;
                                            throw a(e6);
                                        }
                                    }
                                    try {
                                        throw a(e5);
                                    } catch (IllegalArgumentException e7) {
                                        e6 = e7;
                                    }
                                    throw a(e6);
                                }
                                o1 = target;
                            }
                            try {
                                if (l < 0L) {
                                    break l5;
                                }
                                flags1 = flags;
                            } catch (IllegalArgumentException e5) {
                                e4 = e5;
                                break l7;
                            }
                        }
                        l12: {
                            l13: {
                                try {
                                    if (flags1 != null) {
                                        break l12;
                                    }
                                    Object[] args1 = com.jetbrains.codeWithMe.model.c.a(l5, (char) i1);
                                    Method method1 = com.jetbrains.codeWithMe.model.c.d(-8697246233772721009L, l);
                                    Object o2 = o1;
                                    boolean booleanValue;
                                    try {
                                        booleanValue = (Boolean) method1.invoke(o2, args1);
                                    } catch (InvocationTargetException e5) {
                                        throw e5.getTargetException();
                                    }
                                    if (!booleanValue) {
                                        break l13;
                                    }
                                } catch (IllegalArgumentException e5) {
                                    e4 = e5;
                                    break l7;
                                }
                                try {
                                    com.intellij.ide.statistics.logger.H h;
                                    try {
                                        h = (com.intellij.ide.statistics.logger.H) com.jetbrains.codeWithMe.model.c.c(-8921384623287035587L,
                                                l).get(null);
                                        if (h != null) {
                                            return h;
                                        }
                                    } catch (IllegalArgumentException e5) {
                                        e2 = e5;
                                        break l6;
                                    }
                                    Object[] args1 = com.jetbrains.codeWithMe.model.c.a(10);
                                    Method method1 = com.jetbrains.codeWithMe.model.c.d(-8921567295350704209L, l);
                                    try {
                                        method1.invoke(null, args1);
                                        return h;
                                    } catch (InvocationTargetException e5) {
                                        throw e5.getTargetException();
                                    }
                                } catch (IllegalArgumentException e5) {
                                    e3 = e5;
                                    throw a(e3);
                                }
                            }
                            o1 = target;
                        }
                        Object[] args1 = com.jetbrains.codeWithMe.model.c.a(l6);
                        Method method1 = com.jetbrains.codeWithMe.model.c.d(-8716045169105331806L, l);
                        Object o2 = o1;
                        try {
                            o1 = method1.invoke(o2, args1);
                            break l5;
                        } catch (InvocationTargetException e5) {
                            e1 = e5;
                            throw e1.getTargetException();
                        }
                    }
                    try {
                        throw a(e4);
                    } catch (IllegalArgumentException e5) {
                        e2 = e5;
                    }
                }
                try {
                    throw a(e2);
                } catch (IllegalArgumentException e4) {
                    e3 = e4;
                }
                throw a(e3);
            }
            com.intellij.M.r.r entry;
            try {
                if (false) {
                    throw (InvocationTargetException) null;
                }
                entry = (com.intellij.M.r.r) o1;
            } catch (InvocationTargetException e2) {
                e1 = e2;
                throw e1.getTargetException();
            }
            IllegalArgumentException e2;
            IllegalArgumentException e3;
            l14: {
                IllegalArgumentException e4;
                l15: {
                    InvocationTargetException e5;
                    l16: {
                        Object o2;
                        l17: {
                            l18: {
                                l19: {
                                    IllegalArgumentException e6;
                                    IllegalArgumentException e7;
                                    l20: {
                                        try {
                                            o2 = entry;
                                            if (l < 0L) {
                                                break l17;
                                            }
                                            if (flags != null) {
                                                break l18;
                                            }
                                            if (o2 != null) {
                                                break l19;
                                            }
                                        } catch (IllegalArgumentException e8) {
                                            try {
                                                throw a(e8);
                                            } catch (IllegalArgumentException e9) {
                                                e6 = e9;
                                                break l20;
                                            }
                                        }
                                        try {
                                            com.intellij.ide.statistics.logger.H h;
                                            try {
                                                h = (com.intellij.ide.statistics.logger.H) com.jetbrains.codeWithMe.model.c.c(-8921470182945301510L,
                                                        l).get(null);
                                                if (h != null) {
                                                    return h;
                                                }
                                            } catch (IllegalArgumentException e8) {
                                                e6 = e8;
                                                break l20;
                                            }
                                            Object[] args1 = com.jetbrains.codeWithMe.model.c.a(11);
                                            Method method1 = com.jetbrains.codeWithMe.model.c.d(-8921567295350704209L,
                                                    l);
                                            try {
                                                method1.invoke(null, args1);
                                                return h;
                                            } catch (InvocationTargetException e8) {
                                                throw e8.getTargetException();
                                            }
                                        } catch (IllegalArgumentException e8) {
                                            e7 = e8;
                                            throw a(e7);
                                        }
                                    }
                                    try {
                                        throw a(e6);
                                    } catch (IllegalArgumentException e8) {
                                        e7 = e8;
                                    }
                                    throw a(e7);
                                }
                                o2 = entry;
                            }
                            try {
                                Object[] args1 = com.jetbrains.codeWithMe.model.c.a(l7);
                                Method method1 = com.jetbrains.codeWithMe.model.c.d(-8878533269385848848L, l);
                                Object o3 = o2;
                                try {
                                    o2 = method1.invoke(o3, args1);
                                } catch (InvocationTargetException e6) {
                                    e5 = e6;
                                    break l16;
                                }
                            } catch (IllegalArgumentException e6) {
                                e4 = e6;
                                break l15;
                            }
                        }
                        IllegalArgumentException e6;
                        IllegalArgumentException e7;
                        l21: {
                            IllegalArgumentException e8;
                            l22: {
                                boolean booleanValue;
                                int[] flags1;
                                l23: {
                                    l24: {
                                        l25: {
                                            try {
                                                try {
                                                    if (false) {
                                                        throw (InvocationTargetException) null;
                                                    }
                                                    booleanValue = (Boolean) o2;
                                                } catch (InvocationTargetException e9) {
                                                    e5 = e9;
                                                    break l16;
                                                }
                                                flags1 = flags;
                                                if (l < 0L) {
                                                    break l23;
                                                }
                                                if (flags1 != null) {
                                                    break l24;
                                                }
                                                if (!booleanValue) {
                                                    break l25;
                                                }
                                            } catch (IllegalArgumentException e9) {
                                                e4 = e9;
                                                break l15;
                                            }
                                            try {
                                                com.intellij.ide.statistics.logger.H h;
                                                try {
                                                    h = (com.intellij.ide.statistics.logger.H) com.jetbrains.codeWithMe.model.c.c(-8919594885682530325L,
                                                            l).get(null);
                                                    if (h != null) {
                                                        return h;
                                                    }
                                                } catch (IllegalArgumentException e9) {
                                                    e2 = e9;
                                                    break l14;
                                                }
                                                Object[] args1 = com.jetbrains.codeWithMe.model.c.a(12);
                                                Method method1 = com.jetbrains.codeWithMe.model.c.d(-8921567295350704209L,
                                                        l);
                                                try {
                                                    method1.invoke(null, args1);
                                                    return h;
                                                } catch (InvocationTargetException e9) {
                                                    throw e9.getTargetException();
                                                }
                                            } catch (IllegalArgumentException e9) {
                                                e3 = e9;
                                                throw a(e3);
                                            }
                                        }
                                        Object[] args1 = com.jetbrains.codeWithMe.model.c.a(l9, (char) i2);
                                        Method method1 = com.jetbrains.codeWithMe.model.c.d(-8878074428806816644L, l);
                                        try {
                                            booleanValue = (Boolean) method1.invoke(entry, args1);
                                        } catch (InvocationTargetException e9) {
                                            throw e9.getTargetException();
                                        }
                                    }
                                    try {
                                        flags1 = flags;
                                    } catch (IllegalArgumentException e9) {
                                        e8 = e9;
                                        break l22;
                                    }
                                }
                                IllegalArgumentException e9;
                                IllegalArgumentException e10;
                                l26: {
                                    IllegalArgumentException e11;
                                    l27: {
                                        l28: {
                                            l29: {
                                                l30: {
                                                    try {
                                                        if (l < 0L) {
                                                            break l28;
                                                        }
                                                        if (flags1 != null) {
                                                            break l29;
                                                        }
                                                        if (!booleanValue) {
                                                            break l30;
                                                        }
                                                    } catch (IllegalArgumentException e12) {
                                                        e8 = e12;
                                                        break l22;
                                                    }
                                                    try {
                                                        com.intellij.ide.statistics.logger.H h;
                                                        try {
                                                            h = (com.intellij.ide.statistics.logger.H) com.jetbrains.codeWithMe.model.c.c(-8919425577343720040L,
                                                                    l).get(null);
                                                            if (h != null) {
                                                                return h;
                                                            }
                                                        } catch (IllegalArgumentException e12) {
                                                            e6 = e12;
                                                            break l21;
                                                        }
                                                        Object[] args1 = com.jetbrains.codeWithMe.model.c.a(13);
                                                        Method method1 = com.jetbrains.codeWithMe.model.c.d(-8921567295350704209L,
                                                                l);
                                                        try {
                                                            method1.invoke(null, args1);
                                                            return h;
                                                        } catch (InvocationTargetException e12) {
                                                            throw e12.getTargetException();
                                                        }
                                                    } catch (IllegalArgumentException e12) {
                                                        e7 = e12;
                                                        throw a(e7);
                                                    }
                                                }
                                                Object[] args1 = com.jetbrains.codeWithMe.model.c.a(l10);
                                                Method method1 = com.jetbrains.codeWithMe.model.c.d(-8878018761479867503L,
                                                        l);
                                                try {
                                                    booleanValue = (Boolean) method1.invoke(entry, args1);
                                                } catch (InvocationTargetException e12) {
                                                    throw e12.getTargetException();
                                                }
                                            }
                                            try {
                                                flags1 = flags;
                                            } catch (IllegalArgumentException e12) {
                                                e11 = e12;
                                                break l27;
                                            }
                                        }
                                        l31: {
                                            IllegalArgumentException e12;
                                            IllegalArgumentException e13;
                                            l32: {
                                                IllegalArgumentException e14;
                                                l33: {
                                                    l34: {
                                                        l35: {
                                                            l36: {
                                                                try {
                                                                    if (l <= 0L) {
                                                                        break l34;
                                                                    }
                                                                    if (flags1 != null) {
                                                                        break l35;
                                                                    }
                                                                    if (!booleanValue) {
                                                                        break l36;
                                                                    }
                                                                } catch (IllegalArgumentException e15) {
                                                                    e11 = e15;
                                                                    break l27;
                                                                }
                                                                try {
                                                                    com.intellij.ide.statistics.logger.H h;
                                                                    try {
                                                                        h = (com.intellij.ide.statistics.logger.H) com.jetbrains.codeWithMe.model.c.c(-8919468684687233146L,
                                                                                l).get(null);
                                                                        if (h != null) {
                                                                            return h;
                                                                        }
                                                                    } catch (IllegalArgumentException e15) {
                                                                        e9 = e15;
                                                                        break l26;
                                                                    }
                                                                    Object[] args1 = com.jetbrains.codeWithMe.model.c.a(14);
                                                                    Method method1 = com.jetbrains.codeWithMe.model.c.d(-8921567295350704209L,
                                                                            l);
                                                                    try {
                                                                        method1.invoke(null, args1);
                                                                        return h;
                                                                    } catch (InvocationTargetException e15) {
                                                                        throw e15.getTargetException();
                                                                    }
                                                                } catch (IllegalArgumentException e15) {
                                                                    e10 = e15;
                                                                    throw a(e10);
                                                                }
                                                            }
                                                            Object[] args1 = com.jetbrains.codeWithMe.model.c.a(l11);
                                                            Method method1 = com.jetbrains.codeWithMe.model.c.d(-8884233562758487685L,
                                                                    l);
                                                            try {
                                                                booleanValue = (Boolean) method1.invoke(entry, args1);
                                                            } catch (InvocationTargetException e15) {
                                                                throw e15.getTargetException();
                                                            }
                                                        }
                                                        try {
                                                            if (l <= 0L) {
                                                                break l31;
                                                            }
                                                            flags1 = flags;
                                                        } catch (IllegalArgumentException e15) {
                                                            e14 = e15;
                                                            break l33;
                                                        }
                                                    }
                                                    l37: {
                                                        try {
                                                            if (flags1 != null) {
                                                                break l31;
                                                            }
                                                            if (!booleanValue) {
                                                                break l37;
                                                            }
                                                        } catch (IllegalArgumentException e15) {
                                                            e14 = e15;
                                                            break l33;
                                                        }
                                                        try {
                                                            com.intellij.ide.statistics.logger.H h;
                                                            try {
                                                                h = (com.intellij.ide.statistics.logger.H) com.jetbrains.codeWithMe.model.c.c(-8919894575128412129L,
                                                                        l).get(null);
                                                                if (h != null) {
                                                                    return h;
                                                                }
                                                            } catch (IllegalArgumentException e15) {
                                                                e12 = e15;
                                                                break l32;
                                                            }
                                                            Object[] args1 = com.jetbrains.codeWithMe.model.c.a(15);
                                                            Method method1 = com.jetbrains.codeWithMe.model.c.d(-8921567295350704209L,
                                                                    l);
                                                            try {
                                                                method1.invoke(null, args1);
                                                                return h;
                                                            } catch (InvocationTargetException e15) {
                                                                throw e15.getTargetException();
                                                            }
                                                        } catch (IllegalArgumentException e15) {
                                                            e13 = e15;
                                                            throw a(e13);
                                                        }
                                                    }
                                                    Object[] args1 = com.jetbrains.codeWithMe.model.c.a(l12);
                                                    Method method1 = com.jetbrains.codeWithMe.model.c.d(-8878460302599177731L,
                                                            l);
                                                    try {
                                                        booleanValue = (Boolean) method1.invoke(entry, args1);
                                                        break l31;
                                                    } catch (InvocationTargetException e15) {
                                                        throw e15.getTargetException();
                                                    }
                                                }
                                                try {
                                                    throw a(e14);
                                                } catch (IllegalArgumentException e15) {
                                                    e12 = e15;
                                                }
                                            }
                                            try {
                                                throw a(e12);
                                            } catch (IllegalArgumentException e14) {
                                                e13 = e14;
                                            }
                                            throw a(e13);
                                        }
                                        l38: {
                                            com.intellij.ide.statistics.logger.H h;
                                            IllegalArgumentException e12;
                                            try {
                                                if (!booleanValue) {
                                                    break l38;
                                                }
                                                h = (com.intellij.ide.statistics.logger.H) com.jetbrains.codeWithMe.model.c.c(-8919865240818802920L,
                                                        l).get(null);
                                                if (h != null) {
                                                    return h;
                                                }
                                            } catch (IllegalArgumentException e13) {
                                                try {
                                                    throw a(e13);
                                                } catch (IllegalArgumentException e14) {
                                                    e12 = e14;
                                                    throw a(e12);
                                                }
                                            }
                                            try {
                                                Object[] args1 = com.jetbrains.codeWithMe.model.c.a(16);
                                                Method method1 = com.jetbrains.codeWithMe.model.c.d(-8921567295350704209L,
                                                        l);
                                                try {
                                                    method1.invoke(null, args1);
                                                    return h;
                                                } catch (InvocationTargetException e13) {
                                                    throw e13.getTargetException();
                                                }
                                            } catch (IllegalArgumentException e13) {
                                                e12 = e13;
                                            }
                                            throw a(e12);
                                        }
                                        try {
                                            com.intellij.ide.statistics.logger.H h = (com.intellij.ide.statistics.logger.H) com.jetbrains.codeWithMe.model.c.c(-8919542313821455576L,
                                                    l).get(null);
                                            if (l > 0L && h == null) {
                                                Object[] args1 = com.jetbrains.codeWithMe.model.c.a(17);
                                                Method method1 = com.jetbrains.codeWithMe.model.c.d(-8921567295350704209L,
                                                        l);
                                                try {
                                                    method1.invoke(null, args1);
                                                } catch (InvocationTargetException e12) {
                                                    throw e12.getTargetException();
                                                }
                                            }
                                            return h;
                                        } catch (IllegalArgumentException e12) {
                                            throw a(e12);
                                        }
                                    }
                                    try {
                                        throw a(e11);
                                    } catch (IllegalArgumentException e12) {
                                        e9 = e12;
                                    }
                                }
                                try {
                                    throw a(e9);
                                } catch (IllegalArgumentException e11) {
                                    e10 = e11;
                                }
                                throw a(e10);
                            }
                            try {
                                throw a(e8);
                            } catch (IllegalArgumentException e9) {
                                e6 = e9;
                            }
                        }
                        try {
                            throw a(e6);
                        } catch (IllegalArgumentException e8) {
                            e7 = e8;
                        }
                        throw a(e7);
                    }
                    try {
                        throw e5.getTargetException();
                    } catch (IllegalArgumentException e6) {
                        e4 = e6;
                    }
                }
                try {
                    throw a(e4);
                } catch (IllegalArgumentException e5) {
                    e2 = e5;
                }
            }
            try {
                throw a(e2);
            } catch (IllegalArgumentException e4) {
                e3 = e4;
            }
            throw a(e3);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public static boolean r(long l) {
        try {
            long l1 = l ^ 0x13cf6e9021a3L;
            int[] flags = S.M();
            IllegalArgumentException e;
            IllegalArgumentException e1;
            l1: {
                int booleanValue;
                try {
                    Application application = ApplicationManager.getApplication();
                    Object[] args = com.jetbrains.codeWithMe.model.c.d();
                    Method method = com.jetbrains.codeWithMe.model.c.d(465724456821870759L, l);
                    try {
                        booleanValue = ((Boolean) method.invoke(application, args)).booleanValue() ? 1 : 0;
                    } catch (InvocationTargetException e2) {
                        throw e2.getTargetException();
                    }
                    if (flags != null) {
                        return booleanValue != 0;
                    }
                    if (booleanValue == 0) {
                        booleanValue = 1;
                        return booleanValue != 0;
                    }
                } catch (IllegalArgumentException e2) {
                    try {
                        throw a(e2);
                    } catch (IllegalArgumentException e3) {
                        e = e3;
                        break l1;
                    }
                }
                try {
                    try {
                        Object[] args = com.jetbrains.codeWithMe.model.c.a(l1);
                        Method method = com.jetbrains.codeWithMe.model.c.d(368251676224336582L, l);
                        try {
                            booleanValue = (Integer) method.invoke(null, args);
                        } catch (InvocationTargetException e2) {
                            throw e2.getTargetException();
                        }
                        if (flags != null) {
                            return booleanValue != 0;
                        }
                    } catch (IllegalArgumentException e2) {
                        e = e2;
                        break l1;
                    }
                    if (booleanValue != 0) {
                        booleanValue = 1;
                        return booleanValue != 0;
                    }
                    return false;
                } catch (IllegalArgumentException e2) {
                    e1 = e2;
                    throw a(e1);
                }
            }
            try {
                throw a(e);
            } catch (IllegalArgumentException e2) {
                e1 = e2;
            }
            throw a(e1);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Nls
    @NotNull
    static String M_3(@NotNull long l, @NotNull MC mc) {
        try {
            long l1 = l ^ 0x2310d767f597L;
            long l2 = l ^ 0x5c53b8327b36L;
            long l3 = l2 >>> 16;
            int i = (int) (l2 << 48 >>> 48);
            int[] flags = S.M();
            Object o;
            l1: {
                l2: {
                    IllegalArgumentException e;
                    try {
                        o = mc;
                        if (flags != null) {
                            break l1;
                        }
                        if (o != null) {
                            break l2;
                        }
                    } catch (IllegalArgumentException e1) {
                        try {
                            throw a(e1);
                        } catch (IllegalArgumentException e2) {
                            e = e2;
                            throw a(e);
                        }
                    }
                    try {
                        Object[] args = com.jetbrains.codeWithMe.model.c.a(18);
                        Method method = com.jetbrains.codeWithMe.model.c.d(-3502319798243902214L, l);
                        try {
                            method.invoke(null, args);
                            break l2;
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                    } catch (IllegalArgumentException e1) {
                        e = e1;
                    }
                    throw a(e);
                }
                Object[] args = com.jetbrains.codeWithMe.model.c.a(l1);
                Method method = com.jetbrains.codeWithMe.model.c.d(-3696876311857144494L, l);
                Object o1;
                try {
                    o1 = method.invoke(mc, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] args1 = com.jetbrains.codeWithMe.model.c.a(o1);
                Method method1 = com.jetbrains.codeWithMe.model.c.d(-3723988767557571297L, l);
                Object o2;
                try {
                    o2 = method1.invoke(null, args1);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] args2 = com.jetbrains.codeWithMe.model.c.a((Function<com.intellij.ide.p.Y, String>) y -> {
                    try {
                        long l4 = 119242317522534L;
                        Object[] args4 = com.jetbrains.codeWithMe.model.c.a(y);
                        Method method4 = com.jetbrains.codeWithMe.model.c.d(7423648921575443101L, l4);
                        try {
                            return (String) method4.invoke(mc, args4);
                        } catch (InvocationTargetException e3) {
                            throw e3.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow$(thrown);
                    }
                });
                Method method2 = com.jetbrains.codeWithMe.model.c.d(-3724939126437779234L, l);
                Object o3;
                try {
                    o3 = method2.invoke(o2, args2);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] args3 = com.jetbrains.codeWithMe.model.c.a((Supplier<String>) () -> ApplicationInfoImpl.getShadowInstance()
                        .getVersionName());
                Method method3 = com.jetbrains.codeWithMe.model.c.d(-3502355004435447922L, l);
                try {
                    o = (Object) method3.invoke(o3, args3);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            String s = (String) o;
            String s1;
            int i1;
            l3: {
                l4: {
                    int emptyOrSpaces;
                    l5: {
                        l6: {
                            IllegalArgumentException e;
                            try {
                                emptyOrSpaces = StringUtil.isEmptyOrSpaces(s) ? 1 : 0;
                                if (flags != null) {
                                    break l5;
                                }
                                if (emptyOrSpaces == 0) {
                                    break l6;
                                }
                            } catch (IllegalArgumentException e1) {
                                try {
                                    throw a(e1);
                                } catch (IllegalArgumentException e2) {
                                    e = e2;
                                    throw a(e);
                                }
                            }
                            String s2;
                            int i2;
                            l7: {
                                try {
                                    s2 = a(-1204795440 + -(char) -4337, 1204926510 - (char) -17140, (int) l);
                                    if (l <= 0L) {
                                        return s2;
                                    }
                                    i2 = 0;
                                    if (flags != null) {
                                        break l7;
                                    }
                                } catch (IllegalArgumentException e1) {
                                    e = e1;
                                    throw a(e);
                                }
                                Object[] args = new Object[i2];
                                String s3 = s2;
                                try {
                                    Object[] args1 = com.jetbrains.codeWithMe.model.c.a(l3, s3, (char) i, args);
                                    Method method = com.jetbrains.codeWithMe.model.c.d(-3708898971158966993L, l);
                                    try {
                                        s2 = (String) method.invoke(null, args1);
                                    } catch (InvocationTargetException e1) {
                                        throw e1.getTargetException();
                                    }
                                    if (s2 != null) {
                                        return s2;
                                    }
                                    i2 = 19;
                                } catch (IllegalArgumentException e1) {
                                    throw a(e1);
                                }
                            }
                            Object[] args = com.jetbrains.codeWithMe.model.c.a(i2);
                            Method method = com.jetbrains.codeWithMe.model.c.d(-3502319798243902214L, l);
                            try {
                                method.invoke(null, args);
                                return s2;
                            } catch (InvocationTargetException e1) {
                                throw e1.getTargetException();
                            }
                        }
                        try {
                            s1 = s;
                            if (l < 0L || flags != null) {
                                break l4;
                            }
                            emptyOrSpaces = s1.length();
                        } catch (IllegalArgumentException e) {
                            throw a(e);
                        }
                    }
                    int i2 = 25;
                    if (l >= 0L) {
                        if (emptyOrSpaces > i2) {
                            s = s.substring(0, 24) + a(-1204795440 + -(char) -4336, 1204926510 - (char) -14715, (int) l);
                        }
                        emptyOrSpaces = -1204795440 + -(char) -4339;
                        i2 = 1204795440 + (char) -5426;
                    }
                    s1 = a(emptyOrSpaces, i2, (int) l);
                    if (l <= 0L) {
                        return s1;
                    }
                    i1 = 1;
                    if (flags != null) {
                        break l3;
                    }
                    Object[] args = new Object[i1];
                    args[0] = s;
                    Object[] args1 = args;
                    String s2 = s1;
                    Object[] args2 = com.jetbrains.codeWithMe.model.c.a(l3, s2, (char) i, args1);
                    Method method = com.jetbrains.codeWithMe.model.c.d(-3708898971158966993L, l);
                    try {
                        s1 = (String) method.invoke(null, args2);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                try {
                    if (s1 != null) {
                        return s1;
                    }
                    i1 = 20;
                } catch (IllegalArgumentException e) {
                    throw a(e);
                }
            }
            Object[] args = com.jetbrains.codeWithMe.model.c.a(i1);
            Method method = com.jetbrains.codeWithMe.model.c.d(-3502319798243902214L, l);
            try {
                method.invoke(null, args);
                return s1;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @NotNull
    public static @Unmodifiable List M_4(long l) {
        try {
            try {
                List list = ContainerUtil.filter(PluginManager.getPlugins(),
                        plugin -> lambda$made$0((IdeaPluginDescriptor) plugin));
                if (l > 0L && list == null) {
                    Object[] args = com.jetbrains.codeWithMe.model.c.a(21);
                    Method method = com.jetbrains.codeWithMe.model.c.d(9081557739087007127L, l);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return list;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Keeps disabled plugins that declare a product code.
    private static boolean lambda$made$0(IdeaPluginDescriptor descriptor) {
        long l = 115932008863244L;
        int[] flags = S.M();
        IdeaPluginDescriptor descriptor1;
        l1: {
            IllegalArgumentException e;
            try {
                descriptor1 = descriptor;
                if (flags != null) {
                    break l1;
                }
                if (descriptor1.isEnabled()) {
                    return false;
                }
            } catch (IllegalArgumentException e1) {
                try {
                    throw a(e1);
                } catch (IllegalArgumentException e2) {
                    e = e2;
                    throw a(e);
                }
            }
            try {
                descriptor1 = descriptor;
                break l1;
            } catch (IllegalArgumentException e1) {
                e = e1;
            }
            throw a(e);
        }
        try {
            if (descriptor1.getProductCode() != null) {
                return true;
            }
            return false;
        } catch (IllegalArgumentException e) {
            throw a(e);
        }
    }

    // Builds and throws the error for a failed argument or result check.
    private static void M(int i) {
        long l = 101304185765731L;
        int[] flags = S.M();
        String s;
        l1: {
            try {
                switch (i) {
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 19:
                    case 20:
                    case 21:
                        break;
                    default:
                        s = a(1207810050 + 29295, 1207810050 + 25601, (int) l);
                        break l1;
                }
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
            s = a(1207810050 + 29296, -1207810050 + -(char) -22106, (int) l);
        }
        int i1;
        l3: {
            IllegalArgumentException e;
            try {
                i1 = i;
                if (flags != null) {
                    break l3;
                }
                switch (i1) {
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 19:
                    case 20:
                    case 21:
                        i1 = 2;
                        break l3;
                    default:
                        break;
                }
            } catch (IllegalArgumentException e1) {
                try {
                    throw a(e1);
                } catch (IllegalArgumentException e2) {
                    e = e2;
                    throw a(e);
                }
            }
            try {
                i1 = 3;
                break l3;
            } catch (IllegalArgumentException e1) {
                e = e1;
            }
            throw a(e);
        }
        Object[] args;
        l5: {
            IllegalArgumentException e;
            l6: {
                IllegalArgumentException e1;
                l7: {
                    l8: {
                        IllegalArgumentException e2;
                        l9: {
                            try {
                                args = new Object[i1];
                                if (flags != null) {
                                    break l5;
                                }
                                switch (i) {
                                    case 2:
                                    case 4:
                                    case 6:
                                    case 7:
                                    case 18:
                                        break l8;
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 13:
                                    case 14:
                                    case 15:
                                    case 16:
                                    case 17:
                                    case 19:
                                    case 20:
                                    case 21:
                                        break l6;
                                    default:
                                        break;
                                }
                            } catch (IllegalArgumentException e3) {
                                try {
                                    throw a(e3);
                                } catch (IllegalArgumentException e4) {
                                    e2 = e4;
                                    break l9;
                                }
                            }
                            try {
                                try {
                                    args[0] = a(1207810050 + 29297, 1207810050 + (char) -16707, (int) l);
                                    if (flags != null) {
                                        break l8;
                                    }
                                    break l5;
                                } catch (IllegalArgumentException e3) {
                                    e2 = e3;
                                }
                            } catch (IllegalArgumentException e3) {
                                e1 = e3;
                                break l7;
                            }
                        }
                        try {
                            throw a(e2);
                        } catch (IllegalArgumentException e3) {
                            e1 = e3;
                            break l7;
                        }
                    }
                    try {
                        try {
                            args[0] = a(1207810050 + 29298, -1207810050 + -(char) -18097, (int) l);
                            if (flags != null) {
                                break l6;
                            }
                            break l5;
                        } catch (IllegalArgumentException e2) {
                            e1 = e2;
                        }
                    } catch (IllegalArgumentException e2) {
                        e = e2;
                        throw a(e);
                    }
                }
                try {
                    throw a(e1);
                } catch (IllegalArgumentException e2) {
                    e = e2;
                    throw a(e);
                }
            }
            try {
                args[0] = a(1207810050 + 29299, -1207810050 - 27898, (int) l);
                break l5;
            } catch (IllegalArgumentException e1) {
                e = e1;
            }
            throw a(e);
        }
        l11: {
            IllegalArgumentException e;
            l12: {
                IllegalArgumentException e1;
                l13: {
                    l14: {
                        IllegalArgumentException e2;
                        l15: {
                            try {
                                switch (i) {
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 13:
                                    case 14:
                                    case 15:
                                    case 16:
                                    case 17:
                                        break;
                                    case 19:
                                    case 20:
                                        break l14;
                                    case 21:
                                        break l12;
                                    default:
                                        args[1] = a(1207810050 + 29300, -1207810050 + -(char) -29906, (int) l);
                                        if (flags != null) {
                                            break;
                                        }
                                        break l11;
                                }
                            } catch (IllegalArgumentException e3) {
                                try {
                                    throw a(e3);
                                } catch (IllegalArgumentException e4) {
                                    e2 = e4;
                                    break l15;
                                }
                            }
                            try {
                                try {
                                    args[1] = a(1207810050 + 29301, -1207810050 + -(char) -25961, (int) l);
                                    if (flags != null) {
                                        break l14;
                                    }
                                    break l11;
                                } catch (IllegalArgumentException e3) {
                                    e2 = e3;
                                }
                            } catch (IllegalArgumentException e3) {
                                e1 = e3;
                                break l13;
                            }
                        }
                        try {
                            throw a(e2);
                        } catch (IllegalArgumentException e3) {
                            e1 = e3;
                            break l13;
                        }
                    }
                    try {
                        try {
                            args[1] = a(1207810050 + 29286, -1207810050 + -(char) -21319, (int) l);
                            if (flags != null) {
                                break l12;
                            }
                            break l11;
                        } catch (IllegalArgumentException e2) {
                            e1 = e2;
                        }
                    } catch (IllegalArgumentException e2) {
                        e = e2;
                        throw a(e);
                    }
                }
                try {
                    throw a(e1);
                } catch (IllegalArgumentException e2) {
                    e = e2;
                    throw a(e);
                }
            }
            try {
                args[1] = a(1207810050 + 29287, -1207810050 - 26994, (int) l);
                break l11;
            } catch (IllegalArgumentException e1) {
                e = e1;
            }
            throw a(e);
        }
        l17: {
            IllegalArgumentException e;
            l18: {
                IllegalArgumentException e1;
                l19: {
                    l20: {
                        IllegalArgumentException e2;
                        l21: {
                            l22: {
                                IllegalArgumentException e3;
                                l23: {
                                    l24: {
                                        IllegalArgumentException e4;
                                        l25: {
                                            l26: {
                                                IllegalArgumentException e5;
                                                l27: {
                                                    try {
                                                        switch (i) {
                                                            case 1:
                                                            case 2:
                                                                break;
                                                            case 3:
                                                            case 4:
                                                                break l26;
                                                            case 5:
                                                            case 6:
                                                                break l24;
                                                            case 7:
                                                                break l22;
                                                            case 8:
                                                            case 9:
                                                            case 10:
                                                            case 11:
                                                            case 12:
                                                            case 13:
                                                            case 14:
                                                            case 15:
                                                            case 16:
                                                            case 17:
                                                            case 19:
                                                            case 20:
                                                            case 21:
                                                                break l20;
                                                            case 18:
                                                                break l18;
                                                            default:
                                                                args[2] = a(1207810050 + 29288,
                                                                        1207810050 + (char) -19654, (int) l);
                                                                if (flags != null) {
                                                                    break;
                                                                }
                                                                break l17;
                                                        }
                                                    } catch (IllegalArgumentException e6) {
                                                        try {
                                                            throw a(e6);
                                                        } catch (IllegalArgumentException e7) {
                                                            e5 = e7;
                                                            break l27;
                                                        }
                                                    }
                                                    try {
                                                        try {
                                                            args[2] = a(1207810050 + 29289, -1207810050 - 18573, (int) l);
                                                            if (flags != null) {
                                                                break l26;
                                                            }
                                                            break l17;
                                                        } catch (IllegalArgumentException e6) {
                                                            e5 = e6;
                                                        }
                                                    } catch (IllegalArgumentException e6) {
                                                        e4 = e6;
                                                        break l25;
                                                    }
                                                }
                                                try {
                                                    throw a(e5);
                                                } catch (IllegalArgumentException e6) {
                                                    e4 = e6;
                                                    break l25;
                                                }
                                            }
                                            try {
                                                try {
                                                    args[2] = a(1207810050 + 29290, 1207810050 + (char) -20361, (int) l);
                                                    if (flags != null) {
                                                        break l24;
                                                    }
                                                    break l17;
                                                } catch (IllegalArgumentException e5) {
                                                    e4 = e5;
                                                }
                                            } catch (IllegalArgumentException e5) {
                                                e3 = e5;
                                                break l23;
                                            }
                                        }
                                        try {
                                            throw a(e4);
                                        } catch (IllegalArgumentException e5) {
                                            e3 = e5;
                                            break l23;
                                        }
                                    }
                                    try {
                                        try {
                                            args[2] = a(1207810050 + 29291, 1207810050 + (char) -23286, (int) l);
                                            if (flags != null) {
                                                break l22;
                                            }
                                            break l17;
                                        } catch (IllegalArgumentException e4) {
                                            e3 = e4;
                                        }
                                    } catch (IllegalArgumentException e4) {
                                        e2 = e4;
                                        break l21;
                                    }
                                }
                                try {
                                    throw a(e3);
                                } catch (IllegalArgumentException e4) {
                                    e2 = e4;
                                    break l21;
                                }
                            }
                            try {
                                try {
                                    args[2] = a(1207810050 + 29292, 1207810050 + (char) -31089, (int) l);
                                    if (flags != null) {
                                        break l20;
                                    }
                                    break l17;
                                } catch (IllegalArgumentException e3) {
                                    e2 = e3;
                                }
                            } catch (IllegalArgumentException e3) {
                                e1 = e3;
                                break l19;
                            }
                        }
                        try {
                            throw a(e2);
                        } catch (IllegalArgumentException e3) {
                            e1 = e3;
                            break l19;
                        }
                    }
                    try {
                        try {
                            if (flags != null) {
                                break l18;
                            }
                            break l17;
                        } catch (IllegalArgumentException e2) {
                            e1 = e2;
                        }
                    } catch (IllegalArgumentException e2) {
                        e = e2;
                        throw a(e);
                    }
                }
                try {
                    throw a(e1);
                } catch (IllegalArgumentException e2) {
                    e = e2;
                    throw a(e);
                }
            }
            try {
                args[2] = a(1207810050 + 29293, 1207810050 + 23196, (int) l);
                break l17;
            } catch (IllegalArgumentException e1) {
                e = e1;
            }
            throw a(e);
        }
        RuntimeException e;
        l29: {
            String s1;
            try {
                s1 = String.format(s, args);
                switch (i) {
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 19:
                    case 20:
                    case 21:
                        break;
                    default:
                        e = new IllegalArgumentException(s1);
                        break l29;
                }
            } catch (IllegalArgumentException e1) {
                throw a(e1);
            }
            e = new IllegalStateException(s1);
        }
        throw e;
    }

    private static IllegalArgumentException a(IllegalArgumentException e) {
        return e;
    }

    // Decodes and caches an entry of the string table.
    private static String a(int i, int i1, int i2) {
        int index = (i ^ i2 ^ 0xffff951b) & 0xffff;
        if (b[index] == null) {
            char[] chars = a[index].toCharArray();
            int i4;
            switch (chars[0] & 0xff) {
                case 0:
                    i4 = 110;
                    break;
                case 1:
                    i4 = 62;
                    break;
                case 2:
                    i4 = 147;
                    break;
                case 3:
                    i4 = 74;
                    break;
                case 4:
                    i4 = 204;
                    break;
                case 5:
                    i4 = 106;
                    break;
                case 6:
                    i4 = 243;
                    break;
                case 7:
                    i4 = 80;
                    break;
                case 8:
                    i4 = 60;
                    break;
                case 9:
                    i4 = 120;
                    break;
                case 10:
                    i4 = 137;
                    break;
                case 11:
                    i4 = 79;
                    break;
                case 12:
                    i4 = 72;
                    break;
                case 13:
                    i4 = 139;
                    break;
                case 14:
                    i4 = 149;
                    break;
                case 15:
                    i4 = 55;
                    break;
                case 16:
                    i4 = 123;
                    break;
                case 17:
                    i4 = 211;
                    break;
                case 18:
                    i4 = 68;
                    break;
                case 19:
                    i4 = 121;
                    break;
                case 20:
                    i4 = 63;
                    break;
                case 21:
                    i4 = 235;
                    break;
                case 22:
                    i4 = 19;
                    break;
                case 23:
                    i4 = 22;
                    break;
                case 24:
                    i4 = 116;
                    break;
                case 25:
                    i4 = 133;
                    break;
                case 26:
                    i4 = 248;
                    break;
                case 27:
                    i4 = 78;
                    break;
                case 28:
                    i4 = 12;
                    break;
                case 29:
                    i4 = 246;
                    break;
                case 30:
                    i4 = 52;
                    break;
                case 31:
                    i4 = 27;
                    break;
                case 32:
                    i4 = 107;
                    break;
                case 33:
                    i4 = 35;
                    break;
                case 34:
                    i4 = 254;
                    break;
                case 35:
                    i4 = 81;
                    break;
                case 36:
                    i4 = 163;
                    break;
                case 37:
                    i4 = 41;
                    break;
                case 38:
                    i4 = 208;
                    break;
                case 39:
                    i4 = 214;
                    break;
                case 40:
                    i4 = 169;
                    break;
                case 41:
                    i4 = 185;
                    break;
                case 42:
                    i4 = 39;
                    break;
                case 43:
                    i4 = 31;
                    break;
                case 44:
                    i4 = 206;
                    break;
                case 45:
                    i4 = 215;
                    break;
                case 46:
                    i4 = 56;
                    break;
                case 47:
                    i4 = 96;
                    break;
                case 48:
                    i4 = 153;
                    break;
                case 49:
                    i4 = 111;
                    break;
                case 50:
                    i4 = 23;
                    break;
                case 51:
                    i4 = 247;
                    break;
                case 52:
                    i4 = 134;
                    break;
                case 53:
                    i4 = 196;
                    break;
                case 54:
                    i4 = 104;
                    break;
                case 55:
                    i4 = 158;
                    break;
                case 56:
                    i4 = 141;
                    break;
                case 57:
                    i4 = 20;
                    break;
                case 58:
                    i4 = 42;
                    break;
                case 59:
                    i4 = 77;
                    break;
                case 60:
                    i4 = 36;
                    break;
                case 61:
                    i4 = 171;
                    break;
                case 62:
                    i4 = 197;
                    break;
                case 63:
                    i4 = 187;
                    break;
                case 64:
                    i4 = 217;
                    break;
                case 65:
                    i4 = 108;
                    break;
                case 66:
                    i4 = 109;
                    break;
                case 67:
                    i4 = 93;
                    break;
                case 68:
                    i4 = 218;
                    break;
                case 69:
                    i4 = 112;
                    break;
                case 70:
                    i4 = 176;
                    break;
                case 71:
                    i4 = 207;
                    break;
                case 72:
                    i4 = 54;
                    break;
                case 73:
                    i4 = 129;
                    break;
                case 74:
                    i4 = 132;
                    break;
                case 75:
                    i4 = 151;
                    break;
                case 76:
                    i4 = 182;
                    break;
                case 77:
                    i4 = 168;
                    break;
                case 78:
                    i4 = 11;
                    break;
                case 79:
                    i4 = 164;
                    break;
                case 80:
                    i4 = 240;
                    break;
                case 81:
                    i4 = 144;
                    break;
                case 82:
                    i4 = 135;
                    break;
                case 83:
                    i4 = 221;
                    break;
                case 84:
                    i4 = 202;
                    break;
                case 85:
                    i4 = 155;
                    break;
                case 86:
                    i4 = 210;
                    break;
                case 87:
                    i4 = 46;
                    break;
                case 88:
                    i4 = 157;
                    break;
                case 89:
                    i4 = 94;
                    break;
                case 90:
                    i4 = 58;
                    break;
                case 91:
                    i4 = 145;
                    break;
                case 92:
                    i4 = 76;
                    break;
                case 93:
                    i4 = 227;
                    break;
                case 94:
                    i4 = 192;
                    break;
                case 95:
                    i4 = 138;
                    break;
                case 96:
                    i4 = 225;
                    break;
                case 97:
                    i4 = 226;
                    break;
                case 98:
                    i4 = 230;
                    break;
                case 99:
                    i4 = 128;
                    break;
                case 100:
                    i4 = 4;
                    break;
                case 101:
                    i4 = 223;
                    break;
                case 102:
                    i4 = 220;
                    break;
                case 103:
                    i4 = 61;
                    break;
                case 104:
                    i4 = 113;
                    break;
                case 105:
                    i4 = 59;
                    break;
                case 106:
                    i4 = 49;
                    break;
                case 107:
                    i4 = 150;
                    break;
                case 108:
                    i4 = 122;
                    break;
                case 109:
                    i4 = 244;
                    break;
                case 110:
                    i4 = 7;
                    break;
                case 111:
                    i4 = 183;
                    break;
                case 112:
                    i4 = 224;
                    break;
                case 113:
                    i4 = 21;
                    break;
                case 114:
                    i4 = 84;
                    break;
                case 115:
                    i4 = 140;
                    break;
                case 116:
                    i4 = 17;
                    break;
                case 117:
                    i4 = 203;
                    break;
                case 118:
                    i4 = 200;
                    break;
                case 119:
                    i4 = 30;
                    break;
                case 120:
                    i4 = 237;
                    break;
                case 121:
                    i4 = 51;
                    break;
                case 122:
                    i4 = 119;
                    break;
                case 123:
                    i4 = 233;
                    break;
                case 124:
                    i4 = 250;
                    break;
                case 125:
                    i4 = 180;
                    break;
                case 126:
                    i4 = 251;
                    break;
                case 127:
                    i4 = 3;
                    break;
                case 128:
                    i4 = 38;
                    break;
                case 129:
                    i4 = 173;
                    break;
                case 130:
                    i4 = 66;
                    break;
                case 131:
                    i4 = 45;
                    break;
                case 132:
                    i4 = 91;
                    break;
                case 133:
                    i4 = 87;
                    break;
                case 134:
                    i4 = 188;
                    break;
                case 135:
                    i4 = 82;
                    break;
                case 136:
                    i4 = 124;
                    break;
                case 137:
                    i4 = 32;
                    break;
                case 138:
                    i4 = 0;
                    break;
                case 139:
                    i4 = 154;
                    break;
                case 140:
                    i4 = 101;
                    break;
                case 141:
                    i4 = 26;
                    break;
                case 142:
                    i4 = 67;
                    break;
                case 143:
                    i4 = 231;
                    break;
                case 144:
                    i4 = 5;
                    break;
                case 145:
                    i4 = 199;
                    break;
                case 146:
                    i4 = 85;
                    break;
                case 147:
                    i4 = 118;
                    break;
                case 148:
                    i4 = 98;
                    break;
                case 149:
                    i4 = 160;
                    break;
                case 150:
                    i4 = 37;
                    break;
                case 151:
                    i4 = 179;
                    break;
                case 152:
                    i4 = 130;
                    break;
                case 153:
                    i4 = 172;
                    break;
                case 154:
                    i4 = 53;
                    break;
                case 155:
                    i4 = 18;
                    break;
                case 156:
                    i4 = 44;
                    break;
                case 157:
                    i4 = 10;
                    break;
                case 158:
                    i4 = 213;
                    break;
                case 159:
                    i4 = 57;
                    break;
                case 160:
                    i4 = 156;
                    break;
                case 161:
                    i4 = 229;
                    break;
                case 162:
                    i4 = 162;
                    break;
                case 163:
                    i4 = 14;
                    break;
                case 164:
                    i4 = 239;
                    break;
                case 165:
                    i4 = 117;
                    break;
                case 166:
                    i4 = 48;
                    break;
                case 167:
                    i4 = 125;
                    break;
                case 168:
                    i4 = 222;
                    break;
                case 169:
                    i4 = 205;
                    break;
                case 170:
                    i4 = 73;
                    break;
                case 171:
                    i4 = 241;
                    break;
                case 172:
                    i4 = 165;
                    break;
                case 173:
                    i4 = 167;
                    break;
                case 174:
                    i4 = 175;
                    break;
                case 175:
                    i4 = 90;
                    break;
                case 176:
                    i4 = 102;
                    break;
                case 177:
                    i4 = 1;
                    break;
                case 178:
                    i4 = 234;
                    break;
                case 179:
                    i4 = 127;
                    break;
                case 180:
                    i4 = 6;
                    break;
                case 181:
                    i4 = 126;
                    break;
                case 182:
                    i4 = 170;
                    break;
                case 183:
                    i4 = 75;
                    break;
                case 184:
                    i4 = 103;
                    break;
                case 185:
                    i4 = 146;
                    break;
                case 186:
                    i4 = 131;
                    break;
                case 187:
                    i4 = 47;
                    break;
                case 188:
                    i4 = 15;
                    break;
                case 189:
                    i4 = 159;
                    break;
                case 190:
                    i4 = 181;
                    break;
                case 191:
                    i4 = 92;
                    break;
                case 192:
                    i4 = 97;
                    break;
                case 193:
                    i4 = 86;
                    break;
                case 194:
                    i4 = 105;
                    break;
                case 195:
                    i4 = 191;
                    break;
                case 196:
                    i4 = 69;
                    break;
                case 197:
                    i4 = 186;
                    break;
                case 198:
                    i4 = 50;
                    break;
                case 199:
                    i4 = 194;
                    break;
                case 200:
                    i4 = 161;
                    break;
                case 201:
                    i4 = 209;
                    break;
                case 202:
                    i4 = 70;
                    break;
                case 203:
                    i4 = 142;
                    break;
                case 204:
                    i4 = 83;
                    break;
                case 205:
                    i4 = 25;
                    break;
                case 206:
                    i4 = 43;
                    break;
                case 207:
                    i4 = 198;
                    break;
                case 208:
                    i4 = 228;
                    break;
                case 209:
                    i4 = 71;
                    break;
                case 210:
                    i4 = 190;
                    break;
                case 211:
                    i4 = 89;
                    break;
                case 212:
                    i4 = 99;
                    break;
                case 213:
                    i4 = 34;
                    break;
                case 214:
                    i4 = 212;
                    break;
                case 215:
                    i4 = 152;
                    break;
                case 216:
                    i4 = 24;
                    break;
                case 217:
                    i4 = 2;
                    break;
                case 218:
                    i4 = 232;
                    break;
                case 219:
                    i4 = 148;
                    break;
                case 220:
                    i4 = 236;
                    break;
                case 221:
                    i4 = 177;
                    break;
                case 222:
                    i4 = 184;
                    break;
                case 223:
                    i4 = 95;
                    break;
                case 224:
                    i4 = 8;
                    break;
                case 225:
                    i4 = 64;
                    break;
                case 226:
                    i4 = 143;
                    break;
                case 227:
                    i4 = 174;
                    break;
                case 228:
                    i4 = 201;
                    break;
                case 229:
                    i4 = 9;
                    break;
                case 230:
                    i4 = 219;
                    break;
                case 231:
                    i4 = 166;
                    break;
                case 232:
                    i4 = 100;
                    break;
                case 233:
                    i4 = 40;
                    break;
                case 234:
                    i4 = 114;
                    break;
                case 235:
                    i4 = 195;
                    break;
                case 236:
                    i4 = 242;
                    break;
                case 237:
                    i4 = 193;
                    break;
                case 238:
                    i4 = 16;
                    break;
                case 239:
                    i4 = 238;
                    break;
                case 240:
                    i4 = 88;
                    break;
                case 241:
                    i4 = 189;
                    break;
                case 242:
                    i4 = 255;
                    break;
                case 243:
                    i4 = 136;
                    break;
                case 244:
                    i4 = 13;
                    break;
                case 245:
                    i4 = 29;
                    break;
                case 246:
                    i4 = 115;
                    break;
                case 247:
                    i4 = 178;
                    break;
                case 248:
                    i4 = 245;
                    break;
                case 249:
                    i4 = 28;
                    break;
                case 250:
                    i4 = 253;
                    break;
                case 251:
                    i4 = 216;
                    break;
                case 252:
                    i4 = 65;
                    break;
                case 253:
                    i4 = 249;
                    break;
                case 254:
                    i4 = 33;
                    break;
                default:
                    i4 = 252;
                    break;
            }
            int i5 = i4;
            int i6;
            int i7 = ((i6 = i1 ^ i2) & 0xff) - i5;
            if (i7 < 0) {
                i7 += 256;
            }
            int i8 = ((i6 & 0xffff) >>> 8) - i5;
            if (i8 < 0) {
                i8 += 256;
            }
            for (int i9 = 0; i9 < chars.length; i9++) {
                int i10 = i9 % 2;
                int i11 = i9;
                char ch = chars[i11];
                if (i10 == 0) {
                    chars[i11] = (char) (ch ^ i7);
                    i7 = ((i7 >>> 3 | i7 << 5) ^ chars[i9]) & 0xff;
                } else {
                    chars[i11] = (char) (ch ^ i8);
                    i8 = ((i8 >>> 3 | i8 << 5) ^ chars[i9]) & 0xff;
                }
            }
            b[index] = new String(chars).intern();
        }
        return b[index];
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

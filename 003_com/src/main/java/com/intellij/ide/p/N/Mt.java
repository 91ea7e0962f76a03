package com.intellij.ide.p.N;

import com.intellij.openapi.diagnostic.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Mt {
    @NotNull
    private final com.intellij.ide.p.P p;
    @NotNull
    private final Collection<com.intellij.ide.p.i<?>> r;
    @Nullable
    private volatile com.intellij.ide.p.i<?> M;
    final Ms this$0;
    private static final String[] a;
    private static final String[] b;

    // Unpacks the encoded string table used by a(int, int, int).
    static {
        String[] decoded = new String[15];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\u0003';
        int offset = -1;
        outer: while (true) {
            int seed = 87;
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                int stageSnapshot = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int xorSeed = seed;
                int pending;
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int seedCopy = xorSeed;
                        limit = limitCopy;
                        if (limitCopy <= index) {
                            String value = new String(buffer).intern();
                            int limitSnapshot = limit;
                            switch (currentStage) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        break;
                                    }
                                    a = decoded;
                                    b = new String[15];
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        continue outer;
                                    }
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    chunkLength = '\n';
                                    offset = -1;
                                    break;
                            }
                            seed = 15;
                            offset++;
                            chunk = packed.substring(offset, offset + chunkLength);
                            stage = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    int mask = xorSeed;
                    char[] target = buffer;
                    int position = index;
                    while (true) {
                        char[] targetCopy = target;
                        int positionCopy = position;
                        int maskCopy = mask;
                        char current = target[position];
                        int rotation;
                        switch (index % 7) {
                            case 0:
                                rotation = 44;
                                break;
                            case 1:
                                rotation = 123;
                                break;
                            case 2:
                                rotation = 109;
                                break;
                            case 3:
                                rotation = 124;
                                break;
                            case 4:
                                rotation = 68;
                                break;
                            case 5:
                                rotation = 61;
                                break;
                            default:
                                rotation = 67;
                                break;
                        }
                        targetCopy[positionCopy] = (char) (current ^ (maskCopy ^ rotation));
                        index++;
                        if (xorSeed != 0) {
                            pending = 1;
                            break;
                        }
                        mask = xorSeed;
                        target = buffer;
                        position = xorSeed;
                    }
                }
            }
        }
    }

    Mt(@NotNull Ms ms, long key, com.intellij.ide.p.P p) {
        this(key ^ 0x7116bf06919fL, ms, p, createHandlers(ms, key, p));
    }

    private static List<?> createHandlers(Ms ms, long key, com.intellij.ide.p.P p) {
        long pnKey = key ^ 0x250e30f75a3bL;
        long pjKey = key ^ 0x6d3baffa56b6L;
        long pwKey = key ^ 0x424d363f3671L;
        long pwKeyHigh = pwKey >>> 16;
        int pwKeyLow = (int) (pwKey << 48 >>> 48);
        long pdKey = key ^ 0x6dc2b7007b4dL;
        if (p == null) {
            M(0);
        }
        return List.of(new pn(p, pnKey, ms), new pj(pjKey, ms, p), new pW(pwKeyHigh, p, (char) pwKeyLow, ms), new pd(p, pdKey));
    }

    protected Mt(@NotNull long key, @NotNull Ms ms, @NotNull com.intellij.ide.p.P p, Collection collection) {
        try {
            long sourceKey = key ^ 0x3511d7988c3L;
            long firstCheckKey = key ^ 0xa30669f4d8bL;
            long secondCheckKey = key ^ 0x6afabe12e8c9L;
            long replaceKey = key ^ 0x7893eb18cd53L;
            String[] guard = Ms.M();
            if (p == null) {
                M(1);
            }
            if (collection == null) {
                M(2);
            }
            this$0 = ms;
            this.p = p;
            Object[] sourceArgs = com.jetbrains.codeWithMe.model.c.a(sourceKey);
            Method sourceMethod = com.jetbrains.codeWithMe.model.c.d(-6721034776446622856L, key);
            Object source;
            try {
                source = sourceMethod.invoke(p, sourceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] checkArgs = com.jetbrains.codeWithMe.model.c.a(firstCheckKey);
            Method checkMethod = com.jetbrains.codeWithMe.model.c.d(-6842911130194601197L, key);
            boolean enabled;
            try {
                enabled = (Boolean) checkMethod.invoke(source, checkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (guard == null) {
                if (!enabled) {
                    Collection handlers = collection;
                    Object[] streamArgs = com.jetbrains.codeWithMe.model.c.d();
                    Method streamMethod = com.jetbrains.codeWithMe.model.c.d(-6842857665781250359L, key);
                    Object stream;
                    try {
                        stream = streamMethod.invoke(handlers, streamArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] filterArgs = com.jetbrains.codeWithMe.model.c.a((Predicate<com.intellij.ide.p.i>) Mt::M);
                    Method filterMethod = com.jetbrains.codeWithMe.model.c.d(-6842972373883880262L, key);
                    Object filtered;
                    try {
                        filtered = filterMethod.invoke(stream, filterArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] listArgs = com.jetbrains.codeWithMe.model.c.d();
                    Method listMethod = com.jetbrains.codeWithMe.model.c.d(-6842773101164251544L, key);
                    try {
                        collection = (List) listMethod.invoke(filtered, listArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] secondSourceArgs = com.jetbrains.codeWithMe.model.c.a(sourceKey);
                Method secondSourceMethod = com.jetbrains.codeWithMe.model.c.d(-6721034776446622856L, key);
                Object secondSource;
                try {
                    secondSource = secondSourceMethod.invoke(p, secondSourceArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] secondCheckArgs = com.jetbrains.codeWithMe.model.c.a(secondCheckKey);
                Method secondCheckMethod = com.jetbrains.codeWithMe.model.c.d(-6842682588654895710L, key);
                try {
                    enabled = (Boolean) secondCheckMethod.invoke(secondSource, secondCheckArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (!enabled) {
                Collection handlers = collection;
                Object[] streamArgs = com.jetbrains.codeWithMe.model.c.d();
                Method streamMethod = com.jetbrains.codeWithMe.model.c.d(-6842857665781250359L, key);
                Object stream;
                try {
                    stream = streamMethod.invoke(handlers, streamArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] filterArgs = com.jetbrains.codeWithMe.model.c.a((Predicate<com.intellij.ide.p.i>) Mt::p);
                Method filterMethod = com.jetbrains.codeWithMe.model.c.d(-6842972373883880262L, key);
                Object filtered;
                try {
                    filtered = filterMethod.invoke(stream, filterArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] listArgs = com.jetbrains.codeWithMe.model.c.d();
                Method listMethod = com.jetbrains.codeWithMe.model.c.d(-6842773101164251544L, key);
                try {
                    collection = (List) listMethod.invoke(filtered, listArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Collection selected;
            try {
                Object[] ownerArgs = com.jetbrains.codeWithMe.model.c.a(sourceKey);
                Method ownerMethod = com.jetbrains.codeWithMe.model.c.d(-6721034776446622856L, key);
                Object owner;
                try {
                    owner = ownerMethod.invoke(p, ownerArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] replaceArgs = com.jetbrains.codeWithMe.model.c.a(owner, replaceKey);
                Method replaceMethod = com.jetbrains.codeWithMe.model.c.d(-6841523960650301323L, key);
                boolean replace;
                try {
                    replace = (Boolean) replaceMethod.invoke(null, replaceArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (replace) {
                    Object[] emptyArgs = com.jetbrains.codeWithMe.model.c.d();
                    Method emptyMethod = com.jetbrains.codeWithMe.model.c.d(-6736372542630434094L, key);
                    try {
                        selected = (List) emptyMethod.invoke(null, emptyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } else {
                    selected = collection;
                }
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
            r = selected;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public com.intellij.ide.p.Y M(long key) {
        try {
            long resultKey = key ^ 0x5b530c348990L;
            try {
                Object source = com.jetbrains.codeWithMe.model.c.c(-6891444153099264882L, key).get(this);
                Object[] args = com.jetbrains.codeWithMe.model.c.a(resultKey);
                Method method = com.jetbrains.codeWithMe.model.c.d(-6635686294698122709L, key);
                com.intellij.ide.p.Y result;
                try {
                    result = (com.intellij.ide.p.Y) method.invoke(source, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (key >= 0L && result == null) {
                    Object[] errorArgs = com.jetbrains.codeWithMe.model.c.a(3);
                    Method errorMethod = com.jetbrains.codeWithMe.model.c.d(-6891084808162915554L, key);
                    try {
                        errorMethod.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return result;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public String p(long key, char keyLow) {
        try {
            long fullKey = key << 16 | (long) keyLow << 48 >>> 48;
            long sourceKey = fullKey ^ 0x2abfa72cde17L;
            long valueKey = fullKey ^ 0x110d3995a4faL;
            try {
                Object[] sourceArgs = com.jetbrains.codeWithMe.model.c.a(sourceKey);
                Method sourceMethod = com.jetbrains.codeWithMe.model.c.d(9045970885551705452L, fullKey);
                Object source;
                try {
                    source = sourceMethod.invoke(this, sourceArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] valueArgs = com.jetbrains.codeWithMe.model.c.a(valueKey);
                Method valueMethod = com.jetbrains.codeWithMe.model.c.d(9023636969506935428L, fullKey);
                String value;
                try {
                    value = (String) valueMethod.invoke(source, valueArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (keyLow > '\0' && value == null) {
                    Object[] errorArgs = com.jetbrains.codeWithMe.model.c.a(4);
                    Method errorMethod = com.jetbrains.codeWithMe.model.c.d(9100323899647137033L, fullKey);
                    try {
                        errorMethod.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return value;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public String M() {
        try {
            long key = 138866947794789L;
            long sourceKey = key ^ 0x1d3fbf518534L;
            long valueKey = key ^ 0x63cbc5dc4926L;
            try {
                Object[] sourceArgs = com.jetbrains.codeWithMe.model.c.a(sourceKey);
                Method sourceMethod = com.jetbrains.codeWithMe.model.c.d(2786190055011030607L, key);
                Object source;
                try {
                    source = sourceMethod.invoke(this, sourceArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] valueArgs = com.jetbrains.codeWithMe.model.c.a(valueKey);
                Method valueMethod = com.jetbrains.codeWithMe.model.c.d(2801796061068691310L, key);
                String value;
                try {
                    value = (String) valueMethod.invoke(source, valueArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (value == null) {
                    Object[] errorArgs = com.jetbrains.codeWithMe.model.c.a(5);
                    Method errorMethod = com.jetbrains.codeWithMe.model.c.d(2695949593468358186L, key);
                    try {
                        errorMethod.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return value;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public Date M_3(long key) {
        try {
            long sourceKey = key ^ 0x3ca9e9234db0L;
            long dateKey = key ^ 0x5c8691985780L;
            try {
                Object[] sourceArgs = com.jetbrains.codeWithMe.model.c.a(sourceKey);
                Method sourceMethod = com.jetbrains.codeWithMe.model.c.d(6143858707734087755L, key);
                Object source;
                try {
                    source = sourceMethod.invoke(this, sourceArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] dateArgs = com.jetbrains.codeWithMe.model.c.a(dateKey);
                Method dateMethod = com.jetbrains.codeWithMe.model.c.d(6237865751065761476L, key);
                Date date;
                try {
                    date = (Date) dateMethod.invoke(source, dateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (key > 0L && date == null) {
                    Object[] errorArgs = com.jetbrains.codeWithMe.model.c.a(6);
                    Method errorMethod = com.jetbrains.codeWithMe.model.c.d(6237974621678681554L, key);
                    try {
                        errorMethod.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return date;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public com.intellij.ide.p.P M_4(long key) {
        try {
            try {
                com.intellij.ide.p.P value = (com.intellij.ide.p.P) com.jetbrains.codeWithMe.model.c.c(1954806987785299954L,
                        key).get(this);
                if (key >= 0L && value == null) {
                    Object[] errorArgs = com.jetbrains.codeWithMe.model.c.a(7);
                    Method errorMethod = com.jetbrains.codeWithMe.model.c.d(1954984964700008546L, key);
                    try {
                        errorMethod.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return value;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Nullable
    public com.intellij.M.r.r M_5(long key) {
        try {
            long currentKey = key ^ 0x74590cdc8704L;
            long currentKeyHigh = currentKey >>> 16;
            int currentKeyLow = (int) (currentKey << 48 >>> 48);
            String[] guard = Ms.M();
            Object[] currentArgs = com.jetbrains.codeWithMe.model.c.a(currentKeyHigh, (char) currentKeyLow);
            Method currentMethod = com.jetbrains.codeWithMe.model.c.d(8691974038271086566L, key);
            com.intellij.ide.p.i current;
            String[] guardCopy;
            try {
                current = (com.intellij.ide.p.i) currentMethod.invoke(this, currentArgs);
                guardCopy = guard;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            com.intellij.ide.p.i target;
            Object[] args;
            argsReady: {
                try {
                    target = current;
                    args = guardCopy;
                    if (key < 0L) {
                        break argsReady;
                    }
                    if (args == null) {
                        if (target == null) {
                            return null;
                        }
                        target = current;
                    }
                } catch (IllegalArgumentException e) {
                    throw a(e);
                }
                args = com.jetbrains.codeWithMe.model.c.d();
            }
            Method method = com.jetbrains.codeWithMe.model.c.d(8660181625873212544L, key);
            com.intellij.ide.p.i receiver = target;
            Object[] callArgs = args;
            try {
                return (com.intellij.M.r.r) method.invoke(receiver, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Nullable
    public com.intellij.ide.p.i M(long key, char keyLow) {
        try {
            return (com.intellij.ide.p.i) com.jetbrains.codeWithMe.model.c.c(-255388992415338971L,
                    key << 16 | (long) keyLow << 48 >>> 48).get(this);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void M(@Nullable com.intellij.ide.p.i handler, long key, boolean update) {
        try {
            long updateKey = key ^ 0x4e705875e7aL;
            long updateKeyHigh = updateKey >>> 16;
            int updateKeyLow = (int) (updateKey << 48 >>> 48);
            long reporterKey = key ^ 0xfc44b43b799L;
            long descriptionKey = key ^ 0x4f41ba47ee6dL;
            long reportKey = key ^ 0x49f905e7c94fL;
            long stopKey = key ^ 0x4af97d1b79b5L;
            long pwResetKey = key ^ 0x6bb7c011f2ffL;
            long resetKey = key ^ 0x6bb7c011f2ffL;
            String[] guard = Ms.M();
            com.intellij.ide.p.i previous = (com.intellij.ide.p.i) com.jetbrains.codeWithMe.model.c.c(5634218874823924833L, key)
                    .get(this);
            String[] guardCopy = guard;
            com.intellij.ide.p.i current;
            stored: {
                MG compareFailure;
                MG compareRethrown;
                compareFailed: {
                    String[] guardState;
                    guardChecked: {
                        afterListener: {
                            listenerDone: {
                                boolean matches;
                                listener: {
                                    MG listenerFailure;
                                    storeFailed: {
                                        MG storeFailure;
                                        try {
                                            if (false) {
                                                throw (MG) null;
                                            }
                                            com.jetbrains.codeWithMe.model.c.c(5634218874823924833L, key).set(this, handler);
                                            matches = update;
                                            if (guardCopy != null) {
                                                break listener;
                                            }
                                            try {
                                                if (false) {
                                                    throw (MG) null;
                                                }
                                                if (matches) {
                                                    try {
                                                        if (false) {
                                                            throw (MG) null;
                                                        }
                                                        current = handler;
                                                        guardState = guardCopy;
                                                        if (key >= 0L) {
                                                            if (guardState == null) {
                                                                matches = current instanceof com.intellij.ide.p.A;
                                                                break listener;
                                                            }
                                                            break afterListener;
                                                        }
                                                        break guardChecked;
                                                    } catch (MG caught) {
                                                        listenerFailure = caught;
                                                        break storeFailed;
                                                    }
                                                }
                                                break listenerDone;
                                            } catch (MG caught) {
                                                storeFailure = caught;
                                            }
                                        } catch (MG caught) {
                                            try {
                                                throw a(caught);
                                            } catch (MG again) {
                                                storeFailure = again;
                                            }
                                        }
                                        try {
                                            throw a(storeFailure);
                                        } catch (MG caught) {
                                            listenerFailure = caught;
                                        }
                                    }
                                    throw a(listenerFailure);
                                }
                                if (matches) {
                                    Object[] payloadArgs = com.jetbrains.codeWithMe.model.c.d();
                                    Method payloadMethod = com.jetbrains.codeWithMe.model.c.d(5579740244551569856L, key);
                                    com.intellij.M.r.r payload;
                                    try {
                                        payload = (com.intellij.M.r.r) payloadMethod.invoke(handler, payloadArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    try {
                                        com.intellij.ide.p.A listenerHandler = (com.intellij.ide.p.A) handler;
                                        Object[] updateArgs = com.jetbrains.codeWithMe.model.c.a(updateKeyHigh, (char) updateKeyLow, payload);
                                        Method updateMethod = com.jetbrains.codeWithMe.model.c.d(5634290741610088981L, key);
                                        try {
                                            updateMethod.invoke(listenerHandler, updateArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    } catch (MG updateFailure) {
                                        Logger logger;
                                        String message;
                                        messageReady: {
                                            messageMissing: {
                                                MG messageFailure;
                                                try {
                                                    if (false) {
                                                        throw (MG) null;
                                                    }
                                                    logger = (Logger) com.jetbrains.codeWithMe.model.c.c(5616633565128319015L,
                                                            key).get(null);
                                                    message = updateFailure.getMessage();
                                                    if (guardCopy != null) {
                                                        break messageReady;
                                                    }
                                                    if (message == null) {
                                                        break messageMissing;
                                                    }
                                                } catch (MG caught) {
                                                    try {
                                                        throw a(caught);
                                                    } catch (MG again) {
                                                        messageFailure = again;
                                                        throw a(messageFailure);
                                                    }
                                                }
                                                try {
                                                    if (false) {
                                                        throw (MG) null;
                                                    }
                                                    message = updateFailure.getMessage();
                                                    break messageReady;
                                                } catch (MG caught) {
                                                    messageFailure = caught;
                                                }
                                                throw a(messageFailure);
                                            }
                                            message = a(-2114814450 + -(char) -11761, -2114814450 + -(char) -29108,
                                                    (int) key);
                                        }
                                        logger.error(a(-2114814450 + -(char) -11760, 2114814450 + (char) -4941, (int) key)
                                                + message, updateFailure);
                                        Object reporterSource = com.jetbrains.codeWithMe.model.c.c(5634364161082629336L, key).get(this);
                                        Object[] reporterArgs = com.jetbrains.codeWithMe.model.c.a(reporterKey);
                                        Method reporterMethod = com.jetbrains.codeWithMe.model.c.d(5572834449860288957L, key);
                                        Object reporter;
                                        try {
                                            reporter = reporterMethod.invoke(reporterSource, reporterArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        Object[] descriptionArgs = com.jetbrains.codeWithMe.model.c.a(descriptionKey);
                                        Method descriptionMethod = com.jetbrains.codeWithMe.model.c.d(5617074407982693654L, key);
                                        Object description;
                                        try {
                                            description = descriptionMethod.invoke(this, descriptionArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        Object[] reportArgs = com.jetbrains.codeWithMe.model.c.a(description, updateFailure, reportKey);
                                        Method reportMethod = com.jetbrains.codeWithMe.model.c.d(5634463516879921349L, key);
                                        try {
                                            reportMethod.invoke(reporter, reportArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    }
                                }
                            }
                            current = previous;
                        }
                        try {
                            if (false) {
                                throw (MG) null;
                            }
                            if (key <= 0L) {
                                break stored;
                            }
                            guardState = guardCopy;
                        } catch (MG caught) {
                            compareFailure = caught;
                            break compareFailed;
                        }
                    }
                    try {
                        if (false) {
                            throw (MG) null;
                        }
                        if (guardState != null) {
                            break stored;
                        }
                        if (current == handler) {
                            return;
                        }
                    } catch (MG caught) {
                        compareFailure = caught;
                        break compareFailed;
                    }
                    try {
                        if (false) {
                            throw (MG) null;
                        }
                        current = previous;
                        break stored;
                    } catch (MG caught) {
                        compareRethrown = caught;
                        throw a(compareRethrown);
                    }
                }
                try {
                    throw a(compareFailure);
                } catch (MG caught) {
                    compareRethrown = caught;
                }
                throw a(compareRethrown);
            }
            MG resetFailure;
            MG resetRethrown;
            resetFailed: {
                MG guardFailure;
                guardFailed: {
                    boolean matches;
                    String[] guardState;
                    typeChecked: {
                        stopChecked: {
                            MG stopFailure;
                            notStoppable: {
                                MG stopRethrown;
                                stopFailed: {
                                    try {
                                        if (false) {
                                            throw (MG) null;
                                        }
                                        matches = current instanceof p1;
                                        guardState = guardCopy;
                                        if (key <= 0L) {
                                            break typeChecked;
                                        }
                                        if (guardState != null) {
                                            break stopChecked;
                                        }
                                        if (!matches) {
                                            break notStoppable;
                                        }
                                    } catch (MG caught) {
                                        try {
                                            throw a(caught);
                                        } catch (MG again) {
                                            stopRethrown = again;
                                            break stopFailed;
                                        }
                                    }
                                    try {
                                        try {
                                            p1 stoppable = (p1) previous;
                                            Object[] stopArgs = com.jetbrains.codeWithMe.model.c.a(stopKey);
                                            Method stopMethod = com.jetbrains.codeWithMe.model.c.d(5598270047246482918L, key);
                                            try {
                                                stopMethod.invoke(stoppable, stopArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            if (guardCopy != null) {
                                                break notStoppable;
                                            }
                                            return;
                                        } catch (MG caught) {
                                            stopRethrown = caught;
                                        }
                                    } catch (MG caught) {
                                        stopFailure = caught;
                                        throw a(stopFailure);
                                    }
                                }
                                try {
                                    throw a(stopRethrown);
                                } catch (MG caught) {
                                    stopFailure = caught;
                                    throw a(stopFailure);
                                }
                            }
                            try {
                                if (false) {
                                    throw (MG) null;
                                }
                                matches = previous instanceof pW;
                                break stopChecked;
                            } catch (MG caught) {
                                stopFailure = caught;
                            }
                            throw a(stopFailure);
                        }
                        try {
                            if (false) {
                                throw (MG) null;
                            }
                            guardState = guardCopy;
                        } catch (MG caught) {
                            guardFailure = caught;
                            break guardFailed;
                        }
                    }
                    MG laterFailure;
                    MG laterRethrown;
                    laterFailed: {
                        MG pjFailure;
                        pjFailed: {
                            MG checkFailure;
                            checkFailed: {
                                pjCheck: {
                                    pjGuard: {
                                        notPw: {
                                            try {
                                                if (false) {
                                                    throw (MG) null;
                                                }
                                                if (key <= 0L) {
                                                    break pjCheck;
                                                }
                                                if (guardState != null) {
                                                    break pjGuard;
                                                }
                                                if (!matches) {
                                                    break notPw;
                                                }
                                            } catch (MG caught) {
                                                guardFailure = caught;
                                                break guardFailed;
                                            }
                                            try {
                                                try {
                                                    pW pwHandler = (pW) previous;
                                                    Object[] resetArgs = com.jetbrains.codeWithMe.model.c.a(null, pwResetKey);
                                                    Method resetMethod = com.jetbrains.codeWithMe.model.c.d(5577525037725242710L,
                                                            key);
                                                    try {
                                                        resetMethod.invoke(pwHandler, resetArgs);
                                                    } catch (InvocationTargetException e) {
                                                        throw e.getTargetException();
                                                    }
                                                    if (guardCopy == null) {
                                                        return;
                                                    }
                                                } catch (MG caught) {
                                                    resetFailure = caught;
                                                    break resetFailed;
                                                }
                                            } catch (MG caught) {
                                                resetRethrown = caught;
                                                throw a(resetRethrown);
                                            }
                                        }
                                        try {
                                            if (false) {
                                                throw (MG) null;
                                            }
                                            matches = previous instanceof pj;
                                        } catch (MG caught) {
                                            resetRethrown = caught;
                                            throw a(resetRethrown);
                                        }
                                    }
                                    try {
                                        if (false) {
                                            throw (MG) null;
                                        }
                                        guardState = guardCopy;
                                    } catch (MG caught) {
                                        checkFailure = caught;
                                        break checkFailed;
                                    }
                                }
                                com.intellij.ide.p.i target;
                                castReady: {
                                    pdCheck: {
                                        notPj: {
                                            try {
                                                if (false) {
                                                    throw (MG) null;
                                                }
                                                if (guardState != null) {
                                                    break pdCheck;
                                                }
                                                if (!matches) {
                                                    break notPj;
                                                }
                                            } catch (MG caught) {
                                                checkFailure = caught;
                                                break checkFailed;
                                            }
                                            try {
                                                try {
                                                    pj pjHandler = (pj) previous;
                                                    Object[] resetArgs = com.jetbrains.codeWithMe.model.c.a(null, resetKey);
                                                    Method resetMethod = com.jetbrains.codeWithMe.model.c.d(5601427710966913002L,
                                                            key);
                                                    try {
                                                        resetMethod.invoke(pjHandler, resetArgs);
                                                    } catch (InvocationTargetException e) {
                                                        throw e.getTargetException();
                                                    }
                                                    if (guardCopy == null) {
                                                        return;
                                                    }
                                                } catch (MG caught) {
                                                    pjFailure = caught;
                                                    break pjFailed;
                                                }
                                            } catch (MG caught) {
                                                laterFailure = caught;
                                                break laterFailed;
                                            }
                                        }
                                        try {
                                            if (false) {
                                                throw (MG) null;
                                            }
                                            try {
                                                if (false) {
                                                    throw (MG) null;
                                                }
                                                target = previous;
                                                if (key <= 0L) {
                                                    return;
                                                }
                                                if (guardCopy != null) {
                                                    break castReady;
                                                }
                                            } catch (MG caught) {
                                                laterFailure = caught;
                                                break laterFailed;
                                            }
                                            matches = target instanceof pd;
                                        } catch (MG caught) {
                                            laterRethrown = caught;
                                            throw a(laterRethrown);
                                        }
                                    }
                                    if (!matches) {
                                        return;
                                    }
                                    target = previous;
                                }
                                pd pdHandler = (pd) target;
                                Object[] resetArgs = com.jetbrains.codeWithMe.model.c.a(null, resetKey);
                                Method resetMethod = com.jetbrains.codeWithMe.model.c.d(5601427710966913002L, key);
                                try {
                                    resetMethod.invoke(pdHandler, resetArgs);
                                    return;
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            try {
                                throw a(checkFailure);
                            } catch (MG caught) {
                                pjFailure = caught;
                            }
                        }
                        try {
                            throw a(pjFailure);
                        } catch (MG caught) {
                            laterFailure = caught;
                        }
                    }
                    try {
                        throw a(laterFailure);
                    } catch (MG caught) {
                        laterRethrown = caught;
                    }
                    throw a(laterRethrown);
                }
                try {
                    throw a(guardFailure);
                } catch (MG caught) {
                    resetFailure = caught;
                }
            }
            try {
                throw a(resetFailure);
            } catch (MG caught) {
                resetRethrown = caught;
            }
            throw a(resetRethrown);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public Collection M_6(long key, char keyLow) {
        try {
            long fullKey = key << 16 | (long) keyLow << 48 >>> 48;
            try {
                Collection collection = (Collection) com.jetbrains.codeWithMe.model.c.c(-6612851664663304372L, fullKey)
                        .get(this);
                if (collection == null) {
                    Object[] errorArgs = com.jetbrains.codeWithMe.model.c.a(8);
                    Method errorMethod = com.jetbrains.codeWithMe.model.c.d(-6613311873467232389L, fullKey);
                    try {
                        errorMethod.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return collection;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public com.intellij.ide.p.i M(long key, Class type) {
        try {
            long handlersKey = key ^ 0x5452f98f9e6aL;
            long handlersKeyHigh = handlersKey >>> 16;
            int handlersKeyLow = (int) (handlersKey << 48 >>> 48);
            String[] guard = Ms.M();
            Object[] handlersArgs = com.jetbrains.codeWithMe.model.c.a(handlersKeyHigh, (char) handlersKeyLow);
            Method handlersMethod = com.jetbrains.codeWithMe.model.c.d(4149405746281180483L, key);
            Object handlers;
            try {
                handlers = handlersMethod.invoke(this, handlersArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] iteratorArgs = com.jetbrains.codeWithMe.model.c.d();
            Method iteratorMethod = com.jetbrains.codeWithMe.model.c.d(4110896575584974763L, key);
            Iterator iterator;
            String[] guardCopy;
            try {
                iterator = (Iterator) iteratorMethod.invoke(handlers, iteratorArgs);
                guardCopy = guard;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object found;
            while (true) {
                Object[] hasNextArgs = com.jetbrains.codeWithMe.model.c.d();
                Method hasNextMethod = com.jetbrains.codeWithMe.model.c.d(4110699384742004954L, key);
                boolean hasNext;
                try {
                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!hasNext) {
                    return null;
                }
                Object[] nextArgs = com.jetbrains.codeWithMe.model.c.d();
                Method nextMethod = com.jetbrains.codeWithMe.model.c.d(4110733931353610544L, key);
                Object next;
                try {
                    next = nextMethod.invoke(iterator, nextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                com.intellij.ide.p.i candidate = (com.intellij.ide.p.i) next;
                com.intellij.ide.p.i match;
                matched: {
                    skipped: {
                        IllegalArgumentException failure;
                        try {
                            found = type;
                            if (key <= 0L) {
                                break;
                            }
                            match = candidate;
                            if (guardCopy != null) {
                                break matched;
                            }
                            if (!((Class) found).isAssignableFrom(match.getClass())) {
                                break skipped;
                            }
                        } catch (IllegalArgumentException caught) {
                            try {
                                throw a(caught);
                            } catch (IllegalArgumentException again) {
                                failure = again;
                                throw a(failure);
                            }
                        }
                        try {
                            found = type;
                            match = candidate;
                            break matched;
                        } catch (IllegalArgumentException caught) {
                            failure = caught;
                        }
                        throw a(failure);
                    }
                    if (guardCopy != null) {
                        return null;
                    }
                    continue;
                }
                found = ((Class) found).cast(match);
                break;
            }
            return (com.intellij.ide.p.i) found;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static boolean p(com.intellij.ide.p.i handler) {
        try {
            long key = 9331573080285L;
            String[] guard = Ms.M();
            try {
                boolean result = handler instanceof pj;
                if (guard == null) {
                    result = !result;
                }
                return result;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static boolean M(com.intellij.ide.p.i handler) {
        try {
            long key = 28731264832044L;
            String[] guard = Ms.M();
            try {
                boolean result = handler instanceof pn;
                if (guard == null) {
                    result = !result;
                }
                return result;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Throws the exception for a null argument (codes 0-2) or a null result (codes 3-8).
    private static void M(int code) {
        try {
            long key = 102022523789667L;
            String[] guard = Ms.M();
            String format;
            formatChosen: {
                try {
                    switch (code) {
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            break;
                        default:
                            format = a(129366090 - 12712, 129366090 - 14082, (int) key);
                            break formatChosen;
                    }
                } catch (IllegalArgumentException e) {
                    throw a(e);
                }
                format = a(129366090 - 12711, -129366090 - -1705, (int) key);
            }
            int argCount;
            countChosen: {
                IllegalArgumentException e;
                try {
                    argCount = code;
                    if (guard != null) {
                        break countChosen;
                    }
                    switch (argCount) {
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            argCount = 2;
                            break countChosen;
                        default:
                            break;
                    }
                } catch (IllegalArgumentException caught) {
                    try {
                        throw a(caught);
                    } catch (IllegalArgumentException again) {
                        e = again;
                        throw a(e);
                    }
                }
                try {
                    argCount = 3;
                    break countChosen;
                } catch (IllegalArgumentException caught) {
                    e = caught;
                }
                throw a(e);
            }
            Object[] args;
            firstArgSet: {
                IllegalArgumentException e;
                resultCase: {
                    IllegalArgumentException outerFailure;
                    firstFailed: {
                        caseTwo: {
                            IllegalArgumentException innerFailure;
                            switchFailed: {
                                try {
                                    args = new Object[argCount];
                                    if (guard != null) {
                                        break firstArgSet;
                                    }
                                    switch (code) {
                                        case 2:
                                            break caseTwo;
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                        case 7:
                                        case 8:
                                            break resultCase;
                                        default:
                                            break;
                                    }
                                } catch (IllegalArgumentException caught) {
                                    try {
                                        throw a(caught);
                                    } catch (IllegalArgumentException again) {
                                        innerFailure = again;
                                        break switchFailed;
                                    }
                                }
                                try {
                                    try {
                                        args[0] = a(129366090 - 12710, 129366090 - 6279, (int) key);
                                        if (guard != null) {
                                            break caseTwo;
                                        }
                                        break firstArgSet;
                                    } catch (IllegalArgumentException caught) {
                                        innerFailure = caught;
                                    }
                                } catch (IllegalArgumentException caught) {
                                    outerFailure = caught;
                                    break firstFailed;
                                }
                            }
                            try {
                                throw a(innerFailure);
                            } catch (IllegalArgumentException caught) {
                                outerFailure = caught;
                                break firstFailed;
                            }
                        }
                        try {
                            try {
                                args[0] = a(129366090 - 12709, -129366090 - -17605, (int) key);
                                if (guard != null) {
                                    break resultCase;
                                }
                                break firstArgSet;
                            } catch (IllegalArgumentException caught) {
                                outerFailure = caught;
                            }
                        } catch (IllegalArgumentException caught) {
                            e = caught;
                            throw a(e);
                        }
                    }
                    try {
                        throw a(outerFailure);
                    } catch (IllegalArgumentException caught) {
                        e = caught;
                        throw a(e);
                    }
                }
                try {
                    args[0] = a(129366090 - 12708, -129366090 - -26810, (int) key);
                    break firstArgSet;
                } catch (IllegalArgumentException caught) {
                    e = caught;
                }
                throw a(e);
            }
            secondArgSet: {
                IllegalArgumentException caseEightFailure;
                caseEight: {
                    IllegalArgumentException caseSevenFailure;
                    caseSevenFailed: {
                        caseSeven: {
                            IllegalArgumentException caseSixFailure;
                            caseSixFailed: {
                                caseSix: {
                                    IllegalArgumentException caseFiveFailure;
                                    caseFiveFailed: {
                                        caseFive: {
                                            IllegalArgumentException caseFourFailure;
                                            caseFourFailed: {
                                                caseFour: {
                                                    IllegalArgumentException caseThreeFailure;
                                                    caseThreeFailed: {
                                                        try {
                                                            switch (code) {
                                                                case 3:
                                                                    break;
                                                                case 4:
                                                                    break caseFour;
                                                                case 5:
                                                                    break caseFive;
                                                                case 6:
                                                                    break caseSix;
                                                                case 7:
                                                                    break caseSeven;
                                                                case 8:
                                                                    break caseEight;
                                                                default:
                                                                    args[1] = a(129366090 - 12707, -129366090 - -18700,
                                                                            (int) key);
                                                                    if (guard != null) {
                                                                        break;
                                                                    }
                                                                    break secondArgSet;
                                                            }
                                                        } catch (IllegalArgumentException caught) {
                                                            try {
                                                                throw a(caught);
                                                            } catch (IllegalArgumentException again) {
                                                                caseThreeFailure = again;
                                                                break caseThreeFailed;
                                                            }
                                                        }
                                                        try {
                                                            try {
                                                                args[1] = a(129366090 - 12706, 129366090 - 20440, (int) key);
                                                                if (guard != null) {
                                                                    break caseFour;
                                                                }
                                                                break secondArgSet;
                                                            } catch (IllegalArgumentException caught) {
                                                                caseThreeFailure = caught;
                                                            }
                                                        } catch (IllegalArgumentException caught) {
                                                            caseFourFailure = caught;
                                                            break caseFourFailed;
                                                        }
                                                    }
                                                    try {
                                                        throw a(caseThreeFailure);
                                                    } catch (IllegalArgumentException caught) {
                                                        caseFourFailure = caught;
                                                        break caseFourFailed;
                                                    }
                                                }
                                                try {
                                                    try {
                                                        args[1] = a(129366090 - 12705, 129366090 + 1880, (int) key);
                                                        if (guard != null) {
                                                            break caseFive;
                                                        }
                                                        break secondArgSet;
                                                    } catch (IllegalArgumentException caught) {
                                                        caseFourFailure = caught;
                                                    }
                                                } catch (IllegalArgumentException caught) {
                                                    caseFiveFailure = caught;
                                                    break caseFiveFailed;
                                                }
                                            }
                                            try {
                                                throw a(caseFourFailure);
                                            } catch (IllegalArgumentException caught) {
                                                caseFiveFailure = caught;
                                                break caseFiveFailed;
                                            }
                                        }
                                        try {
                                            try {
                                                args[1] = a(129366090 - 12704, 129366090 - 1427, (int) key);
                                                if (guard != null) {
                                                    break caseSix;
                                                }
                                                break secondArgSet;
                                            } catch (IllegalArgumentException caught) {
                                                caseFiveFailure = caught;
                                            }
                                        } catch (IllegalArgumentException caught) {
                                            caseSixFailure = caught;
                                            break caseSixFailed;
                                        }
                                    }
                                    try {
                                        throw a(caseFiveFailure);
                                    } catch (IllegalArgumentException caught) {
                                        caseSixFailure = caught;
                                        break caseSixFailed;
                                    }
                                }
                                try {
                                    try {
                                        args[1] = a(129366090 - 12703, -129366090 - -18052, (int) key);
                                        if (guard != null) {
                                            break caseSeven;
                                        }
                                        break secondArgSet;
                                    } catch (IllegalArgumentException caught) {
                                        caseSixFailure = caught;
                                    }
                                } catch (IllegalArgumentException caught) {
                                    caseSevenFailure = caught;
                                    break caseSevenFailed;
                                }
                            }
                            try {
                                throw a(caseSixFailure);
                            } catch (IllegalArgumentException caught) {
                                caseSevenFailure = caught;
                                break caseSevenFailed;
                            }
                        }
                        try {
                            try {
                                args[1] = a(129366090 - 12702, 129366090 - 12018, (int) key);
                                if (guard != null) {
                                    break caseEight;
                                }
                                break secondArgSet;
                            } catch (IllegalArgumentException caught) {
                                caseSevenFailure = caught;
                            }
                        } catch (IllegalArgumentException caught) {
                            caseEightFailure = caught;
                            throw a(caseEightFailure);
                        }
                    }
                    try {
                        throw a(caseSevenFailure);
                    } catch (IllegalArgumentException caught) {
                        caseEightFailure = caught;
                        throw a(caseEightFailure);
                    }
                }
                try {
                    args[1] = a(129366090 - 12701, -129366090 - -5579, (int) key);
                    break secondArgSet;
                } catch (IllegalArgumentException caught) {
                    caseEightFailure = caught;
                }
                throw a(caseEightFailure);
            }
            try {
                switch (code) {
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        break;
                    default:
                        args[2] = a(129366090 - 12700, -129366090 - -20225, (int) key);
                        break;
                }
            } catch (IllegalArgumentException e) {
                try {
                    throw a(e);
                } catch (IllegalArgumentException again) {
                    throw a(again);
                }
            }
            RuntimeException exception;
            created: {
                String message;
                try {
                    message = String.format(format, args);
                    switch (code) {
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            break;
                        default:
                            exception = new IllegalArgumentException(message);
                            break created;
                    }
                } catch (IllegalArgumentException caught) {
                    throw a(caught);
                }
                exception = new IllegalStateException(message);
            }
            throw exception;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static Exception a(Exception e) {
        return e;
    }

    // Decodes an entry of the string table and caches it.
    private static String a(int id, int seed, int key) {
        int index = (id ^ key ^ 0xffffe7c3) & 0xffff;
        if (b[index] == null) {
            char[] chars = a[index].toCharArray();
            int offset;
            switch (chars[0] & 0xff) {
                case 0:
                    offset = 43;
                    break;
                case 1:
                    offset = 171;
                    break;
                case 2:
                    offset = 215;
                    break;
                case 3:
                    offset = 241;
                    break;
                case 4:
                    offset = 90;
                    break;
                case 5:
                    offset = 31;
                    break;
                case 6:
                    offset = 52;
                    break;
                case 7:
                    offset = 245;
                    break;
                case 8:
                    offset = 10;
                    break;
                case 9:
                    offset = 150;
                    break;
                case 10:
                    offset = 8;
                    break;
                case 11:
                    offset = 26;
                    break;
                case 12:
                    offset = 244;
                    break;
                case 13:
                    offset = 201;
                    break;
                case 14:
                    offset = 11;
                    break;
                case 15:
                    offset = 127;
                    break;
                case 16:
                    offset = 230;
                    break;
                case 17:
                    offset = 220;
                    break;
                case 18:
                    offset = 149;
                    break;
                case 19:
                    offset = 199;
                    break;
                case 20:
                    offset = 148;
                    break;
                case 21:
                    offset = 112;
                    break;
                case 22:
                    offset = 33;
                    break;
                case 23:
                    offset = 193;
                    break;
                case 24:
                    offset = 103;
                    break;
                case 25:
                    offset = 131;
                    break;
                case 26:
                    offset = 212;
                    break;
                case 27:
                    offset = 48;
                    break;
                case 28:
                    offset = 239;
                    break;
                case 29:
                    offset = 65;
                    break;
                case 30:
                    offset = 55;
                    break;
                case 31:
                    offset = 119;
                    break;
                case 32:
                    offset = 78;
                    break;
                case 33:
                    offset = 223;
                    break;
                case 34:
                    offset = 231;
                    break;
                case 35:
                    offset = 166;
                    break;
                case 36:
                    offset = 194;
                    break;
                case 37:
                    offset = 187;
                    break;
                case 38:
                    offset = 211;
                    break;
                case 39:
                    offset = 240;
                    break;
                case 40:
                    offset = 174;
                    break;
                case 41:
                    offset = 15;
                    break;
                case 42:
                    offset = 169;
                    break;
                case 43:
                    offset = 225;
                    break;
                case 44:
                    offset = 198;
                    break;
                case 45:
                    offset = 172;
                    break;
                case 46:
                    offset = 77;
                    break;
                case 47:
                    offset = 189;
                    break;
                case 48:
                    offset = 216;
                    break;
                case 49:
                    offset = 218;
                    break;
                case 50:
                    offset = 130;
                    break;
                case 51:
                    offset = 22;
                    break;
                case 52:
                    offset = 39;
                    break;
                case 53:
                    offset = 178;
                    break;
                case 54:
                    offset = 138;
                    break;
                case 55:
                    offset = 143;
                    break;
                case 56:
                    offset = 34;
                    break;
                case 57:
                    offset = 110;
                    break;
                case 58:
                    offset = 47;
                    break;
                case 59:
                    offset = 133;
                    break;
                case 60:
                    offset = 144;
                    break;
                case 61:
                    offset = 197;
                    break;
                case 62:
                    offset = 32;
                    break;
                case 63:
                    offset = 157;
                    break;
                case 64:
                    offset = 99;
                    break;
                case 65:
                    offset = 246;
                    break;
                case 66:
                    offset = 182;
                    break;
                case 67:
                    offset = 28;
                    break;
                case 68:
                    offset = 233;
                    break;
                case 69:
                    offset = 104;
                    break;
                case 70:
                    offset = 25;
                    break;
                case 71:
                    offset = 4;
                    break;
                case 72:
                    offset = 251;
                    break;
                case 73:
                    offset = 238;
                    break;
                case 74:
                    offset = 208;
                    break;
                case 75:
                    offset = 248;
                    break;
                case 76:
                    offset = 49;
                    break;
                case 77:
                    offset = 62;
                    break;
                case 78:
                    offset = 196;
                    break;
                case 79:
                    offset = 100;
                    break;
                case 80:
                    offset = 45;
                    break;
                case 81:
                    offset = 237;
                    break;
                case 82:
                    offset = 120;
                    break;
                case 83:
                    offset = 158;
                    break;
                case 84:
                    offset = 23;
                    break;
                case 85:
                    offset = 54;
                    break;
                case 86:
                    offset = 249;
                    break;
                case 87:
                    offset = 168;
                    break;
                case 88:
                    offset = 57;
                    break;
                case 89:
                    offset = 98;
                    break;
                case 90:
                    offset = 63;
                    break;
                case 91:
                    offset = 60;
                    break;
                case 92:
                    offset = 137;
                    break;
                case 93:
                    offset = 83;
                    break;
                case 94:
                    offset = 24;
                    break;
                case 95:
                    offset = 59;
                    break;
                case 96:
                    offset = 88;
                    break;
                case 97:
                    offset = 102;
                    break;
                case 98:
                    offset = 107;
                    break;
                case 99:
                    offset = 180;
                    break;
                case 100:
                    offset = 51;
                    break;
                case 101:
                    offset = 91;
                    break;
                case 102:
                    offset = 173;
                    break;
                case 103:
                    offset = 255;
                    break;
                case 104:
                    offset = 252;
                    break;
                case 105:
                    offset = 151;
                    break;
                case 106:
                    offset = 95;
                    break;
                case 107:
                    offset = 209;
                    break;
                case 108:
                    offset = 94;
                    break;
                case 109:
                    offset = 206;
                    break;
                case 110:
                    offset = 96;
                    break;
                case 111:
                    offset = 46;
                    break;
                case 112:
                    offset = 224;
                    break;
                case 113:
                    offset = 190;
                    break;
                case 114:
                    offset = 68;
                    break;
                case 115:
                    offset = 109;
                    break;
                case 116:
                    offset = 129;
                    break;
                case 117:
                    offset = 56;
                    break;
                case 118:
                    offset = 156;
                    break;
                case 119:
                    offset = 82;
                    break;
                case 120:
                    offset = 30;
                    break;
                case 121:
                    offset = 146;
                    break;
                case 122:
                    offset = 58;
                    break;
                case 123:
                    offset = 142;
                    break;
                case 124:
                    offset = 86;
                    break;
                case 125:
                    offset = 164;
                    break;
                case 126:
                    offset = 42;
                    break;
                case 127:
                    offset = 170;
                    break;
                case 128:
                    offset = 13;
                    break;
                case 129:
                    offset = 36;
                    break;
                case 130:
                    offset = 50;
                    break;
                case 131:
                    offset = 106;
                    break;
                case 132:
                    offset = 140;
                    break;
                case 133:
                    offset = 232;
                    break;
                case 134:
                    offset = 123;
                    break;
                case 135:
                    offset = 147;
                    break;
                case 136:
                    offset = 7;
                    break;
                case 137:
                    offset = 40;
                    break;
                case 138:
                    offset = 74;
                    break;
                case 139:
                    offset = 118;
                    break;
                case 140:
                    offset = 163;
                    break;
                case 141:
                    offset = 207;
                    break;
                case 142:
                    offset = 53;
                    break;
                case 143:
                    offset = 113;
                    break;
                case 144:
                    offset = 84;
                    break;
                case 145:
                    offset = 66;
                    break;
                case 146:
                    offset = 185;
                    break;
                case 147:
                    offset = 235;
                    break;
                case 148:
                    offset = 229;
                    break;
                case 149:
                    offset = 6;
                    break;
                case 150:
                    offset = 93;
                    break;
                case 151:
                    offset = 108;
                    break;
                case 152:
                    offset = 92;
                    break;
                case 153:
                    offset = 64;
                    break;
                case 154:
                    offset = 38;
                    break;
                case 155:
                    offset = 204;
                    break;
                case 156:
                    offset = 135;
                    break;
                case 157:
                    offset = 35;
                    break;
                case 158:
                    offset = 205;
                    break;
                case 159:
                    offset = 72;
                    break;
                case 160:
                    offset = 69;
                    break;
                case 161:
                    offset = 19;
                    break;
                case 162:
                    offset = 226;
                    break;
                case 163:
                    offset = 134;
                    break;
                case 164:
                    offset = 116;
                    break;
                case 165:
                    offset = 253;
                    break;
                case 166:
                    offset = 217;
                    break;
                case 167:
                    offset = 186;
                    break;
                case 168:
                    offset = 105;
                    break;
                case 169:
                    offset = 162;
                    break;
                case 170:
                    offset = 0;
                    break;
                case 171:
                    offset = 228;
                    break;
                case 172:
                    offset = 179;
                    break;
                case 173:
                    offset = 184;
                    break;
                case 174:
                    offset = 161;
                    break;
                case 175:
                    offset = 213;
                    break;
                case 176:
                    offset = 192;
                    break;
                case 177:
                    offset = 27;
                    break;
                case 178:
                    offset = 85;
                    break;
                case 179:
                    offset = 16;
                    break;
                case 180:
                    offset = 44;
                    break;
                case 181:
                    offset = 18;
                    break;
                case 182:
                    offset = 203;
                    break;
                case 183:
                    offset = 89;
                    break;
                case 184:
                    offset = 37;
                    break;
                case 185:
                    offset = 1;
                    break;
                case 186:
                    offset = 227;
                    break;
                case 187:
                    offset = 20;
                    break;
                case 188:
                    offset = 126;
                    break;
                case 189:
                    offset = 5;
                    break;
                case 190:
                    offset = 200;
                    break;
                case 191:
                    offset = 21;
                    break;
                case 192:
                    offset = 79;
                    break;
                case 193:
                    offset = 139;
                    break;
                case 194:
                    offset = 167;
                    break;
                case 195:
                    offset = 9;
                    break;
                case 196:
                    offset = 70;
                    break;
                case 197:
                    offset = 175;
                    break;
                case 198:
                    offset = 124;
                    break;
                case 199:
                    offset = 176;
                    break;
                case 200:
                    offset = 17;
                    break;
                case 201:
                    offset = 243;
                    break;
                case 202:
                    offset = 71;
                    break;
                case 203:
                    offset = 155;
                    break;
                case 204:
                    offset = 117;
                    break;
                case 205:
                    offset = 101;
                    break;
                case 206:
                    offset = 73;
                    break;
                case 207:
                    offset = 81;
                    break;
                case 208:
                    offset = 145;
                    break;
                case 209:
                    offset = 128;
                    break;
                case 210:
                    offset = 12;
                    break;
                case 211:
                    offset = 114;
                    break;
                case 212:
                    offset = 41;
                    break;
                case 213:
                    offset = 153;
                    break;
                case 214:
                    offset = 183;
                    break;
                case 215:
                    offset = 125;
                    break;
                case 216:
                    offset = 234;
                    break;
                case 217:
                    offset = 132;
                    break;
                case 218:
                    offset = 219;
                    break;
                case 219:
                    offset = 242;
                    break;
                case 220:
                    offset = 202;
                    break;
                case 221:
                    offset = 97;
                    break;
                case 222:
                    offset = 2;
                    break;
                case 223:
                    offset = 160;
                    break;
                case 224:
                    offset = 210;
                    break;
                case 225:
                    offset = 76;
                    break;
                case 226:
                    offset = 159;
                    break;
                case 227:
                    offset = 177;
                    break;
                case 228:
                    offset = 80;
                    break;
                case 229:
                    offset = 188;
                    break;
                case 230:
                    offset = 61;
                    break;
                case 231:
                    offset = 254;
                    break;
                case 232:
                    offset = 247;
                    break;
                case 233:
                    offset = 87;
                    break;
                case 234:
                    offset = 75;
                    break;
                case 235:
                    offset = 111;
                    break;
                case 236:
                    offset = 14;
                    break;
                case 237:
                    offset = 222;
                    break;
                case 238:
                    offset = 122;
                    break;
                case 239:
                    offset = 181;
                    break;
                case 240:
                    offset = 221;
                    break;
                case 241:
                    offset = 154;
                    break;
                case 242:
                    offset = 236;
                    break;
                case 243:
                    offset = 152;
                    break;
                case 244:
                    offset = 214;
                    break;
                case 245:
                    offset = 3;
                    break;
                case 246:
                    offset = 136;
                    break;
                case 247:
                    offset = 165;
                    break;
                case 248:
                    offset = 29;
                    break;
                case 249:
                    offset = 67;
                    break;
                case 250:
                    offset = 121;
                    break;
                case 251:
                    offset = 191;
                    break;
                case 252:
                    offset = 250;
                    break;
                case 253:
                    offset = 141;
                    break;
                case 254:
                    offset = 115;
                    break;
                default:
                    offset = 195;
                    break;
            }
            int base = offset;
            int mixed;
            int evenMask = ((mixed = seed ^ key) & 0xff) - base;
            if (evenMask < 0) {
                evenMask += 256;
            }
            int oddMask = ((mixed & 0xffff) >>> 8) - base;
            if (oddMask < 0) {
                oddMask += 256;
            }
            for (int position = 0; position < chars.length; position++) {
                int parity = position % 2;
                int current = position;
                char ch = chars[current];
                if (parity == 0) {
                    chars[current] = (char) (ch ^ evenMask);
                    evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[current] = (char) (ch ^ oddMask);
                    oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[position]) & 0xff;
                }
            }
            b[index] = new String(chars).intern();
        }
        return b[index];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

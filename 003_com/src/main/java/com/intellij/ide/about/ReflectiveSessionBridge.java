package com.intellij.ide.about;

import com.intellij.codeWithMe.ClientId;
import com.intellij.ide.session.ClientSession2;
import com.intellij.ide.session.Marker;
import com.intellij.ide.statistics.logger.ConnectionInfo;
import com.intellij.ide.accessibility.ChannelHandler;
import com.intellij.ide.accessibility.ComponentFactory;
import com.intellij.remote.dispatch.EnablementCheck;
import com.jetbrains.codeWithMe.model.CodeWithMeReflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ReflectiveSessionBridge extends ReflectiveModel {
    private boolean disposed;
    protected final ChannelHandler session2;

    // Decodes the string table; every chunk is prefixed by its length.
    static {
        String[] strings = new String[13];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        int chunkLength = '>';
        int position = -1;
        int mask = 86;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int salt;
                switch (index % 7) {
                    case 0:
                        salt = 84;
                        break;
                    case 1:
                        salt = 6;
                        break;
                    case 2:
                        salt = 93;
                        break;
                    case 3:
                        salt = 111;
                        break;
                    case 4:
                        salt = 77;
                        break;
                    case 5:
                        salt = 112;
                        break;
                    default:
                        salt = 56;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (mask ^ salt));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '\u0007';
            position = -1;
            mask = 15;
            lastPart = true;
        }
        encryptedStrings = strings;
        decodedStrings4 = new String[13];
    }

    protected ReflectiveSessionBridge(@NotNull ClientId clientId, @NotNull long key, @NotNull ChannelHandler session2, @NotNull ComponentFactory componentFactory, char state) {
        super(checkArguments(clientId, key, session2, componentFactory, state), componentFactory);
        long combinedKey = key << 16 | (long) state << 48 >>> 48;
        long initKey = combinedKey ^ 0x39dc17c9399eL;
        long setKey = combinedKey ^ 0x7a78b1a04e17L;
        long mergeSeed = combinedKey ^ 0x785f374bdc71L;
        long mergeKey = mergeSeed >>> 16;
        int mergeChar = (int) (mergeSeed << 48 >>> 48);
        long listenerKey = combinedKey ^ 0x4cfc4aed8825L;
        long mapSeed = combinedKey ^ 0x70a513ef49eaL;
        long mapKey = mapSeed >>> 16;
        int mapChar = (int) (mapSeed << 48 >>> 48);
        try {
            this.session2 = session2;

            Object[] arguments = CodeWithMeReflection.args(
                    CodeWithMeReflection.field(-5612808757476995549L, combinedKey).get(null), initKey, null);
            Method method = CodeWithMeReflection.method(-5611667594502737206L, combinedKey);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = CodeWithMeReflection.args(
                    CodeWithMeReflection.field(-5619265673045996166L, combinedKey).get(null), initKey, null);
            method = CodeWithMeReflection.method(-5611667594502737206L, combinedKey);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = CodeWithMeReflection.args(
                    CodeWithMeReflection.field(-5614508104651608245L, combinedKey).get(null), setKey, null);
            method = CodeWithMeReflection.method(-5680164296965217400L, combinedKey);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = CodeWithMeReflection.args(
                    CodeWithMeReflection.field(-5617731061710818803L, combinedKey).get(null),
                    mergeKey, CodeWithMeReflection.field(-5619265673045996166L, combinedKey).get(null),
                    CodeWithMeReflection.field(-5612808757476995549L, combinedKey).get(null), (BiFunction<Message, Message, Message>)
                            (self, other) -> {
                                try {
                                    long lambdaKey = 59768843218005L;
                                    Marker[] markers = BridgeState.markers();
                                    if (markers != null) {
                                        return other;
                                    }
                                    if (other != null) {
                                        CodeWithMeReflection.field(3434663994413993866L, lambdaKey).setBoolean(this, true);
                                        return other;
                                    }
                                    CodeWithMeReflection.field(3434663994413993866L, lambdaKey).setBoolean(this, false);
                                    return self;
                                } catch (Throwable t) {
                                    throw sneakyThrow(t);
                                }
                            }, (char) mergeChar);
            method = CodeWithMeReflection.method(-5616533379134606525L, combinedKey);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = CodeWithMeReflection.args(
                    CodeWithMeReflection.field(-5617731061710818803L, combinedKey).get(null), listenerKey,
                    (Consumer<Message>) message -> {
                        try {
                            long lambdaKey = 5745668335774L;
                            long callKey = lambdaKey ^ 0x7248da88a171L;
                            if (message != null) {
                                return;
                            }
                            BridgeState bridgeState;
                            if (CodeWithMeReflection.field(3125871774792731457L, lambdaKey).getBoolean(this)) {
                                bridgeState = (BridgeState) CodeWithMeReflection.field(3095107333032793804L, lambdaKey).get(null);
                            } else {
                                bridgeState = (BridgeState) CodeWithMeReflection.field(3092583370531378581L, lambdaKey).get(null);
                            }
                            Object[] callArguments = CodeWithMeReflection.args(bridgeState, callKey, null);
                            Method target = CodeWithMeReflection.method(3093992300571159077L, lambdaKey);
                            try {
                                target.invoke(this, callArguments);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable t) {
                            throw sneakyThrow(t);
                        }
                    });
            method = CodeWithMeReflection.method(-5690072309802290655L, combinedKey);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = CodeWithMeReflection.args(
                    CodeWithMeReflection.field(-5615410737025347208L, combinedKey).get(null),
                    mapKey, CodeWithMeReflection.field(-5612525368165319658L, combinedKey).get(null),
                    (char) mapChar, (Function<ClientId, Callbacks>) this::createFuture);
            method = CodeWithMeReflection.method(-5616684908728616138L, combinedKey);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = CodeWithMeReflection.args(
                    CodeWithMeReflection.field(-5612568203801481104L, combinedKey).get(null), setKey, null);
            method = CodeWithMeReflection.method(-5680164296965217400L, combinedKey);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = CodeWithMeReflection.args(
                    CodeWithMeReflection.field(-5615410737025347208L, combinedKey).get(null), listenerKey,
                    (Consumer<Callbacks>) callback -> {
                        try {
                            long lambdaKey = 22083297498169L;
                            long checkKey = lambdaKey ^ 0x1549ea53ff06L;
                            long resultKey = lambdaKey ^ 0x7658df13db99L;
                            long notifyKey = lambdaKey ^ 0x20c0137eaa5fL;
                            Marker[] markers = BridgeState.markers();
                            Object result = callback;
                            if (markers == null) {
                                Object[] callArguments = CodeWithMeReflection.args(checkKey);
                                Method target = CodeWithMeReflection.method(6222872608713728254L, lambdaKey);
                                boolean canceled;
                                try {
                                    canceled = (Boolean) target.invoke(result, callArguments);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (canceled) {
                                    return;
                                }
                                callArguments = CodeWithMeReflection.args(resultKey);
                                target = CodeWithMeReflection.method(6222478963963996693L, lambdaKey);
                                try {
                                    result = target.invoke(callback, callArguments);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            if (result != null) {
                                Object[] callArguments = CodeWithMeReflection.args(
                                        CodeWithMeReflection.field(6220733651904910392L, lambdaKey).get(null), notifyKey, null);
                                Method target = CodeWithMeReflection.method(6153142024508196800L, lambdaKey);
                                try {
                                    target.invoke(this, callArguments);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                        } catch (Throwable t) {
                            throw sneakyThrow(t);
                        }
                    });
            method = CodeWithMeReflection.method(-5690072309802290655L, combinedKey);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = CodeWithMeReflection.args(
                    CodeWithMeReflection.field(-5497865458421437647L, combinedKey).get(null), mapKey,
                    CodeWithMeReflection.field(-5612568203801481104L, combinedKey).get(null), (char) mapChar,
                    (Function<EnablementCheck, Runnable>) callback -> {
                        long lambdaKey = 33740965952444L;
                        return callback != null ? () -> {
                            try {
                                long runKey = 32251153609694L;
                                Object[] callArguments = CodeWithMeReflection.args(runKey ^ 0x5a9609a5994cL);
                                Method target = CodeWithMeReflection.method(-1143364272481459672L, runKey);
                                try {
                                    target.invoke(this, callArguments);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable t) {
                                throw sneakyThrow(t);
                            }
                        } : null;
                    });
            method = CodeWithMeReflection.method(-5616684908728616138L, combinedKey);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = CodeWithMeReflection.args(
                    CodeWithMeReflection.field(-5612525368165319658L, combinedKey).get(null), setKey, clientId);
            method = CodeWithMeReflection.method(-5680164296965217400L, combinedKey);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = CodeWithMeReflection.args(
                    CodeWithMeReflection.field(-5552330401700359948L, combinedKey).get(null), mapKey,
                    CodeWithMeReflection.field(-5612525368165319658L, combinedKey).get(null), (char) mapChar,
                    (Function<ClientId, String>) id -> {
                        try {
                            long lambdaKey = 130095877891121L;
                            Object[] callArguments = CodeWithMeReflection.args(id, session2, lambdaKey ^ 0x6f6dc49781eL);
                            Method target = CodeWithMeReflection.method(-6354874543523348431L, lambdaKey);
                            try {
                                return (String) target.invoke(null, callArguments);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable t) {
                            throw sneakyThrow(t);
                        }
                    });
            method = CodeWithMeReflection.method(-5616684908728616138L, combinedKey);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    protected final Callbacks<EnablementCheck> createFuture(@NotNull ClientId clientId) {
        try {
            long key = 123794211485193L;
            long callKey = key ^ 0x172f2d19392fL;
            Marker[] markers = BridgeState.markers();
            if (markers == null && clientId == null) {
                Object[] arguments = CodeWithMeReflection.args(3);
                Method method = CodeWithMeReflection.method(3888401729642830868L, key);
                try {
                    method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] arguments = CodeWithMeReflection.args(callKey, clientId,
                    CodeWithMeReflection.field(3777741247627179858L, key).get(this));
            Method method = CodeWithMeReflection.method(3862677797194385060L, key);
            Object promise;
            try {
                promise = method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            arguments = CodeWithMeReflection.args(promise);
            method = CodeWithMeReflection.method(3777901921127274983L, key);
            try {
                return (Callbacks) method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Nullable
    public static EnablementCheck resolveResult(
            @NotNull long key, @NotNull ClientId clientId, @NotNull ChannelHandler session2) {
        try {
            long sessionSeed = key ^ 0xc3eaf485307L;
            long sessionKey = sessionSeed >>> 16;
            int sessionChar = (int) (sessionSeed << 48 >>> 48);
            Marker[] markers = BridgeState.markers();
            if (clientId == null) {
                Object[] arguments = CodeWithMeReflection.args(4);
                Method method = CodeWithMeReflection.method(925903046691071291L, key);
                try {
                    method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object result = session2;
            if (markers == null) {
                if (session2 == null) {
                    Object[] arguments = CodeWithMeReflection.args(5);
                    Method method = CodeWithMeReflection.method(925903046691071291L, key);
                    try {
                        method.invoke(null, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] arguments = CodeWithMeReflection.args(sessionKey, (char) sessionChar, clientId);
                Method method = CodeWithMeReflection.method(1034041237640575747L, key);
                Object clientSession;
                try {
                    clientSession = method.invoke(session2, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                arguments = CodeWithMeReflection.args(clientSession);
                method = CodeWithMeReflection.method(1056552034362617831L, key);
                Object byBuiltId;
                try {
                    byBuiltId = method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                arguments = CodeWithMeReflection.args(
                        (Function<ClientSession2, EnablementCheck>) candidate -> {
                            try {
                                long lambdaKey = 21570043230408L;
                                Object[] callArguments = CodeWithMeReflection.args(lambdaKey ^ 0x16fcd36bd063L);
                                Method target = CodeWithMeReflection.method(-5095409749179062303L, lambdaKey);
                                try {
                                    return (EnablementCheck) target.invoke(candidate, callArguments);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable t) {
                                throw sneakyThrow(t);
                            }
                        });
                method = CodeWithMeReflection.method(1060105207850019366L, key);
                Object future;
                try {
                    future = method.invoke(byBuiltId, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                arguments = CodeWithMeReflection.args(null);
                method = CodeWithMeReflection.method(993473328111583418L, key);
                try {
                    result = method.invoke(future, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return (EnablementCheck) result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    protected static String describeSession(ClientId clientId, @NotNull ChannelHandler session2, long builder) {
        try {
            Marker[] markers = BridgeState.markers();
            Object[] arguments = markers;
            if (builder > 0L) {
                if (markers == null && session2 == null) {
                    Object[] badArguments = CodeWithMeReflection.args(6);
                    Method method = CodeWithMeReflection.method(-2319247194193922510L, builder);
                    try {
                        method.invoke(null, badArguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                arguments = CodeWithMeReflection.args(clientId);
            }
            Method method = CodeWithMeReflection.method(-2499773171552292652L, builder);
            try {
                return (String) method.invoke(session2, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private void syncState(long listener) {
        try {
            long readKey = listener ^ 0x22c53b8e1ffL;
            long writeKey = listener ^ 0x7316bf4c94f4L;
            Object listenerTopic = CodeWithMeReflection.field(7561830479416806299L, listener).get(null);
            Object[] arguments = CodeWithMeReflection.args(
                    CodeWithMeReflection.field(7565818239627717267L, listener).get(null), readKey);
            Method method = CodeWithMeReflection.method(7714822979054647313L, listener);
            Object check;
            try {
                check = method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            arguments = CodeWithMeReflection.args((EnablementCheck) check);
            method = CodeWithMeReflection.method(7563508137310209404L, listener);
            Object token;
            try {
                token = method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            arguments = CodeWithMeReflection.args(listenerTopic, writeKey, token);
            method = CodeWithMeReflection.method(7768438622396938603L, listener);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            arguments = CodeWithMeReflection.args(
                    CodeWithMeReflection.field(7565818239627717267L, listener).get(null), writeKey, null);
            method = CodeWithMeReflection.method(7768438622396938603L, listener);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    boolean isSameProject(long key) {
        try {
            long projectKey = key ^ 0x4e801d07c53aL;
            long valueKey = key ^ 0x544fd920761eL;
            Object[] arguments = CodeWithMeReflection.args(
                    CodeWithMeReflection.field(5492711664529752624L, key).get(null), projectKey);
            Method method = CodeWithMeReflection.method(5752717626240244948L, key);
            Object result;
            try {
                result = method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ClientId thisClientId = (ClientId) result;
            Object holder = CodeWithMeReflection.field(5490803144805830412L, key).get(this);
            arguments = CodeWithMeReflection.args(valueKey);
            method = CodeWithMeReflection.method(5709290868686806747L, key);
            ClientId value;
            try {
                value = (ClientId) method.invoke(holder, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return thisClientId.equals(value);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public boolean hasPendingChanges(long key, char monitor) {
        try {
            long combinedKey = key << 16 | (long) monitor << 48 >>> 48;
            long checkKey = combinedKey ^ 0x55fdd2d385bbL;
            long stateSeed = combinedKey ^ 0x2c492ca5ae79L;
            long stateKey = stateSeed >>> 16;
            int stateChar = (int) (stateSeed << 48 >>> 48);
            Marker[] markers = BridgeState.markers();
            Object[] arguments = CodeWithMeReflection.args(checkKey);
            Method method = CodeWithMeReflection.method(-3924678349249133130L, combinedKey);
            boolean result;
            try {
                result = (Boolean) method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (monitor > '\0' && markers == null) {
                if (!result) {
                    return false;
                }
                arguments = CodeWithMeReflection.args(stateKey, (char) stateChar);
                method = CodeWithMeReflection.method(-3853362763009161142L, combinedKey);
                Object state;
                try {
                    state = method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                arguments = CodeWithMeReflection.noArgs();
                method = CodeWithMeReflection.method(-3910917629781579008L, combinedKey);
                try {
                    result = (Boolean) method.invoke(state, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    void handleEvent(@NotNull ConnectionInfo session, long message) {
        try {
            long checkKey = message ^ 0x7aa5a32766dfL;
            long eventKey = message ^ 0x451f52d4d6eeL;
            Marker[] markers = BridgeState.markers();
            if (session == null) {
                Object[] badArguments = CodeWithMeReflection.args(7);
                Method method = CodeWithMeReflection.method(3132079373533840021L, message);
                try {
                    method.invoke(null, badArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] arguments = markers;
            if (message > 0L) {
                if (markers == null) {
                    Object[] checkArguments = CodeWithMeReflection.args(checkKey);
                    Method method = CodeWithMeReflection.method(3093008181583029970L, message);
                    boolean enabled;
                    try {
                        enabled = (Boolean) method.invoke(this, checkArguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!enabled) {
                        return;
                    }
                }
                arguments = CodeWithMeReflection.args(
                        CodeWithMeReflection.field(3085369625690458575L, message).get(null), eventKey, session);
            }
            Method method = CodeWithMeReflection.method(3014385676620446577L, message);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Java 17 wants super(...) first: the argument checks and the super key run here before it.
    private static long checkArguments(ClientId clientId, long key, ChannelHandler session2, ComponentFactory componentFactory, char state) {
        if (clientId == null) {
            throwBadArgument(0);
        }
        if (session2 == null) {
            throwBadArgument(1);
        }
        if (componentFactory == null) {
            throwBadArgument(2);
        }
        return (key << 16 | (long) state << 48 >>> 48) ^ 0x29989feaacb1L;
    }

    private static void throwBadArgument(int argument) {
        IllegalArgumentException exception;
        long key = 92269599858379L;
        Marker[] markers = BridgeState.markers();
        String error = decodeString5(817483590 - (char) (-28428), -817483590 - -27554, (int) key);
        Object[] formatArgs = new Object[3];
        if (markers == null) {
            switch (argument) {
                case 1:
                    try {
                        formatArgs[0] = decodeString5(817483590 - (char) (-28426), 817483590 - 29407, (int) key);
                    } catch (IllegalArgumentException e4) {
                        throw wrapError(e4);
                    }
                    break;
                case 2:
                    try {
                        formatArgs[0] = decodeString5(817483590 - (char) (-28427), -817483590 - -24768, (int) key);
                    } catch (IllegalArgumentException e5) {
                        throw wrapError(e5);
                    }
                    break;
                case 3:
                case 4:
                    try {
                        formatArgs[0] = decodeString5(817483590 - (char) (-28432), -817483590 - -27663, (int) key);
                    } catch (IllegalArgumentException e8) {
                        throw wrapError(e8);
                    }
                    break;
                case 5:
                case 6:
                    try {
                        formatArgs[0] = decodeString5(817483590 - (char) (-28433), 817483590 - (char) (-30263), (int) key);
                    } catch (IllegalArgumentException e7) {
                        throw wrapError(e7);
                    }
                    break;
                case 7:
                    try {
                        formatArgs[0] = decodeString5(817483590 - (char) (-28430), -817483590 - -29877, (int) key);
                    } catch (IllegalArgumentException e6) {
                        throw wrapError(e6);
                    }
                    break;
                default:
                    try {
                        formatArgs[0] = decodeString5(817483590 - (char) (-28429), -817483590 - -(char) (-18096), (int) key);
                    } catch (IllegalArgumentException e1) {
                        throw wrapError(e1);
                    }
                    break;
            }
        }

        formatArgs[1] = decodeString5(817483590 - (char) (-28431), 817483590 - (char) (-24901), (int) key);
        if (markers == null) {
            switch (argument) {
                case 3:
                    try {
                        formatArgs[2] = decodeString5(817483590 - (char) (-28437), 817483590 - 29007, (int) key);
                    } catch (IllegalArgumentException e3) {
                        throw wrapError(e3);
                    }
                    break;
                case 4:
                case 5:
                    try {
                        formatArgs[2] = decodeString5(817483590 - (char) (-28434), -817483590 - -31025, (int) key);
                    } catch (IllegalArgumentException e7) {
                        throw wrapError(e7);
                    }
                    break;
                case 6:
                    try {
                        formatArgs[2] = decodeString5(817483590 - (char) (-28435), -817483590 - -25212, (int) key);
                    } catch (IllegalArgumentException e8) {
                        throw wrapError(e8);
                    }
                    break;
                case 7:
                    try {
                        formatArgs[2] = decodeString5(817483590 - (char) (-28440), 817483590 - (char) (-22792), (int) key);
                    } catch (IllegalArgumentException e6) {
                        throw wrapError(e6);
                    }
                    break;
                default:
                    try {
                        formatArgs[2] = decodeString5(817483590 - (char) (-28436), -817483590 - -(char) (-21407), (int) key);
                    } catch (IllegalArgumentException e1) {
                        throw wrapError(e1);
                    }
                    break;
            }
        }
        exception = new IllegalArgumentException(String.format(error, formatArgs));
        throw exception;
    }

    private static IllegalArgumentException wrapError(IllegalArgumentException e) {
        return e;
    }

    // Decodes an entry of the string table once and caches it.
    private static String decodeString5(int m, int n, int bld) {
        int key = (m ^ bld ^ 0x2099) & 0xFFFF;
        if (decodedStrings4[key] == null) {
            char[] config = encryptedStrings[key].toCharArray();
            int c;
            switch (config[0] & 255) {
                case 0:
                    c = 119;
                    break;
                case 1:
                    c = 27;
                    break;
                case 2:
                    c = 73;
                    break;
                case 3:
                    c = 153;
                    break;
                case 4:
                    c = 59;
                    break;
                case 5:
                    c = 195;
                    break;
                case 6:
                    c = 23;
                    break;
                case 7:
                    c = 253;
                    break;
                case 8:
                    c = 63;
                    break;
                case 9:
                    c = 45;
                    break;
                case 10:
                    c = 35;
                    break;
                case 11:
                    c = 115;
                    break;
                case 12:
                    c = 134;
                    break;
                case 13:
                    c = 2;
                    break;
                case 14:
                    c = 185;
                    break;
                case 15:
                    c = 160;
                    break;
                case 16:
                    c = 93;
                    break;
                case 17:
                    c = 206;
                    break;
                case 18:
                    c = 21;
                    break;
                case 19:
                    c = 116;
                    break;
                case 20:
                    c = 114;
                    break;
                case 21:
                    c = 255;
                    break;
                case 22:
                    c = 20;
                    break;
                case 23:
                    c = 17;
                    break;
                case 24:
                    c = 245;
                    break;
                case 25:
                    c = 80;
                    break;
                case 26:
                    c = 172;
                    break;
                case 27:
                    c = 25;
                    break;
                case 28:
                    c = 187;
                    break;
                case 29:
                    c = 49;
                    break;
                case 30:
                    c = 13;
                    break;
                case 31:
                    c = 9;
                    break;
                case 32:
                    c = 68;
                    break;
                case 33:
                    c = 60;
                    break;
                case 34:
                    c = 141;
                    break;
                case 35:
                    c = 161;
                    break;
                case 36:
                    c = 237;
                    break;
                case 37:
                    c = 137;
                    break;
                case 38:
                    c = 78;
                    break;
                case 39:
                    c = 226;
                    break;
                case 40:
                    c = 10;
                    break;
                case 41:
                    c = 192;
                    break;
                case 42:
                    c = 62;
                    break;
                case 43:
                    c = 182;
                    break;
                case 44:
                    c = 86;
                    break;
                case 45:
                    c = 216;
                    break;
                case 46:
                    c = 223;
                    break;
                case 47:
                    c = 90;
                    break;
                case 48:
                    c = 112;
                    break;
                case 49:
                    c = 84;
                    break;
                case 50:
                    c = 138;
                    break;
                case 51:
                    c = 79;
                    break;
                case 52:
                    c = 16;
                    break;
                case 53:
                    c = 110;
                    break;
                case 54:
                    c = 199;
                    break;
                case 55:
                    c = 249;
                    break;
                case 56:
                    c = 51;
                    break;
                case 57:
                    c = 87;
                    break;
                case 58:
                    c = 24;
                    break;
                case 59:
                    c = 107;
                    break;
                case 60:
                    c = 30;
                    break;
                case 61:
                    c = 32;
                    break;
                case 62:
                    c = 193;
                    break;
                case 63:
                    c = 61;
                    break;
                case 64:
                    c = 239;
                    break;
                case 65:
                    c = 29;
                    break;
                case 66:
                    c = 158;
                    break;
                case 67:
                    c = 204;
                    break;
                case 68:
                    c = 121;
                    break;
                case 69:
                    c = 246;
                    break;
                case 70:
                    c = 74;
                    break;
                case 71:
                    c = 133;
                    break;
                case 72:
                    c = 75;
                    break;
                case 73:
                    c = 72;
                    break;
                case 74:
                    c = 197;
                    break;
                case 75:
                    c = 125;
                    break;
                case 76:
                    c = 3;
                    break;
                case 77:
                    c = 154;
                    break;
                case 78:
                    c = 142;
                    break;
                case 79:
                    c = 236;
                    break;
                case 80:
                    c = 144;
                    break;
                case 81:
                    c = 95;
                    break;
                case 82:
                    c = 175;
                    break;
                case 83:
                    c = 159;
                    break;
                case 84:
                    c = 181;
                    break;
                case 85:
                    c = 53;
                    break;
                case 86:
                    c = 240;
                    break;
                case 87:
                    c = 194;
                    break;
                case 88:
                    c = 163;
                    break;
                case 89:
                    c = 162;
                    break;
                case 90:
                    c = 209;
                    break;
                case 91:
                    c = 251;
                    break;
                case 92:
                    c = 229;
                    break;
                case 93:
                    c = 85;
                    break;
                case 94:
                    c = 147;
                    break;
                case 95:
                    c = 64;
                    break;
                case 96:
                    c = 217;
                    break;
                case 97:
                    c = 54;
                    break;
                case 98:
                    c = 129;
                    break;
                case 99:
                    c = 83;
                    break;
                case 100:
                    c = 190;
                    break;
                case 101:
                    c = 221;
                    break;
                case 102:
                    c = 208;
                    break;
                case 103:
                    c = 113;
                    break;
                case 104:
                    c = 105;
                    break;
                case 105:
                    c = 15;
                    break;
                case 106:
                    c = 122;
                    break;
                case 107:
                    c = 43;
                    break;
                case 108:
                    c = 155;
                    break;
                case 109:
                    c = 127;
                    break;
                case 110:
                    c = 143;
                    break;
                case 111:
                    c = 6;
                    break;
                case 112:
                    c = 8;
                    break;
                case 113:
                    c = 196;
                    break;
                case 114:
                    c = 250;
                    break;
                case 115:
                    c = 180;
                    break;
                case 116:
                    c = 191;
                    break;
                case 117:
                    c = 104;
                    break;
                case 118:
                    c = 39;
                    break;
                case 119:
                    c = 94;
                    break;
                case 120:
                    c = 18;
                    break;
                case 121:
                    c = 232;
                    break;
                case 122:
                    c = 123;
                    break;
                case 123:
                    c = 219;
                    break;
                case 124:
                    c = 36;
                    break;
                case 125:
                    c = 100;
                    break;
                case 126:
                    c = 186;
                    break;
                case 127:
                    c = 42;
                    break;
                case 128:
                    c = 231;
                    break;
                case 129:
                    c = 98;
                    break;
                case 130:
                    c = 218;
                    break;
                case 131:
                    c = 44;
                    break;
                case 132:
                    c = 22;
                    break;
                case 133:
                    c = 173;
                    break;
                case 134:
                    c = 213;
                    break;
                case 135:
                    c = 177;
                    break;
                case 136:
                    c = 146;
                    break;
                case 137:
                    c = 41;
                    break;
                case 138:
                    c = 139;
                    break;
                case 139:
                    c = 164;
                    break;
                case 140:
                    c = 228;
                    break;
                case 141:
                    c = 117;
                    break;
                case 142:
                    c = 203;
                    break;
                case 143:
                    c = 70;
                    break;
                case 144:
                    c = 66;
                    break;
                case 145:
                    c = 151;
                    break;
                case 146:
                    c = 19;
                    break;
                case 147:
                    c = 244;
                    break;
                case 148:
                    c = 238;
                    break;
                case 149:
                    c = 210;
                    break;
                case 150:
                    c = 92;
                    break;
                case 151:
                    c = 82;
                    break;
                case 152:
                    c = 97;
                    break;
                case 153:
                    c = 234;
                    break;
                case 154:
                    c = 171;
                    break;
                case 155:
                    c = 202;
                    break;
                case 156:
                    c = 179;
                    break;
                case 157:
                    c = 156;
                    break;
                case 158:
                    c = 4;
                    break;
                case 159:
                    c = 91;
                    break;
                case 160:
                    c = 89;
                    break;
                case 161:
                    c = 224;
                    break;
                case 162:
                    c = 227;
                    break;
                case 163:
                    c = 198;
                    break;
                case 164:
                    c = 96;
                    break;
                case 165:
                    c = 1;
                    break;
                case 166:
                    c = 167;
                    break;
                case 167:
                    c = 65;
                    break;
                case 168:
                    c = 169;
                    break;
                case 169:
                    c = 88;
                    break;
                case 170:
                    c = 254;
                    break;
                case 171:
                    c = 189;
                    break;
                case 172:
                    c = 69;
                    break;
                case 173:
                    c = 247;
                    break;
                case 174:
                    c = 128;
                    break;
                case 175:
                    c = 76;
                    break;
                case 176:
                    c = 170;
                    break;
                case 177:
                    c = 11;
                    break;
                case 178:
                    c = 106;
                    break;
                case 179:
                    c = 220;
                    break;
                case 180:
                    c = 150;
                    break;
                case 181:
                    c = 252;
                    break;
                case 182:
                    c = 174;
                    break;
                case 183:
                    c = 14;
                    break;
                case 184:
                    c = 31;
                    break;
                case 185:
                    c = 131;
                    break;
                case 186:
                    c = 126;
                    break;
                case 187:
                    c = 71;
                    break;
                case 188:
                    c = 55;
                    break;
                case 189:
                    c = 5;
                    break;
                case 190:
                    c = 67;
                    break;
                case 191:
                    c = 211;
                    break;
                case 192:
                    c = 56;
                    break;
                case 193:
                    c = 201;
                    break;
                case 194:
                    c = 243;
                    break;
                case 195:
                    c = 77;
                    break;
                case 196:
                    c = 103;
                    break;
                case 197:
                    c = 109;
                    break;
                case 198:
                    c = 81;
                    break;
                case 199:
                    c = 166;
                    break;
                case 200:
                    c = 184;
                    break;
                case 201:
                    c = 230;
                    break;
                case 202:
                    c = 12;
                    break;
                case 203:
                    c = 212;
                    break;
                case 204:
                    c = 57;
                    break;
                case 205:
                    c = 225;
                    break;
                case 206:
                    c = 38;
                    break;
                case 207:
                    c = 148;
                    break;
                case 208:
                    c = 168;
                    break;
                case 209:
                    c = 7;
                    break;
                case 210:
                    c = 111;
                    break;
                case 211:
                    c = 149;
                    break;
                case 212:
                    c = 214;
                    break;
                case 213:
                    c = 200;
                    break;
                case 214:
                    c = 242;
                    break;
                case 215:
                    c = 136;
                    break;
                case 216:
                    c = 140;
                    break;
                case 217:
                    c = 0;
                    break;
                case 218:
                    c = 145;
                    break;
                case 219:
                    c = 157;
                    break;
                case 220:
                    c = 135;
                    break;
                case 221:
                    c = 99;
                    break;
                case 222:
                    c = 108;
                    break;
                case 223:
                    c = 248;
                    break;
                case 224:
                    c = 233;
                    break;
                case 225:
                    c = 165;
                    break;
                case 226:
                    c = 176;
                    break;
                case 227:
                    c = 101;
                    break;
                case 228:
                    c = 132;
                    break;
                case 229:
                    c = 46;
                    break;
                case 230:
                    c = 28;
                    break;
                case 231:
                    c = 215;
                    break;
                case 232:
                    c = 40;
                    break;
                case 233:
                    c = 124;
                    break;
                case 234:
                    c = 183;
                    break;
                case 235:
                    c = 152;
                    break;
                case 236:
                    c = 47;
                    break;
                case 237:
                    c = 178;
                    break;
                case 238:
                    c = 48;
                    break;
                case 239:
                    c = 58;
                    break;
                case 240:
                    c = 130;
                    break;
                case 241:
                    c = 26;
                    break;
                case 242:
                    c = 118;
                    break;
                case 243:
                    c = 207;
                    break;
                case 244:
                    c = 120;
                    break;
                case 245:
                    c = 52;
                    break;
                case 246:
                    c = 235;
                    break;
                case 247:
                    c = 50;
                    break;
                case 248:
                    c = 102;
                    break;
                case 249:
                    c = 34;
                    break;
                case 250:
                    c = 37;
                    break;
                case 251:
                    c = 222;
                    break;
                case 252:
                    c = 205;
                    break;
                case 253:
                    c = 241;
                    break;
                case 254:
                    c = 33;
                    break;
                default:
                    c = 188;
                    break;
            }
            int o = c;
            int mixed = n ^ bld;
            int evenKey = (mixed & 0xff) - o;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - o;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < config.length; i++) {
                if (i % 2 == 0) {
                    config[i] = (char) (config[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ config[i]) & 0xff;
                } else {
                    config[i] = (char) (config[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ config[i]) & 0xff;
                }
            }
            decodedStrings4[key] = new String(config).intern();
        }
        return decodedStrings4[key];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final String[] encryptedStrings;
    private static final String[] decodedStrings4;
}

package com.intellij.ide.accessibility;

import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.ui.InProductNotificationDialog;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.notification.NotificationsManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.EdtInvocationManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;

import com.intellij.M.r.r;
import com.intellij.ide.p.N.k;
import com.intellij.ide.p.N.Mb;
import com.intellij.ide.p.N.Mc;
import com.jetbrains.codeWithMe.model.c;
import com.jetbrains.p.M.Mo;

public final class NotificationUtil {
    private static int[] flags;
    private static final String[] strings;
    private static final String[] decodedCache;

    // Unpacks the encoded string table.
    static {
        String[] decoded = new String[21];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u000b';
        int position = -1;
        setFlags(null);
        int mask = 65;
        boolean secondPass = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int salt;
                switch (index % 7) {
                    case 0:
                        salt = 102;
                        break;
                    case 1:
                        salt = 25;
                        break;
                    case 2:
                        salt = 91;
                        break;
                    case 3:
                        salt = 53;
                        break;
                    case 4:
                        salt = 34;
                        break;
                    case 5:
                        salt = 68;
                        break;
                    default:
                        salt = 31;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (mask ^ salt));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (secondPass) {
                break;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = '\u0018';
            position = -1;
            mask = 38;
            secondPass = true;
        }
        strings = decoded;
        decodedCache = new String[21];
    }

    public static void applyFocusTraversalKeys(long key, JTextArea area) {
        try {
            Object[] args = c.a(KeyStroke.getKeyStroke(decodeString(1986103710 - (char) -7443,
                    1986103710 - (char) -358, (int) key)));
            Method method = c.d(-5435236386971484060L, key);
            Set forwardKeys;
            try {
                forwardKeys = (Set) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            area.setFocusTraversalKeys(0, forwardKeys);
            args = c.a(KeyStroke.getKeyStroke(decodeString(1986103710 - (char) -7442,
                    -1985972640 + -(char) -2146, (int) key)));
            method = c.d(-5435236386971484060L, key);
            Set backwardKeys;
            try {
                backwardKeys = (Set) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            area.setFocusTraversalKeys(1, backwardKeys);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public static void showNotification(@NlsContexts.NotificationTitle String title,
            @NlsContexts.NotificationContent String content, NotificationType type, long key) {
        try {
            long parseKey = key ^ 0x2667e3feb5b9L;
            long parseKeyHigh = parseKey >>> 16;
            int parseKeyLow = (int) (parseKey << 48 >>> 48);
            long notifyKey = key ^ 0x13a2ff52e4aL;
            long kindKey = key ^ 0x6cedbe2eb784L;
            long titleKey = key ^ 0x795e0ac6e0eL;
            long contentKey = key ^ 0x7308a51ced22L;
            long contentKeyHigh = contentKey >>> 16;
            int contentKeyLow = (int) (contentKey << 48 >>> 48);
            long typeKey = key ^ 0x1dbc3a1ce4dcL;
            int[] guard = getFlags();
            Object[] args = c.a(parseKeyHigh, title, (char) parseKeyLow, content);
            Method method = c.d(-3479213622617875627L, key);
            k spec;
            try {
                spec = (k) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object kindSource = spec;
            if (key >= 0L) {
                if (guard == null && spec == null) {
                    // nothing could be parsed, show the raw text
                    args = c.a(title, content, type,
                            (Function<Notification, Notification>) notification -> notification, notifyKey);
                    method = c.d(-3479813590252821640L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return;
                }
                args = c.a(kindKey);
                method = c.d(-3479802371944460689L, key);
                try {
                    kindSource = method.invoke(spec, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Mc kind = (Mc) kindSource;
            args = c.a(titleKey);
            method = c.d(-3479710121234786791L, key);
            String notificationTitle;
            try {
                notificationTitle = (String) method.invoke(spec, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = c.a(contentKeyHigh, (char) contentKeyLow);
            method = c.d(-3479635425717435031L, key);
            String notificationContent;
            try {
                notificationContent = (String) method.invoke(spec, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object typeSource = kind;
            NotificationType notificationType;
            if (key >= 0L && guard == null && kind == null) {
                notificationType = type;
            } else {
                if (key >= 0L) {
                    args = c.a(typeKey);
                    method = c.d(-3479531730269324415L, key);
                    try {
                        typeSource = method.invoke(kind, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                notificationType = (NotificationType) typeSource;
            }
            args = c.a(notificationTitle, notificationContent, notificationType,
                    (Function<Notification, Notification>) notification -> {
                try {
                    long lambdaKey = 86238057949858L;
                    long actionsKey = lambdaKey ^ 0x3c9985c783caL;
                    long actionsKeyHigh = actionsKey >>> 16;
                    int actionsKeyLow = (int) (actionsKey << 48 >>> 48);
                    long actionKey = lambdaKey ^ 0x5301101fb241L;
                    long actionKeyHigh = actionKey >>> 16;
                    int actionKeyLow = (int) (actionKey << 48 >>> 48);
                    int[] lambdaGuard = getFlags();
                    Object[] lambdaArgs = c.a(actionsKeyHigh, (char) actionsKeyLow);
                    Method lambdaMethod = c.d(7562202416252627782L, lambdaKey);
                    Object actions;
                    try {
                        actions = lambdaMethod.invoke(spec, lambdaArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    lambdaArgs = c.d();
                    lambdaMethod = c.d(7777882493139739991L, lambdaKey);
                    Iterator iterator;
                    try {
                        iterator = (Iterator) lambdaMethod.invoke(actions, lambdaArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    while (true) {
                        lambdaArgs = c.d();
                        lambdaMethod = c.d(7777825421167991334L, lambdaKey);
                        boolean hasNext;
                        try {
                            hasNext = (Boolean) lambdaMethod.invoke(iterator, lambdaArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!hasNext) {
                            break;
                        }
                        lambdaArgs = c.d();
                        lambdaMethod = c.d(7777719819372350412L, lambdaKey);
                        Object next;
                        try {
                            next = lambdaMethod.invoke(iterator, lambdaArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Mb actionSpec = (Mb) next;
                        lambdaArgs = c.a(actionKeyHigh, (char) actionKeyLow);
                        lambdaMethod = c.d(7562127870944612767L, lambdaKey);
                        NotificationAction action;
                        try {
                            action = (NotificationAction) lambdaMethod.invoke(actionSpec, lambdaArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Notification withAction = notification.addAction(action);
                        if (lambdaGuard != null) {
                            return withAction;
                        }
                    }
                    return notification;
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }, notifyKey);
            method = c.d(-3479813590252821640L, key);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static k parseNotification(@NlsContexts.NotificationTitle long keyHigh,
            @NlsContexts.NotificationTitle String defaultTitle, char keyLow, String data) {
        @NlsSafe long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
        int[] guard = getFlags();
        try {
            Element element = JDOMUtil.load(data);
            if (decodeString(1695521520 - 12961, 1695521520 - 28811, (int) key).equals(element.getName())) {
                Namespace namespace = element.getNamespace();
                String primaryText = element.getChildText(
                        decodeString(1695521520 - 12962, 1695521520 - (char) -27549, (int) key), namespace);
                String secondaryText = primaryText;
                if (guard == null) {
                    if (primaryText == null) {
                        return null;
                    }
                    secondaryText = element.getChildText(
                            decodeString(1695521520 - 12967, 1695521520 - (char) -26531, (int) key), namespace);
                }
                String typeText = element.getChildText(
                        decodeString(1695521520 - 12968, -1695521520 - -14904, (int) key), namespace);
                Mc kind;
                boolean matches = decodeString(1695521520 - 12965, -1695521520 - -22927, (int) key).equals(typeText);
                if (guard == null && keyHigh >= 0L && matches) {
                    kind = (Mc) c.c(8796352961225593492L, key).get(null);
                } else {
                    if (guard == null && keyHigh >= 0L) {
                        matches = decodeString(1695521520 - 12966, -1695521520 - -21674, (int) key).equals(typeText);
                    }
                    if (guard == null && matches) {
                        kind = (Mc) c.c(8796246432920544794L, key).get(null);
                    } else {
                        if (guard == null) {
                            matches = decodeString(1695521520 - 12971, 1695521520 - 27142, (int) key).equals(typeText);
                        }
                        kind = null;
                        if (matches) {
                            kind = (Mc) c.c(8796202391956766557L, key).get(null);
                            if (guard != null) {
                                kind = null;
                            }
                        }
                    }
                }
                Element actionsElement = element.getChild(
                        decodeString(1695521520 - 12972, -1695521520 - -22567, (int) key), namespace);
                Object actionsSource = actionsElement;
                Object[] args;
                Method method;
                List actions;
                collect: {
                    if (keyHigh >= 0L) {
                        if (actionsElement != null) {
                            actions = new ArrayList<>();
                            List children = actionsElement.getChildren(
                                    decodeString(1695521520 - 12969, -1695521520 - -21652, (int) key), namespace);
                            args = c.d();
                            method = c.d(8721966764158926772L, key);
                            Iterator iterator;
                            try {
                                iterator = (Iterator) method.invoke(children, args);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            while (true) {
                                args = c.d();
                                method = c.d(8723227947214342361L, key);
                                boolean hasNext;
                                try {
                                    hasNext = (Boolean) method.invoke(iterator, args);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (!hasNext) {
                                    break;
                                }
                                args = c.d();
                                method = c.d(8723261840369670451L, key);
                                Object next;
                                try {
                                    next = method.invoke(iterator, args);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Element actionElement = (Element) next;
                                String actionId = actionElement.getChildText(
                                        decodeString(1695521520 - 12970, -1695521520 - -29518, (int) key), namespace);
                                if (guard != null) {
                                    break collect;
                                }
                                if (actionId != null) {
                                    String actionValue = actionElement.getChildText(decodeString(1695521520 - 12975,
                                            -1695521520 - -(char) -26860, (int) key), namespace);
                                    if (keyHigh > 0L && actionValue != null) {
                                        args = c.a(new MB(actionId, actionValue));
                                        method = c.d(8735069904991408107L, key);
                                        try {
                                            method.invoke(actions, args);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    }
                                }
                            }
                            if (keyHigh <= 0L) {
                                // a zero key yields no result
                                return null;
                            }
                            if (keyLow <= '\0') {
                                actions = (List) (Object) guard;
                                break collect;
                            }
                            if (guard == null) {
                                break collect;
                            }
                        }
                        args = c.d();
                        method = c.d(8781086168941506957L, key);
                        try {
                            actionsSource = method.invoke(null, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    actions = (List) actionsSource;
                }
                return new h(kind, secondaryText, defaultTitle, primaryText, actions);
            }
            return null;
        } catch (Throwable e) {
            return null;
        }
    }

    public static void showInProductDialog(r context, long key, k spec) {
        try {
            long enabledKey = key ^ 0x1b4e05532c01L;
            long levelKey = key ^ 0xea40294a121L;
            long titleKey = key ^ 0x7c1da12c009L;
            long contentKey = key ^ 0x735c9fa24325L;
            long contentKeyHigh = contentKey >>> 16;
            int contentKeyLow = (int) (contentKey << 48 >>> 48);
            long kindKey = key ^ 0x6cb984901983L;
            long typeKey = key ^ 0x1de800a24adbL;
            long notifyKey = key ^ 0x16e154b804dL;
            int[] guard = getFlags();
            Object[] args;
            Method method;
            Object title = spec;
            titleLookup: {
                fallback: {
                    args = c.a(enabledKey);
                    method = c.d(7034957543719907992L, key);
                    int value;
                    try {
                        value = ((Boolean) method.invoke(context, args)).booleanValue() ? 1 : 0;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (guard == null) {
                        if (value == 0) {
                            break fallback;
                        }
                        if (key < 0L) {
                            break titleLookup;
                        }
                        args = c.a(levelKey);
                        method = c.d(7040233976038784414L, key);
                        try {
                            value = (Integer) method.invoke(spec, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    if (key >= 0L) {
                        if (value < 0) {
                            break fallback;
                        }
                        value = InProductNotificationDialog.enabled() ? 1 : 0;
                    }
                    if (value == 0) {
                        break fallback;
                    }
                    Application application = ApplicationManager.getApplication();
                    args = c.a((Runnable) () -> {
                        try {
                            long dialogKey = 49084801051016L;
                            Object[] dialogArgs = c.a(dialogKey ^ 0x8c7ccfaab4aL);
                            Method dialogMethod = c.d(7771218321734858741L, dialogKey);
                            int code;
                            try {
                                code = (Integer) dialogMethod.invoke(spec, dialogArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            dialogArgs = c.d();
                            dialogMethod = c.d(7512530123833182646L, dialogKey);
                            long stamp;
                            try {
                                stamp = (Long) dialogMethod.invoke(null, dialogArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            InProductNotificationDialog dialog = new InProductNotificationDialog(null, code, stamp);
                            dialog.show();
                            dialog.handleAction();
                        } catch (Throwable undeclared$) {
                            throw rethrow$(undeclared$);
                        }
                    }, ModalityState.nonModal());
                    method = c.d(7076307453122957540L, key);
                    try {
                        method.invoke(application, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (guard == null) {
                        return;
                    }
                }
                args = c.a(titleKey);
                method = c.d(7039854371383195678L, key);
                try {
                    title = method.invoke(spec, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            args = c.a(contentKeyHigh, (char) contentKeyLow);
            method = c.d(7039929205144021870L, key);
            Object content;
            try {
                content = method.invoke(spec, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = c.a(kindKey);
            method = c.d(7039762258365177960L, key);
            Object kind;
            try {
                kind = method.invoke(spec, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = c.a(typeKey);
            method = c.d(7039469297858909574L, key);
            Object type;
            try {
                type = method.invoke(kind, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = c.a(title, content, type, (Function<Notification, Notification>) notification -> {
                try {
                    long lambdaKey = 15632203128898L;
                    long actionsKey = lambdaKey ^ 0x7cc0fee2c92aL;
                    long actionsKeyHigh = actionsKey >>> 16;
                    int actionsKeyLow = (int) (actionsKey << 48 >>> 48);
                    long actionKey = lambdaKey ^ 0x13586b3af8a1L;
                    long actionKeyHigh = actionKey >>> 16;
                    int actionKeyLow = (int) (actionKey << 48 >>> 48);
                    int[] lambdaGuard = getFlags();
                    Object[] lambdaArgs = c.a(actionsKeyHigh, (char) actionsKeyLow);
                    Method lambdaMethod = c.d(2455050385668432294L, lambdaKey);
                    Object actions;
                    try {
                        actions = lambdaMethod.invoke(spec, lambdaArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    lambdaArgs = c.d();
                    lambdaMethod = c.d(2382640264473194423L, lambdaKey);
                    Iterator iterator;
                    try {
                        iterator = (Iterator) lambdaMethod.invoke(actions, lambdaArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    while (true) {
                        lambdaArgs = c.d();
                        lambdaMethod = c.d(2382443074255966406L, lambdaKey);
                        boolean hasNext;
                        try {
                            hasNext = (Boolean) lambdaMethod.invoke(iterator, lambdaArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!hasNext) {
                            break;
                        }
                        lambdaArgs = c.d();
                        lambdaMethod = c.d(2382477521444733228L, lambdaKey);
                        Object next;
                        try {
                            next = lambdaMethod.invoke(iterator, lambdaArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Mb actionSpec = (Mb) next;
                        lambdaArgs = c.a(actionKeyHigh, (char) actionKeyLow);
                        lambdaMethod = c.d(2455116431245269887L, lambdaKey);
                        NotificationAction action;
                        try {
                            action = (NotificationAction) lambdaMethod.invoke(actionSpec, lambdaArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Notification withAction = notification.addAction(action);
                        if (lambdaGuard != null) {
                            return withAction;
                        }
                    }
                    return notification;
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }, notifyKey);
            method = c.d(7039750387038539135L, key);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public static void notifyWithActions(@NlsContexts.NotificationTitle String title,
            @NlsContexts.NotificationContent String content, NotificationType type, Function factory, long key) {
        try {
            Object[] args = c.a(key ^ 0x256fca96a206L, (H) application -> {
                try {
                    long callbackKey = 31931075278952L;
                    long expireKey = callbackKey ^ 0x77200503d113L;
                    long notificationKey = callbackKey ^ 0x2a53119c6a86L;
                    // expire earlier notifications with the same type, title and content
                    Object[] callbackArgs = c.a(expireKey, (Predicate<Notification>) notification -> {
                        try {
                            long predicateKey = 68356082968438L;
                            int[] guard = getFlags();
                            Object[] predicateArgs = c.a(type, notification.getType());
                            Method predicateMethod = c.d(2806784489436623769L, predicateKey);
                            boolean matches;
                            try {
                                matches = (Boolean) predicateMethod.invoke(null, predicateArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (guard != null) {
                                return matches;
                            }
                            if (!matches) {
                                return false;
                            }
                            predicateArgs = c.a(title, notification.getTitle());
                            predicateMethod = c.d(2806784489436623769L, predicateKey);
                            try {
                                matches = (Boolean) predicateMethod.invoke(null, predicateArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (!matches) {
                                return false;
                            }
                            predicateArgs = c.a(content, notification.getContent());
                            predicateMethod = c.d(2806784489436623769L, predicateKey);
                            try {
                                matches = (Boolean) predicateMethod.invoke(null, predicateArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            return matches;
                        } catch (Throwable undeclared$) {
                            throw rethrow$(undeclared$);
                        }
                    });
                    Method callbackMethod = c.d(4195748345909906888L, callbackKey);
                    try {
                        callbackMethod.invoke(null, callbackArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    callbackArgs = c.a(new MS(title, content, type, notificationKey));
                    callbackMethod = c.d(4144261092905482296L, callbackKey);
                    Object created;
                    try {
                        created = callbackMethod.invoke(factory, callbackArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Notifications.Bus.notify((Notification) created);
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            });
            Method method = c.d(-2126977369479873146L, key);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public static void expireNotifications(long key, Predicate predicate) {
        try {
            int[] guard = getFlags();
            MS[] notifications = NotificationsManager.getNotificationsManager().getNotificationsOfType(MS.class, null);
            int index = 0;
            while (index < notifications.length) {
                MS notification = notifications[index];
                if (key > 0L) {
                    if (guard != null) {
                        break;
                    }
                    Object[] args = c.a(notification);
                    Method method = c.d(-1684825882279032068L, key);
                    boolean matches;
                    try {
                        matches = (Boolean) method.invoke(predicate, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (matches) {
                        notification.expire();
                    }
                    index++;
                } else if (guard != null) {
                    break;
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public static void subscribeWithCallbacks(long key, Consumer appCloseCallback, Runnable appDisposedCallback) {
        try {
            Object[] args = c.a(key ^ 0x6b6cf879fb75L, new Mg(appCloseCallback, appDisposedCallback));
            Method method = c.d(-4969656934489381643L, key);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public static void runWhenAppReady(@NotNull long key, @NotNull H callback) {
        try {
            if (key < 0L) {
                return;
            }
            SwingUtilities.invokeLater(() -> {
                try {
                    long laterKey = 22894541243748L;
                    long retryKey = laterKey ^ 0x15a30263db5fL;
                    long disposedKey = laterKey ^ 0x7a0c3638bfcaL;
                    long disposedKeyHigh = disposedKey >>> 16;
                    int disposedKeyLow = (int) (disposedKey << 48 >>> 48);
                    int[] guard = getFlags();
                    Application application = ApplicationManager.getApplication();
                    Object[] args;
                    Method method;
                    if (guard != null || application == null || !LoadingState.APP_READY.isOccurred()) {
                        // try again later, sooner once the application exists
                        args = c.a(application == null ? 3000L : 100L, (Runnable) () -> {
                            try {
                                long retryLambdaKey = 51997955899251L;
                                Object[] retryArgs = c.a(retryLambdaKey ^ 0x218cd422fedbL, callback);
                                Method retryMethod = c.d(-4708951320576450213L, retryLambdaKey);
                                try {
                                    retryMethod.invoke(null, retryArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable undeclared$) {
                                throw rethrow$(undeclared$);
                            }
                        }, retryKey);
                        method = c.d(-8703527357653108296L, laterKey);
                        try {
                            method.invoke(null, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (guard == null) {
                            return;
                        }
                    }
                    if (application.isDisposed()) {
                        args = c.a(disposedKeyHigh, (char) disposedKeyLow);
                        method = c.d(-8703476009373736915L, laterKey);
                        try {
                            method.invoke(callback, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (guard == null) {
                            return;
                        }
                    }
                    args = c.a(application);
                    method = c.d(-8691316434826323416L, laterKey);
                    try {
                        method.invoke(callback, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            });
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public static void runInBackground(@NotNull Runnable runnable, long key) {
        try {
            Object[] args;
            Method method;
            immediate: {
                LoadingState state = LoadingState.APP_READY;
                if (key <= 0L) {
                    return;
                }
                if (!state.isOccurred()) {
                    break immediate;
                }
                Application application = ApplicationManager.getApplication();
                if (key < 0L) {
                    return;
                }
                if (application == null) {
                    break immediate;
                }
                ExecutorService executor = AppExecutorUtil.getAppExecutorService();
                args = c.a(runnable);
                method = c.d(2432862143794002785L, key);
                try {
                    method.invoke(executor, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return;
            }
            ScheduledExecutorService scheduler = AppExecutorUtil.getAppScheduledExecutorService();
            args = c.a((Runnable) () -> {
                try {
                    long retryKey = 125364159535837L;
                    Object[] retryArgs = c.a(runnable, retryKey ^ 0x59bba8f17a54L);
                    Method retryMethod = c.d(6381570096978884093L, retryKey);
                    try {
                        retryMethod.invoke(null, retryArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }, 3000L, TimeUnit.MILLISECONDS);
            method = c.d(2394079028454481900L, key);
            try {
                method.invoke(scheduler, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public static void runWhenAppStarts(@NotNull Runnable runnable, long keyHigh, char keyLow) {
        try {
            long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
            long scheduleKey = key ^ 0x2fe59c6ff0feL;
            immediate: {
                LoadingState state = LoadingState.APP_READY;
                if (keyLow <= '\0') {
                    return;
                }
                if (!state.isOccurred()) {
                    break immediate;
                }
                Application application = ApplicationManager.getApplication();
                if (keyHigh > 0L) {
                    if (application == null) {
                        break immediate;
                    }
                    application = ApplicationManager.getApplication();
                }
                if (keyLow >= '\0' && application.isDisposed()) {
                    runnable.run();
                    return;
                }
                application.getMessageBus().simpleConnect().subscribe(AppLifecycleListener.TOPIC, new MG(runnable));
                return;
            }
            Object[] args = c.a(3000L, (Runnable) () -> {
                try {
                    long retryKey = 1190941911545L;
                    long retryArgKey = retryKey ^ 0x2f815b58c73cL;
                    Object[] retryArgs = c.a(runnable, retryArgKey >>> 16,
                            (char) (int) (retryArgKey << 48 >>> 48));
                    Method retryMethod = c.d(7512511893588905902L, retryKey);
                    try {
                        retryMethod.invoke(null, retryArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }, scheduleKey);
            Method method = c.d(-6010086972142579175L, key);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public static boolean invokeNonModal(long key, Runnable runnable) {
        try {
            long modalKey = key ^ 0x79eb6e7f9182L;
            Object[] args = c.a(runnable, ModalityState.nonModal(), modalKey >>> 16,
                    (char) (int) (modalKey << 48 >>> 48));
            Method method = c.d(-5182437570085553415L, key);
            try {
                return (Boolean) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public static boolean invokeAndWaitInModality(Runnable runnable, @NotNull ModalityState state, long keyHigh,
            char keyLow) {
        try {
            long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
            long holderKey = key ^ 0x3fac7efde59bL;
            long resultKey = key ^ 0x168437cde464L;
            long resultKeyHigh = resultKey >>> 16;
            int resultKeyLow = (int) (resultKey << 48 >>> 48);
            Mo result = new Mo<>(Boolean.TRUE, holderKey);
            EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
                try {
                    long edtKey = 109014523739361L;
                    long rejectKey = edtKey ^ 0x6c50bed3343dL;
                    int[] guard = getFlags();
                    Application application = ApplicationManager.getApplication();
                    if (application != null && !ModalityState.current().accepts(state)) {
                        // the current modality does not accept the requested one: report false
                        Object[] edtArgs = c.a(rejectKey, Boolean.FALSE);
                        Method edtMethod = c.d(9139072710113510614L, edtKey);
                        try {
                            edtMethod.invoke(result, edtArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (guard == null) {
                            return;
                        }
                    }
                    runnable.run();
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            });
            Object[] args = c.a(resultKeyHigh, (char) resultKeyLow);
            Method method = c.d(2999666934502890156L, key);
            Object value;
            try {
                value = method.invoke(result, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (Boolean) value;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public static void setFlags(int[] value) {
        flags = value;
    }

    public static int[] getFlags() {
        return flags;
    }

    // Decodes and caches one entry of the string table.
    private static String decodeString(int encodedIndex, int encodedSeed, int key) {
        int index = (encodedIndex ^ key ^ 4112) & 65535;
        if (decodedCache[index] == null) {
            char[] chars = strings[index].toCharArray();
            int seed;
            switch (chars[0] & 255) {
                case 0:
                    seed = 12;
                    break;
                case 1:
                    seed = 171;
                    break;
                case 2:
                    seed = 28;
                    break;
                case 3:
                    seed = 52;
                    break;
                case 4:
                    seed = 181;
                    break;
                case 5:
                    seed = 16;
                    break;
                case 6:
                    seed = 208;
                    break;
                case 7:
                    seed = 4;
                    break;
                case 8:
                    seed = 18;
                    break;
                case 9:
                    seed = 91;
                    break;
                case 10:
                    seed = 242;
                    break;
                case 11:
                    seed = 65;
                    break;
                case 12:
                    seed = 214;
                    break;
                case 13:
                    seed = 108;
                    break;
                case 14:
                    seed = 215;
                    break;
                case 15:
                    seed = 255;
                    break;
                case 16:
                    seed = 207;
                    break;
                case 17:
                    seed = 23;
                    break;
                case 18:
                    seed = 201;
                    break;
                case 19:
                    seed = 58;
                    break;
                case 20:
                    seed = 186;
                    break;
                case 21:
                    seed = 147;
                    break;
                case 22:
                    seed = 85;
                    break;
                case 23:
                    seed = 55;
                    break;
                case 24:
                    seed = 115;
                    break;
                case 25:
                    seed = 29;
                    break;
                case 26:
                    seed = 154;
                    break;
                case 27:
                    seed = 149;
                    break;
                case 28:
                    seed = 25;
                    break;
                case 29:
                    seed = 195;
                    break;
                case 30:
                    seed = 60;
                    break;
                case 31:
                    seed = 166;
                    break;
                case 32:
                    seed = 187;
                    break;
                case 33:
                    seed = 168;
                    break;
                case 34:
                    seed = 148;
                    break;
                case 35:
                    seed = 237;
                    break;
                case 36:
                    seed = 142;
                    break;
                case 37:
                    seed = 219;
                    break;
                case 38:
                    seed = 188;
                    break;
                case 39:
                    seed = 110;
                    break;
                case 40:
                    seed = 82;
                    break;
                case 41:
                    seed = 246;
                    break;
                case 42:
                    seed = 95;
                    break;
                case 43:
                    seed = 144;
                    break;
                case 44:
                    seed = 178;
                    break;
                case 45:
                    seed = 71;
                    break;
                case 46:
                    seed = 86;
                    break;
                case 47:
                    seed = 84;
                    break;
                case 48:
                    seed = 124;
                    break;
                case 49:
                    seed = 81;
                    break;
                case 50:
                    seed = 177;
                    break;
                case 51:
                    seed = 190;
                    break;
                case 52:
                    seed = 232;
                    break;
                case 53:
                    seed = 152;
                    break;
                case 54:
                    seed = 64;
                    break;
                case 55:
                    seed = 9;
                    break;
                case 56:
                    seed = 210;
                    break;
                case 57:
                    seed = 53;
                    break;
                case 58:
                    seed = 169;
                    break;
                case 59:
                    seed = 42;
                    break;
                case 60:
                    seed = 104;
                    break;
                case 61:
                    seed = 109;
                    break;
                case 62:
                    seed = 47;
                    break;
                case 63:
                    seed = 122;
                    break;
                case 64:
                    seed = 120;
                    break;
                case 65:
                    seed = 80;
                    break;
                case 66:
                    seed = 51;
                    break;
                case 67:
                    seed = 1;
                    break;
                case 68:
                    seed = 253;
                    break;
                case 69:
                    seed = 72;
                    break;
                case 70:
                    seed = 50;
                    break;
                case 71:
                    seed = 14;
                    break;
                case 72:
                    seed = 170;
                    break;
                case 73:
                    seed = 5;
                    break;
                case 74:
                    seed = 21;
                    break;
                case 75:
                    seed = 155;
                    break;
                case 76:
                    seed = 40;
                    break;
                case 77:
                    seed = 78;
                    break;
                case 78:
                    seed = 113;
                    break;
                case 79:
                    seed = 8;
                    break;
                case 80:
                    seed = 196;
                    break;
                case 81:
                    seed = 212;
                    break;
                case 82:
                    seed = 211;
                    break;
                case 83:
                    seed = 216;
                    break;
                case 84:
                    seed = 176;
                    break;
                case 85:
                    seed = 203;
                    break;
                case 86:
                    seed = 44;
                    break;
                case 87:
                    seed = 17;
                    break;
                case 88:
                    seed = 159;
                    break;
                case 89:
                    seed = 123;
                    break;
                case 90:
                    seed = 217;
                    break;
                case 91:
                    seed = 165;
                    break;
                case 92:
                    seed = 13;
                    break;
                case 93:
                    seed = 179;
                    break;
                case 94:
                    seed = 189;
                    break;
                case 95:
                    seed = 35;
                    break;
                case 96:
                    seed = 10;
                    break;
                case 97:
                    seed = 90;
                    break;
                case 98:
                    seed = 182;
                    break;
                case 99:
                    seed = 164;
                    break;
                case 100:
                    seed = 76;
                    break;
                case 101:
                    seed = 162;
                    break;
                case 102:
                    seed = 134;
                    break;
                case 103:
                    seed = 213;
                    break;
                case 104:
                    seed = 135;
                    break;
                case 105:
                    seed = 114;
                    break;
                case 106:
                    seed = 59;
                    break;
                case 107:
                    seed = 32;
                    break;
                case 108:
                    seed = 229;
                    break;
                case 109:
                    seed = 93;
                    break;
                case 110:
                    seed = 79;
                    break;
                case 111:
                    seed = 94;
                    break;
                case 112:
                    seed = 48;
                    break;
                case 113:
                    seed = 75;
                    break;
                case 114:
                    seed = 63;
                    break;
                case 115:
                    seed = 6;
                    break;
                case 116:
                    seed = 224;
                    break;
                case 117:
                    seed = 146;
                    break;
                case 118:
                    seed = 132;
                    break;
                case 119:
                    seed = 102;
                    break;
                case 120:
                    seed = 54;
                    break;
                case 121:
                    seed = 68;
                    break;
                case 122:
                    seed = 130;
                    break;
                case 123:
                    seed = 223;
                    break;
                case 124:
                    seed = 37;
                    break;
                case 125:
                    seed = 244;
                    break;
                case 126:
                    seed = 197;
                    break;
                case 127:
                    seed = 27;
                    break;
                case 128:
                    seed = 206;
                    break;
                case 129:
                    seed = 69;
                    break;
                case 130:
                    seed = 31;
                    break;
                case 131:
                    seed = 133;
                    break;
                case 132:
                    seed = 172;
                    break;
                case 133:
                    seed = 231;
                    break;
                case 134:
                    seed = 225;
                    break;
                case 135:
                    seed = 66;
                    break;
                case 136:
                    seed = 138;
                    break;
                case 137:
                    seed = 105;
                    break;
                case 138:
                    seed = 200;
                    break;
                case 139:
                    seed = 33;
                    break;
                case 140:
                    seed = 218;
                    break;
                case 141:
                    seed = 239;
                    break;
                case 142:
                    seed = 156;
                    break;
                case 143:
                    seed = 26;
                    break;
                case 144:
                    seed = 221;
                    break;
                case 145:
                    seed = 98;
                    break;
                case 146:
                    seed = 140;
                    break;
                case 147:
                    seed = 41;
                    break;
                case 148:
                    seed = 157;
                    break;
                case 149:
                    seed = 45;
                    break;
                case 150:
                    seed = 61;
                    break;
                case 151:
                    seed = 74;
                    break;
                case 152:
                    seed = 191;
                    break;
                case 153:
                    seed = 43;
                    break;
                case 154:
                    seed = 150;
                    break;
                case 155:
                    seed = 247;
                    break;
                case 156:
                    seed = 83;
                    break;
                case 157:
                    seed = 184;
                    break;
                case 158:
                    seed = 228;
                    break;
                case 159:
                    seed = 252;
                    break;
                case 160:
                    seed = 73;
                    break;
                case 161:
                    seed = 11;
                    break;
                case 162:
                    seed = 34;
                    break;
                case 163:
                    seed = 117;
                    break;
                case 164:
                    seed = 112;
                    break;
                case 165:
                    seed = 24;
                    break;
                case 166:
                    seed = 101;
                    break;
                case 167:
                    seed = 167;
                    break;
                case 168:
                    seed = 160;
                    break;
                case 169:
                    seed = 62;
                    break;
                case 170:
                    seed = 46;
                    break;
                case 171:
                    seed = 106;
                    break;
                case 172:
                    seed = 70;
                    break;
                case 173:
                    seed = 30;
                    break;
                case 174:
                    seed = 251;
                    break;
                case 175:
                    seed = 199;
                    break;
                case 176:
                    seed = 220;
                    break;
                case 177:
                    seed = 3;
                    break;
                case 178:
                    seed = 235;
                    break;
                case 179:
                    seed = 180;
                    break;
                case 180:
                    seed = 163;
                    break;
                case 181:
                    seed = 145;
                    break;
                case 182:
                    seed = 89;
                    break;
                case 183:
                    seed = 185;
                    break;
                case 184:
                    seed = 183;
                    break;
                case 185:
                    seed = 107;
                    break;
                case 186:
                    seed = 96;
                    break;
                case 187:
                    seed = 136;
                    break;
                case 188:
                    seed = 249;
                    break;
                case 189:
                    seed = 87;
                    break;
                case 190:
                    seed = 36;
                    break;
                case 191:
                    seed = 127;
                    break;
                case 192:
                    seed = 209;
                    break;
                case 193:
                    seed = 103;
                    break;
                case 194:
                    seed = 121;
                    break;
                case 195:
                    seed = 175;
                    break;
                case 196:
                    seed = 205;
                    break;
                case 197:
                    seed = 173;
                    break;
                case 198:
                    seed = 204;
                    break;
                case 199:
                    seed = 118;
                    break;
                case 200:
                    seed = 238;
                    break;
                case 201:
                    seed = 245;
                    break;
                case 202:
                    seed = 128;
                    break;
                case 203:
                    seed = 126;
                    break;
                case 204:
                    seed = 254;
                    break;
                case 205:
                    seed = 243;
                    break;
                case 206:
                    seed = 88;
                    break;
                case 207:
                    seed = 192;
                    break;
                case 208:
                    seed = 131;
                    break;
                case 209:
                    seed = 49;
                    break;
                case 210:
                    seed = 230;
                    break;
                case 211:
                    seed = 119;
                    break;
                case 212:
                    seed = 0;
                    break;
                case 213:
                    seed = 161;
                    break;
                case 214:
                    seed = 137;
                    break;
                case 215:
                    seed = 92;
                    break;
                case 216:
                    seed = 234;
                    break;
                case 217:
                    seed = 236;
                    break;
                case 218:
                    seed = 15;
                    break;
                case 219:
                    seed = 227;
                    break;
                case 220:
                    seed = 153;
                    break;
                case 221:
                    seed = 99;
                    break;
                case 222:
                    seed = 39;
                    break;
                case 223:
                    seed = 233;
                    break;
                case 224:
                    seed = 111;
                    break;
                case 225:
                    seed = 125;
                    break;
                case 226:
                    seed = 240;
                    break;
                case 227:
                    seed = 57;
                    break;
                case 228:
                    seed = 198;
                    break;
                case 229:
                    seed = 139;
                    break;
                case 230:
                    seed = 100;
                    break;
                case 231:
                    seed = 116;
                    break;
                case 232:
                    seed = 158;
                    break;
                case 233:
                    seed = 20;
                    break;
                case 234:
                    seed = 174;
                    break;
                case 235:
                    seed = 38;
                    break;
                case 236:
                    seed = 222;
                    break;
                case 237:
                    seed = 2;
                    break;
                case 238:
                    seed = 248;
                    break;
                case 239:
                    seed = 19;
                    break;
                case 240:
                    seed = 7;
                    break;
                case 241:
                    seed = 77;
                    break;
                case 242:
                    seed = 226;
                    break;
                case 243:
                    seed = 22;
                    break;
                case 244:
                    seed = 141;
                    break;
                case 245:
                    seed = 56;
                    break;
                case 246:
                    seed = 202;
                    break;
                case 247:
                    seed = 97;
                    break;
                case 248:
                    seed = 151;
                    break;
                case 249:
                    seed = 67;
                    break;
                case 250:
                    seed = 250;
                    break;
                case 251:
                    seed = 143;
                    break;
                case 252:
                    seed = 241;
                    break;
                case 253:
                    seed = 194;
                    break;
                case 254:
                    seed = 129;
                    break;
                default:
                    seed = 193;
                    break;
            }
            int mixed = encodedSeed ^ key;
            int keyEnc1 = (mixed & 255) - seed;
            if (keyEnc1 < 0) {
                keyEnc1 += 256;
            }
            int keyEnc2 = ((mixed & 65535) >>> 8) - seed;
            if (keyEnc2 < 0) {
                keyEnc2 += 256;
            }
            for (int pos = 0; pos < chars.length; pos++) {
                chars[pos] = (char) (pos % 2 == 0 ? chars[pos] ^ keyEnc1 : chars[pos] ^ keyEnc2);
                if (pos % 2 == 0) {
                    keyEnc1 = ((keyEnc1 >>> 3) | (keyEnc1 << 5)) ^ chars[pos];
                    keyEnc1 &= 255;
                } else {
                    keyEnc2 = ((keyEnc2 >>> 3) | (keyEnc2 << 5)) ^ chars[pos];
                    keyEnc2 &= 255;
                }
            }
            decodedCache[index] = new String(chars).intern();
        }
        return decodedCache[index];
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

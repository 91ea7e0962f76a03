/*
 * Implements DialogHolder by wrapping a target holder and forwarding most calls through reflection
 * to fields and methods found by fixed numeric keys. A typical method packs its id, and any char
 * token, into one long key, reads a delegate field from this instance, then invokes a keyed method
 * on that delegate with the call's own arguments. Each reflective method unwraps
 * InvocationTargetException so the callee's own exception surfaces, and routes every throwable
 * through rethrow unchanged. Lookup helpers resolve a ComponentFactory, DialogNode or Parameters,
 * and two of them invoke a report method when the result is null. A static initializer fills a
 * four-slot string table that decodeString unpacks lazily to build failFormatted's message.
 */
package com.intellij.ide.remote.dispatch;

import com.intellij.ide.items.ActionItem;
import com.intellij.ide.accessibility.ComponentFactory;
import com.intellij.ide.about.AccessModel;
import com.intellij.ide.about.Checks;
import com.intellij.ide.about.DialogFrame;
import com.intellij.ide.about.DialogHolder;
import com.intellij.ide.about.DialogPanel2;
import com.intellij.ide.about.EventEndpoint;
import com.intellij.ide.remote.model.props.IconButton;
import com.intellij.ide.about.LocalEndpoint;
import com.intellij.ide.about.StepEvent;
import com.intellij.ide.about.Subscription;
import com.intellij.ide.statistics.logger.DialogNode;
import com.intellij.ide.statistics.logger.Parameters;
import com.jetbrains.codeWithMe.model.CodeWithMeReflection;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractRemoteProxy<T extends DialogHolder> implements DialogHolder {
	/**
	 * Holder passed to the constructor and never reassigned; protected so subclasses reach it
	 * directly.
	 */
	protected final T target;

	protected AbstractRemoteProxy(T monitor) {
		target = monitor;
	}

	public DialogHolder resolveProxy(long proxyId) {
		try {
			// Reads the field chosen by the fixed key and proxyId from this instance; a failed
			// lookup or a ClassCastException leaves through rethrow as the original throwable.
			return (DialogHolder) CodeWithMeReflection.field(5166849944993769003L, proxyId).get(this);
		}
		catch (Throwable t) {
			throw rethrow(t);
		}
	}

	@Override
	@NotNull
	public ComponentFactory lookupSession(long componentId, char token) {
		try {
			// Packs the id above the token's 16 bits, e.g. componentId 3 and token 'A' (65) give 3
			// << 16 | 65 = 196673; the shifts below split it back into high 3 and low 65.
			long key = componentId << 16 | (long) token << 48 >>> 48;
			long mixed = key ^ 0L;
			long high = mixed >>> 16;
			int low = (int) (mixed << 48 >>> 48);
			Object result =
					CodeWithMeReflection.field(4008609166185584190L, key).get(this);
			Object[] args = CodeWithMeReflection.arguments(high, (char) low);
			Method method = CodeWithMeReflection.method(3460250442411127875L, key);
			ComponentFactory factory;
			try {
				// Invoked on the field's value rather than on this; an exception thrown inside the
				// callee arrives wrapped and is unwrapped in the catch.
				factory = (ComponentFactory) method.invoke(result, args);
			}
			catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// A char is never negative, so this reduces to a null test: a null factory triggers
			// the report call before null is returned despite @NotNull.
			if (token >= '\0' && factory == null) {
				Object[] reportArgs = CodeWithMeReflection.arguments(0);
				Method report = CodeWithMeReflection.method(3997287312775378267L, key);
				try {
					// The report method is static, hence the null receiver; it gets the code 0,
					// while resolveContext passes 1.
					report.invoke(null, reportArgs);
				}
				catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			return factory;
		}
		catch (Throwable t) {
			throw rethrow(t);
		}
	}

	@Nullable
	protected static DialogNode resolveNode(@Nullable DialogHolder eventHolder, long nodePath) {
		try {
			// childKey feeds the child lookup and nodeKey the node lookup; both come from
			// nodePath, so callers need only one value.
			long childKey = nodePath ^ 0x22c90dcb815L;
			long nodeKey = nodePath ^ 0L;
			Object selector;
			// Branches are tested in order, so a holder matching several types takes the first;
			// the first four return a static node directly, while the last three only yield a
			// selector for the child step.
			if (eventHolder instanceof EventEndpoint) {
				return (DialogNode) CodeWithMeReflection.field(3608459901562104376L, nodePath).get(null);
			} else if (eventHolder instanceof LocalEndpoint) {
				return (DialogNode) CodeWithMeReflection.field(3608628832620027461L, nodePath).get(null);
			} else if (eventHolder instanceof AccessModel) {
				return (DialogNode) CodeWithMeReflection.field(3608430354087613434L, nodePath).get(null);
			} else if (eventHolder instanceof StepEvent) {
				return (DialogNode) CodeWithMeReflection.field(3459263583177208221L, nodePath).get(null);
			} else if (eventHolder instanceof DialogFrame) {
				selector = CodeWithMeReflection.field(3531645160027038167L, nodePath).get(null);
			} else if (eventHolder instanceof DialogPanel2) {
				selector = CodeWithMeReflection.field(3489437906338514243L, nodePath).get(null);
			} else if (eventHolder instanceof IconButton) {
				selector = CodeWithMeReflection.field(3532914520082969370L, nodePath).get(null);
			} else return null;

			// Container holders delegate to the holder they expose for the selector
			Object[] childArgs = CodeWithMeReflection.arguments(selector, childKey);
			Method childMethod = CodeWithMeReflection.method(3540097483129237689L, nodePath);
			Object child;
			try {
				// Asks the container holder for the child holder that goes with the selector; this
				// is an instance call on eventHolder.
				child = childMethod.invoke(eventHolder, childArgs);
			}
			catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] nodeArgs = CodeWithMeReflection.arguments((DialogHolder) child, nodeKey);
			Method nodeMethod = CodeWithMeReflection.method(3968503858752398381L, nodePath);
			try {
				// Static call that turns the child holder into the node; its result is returned as
				// is and may be null.
				return (DialogNode) nodeMethod.invoke(null, nodeArgs);
			}
			catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		}
		catch (Throwable t) {
			throw rethrow(t);
		}
	}

	@Nullable
	public DialogNode lookupNode(long id, char token) {
		try {
			long key = id << 16 | (long) token << 48 >>> 48;
			Object[] args = CodeWithMeReflection.arguments(CodeWithMeReflection.field(8102959951997211116L, key).get(this), key ^ 0xdc24f02476cL);
			Method method = CodeWithMeReflection.method(8106190129954448193L, key);
			try {
				return (DialogNode) method.invoke(null, args);
			}
			catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		}
		catch (Throwable t) {
			throw rethrow(t);
		}
	}

	@NotNull
	protected Parameters resolveContext(long contextId, char token) {
		try {
			long key = contextId << 16 | (long) token << 48 >>> 48;
			// The key is XORed with a nonzero constant before splitting, so high and low differ
			// from contextId and token.
			long mixed = key ^ 0x6e97f05115e9L;
			long high = mixed >>> 16;
			int low = (int) (mixed << 48 >>> 48);
			Parameters result;

			// Static table indexed by ordinal; it must hold an entry for every ordinal the kind
			// can have, or the index fails.
			int[] switchMap = (int[]) CodeWithMeReflection.field(2490684998075111290L, key).get(null);
			Object[] args = CodeWithMeReflection.arguments(high, (char) low);
			Method method = CodeWithMeReflection.method(2490709268740070589L, key);
			ComponentFactory kind;
			try {
				// Invoked on this, so a subclass's implementation decides the kind.
				kind = (ComponentFactory) method.invoke(this, args);
			}
			catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// Table value 1 and 2 choose the two static Parameters; any other value throws
			// IncompatibleClassChangeError, which is rethrown like any other throwable.
			switch (switchMap[kind.ordinal()]) {
				case 1:
					result = (Parameters) CodeWithMeReflection.field(2690615647255056781L, key).get(null);
					break;
				case 2:
					result = (Parameters) CodeWithMeReflection.field(2857168865736951345L, key).get(null);
					break;
				default:
					throw new IncompatibleClassChangeError();
			}

			// As in lookupSession the token test always passes, so a null result always triggers
			// the report with code 1.
			if (token >= '\0' && result == null) {
				Object[] reportArgs = CodeWithMeReflection.arguments(1);
				Method report = CodeWithMeReflection.method(2490588682792722610L, key);
				try {
					report.invoke(null, reportArgs);
				}
				catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}

			return result;
		}
		catch (Throwable t) {
			throw rethrow(t);
		}
	}

	@Nullable
	protected ActionEvent currentActionEvent(long id, char token) {
		// id and token are not used; EventQueue.getCurrentEvent yields null off the event dispatch
		// thread, so this then returns null.
		AWTEvent event = EventQueue.getCurrentEvent();
		if (event instanceof ActionEvent) {
			return (ActionEvent) event;
		}
		return null;
	}

	@Override
	public void setValue(Checks field, long id, Object value) {
		try {
			long mixed = id ^ 0L;
			// Delegate field and method use distinct keys, both derived from the same id.
			Object delegate = CodeWithMeReflection.field(-432061954330715234L, id).get(this);
			Object[] args = CodeWithMeReflection.arguments(field, mixed, value);
			Method method = CodeWithMeReflection.method(-271788951649085868L, id);
			try {
				method.invoke(delegate, args);
			}
			catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		}
		catch (Throwable t) {
			throw rethrow(t);
		}
	}

	@Override
	public Object getValue(Checks field, long id) {
		try {
			long mixed = id ^ 0L;
			Object delegate = CodeWithMeReflection.field(-8139569355045441899L, id).get(this);
			Object[] args = CodeWithMeReflection.arguments(field, mixed);
			Method method = CodeWithMeReflection.method(-8559669662417123156L, id);
			try {
				return (Object) method.invoke(delegate, args);
			}
			catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		}
		catch (Throwable t) {
			throw rethrow(t);
		}
	}

	@Override
	public Subscription addListener(Checks type, long id, Consumer action) {
		try {
			long mixed = id ^ 0L;
			Object delegate = CodeWithMeReflection.field(4337871845637610924L, id).get(this);
			Object[] args = CodeWithMeReflection.arguments(type, mixed, action);
			Method method = CodeWithMeReflection.method(4183550627246314768L, id);
			try {
				return (Subscription) method.invoke(delegate, args);
			}
			catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		}
		catch (Throwable t) {
			throw rethrow(t);
		}
	}

	@Override
	public Subscription bindPair(long id, Checks property, char token, Checks value, Consumer action) {
		try {
			long key = id << 16 | (long) token << 48 >>> 48;
			long mixed = key ^ 0L;
			long high = mixed >>> 16;
			int low = (int) (mixed << 48 >>> 48);
			Object delegate = CodeWithMeReflection.field(-1060822746686025512L, key).get(this);
			Object[] args = CodeWithMeReflection.arguments(high, property, (char) low, value, action);
			Method method = CodeWithMeReflection.method(-602467679368964196L, key);
			try {
				return (Subscription) method.invoke(delegate, args);
			}
			catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		}
		catch (Throwable t) {
			throw rethrow(t);
		}
	}

	@Override
	public Subscription bindMapped(Checks wrap, long id, Checks with, char token, Function function) {
		try {
			long key = id << 16 | (long) token << 48 >>> 48;
			long mixed = key ^ 0L;
			long high = mixed >>> 16;
			int low = (int) (mixed << 48 >>> 48);
			Object delegate = CodeWithMeReflection.field(-145228801399907229L, key).get(this);
			Object[] args = CodeWithMeReflection.arguments(wrap, high, with, (char) low, function);
			Method method = CodeWithMeReflection.method(-190545403153533857L, key);
			try {
				return (Subscription) method.invoke(delegate, args);
			}
			catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		}
		catch (Throwable t) {
			throw rethrow(t);
		}
	}

	@Override
	public Subscription bindCombined(Checks base, long id, Checks wrap, Checks with, BiFunction function, char token) {
		try {
			long key = id << 16 | (long) token << 48 >>> 48;
			long mixed = key ^ 0L;
			long high = mixed >>> 16;
			int low = (int) (mixed << 48 >>> 48);
			Object delegate = CodeWithMeReflection.field(7522985922716207608L, key).get(this);
			Object[] args = CodeWithMeReflection.arguments(base, high, wrap, with, function, (char) low);
			Method method = CodeWithMeReflection.method(7548128548794863958L, key);
			try {
				return (Subscription) method.invoke(delegate, args);
			}
			catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		}
		catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/**
	 * Static, so a single array is shared by all proxies; the static initializer sets it to null,
	 * and setState replaces it without copying.
	 */
	private static ActionItem[] state;

	public static void setState(ActionItem[] state) {
		AbstractRemoteProxy.state = state;
	}

	public static ActionItem[] getState() {
		return AbstractRemoteProxy.state;
	}

	private static final String[] decodedStrings;
	private static final String[] encodedStrings;

	// Unpacks the length-prefixed string table, each chunk XOR-masked with a rotating key
	static {
		// Four slots; each decoded chunk takes the next one in order.
		String[] decoded = new String[4];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		char chunkLength = '*';
		// Runs during class initialization, so getState starts as null before any caller can set
		// it.
		setState(null);
		int position = -1;
		int key = 66;
		boolean secondTable = false;
		while (true) {
			position++;
			// Each chunk starts just after the length char read before it; position is
			// pre-incremented to step past that char.
			char[] chars = packed.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				// Mask repeats every 7 characters and is combined with the table key, so equal
				// chars at different positions decode differently.
				switch (index % 7) {
					case 0: mask = 37; break;
					case 1: mask = 127; break;
					case 2: mask = 110; break;
					case 3: mask = 96; break;
					case 4: mask = 104; break;
					case 5: mask = 58; break;
					default: mask = 87; break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			// Advances past the chunk; if text remains, the char found there is the next chunk's
			// length.
			if ((position += chunkLength) < packedLength) {
				chunkLength = packed.charAt(position);
				continue;
			}
			// Two tables are processed in turn; after the second is exhausted the loop ends.
			if (secondTable) {
				break;
			}
			// Resets source, first chunk length and key for the second table, whose chunks use key
			// 119 instead of 66.
			packed = "";
			packedLength = "".length();
			chunkLength = '\t';
			position = -1;
			key = 119;
			secondTable = true;
		}
		// The first-stage output goes to encodedStrings; decodedStrings starts empty and is filled
		// per slot by decodeString.
		encodedStrings = decoded;
		decodedStrings = new String[4];
	}

	/**
	 * Returns the string for a slot, decoding it once and caching it; later calls with the same
	 * slot return the cached instance whatever mix and key are.
	 */
	private static String decodeString(int slot, int mix, int key) {
		// Slot, key and a constant are XORed and the low 16 bits kept; the result must fall within
		// the four-slot table.
		int index = (slot ^ key ^ 0xffffe60b) & 0xffff;
		if (decodedStrings[index] == null) {
			// Decodes a copy of the chars, so the stored first-stage string stays unchanged.
			char[] chars = encodedStrings[index].toCharArray();
			int seed;
			// The first character selects the starting key offset
			switch (chars[0] & 0xFF) {
				case 0: seed = 62; break;
				case 1: seed = 234; break;
				case 2: seed = 67; break;
				case 3: seed = 40; break;
				case 4: seed = 182; break;
				case 5: seed = 130; break;
				case 6: seed = 8; break;
				case 7: seed = 141; break;
				case 8: seed = 149; break;
				case 9: seed = 92; break;
				case 10: seed = 148; break;
				case 11: seed = 99; break;
				case 12: seed = 106; break;
				case 13: seed = 66; break;
				case 14: seed = 140; break;
				case 15: seed = 145; break;
				case 16: seed = 133; break;
				case 17: seed = 167; break;
				case 18: seed = 255; break;
				case 19: seed = 153; break;
				case 20: seed = 42; break;
				case 21: seed = 74; break;
				case 22: seed = 164; break;
				case 23: seed = 65; break;
				case 24: seed = 171; break;
				case 25: seed = 248; break;
				case 26: seed = 64; break;
				case 27: seed = 61; break;
				case 28: seed = 97; break;
				case 29: seed = 238; break;
				case 30: seed = 126; break;
				case 31: seed = 33; break;
				case 32: seed = 224; break;
				case 33: seed = 199; break;
				case 34: seed = 71; break;
				case 35: seed = 128; break;
				case 36: seed = 161; break;
				case 37: seed = 38; break;
				case 38: seed = 183; break;
				case 39: seed = 56; break;
				case 40: seed = 76; break;
				case 41: seed = 47; break;
				case 42: seed = 213; break;
				case 43: seed = 198; break;
				case 44: seed = 144; break;
				case 45: seed = 89; break;
				case 46: seed = 104; break;
				case 47: seed = 175; break;
				case 48: seed = 172; break;
				case 49: seed = 119; break;
				case 50: seed = 114; break;
				case 51: seed = 207; break;
				case 52: seed = 204; break;
				case 53: seed = 87; break;
				case 54: seed = 235; break;
				case 55: seed = 168; break;
				case 56: seed = 113; break;
				case 57: seed = 251; break;
				case 58: seed = 118; break;
				case 59: seed = 166; break;
				case 60: seed = 223; break;
				case 61: seed = 70; break;
				case 62: seed = 136; break;
				case 63: seed = 13; break;
				case 64: seed = 184; break;
				case 65: seed = 80; break;
				case 66: seed = 116; break;
				case 67: seed = 19; break;
				case 68: seed = 107; break;
				case 69: seed = 57; break;
				case 70: seed = 139; break;
				case 71: seed = 212; break;
				case 72: seed = 83; break;
				case 73: seed = 53; break;
				case 74: seed = 45; break;
				case 75: seed = 125; break;
				case 76: seed = 9; break;
				case 77: seed = 226; break;
				case 78: seed = 32; break;
				case 79: seed = 7; break;
				case 80: seed = 205; break;
				case 81: seed = 155; break;
				case 82: seed = 63; break;
				case 83: seed = 239; break;
				case 84: seed = 48; break;
				case 85: seed = 147; break;
				case 86: seed = 217; break;
				case 87: seed = 230; break;
				case 88: seed = 18; break;
				case 89: seed = 228; break;
				case 90: seed = 46; break;
				case 91: seed = 29; break;
				case 92: seed = 250; break;
				case 93: seed = 27; break;
				case 94: seed = 10; break;
				case 95: seed = 26; break;
				case 96: seed = 231; break;
				case 97: seed = 154; break;
				case 98: seed = 232; break;
				case 99: seed = 121; break;
				case 100: seed = 91; break;
				case 101: seed = 138; break;
				case 102: seed = 178; break;
				case 103: seed = 14; break;
				case 104: seed = 24; break;
				case 105: seed = 4; break;
				case 106: seed = 187; break;
				case 107: seed = 214; break;
				case 108: seed = 169; break;
				case 109: seed = 5; break;
				case 110: seed = 90; break;
				case 111: seed = 211; break;
				case 112: seed = 208; break;
				case 113: seed = 242; break;
				case 114: seed = 69; break;
				case 115: seed = 102; break;
				case 116: seed = 174; break;
				case 117: seed = 1; break;
				case 118: seed = 68; break;
				case 119: seed = 54; break;
				case 120: seed = 196; break;
				case 121: seed = 190; break;
				case 122: seed = 108; break;
				case 123: seed = 111; break;
				case 124: seed = 60; break;
				case 125: seed = 28; break;
				case 126: seed = 249; break;
				case 127: seed = 218; break;
				case 128: seed = 94; break;
				case 129: seed = 23; break;
				case 130: seed = 103; break;
				case 131: seed = 109; break;
				case 132: seed = 22; break;
				case 133: seed = 186; break;
				case 134: seed = 219; break;
				case 135: seed = 55; break;
				case 136: seed = 34; break;
				case 137: seed = 209; break;
				case 138: seed = 195; break;
				case 139: seed = 193; break;
				case 140: seed = 100; break;
				case 141: seed = 170; break;
				case 142: seed = 200; break;
				case 143: seed = 75; break;
				case 144: seed = 16; break;
				case 145: seed = 173; break;
				case 146: seed = 247; break;
				case 147: seed = 237; break;
				case 148: seed = 73; break;
				case 149: seed = 179; break;
				case 150: seed = 157; break;
				case 151: seed = 253; break;
				case 152: seed = 49; break;
				case 153: seed = 137; break;
				case 154: seed = 6; break;
				case 155: seed = 135; break;
				case 156: seed = 50; break;
				case 157: seed = 160; break;
				case 158: seed = 41; break;
				case 159: seed = 37; break;
				case 160: seed = 96; break;
				case 161: seed = 165; break;
				case 162: seed = 163; break;
				case 163: seed = 134; break;
				case 164: seed = 39; break;
				case 165: seed = 101; break;
				case 166: seed = 252; break;
				case 167: seed = 117; break;
				case 168: seed = 222; break;
				case 169: seed = 2; break;
				case 170: seed = 131; break;
				case 171: seed = 177; break;
				case 172: seed = 93; break;
				case 173: seed = 95; break;
				case 174: seed = 132; break;
				case 175: seed = 36; break;
				case 176: seed = 206; break;
				case 177: seed = 203; break;
				case 178: seed = 156; break;
				case 179: seed = 210; break;
				case 180: seed = 84; break;
				case 181: seed = 176; break;
				case 182: seed = 233; break;
				case 183: seed = 181; break;
				case 184: seed = 30; break;
				case 185: seed = 115; break;
				case 186: seed = 197; break;
				case 187: seed = 120; break;
				case 188: seed = 254; break;
				case 189: seed = 191; break;
				case 190: seed = 245; break;
				case 191: seed = 220; break;
				case 192: seed = 215; break;
				case 193: seed = 124; break;
				case 194: seed = 25; break;
				case 195: seed = 98; break;
				case 196: seed = 229; break;
				case 197: seed = 151; break;
				case 198: seed = 59; break;
				case 199: seed = 241; break;
				case 200: seed = 86; break;
				case 201: seed = 180; break;
				case 202: seed = 35; break;
				case 203: seed = 105; break;
				case 204: seed = 244; break;
				case 205: seed = 189; break;
				case 206: seed = 152; break;
				case 207: seed = 17; break;
				case 208: seed = 82; break;
				case 209: seed = 52; break;
				case 210: seed = 216; break;
				case 211: seed = 143; break;
				case 212: seed = 85; break;
				case 213: seed = 51; break;
				case 214: seed = 79; break;
				case 215: seed = 58; break;
				case 216: seed = 162; break;
				case 217: seed = 192; break;
				case 218: seed = 240; break;
				case 219: seed = 129; break;
				case 220: seed = 43; break;
				case 221: seed = 225; break;
				case 222: seed = 20; break;
				case 223: seed = 202; break;
				case 224: seed = 127; break;
				case 225: seed = 150; break;
				case 226: seed = 112; break;
				case 227: seed = 3; break;
				case 228: seed = 188; break;
				case 229: seed = 194; break;
				case 230: seed = 11; break;
				case 231: seed = 146; break;
				case 232: seed = 12; break;
				case 233: seed = 110; break;
				case 234: seed = 236; break;
				case 235: seed = 159; break;
				case 236: seed = 243; break;
				case 237: seed = 15; break;
				case 238: seed = 44; break;
				case 239: seed = 142; break;
				case 240: seed = 158; break;
				case 241: seed = 246; break;
				case 242: seed = 123; break;
				case 243: seed = 122; break;
				case 244: seed = 31; break;
				case 245: seed = 221; break;
				case 246: seed = 77; break;
				case 247: seed = 227; break;
				case 248: seed = 21; break;
				case 249: seed = 185; break;
				case 250: seed = 201; break;
				case 251: seed = 72; break;
				case 252: seed = 81; break;
				case 253: seed = 0; break;
				case 254: seed = 78; break;
				default: seed = 88; break;
			}
			// The low byte of mix ^ key seeds even positions and the next byte odd positions, each
			// reduced by seed modulo 256: a low byte of 10 with seed 30 gives -20, corrected to
			// 236.
			int mixed = mix ^ key;
			int evenKey = (mixed & 0xFF) - seed;
			if (evenKey < 0) evenKey += 256;
			int oddKey = ((mixed & 0xFFFF) >>> 8) - seed;
			if (oddKey < 0) oddKey += 256;
			// Even and odd positions each use their own rolling key
			for (int i = 0; i < chars.length; i++) {
				if (i % 2 == 0) {
					chars[i] ^= evenKey;
					// Rotates the 8-bit key right by 3, e.g. 0x01 becomes 0x20, then mixes in the
					// just-decoded char, so each char depends on all earlier chars of its parity.
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xFF;
				} else {
					chars[i] ^= oddKey;
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xFF;
				}
			}
			// Interned, so equal decoded strings share one instance.
			decodedStrings[index] = new String(chars).intern();
		}
		return decodedStrings[index];
	}

	/**
	 * Always throws IllegalStateException whose text is a decoded format string filled with two
	 * decoded arguments.
	 */
	private static void failFormatted(int errorNumber) {
		long key = 95072159374278L;
		// Every call shares one key, so the four slot arguments alone choose the strings.
		String friendlyMessage = decodeString(1236645450 + (char) -14461, 1236645450 + (char) -17538, (int) key);
		Object[] args = new Object[2];
		args[0] = decodeString(1236645450 + (char) -14462, -1236645450 - 28224, (int) key);
		// errorNumber 1 selects one second argument; every other value selects the other.
		switch (errorNumber) {
			case 1:
				args[1] = decodeString(1236645450 + (char) -14460, -1236645450 + -(char) -31549, (int) key);
				break;
			default:
				args[1] = decodeString(1236645450 + (char) -14459, -1236645450 + -(char) -32408, (int) key);
				break;
		}
		// String.format fills the decoded pattern; the method never returns normally.
		throw new IllegalStateException(String.format(friendlyMessage, args));
	}

	// Throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
		// E is inferred as RuntimeException at each call site, so checked throwables pass the
		// compiler; the RuntimeException return type lets callers write throw rethrow(t), which
		// ends the method for the compiler.
		throw (E) thrown;
	}
}

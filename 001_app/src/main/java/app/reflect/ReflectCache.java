package app.reflect;

public class ReflectCache {
	private static final Object[] lookupTargets;

     private static final String[] cache;


	// Decodes the XOR-masked string at the slot selected by the key pair and caches the result.
	private static int decodeString(long encoded, long nonce) {
		// Returns the cache slot index, not the string.
		long h = encoded ^ (nonce << 48 | nonce);
		// The top 18 bits choose the slot, so every encoded value must map below the array
		// lengths.
		int lengthLetter = (int) (h >>> 46);
		if (cache[lengthLetter] != null) {
			return lengthLetter;
		}

		Object lookedUp = lookupTargets[lengthLetter];
		// Non-String targets are never cached, so they are looked up again on every call.
		if (!(lookedUp instanceof String)) {
			return lengthLetter;
		}

		int keySeed;
		// Bits 42 to 47 pick the seed, so they share bits 46 and 47 with the slot index.
		switch ((int) (h >>> 42 & 63)) {
			case 0 -> keySeed = 1;
			case 1 -> keySeed = 54;
			case 2 -> keySeed = 23;
			case 3 -> keySeed = 5;
			case 4 -> keySeed = 62;
			case 5 -> keySeed = 63;
			case 6 -> keySeed = 49;
			case 7 -> keySeed = 27;
			case 8 -> keySeed = 58;
			case 9 -> keySeed = 36;
			case 10 -> keySeed = 13;
			case 11 -> keySeed = 29;
			case 12 -> keySeed = 10;
			case 13 -> keySeed = 18;
			case 14 -> keySeed = 38;
			case 15 -> keySeed = 35;
			case 16 -> keySeed = 14;
			case 17 -> keySeed = 43;
			case 18 -> keySeed = 41;
			case 19 -> keySeed = 44;
			case 20 -> keySeed = 59;
			case 21 -> keySeed = 57;
			case 22 -> keySeed = 39;
			case 23 -> keySeed = 34;
			case 24 -> keySeed = 19;
			case 25 -> keySeed = 25;
			case 26 -> keySeed = 60;
			case 27 -> keySeed = 28;
			case 28 -> keySeed = 7;
			case 29 -> keySeed = 32;
			case 30 -> keySeed = 17;
			case 31 -> keySeed = 46;
			case 32 -> keySeed = 9;
			case 33 -> keySeed = 26;
			case 34 -> keySeed = 16;
			case 35 -> keySeed = 51;
			case 36 -> keySeed = 45;
			case 37 -> keySeed = 4;
			case 38 -> keySeed = 20;
			case 39 -> keySeed = 21;
			case 40 -> keySeed = 24;
			case 41 -> keySeed = 37;
			case 42 -> keySeed = 22;
			case 43 -> keySeed = 11;
			case 44 -> keySeed = 33;
			case 45 -> keySeed = 48;
			case 46 -> keySeed = 6;
			case 47 -> keySeed = 3;
			case 48 -> keySeed = 31;
			case 49 -> keySeed = 15;
			case 50 -> keySeed = 55;
			case 51 -> keySeed = 47;
			case 52 -> keySeed = 56;
			case 53 -> keySeed = 61;
			case 54 -> keySeed = 0;
			case 55 -> keySeed = 50;
			case 56 -> keySeed = 40;
			case 57 -> keySeed = 2;
			case 58 -> keySeed = 52;
			case 59 -> keySeed = 42;
			case 60 -> keySeed = 12;
			case 61 -> keySeed = 53;
			case 62 -> keySeed = 8;
			default -> keySeed = 30;
		}

		int[] keyCharCodes = new int[6];
		for (int i = 0; i < 6; i++) {
			// Each 7-bit field minus the seed wraps to 0..127; for example, field 10 with seed 54
			// gives 84.
			int keyChar = (int) (h >>> 7 * (5 - i) & 127) - keySeed;
			if (keyChar < 0) {
				keyChar += 128;
			}

			keyCharCodes[i] = keyChar;
		}

		char[] chars = ((String) lookedUp).toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int k = keyCharCodes[i % keyCharCodes.length];
			// A zero key character leaves it and all later characters as stored.
			if (k == 0) {
				break;
			}

			chars[i] ^= k;
		}

		cache[lengthLetter] = new String(chars);
		return lengthLetter;
	}
}

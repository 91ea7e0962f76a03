// Stands in for the host platform's licensing client: a licence record that could not be read or verified.
package com.jetbrains.licensing.crypto;

public class CryptoException extends Exception {
}

package com.jetbrains.codeWithMe.encoding;

import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;

/** Verifies a signature over the bytes fed to it with the public key it was given first. */
final class Digest {
  private Signature signature;

  void update(PublicKey key) throws GeneralSecurityException {
    String algorithm = key.getAlgorithm();
    signature = Signature.getInstance("SHA256with" + ("EC".equals(algorithm) ? "ECDSA" : algorithm));
    signature.initVerify(key);
  }

  void update(byte[] data, int offset, int length) throws GeneralSecurityException {
    signature.update(data, offset, length);
  }

  boolean verifySignature(byte[] signatureBytes) throws GeneralSecurityException {
    return signature.verify(signatureBytes);
  }
}

package com.jetbrains.verification.model.lib.crypto.keys.params;

import java.math.BigInteger;

/** An RSA key: modulus and exponent, private or public. */
public class RsaKeyParams {
  private final boolean isPrivate;
  private final BigInteger modulus;
  private final BigInteger exponent;

  public RsaKeyParams(boolean isPrivate, long key, BigInteger modulus, BigInteger exponent) {
    this.isPrivate = isPrivate;
    this.modulus = modulus;
    this.exponent = exponent;
  }
}

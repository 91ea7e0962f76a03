package com.jetbrains.certificate;

import com.intellij.guard.checks.errors.CheckException;
import com.intellij.ide.guard.GuardFlag;
import com.jetbrains.codeWithMe.model.Invocations;
import com.jetbrains.verification.model.CertificateCheckResult;
import com.jetbrains.verification.model.SigningProfile;
import com.jetbrains.verification.model.lib.crypto.keys.params.RsaKeyParams;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class CertPathValidator {
  private final SigningProfile context;
  private static int[] state;
  private static final String[] encodedStrings;
  private static final String[] decodedCache;

  public CertPathValidator(SigningProfile context) {
    this.context = context;
  }

  @NotNull
  protected Object loadCertificate(long key) throws Exception {
    try {
      Object[] factoryArgs = Invocations.args(decodeString(-575135160 - 9020, -575135160 + -(char) -30269, (int) key));
      Method createFactory = Invocations.method(-8917988914055687911L, key);
      Object factory;
      try {
        factory = createFactory.invoke(null, factoryArgs);
      } catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      Object source = Invocations.field(-8918923206209975893L, key).get(this);
      Object[] generateArgs = Invocations.args(
        new ByteArrayInputStream((byte[]) Invocations.field(-8741462180328287642L, key).get(source)));
      Method generateCertificate = Invocations.method(-8917326893019638308L, key);
      try {
        return (Certificate) generateCertificate.invoke(factory, generateArgs);
      } catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds and validates the certification path of the encoded certificate, verifies the
   * signature of each link of the path and checks the certificates against the loaded CRLs.
   */
  @NotNull
  public final Object validateCertPath(long k, byte[] anchor, Collection root, boolean certs) throws Exception {
    try {
      long anchorKey = k ^ 0x6dd06dec9a35L;
      long schemeKey = k ^ 0x12251f7c4df3L;
      long paramsKey = k ^ 0x78089a0577d3L;
      long verifyKey = k ^ 0x32b2db8e0e8cL;
      long resultKey = k ^ 0x5f4a473bf9d0L;
      int[] currentState = getState();
      Object[] factoryArgs = Invocations.args(decodeString(-1336127580 + -(char) -5524, -1336258650 - -(char) -19100, (int) k));
      Method createFactory = Invocations.method(2164434292216318764L, k);
      CertificateFactory factory;
      try {
        factory = (CertificateFactory) createFactory.invoke(null, factoryArgs);
      } catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      CertificateFactory certificateFactory = factory;
      Object source = Invocations.field(2165373017313596318L, k).get(this);
      Object[] crlArgs = Invocations.args(
        new ByteArrayInputStream((byte[]) Invocations.field(2055587239750386681L, k).get(source)));
      Method generateCrls = Invocations.method(2164512558613398343L, k);
      Collection generatedCrls;
      try {
        generatedCrls = (Collection) generateCrls.invoke(certificateFactory, crlArgs);
      } catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      Collection crls = generatedCrls;
      int[] stateRef = currentState;
      Object[] targetArgs = Invocations.args(new ByteArrayInputStream(anchor));
      Method generateCertificate = Invocations.method(2164586275391819753L, k);
      Object generated;
      try {
        generated = generateCertificate.invoke(certificateFactory, targetArgs);
      } catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      X509Certificate target = (X509Certificate) generated;
      Set certificates = new HashSet<>();
      certificates.add(target);
      boolean valid = false;
      int failureCode = 0;
      try {
        Object[] loadArgs = Invocations.args(anchorKey);
        Method load = Invocations.method(2165453644912717857L, k);
        Object loaded;
        try {
          loaded = load.invoke(this, loadArgs);
        } catch (InvocationTargetException invocation) {
          throw invocation.getTargetException();
        }
        X509Certificate trustedRoot = (X509Certificate) loaded;
        X509CertSelector selector = new X509CertSelector();
        Object[] selectorArgs = Invocations.args(target);
        Method selectCertificate = Invocations.method(2164673000807748291L, k);
        try {
          selectCertificate.invoke(selector, selectorArgs);
        } catch (InvocationTargetException invocation) {
          throw invocation.getTargetException();
        }
        PKIXBuilderParameters builderParams = new PKIXBuilderParameters(
          Collections.singleton(new TrustAnchor(trustedRoot, null)), selector);
        configured: {
          PKIXBuilderParameters params;
          Object dateValue;
          applyDate: {
            readDate: {
              Exception configFailure;
              try {
                params = builderParams;
                dateValue = stateRef;
                if (k <= 0L) {
                  break applyDate;
                }
                if (dateValue == null) {
                  break readDate;
                }
                try {
                  Object[] flagArgs = Invocations.args(false);
                  Method setFlag = Invocations.method(2164699006412536123L, k);
                  PKIXBuilderParameters flagTarget = params;
                  try {
                    setFlag.invoke(flagTarget, flagArgs);
                  } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                  }
                  if (!certs) {
                    params = builderParams;
                    break readDate;
                  }
                  break configured;
                } catch (Exception caught) {
                  configFailure = caught;
                }
              } catch (Exception caught) {
                try {
                  throw checked(caught);
                } catch (Exception rethrown) {
                  configFailure = rethrown;
                }
              }
              throw checked(configFailure);
            }
            Object[] readArgs = Invocations.noArgs();
            Method readFromTarget = Invocations.method(2164759614090987012L, k);
            try {
              dateValue = readFromTarget.invoke(target, readArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
          }
          Object[] applyArgs = Invocations.args(dateValue);
          Method applyToParams = Invocations.method(2164852553674165366L, k);
          PKIXBuilderParameters applyTarget = params;
          try {
            applyToParams.invoke(applyTarget, applyArgs);
          } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
          }
        }
        Iterator iterator = root.iterator();
        chainLoop: while (true) {
          Object builder;
          obtainBuilder: {
            addStore: {
              if (iterator.hasNext()) {
                byte[] encoded = (byte[]) iterator.next();
                do {
                  try {
                    Object[] certArgs = Invocations.args(new ByteArrayInputStream(encoded));
                    Method generateIntermediate = Invocations.method(2164586275391819753L, k);
                    Certificate intermediate;
                    try {
                      intermediate = (Certificate) generateIntermediate.invoke(certificateFactory, certArgs);
                    } catch (InvocationTargetException invocation) {
                      throw invocation.getTargetException();
                    }
                    certificates.add(intermediate);
                    builder = stateRef;
                    if (k < 0L) {
                      break obtainBuilder;
                    }
                    if (builder == null) {
                      break addStore;
                    }
                    if (stateRef != null) {
                      continue chainLoop;
                    }
                  } catch (Exception caught) {
                    throw checked(caught);
                  }
                } while (k <= 0L);
              }
              Object[] storeArgs = Invocations.args(
                decodeString(-1336127580 + -(char) -5527, -1336127580 + -(char) -3442, (int) k),
                new CollectionCertStoreParameters(certificates));
              Method createStore = Invocations.method(2165500133334635499L, k);
              Object store;
              try {
                store = createStore.invoke(null, storeArgs);
              } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
              }
              Object[] addStoreArgs = Invocations.args(store);
              Method addCertStore = Invocations.method(2164909658414916937L, k);
              try {
                addCertStore.invoke(builderParams, addStoreArgs);
              } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
              }
            }
            Object[] builderArgs = Invocations.args(decodeString(-1336127580 + -(char) -5526, -1336258650 - -(char) -11430, (int) k));
            Method createBuilder = Invocations.method(2165546864576734108L, k);
            try {
              builder = createBuilder.invoke(null, builderArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
          }
          Object[] buildArgs = Invocations.args(builderParams);
          Method buildPath = Invocations.method(2165033399770455456L, k);
          Object builderTarget = builder;
          Object buildResult;
          try {
            buildResult = buildPath.invoke(builderTarget, buildArgs);
          } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
          }
          Object[] pathArgs = Invocations.noArgs();
          Method getCertPath = Invocations.method(2165095140353779124L, k);
          CertPath path;
          try {
            path = (CertPath) getCertPath.invoke(buildResult, pathArgs);
          } catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
          }
          Exception failure;
          validation: {
            boolean validated;
            try {
              Object validator = path;
              if (k >= 0L) {
                if (validator == null) {
                  break;
                }
                try {
                  Object[] validatorArgs = Invocations.args(
                    decodeString(-1336127580 + -(char) -5529, 1336258650 - (char) -8815, (int) k));
                  Method createValidator = Invocations.method(2165619324030712871L, k);
                  try {
                    validator = createValidator.invoke(null, validatorArgs);
                  } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                  }
                } catch (Exception caught) {
                  failure = caught;
                  break validation;
                }
              }
              try {
                Object[] validateArgs = Invocations.args(path, builderParams);
                Method validatePath = Invocations.method(2165134055205880385L, k);
                Object validatorTarget = validator;
                try {
                  validated = (CertPathValidatorResult) validatePath.invoke(validatorTarget, validateArgs) != null;
                } catch (InvocationTargetException invocation) {
                  throw invocation.getTargetException();
                }
              } catch (Exception caught) {
                failure = caught;
                break validation;
              }
            } catch (Exception caught) {
              try {
                throw checked(caught);
              } catch (Exception rethrown) {
                failure = rethrown;
                break validation;
              }
            }
            valid = validated;
            Object[] listArgs = Invocations.noArgs();
            Method getCertificates = Invocations.method(2165223270971530746L, k);
            List pathCertificates;
            try {
              pathCertificates = (List) getCertificates.invoke(path, listArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
            List chain;
            try {
              chain = pathCertificates;
              if (stateRef != null) {
                if (chain == null) {
                  break;
                }
                chain = pathCertificates;
              }
            } catch (Exception caught) {
              throw checked(caught);
            }
            if (!chain.isEmpty()) {
              List chainWithRoot = new ArrayList<>(pathCertificates);
              chainWithRoot.add(trustedRoot);
              X509Certificate subject = null;
              Iterator chainIterator = chainWithRoot.iterator();
              int[] loopState;
              // each certificate has to be signed by the key of the next one
              do {
                if (!chainIterator.hasNext()) {
                  break;
                }
                Certificate next = (Certificate) chainIterator.next();
                X509Certificate issuer = (X509Certificate) X509Certificate.class.cast(next);
                checkLink: {
                  Object keyHolder;
                  InvocationTargetException invocationFailure;
                  haveKey: {
                    readKey: {
                      Exception orderFailure;
                      useIssuer: {
                        firstLink: {
                          Exception linkFailure;
                          try {
                            if (k < 0L || stateRef == null) {
                              break;
                            }
                            try {
                              keyHolder = subject;
                              if (k >= 0L) {
                                if (stateRef != null) {
                                  if (keyHolder == null) {
                                    break firstLink;
                                  }
                                  break useIssuer;
                                }
                                break readKey;
                              }
                              break haveKey;
                            } catch (Exception caught) {
                              linkFailure = caught;
                            }
                          } catch (Exception caught) {
                            try {
                              throw checked(caught);
                            } catch (Exception rethrown) {
                              linkFailure = rethrown;
                            }
                          }
                          throw checked(linkFailure);
                        }
                        subject = issuer;
                        try {
                          loopState = stateRef;
                          if (k <= 0L) {
                            continue;
                          }
                          if (loopState != null) {
                            break checkLink;
                          }
                        } catch (Exception caught) {
                          orderFailure = caught;
                          throw checked(orderFailure);
                        }
                      }
                      try {
                        keyHolder = issuer;
                        break readKey;
                      } catch (Exception caught) {
                        orderFailure = caught;
                      }
                      throw checked(orderFailure);
                    }
                    Object[] keyArgs = Invocations.noArgs();
                    Method getPublicKey = Invocations.method(2290012338434376251L, k);
                    Object keyTarget = keyHolder;
                    try {
                      keyHolder = getPublicKey.invoke(keyTarget, keyArgs);
                    } catch (InvocationTargetException invocation) {
                      invocationFailure = invocation;
                      throw invocationFailure.getTargetException();
                    }
                  }
                  PublicKey publicKey;
                  try {
                    if (false) {
                      throw (InvocationTargetException) null;
                    }
                    publicKey = (PublicKey) keyHolder;
                  } catch (InvocationTargetException invocation) {
                    invocationFailure = invocation;
                    throw invocationFailure.getTargetException();
                  }
                  PublicKey issuerKey = publicKey;
                  X509Certificate signed = subject;
                  Object[] algorithmArgs = Invocations.noArgs();
                  Method getAlgorithm = Invocations.method(2165718432681662989L, k);
                  String algorithmName;
                  try {
                    algorithmName = (String) getAlgorithm.invoke(signed, algorithmArgs);
                  } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                  }
                  String algorithm = algorithmName;
                  Object[] schemeArgs = Invocations.args(schemeKey, algorithm);
                  Method findScheme = Invocations.method(2170520572353109940L, k);
                  SigningProfile scheme;
                  try {
                    scheme = (SigningProfile) findScheme.invoke(null, schemeArgs);
                  } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                  }
                  signatureChecked: {
                    Object verifier;
                    InvocationTargetException verifierFailure;
                    useSignature: {
                      standardSignature: {
                        boolean rsaKey;
                        rsaResult: {
                          rsaCheck: {
                            Exception schemeFailure;
                            try {
                              verifier = scheme;
                              if (k < 0L) {
                                break useSignature;
                              }
                              if (verifier == null) {
                                break standardSignature;
                              }
                              try {
                                rsaKey = issuerKey instanceof RSAPublicKey;
                                if (stateRef != null) {
                                  if (rsaKey) {
                                    break rsaCheck;
                                  }
                                  break standardSignature;
                                }
                                break rsaResult;
                              } catch (Exception caught) {
                                schemeFailure = caught;
                              }
                            } catch (Exception caught) {
                              try {
                                throw checked(caught);
                              } catch (Exception rethrown) {
                                schemeFailure = rethrown;
                              }
                            }
                            throw checked(schemeFailure);
                          }
                          RSAPublicKey modulusKey = (RSAPublicKey) RSAPublicKey.class.cast(issuerKey);
                          Object[] modulusArgs = Invocations.noArgs();
                          Method getModulus = Invocations.method(2170628085584122279L, k);
                          BigInteger modulus;
                          try {
                            modulus = (BigInteger) getModulus.invoke(modulusKey, modulusArgs);
                          } catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                          }
                          RSAPublicKey exponentKey = (RSAPublicKey) RSAPublicKey.class.cast(issuerKey);
                          Object[] exponentArgs = Invocations.noArgs();
                          Method getExponent = Invocations.method(2170712304967507639L, k);
                          BigInteger exponent;
                          try {
                            exponent = (BigInteger) getExponent.invoke(exponentKey, exponentArgs);
                          } catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                          }
                          RsaKeyParams keyParams = new RsaKeyParams(false, paramsKey, modulus, exponent);
                          X509Certificate tbsSource = subject;
                          Object[] tbsArgs = Invocations.noArgs();
                          Method getTbs = Invocations.method(2165768283486916319L, k);
                          byte[] tbsBytes;
                          try {
                            tbsBytes = (byte[]) getTbs.invoke(tbsSource, tbsArgs);
                          } catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                          }
                          X509Certificate signatureSource = subject;
                          Object[] signatureArgs = Invocations.noArgs();
                          Method getSignatureBytes = Invocations.method(2165849430959016093L, k);
                          byte[] signatureBytes;
                          try {
                            signatureBytes = (byte[]) getSignatureBytes.invoke(signatureSource, signatureArgs);
                          } catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                          }
                          Object[] verifyArgs = Invocations.args(scheme, verifyKey, keyParams, tbsBytes, signatureBytes);
                          Method verifyScheme = Invocations.method(2161790807263425479L, k);
                          try {
                            rsaKey = (Boolean) verifyScheme.invoke(null, verifyArgs);
                          } catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                          }
                        }
                        valid = rsaKey;
                        if (k <= 0L || stateRef != null) {
                          break signatureChecked;
                        }
                      }
                      Object[] signatureInstanceArgs = Invocations.args(algorithm);
                      Method createSignature = Invocations.method(2271403562059629097L, k);
                      try {
                        verifier = createSignature.invoke(null, signatureInstanceArgs);
                      } catch (InvocationTargetException invocation) {
                        verifierFailure = invocation;
                        throw verifierFailure.getTargetException();
                      }
                    }
                    Signature signature;
                    try {
                      if (false) {
                        throw (InvocationTargetException) null;
                      }
                      signature = (Signature) verifier;
                    } catch (InvocationTargetException invocation) {
                      verifierFailure = invocation;
                      throw verifierFailure.getTargetException();
                    }
                    Signature signer = signature;
                    Object[] initArgs = Invocations.args(issuerKey);
                    Method initVerify = Invocations.method(2165885958797145597L, k);
                    try {
                      initVerify.invoke(signer, initArgs);
                    } catch (InvocationTargetException invocation) {
                      throw invocation.getTargetException();
                    }
                    X509Certificate tbsSource = subject;
                    Object[] tbsArgs = Invocations.noArgs();
                    Method getTbs = Invocations.method(2165768283486916319L, k);
                    byte[] tbsBytes;
                    try {
                      tbsBytes = (byte[]) getTbs.invoke(tbsSource, tbsArgs);
                    } catch (InvocationTargetException invocation) {
                      throw invocation.getTargetException();
                    }
                    Object[] updateArgs = Invocations.args(tbsBytes);
                    Method update = Invocations.method(2271804960217938503L, k);
                    try {
                      update.invoke(signer, updateArgs);
                    } catch (InvocationTargetException invocation) {
                      throw invocation.getTargetException();
                    }
                    X509Certificate signatureSource = subject;
                    Object[] signatureArgs = Invocations.noArgs();
                    Method getSignatureBytes = Invocations.method(2165849430959016093L, k);
                    byte[] signatureBytes;
                    try {
                      signatureBytes = (byte[]) getSignatureBytes.invoke(signatureSource, signatureArgs);
                    } catch (InvocationTargetException invocation) {
                      throw invocation.getTargetException();
                    }
                    Object[] verifyArgs = Invocations.args(signatureBytes);
                    Method verify = Invocations.method(2271862492412097117L, k);
                    try {
                      valid = (Boolean) verify.invoke(signer, verifyArgs);
                    } catch (InvocationTargetException invocation) {
                      throw invocation.getTargetException();
                    }
                  }
                  boolean passed;
                  // for RSA keys the own modPow must also agree with the reference result
                  selfTest: {
                    keepResult: {
                      selfTestFailed: {
                        Exception testFailure;
                        rethrowTest: {
                          Exception rsaFailure;
                          rethrowRsa: {
                            Exception checkFailure;
                            rethrowCheck: {
                              Exception resultFailure;
                              try {
                                passed = valid;
                                if (stateRef == null) {
                                  break selfTest;
                                }
                                try {
                                  if (passed) {
                                    try {
                                      passed = issuerKey instanceof RSAPublicKey;
                                      if (stateRef != null) {
                                        try {
                                          if (passed) {
                                            try {
                                              RSAPublicKey exponentKey = (RSAPublicKey) RSAPublicKey.class.cast(issuerKey);
                                              Object[] exponentArgs = Invocations.noArgs();
                                              Method getExponent = Invocations.method(2170712304967507639L, k);
                                              Object publicExponent;
                                              try {
                                                publicExponent = getExponent.invoke(exponentKey, exponentArgs);
                                              } catch (InvocationTargetException invocation) {
                                                throw invocation.getTargetException();
                                              }
                                              RSAPublicKey modulusKey = (RSAPublicKey) RSAPublicKey.class.cast(issuerKey);
                                              Object[] modulusArgs = Invocations.noArgs();
                                              Method getModulus = Invocations.method(2170628085584122279L, k);
                                              Object rsaModulus;
                                              try {
                                                rsaModulus = getModulus.invoke(modulusKey, modulusArgs);
                                              } catch (InvocationTargetException invocation) {
                                                throw invocation.getTargetException();
                                              }
                                              Object[] testArgs = Invocations.args(publicExponent, rsaModulus);
                                              Method createTest = Invocations.method(2165986889963862404L, k);
                                              Supplier selfCheck;
                                              try {
                                                selfCheck = (Supplier) createTest.invoke(null, testArgs);
                                              } catch (InvocationTargetException invocation) {
                                                throw invocation.getTargetException();
                                              }
                                              passed = (Boolean) selfCheck.get();
                                              if (stateRef == null) {
                                                break selfTest;
                                              }
                                              if (!passed) {
                                                break selfTestFailed;
                                              }
                                            } catch (Exception caught) {
                                              testFailure = caught;
                                              break rethrowTest;
                                            }
                                          }
                                          break keepResult;
                                        } catch (Exception caught) {
                                          rsaFailure = caught;
                                          break rethrowRsa;
                                        }
                                      }
                                      break selfTest;
                                    } catch (Exception caught) {
                                      checkFailure = caught;
                                      break rethrowCheck;
                                    }
                                  }
                                  break keepResult;
                                } catch (Exception caught) {
                                  resultFailure = caught;
                                }
                              } catch (Exception caught) {
                                try {
                                  throw checked(caught);
                                } catch (Exception rethrown) {
                                  resultFailure = rethrown;
                                }
                              }
                              try {
                                throw checked(resultFailure);
                              } catch (Exception rethrown) {
                                checkFailure = rethrown;
                              }
                            }
                            try {
                              throw checked(checkFailure);
                            } catch (Exception rethrown) {
                              rsaFailure = rethrown;
                            }
                          }
                          try {
                            throw checked(rsaFailure);
                          } catch (Exception rethrown) {
                            testFailure = rethrown;
                          }
                        }
                        throw checked(testFailure);
                      }
                      valid = false;
                      failureCode = 1;
                    }
                    passed = valid;
                  }
                  if (!passed) {
                    break;
                  }
                  subject = issuer;
                }
                loopState = stateRef;
              } while (loopState != null);
            }
            break;
          }
          throw checked(failure);
        }
      } catch (Exception caught) {
        valid = false;
        failureCode = 2;
      }
      Exception revocationFailure;
      revocation: {
        try {
          if (k < 0L || !valid) {
            break revocation;
          }
        } catch (Exception caught) {
          try {
            throw checked(caught);
          } catch (Exception rethrown) {
            revocationFailure = rethrown;
            throw checked(revocationFailure);
          }
        }
        Iterator crlIterator = crls.iterator();
        crlLoop: while (true) {
          boolean hasNext = crlIterator.hasNext();
          nextCrl: while (true) {
            Object entry = null;
            int crlsDone;
            if (hasNext) {
              entry = crlIterator.next();
              crlsDone = 0;
            } else {
              crlsDone = 1;
            }
            crlStep: while (true) {
              if (crlsDone != 0) {
                try {
                  Object[] resultArgs = Invocations.args(resultKey, target);
                  Method createResult = Invocations.method(2235300662147864455L, k);
                  try {
                    entry = (CertificateCheckResult) createResult.invoke(null, resultArgs);
                  } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                  }
                  if (k >= 0L) {
                    int size = GuardFlag.isActive() ? 1 : 0;
                    if (k > 0L) {
                      if (size == 0) {
                        return entry;
                      }
                      size = 4;
                    }
                    setState(new int[size]);
                    return entry;
                  }
                } catch (Exception caught) {
                  throw checked(caught);
                }
                crlsDone = 0;
                continue;
              }
              CRL crl = (CRL) entry;
              Iterator certificateIterator = certificates.iterator();
              certificateLoop: while (true) {
                hasNext = certificateIterator.hasNext();
                while (true) {
                  Object candidate = null;
                  int certificatesDone;
                  if (hasNext) {
                    candidate = certificateIterator.next();
                    certificatesDone = 0;
                  } else {
                    certificatesDone = 1;
                  }
                  while (true) {
                    if (certificatesDone != 0) {
                      candidate = stateRef;
                      if (k >= 0L) {
                        if (candidate == null) {
                          crlsDone = 1;
                          continue crlStep;
                        }
                        continue crlLoop;
                      }
                      certificatesDone = 0;
                      continue;
                    }
                    Object[] revokedArgs = Invocations.args((Certificate) candidate);
                    Method isRevoked = Invocations.method(2165272069229959439L, k);
                    try {
                      hasNext = (Boolean) isRevoked.invoke(crl, revokedArgs);
                    } catch (InvocationTargetException invocation) {
                      throw invocation.getTargetException();
                    }
                    if (stateRef == null) {
                      continue nextCrl;
                    }
                    try {
                      if (k < 0L) {
                        break;
                      }
                      if (hasNext) {
                        throw new RevokedCertificateException(this,
                          decodeString(-1336127580 + -(char) -5530, 1336258650 - (char) -6780, (int) k));
                      }
                    } catch (Exception caught) {
                      throw checked(caught);
                    }
                    if (stateRef != null) {
                      continue certificateLoop;
                    }
                    certificatesDone = 1;
                  }
                }
              }
            }
          }
        }
      }
      String suffix;
      try {
        suffix = failureCode > 0
          ? decodeString(-1336127580 + -(char) -5528, -1336258650 - -(char) -18310, (int) k) + failureCode + ""
          : "";
      } catch (Exception caught) {
        revocationFailure = caught;
        throw checked(revocationFailure);
      }
      throw new CertificateValidationException(this,
        decodeString(-1336127580 + -(char) -5531, 1336127580 + (char) -1996, (int) k) + suffix);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static Supplier<Boolean> probablePrimeTest(BigInteger exponent, BigInteger value) {
    return () -> {
      try {
        long key = 32914138428449L;
        long modPowKey = key ^ 0x345bd0c86e31L;
        int[] currentState = getState();
        Object[] lengthArgs = Invocations.noArgs();
        Method bitLength = Invocations.method(8601967960310060248L, key);
        int bits;
        try {
          bits = (Integer) bitLength.invoke(value, lengthArgs);
        } catch (InvocationTargetException invocation) {
          throw invocation.getTargetException();
        }
        // compares modPow with the reference result for a random value
        BigInteger sample = new BigInteger(Math.max(bits >> 1, 128), new Random());
        int[] stateRef = currentState;
        boolean matches;
        decided: {
          mismatch: {
            compared: {
              CheckException pending;
              try {
                Object[] firstArgs = Invocations.args(sample);
                Method first = Invocations.method(8602031817586285588L, key);
                Object firstResult;
                try {
                  firstResult = first.invoke(value, firstArgs);
                } catch (InvocationTargetException invocation) {
                  throw invocation.getTargetException();
                }
                Object[] secondArgs = Invocations.args(value);
                Method second = Invocations.method(8602217288899295589L, key);
                Object secondResult;
                try {
                  secondResult = second.invoke(firstResult, secondArgs);
                } catch (InvocationTargetException invocation) {
                  throw invocation.getTargetException();
                }
                Object[] equalsArgs = Invocations.args(secondResult);
                Method equalsMethod = Invocations.method(8583489093824417872L, key);
                try {
                  matches = (Boolean) equalsMethod.invoke(sample, equalsArgs);
                } catch (InvocationTargetException invocation) {
                  throw invocation.getTargetException();
                }
                if (stateRef == null) {
                  break compared;
                }
                if (!matches) {
                  break mismatch;
                }
              } catch (CheckException caught) {
                try {
                  throw checked(caught);
                } catch (CheckException rethrown) {
                  pending = rethrown;
                  throw checked(pending);
                }
              }
              try {
                Object[] powArgs = Invocations.args(exponent, value);
                Method referencePow = Invocations.method(8602133293447830935L, key);
                Object expected;
                try {
                  expected = referencePow.invoke(sample, powArgs);
                } catch (InvocationTargetException invocation) {
                  throw invocation.getTargetException();
                }
                Object[] ownArgs = Invocations.args(sample, exponent, modPowKey, value);
                Method ownPow = Invocations.method(8602785020126349535L, key);
                Object actual;
                try {
                  actual = ownPow.invoke(null, ownArgs);
                } catch (InvocationTargetException invocation) {
                  throw invocation.getTargetException();
                }
                Object[] compareArgs = Invocations.args(actual);
                Method compare = Invocations.method(8583489093824417872L, key);
                try {
                  matches = (Boolean) compare.invoke(expected, compareArgs);
                  break compared;
                } catch (InvocationTargetException invocation) {
                  throw invocation.getTargetException();
                }
              } catch (CheckException caught) {
                pending = caught;
              }
              throw checked(pending);
            }
            try {
              if (stateRef == null) {
                break decided;
              }
              if (matches) {
                matches = true;
                break decided;
              }
            } catch (CheckException caught) {
              throw checked(caught);
            }
          }
          matches = false;
        }
        return matches;
      } catch (Throwable thrown) {
        throw sneakyThrow(thrown);
      }
    };
  }

  private static Object modPow(BigInteger base, BigInteger exponent, long k, BigInteger modulus) {
    try {
      int[] currentState = getState();
      Object accumulator;
      resolved: {
        oneModulus: {
          CheckException pending;
          try {
            accumulator = (BigInteger) Invocations.field(1814764288978217735L, k).get(null);
            InvocationTargetException invocationFailure;
            if (k >= 0L) {
              if (currentState == null) {
                break resolved;
              }
              Object[] checkArgs = Invocations.args(modulus);
              Method checkModulus = Invocations.method(1814837955560242785L, k);
              Object checkTarget = accumulator;
              try {
                accumulator = checkModulus.invoke(checkTarget, checkArgs);
              } catch (InvocationTargetException invocation) {
                invocationFailure = invocation;
                throw invocationFailure.getTargetException();
              }
            }
            boolean modulusMatches;
            try {
              if (false) {
                throw (InvocationTargetException) null;
              }
              modulusMatches = (Boolean) accumulator;
            } catch (InvocationTargetException invocation) {
              invocationFailure = invocation;
              throw invocationFailure.getTargetException();
            }
            if (!modulusMatches) {
              break oneModulus;
            }
          } catch (CheckException caught) {
            try {
              throw checked(caught);
            } catch (CheckException rethrown) {
              pending = rethrown;
              throw checked(pending);
            }
          }
          try {
            return (BigInteger) Invocations.field(1814907434394411561L, k).get(null);
          } catch (CheckException caught) {
            pending = caught;
          }
          throw checked(pending);
        }
        accumulator = (BigInteger) Invocations.field(1814764288978217735L, k).get(null);
      }
      Object result = accumulator;
      Object[] reduceBaseArgs = Invocations.args(modulus);
      Method reduceBase = Invocations.method(1823961525196986196L, k);
      BigInteger power;
      try {
        power = (BigInteger) reduceBase.invoke(base, reduceBaseArgs);
      } catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      // square-and-multiply over the bits of the exponent
      while (true) {
        BigInteger remaining = exponent;
        Object[] compareArgs = Invocations.args(Invocations.field(1814907434394411561L, k).get(null));
        Method compareTo = Invocations.method(1824094780231968495L, k);
        int comparison;
        try {
          comparison = (Integer) compareTo.invoke(remaining, compareArgs);
        } catch (InvocationTargetException invocation) {
          throw invocation.getTargetException();
        }
        int step;
        if (comparison > 0) {
          step = 0;
        } else {
          step = 1;
        }
        while (true) {
          Object current;
          if (step == 0) {
            int bit;
            shift: {
              CheckException pending;
              try {
                current = exponent;
                if (currentState == null) {
                  return current;
                }
                bit = 0;
                if (currentState == null) {
                  break shift;
                }
              } catch (CheckException caught) {
                try {
                  throw checked(caught);
                } catch (CheckException rethrown) {
                  pending = rethrown;
                  throw checked(pending);
                }
              }
              skipMultiply: {
                try {
                  Object[] testArgs = Invocations.args(bit);
                  Method testBit = Invocations.method(1824124831397160897L, k);
                  Object testTarget = current;
                  boolean bitSet;
                  try {
                    bitSet = (Boolean) testBit.invoke(testTarget, testArgs);
                  } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                  }
                  if (!bitSet) {
                    break skipMultiply;
                  }
                } catch (CheckException caught) {
                  pending = caught;
                  throw checked(pending);
                }
                Object multiplyTarget = result;
                Object[] multiplyArgs = Invocations.args(power);
                Method multiply = Invocations.method(1824221285015384660L, k);
                Object product;
                try {
                  product = multiply.invoke(multiplyTarget, multiplyArgs);
                } catch (InvocationTargetException invocation) {
                  throw invocation.getTargetException();
                }
                Object[] reduceArgs = Invocations.args(modulus);
                Method reduce = Invocations.method(1823961525196986196L, k);
                try {
                  result = (BigInteger) reduce.invoke(product, reduceArgs);
                } catch (InvocationTargetException invocation) {
                  throw invocation.getTargetException();
                }
              }
              current = exponent;
              bit = 1;
            }
            Object[] shiftArgs = Invocations.args(bit);
            Method shiftRight = Invocations.method(1824246734145834000L, k);
            Object shiftTarget = current;
            BigInteger shifted;
            try {
              shifted = (BigInteger) shiftRight.invoke(shiftTarget, shiftArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
            exponent = shifted;
            BigInteger square = power;
            Object[] squareArgs = Invocations.args(power);
            Method multiplySquare = Invocations.method(1824221285015384660L, k);
            Object squared;
            try {
              squared = multiplySquare.invoke(square, squareArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
            Object[] reduceSquareArgs = Invocations.args(modulus);
            Method reduceSquare = Invocations.method(1823961525196986196L, k);
            BigInteger reducedSquare;
            try {
              reducedSquare = (BigInteger) reduceSquare.invoke(squared, reduceSquareArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
            power = reducedSquare;
            if (currentState == null) {
              step = 1;
              continue;
            }
            break;
          }
          if (k > 0L) {
            current = result;
            return current;
          }
          step = 0;
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void setState(int[] value) {
    state = value;
  }

  public static int[] getState() {
    return state;
  }

  // decodes the packed string table
  static {
    String[] decoded = new String[8];
    int[] initialState = new int[2];
    int index = 0;
    String data = "";
    int dataLength = ""
      .length();
    setState(initialState);
    char chunkLength = '\u0005';
    int position = -1;
    chunks: while (true) {
      int xorKey = 38;
      position++;
      String chunk = data.substring(position, position + chunkLength);
      int stage = -1;
      while (true) {
        int currentStage = stage;
        int stageCopy = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int charIndex = 0;
        int limit = charCount;
        char[] buffer = chars;
        int key = xorKey;
        int checkEnd;
        if (charCount <= 1) {
          checkEnd = 0;
        } else {
          checkEnd = 1;
        }
        while (true) {
          if (checkEnd != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int keyCopy = key;
            limit = limitCopy;
            if (limitCopy <= charIndex) {
              String value = new String(buffer).intern();
              int limitSnapshot = limit;
              switch (currentStage) {
                case 0:
                  decoded[index++] = value;
                  if ((position += chunkLength) < dataLength) {
                    chunkLength = data.charAt(position);
                    break;
                  }
                  encodedStrings = decoded;
                  decodedCache = new String[8];
                  break chunks;
                default:
                  decoded[index++] = value;
                  if ((position += chunkLength) < dataLength) {
                    chunkLength = data.charAt(position);
                    continue chunks;
                  }
                  data = "";
                  dataLength = ""
                    .length();
                  chunkLength = 'P';
                  position = -1;
                  break;
              }
              xorKey = 79;
              position++;
              chunk = data.substring(position, position + chunkLength);
              stage = 0;
              break;
            }
            checkEnd = 0;
            continue;
          }
          int currentKey = key;
          char[] target = buffer;
          int targetIndex = charIndex;
          while (true) {
            char[] targetChars = target;
            int slot = targetIndex;
            int mask = currentKey;
            char original = target[targetIndex];
            int salt;
            switch (charIndex % 7) {
              case 0:
                salt = 126;
                break;
              case 1:
                salt = 49;
                break;
              case 2:
                salt = 78;
                break;
              case 3:
                salt = 53;
                break;
              case 4:
                salt = 98;
                break;
              case 5:
                salt = 71;
                break;
              default:
                salt = 2;
                break;
            }
            targetChars[slot] = (char) (original ^ (mask ^ salt));
            charIndex++;
            if (key != 0) {
              checkEnd = 1;
              break;
            }
            currentKey = key;
            target = buffer;
            targetIndex = key;
          }
        }
      }
    }
  }

  private static Exception checked(Exception exception) {
    return exception;
  }

  // decodes the string at the index derived from the keys and caches it
  private static String decodeString(int lengthKey, int dataKey1, int dataKey2) {
    int cacheIndex = (lengthKey ^ dataKey2 ^ 0x7809) & 0xffff;
    if (decodedCache[cacheIndex] == null) {
      char[] data = encodedStrings[cacheIndex].toCharArray();

      // the first char selects the key offset
      int cipher;
      switch (data[0] & 0xff) {
        case 0:
          cipher = 38;
          break;
        case 1:
          cipher = 47;
          break;
        case 2:
          cipher = 204;
          break;
        case 3:
          cipher = 212;
          break;
        case 4:
          cipher = 219;
          break;
        case 5:
          cipher = 206;
          break;
        case 6:
          cipher = 95;
          break;
        case 7:
          cipher = 62;
          break;
        case 8:
          cipher = 150;
          break;
        case 9:
          cipher = 88;
          break;
        case 10:
          cipher = 0;
          break;
        case 11:
          cipher = 1;
          break;
        case 12:
          cipher = 153;
          break;
        case 13:
          cipher = 3;
          break;
        case 14:
          cipher = 178;
          break;
        case 15:
          cipher = 191;
          break;
        case 16:
          cipher = 184;
          break;
        case 17:
          cipher = 68;
          break;
        case 18:
          cipher = 243;
          break;
        case 19:
          cipher = 163;
          break;
        case 20:
          cipher = 69;
          break;
        case 21:
          cipher = 149;
          break;
        case 22:
          cipher = 210;
          break;
        case 23:
          cipher = 254;
          break;
        case 24:
          cipher = 218;
          break;
        case 25:
          cipher = 222;
          break;
        case 26:
          cipher = 64;
          break;
        case 27:
          cipher = 48;
          break;
        case 28:
          cipher = 255;
          break;
        case 29:
          cipher = 35;
          break;
        case 30:
          cipher = 76;
          break;
        case 31:
          cipher = 216;
          break;
        case 32:
          cipher = 162;
          break;
        case 33:
          cipher = 164;
          break;
        case 34:
          cipher = 155;
          break;
        case 35:
          cipher = 78;
          break;
        case 36:
          cipher = 21;
          break;
        case 37:
          cipher = 80;
          break;
        case 38:
          cipher = 60;
          break;
        case 39:
          cipher = 45;
          break;
        case 40:
          cipher = 123;
          break;
        case 41:
          cipher = 124;
          break;
        case 42:
          cipher = 240;
          break;
        case 43:
          cipher = 183;
          break;
        case 44:
          cipher = 230;
          break;
        case 45:
          cipher = 142;
          break;
        case 46:
          cipher = 248;
          break;
        case 47:
          cipher = 52;
          break;
        case 48:
          cipher = 92;
          break;
        case 49:
          cipher = 20;
          break;
        case 50:
          cipher = 4;
          break;
        case 51:
          cipher = 109;
          break;
        case 52:
          cipher = 125;
          break;
        case 53:
          cipher = 221;
          break;
        case 54:
          cipher = 147;
          break;
        case 55:
          cipher = 73;
          break;
        case 56:
          cipher = 59;
          break;
        case 57:
          cipher = 61;
          break;
        case 58:
          cipher = 71;
          break;
        case 59:
          cipher = 84;
          break;
        case 60:
          cipher = 23;
          break;
        case 61:
          cipher = 12;
          break;
        case 62:
          cipher = 6;
          break;
        case 63:
          cipher = 179;
          break;
        case 64:
          cipher = 72;
          break;
        case 65:
          cipher = 175;
          break;
        case 66:
          cipher = 26;
          break;
        case 67:
          cipher = 11;
          break;
        case 68:
          cipher = 198;
          break;
        case 69:
          cipher = 118;
          break;
        case 70:
          cipher = 55;
          break;
        case 71:
          cipher = 74;
          break;
        case 72:
          cipher = 57;
          break;
        case 73:
          cipher = 169;
          break;
        case 74:
          cipher = 94;
          break;
        case 75:
          cipher = 31;
          break;
        case 76:
          cipher = 168;
          break;
        case 77:
          cipher = 159;
          break;
        case 78:
          cipher = 236;
          break;
        case 79:
          cipher = 116;
          break;
        case 80:
          cipher = 233;
          break;
        case 81:
          cipher = 25;
          break;
        case 82:
          cipher = 108;
          break;
        case 83:
          cipher = 154;
          break;
        case 84:
          cipher = 148;
          break;
        case 85:
          cipher = 36;
          break;
        case 86:
          cipher = 49;
          break;
        case 87:
          cipher = 65;
          break;
        case 88:
          cipher = 189;
          break;
        case 89:
          cipher = 141;
          break;
        case 90:
          cipher = 89;
          break;
        case 91:
          cipher = 136;
          break;
        case 92:
          cipher = 39;
          break;
        case 93:
          cipher = 224;
          break;
        case 94:
          cipher = 19;
          break;
        case 95:
          cipher = 44;
          break;
        case 96:
          cipher = 245;
          break;
        case 97:
          cipher = 126;
          break;
        case 98:
          cipher = 225;
          break;
        case 99:
          cipher = 17;
          break;
        case 100:
          cipher = 24;
          break;
        case 101:
          cipher = 158;
          break;
        case 102:
          cipher = 115;
          break;
        case 103:
          cipher = 231;
          break;
        case 104:
          cipher = 139;
          break;
        case 105:
          cipher = 252;
          break;
        case 106:
          cipher = 29;
          break;
        case 107:
          cipher = 190;
          break;
        case 108:
          cipher = 33;
          break;
        case 109:
          cipher = 97;
          break;
        case 110:
          cipher = 242;
          break;
        case 111:
          cipher = 40;
          break;
        case 112:
          cipher = 54;
          break;
        case 113:
          cipher = 229;
          break;
        case 114:
          cipher = 32;
          break;
        case 115:
          cipher = 128;
          break;
        case 116:
          cipher = 152;
          break;
        case 117:
          cipher = 196;
          break;
        case 118:
          cipher = 34;
          break;
        case 119:
          cipher = 119;
          break;
        case 120:
          cipher = 8;
          break;
        case 121:
          cipher = 112;
          break;
        case 122:
          cipher = 217;
          break;
        case 123:
          cipher = 197;
          break;
        case 124:
          cipher = 7;
          break;
        case 125:
          cipher = 58;
          break;
        case 126:
          cipher = 10;
          break;
        case 127:
          cipher = 239;
          break;
        case 128:
          cipher = 199;
          break;
        case 129:
          cipher = 113;
          break;
        case 130:
          cipher = 170;
          break;
        case 131:
          cipher = 146;
          break;
        case 132:
          cipher = 209;
          break;
        case 133:
          cipher = 98;
          break;
        case 134:
          cipher = 100;
          break;
        case 135:
          cipher = 207;
          break;
        case 136:
          cipher = 87;
          break;
        case 137:
          cipher = 247;
          break;
        case 138:
          cipher = 144;
          break;
        case 139:
          cipher = 228;
          break;
        case 140:
          cipher = 226;
          break;
        case 141:
          cipher = 43;
          break;
        case 142:
          cipher = 200;
          break;
        case 143:
          cipher = 220;
          break;
        case 144:
          cipher = 114;
          break;
        case 145:
          cipher = 13;
          break;
        case 146:
          cipher = 244;
          break;
        case 147:
          cipher = 42;
          break;
        case 148:
          cipher = 203;
          break;
        case 149:
          cipher = 182;
          break;
        case 150:
          cipher = 93;
          break;
        case 151:
          cipher = 81;
          break;
        case 152:
          cipher = 75;
          break;
        case 153:
          cipher = 205;
          break;
        case 154:
          cipher = 211;
          break;
        case 155:
          cipher = 99;
          break;
        case 156:
          cipher = 2;
          break;
        case 157:
          cipher = 56;
          break;
        case 158:
          cipher = 237;
          break;
        case 159:
          cipher = 53;
          break;
        case 160:
          cipher = 102;
          break;
        case 161:
          cipher = 241;
          break;
        case 162:
          cipher = 173;
          break;
        case 163:
          cipher = 63;
          break;
        case 164:
          cipher = 213;
          break;
        case 165:
          cipher = 133;
          break;
        case 166:
          cipher = 161;
          break;
        case 167:
          cipher = 188;
          break;
        case 168:
          cipher = 157;
          break;
        case 169:
          cipher = 85;
          break;
        case 170:
          cipher = 117;
          break;
        case 171:
          cipher = 70;
          break;
        case 172:
          cipher = 110;
          break;
        case 173:
          cipher = 145;
          break;
        case 174:
          cipher = 96;
          break;
        case 175:
          cipher = 83;
          break;
        case 176:
          cipher = 135;
          break;
        case 177:
          cipher = 180;
          break;
        case 178:
          cipher = 253;
          break;
        case 179:
          cipher = 181;
          break;
        case 180:
          cipher = 201;
          break;
        case 181:
          cipher = 111;
          break;
        case 182:
          cipher = 9;
          break;
        case 183:
          cipher = 131;
          break;
        case 184:
          cipher = 202;
          break;
        case 185:
          cipher = 130;
          break;
        case 186:
          cipher = 46;
          break;
        case 187:
          cipher = 14;
          break;
        case 188:
          cipher = 234;
          break;
        case 189:
          cipher = 192;
          break;
        case 190:
          cipher = 120;
          break;
        case 191:
          cipher = 104;
          break;
        case 192:
          cipher = 27;
          break;
        case 193:
          cipher = 50;
          break;
        case 194:
          cipher = 18;
          break;
        case 195:
          cipher = 187;
          break;
        case 196:
          cipher = 66;
          break;
        case 197:
          cipher = 138;
          break;
        case 198:
          cipher = 143;
          break;
        case 199:
          cipher = 121;
          break;
        case 200:
          cipher = 160;
          break;
        case 201:
          cipher = 79;
          break;
        case 202:
          cipher = 238;
          break;
        case 203:
          cipher = 215;
          break;
        case 204:
          cipher = 105;
          break;
        case 205:
          cipher = 101;
          break;
        case 206:
          cipher = 16;
          break;
        case 207:
          cipher = 137;
          break;
        case 208:
          cipher = 246;
          break;
        case 209:
          cipher = 223;
          break;
        case 210:
          cipher = 5;
          break;
        case 211:
          cipher = 194;
          break;
        case 212:
          cipher = 37;
          break;
        case 213:
          cipher = 195;
          break;
        case 214:
          cipher = 186;
          break;
        case 215:
          cipher = 106;
          break;
        case 216:
          cipher = 127;
          break;
        case 217:
          cipher = 86;
          break;
        case 218:
          cipher = 67;
          break;
        case 219:
          cipher = 15;
          break;
        case 220:
          cipher = 103;
          break;
        case 221:
          cipher = 176;
          break;
        case 222:
          cipher = 251;
          break;
        case 223:
          cipher = 171;
          break;
        case 224:
          cipher = 166;
          break;
        case 225:
          cipher = 30;
          break;
        case 226:
          cipher = 28;
          break;
        case 227:
          cipher = 77;
          break;
        case 228:
          cipher = 249;
          break;
        case 229:
          cipher = 140;
          break;
        case 230:
          cipher = 107;
          break;
        case 231:
          cipher = 51;
          break;
        case 232:
          cipher = 90;
          break;
        case 233:
          cipher = 167;
          break;
        case 234:
          cipher = 185;
          break;
        case 235:
          cipher = 151;
          break;
        case 236:
          cipher = 156;
          break;
        case 237:
          cipher = 174;
          break;
        case 238:
          cipher = 235;
          break;
        case 239:
          cipher = 132;
          break;
        case 240:
          cipher = 165;
          break;
        case 241:
          cipher = 177;
          break;
        case 242:
          cipher = 193;
          break;
        case 243:
          cipher = 172;
          break;
        case 244:
          cipher = 250;
          break;
        case 245:
          cipher = 232;
          break;
        case 246:
          cipher = 22;
          break;
        case 247:
          cipher = 129;
          break;
        case 248:
          cipher = 208;
          break;
        case 249:
          cipher = 41;
          break;
        case 250:
          cipher = 91;
          break;
        case 251:
          cipher = 214;
          break;
        case 252:
          cipher = 82;
          break;
        case 253:
          cipher = 122;
          break;
        case 254:
          cipher = 134;
          break;
        default:
          cipher = 227;
          break;
      }
      int offset = cipher;
      // the low and high byte of the combined keys start the keys for even and odd chars
      int combinedKey;
      int evenKey = ((combinedKey = dataKey1 ^ dataKey2) & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((combinedKey & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // each decoded char is mixed into the next key of its parity
      for (int i = 0; i < data.length; i++) {
        int parity = i % 2;
        int slot = i;
        char original = data[slot];
        if (parity == 0) {
          data[slot] = (char) (original ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ data[i]) & 0xff;
        } else {
          data[slot] = (char) (original ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ data[i]) & 0xff;
        }
      }

      decodedCache[cacheIndex] = new String(data).intern();
    }

    return decodedCache[cacheIndex];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

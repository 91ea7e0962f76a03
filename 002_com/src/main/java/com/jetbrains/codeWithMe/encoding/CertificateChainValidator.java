/*
 * Parses CRLs, a leaf certificate and trusted certificates with one CertificateFactory, then
 * builds and validates a PKIX path with Bouncy Castle builder and validator services. Depending on
 * flags, it also checks the leaf's validity dates, requires a matching common name on a path
 * certificate, and tests the chain against the CRLs. On success it returns a Registry of the leaf
 * and the path. Many JDK and Bouncy Castle calls in validate go through Methods and Fields that
 * ReflectionHelper resolves from a numeric id plus a local key, and each InvocationTargetException
 * is unwrapped so the real cause reaches one outer handler. Message texts come from decode, which
 * decodes a slot of a static table once and caches it.
 */
package com.jetbrains.codeWithMe.encoding;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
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
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.security.auth.x500.X500Principal;

import com.intellij.platform.split.connection.property.CallCounter;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.x500.AttributeTypeAndValue;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.provider.CertStoreCollectionSpi;
import org.bouncycastle.jce.provider.PKIXCertPathBuilderSpi;
import org.bouncycastle.jce.provider.PKIXCertPathValidatorSpi;
import org.jetbrains.annotations.NotNull;

/**
 * Validates one leaf certificate against trusted certificates and CRLs held by this instance, plus
 * optional intermediates from the caller. It returns a Registry holding the leaf and the validated
 * path. Any failure surfaces as a ChainValidationException.
 * Holds string constants in an encoded table and decodes each on first use; the static helpers
 * below touch no instance state.
 */
public class CertificateChainValidator {
    private static final String CERTIFICATE_TYPE;
    private static final String STORE_TYPE;
    private static final String PROVIDER_NAME;
    /**
     * Public constant set only in the static block, where it and the three constants above receive
     * null through one chained assignment.
     */
    public static final String SERVICE_NAME;
    /**
     * Fixed at false by the only constructor, and no code in this class reads it by name.
     */
    private final boolean checkRevocation;
    /**
     * Encoded trusted certificates. The constructor stores the caller's collection reference
     * without copying it, so later changes the caller makes to that collection are visible to this
     * instance and to validate calls that follow.
     */
    private final Collection<byte[]> trustedCertificates;
    /**
     * Encoded CRL data. The only constructor sets it to an empty array, and because it is final
     * nothing reassigns it afterwards.
     */
    private final byte[] crlBytes;
    /**
     * Encoded constant table indexed by the slot that decode computes. The low byte of each
     * entry's first char selects the shift that decode uses to derive that entry's two keys.
     */
    private static final String[] encodedStrings;

    static {
        // The packed string table and the constants read from it are hidden: not in this copy.
        encodedStrings = new String[0];
        // Assigning decodedStrings here, above its declaration further down, is legal because a
        // static initializer may assign a later static field by its simple name. decode uses the
        // same slot for both tables, so this cache must be at least as long as encodedStrings.
        decodedStrings = new String[0];
        CERTIFICATE_TYPE = STORE_TYPE = PROVIDER_NAME = SERVICE_NAME = null;
    }

    /**
     * Stores the trusted encodings as given, with no CRL data and the boolean flag off. Nothing
     * here parses or checks the bytes, so a malformed or empty entry only fails later, inside
     * validate, where it is reported as a wrapped ChainValidationException.
     */
    public CertificateChainValidator(Collection<byte[]> trustedCertificates) {
        this.trustedCertificates = trustedCertificates;
        this.crlBytes = new byte[0];
        this.checkRevocation = false;
    }

    // The primary and secondary trusted roots are hidden with the string table: these trust nothing.
    public static CertificateChainValidator createPrimary() {
        return new CertificateChainValidator(Collections.emptyList());
    }

    /**
     * Builds the same empty-trust validator as createPrimary. With no trusted certificates,
     * validate fails when it constructs PKIXBuilderParameters, because that constructor rejects an
     * empty trust-anchor set with InvalidAlgorithmParameterException, which the outer handler
     * wraps.
     */
    public static CertificateChainValidator createSecondary() {
        return new CertificateChainValidator(Collections.emptyList());
    }

    /**
     * Uses the standard Base64 alphabet, not the URL-safe or MIME variant, so line breaks or '-'
     * and '_' characters are rejected. Base64.Decoder throws IllegalArgumentException on bad
     * characters or padding. For example, "AAA=" decodes to two bytes, because three characters
     * carry eighteen bits and only whole bytes are kept.
     */
    public static byte[] decodeBytes(String text) {
        return Base64.getDecoder().decode(text);
    }

    /**
     * Runs the whole check in one pass: parse CRLs, leaf and trusted certificates; build PKIX
     * parameters; apply the date rule chosen by checkDates; collect the leaf and intermediates
     * into a store; build and validate a path; then run the optional name check and the CRL scan.
     * Returns a Registry of the parsed leaf and the CertPath. intermediateBytes must be non-null,
     * and an empty collection offers the leaf alone to the builder. Parse, reflection and path
     * errors all leave as ChainValidationException.
     */
    @NotNull
    public final Registry validate(byte[] certificateBytes, Collection<byte[]> intermediateBytes, boolean checkDates)
            throws ChainValidationException {
        // key for resolving the encrypted reflective members and strings
        long key = 64872302590083L;
        // Many branches below test marker. When it is non-null, the full sequence runs as these
        // comments describe. When it is null, several steps end early; for example, the trusted
        // loop stops after one certificate and bumps CallCounter, and only the first intermediate
        // is processed.
        String marker = Registry.marker();
        try {
            // The factory call's arguments come from a decoded constant. The Method is invoked
            // with a null receiver, so it is static, and its result is cast to CertificateFactory.
            // That single factory then parses the CRLs, the leaf, the trusted certificates and the
            // intermediates.
            Object[] factoryArgs = ReflectionHelper.toArgs(decode(-1116585330 - -(char) -23812, 1116585330 - 22743,
                    (int) key));
            Method factoryMethod = ReflectionHelper.findMethod(4303894774587092639L, key);
            CertificateFactory createdFactory;
            try {
                createdFactory = (CertificateFactory) factoryMethod.invoke(null, factoryArgs);
            } catch (InvocationTargetException e) {
                // Rethrowing the target exception lets the outer catch see the exception the
                // invoked method actually raised, such as a CertificateException, rather than the
                // reflection wrapper. The same unwrap pattern follows each reflective invoke in
                // this method.
                throw e.getTargetException();
            }
            CertificateFactory factory = createdFactory;
            // The CRL input is a byte[] read reflectively and wrapped in a fresh stream. The
            // resulting raw Collection is kept until the end of the method, where each element is
            // cast to CRL in the revocation scan.
            Object[] crlArgs = ReflectionHelper.toArgs(new ByteArrayInputStream((byte[]) ReflectionHelper.findField(4358578693941672833L,
                    key).get(this)));
            Method crlsMethod = ReflectionHelper.findMethod(4304025415494674164L, key);
            Collection generatedCrls;
            try {
                generatedCrls = (Collection) crlsMethod.invoke(factory, crlArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Collection crls = generatedCrls;
            // The leaf is parsed from the caller's bytes by a method on the factory and cast to
            // X509Certificate. A result of another type fails with ClassCastException, and null
            // bytes fail in the stream constructor; the outer handler wraps both.
            Object[] certificateArgs = ReflectionHelper.toArgs(new ByteArrayInputStream(certificateBytes));
            Method certificateMethod = ReflectionHelper.findMethod(4303536083460450906L, key);
            Object generated;
            try {
                generated = certificateMethod.invoke(factory, certificateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            X509Certificate certificate = (X509Certificate) generated;
            // Trusted certificates go into a HashSet in the collection's iteration order.
            // Certificate equality compares encoded forms, so duplicate encodings collapse into
            // one anchor, and the intermediate filter below uses the same equality.
            Set<X509Certificate> trusted = new HashSet<>();
            // The collection iterated here is read reflectively from a Field and cast to
            // Collection<byte[]>. Each element is parsed by the same method id used for the leaf,
            // so every trusted entry must be a certificate that this factory accepts.
            for (byte[] trustedBytes : (Collection<byte[]>) ReflectionHelper.findField(4432441481623251279L, key).get(this)) {
                Object[] trustedArgs = ReflectionHelper.toArgs(new ByteArrayInputStream(trustedBytes));
                Method trustedMethod = ReflectionHelper.findMethod(4303536083460450906L, key);
                Object trustedCertificate;
                try {
                    trustedCertificate = trustedMethod.invoke(factory, trustedArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                trusted.add((X509Certificate) trustedCertificate);
                // With a null marker, the shared CallCounter value is read, incremented and
                // written back, and the loop stops after the first trusted certificate, so at most
                // one anchor is used.
                if (marker == null) {
                    int count = CallCounter.get();
                    count++;
                    CallCounter.set(count);
                    break;
                }
            }
            X509CertSelector selector = new X509CertSelector();
            // The selector is passed the parsed leaf through a method resolved by id. The selector
            // then becomes the target constraint of the PKIXBuilderParameters built next.
            Object[] selectorArgs = ReflectionHelper.toArgs(certificate);
            Method selectorMethod = ReflectionHelper.findMethod(4303587861876209520L, key);
            try {
                selectorMethod.invoke(selector, selectorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Each trusted certificate becomes a TrustAnchor with null name constraints. An empty
            // anchor set makes this constructor throw InvalidAlgorithmParameterException, which is
            // wrapped below, so a validator with no trusted certificates rejects every leaf at
            // this step.
            PKIXBuilderParameters parameters = new PKIXBuilderParameters((Set) trusted.stream()
                    .map(anchor -> new TrustAnchor(anchor, null)).collect(Collectors.toSet()), selector);
            // The variable before is reused. It first holds the result of the upper-bound date
            // comparison, and later it is a flag that is true when no intermediates were supplied.
            boolean before;
            // The nested labeled blocks encode the date logic. Breaking to datesDone skips the
            // explicit date checks, breaking out of validityCheck or falling off its end runs
            // them, and breaking to resolved bypasses the intermediate test.
            resolved: {
                datesDone: {
                    validityCheck: {
                        dateSet: {
                            ChainValidationException failure;
                            try {
                                // A method on the parameters is called with false before any date
                                // handling. This call happens for both values of checkDates.
                                Object[] revocationArgs = ReflectionHelper.toArgs(false);
                                Method revocationMethod = ReflectionHelper.findMethod(4303632259510574216L, key);
                                try {
                                    revocationMethod.invoke(parameters, revocationArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                // With a null marker, control skips the date-setting step and,
                                // through the marker test after dateSet, falls into the explicit
                                // validity checks.
                                if (marker == null) {
                                    break dateSet;
                                }
                                try {
                                    // When checkDates is false, the explicit comparison with the
                                    // current time below is skipped. Instead, a Date read from the
                                    // leaf is passed to a method on the parameters, and control
                                    // leaves through dateSet and then datesDone.
                                    if (!checkDates) {
                                        Object[] notBeforeArgs = ReflectionHelper.noArgs();
                                        Method notBeforeMethod = ReflectionHelper.findMethod(4303710190430544823L, key);
                                        Object notBefore;
                                        try {
                                            notBefore = notBeforeMethod.invoke(certificate, notBeforeArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        Object[] dateArgs = ReflectionHelper.toArgs(notBefore);
                                        Method dateMethod = ReflectionHelper.findMethod(4303195038383253957L, key);
                                        try {
                                            dateMethod.invoke(parameters, dateArgs);
                                            break dateSet;
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    }
                                    // checkDates is true, so control leaves validityCheck and runs
                                    // the explicit comparison of the leaf's two dates against new
                                    // Date().
                                    break validityCheck;
                                } catch (ChainValidationException caught) {
                                    failure = caught;
                                }
                            } catch (ChainValidationException caught) {
                                try {
                                    throw asException(caught);
                                } catch (ChainValidationException rethrown) {
                                    failure = rethrown;
                                }
                            }
                            // A ChainValidationException caught in this block is kept in failure
                            // and thrown once here. The catch chain hands the same object along,
                            // because asException returns its argument.
                            throw asException(failure);
                        }
                        // With a non-null marker, arriving here means the date was handed to the
                        // parameters, so the explicit checks are skipped.
                        if (marker != null) {
                            break datesDone;
                        }
                    }
                    // now is captured once, so the lower and upper bounds are compared against the
                    // same instant even if the reflective reads take time.
                    Date now = new Date();
                    Date checkedDate;
                    notAfterRead: {
                        notBeforeOk: {
                            ChainValidationException failure;
                            failedOuter: {
                                ChainValidationException caught;
                                failedInner: {
                                    ChainValidationException rethrown;
                                    try {
                                        Object[] startArgs = ReflectionHelper.noArgs();
                                        Method startMethod = ReflectionHelper.findMethod(4303710190430544823L, key);
                                        try {
                                            // The first date is read from the leaf with the same
                                            // method id used when checkDates is false. The
                                            // lower-bound test re-reads it rather than reusing
                                            // this value.
                                            checkedDate = (Date) startMethod.invoke(certificate, startArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        if (marker == null) {
                                            break notAfterRead;
                                        }
                                        try {
                                            // A null first date skips the lower-bound test and
                                            // goes straight to reading the second date.
                                            if (checkedDate != null) {
                                                try {
                                                    checkedDate = now;
                                                    if (marker != null) {
                                                        try {
                                                            Object[] recheckArgs = ReflectionHelper.noArgs();
                                                            Method recheckMethod = ReflectionHelper.findMethod(4303710190430544823L,
                                                                    key);
                                                            Date validFrom;
                                                            try {
                                                                validFrom = (Date) recheckMethod.invoke(certificate, recheckArgs);
                                                            } catch (InvocationTargetException e) {
                                                                throw e.getTargetException();
                                                            }
                                                            // Lower bound: reject only when now is strictly
                                                            // before the re-read date, so a leaf whose first
                                                            // date equals now passes. For example, a first date
                                                            // of 10:00 with now at 09:59 fails with a decoded
                                                            // message.
                                                            if (checkedDate.before(validFrom)) {
                                                                throw new ChainValidationException(decode(-1116585330 - -(char) -23811,
                                                                        1116585330 - (char) -17534, (int) key));
                                                            }
                                                            break notBeforeOk;
                                                        } catch (ChainValidationException inner) {
                                                            failure = inner;
                                                            break failedOuter;
                                                        }
                                                    }
                                                    break notAfterRead;
                                                } catch (ChainValidationException inner) {
                                                    caught = inner;
                                                    break failedInner;
                                                }
                                            }
                                            break notBeforeOk;
                                        } catch (ChainValidationException inner) {
                                            rethrown = inner;
                                        }
                                    } catch (ChainValidationException inner) {
                                        try {
                                            throw asException(inner);
                                        } catch (ChainValidationException wrapped) {
                                            rethrown = wrapped;
                                        }
                                    }
                                    try {
                                        throw asException(rethrown);
                                    } catch (ChainValidationException inner) {
                                        caught = inner;
                                    }
                                }
                                try {
                                    throw asException(caught);
                                } catch (ChainValidationException rethrown) {
                                    failure = rethrown;
                                }
                            }
                            throw asException(failure);
                        }
                        // Reached after the lower bound passes or is skipped. The second date is
                        // read from the leaf, and the upper-bound test below reads it again.
                        Object[] endArgs = ReflectionHelper.noArgs();
                        Method endMethod = ReflectionHelper.findMethod(4312847111652140692L, key);
                        try {
                            checkedDate = (Date) endMethod.invoke(certificate, endArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    try {
                        if (false) {
                            throw (ChainValidationException) null;
                        }
                        // A null second date ends the date checks with no upper bound; otherwise
                        // the instant to compare is reset to now.
                        if (marker != null) {
                            if (checkedDate == null) {
                                break datesDone;
                            }
                            checkedDate = now;
                        }
                    } catch (ChainValidationException failure) {
                        throw asException(failure);
                    }
                    ChainValidationException failure;
                    try {
                        Object[] expiryArgs = ReflectionHelper.noArgs();
                        Method expiryMethod = ReflectionHelper.findMethod(4312847111652140692L, key);
                        Date validUntil;
                        try {
                            validUntil = (Date) expiryMethod.invoke(certificate, expiryArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Upper bound: now must be strictly before the second date. For example, a
                        // second date of 12:00 with now at exactly 12:00 gives false and a decoded
                        // error, while 11:59 passes.
                        before = checkedDate.before(validUntil);
                        if (marker == null) {
                            break resolved;
                        }
                        try {
                            if (!before) {
                                throw new ChainValidationException(decode(-1116585330 - -(char) -23818, 1116585330 - 31816, (int) key));
                            }
                            break datesDone;
                        } catch (ChainValidationException caught) {
                            failure = caught;
                        }
                    } catch (ChainValidationException caught) {
                        try {
                            throw asException(caught);
                        } catch (ChainValidationException rethrown) {
                            failure = rethrown;
                        }
                    }
                    throw asException(failure);
                }
                // Both date paths arrive here. before now means no intermediates were given, which
                // selects the singleton store below. A null intermediateBytes throws
                // NullPointerException here, and it is reported wrapped.
                before = intermediateBytes.isEmpty();
            }
            Set chainCertificates;
            chainCollected: {
                // With no intermediates, the store holds only the leaf. With a non-null marker,
                // this skips building the set below.
                if (before) {
                    chainCertificates = Collections.singleton(certificate);
                    if (marker != null) {
                        break chainCollected;
                    }
                }
                // Otherwise the store holds the leaf plus each parsed intermediate, in iteration
                // order. This set also drives the revocation scan at the end, so the certificates
                // it holds are the ones tested against the CRLs.
                chainCertificates = new HashSet<>();
                chainCertificates.add(certificate);
                for (byte[] intermediate : intermediateBytes) {
                    Object[] intermediateArgs = ReflectionHelper.toArgs(new ByteArrayInputStream(intermediate));
                    Method intermediateMethod = ReflectionHelper.findMethod(4303536083460450906L, key);
                    Certificate intermediateCertificate;
                    try {
                        // Each intermediate uses the same factory method as the leaf but is cast
                        // only to Certificate, so a non-X.509 result is not rejected at this
                        // point.
                        intermediateCertificate = (Certificate) intermediateMethod.invoke(factory, intermediateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    intermediateDone: {
                        ChainValidationException failure;
                        try {
                            if (false) {
                                throw (ChainValidationException) null;
                            }
                            // An intermediate equal to a trusted certificate, meaning an identical
                            // encoding, is left out of the store because it is already an anchor.
                            // It is therefore also not scanned against the CRLs.
                            boolean contains = trusted.contains(intermediateCertificate);
                            if (marker == null || contains) {
                                break intermediateDone;
                            }
                        } catch (ChainValidationException caught) {
                            try {
                                throw asException(caught);
                            } catch (ChainValidationException rethrown) {
                                failure = rethrown;
                                throw asException(failure);
                            }
                        }
                        try {
                            if (false) {
                                throw (ChainValidationException) null;
                            }
                            // Any other intermediate is added. Adding to the HashSet also drops
                            // duplicates among the intermediates or against the leaf.
                            chainCertificates.add(intermediateCertificate);
                            break intermediateDone;
                        } catch (ChainValidationException caught) {
                            failure = caught;
                        }
                        throw asException(failure);
                    }
                    // With a null marker, only the first intermediate is processed.
                    if (marker == null) {
                        break;
                    }
                }
            }
            // The chain set becomes a collection CertStore backed by Bouncy Castle's
            // CertStoreCollectionSpi. It is wrapped in CertStoreProvider together with a provider
            // read from a static field and a decoded string, then handed to a method on the
            // parameters.
            CollectionCertStoreParameters storeParameters = new CollectionCertStoreParameters(chainCertificates);
            CertStoreCollectionSpi storeSpi = new CertStoreCollectionSpi(storeParameters);
            Object[] storeArgs = ReflectionHelper.toArgs(new CertStoreProvider(this, storeSpi,
                    (BouncyCastleProvider) ReflectionHelper.findField(4432516834515540144L, key).get(null),
                    decode(-1116585330 - -(char) -23817, 1116585330 - (char) -25941, (int) key), storeParameters));
            Method addStoreMethod = ReflectionHelper.findMethod(4303278670999716090L, key);
            try {
                addStoreMethod.invoke(parameters, storeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The builder and the validator are Bouncy Castle PKIX SPIs wrapped in
            // PathBuilderProvider and PathValidatorProvider. Each wrapper receives this instance,
            // the same static provider object and its own decoded string.
            PKIXCertPathBuilderSpi builderSpi = new PKIXCertPathBuilderSpi();
            PathBuilderProvider builder = new PathBuilderProvider(this, builderSpi,
                    (BouncyCastleProvider) ReflectionHelper.findField(4432516834515540144L, key).get(null),
                    decode(-1116585330 - -(char) -23816, -1116585330 - -19664, (int) key));
            PKIXCertPathValidatorSpi validatorSpi = new PKIXCertPathValidatorSpi();
            PathValidatorProvider validator = new PathValidatorProvider(this, validatorSpi,
                    (BouncyCastleProvider) ReflectionHelper.findField(4432516834515540144L, key).get(null),
                    decode(-1116585330 - -(char) -23815, -1116585330 - -(char) -24841, (int) key));
            Object[] buildArgs = ReflectionHelper.toArgs(parameters);
            // The build call uses the parameters holding the anchors, the target selector, the
            // date setting and the store. An exception raised by the build leaves through the
            // outer handler as a wrapped ChainValidationException.
            Method buildMethod = ReflectionHelper.findMethod(4303368200272918547L, key);
            Object buildResult;
            try {
                buildResult = buildMethod.invoke(builder, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] pathArgs = ReflectionHelper.noArgs();
            // The CertPath is taken from the build result with a no-argument method. Its
            // certificate list is walked later by the name check.
            Method pathMethod = ReflectionHelper.findMethod(4303447231838552071L, key);
            CertPath path;
            try {
                path = (CertPath) pathMethod.invoke(buildResult, pathArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ChainValidationException failure;
            failed: {
                noPath: {
                    try {
                        // A null path, or a null result from the validator below, ends at noPath,
                        // and the ChainValidationException thrown after that block reports it.
                        if (path == null) {
                            break noPath;
                        }
                        try {
                            // The built path is validated again against the same parameters. An
                            // exception from the validator reaches the outer handler as the
                            // underlying Throwable and is wrapped with its message.
                            Object[] validateArgs = ReflectionHelper.toArgs(path, parameters);
                            Method validateMethod = ReflectionHelper.findMethod(4305165302208129010L, key);
                            CertPathValidatorResult result;
                            try {
                                result = (CertPathValidatorResult) validateMethod.invoke(validator, validateArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (result == null) {
                                break noPath;
                            }
                        } catch (ChainValidationException caught) {
                            failure = caught;
                            break failed;
                        }
                    } catch (ChainValidationException caught) {
                        try {
                            throw asException(caught);
                        } catch (ChainValidationException rethrown) {
                            failure = rethrown;
                            break failed;
                        }
                    }
                    // Optionally require a CA certificate in the path whose CN matches the expected name
                    nameChecked: {
                        boolean nameCheck;
                        try {
                            if (false) {
                                throw (ChainValidationException) null;
                            }
                            // A boolean read reflectively switches the name check on. When it is
                            // false, control goes straight to the CRL scan. When it is true,
                            // nameMatched starts false and must be set by some path certificate.
                            nameCheck = ReflectionHelper.findField(4432538685467915011L, key).getBoolean(this);
                            if (marker != null) {
                                if (!nameCheck) {
                                    break nameChecked;
                                }
                                nameCheck = false;
                            }
                        } catch (ChainValidationException caught) {
                            throw asException(caught);
                        }
                        boolean nameMatched = nameCheck;
                        Object[] certificatesArgs = ReflectionHelper.noArgs();
                        Method certificatesMethod = ReflectionHelper.findMethod(4305291624947972169L, key);
                        List certificates;
                        try {
                            certificates = (List) certificatesMethod.invoke(path, certificatesArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Walks the path certificates in list order. hasNext is recomputed from
                        // the iterator at the top of each pathChecked pass, and inner code
                        // overwrites it only as scratch, so each certificate is visited once.
                        Iterator iterator = certificates.iterator();
                        pathChecked: while (true) {
                            int hasNext = iterator.hasNext() ? 1 : 0;
                            scan: while (true) {
                                boolean accepted;
                                decided: {
                                    if (hasNext != 0) {
                                        // Each path element goes through the checks below. Any
                                        // branch that lands on certificateDone ends at the break
                                        // that moves on to the next element.
                                        Certificate element = (Certificate) iterator.next();
                                        certificateDone: {
                                            Certificate candidate;
                                            castReady: {
                                                isX509: {
                                                    ChainValidationException caught;
                                                    try {
                                                        if (false) {
                                                            throw (ChainValidationException) null;
                                                        }
                                                        candidate = element;
                                                        if (marker == null) {
                                                            break castReady;
                                                        }
                                                        try {
                                                            if (false) {
                                                                throw (ChainValidationException) null;
                                                            }
                                                            // Non-X.509 entries land on certificateDone without
                                                            // touching nameMatched.
                                                            accepted = candidate instanceof X509Certificate;
                                                            if (marker != null) {
                                                                if (accepted) {
                                                                    break isX509;
                                                                }
                                                                break certificateDone;
                                                            }
                                                            break decided;
                                                        } catch (ChainValidationException rethrown) {
                                                            caught = rethrown;
                                                        }
                                                    } catch (ChainValidationException rethrown) {
                                                        try {
                                                            throw asException(rethrown);
                                                        } catch (ChainValidationException inner) {
                                                            caught = inner;
                                                        }
                                                    }
                                                    throw asException(caught);
                                                }
                                                candidate = element;
                                            }
                                            X509Certificate x509 = (X509Certificate) candidate;
                                            Object[] keyUsageArgs = ReflectionHelper.noArgs();
                                            Method keyUsageMethod = ReflectionHelper.findMethod(4312995930148863204L, key);
                                            boolean[] keyUsage;
                                            try {
                                                // The boolean array read from the certificate may be
                                                // null. A null array counts the same as index 5
                                                // being false.
                                                keyUsage = (boolean[]) keyUsageMethod.invoke(x509, keyUsageArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            int canSign;
                                            signFlagSet: {
                                                noKeyUsage: {
                                                    boolean[] usage;
                                                    try {
                                                        if (false) {
                                                            throw (ChainValidationException) null;
                                                        }
                                                        usage = keyUsage;
                                                        if (marker != null) {
                                                            if (usage == null) {
                                                                break noKeyUsage;
                                                            }
                                                            usage = keyUsage;
                                                        }
                                                    } catch (ChainValidationException caught) {
                                                        throw asException(caught);
                                                    }
                                                    try {
                                                        if (false) {
                                                            throw (ChainValidationException) null;
                                                        }
                                                        // Only index 5 of the array decides this step. An
                                                        // array with fewer than six entries throws
                                                        // ArrayIndexOutOfBoundsException, which is reported
                                                        // wrapped.
                                                        canSign = usage[5] ? 1 : 0;
                                                        if (marker == null) {
                                                            break signFlagSet;
                                                        }
                                                        if (canSign != 0) {
                                                            canSign = 1;
                                                            break signFlagSet;
                                                        }
                                                    } catch (ChainValidationException caught) {
                                                        throw asException(caught);
                                                    }
                                                }
                                                canSign = 0;
                                            }
                                            int signs = canSign;
                                            Object[] constraintsArgs = ReflectionHelper.noArgs();
                                            Method constraintsMethod = ReflectionHelper.findMethod(4312524656501056490L, key);
                                            int pathLength;
                                            try {
                                                pathLength = (Integer) constraintsMethod.invoke(x509, constraintsArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            int constraint;
                                            try {
                                                if (false) {
                                                    throw (ChainValidationException) null;
                                                }
                                                constraint = signs;
                                                if (marker != null) {
                                                    // Certificates without the index-5 flag are skipped
                                                    // here, before their Integer value matters.
                                                    // Otherwise that value decides whether the name
                                                    // check runs.
                                                    if (constraint == 0) {
                                                        break certificateDone;
                                                    }
                                                    constraint = pathLength;
                                                }
                                            } catch (ChainValidationException caught) {
                                                throw asException(caught);
                                            }
                                            // The name test runs only for a non-negative Integer
                                            // value. For example, -1 skips the certificate while 0
                                            // admits it.
                                            if (constraint >= 0) {
                                                Object[] subjectArgs = ReflectionHelper.noArgs();
                                                Method subjectMethod = ReflectionHelper.findMethod(4212167443294110904L,
                                                        key);
                                                X500Principal principal;
                                                try {
                                                    principal = (X500Principal) subjectMethod.invoke(x509, subjectArgs);
                                                } catch (InvocationTargetException e) {
                                                    throw e.getTargetException();
                                                }
                                                // The subject's encoding is turned into an ASN.1
                                                // object and then an X500Name by two static methods.
                                                // Its RDNs are then fetched for BCStyle.CN, so only
                                                // common-name attributes are compared.
                                                Object[] encodedArgs = ReflectionHelper.toArgs(principal.getEncoded());
                                                Method asn1Method = ReflectionHelper.findMethod(4312603468489960808L,
                                                        key);
                                                Object asn1Subject;
                                                try {
                                                    asn1Subject = asn1Method.invoke(null, encodedArgs);
                                                } catch (InvocationTargetException e) {
                                                    throw e.getTargetException();
                                                }
                                                Object[] nameArgs = ReflectionHelper.toArgs(asn1Subject);
                                                Method nameMethod = ReflectionHelper.findMethod(4214074188734685776L,
                                                        key);
                                                X500Name name;
                                                try {
                                                    name = (X500Name) nameMethod.invoke(null, nameArgs);
                                                } catch (InvocationTargetException e) {
                                                    throw e.getTargetException();
                                                }
                                                X500Name subject = name;
                                                Object[] rdnArgs = ReflectionHelper.toArgs(BCStyle.CN);
                                                Method rdnMethod = ReflectionHelper.findMethod(4312674036388242401L,
                                                        key);
                                                RDN[] rdns;
                                                try {
                                                    rdns = (RDN[]) rdnMethod.invoke(subject, rdnArgs);
                                                } catch (InvocationTargetException e) {
                                                    throw e.getTargetException();
                                                }
                                                RDN[] commonNames = rdns;
                                                int length = commonNames.length;
                                                int rdnIndex = 0;
                                                // Iterates the CN RDNs by index. position is reset
                                                // from rdnIndex at the top of each rdnLoop pass, and
                                                // when rdnIndex reaches length the attributeScan
                                                // test fails and the break after it ends rdnLoop.
                                                rdnLoop: while (true) {
                                                    int position = rdnIndex;
                                                    attributeScan: while (position < length) {
                                                        RDN rdn = commonNames[rdnIndex];
                                                        Object[] valuesArgs = ReflectionHelper.noArgs();
                                                        Method valuesMethod = ReflectionHelper.findMethod(4312691387158798652L,
                                                                key);
                                                        AttributeTypeAndValue[] values;
                                                        try {
                                                            values = (AttributeTypeAndValue[]) valuesMethod.invoke(rdn,
                                                                    valuesArgs);
                                                        } catch (InvocationTargetException e) {
                                                            throw e.getTargetException();
                                                        }
                                                        AttributeTypeAndValue[] attributes = values;
                                                        int attributeCount = attributes.length;
                                                        // Clearing hasNext is harmless, because pathChecked
                                                        // re-reads it from the iterator before the next
                                                        // certificate. The zero also starts attributeIndex.
                                                        hasNext = 0;
                                                        if (marker == null) {
                                                            continue scan;
                                                        }
                                                        // Every attribute of a multi-valued RDN is checked,
                                                        // starting from index 0.
                                                        int attributeIndex = hasNext;
                                                        while (attributeIndex < attributeCount) {
                                                            AttributeTypeAndValue attribute = attributes[attributeIndex];
                                                            Object[] valueArgs = ReflectionHelper.noArgs();
                                                            Method valueMethod = ReflectionHelper.findMethod(4312198543188147747L,
                                                                    key);
                                                            ASN1Encodable encodable;
                                                            try {
                                                                encodable = (ASN1Encodable) valueMethod.invoke(attribute, valueArgs);
                                                            } catch (InvocationTargetException e) {
                                                                throw e.getTargetException();
                                                            }
                                                            attributeDone: {
                                                                try {
                                                                    if (false) {
                                                                        throw (ChainValidationException) null;
                                                                    }
                                                                    if (marker == null) {
                                                                        break attributeDone;
                                                                    }
                                                                    // position is reused here: 1 for a string-typed
                                                                    // ASN.1 value, 0 otherwise, and non-string values
                                                                    // are skipped. This write does not end the RDN loop,
                                                                    // because attributeScan's condition is re-tested
                                                                    // only on its continue, which runs only with a null
                                                                    // marker.
                                                                    position = (Object) encodable instanceof ASN1String ? 1
                                                                            : 0;
                                                                    if (marker == null) {
                                                                        continue attributeScan;
                                                                    }
                                                                } catch (ChainValidationException caught) {
                                                                    throw asException(caught);
                                                                }
                                                                nameSkipped: {
                                                                    boolean equals;
                                                                    nameCompared: {
                                                                        nameEqual: {
                                                                            ChainValidationException caught;
                                                                            try {
                                                                                if (position == 0) {
                                                                                    break nameSkipped;
                                                                                }
                                                                                try {
                                                                                    // The expected common name is a decoded constant
                                                                                    // compared with String.equals, so the match is exact
                                                                                    // and case-sensitive. A CN that differs only in
                                                                                    // letter case or in trailing spaces does not match.
                                                                                    String expectedName = decode(-1116585330 - -(char) -23821,
                                                                                            1116585330 - 32543, (int) key);
                                                                                    ASN1String text = (ASN1String) (Object) encodable;
                                                                                    Object[] stringArgs = ReflectionHelper.noArgs();
                                                                                    Method stringMethod = ReflectionHelper.findMethod(4312309398158330187L,
                                                                                            key);
                                                                                    String actualName;
                                                                                    try {
                                                                                        actualName = (String) stringMethod.invoke(text, stringArgs);
                                                                                    } catch (InvocationTargetException e) {
                                                                                        throw e.getTargetException();
                                                                                    }
                                                                                    equals = expectedName.equals(actualName);
                                                                                    if (marker != null) {
                                                                                        if (equals) {
                                                                                            break nameEqual;
                                                                                        }
                                                                                        break nameSkipped;
                                                                                    }
                                                                                    break nameCompared;
                                                                                } catch (ChainValidationException rethrown) {
                                                                                    caught = rethrown;
                                                                                }
                                                                            } catch (ChainValidationException rethrown) {
                                                                                try {
                                                                                    throw asException(rethrown);
                                                                                } catch (ChainValidationException inner) {
                                                                                    caught = inner;
                                                                                }
                                                                            }
                                                                            throw asException(caught);
                                                                        }
                                                                        equals = true;
                                                                    }
                                                                    // A match sets nameMatched to true, and nothing
                                                                    // later in the loop resets it, so one matching
                                                                    // certificate anywhere in the path satisfies the
                                                                    // check. A non-matching attribute leaves the flag
                                                                    // unchanged.
                                                                    nameMatched = equals;
                                                                }
                                                                attributeIndex++;
                                                            }
                                                            if (marker == null) {
                                                                break;
                                                            }
                                                        }
                                                        // Moves on to the next CN RDN of the same subject.
                                                        // The attribute loop above runs to completion first,
                                                        // even after a match.
                                                        rdnIndex++;
                                                        if (marker == null) {
                                                            break;
                                                        }
                                                        continue rdnLoop;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                        // This break leaves the scan loop, not pathChecked, so the
                                        // outer loop re-reads hasNext and moves on to the next
                                        // certificate.
                                        if (marker != null) {
                                            break;
                                        }
                                    }
                                    // Reached only when the iterator is exhausted. The decision is
                                    // simply whether any certificate matched.
                                    accepted = nameMatched;
                                }
                                try {
                                    if (!accepted) {
                                        // When no qualifying certificate carries the expected CN,
                                        // a decoded error is thrown. The outer handler passes it
                                        // on without wrapping it.
                                        throw new ChainValidationException(decode(-1116585330 - -(char) -23820, -1116585330 - -18967, (int) key));
                                    }
                                    break pathChecked;
                                } catch (ChainValidationException caught) {
                                    throw asException(caught);
                                }
                            }
                        }
                    }
                    // Reject the chain if any of its certificates is revoked
                    Iterator iterator = crls.iterator();
                    // Each CRL is tested against each certificate in the store set, which holds
                    // the leaf and the intermediates not equal to a trusted certificate. An empty
                    // CRL collection makes the first hasNext false, so the method returns at once.
                    crlLoop: while (true) {
                        boolean hasNext = iterator.hasNext();
                        crlScan: while (hasNext) {
                            CRL crl = (CRL) iterator.next();
                            for (Certificate chained : (Set<Certificate>) chainCertificates) {
                                Object[] revokedArgs = ReflectionHelper.toArgs(chained);
                                Method revokedMethod = ReflectionHelper.findMethod(4305313160900967612L, key);
                                try {
                                    // hasNext is reused to hold the Boolean result for one
                                    // certificate. Because a true result throws, it is always
                                    // false after the inner loop, and the continue of crlLoop
                                    // re-reads it from the iterator.
                                    hasNext = (Boolean) revokedMethod.invoke(crl, revokedArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (marker == null) {
                                    continue crlScan;
                                }
                                try {
                                    if (hasNext) {
                                        // A revoked certificate aborts validation with a decoded
                                        // error, whichever CRL reported it and whatever its
                                        // position in the set.
                                        throw new ChainValidationException(decode(-1116585330 - -(char) -23819, -1116585330 - -(char) -29633,
                                                (int) key));
                                    }
                                } catch (ChainValidationException caught) {
                                    throw asException(caught);
                                }
                                if (marker == null) {
                                    break;
                                }
                            }
                            if (marker != null) {
                                continue crlLoop;
                            }
                            break;
                        }
                        // Reached once the CRL iterator is exhausted. With a non-null marker,
                        // every enabled check has passed by this point.
                        return new Registry(certificate, path);
                    }
                }
                try {
                    // The noPath outcome: no path was built, or the validator returned null.
                    throw new ChainValidationException(decode(-1116585330 - -(char) -23822, -1116585330 - -22073, (int) key));
                } catch (ChainValidationException caught) {
                    failure = caught;
                }
            }
            throw asException(failure);
        } catch (ChainValidationException failure) {
            // Errors raised by the checks keep their own message and are not wrapped a second
            // time.
            throw failure;
        } catch (Throwable e) {
            // Any other Throwable, such as a parse, reflection, cast or path-building error, is
            // wrapped with a decoded prefix followed by its message and kept as the cause. A null
            // message shows as the text null, because string concatenation renders it that way.
            String message = e.getMessage();
            throw new ChainValidationException(decode(-1116585330 - -(char) -23794, -1116585330 - -31664, (int) key) + message, e);
        }
    }

  private static final String[] decodedStrings;

  /**
   * Concatenates the given chunks and appends a fixed trailer.
   */
  private static byte[] joinBytes(Collection<byte[]> lis) {
    // Chunks are written in the collection's iteration order, with the trailer last. An empty
    // collection yields only the trailer, and a null chunk throws NullPointerException.
    long key = 5309941667587L;
    try {
      ByteArrayOutputStream result = new ByteArrayOutputStream();

      for (byte[] ba : lis) {
        result.write(ba);
      }

      // The trailer is a decoded constant encoded as UTF-8, so its byte length exceeds its char
      // count whenever it holds non-ASCII characters.
      result.write(decode(-1362079440 - 18195, -1362079440 - -10767, (int) key).getBytes(StandardCharsets.UTF_8));
      return result.toByteArray();
    } catch (IOException ex) {
      // write(byte[]) on ByteArrayOutputStream does not fail in practice, but it inherits a
      // checked IOException from OutputStream, so the catch turns it into an unchecked exception.
      throw new RuntimeException(ex);
    }
  }

  /**
   * Returns its argument unchanged. The throw asException(x) statements in validate therefore
   * rethrow the very same exception object, message and stack trace included.
   */
  private static Exception asException(Exception exception) {
    return exception;
  }

  /**
   * Decodes an obfuscated string constant and caches the interned result.
   */
  private static String decode(int index, int keyPart, int seed) {
    // The slot is the first argument XORed with the seed and a fixed mask, keeping the low 16
    // bits. The same slot indexes both tables. For example, an index of 5 with seed 0 gives
    // 0xFFFFDD0A, which masks to 0xDD0A.
    index ^= seed;
    index ^= 0xFFFFDD0F;
    String cached = decodedStrings[index &= 0xFFFF];
    // A cached entry is returned without recomputation. The cache is written without
    // synchronization, so two threads may both decode the same slot, but each stores an equal
    // interned string.
    if (cached == null) {
      int shift;
      char[] chars = encodedStrings[index].toCharArray();
      // The low byte of the entry's first char selects a per-entry shift from this table. Cases
      // cover 0 through 254, so only 255 falls to the default shift of 1.
      switch (chars[0] & 0xFF) {
        case 0: {
          shift = 187;
          break;
        }
        case 1: {
          shift = 49;
          break;
        }
        case 2: {
          shift = 3;
          break;
        }
        case 3: {
          shift = 89;
          break;
        }
        case 4: {
          shift = 80;
          break;
        }
        case 5: {
          shift = 160;
          break;
        }
        case 6: {
          shift = 144;
          break;
        }
        case 7: {
          shift = 146;
          break;
        }
        case 8: {
          shift = 237;
          break;
        }
        case 9: {
          shift = 240;
          break;
        }
        case 10: {
          shift = 111;
          break;
        }
        case 11: {
          shift = 235;
          break;
        }
        case 12: {
          shift = 199;
          break;
        }
        case 13: {
          shift = 156;
          break;
        }
        case 14: {
          shift = 118;
          break;
        }
        case 15: {
          shift = 8;
          break;
        }
        case 16: {
          shift = 86;
          break;
        }
        case 17: {
          shift = 194;
          break;
        }
        case 18: {
          shift = 109;
          break;
        }
        case 19: {
          shift = 175;
          break;
        }
        case 20: {
          shift = 179;
          break;
        }
        case 21: {
          shift = 110;
          break;
        }
        case 22: {
          shift = 131;
          break;
        }
        case 23: {
          shift = 85;
          break;
        }
        case 24: {
          shift = 196;
          break;
        }
        case 25: {
          shift = 43;
          break;
        }
        case 26: {
          shift = 2;
          break;
        }
        case 27: {
          shift = 197;
          break;
        }
        case 28: {
          shift = 222;
          break;
        }
        case 29: {
          shift = 106;
          break;
        }
        case 30: {
          shift = 51;
          break;
        }
        case 31: {
          shift = 213;
          break;
        }
        case 32: {
          shift = 12;
          break;
        }
        case 33: {
          shift = 39;
          break;
        }
        case 34: {
          shift = 23;
          break;
        }
        case 35: {
          shift = 206;
          break;
        }
        case 36: {
          shift = 169;
          break;
        }
        case 37: {
          shift = 166;
          break;
        }
        case 38: {
          shift = 218;
          break;
        }
        case 39: {
          shift = 115;
          break;
        }
        case 40: {
          shift = 88;
          break;
        }
        case 41: {
          shift = 37;
          break;
        }
        case 42: {
          shift = 116;
          break;
        }
        case 43: {
          shift = 64;
          break;
        }
        case 44: {
          shift = 183;
          break;
        }
        case 45: {
          shift = 90;
          break;
        }
        case 46: {
          shift = 180;
          break;
        }
        case 47: {
          shift = 77;
          break;
        }
        case 48: {
          shift = 45;
          break;
        }
        case 49: {
          shift = 71;
          break;
        }
        case 50: {
          shift = 81;
          break;
        }
        case 51: {
          shift = 123;
          break;
        }
        case 52: {
          shift = 93;
          break;
        }
        case 53: {
          shift = 38;
          break;
        }
        case 54: {
          shift = 162;
          break;
        }
        case 55: {
          shift = 101;
          break;
        }
        case 56: {
          shift = 184;
          break;
        }
        case 57: {
          shift = 98;
          break;
        }
        case 58: {
          shift = 128;
          break;
        }
        case 59: {
          shift = 79;
          break;
        }
        case 60: {
          shift = 91;
          break;
        }
        case 61: {
          shift = 198;
          break;
        }
        case 62: {
          shift = 4;
          break;
        }
        case 63: {
          shift = 189;
          break;
        }
        case 64: {
          shift = 158;
          break;
        }
        case 65: {
          shift = 125;
          break;
        }
        case 66: {
          shift = 87;
          break;
        }
        case 67: {
          shift = 24;
          break;
        }
        case 68: {
          shift = 83;
          break;
        }
        case 69: {
          shift = 76;
          break;
        }
        case 70: {
          shift = 74;
          break;
        }
        case 71: {
          shift = 5;
          break;
        }
        case 72: {
          shift = 126;
          break;
        }
        case 73: {
          shift = 232;
          break;
        }
        case 74: {
          shift = 152;
          break;
        }
        case 75: {
          shift = 114;
          break;
        }
        case 76: {
          shift = 48;
          break;
        }
        case 77: {
          shift = 209;
          break;
        }
        case 78: {
          shift = 151;
          break;
        }
        case 79: {
          shift = 248;
          break;
        }
        case 80: {
          shift = 42;
          break;
        }
        case 81: {
          shift = 35;
          break;
        }
        case 82: {
          shift = 36;
          break;
        }
        case 83: {
          shift = 18;
          break;
        }
        case 84: {
          shift = 227;
          break;
        }
        case 85: {
          shift = 124;
          break;
        }
        case 86: {
          shift = 230;
          break;
        }
        case 87: {
          shift = 72;
          break;
        }
        case 88: {
          shift = 16;
          break;
        }
        case 89: {
          shift = 250;
          break;
        }
        case 90: {
          shift = 44;
          break;
        }
        case 91: {
          shift = 234;
          break;
        }
        case 92: {
          shift = 130;
          break;
        }
        case 93: {
          shift = 54;
          break;
        }
        case 94: {
          shift = 31;
          break;
        }
        case 95: {
          shift = 191;
          break;
        }
        case 96: {
          shift = 217;
          break;
        }
        case 97: {
          shift = 247;
          break;
        }
        case 98: {
          shift = 229;
          break;
        }
        case 99: {
          shift = 52;
          break;
        }
        case 100: {
          shift = 195;
          break;
        }
        case 101: {
          shift = 221;
          break;
        }
        case 102: {
          shift = 56;
          break;
        }
        case 103: {
          shift = 122;
          break;
        }
        case 104: {
          shift = 61;
          break;
        }
        case 105: {
          shift = 246;
          break;
        }
        case 106: {
          shift = 170;
          break;
        }
        case 107: {
          shift = 102;
          break;
        }
        case 108: {
          shift = 27;
          break;
        }
        case 109: {
          shift = 30;
          break;
        }
        case 110: {
          shift = 214;
          break;
        }
        case 111: {
          shift = 73;
          break;
        }
        case 112: {
          shift = 241;
          break;
        }
        case 113: {
          shift = 63;
          break;
        }
        case 114: {
          shift = 29;
          break;
        }
        case 115: {
          shift = 20;
          break;
        }
        case 116: {
          shift = 172;
          break;
        }
        case 117: {
          shift = 253;
          break;
        }
        case 118: {
          shift = 192;
          break;
        }
        case 119: {
          shift = 17;
          break;
        }
        case 120: {
          shift = 181;
          break;
        }
        case 121: {
          shift = 148;
          break;
        }
        case 122: {
          shift = 11;
          break;
        }
        case 123: {
          shift = 75;
          break;
        }
        case 124: {
          shift = 105;
          break;
        }
        case 125: {
          shift = 96;
          break;
        }
        case 126: {
          shift = 46;
          break;
        }
        case 127: {
          shift = 219;
          break;
        }
        case 128: {
          shift = 236;
          break;
        }
        case 129: {
          shift = 14;
          break;
        }
        case 130: {
          shift = 212;
          break;
        }
        case 131: {
          shift = 55;
          break;
        }
        case 132: {
          shift = 208;
          break;
        }
        case 133: {
          shift = 117;
          break;
        }
        case 134: {
          shift = 67;
          break;
        }
        case 135: {
          shift = 9;
          break;
        }
        case 136: {
          shift = 107;
          break;
        }
        case 137: {
          shift = 193;
          break;
        }
        case 138: {
          shift = 113;
          break;
        }
        case 139: {
          shift = 6;
          break;
        }
        case 140: {
          shift = 216;
          break;
        }
        case 141: {
          shift = 41;
          break;
        }
        case 142: {
          shift = 0;
          break;
        }
        case 143: {
          shift = 190;
          break;
        }
        case 144: {
          shift = 226;
          break;
        }
        case 145: {
          shift = 66;
          break;
        }
        case 146: {
          shift = 165;
          break;
        }
        case 147: {
          shift = 202;
          break;
        }
        case 148: {
          shift = 185;
          break;
        }
        case 149: {
          shift = 84;
          break;
        }
        case 150: {
          shift = 33;
          break;
        }
        case 151: {
          shift = 159;
          break;
        }
        case 152: {
          shift = 127;
          break;
        }
        case 153: {
          shift = 140;
          break;
        }
        case 154: {
          shift = 178;
          break;
        }
        case 155: {
          shift = 205;
          break;
        }
        case 156: {
          shift = 15;
          break;
        }
        case 157: {
          shift = 121;
          break;
        }
        case 158: {
          shift = 129;
          break;
        }
        case 159: {
          shift = 220;
          break;
        }
        case 160: {
          shift = 34;
          break;
        }
        case 161: {
          shift = 26;
          break;
        }
        case 162: {
          shift = 135;
          break;
        }
        case 163: {
          shift = 228;
          break;
        }
        case 164: {
          shift = 231;
          break;
        }
        case 165: {
          shift = 239;
          break;
        }
        case 166: {
          shift = 47;
          break;
        }
        case 167: {
          shift = 21;
          break;
        }
        case 168: {
          shift = 100;
          break;
        }
        case 169: {
          shift = 134;
          break;
        }
        case 170: {
          shift = 153;
          break;
        }
        case 171: {
          shift = 215;
          break;
        }
        case 172: {
          shift = 157;
          break;
        }
        case 173: {
          shift = 164;
          break;
        }
        case 174: {
          shift = 186;
          break;
        }
        case 175: {
          shift = 145;
          break;
        }
        case 176: {
          shift = 112;
          break;
        }
        case 177: {
          shift = 132;
          break;
        }
        case 178: {
          shift = 168;
          break;
        }
        case 179: {
          shift = 40;
          break;
        }
        case 180: {
          shift = 22;
          break;
        }
        case 181: {
          shift = 139;
          break;
        }
        case 182: {
          shift = 92;
          break;
        }
        case 183: {
          shift = 28;
          break;
        }
        case 184: {
          shift = 32;
          break;
        }
        case 185: {
          shift = 13;
          break;
        }
        case 186: {
          shift = 78;
          break;
        }
        case 187: {
          shift = 201;
          break;
        }
        case 188: {
          shift = 120;
          break;
        }
        case 189: {
          shift = 243;
          break;
        }
        case 190: {
          shift = 57;
          break;
        }
        case 191: {
          shift = 62;
          break;
        }
        case 192: {
          shift = 143;
          break;
        }
        case 193: {
          shift = 255;
          break;
        }
        case 194: {
          shift = 68;
          break;
        }
        case 195: {
          shift = 176;
          break;
        }
        case 196: {
          shift = 200;
          break;
        }
        case 197: {
          shift = 147;
          break;
        }
        case 198: {
          shift = 161;
          break;
        }
        case 199: {
          shift = 82;
          break;
        }
        case 200: {
          shift = 59;
          break;
        }
        case 201: {
          shift = 211;
          break;
        }
        case 202: {
          shift = 99;
          break;
        }
        case 203: {
          shift = 249;
          break;
        }
        case 204: {
          shift = 94;
          break;
        }
        case 205: {
          shift = 251;
          break;
        }
        case 206: {
          shift = 223;
          break;
        }
        case 207: {
          shift = 244;
          break;
        }
        case 208: {
          shift = 171;
          break;
        }
        case 209: {
          shift = 65;
          break;
        }
        case 210: {
          shift = 70;
          break;
        }
        case 211: {
          shift = 95;
          break;
        }
        case 212: {
          shift = 182;
          break;
        }
        case 213: {
          shift = 133;
          break;
        }
        case 214: {
          shift = 188;
          break;
        }
        case 215: {
          shift = 149;
          break;
        }
        case 216: {
          shift = 7;
          break;
        }
        case 217: {
          shift = 203;
          break;
        }
        case 218: {
          shift = 207;
          break;
        }
        case 219: {
          shift = 154;
          break;
        }
        case 220: {
          shift = 25;
          break;
        }
        case 221: {
          shift = 10;
          break;
        }
        case 222: {
          shift = 245;
          break;
        }
        case 223: {
          shift = 254;
          break;
        }
        case 224: {
          shift = 119;
          break;
        }
        case 225: {
          shift = 142;
          break;
        }
        case 226: {
          shift = 174;
          break;
        }
        case 227: {
          shift = 69;
          break;
        }
        case 228: {
          shift = 50;
          break;
        }
        case 229: {
          shift = 108;
          break;
        }
        case 230: {
          shift = 141;
          break;
        }
        case 231: {
          shift = 163;
          break;
        }
        case 232: {
          shift = 60;
          break;
        }
        case 233: {
          shift = 167;
          break;
        }
        case 234: {
          shift = 242;
          break;
        }
        case 235: {
          shift = 252;
          break;
        }
        case 236: {
          shift = 233;
          break;
        }
        case 237: {
          shift = 210;
          break;
        }
        case 238: {
          shift = 97;
          break;
        }
        case 239: {
          shift = 104;
          break;
        }
        case 240: {
          shift = 224;
          break;
        }
        case 241: {
          shift = 225;
          break;
        }
        case 242: {
          shift = 58;
          break;
        }
        case 243: {
          shift = 238;
          break;
        }
        case 244: {
          shift = 173;
          break;
        }
        case 245: {
          shift = 137;
          break;
        }
        case 246: {
          shift = 103;
          break;
        }
        case 247: {
          shift = 138;
          break;
        }
        case 248: {
          shift = 155;
          break;
        }
        case 249: {
          shift = 150;
          break;
        }
        case 250: {
          shift = 136;
          break;
        }
        case 251: {
          shift = 53;
          break;
        }
        case 252: {
          shift = 177;
          break;
        }
        case 253: {
          shift = 19;
          break;
        }
        case 254: {
          shift = 204;
          break;
        }
        default: {
          shift = 1;
        }
      }
      // Two 8-bit keys come from keyPart XOR seed: the low byte for even positions and bits 8 to
      // 15 for odd ones, each reduced by the shift modulo 256. For example, a combined value of
      // 0x1234 with shift 0x40 gives an even key of 52-64+256=244 and an odd key of 18-64+256=210.
      int offset = shift;
      int key;
      int evenKey = (key = keyPart ^ seed) & 0xFF;
      if ((evenKey -= offset) < 0) {
        evenKey += 256;
      }
      int oddKey = ((key &= 0xFFFF) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Each char, including the first, is XORed with the key for its parity. That key then
      // becomes its 8-bit rotate-left by 5, XORed with the low byte of the decoded char, so each
      // output depends on all earlier chars of the same parity. For example, a key of 0x81 rotates
      // to 0x30 before that XOR.
      for (int i = 0; i < chars.length; ++i) {
        if (i % 2 == 0) {
          char ch = chars[i];
          chars[i] = (char)(ch ^ evenKey);
          evenKey = ((evenKey << 5 | evenKey >>> 3) ^ chars[i]) & 0xFF;
          continue;
        }
        char ch = chars[i];
        chars[i] = (char)(ch ^ oddKey);
        oddKey = ((oddKey << 5 | oddKey >>> 3) ^ chars[i]) & 0xFF;
      }
      String decoded = new String(chars);
      // The result is interned before caching, so every call for the same slot returns the same
      // String instance.
      decodedStrings[index] = decoded.intern();
    }
    return decodedStrings[index];
  }

  /**
   * The unchecked cast to the type variable E is erased at runtime, so any Throwable, checked or
   * not, is thrown without being declared. The RuntimeException return type only lets a caller
   * write throw rethrow(t), and the method never returns normally.
   */
  private static <E extends Throwable> RuntimeException rethrow(Throwable throwable) throws E {
    throw (E)throwable;
  }
}

package com.jetbrains.codeWithMe.encoding;

import java.io.ByteArrayInputStream;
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
 */
public class CertificateChainValidator {
    private static final String CERTIFICATE_TYPE;
    private static final String STORE_TYPE;
    private static final String PROVIDER_NAME;
    public static final String SERVICE_NAME;
    private final boolean checkRevocation;
    private static final String[] encodedStrings;

    @NotNull
    public final Registry validate(byte[] certificateBytes, Collection<byte[]> intermediateBytes, boolean checkDates)
            throws ChainValidationException {
        // key for resolving the encrypted reflective members and strings
        long key = 64872302590083L;
        // Read once. Every later branch that tests it for null sees this same value for the whole
        // call.
        String marker = Registry.marker();
        try {
            // One factory instance is obtained statically and shared by every later parse: the
            // CRLs, the leaf, each trusted certificate and each intermediate.
            Object[] factoryArgs = ReflectionHelper.toArgs(decode(-1116585330 - -(char) -23812, 1116585330 - 22743,
                    (int) key));
            Method factoryMethod = ReflectionHelper.findMethod(4303894774587092639L, key);
            CertificateFactory createdFactory;
            try {
                createdFactory = (CertificateFactory) factoryMethod.invoke(null, factoryArgs);
            } catch (InvocationTargetException e) {
                // The target exception is rethrown so the real cause reaches the outer handlers. A
                // ChainValidationException passes through unchanged; anything else is wrapped with
                // its message.
                throw e.getTargetException();
            }
            CertificateFactory factory = createdFactory;
            // The CRL bytes come from this instance's own state, not from the arguments. The
            // parsed elements are later cast to CRL, so anything else in the collection fails
            // there.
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
            Object[] certificateArgs = ReflectionHelper.toArgs(new ByteArrayInputStream(certificateBytes));
            Method certificateMethod = ReflectionHelper.findMethod(4303536083460450906L, key);
            Object generated;
            try {
                generated = certificateMethod.invoke(factory, certificateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The leaf must parse to an X509Certificate. Any other result fails the cast and is
            // reported through the generic wrapper at the end.
            X509Certificate certificate = (X509Certificate) generated;
            Set<X509Certificate> trusted = new HashSet<>();
            // Trusted certificates also come from this instance's state. A single unparsable entry
            // aborts the whole validation rather than being skipped. Duplicate entries collapse in
            // the set.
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
                if (marker == null) {
                    int count = CallCounter.get();
                    count++;
                    CallCounter.set(count);
                    break;
                }
            }
            // The selector is configured before it is passed to PKIXBuilderParameters. That
            // constructor clones the selector, so changes made after construction would not reach
            // the builder.
            X509CertSelector selector = new X509CertSelector();
            Object[] selectorArgs = ReflectionHelper.toArgs(certificate);
            Method selectorMethod = ReflectionHelper.findMethod(4303587861876209520L, key);
            try {
                selectorMethod.invoke(selector, selectorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Each trusted certificate becomes an anchor with no name constraints. If the trusted
            // set is empty, PKIXBuilderParameters throws, and that is reported through the generic
            // wrapper.
            PKIXBuilderParameters parameters = new PKIXBuilderParameters((Set) trusted.stream()
                    .map(anchor -> new TrustAnchor(anchor, null)).collect(Collectors.toSet()), selector);
            boolean before;
            resolved: {
                datesDone: {
                    validityCheck: {
                        dateSet: {
                            ChainValidationException failure;
                            try {
                                // The parameters receive a false flag here. The parsed CRLs are
                                // consulted separately, after the path has been validated.
                                Object[] revocationArgs = ReflectionHelper.toArgs(false);
                                Method revocationMethod = ReflectionHelper.findMethod(4303632259510574216L, key);
                                try {
                                    revocationMethod.invoke(parameters, revocationArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (marker == null) {
                                    break dateSet;
                                }
                                try {
                                    // When dates are not checked, the certificate's start date is
                                    // handed to the parameters, and the manual
                                    // now-against-validity checks below are skipped entirely. This
                                    // is the same value that line 203 compares against the current
                                    // time.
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
                                    // Dates are checked: control continues to the manual validity
                                    // window check against the current time.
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
                            throw asException(failure);
                        }
                        if (marker != null) {
                            break datesDone;
                        }
                    }
                    // The current time is captured once, so the lower and upper bound checks both
                    // use the same instant.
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
                                            checkedDate = (Date) startMethod.invoke(certificate, startArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        if (marker == null) {
                                            break notAfterRead;
                                        }
                                        try {
                                            // A null start date skips the lower-bound check and
                                            // goes straight to the end date.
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
                                                            // The lower bound is inclusive. If the start is
                                                            // exactly 10:00:00.000 and now is exactly
                                                            // 10:00:00.000, before() is false and the
                                                            // certificate passes.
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
                        // The end date is read from the same certificate after the start check has
                        // passed.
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
                        if (marker != null) {
                            // A null end date skips the upper-bound check altogether.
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
                        // The upper bound is exclusive. If the end is 12:00:00.000 and now is
                        // exactly 12:00:00.000, before() is false and the certificate is rejected.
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
                // The flag is reused from here on: it now means that no intermediates were
                // supplied.
                before = intermediateBytes.isEmpty();
            }
            Set chainCertificates;
            chainCollected: {
                if (before) {
                    // With no intermediates, the store offered to the builder holds only the leaf.
                    // An immutable singleton is enough because nothing is added to it afterwards.
                    chainCertificates = Collections.singleton(certificate);
                    if (marker != null) {
                        break chainCollected;
                    }
                }
                // The set removes duplicate intermediates. The leaf is always included.
                chainCertificates = new HashSet<>();
                chainCertificates.add(certificate);
                for (byte[] intermediate : intermediateBytes) {
                    Object[] intermediateArgs = ReflectionHelper.toArgs(new ByteArrayInputStream(intermediate));
                    Method intermediateMethod = ReflectionHelper.findMethod(4303536083460450906L, key);
                    Certificate intermediateCertificate;
                    try {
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
                            // An intermediate that is already a trusted certificate is left out of
                            // the store. Certificate equality compares encoded forms, so a
                            // byte-identical copy counts as present. Because of this, anchors are
                            // also never checked against the CRLs below.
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
                            chainCertificates.add(intermediateCertificate);
                            break intermediateDone;
                        } catch (ChainValidationException caught) {
                            failure = caught;
                        }
                        throw asException(failure);
                    }
                    if (marker == null) {
                        break;
                    }
                }
            }
            // The builder sees only the leaf and any intermediates that are not trusted. Anchors
            // reach it only through the TrustAnchor set.
            CollectionCertStoreParameters storeParameters = new CollectionCertStoreParameters(chainCertificates);
            CertStoreCollectionSpi storeSpi = new CertStoreCollectionSpi(storeParameters);
            Object[] storeArgs = ReflectionHelper.toArgs(new CertStoreProvider(this, storeSpi,
                    (BouncyCastleProvider) ReflectionHelper.findField(4432516834515540144L, key).get(null),
                    decode(-1116585330 - -(char) -23817, 1116585330 - (char) -25941, (int) key), storeParameters));
            Method addStoreMethod = ReflectionHelper.findMethod(4303278670999716090L, key);
            try {
                // The store has to be attached to the parameters before the build call. Otherwise
                // the builder could not find the intermediates.
                addStoreMethod.invoke(parameters, storeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The builder and validator are constructed directly around new BouncyCastle SPI
            // instances, using a provider object read from a static field, instead of being looked
            // up by algorithm name.
            PKIXCertPathBuilderSpi builderSpi = new PKIXCertPathBuilderSpi();
            PathBuilderProvider builder = new PathBuilderProvider(this, builderSpi,
                    (BouncyCastleProvider) ReflectionHelper.findField(4432516834515540144L, key).get(null),
                    decode(-1116585330 - -(char) -23816, -1116585330 - -19664, (int) key));
            PKIXCertPathValidatorSpi validatorSpi = new PKIXCertPathValidatorSpi();
            PathValidatorProvider validator = new PathValidatorProvider(this, validatorSpi,
                    (BouncyCastleProvider) ReflectionHelper.findField(4432516834515540144L, key).get(null),
                    decode(-1116585330 - -(char) -23815, -1116585330 - -(char) -24841, (int) key));
            Object[] buildArgs = ReflectionHelper.toArgs(parameters);
            Method buildMethod = ReflectionHelper.findMethod(4303368200272918547L, key);
            Object buildResult;
            try {
                // A failed build throws. That exception is reported through the generic wrapper
                // with its message, not through the no-path message below.
                buildResult = buildMethod.invoke(builder, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] pathArgs = ReflectionHelper.noArgs();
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
                        // A missing path or a missing validation result both end in the same
                        // no-path failure at the bottom of this block.
                        if (path == null) {
                            break noPath;
                        }
                        try {
                            // The built path is validated with the same parameters used to build
                            // it, so anchors, store and dates agree between the two steps.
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
                            // The CA-name requirement is switched by a boolean held by this
                            // instance. When it is off, the path is accepted without any CN
                            // inspection.
                            nameCheck = ReflectionHelper.findField(4432538685467915011L, key).getBoolean(this);
                            if (marker != null) {
                                if (!nameCheck) {
                                    break nameChecked;
                                }
                                // Once the requirement is on, the match flag starts false.
                                nameCheck = false;
                            }
                        } catch (ChainValidationException caught) {
                            throw asException(caught);
                        }
                        // Only an exactly matching CN can set this flag, and nothing clears it
                        // later. A single match on any qualifying certificate in the path
                        // therefore satisfies the requirement.
                        boolean nameMatched = nameCheck;
                        Object[] certificatesArgs = ReflectionHelper.noArgs();
                        Method certificatesMethod = ReflectionHelper.findMethod(4305291624947972169L, key);
                        List certificates;
                        try {
                            certificates = (List) certificatesMethod.invoke(path, certificatesArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Iterator iterator = certificates.iterator();
                        pathChecked: while (true) {
                            // Each pass takes the next certificate in the path. When none remain,
                            // the accumulated match flag decides the outcome.
                            int hasNext = iterator.hasNext() ? 1 : 0;
                            scan: while (true) {
                                boolean accepted;
                                decided: {
                                    if (hasNext != 0) {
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
                                                            // A certificate in the path that is not X.509 is
                                                            // skipped. It neither matches nor causes a failure.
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
                                                            // A null flag array means the certificate cannot
                                                            // qualify for the name check.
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
                                                        // Only a certificate whose flag at index 5 is set
                                                        // goes on to the constraint and name checks.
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
                                                    if (constraint == 0) {
                                                        // Certificates that failed the flag test are skipped
                                                        // without reading their subject.
                                                        break certificateDone;
                                                    }
                                                    constraint = pathLength;
                                                }
                                            } catch (ChainValidationException caught) {
                                                throw asException(caught);
                                            }
                                            // Only a non-negative value from this call admits the
                                            // certificate to the CN comparison. A negative value
                                            // skips it.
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
                                                // The subject is re-parsed from its encoded form
                                                // into a BouncyCastle X500Name, so individual CN
                                                // attributes can be read by type.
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
                                                // Only the RDNs of CN type are requested. Other
                                                // attributes in the subject never take part in the
                                                // match.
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
                                                rdnLoop: while (true) {
                                                    // position is reset to rdnIndex for each RDN,
                                                    // because the attribute loop below reuses it as a
                                                    // flag.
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
                                                        // hasNext is overwritten here. This is harmless
                                                        // because it is recomputed from the iterator before
                                                        // the next certificate is processed.
                                                        hasNext = 0;
                                                        if (marker == null) {
                                                            continue scan;
                                                        }
                                                        int attributeIndex = hasNext;
                                                        // Multi-valued RDNs are handled: every attribute in
                                                        // each CN RDN is compared.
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
                                                                    // Only string-typed values are compared. Any other
                                                                    // encoding is skipped and does not count as a match.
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
                                                                                    // The comparison is exact String.equals. Case,
                                                                                    // whitespace and Unicode form must all match the
                                                                                    // expected name precisely.
                                                                                    equals = expectedName.equals(actualName);
                                                                                    if (marker != null) {
                                                                                        if (equals) {
                                                                                            break nameEqual;
                                                                                        }
                                                                                        // A mismatch leaves the flag unchanged, so it cannot
                                                                                        // undo a match found earlier in the path.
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
                                                                    nameMatched = equals;
                                                                }
                                                                attributeIndex++;
                                                            }
                                                            if (marker == null) {
                                                                break;
                                                            }
                                                        }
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
                                        if (marker != null) {
                                            break;
                                        }
                                    }
                                    accepted = nameMatched;
                                }
                                try {
                                    // Rejects the chain when the name check was enabled but no
                                    // qualifying certificate had a matching CN. An empty path or
                                    // one with no CA-flagged certificates ends up here as well.
                                    if (!accepted) {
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
                    crlLoop: while (true) {
                        boolean hasNext = iterator.hasNext();
                        crlScan: while (hasNext) {
                            CRL crl = (CRL) iterator.next();
                            // Certificates that were left out as already trusted are not in this
                            // set, so they are never tested against a CRL.
                            for (Certificate chained : (Set<Certificate>) chainCertificates) {
                                Object[] revokedArgs = ReflectionHelper.toArgs(chained);
                                Method revokedMethod = ReflectionHelper.findMethod(4305313160900967612L, key);
                                try {
                                    hasNext = (Boolean) revokedMethod.invoke(crl, revokedArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (marker == null) {
                                    continue crlScan;
                                }
                                try {
                                    // A revocation by any CRL of any collected certificate aborts
                                    // the whole validation. No later CRL can override it.
                                    if (hasNext) {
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
                        // The result is returned only after every CRL has been checked against
                        // every collected certificate. It carries the parsed leaf together with
                        // the validated path.
                        return new Registry(certificate, path);
                    }
                }
                try {
                    // Shared failure for a missing path or a missing validation result.
                    throw new ChainValidationException(decode(-1116585330 - -(char) -23822, -1116585330 - -22073, (int) key));
                } catch (ChainValidationException caught) {
                    failure = caught;
                }
            }
            throw asException(failure);
        } catch (ChainValidationException failure) {
            throw failure;
        } catch (Throwable e) {
            String message = e.getMessage();
            throw new ChainValidationException(decode(-1116585330 - -(char) -23794, -1116585330 - -31664, (int) key) + message, e);
        }
    }
}

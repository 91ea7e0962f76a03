/*
 * Reads a string value out of an extension of the host's X.509 certificate, using Bouncy Castle.
 */
package com.jetbrains.thinclient.connection.certificates

import org.bouncycastle.asn1.ASN1OctetString
import org.bouncycastle.asn1.ASN1Primitive
import org.bouncycastle.asn1.ASN1String
import java.security.cert.CertificateException
import java.security.cert.X509Certificate

object CertificateHelper {
  /** The licence server URL the host's certificate carries in its extension [oid]. */
  fun readFlsUrl(certificate: X509Certificate, oid: String): String {
    // getExtensionValue returns the DER octet string that wraps the extension, or null when the
    // extension is absent, which becomes a CertificateException.
    val extension = certificate.getExtensionValue(oid) ?: throw CertificateException("the host certificate has no extension $oid")
    // Unwraps the outer octet string, parses the inner DER value and takes its text; a value that
    // is not a string fails the cast.
    return (ASN1Primitive.fromByteArray(ASN1OctetString.getInstance(extension).octets) as ASN1String).string
  }
}

package com.intellij.platform.split.connection.M.T

import com.intellij.openapi.util.registry.Registry
import org.bouncycastle.asn1.ASN1ObjectIdentifier

/** The host certificate's extension that holds the licence server URL (the names P and M are the callers'). Its
 *  identifier is not in the first commit: it is read from `thinclient.certificate.fls.oid`. */
object P {
  fun M(): ASN1ObjectIdentifier = ASN1ObjectIdentifier(Registry.stringValue("thinclient.certificate.fls.oid"))
}

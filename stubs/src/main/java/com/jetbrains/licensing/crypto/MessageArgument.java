// Stands in for the host platform's licensing client: an argument of a signed licence-server message.
package com.jetbrains.licensing.crypto;

public class MessageArgument {
}

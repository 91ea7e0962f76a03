package com.jetbrains.codeWithMe.client

/** What a guest tells about itself in its handshake: its client's product and build, and the signed-in user's subject. */
class ClientDescriptor(val productCode: String, val buildNumber: String, private val userSubject: String?) {
  fun userSubject(): String? = userSubject
}

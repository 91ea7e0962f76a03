package com.jetbrains.rdserver.handshake

/** The host's decision on a connecting client. */
enum class ConnectionState { Accepted, Declined, GuestLimitReached, PasswordRequired }

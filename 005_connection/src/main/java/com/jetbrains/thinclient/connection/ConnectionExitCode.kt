package com.jetbrains.thinclient.connection

/** Why a client's connection ended, with the exit code the client process ends with. */
enum class ConnectionExitCode(val exitCode: Int) {
  RECONNECT_SUCCESS(0),
  GUEST_SLOT_FREED(1),
  GUEST_SLOT_OPENED(2),
  RECONNECT_TIMEOUT(3),
  GUEST_LIMIT_REACHED(4),
  AUTH_ERROR(5),
  RECONNECT_UNSUPPORTED(6),
  SESSION_NOT_FOUND(7),
  CONNECTION_DECLINED(8),
  FREE_SESSION_ENDED(9),
  GUEST_KICKED(10),
  HOST_TERMINATED(11),
  HOST_EXIT(12),
  SSL_ISSUES(13),
  DISABLE_AUTOSHUTDOWN(14),
  OTHER_CONTROLLER_LAUNCHED(15);
}

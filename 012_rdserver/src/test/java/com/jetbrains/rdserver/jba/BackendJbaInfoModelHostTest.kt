/*
 * Checks BackendJbaInfoModelHost over a guest session's protocol. A license query must be answered
 * by the handler set on jbaInfoModel, and setting the model's auth data must update the host's
 * user data and id token.
 */
package com.jetbrains.rdserver.jba

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientKind
import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.JbaAuthDataModel
import com.jetbrains.rd.ide.model.JbaUserModel
import com.jetbrains.rd.ide.model.LicenseListResultModel
import com.jetbrains.rd.ide.model.jbaInfoModel
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class BackendJbaInfoModelHostTest {
  @Test
  fun `forwards account calls to the client and follows its sign-in`() {
    val protocol = Protocol("guest")
    val model = protocol.jbaInfoModel
    // The handler appends -1 to the product code, so asking for IU yields IU-1 only if the call
    // reached it.
    model.getAvailableLicenses.set { _, params -> LicenseListResultModel(listOf("${params.productCode}-1"), null) }
    val host = BackendJbaInfoModelHost.getInstance(RemoteAppSessionImpl(ClientId("guest"), ClientKind.GUEST, protocol))

    val licenses = runBlocking { host.getAvailableLicenses("IU") } as JBAccountInfoService.LicenseListResult.LicenseList
    assertEquals(listOf("IU-1"), licenses.licenses)

    // The host's properties are read right after the set, so they are expected to follow the model
    // without waiting.
    model.jbaAuthData.set(JbaAuthDataModel(JbaUserModel("42", "ann", null, "Ann"), "token"))
    assertEquals("ann", host.userData.value?.loginName)
    assertEquals("token", host.idToken.value)
  }
}

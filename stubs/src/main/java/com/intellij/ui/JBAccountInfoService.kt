// Stand-in for the host platform: the account service's data types.
package com.intellij.ui

/**
 * Only the nested types are declared here; the platform interface also declares the service's
 * methods, such as getUserData.
 */
interface JBAccountInfoService {
  class JBAData(val id: String, val loginName: String?, val email: String?, val presentableName: String?)
  class JbaServiceConfiguration(val accountUrl: String?, val apiUrl: String? = null, val clientId: String? = null,
                                val oauthProviders: List<JbaOAuthProvider> = emptyList())
  class JbaOAuthProvider(val id: String?, val name: String?, val authorizationUrl: String?, val clientId: String?)
  enum class LicenseKind { STANDARD, TRIAL, FREE }
  enum class LicenseeType { INDIVIDUAL, COMPANY, STUDENT, CLASSROOM, UNKNOWN }
  enum class LicensePack { ALL_PRODUCTS_PACK, DOTULTIMATE, STUDENT, NONE }
  class JbaLicense(val licenseId: String?, val licensedTo: String?, val licenseKind: LicenseKind?, val licenseeType: LicenseeType?,
                   val licensePack: LicensePack?, val expiresOn: String?, val expiresAt: java.time.Instant)

  fun interface AuthStateListener {
    fun authStateChanged(newState: JBAData?)

    companion object {
      @JvmField val TOPIC: com.intellij.util.messages.Topic<AuthStateListener> = com.intellij.util.messages.Topic(AuthStateListener::class.java)
    }
  }
  enum class LoginMode { AUTO, BROWSER, TOKEN }

  sealed interface LoginResult {
    class LoginSuccessful(val jbaUser: JBAData) : LoginResult
    class LoginFailed(val errorMessage: String) : LoginResult
  }

  sealed interface LicenseListResult {
    class LicenseList(val licenses: List<Any?>) : LicenseListResult
    class LoadFailed(val errorMessage: String) : LicenseListResult
  }

  sealed interface AgreementAcceptanceResult {
    object Success : AgreementAcceptanceResult
    class Failure(val errorMessage: String) : AgreementAcceptanceResult
  }
}

// Stand-in for the host platform: the account service's data types.
package com.intellij.ui

interface JBAccountInfoService {
  class JBAData(val id: String, val loginName: String?, val email: String?, val presentableName: String?)
  class JbaServiceConfiguration(val accountUrl: String?)
  enum class LoginMode { AUTO, BROWSER, TOKEN }

  sealed interface LoginResult {
    class LoginSuccessful(val jbaUser: JBAData) : LoginResult
    class LoginFailed(val errorMessage: String) : LoginResult
  }

  sealed interface LicenseListResult {
    class LicenseList(val licenses: List<String>) : LicenseListResult
    class LoadFailed(val errorMessage: String) : LicenseListResult
  }

  sealed interface AgreementAcceptanceResult {
    object Success : AgreementAcceptanceResult
    class Failure(val errorMessage: String) : AgreementAcceptanceResult
  }
}

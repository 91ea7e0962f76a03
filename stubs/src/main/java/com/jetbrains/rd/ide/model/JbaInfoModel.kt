// Stand-in for the host platform (generated rd model): the account (JetBrains Account) info the host asks the client for.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

class JbaUserModel(val id: String, val loginName: String?, val email: String?, val presentableName: String?)
class JbaAuthDataModel(val jbaUser: JbaUserModel?, val idToken: String?)
class JbaServiceConfigurationModel(val accountUrl: String?)
enum class LoginModeModel { AUTO, BROWSER, TOKEN }
class LoginParams(val loginMode: LoginModeModel, val authProviderId: String?)
class LoginResultModel(val user: JbaUserModel?, val errorMessage: String?)
class GetLicensesParams(val productCode: String)
class IssueTrialLicenseParams(val consentOptions: List<String>, val productCode: String)
class LicenseListResultModel(val licenses: List<String>?, val errorMessage: String?)
class RecordAgreementAcceptanceParams(val productCode: String, val documentName: String, val acceptedVersion: String)
class AgreementAcceptanceResultModel(val errorMessage: String?)

class JbaInfoModel {
  val jbaAuthData = Property<JbaAuthDataModel?>(null)
  val getServiceConfiguration = RdCall<Unit, JbaServiceConfigurationModel>()
  val performLogin = RdCall<LoginParams, LoginResultModel>()
  val getAvailableLicenses = RdCall<GetLicensesParams, LicenseListResultModel>()
  val issueTrialLicense = RdCall<IssueTrialLicenseParams, LicenseListResultModel>()
  val issueTrialLicenseDryRun = RdCall<GetLicensesParams, LicenseListResultModel>()
  val recordAgreementAcceptance = RdCall<RecordAgreementAcceptanceParams, AgreementAcceptanceResultModel>()
}

val IProtocol.jbaInfoModel: JbaInfoModel get() = getOrCreateExtension(JbaInfoModel::class) { JbaInfoModel() }

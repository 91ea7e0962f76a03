// Stand-in for the host platform: conversions between the account service's types and their protocol models.
package com.jetbrains.rd.platform.codeWithMe.jba

import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.ide.model.*

fun JbaUserModel.fromModel(): JBAccountInfoService.JBAData = JBAccountInfoService.JBAData(id, loginName, email, presentableName)

fun JbaServiceConfigurationModel.fromModel(): JBAccountInfoService.JbaServiceConfiguration = JBAccountInfoService.JbaServiceConfiguration(accountUrl)

fun JBAccountInfoService.LoginMode.toModel(): LoginModeModel = LoginModeModel.valueOf(name)

fun LoginResultModel.fromModel(): JBAccountInfoService.LoginResult =
  user?.let { JBAccountInfoService.LoginResult.LoginSuccessful(it.fromModel()) } ?: JBAccountInfoService.LoginResult.LoginFailed(errorMessage ?: "")

fun LicenseListResultModel.fromModel(): JBAccountInfoService.LicenseListResult =
  licenses?.let { JBAccountInfoService.LicenseListResult.LicenseList(it) } ?: JBAccountInfoService.LicenseListResult.LoadFailed(errorMessage ?: "")

fun AgreementAcceptanceResultModel.fromModel(): JBAccountInfoService.AgreementAcceptanceResult =
  errorMessage?.let { JBAccountInfoService.AgreementAcceptanceResult.Failure(it) } ?: JBAccountInfoService.AgreementAcceptanceResult.Success

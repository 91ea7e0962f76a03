package com.jetbrains.ls.responses;

/** The licence server's answer to an agreement request. */
public class ObtainAgreementResponse extends AbstractResponse {
}

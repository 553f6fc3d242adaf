/*
 * Pairs a security question with its answer; both are nullable and reassignable.
 */
package valrara.cms.base.models

data class SecurityQuestionBody(
    var securityQuestion: String?,
    var securityAnswer: String?
)

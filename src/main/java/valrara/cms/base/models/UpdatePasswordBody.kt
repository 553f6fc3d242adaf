/*
 * Carries an email with old and new password text, all nullable.
 */
package valrara.cms.base.models

data class UpdatePasswordBody(
    var email: String?,
    var oldpassword: String?,
    var newpassword: String?
)

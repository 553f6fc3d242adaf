package valrara.cms.base.models

/**
 * The account sent to register a new loyalty customer or to update a linked one; property names
 * are the payload keys. City and state are not sent: the server finds them by the zip code.
 */
data class RegistrationBody(
    var Email: String?,
    var Password: String?,
    var SecurityQuestion: String?,
    var SecurityAnswer: String?,
    var Address1: String?,
    var Address2: String?,
    var ZipCode: String?,
    var Phone: String?,
    var SecondaryPhone: String?,
    var FirstName: String?,
    var LastName: String?,
    var Birthday: String?,
    var MyStore: String?,
    var OptOutEmail: String?,
    var Timestamp: String?,
    var RewardSubscriptions: ArrayList<RewardSubscription>
)

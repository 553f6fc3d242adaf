/*
 * Holds contact, address and birthday text plus a nested Stores and RewardSubscription value;
 * every property is nullable and can be reassigned after construction.
 */
package valrara.cms.base.models

data class RegistrationResponse(
    var FrqShopperNo: String?,
    var Email: String?,
    var Address1: String?,
    var Address2: String?,
    var City: String?,
    var State: String?,
    var Zip: String?,
    var Phone: String?,
    var SecondaryPhone: String?,
    var FirstName: String?,
    var LastName: String?,
    var Birthday: String?,
    var MyStore: Stores?,
    var RewardSubscriptions: RewardSubscription?
)

/*
 * Order header values plus a read-only list of SCOSubmitItem lines.
 */
package valrara.cms.base.models

data class SCOSubmitBody(
    val OrderID: Int,
    val Store: String,
    val CustomerNum: Int,
    val ShoppingDate: String,
    val OrderDetails: List<SCOSubmitItem>
)

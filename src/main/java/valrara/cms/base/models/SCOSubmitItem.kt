/*
 * One line item whose quantity and weight are each nullable, independently.
 */
package valrara.cms.base.models

data class SCOSubmitItem(
    val UPC: String,
    val Description: String,
    val QtyOrdered: Int?,
    val WgtOrdered: Double?
)

package valrara.cms.base.adapters

import androidx.recyclerview.widget.DiffUtil
import valrara.cms.base.models.EmailProgram

/**
 * Email programs are the same item when their subscription ids match, and show the same when
 * their name and opt-out choice match too.
 */
class EmailDiffCallback : DiffUtil.ItemCallback<EmailProgram>() {
    override fun areItemsTheSame(oldItem: EmailProgram, newItem: EmailProgram): Boolean {
        return oldItem.EmailSubscriptionID == newItem.EmailSubscriptionID
    }

    /**
     * Only the name and the opt-out choice are compared, so a change to any other field alone
     * leaves the row as drawn.
     */
    override fun areContentsTheSame(oldItem: EmailProgram, newItem: EmailProgram): Boolean {
        return oldItem.EmailSubscriptionProgram == newItem.EmailSubscriptionProgram && oldItem.optoutemail == newItem.optoutemail
    }
}

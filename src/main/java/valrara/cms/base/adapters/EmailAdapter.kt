/*
 * Lists email subscription programs as rows with a switch, so the customer can change opt-out
 * choices during registration. ListAdapter diffs EmailProgram lists with EmailDiffCallback. Each
 * bound row labels its switch with the program name and sets its state from optoutemail. A toggle
 * writes back into the view model's emailEnrollmentList at the row's bound position, so that list
 * must match the submitted list index for index.
 */
package valrara.cms.base.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import valrara.cms.base.R
import valrara.cms.base.models.EmailProgram
import valrara.cms.base.viewmodels.RegistrationViewModel

class EmailAdapter(val viewModel: RegistrationViewModel) : ListAdapter<EmailProgram,
        EmailAdapter.ViewHolder>(EmailDiffCallback()) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, viewModel, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    class ViewHolder private constructor(val view: View): RecyclerView.ViewHolder(view) {

        fun bind(emailProgram: EmailProgram, viewModel: RegistrationViewModel, position: Int) {
            // The switch is on when the customer has not opted out of this program
            view.findViewById<SwitchCompat>(R.id.emailSwitch).text = emailProgram.EmailSubscriptionProgram
            val emailSwitch = view.findViewById<SwitchCompat>(R.id.emailSwitch)
            // Detach the listener of a recycled row so it does not update the previous position
            emailSwitch.setOnCheckedChangeListener(null)
            // The state is set before the new listener is attached, so setting the initial state
            // does not write back to the view model.
            emailSwitch.setChecked(!emailProgram.optoutemail)
            view.findViewById<SwitchCompat>(R.id.emailSwitch).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(checkBox: CompoundButton?, b: Boolean) {
                    // A checked switch means opted in, so checked true stores optoutemail false.
                    viewModel.emailEnrollmentList!![position].optoutemail = !b
                }

            })

        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val view = layoutInflater.inflate(R.layout.email_item, parent, false)
                return ViewHolder(view)
            }
        }
    }

}

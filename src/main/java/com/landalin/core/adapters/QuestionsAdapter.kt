/*
 * Lists a question's answers as checkboxes when the action type is questionnaire_multi, and as
 * radio buttons for any other type. The choice lives in each Answer's isChecked flag, which is
 * mutated in place. Each tap toggles that flag, then reports through anyChecked whether any answer
 * is now checked; getCheckedId reads the checked ids back. In single mode a tap first clears every
 * answer and the previously checked button, so the tapped answer always ends up checked and at
 * most one stays selected.
 */
package com.landalin.core.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.landalin.common.models.scripts.ActionType
import com.landalin.common.models.scripts.Answer
import com.landalin.databinding.VQuestionsItemBinding

class QuestionsAdapter(private val type: ActionType, val list: List<Answer>) : RecyclerView.Adapter<QuestionsAdapter.ViewHolder>() {

    fun getCheckedId(): List<Int> {
        // Ids come back in list order, and the result is empty when nothing is checked.
        return list.filter { it.isChecked }.map { it.id }
    }

    private var lastChecked: CompoundButton? = null
    private var lastCheckedPosition: Int = 0

    /**
     * Called after every tap with true if at least one answer in the list is checked.
     */
    var anyChecked: (Boolean) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            VQuestionsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root,
            if (type == ActionType.questionnaire_multi) QuestionType.MULTI else QuestionType.SINGLE
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bindData(position, list[position])

    override fun getItemCount() = list.size

    inner class ViewHolder(view: View, val type: QuestionType) : RecyclerView.ViewHolder(view) {

        private var binding: VQuestionsItemBinding? = DataBindingUtil.bind(view)

        fun bindData(position: Int, answer: Answer) {
            val isMulti = type == QuestionType.MULTI
            // Only the button for this mode is used; the other is hidden on each bind.
            val button: CompoundButton? = if (isMulti) {
                binding?.rbItem?.visibility = View.GONE
                binding?.cbItem
            } else {
                binding?.cbItem?.visibility = View.GONE
                binding?.rbItem
            }


            val listener = View.OnClickListener {
                answer.isChecked = !answer.isChecked
                button?.isChecked = answer.isChecked
                anyChecked(list.any { it.isChecked })
            }
            button?.text = answer.text
            button?.isChecked = answer.isChecked
            // Remembers the radio button now showing the selection so the next tap can uncheck it
            // on screen.
            if (!isMulti && answer.isChecked) {
                lastChecked = button
                lastCheckedPosition = position
            }
            // In single mode, with A checked, tapping B unchecks A's button and clears every flag,
            // then the listener flips B from false to true. Tapping A again likewise leaves A
            // checked.
            button?.setOnClickListener {
                if (!isMulti) {
                    lastChecked?.isChecked = false
                    list.forEach { it.isChecked = false }
                    lastChecked = button
                    lastCheckedPosition = position
                }
                listener.onClick(it)
            }
        }
    }
}

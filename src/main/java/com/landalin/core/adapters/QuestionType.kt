/*
 * Selection mode QuestionsAdapter derives from ActionType: checkboxes or radio buttons.
 */
package com.landalin.core.adapters

enum class QuestionType {
    MULTI, SINGLE
}

/*
 * Binds a Quiz to the quiz layout by loading its image and wiring the button, rather than the
 * whole row, to report the quiz through onClick. The run block ends in Unit to match the
 * override's return type.
 */
package com.jalnenix.chelsea.delegate.components

import co.ix.chelsea.screens.common.delegate.SimpleDelegate

import com.chelseafc.the5thstand.R

import io.swagger.client.model.Quiz

import kotlinx.android.synthetic.main.delegate_quiz.*

class QuizDelegate(private val onClick: (quiz: Quiz) -> Unit) : SimpleDelegate<Quiz>(R.layout.delegate_quiz) {
    override fun onBindViewHolder(holder: ViewHolder, data: Quiz) =
        holder.run {
            val quiz = data
            image.imageModelLoadingManager.load(quiz.image)
            button.setOnClickListener { onClick(quiz) }
            Unit
        }
}

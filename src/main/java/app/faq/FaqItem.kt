package app.faq

import android.text.style.ClickableSpan

// One question of the FAQ with its HTML answer and the clickable spans that replace the answer's marked spans.
class FaqItem(val question: String, val answer: String, vararg val spans: ClickableSpan)

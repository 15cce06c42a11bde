/*
 * Maps a SpeechAnnotation to an Android TtsSpan; the when covers VerbatimSpeechAnnotation, whose
 * verbatim text becomes a VerbatimBuilder span.
 */
package app.text

import android.text.style.TtsSpan
import androidx.compose.ui.text.TtsAnnotation as SpeechAnnotation
import androidx.compose.ui.text.VerbatimTtsAnnotation as VerbatimSpeechAnnotation

fun SpeechAnnotation.toTtsSpan(): TtsSpan = when (this) {
    is VerbatimSpeechAnnotation -> buildVerbatimTtsSpan(this)
}

fun buildVerbatimTtsSpan(verbatim: VerbatimSpeechAnnotation): TtsSpan {
    return TtsSpan.VerbatimBuilder(verbatim.verbatim)
        .build()
}

/*
 * Exception wrapping a possibly null player error message for error callbacks.
 */
package com.jalnenix.chelsea.audio

class AudioCommentaryPlayerException(message: String?) : Exception(message)

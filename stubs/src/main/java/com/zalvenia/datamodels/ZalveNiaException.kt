// Stand-in for the chat library (not served): the error a chat call fails with, carrying the service's HTTP-style code.
package com.zalvenia.datamodels

class ZalveNiaException(val code: Int?, message: String?) : RuntimeException(message)

package com.jalnenix.chelsea.screen.chatcarcass

import io.reactivex.functions.Consumer

// Adapts a Kotlin function to an Rx Consumer
class FunctionConsumer(private val function: (Any?) -> Any) :
    Consumer<Any> {

    override fun accept(t: Any?) {
        // The function's result is discarded; only its side effects count.
        function.invoke(t)
    }
}

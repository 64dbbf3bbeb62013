// Stand-in for the chat library (not served): the library's entry point, making a chat client for a configuration.
package com.zalvenia.reactive.rx2

import com.zalvenia.datamodels.ClientConfig
import com.zalvenia.reactive.rx2.api.ChatClient

object ZalveNia247 {
    fun ChatClient(config: ClientConfig): ChatClient = com.zalvenia.reactive.rx2.api.ChatClient(config)
}

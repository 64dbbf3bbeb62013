// Stand-in for the chat library (not served): the answer to a delete; the app reads nothing from it.
package com.zalvenia.datamodels.chat

class DeleteEventResponse

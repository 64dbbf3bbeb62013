/*
 * Classifies a chat message as a secretary announcement, an admin standard command or a plain
 * message, and strips the matched command prefix from the text. getMessageType checks the message
 * and the sender's role against the configured custom and standard command lists. Its ChatCommand
 * result is then passed to removeCommandFromMessage, which uses the command's configChatCommand to
 * know how much leading text to drop.
 */
package com.jalnenix.chelsea.interactor.chat

import com.jalnenix.chelsea.model.chat.User

import io.swagger.client.model.ChatConfigurationCustomCommands
import io.swagger.client.model.ChatCommand as ConfigChatCommand

class ChatCommandsParser(
        val customCommands: List<ChatConfigurationCustomCommands>,
        val standardCommands: List<String>
) {
    /**
     * Only the first space-separated token of the trimmed text is checked, so the rest of the
     * message never affects the result.
     */
    fun getMessageType(messageText: String, currentUserRole: User.Role): ChatCommand {
        val trimmedMessage = messageText.trim()
        val command = trimmedMessage.split(" ")[0].trim()

        // An "@" token is matched against the custom commands without its "@". Any other token is
        // matched against the standard command strings exactly as written.
        return if (trimmedMessage.startsWith("@")) {
            val commandName = command.substring(1)
            val announceCommand = customCommands.firstOrNull { it.command.value == commandName }

            // Having the ANNOUNCE command configured is not enough: a sender with any role other
            // than CLUB_SECRETARY falls back to Default.
            if (announceCommand?.command == ConfigChatCommand.ANNOUNCE
                    && currentUserRole == User.Role.CLUB_SECRETARY) {
                ChatCommand.SecretaryAnnouncement
            } else {
                ChatCommand.Default
            }
        } else {
            if (standardCommands.contains(command)) {
                val standardCommand = standardCommands.firstOrNull { it == command }

                // Standard commands are granted only to ADMIN users. An empty configured command
                // string is never treated as a command.
                if (standardCommand != null && standardCommand.isNotEmpty()
                        && currentUserRole == User.Role.ADMIN) {
                    ChatCommand.StandardCommand(standardCommand)
                } else {
                    ChatCommand.Default
                }
            } else {
                ChatCommand.Default
            }
        }
    }

    fun removeCommandFromMessage(messageText: String, command: ChatCommand): String {
        var result = messageText
        // Strip the command prefix only when the message is long enough to contain it
        command.configChatCommand?.let {
            val trimmedMessage = messageText.trim()
            // Drops as many leading characters as the prefix holds, then trims again; with a
            // 4-character prefix, "  abcd hi " becomes "hi". A Default command leaves the text
            // untouched and untrimmed.
            result = if (it.length <= trimmedMessage.length) {
                trimmedMessage.substring(it.length).trim()
            } else {
                messageText
            }
        }
        return result
    }

    /**
     * configChatCommand holds the literal prefix to strip, or null when there is nothing to strip.
     */
    sealed class ChatCommand(val configChatCommand: String?) {
        data class StandardCommand(val command: String) : ChatCommand(command)

        object Default : ChatCommand(null)

        /**
         * The prefix is "@" followed by the ANNOUNCE value, which matches the token that
         * getMessageType accepted.
         */
        object SecretaryAnnouncement : ChatCommand("@${ConfigChatCommand.ANNOUNCE.value}")
    }
}

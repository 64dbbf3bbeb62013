/*
 * Holds one subscription consent setting. By default it is not allowed, with preset sender, medium
 * and last-modifier strings.
 */
package co.ix.chelsea.auth.gigya.models

import androidx.annotation.Keep
import java.sql.Timestamp

@Keep
class Subscription(
    val allow: Boolean = false,
    val lastModified: Timestamp? = null,
    val sender: String? = "chelsea",
    val medium: String? = "email",
    val lastModifiedBy: String? = "mobile"
)

/*
 * Pairs a boxset with whether its row is shown expanded.
 */
package com.jalnenix.chelsea.screen.boxset.item

import io.swagger.client.model.Boxset

data class BoxsetWrapper(val boxset: Boxset, val isExpanded: Boolean)

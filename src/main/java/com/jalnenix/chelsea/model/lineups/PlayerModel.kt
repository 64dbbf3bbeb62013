package com.jalnenix.chelsea.model.lineups

import com.chelseafc.the5thstand.R
import io.swagger.client.model.Image

/**
 * Model to display player avatar, shirt number and a short name
 */
class PlayerModel(
        var image: Image? = null,
        var imagePlaceholder: Int = R.drawable.ic_lineups_placeholder_man,
        var number: Int? = null,
        var shortName: String? = null
)

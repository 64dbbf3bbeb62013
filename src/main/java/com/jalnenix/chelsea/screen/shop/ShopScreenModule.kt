package com.jalnenix.chelsea.screen.shop

import com.jalnenix.chelsea.fragment.root.ToolbarScreenModule

/**
 * Ties the shop fragment to its route configuration through the shared toolbar screen setup.
 */
class ShopScreenModule : ToolbarScreenModule<ShopScreenFragment, ShopScreenContract.Configuration>()

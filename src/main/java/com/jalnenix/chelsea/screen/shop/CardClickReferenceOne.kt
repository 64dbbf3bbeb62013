/*
 * Wraps a presenter as a one-argument function that passes each ShopCard to its onCardClick, and
 * reports that target's name, owner and JVM signature to reflection.
 */
package com.jalnenix.chelsea.screen.shop

import io.swagger.client.model.ShopCard

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class CardClickReferenceOne(receiver : ShopScreenContract.Presenter) : FunctionReference(1, receiver), (ShopCard) -> Unit {

  /**
   * FunctionReference keeps the receiver untyped, so it is cast back here.
   */
  override fun invoke(p1: ShopCard) = (receiver as ShopScreenContract.Presenter).onCardClick(p1)

  override fun getName(): String = "onCardClick"

  override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(ShopScreenContract.Presenter::class.java)

  override fun getSignature(): String = "onCardClick(Lio/swagger/client/model/ShopCard;)V"
}

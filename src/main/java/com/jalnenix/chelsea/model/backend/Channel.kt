/*
 * Lists the channels, each paired with its lowercase string value.
 */
package com.jalnenix.chelsea.model.backend

enum class Channel constructor(val value: String) {
  NONE("none"),
  MOBILE("mobile"),
  WEB("web");

}

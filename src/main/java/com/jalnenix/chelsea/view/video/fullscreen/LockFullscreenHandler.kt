/*
 * A fullscreen handler that keeps every inherited no-op, so requests change nothing.
 */
package com.jalnenix.chelsea.view.video.fullscreen

class LockFullscreenHandler : SimpleFullscreenHandler()

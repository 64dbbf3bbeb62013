/*
 * Callback, marked for the main thread, that applies setup to a given RecyclerView.
 */
package com.jalnenix.common.base.mvp;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

@MainThread
public interface RecyclerViewConfiguration {

  void configure(@NonNull RecyclerView viewGroup);
}

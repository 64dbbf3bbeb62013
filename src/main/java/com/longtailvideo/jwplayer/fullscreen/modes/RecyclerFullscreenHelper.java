package com.longtailvideo.jwplayer.fullscreen.modes;

import android.app.Dialog;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.longtailvideo.jwplayer.JWPlayerView;

/**
 * Fullscreen via a dialog for a player that may sit inside a RecyclerView, keeping the list's
 * scroll position across the switch.
 */
public final class RecyclerFullscreenHelper extends FullscreenHelper implements FullscreenTarget {

    public ViewGroup parentView;
    public int childIndex;
    public boolean inRecyclerView;
    public View placeholder;
    public Dialog dialog;
    public RecyclerView recyclerView;
    public ViewGroup.LayoutParams layoutParams;
    public Handler handler;
    public Parcelable scrollState;

    public RecyclerFullscreenHelper(JWPlayerView jwpView, Handler looperHandler, Dialog dialog) {
        super(jwpView);
        handler = looperHandler;
        this.dialog = dialog;
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            //Store the player parent
            parentView = (ViewGroup) view.getParent();
            //Store the player orig params
            layoutParams = view.getLayoutParams();
            // As a direct RecyclerView child there is no placeholder and no saved index; the view
            // is later re-added at the end.
            inRecyclerView = view.getParent() instanceof RecyclerView;
            if (!inRecyclerView) {
                childIndex = parentView.indexOfChild(view);
            }
            ViewParent parent = view.getParent();
            // Walks up the parents to the nearest RecyclerView, if there is one, whose layout
            // manager is used next.
            recyclerView = null;
            while (parent != null) {
                if (parent instanceof RecyclerView) {
                    recyclerView = (RecyclerView) parent;
                    break;
                }

                parent = parent.getParent();
            }
            // Scroll state is taken before the view leaves the list, so removal cannot shift it.
            scrollState = recyclerView != null ? recyclerView.getLayoutManager().onSaveInstanceState() : null;
            //Create a placeholder to preserve parent child count
            if (!inRecyclerView) {
                placeholder = new View(view.getContext());
                placeholder.setLayoutParams(layoutParams);
            }
            onEnterFullscreen();

            //Remove the view from its parent, a view can only have one parent
            parentView.removeView(view);
            if (!inRecyclerView) {
                // Here, replace the original view with the placeholder to preserve in place its original position
                parentView.addView(placeholder, childIndex);
            }
            //Now set the player view as the dialog content
            dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            //Show the dialog
            dialog.show();

            contentView.setVisibility(View.INVISIBLE);
        } else {
            // A null parent means fullscreen was never entered.
            if (parentView == null) {
                return;
            }
            //Remove player from dialog
            ((ViewGroup) view.getParent()).removeView(view);
            //Set player params at original values
            view.setLayoutParams(layoutParams);

            //Remove the placeholder
            if (placeholder != null) {
                parentView.removeView(placeholder);
            }
            //Add the player in the correct place
            if (inRecyclerView) {
                // Re-added without an index, as the index was never recorded for this case.
                parentView.addView(view);
            } else {
                parentView.addView(view, childIndex);
            }

            //Restore the list's scroll position shortly after the player is back in place
            handler.postDelayed(new Runnable() {
                public void run() {
                    // The 50 ms delay lets the re-added view be laid out before the position is
                    // restored.
                    if (recyclerView != null) {
                        recyclerView.getLayoutManager().onRestoreInstanceState(scrollState);
                    }
                }
            }, 50L);
            contentView.setVisibility(View.VISIBLE);
            //And finally, close the dialog
            dialog.dismiss();

        }
    }
}

package com.longtailvideo.jwplayer.fullscreen.modes;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.longtailvideo.jwplayer.JWPlayerView;

/**
 * Moves the player view into a dialog for fullscreen and leaves a placeholder with the same params
 * and index, so siblings keep their layout.
 */
public final class DialogFullscreenHelper extends FullscreenHelper implements FullscreenTarget {
    public Dialog dialog;
    public View placeholder;
    public ViewGroup.LayoutParams originalLayoutParams;
    public ViewGroup parentView;
    public int childIndex;

    public DialogFullscreenHelper(JWPlayerView view, Dialog dialog) {
        super(view);

        this.dialog = dialog;
    }

    @Override
    public void setFullscreen(boolean bool) {
        if (bool) {
            //Store the player parent
            parentView = (ViewGroup) view.getParent();
            //Store the player orig params
            originalLayoutParams = view.getLayoutParams();
            // The index must be read before the view is removed, or it would be -1.
            childIndex = parentView.indexOfChild(view);
            //Create a placeholder to preserve parent child count
            placeholder = new View(view.getContext());
            placeholder.setLayoutParams(originalLayoutParams);
            onEnterFullscreen();
            
            //Remove the view from its parent, a view can only have one parent
            parentView.removeView(view);
            
            // Here, replace the original view with the placeholder to preserve in place its original position
            parentView.addView(placeholder,childIndex);
            
            //Now set the player view as the dialog content
            dialog.setContentView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            //Show the dialog
            dialog.show();
            
            // The content view stays hidden while the player sits in the dialog.
            contentView.setVisibility(View.INVISIBLE);
        } else {
            // Null params mean fullscreen is not active, so a second exit is a no-op; they are
            // cleared again at the end.
            if (originalLayoutParams == null) {
                return;
            }
            //Remove player from dialog
            ((ViewGroup) view.getParent()).removeView(view);
            //Set player params at original values
            view.setLayoutParams(originalLayoutParams);

            
            contentView.setVisibility(View.VISIBLE);
            
            //Remove the placeholder
            parentView.removeView(placeholder);
            //Add the player in the correct place
            parentView.addView(view, childIndex);
            
            //And finally, close the dialog
            dialog.dismiss();
            //Mark as no longer in fullscreen
            originalLayoutParams = null;
            
            
        }
    }
}

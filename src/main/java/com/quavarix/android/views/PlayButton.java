/*
 * An ImageButton that adds custom playing and finished states to its drawable state, so a
 * state-list drawable can show each; the setters only store the flags.
 */
package com.quavarix.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.quavarix.android.R;

public class PlayButton extends ImageButton {

    private static final int[] finishedState = {R.attr.state_finished};
    private static final int[] playingState = {R.attr.state_playing};

    private boolean playing = false;
    private boolean finished = false;

    public PlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Doesn't call refreshDrawableState, so the image changes only when the drawable state is next
     * rebuilt.
     */
    public final void setPlaying(boolean isPlaying) {
        playing = isPlaying;
    }

    public final void setFinished(boolean isFinished) {
        finished = isFinished;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Two extra slots make room for both custom states, which can be merged together.
        int states = extraSpace + 2;
        int[] drawableStates = super.onCreateDrawableState(states);
        if (playing) {
            mergeDrawableStates(drawableStates, playingState);
        }
        if (finished) {
            mergeDrawableStates(drawableStates, finishedState);
        }
        return drawableStates;
    }

}

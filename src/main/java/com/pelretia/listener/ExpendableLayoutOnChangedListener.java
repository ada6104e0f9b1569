package com.pelretia.listener;

/**
 * Told by ExpandableLayout when it opens or closes and, frame by frame, of its content height.
 */
public interface ExpendableLayoutOnChangedListener {

    void viewExpandChanged(boolean isExpand);

    void heightChanged(int height);
}

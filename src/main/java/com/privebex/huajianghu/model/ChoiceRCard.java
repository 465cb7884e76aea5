package com.privebex.huajianghu.model;

public class ChoiceRCard {
    /**
     * The row position of the start of this ChoiceRCard.
     */
    private int mStartRowPosition;

    /**
     * Return the number of rows taken by this ChoiceRCard.
     */
    public int getRowCount() {
        // Fixed at one, so this card covers only its start row and never spans several.
        return 1;
    }

    /**
     * Return the start row position of this ChoiceRCard.
     */
    public int getStartRowPosition() {
        return mStartRowPosition;
    }

    /**
     * Set the start row position for this ChoiceRCard.
     */
    public void setStartRowPosition(int startRowPosition) {
        mStartRowPosition = startRowPosition;
    }
}

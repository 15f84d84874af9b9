package com.nt.lovewalls.interfaces;

/**
 * Told which item of a list was tapped, with its model.
 */
public interface OnItemClick {
    void itemClick(int position, Object object);
}

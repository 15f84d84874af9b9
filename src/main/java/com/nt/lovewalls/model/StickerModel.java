/*
 * Holds a sticker's id and size as two public, mutable integers.
 */
package com.nt.lovewalls.model;

public class StickerModel {
    public int stickerId;
    public int size;

    public StickerModel(int id, int size) {
        this.stickerId = id;
        this.size = size;
    }
}

/*
 * Row kinds; each BaseItem subclass stamps its own one in create.
 */
package com.jalvotec.note.activity.note.optimization.item;

public enum ItemType {
    TIME , HEAD, CONTENT,SINGLE_IMAGE,TWO_IMAGE, THREE_IMAGE,FOUR_IMAGE, BOTTOM,LINE
}

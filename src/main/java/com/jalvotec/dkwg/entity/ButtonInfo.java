package com.jalvotec.dkwg.entity;

/**
 * A quick-entry button of the home page as the topic lists it: the HomeQuickItem (title, icon and
 * the action it opens) that a shortcut page shows.
 */
public class ButtonInfo extends HomeQuickItem {
}

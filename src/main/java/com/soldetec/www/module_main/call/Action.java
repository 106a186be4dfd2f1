package com.soldetec.www.module_main.call;

/**
 * Something to do when an event happens, such as a countdown ending.
 */
public interface Action {
    void onAction();
}

/*
 * Lists the shapes a highlight can take; only a rounded rectangle exists.
 */
package com.drasalia.basecommonlib.widget.guide.model;

public class HighLight {

    public enum Shape {
        ROUND_RECTANGLE
    }
}

/*
 * Four constants whose ordinals run 0 to 3 in declaration order.
 */
package com.obbevex.base.myConfig;

public enum GriddingTYPE {
    TYPE_NONE,
    TYPE_JING,
    TYPE_JING_ACROSS,
    TTYPE_POINT
}

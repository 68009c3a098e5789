package com.zc.obbevex.wk.Aibao280.BaseItems;

/**
 * Result of starting a stream: FALSE it did not start, NORMAL it runs, ABNORMAL the camera does
 * not stream in that form.
 */
public enum Tristate {
    FALSE, NORMAL, ABNORMAL
}

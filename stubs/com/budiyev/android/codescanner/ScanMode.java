// Stand-in for the code scanner library: whether decoding pauses after a code.
package com.budiyev.android.codescanner;

public enum ScanMode {
    SINGLE,
    CONTINUOUS,
    PREVIEW
}

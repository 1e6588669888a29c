// Stand-in for the code scanner library: how the camera focuses.
package com.budiyev.android.codescanner;

public enum AutoFocusMode {
    SAFE,
    CONTINUOUS
}

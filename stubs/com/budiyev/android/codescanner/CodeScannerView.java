// Stand-in for the code scanner library's preview view: a plain frame where the camera preview
// would be drawn.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CodeScannerView extends FrameLayout {
    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only a dark grey fill is shown here, while the library's view draws the camera preview
        // and its viewfinder.
        setBackgroundColor(Color.DKGRAY);
    }
}

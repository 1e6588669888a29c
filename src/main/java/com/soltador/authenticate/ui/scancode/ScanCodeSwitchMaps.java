/*
 * Lookup arrays that turn a ZXing BarcodeFormat or a ScanStatus into a small case number by
 * ordinal: QR_CODE is 1 and DATA_MATRIX is 2, while OK, WARNING and FAIL are 1 to 3. Every other
 * barcode format keeps the array default of 0, which matches no numbered case.
 */
package com.soltador.authenticate.ui.scancode;

public final class ScanCodeSwitchMaps {
    public static final int[] $SwitchMap$com$google$zxing$BarcodeFormat = new int[com.google.zxing.BarcodeFormat.values().length];
    public static final int[] $SwitchMap$com$skf$authenticate$ui$scancode$ScanStatus;

    static {
        $SwitchMap$com$google$zxing$BarcodeFormat[com.google.zxing.BarcodeFormat.QR_CODE.ordinal()] = 1;
        $SwitchMap$com$google$zxing$BarcodeFormat[com.google.zxing.BarcodeFormat.DATA_MATRIX.ordinal()] = 2;
        $SwitchMap$com$skf$authenticate$ui$scancode$ScanStatus = new int[ScanStatus.values().length];
        $SwitchMap$com$skf$authenticate$ui$scancode$ScanStatus[ScanStatus.OK.ordinal()] = 1;
        $SwitchMap$com$skf$authenticate$ui$scancode$ScanStatus[ScanStatus.WARNING.ordinal()] = 2;
        $SwitchMap$com$skf$authenticate$ui$scancode$ScanStatus[ScanStatus.FAIL.ordinal()] = 3;
    }
}

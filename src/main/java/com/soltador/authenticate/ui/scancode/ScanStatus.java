/*
 * A three-valued status, OK, WARNING or FAIL, numbered 1 to 3 by ScanCodeSwitchMaps.
 */
package com.soltador.authenticate.ui.scancode;

public enum ScanStatus {
    OK,
    WARNING,
    FAIL
}

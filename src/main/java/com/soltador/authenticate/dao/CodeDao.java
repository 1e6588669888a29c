/*
 * Declares scan-code storage: counting rows that match a code string and inserting a ScanCode.
 */
package com.soltador.authenticate.dao;

import com.soltador.authenticate.datetime.ScanCode;

public interface CodeDao {

    int countByCode(String code);

    long insert(ScanCode code);
}

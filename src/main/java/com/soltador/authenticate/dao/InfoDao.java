/*
 * Declares persistence for Info records: insert and delete one, look one up by id, and query or
 * remove records by their sent state.
 */
package com.soltador.authenticate.dao;

import com.soltador.authenticate.datetime.Info;

import java.util.List;

public interface InfoDao {

    long insert(Info info);

    void delete(Info info);

    Info findUnsent();

    void deleteUnsent();

    Info findById(long id);

    List<Info> findAllSent();

    Info findLatestSent();
}

// Stand-in of the host (management node): what a batch's scripts() may call; all of it runs in the batch's
// transaction.
package org.fenlario.core.db;

import org.springframework.beans.factory.annotation.Configurable;

// @Configurable (inherited) as the host's batches are: the plug-in's woven batch constructors read it.
@Configurable
abstract class Batch {
    DatabaseFacadeImpl db() {
        return DatabaseFacadeImpl.instance();
    }

    protected Q q(Class<?> voClass) {
        return Q.New(voClass);
    }

    protected SQL sql(Class<?> voClass) {
        return SQL.New(voClass);
    }

    protected SQL sql(String jpql) {
        return SQL.New(jpql);
    }

    protected SQL sql(String jpql, Class<?> resultClass) {
        return SQL.New(jpql, resultClass);
    }

    protected <T> T persist(T vo) {
        return db().persist(vo);
    }

    protected <T> T merge(T vo) {
        return db().update(vo);
    }

    protected <T> T reload(T vo) {
        return db().reload(vo);
    }

    protected <T> T findByUuid(String uuid, Class<T> voClass) {
        return db().findByUuid(uuid, voClass);
    }

    protected void flush() {
        db().getEntityManager().flush();
    }
}

// Stand-in of the host (management node): the database. Each call runs in its own transaction, or joins
// the batch (SQLBatch) running on the same thread.
package org.fenlario.core.db;

import javax.persistence.EntityManager;

public interface DatabaseFacade {
    <T> T persist(T vo);

    <T> T findByUuid(String uuid, Class<T> voClass);

    <T> T reload(T vo);

    <T> T update(T vo);

    <T> T updateAndRefresh(T vo);

    void remove(Object vo);

    // the EntityManager of the transaction running on this thread
    EntityManager getEntityManager();
}

// Stand-in of the host (management node): the database, Hibernate (JPA) over a fresh in-memory H2 per boot,
// with a table per @Entity found under org.fenlario. A transaction is bound to the thread: every call
// outside a batch gets its own, calls inside a batch join the batch's.
package org.fenlario.core.db;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.fenlario.header.identity.AccountResourceRefVO;
import org.fenlario.header.identity.OwnedByAccount;
import org.fenlario.header.vo.ForeignKey;
import org.fenlario.utils.BeanUtils;
import org.hibernate.EmptyInterceptor;
import org.hibernate.Hibernate;
import org.hibernate.boot.MetadataSources;
import org.hibernate.boot.registry.StandardServiceRegistryBuilder;
import org.hibernate.cfg.AvailableSettings;
import org.hibernate.dialect.H2Dialect;
import org.hibernate.type.Type;
import org.springframework.beans.factory.InitializingBean;

public class DatabaseFacadeImpl implements DatabaseFacade, InitializingBean {
    // Hibernate warns of metamodel fields it does not fill and of @Inheritance on ResourceVO (which it does apply)
    private static final Logger HIBERNATE_LOG = Logger.getLogger("org.hibernate");
    private static final ThreadLocal<EntityManager> current = new ThreadLocal<>();
    private static volatile DatabaseFacadeImpl instance;
    private EntityManagerFactory emf;
    // {child entity, field, parent entity} of every @ForeignKey with CASCADE
    private final List<Object[]> cascades = new ArrayList<>();

    public static DatabaseFacadeImpl instance() {
        return instance;
    }

    // strings are JSON texts of any length, as in the host's text columns
    public static class Dialect extends H2Dialect {
        public Dialect() {
            registerColumnType(Types.VARCHAR, "varchar");
        }
    }

    // the host's database fills createDate/lastOpDate left null, and stamps lastOpDate on each update
    private static class Stamps extends EmptyInterceptor {
        private static boolean stamp(Object entity, Object[] state, String[] names, boolean update) {
            boolean changed = false;
            for (int i = 0; i < names.length; i++) {
                boolean last = names[i].equals("lastOpDate");
                if (update ? last : (last || names[i].equals("createDate")) && state[i] == null) {
                    state[i] = new Timestamp(System.currentTimeMillis());
                    changed = true;
                    if (update) {
                        setField(entity, names[i], state[i]);
                    }
                }
            }
            return changed;
        }

        @Override
        public boolean onSave(Object entity, Serializable id, Object[] state, String[] names, Type[] types) {
            return stamp(entity, state, names, false);
        }

        @Override
        public boolean onFlushDirty(Object entity, Serializable id, Object[] state, Object[] previous, String[] names, Type[] types) {
            return stamp(entity, state, names, true);
        }
    }

    private static void setField(Object entity, String name, Object value) {
        for (Class<?> c = entity.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                f.set(entity, value);
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void afterPropertiesSet() {
        HIBERNATE_LOG.setLevel(Level.SEVERE);
        StandardServiceRegistryBuilder settings = new StandardServiceRegistryBuilder()
                .applySetting(AvailableSettings.DRIVER, "org.h2.Driver")
                .applySetting(AvailableSettings.URL, "jdbc:h2:mem:" + UUID.randomUUID()
                        + ";DB_CLOSE_DELAY=-1;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;LOCK_TIMEOUT=10000")
                .applySetting(AvailableSettings.USER, "sa")
                .applySetting(AvailableSettings.PASS, "")
                .applySetting(AvailableSettings.POOL_SIZE, "64")
                .applySetting(AvailableSettings.DIALECT, Dialect.class)
                .applySetting(AvailableSettings.HBM2DDL_AUTO, "create")
                .applySetting(AvailableSettings.GLOBALLY_QUOTED_IDENTIFIERS, "true")
                .applySetting(AvailableSettings.HBM2DDL_DEFAULT_CONSTRAINT_MODE, "NO_CONSTRAINT");
        MetadataSources sources = new MetadataSources(settings.build());
        for (Class<?> c : BeanUtils.reflections.getTypesAnnotatedWith(Entity.class)) {
            if (!c.isAnnotationPresent(Entity.class)) {
                continue;
            }
            sources.addAnnotatedClass(c);
            for (Field f : c.getDeclaredFields()) {
                ForeignKey fk = f.getAnnotation(ForeignKey.class);
                if (fk != null && fk.onDeleteAction() == ForeignKey.ReferenceOption.CASCADE) {
                    cascades.add(new Object[]{c, f.getName(), fk.parentEntityClass()});
                }
            }
        }
        emf = sources.buildMetadata().getSessionFactoryBuilder().applyInterceptor(new Stamps()).build();
        instance = this;
    }

    public <R> R tx(Function<EntityManager, R> work) {
        EntityManager em = current.get();
        if (em != null) {
            return work.apply(em);
        }
        em = emf.createEntityManager();
        current.set(em);
        try {
            em.getTransaction().begin();
            R ret = work.apply(em);
            em.getTransaction().commit();
            return ret;
        } catch (RuntimeException | Error e) {
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            throw e;
        } finally {
            current.remove();
            em.close();
        }
    }

    String entityName(Class<?> voClass) {
        return emf.getMetamodel().entity(voClass).getName();
    }

    boolean hasAttribute(Class<?> voClass, String name) {
        return emf.getMetamodel().entity(voClass).getAttributes().stream().anyMatch(a -> a.getName().equals(name));
    }

    private Object id(Object vo) {
        return emf.getPersistenceUnitUtil().getIdentifier(vo);
    }

    @Override
    public <T> T persist(T vo) {
        return tx(em -> {
            em.persist(vo);
            if (vo instanceof OwnedByAccount && ((OwnedByAccount) vo).getAccountUuid() != null) {
                AccountResourceRefVO ref = new AccountResourceRefVO();
                ref.setOwnerAccountUuid(((OwnedByAccount) vo).getAccountUuid());
                ref.setResourceUuid(String.valueOf(id(vo)));
                ref.setResourceType(Hibernate.getClass(vo).getSimpleName());
                em.persist(ref);
            }
            return vo;
        });
    }

    @Override
    public <T> T findByUuid(String uuid, Class<T> voClass) {
        return uuid == null ? null : tx(em -> em.find(voClass, uuid));
    }

    // a row managed by the running batch is refreshed in place; otherwise it is read again
    @Override
    @SuppressWarnings("unchecked")
    public <T> T reload(T vo) {
        return tx(em -> {
            if (em.contains(vo)) {
                em.flush();
                em.refresh(vo);
                return vo;
            }
            return (T) em.find(Hibernate.getClass(vo), id(vo));
        });
    }

    @Override
    public <T> T update(T vo) {
        return tx(em -> em.merge(vo));
    }

    @Override
    public <T> T updateAndRefresh(T vo) {
        return tx(em -> {
            T merged = em.merge(vo);
            em.flush();
            em.refresh(merged);
            return merged;
        });
    }

    @Override
    public void remove(Object vo) {
        tx(em -> {
            remove(em, em.contains(vo) ? vo : em.find(Hibernate.getClass(vo), id(vo)));
            return null;
        });
    }

    // removes a row, the rows whose ForeignKey CASCADE points at it, and its account ref
    void remove(EntityManager em, Object row) {
        if (row == null) {
            return;
        }
        Object id = id(row);
        for (Object[] fk : cascades) {
            if (((Class<?>) fk[2]).isInstance(row)) {
                for (Object child : rows(em, (Class<?>) fk[0], (String) fk[1], id)) {
                    remove(em, child);
                }
            }
        }
        if (row instanceof OwnedByAccount) {
            for (Object ref : rows(em, AccountResourceRefVO.class, "resourceUuid", id)) {
                em.remove(ref);
            }
        }
        em.remove(row);
    }

    private List<?> rows(EntityManager em, Class<?> voClass, String field, Object value) {
        return em.createQuery("select e from " + entityName(voClass) + " e where e." + field + " = :v")
                .setParameter("v", value).getResultList();
    }

    @Override
    public EntityManager getEntityManager() {
        EntityManager em = current.get();
        return em != null ? em : emf.createEntityManager();
    }
}

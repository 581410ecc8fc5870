// Stand-in of the host (management node): a JPQL update/delete over one entity class, or a JPQL text with
// named parameters.
package org.fenlario.core.db;

import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.metamodel.SingularAttribute;

@SuppressWarnings("unchecked")
public class SQL extends Where<SQL> {
    private Class<?> voClass;
    private String text;
    private Class<?> resultClass;
    private final StringBuilder sets = new StringBuilder();
    private final Map<String, Object> named = new LinkedHashMap<>();

    public static SQL New(Class<?> voClass) {
        SQL s = new SQL();
        s.voClass = voClass;
        return s;
    }

    public static SQL New(String jpql) {
        SQL s = new SQL();
        s.text = jpql;
        return s;
    }

    public static SQL New(String jpql, Class<?> resultClass) {
        SQL s = New(jpql);
        s.resultClass = resultClass;
        return s;
    }

    public SQL set(SingularAttribute attr, Object value) {
        sets.append(sets.length() == 0 ? "" : ", ").append("e.").append(attr.getName()).append(" = ")
                .append(value == null ? "null" : param(value));
        return this;
    }

    // the host's database stamps lastOpDate on every update
    public int update() {
        DatabaseFacadeImpl db = DatabaseFacadeImpl.instance();
        return db.tx(em -> {
            if (db.hasAttribute(voClass, "lastOpDate") && sets.indexOf("e.lastOpDate = ") < 0) {
                sets.append(", e.lastOpDate = ").append(param(new Timestamp(System.currentTimeMillis())));
            }
            return bind(em.createQuery("update " + db.entityName(voClass) + " e set " + sets + where())).executeUpdate();
        });
    }

    // removes the matching rows with what hangs on them (ForeignKey CASCADE, account refs)
    public void delete() {
        DatabaseFacadeImpl db = DatabaseFacadeImpl.instance();
        db.tx(em -> {
            for (Object row : bind(em.createQuery("select e from " + db.entityName(voClass) + " e" + where())).getResultList()) {
                db.remove(em, row);
            }
            return null;
        });
    }

    public void hardDelete() {
        delete();
    }

    public SQL param(String name, Object value) {
        named.put(name, value);
        return this;
    }

    private Query query(javax.persistence.EntityManager em) {
        Query q = resultClass == null ? em.createQuery(text) : em.createQuery(text, resultClass);
        named.forEach(q::setParameter);
        return q;
    }

    public <K> List<K> list() {
        return DatabaseFacadeImpl.instance().tx(em -> query(em).getResultList());
    }

    public int execute() {
        return DatabaseFacadeImpl.instance().tx(em -> query(em).executeUpdate());
    }
}

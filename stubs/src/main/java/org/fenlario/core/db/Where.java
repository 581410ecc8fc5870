// Stand-in of the host (management node): the conditions shared by Q and SQL, named by metamodel attributes.
package org.fenlario.core.db;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.persistence.Query;
import javax.persistence.metamodel.SingularAttribute;

@SuppressWarnings("unchecked")
abstract class Where<S extends Where<S>> {
    private final StringBuilder where = new StringBuilder();
    private final List<Object> params = new ArrayList<>();

    String param(Object value) {
        params.add(value);
        return ":p" + (params.size() - 1);
    }

    private S cond(SingularAttribute attr, String op) {
        where.append(where.length() == 0 ? " where " : " and ").append(attr == null ? "" : "e." + attr.getName()).append(op);
        return (S) this;
    }

    public S eq(SingularAttribute attr, Object value) {
        return value == null ? isNull(attr) : cond(attr, " = " + param(value));
    }

    public S notEq(SingularAttribute attr, Object value) {
        return value == null ? cond(attr, " is not null") : cond(attr, " <> " + param(value));
    }

    public S in(SingularAttribute attr, Collection<?> values) {
        return values.isEmpty() ? cond(null, "1 = 0") : cond(attr, " in (" + param(values) + ")");
    }

    public S like(SingularAttribute attr, String pattern) {
        return cond(attr, " like " + param(pattern));
    }

    public S isNull(SingularAttribute attr) {
        return cond(attr, " is null");
    }

    String where() {
        return where.toString();
    }

    <Q extends Query> Q bind(Q q) {
        for (int i = 0; i < params.size(); i++) {
            q.setParameter("p" + i, params.get(i));
        }
        return q;
    }
}

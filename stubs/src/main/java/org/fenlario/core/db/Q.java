// Stand-in of the host (management node): a JPQL select over one entity class.
package org.fenlario.core.db;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.Tuple;
import javax.persistence.metamodel.SingularAttribute;

@SuppressWarnings("unchecked")
public class Q extends Where<Q> {
    private final Class<?> voClass;
    private final List<SingularAttribute> selects = new ArrayList<>();

    private Q(Class<?> voClass) {
        this.voClass = voClass;
    }

    public static Q New(Class<?> voClass) {
        return new Q(voClass);
    }

    public Q select(SingularAttribute... attrs) {
        selects.addAll(Arrays.asList(attrs));
        return this;
    }

    private String jpql(String what) {
        return "select " + what + " from " + DatabaseFacadeImpl.instance().entityName(voClass) + " e" + where();
    }

    private <K> List<K> run(int max) {
        String what = selects.isEmpty() ? "e" : selects.stream().map(a -> "e." + a.getName()).collect(Collectors.joining(", "));
        return DatabaseFacadeImpl.instance().tx(em -> {
            javax.persistence.Query q = bind(em.createQuery(jpql(what)));
            if (max > 0) {
                q.setMaxResults(max);
            }
            return q.getResultList();
        });
    }

    // the first row (an entity, or the selected value) or null
    public <K> K find() {
        List<K> l = run(1);
        return l.isEmpty() ? null : l.get(0);
    }

    public <K> K findValue() {
        return find();
    }

    public <K> List<K> list() {
        return run(0);
    }

    public <K> List<K> listValues() {
        return run(0);
    }

    public List<Tuple> listTuple() {
        String what = selects.stream().map(a -> "e." + a.getName()).collect(Collectors.joining(", "));
        return DatabaseFacadeImpl.instance().tx(em -> bind(em.createQuery(jpql(what), Tuple.class)).getResultList());
    }

    public boolean isExists() {
        return DatabaseFacadeImpl.instance().tx(em -> bind(em.createQuery(jpql("count(e)"), Long.class)).getSingleResult()) > 0;
    }
}

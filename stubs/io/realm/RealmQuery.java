// Stand-in for Realm Java (io.realm:realm-android-library; its native library loads only on Android): a query
// answered from the in-memory store. Conditions are joined with AND unless or() stands between them (AND binds
// first, as in Realm); beginGroup/endGroup nest, not() negates the next condition or group. A field path may
// follow links and lists ("fileUrl.md5"); a condition on a list holds when it holds for one element. Fields are
// named as in Realm: by their Java names, in a DynamicRealm's query by their schema (@RealmField) names.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

public class RealmQuery<E> {
    final Realm realm;
    final Class<E> clazz;
    /** Set when the query answers DynamicRealmObjects instead of the model instances (DynamicRealm.where). */
    final DynamicRealm dynamic;
    /** The collection the query is restricted to (a list or results), or null for the whole table. */
    private final List<E> source;
    private final ArrayList<Group> groups = new ArrayList<>();
    private boolean negateNext;
    private final List<Comparator<Object>> sorts = new ArrayList<>();
    private String[] distinctFields;
    private long limit = -1;

    /** A group is a list of OR-ed clauses, each a list of AND-ed conditions. */
    private static final class Group {
        final List<List<Predicate<Object>>> clauses = new ArrayList<>();
        boolean negated;

        Group() {
            clauses.add(new ArrayList<>());
        }

        boolean test(Object o) {
            for (List<Predicate<Object>> clause : clauses) {
                boolean all = true;
                for (Predicate<Object> p : clause) {
                    if (!p.test(o)) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    return true;
                }
            }
            return false;
        }
    }

    RealmQuery(Realm realm, Class<E> clazz, List<E> source) {
        this(realm, clazz, source, null);
    }

    RealmQuery(Realm realm, Class<E> clazz, List<E> source, DynamicRealm dynamic) {
        this.realm = realm;
        this.clazz = clazz;
        this.source = source;
        this.dynamic = dynamic;
        groups.add(new Group());
    }

    private RealmQuery<E> add(String path, Predicate<Object> condition) {
        Predicate<Object> p = o -> {
            for (Object value : values(o, path)) {
                if (condition.test(value)) {
                    return true;
                }
            }
            return false;
        };
        return add(p);
    }

    private RealmQuery<E> add(Predicate<Object> p) {
        if (negateNext) {
            negateNext = false;
            p = p.negate();
        }
        List<List<Predicate<Object>>> clauses = groups.get(groups.size() - 1).clauses;
        clauses.get(clauses.size() - 1).add(p);
        return this;
    }

    /** The objects with a link or a list that holds the target (the origin of a back-link). */
    RealmQuery<E> linkingTo(Object target) {
        return add(o -> {
            for (java.lang.reflect.Field f : RealmStore.fields(o.getClass())) {
                Object value = RealmStore.get(f, o);
                if (value == target || value instanceof RealmList && ((RealmList<?>) value).stream().anyMatch(v -> v == target)) {
                    return true;
                }
            }
            return false;
        });
    }

    /** The values a field path reaches from an object: one, or one per list element on the way. */
    static List<Object> values(Object o, String path) {
        boolean dynamic = o instanceof DynamicRealmObject;
        List<Object> current = Collections.singletonList(DynamicRealmObject.unwrap(o));
        String[] names = path.split("\\.");
        for (int i = 0; i < names.length; i++) {
            List<Object> next = new ArrayList<>();
            for (Object item : current) {
                if (item == null) {
                    continue;
                }
                Object value = RealmStore.get(RealmStore.field(item.getClass(), names[i], dynamic), item);
                if (value instanceof RealmList && i < names.length - 1) {
                    next.addAll((RealmList<?>) value);
                } else {
                    next.add(value);
                }
            }
            current = next;
        }
        return current;
    }

    private static Object single(Object o, String path) {
        List<Object> values = values(o, path);
        return values.isEmpty() ? null : values.get(0);
    }

    private static boolean same(Object value, Object expected, Case casing) {
        if (value == null || expected == null) {
            return value == expected;
        }
        if (value instanceof String && casing == Case.INSENSITIVE) {
            return ((String) value).equalsIgnoreCase(expected.toString());
        }
        if (value instanceof Number && expected instanceof Number) {
            return compare(value, expected) == 0;
        }
        if (value instanceof byte[] && expected instanceof byte[]) {
            return Arrays.equals((byte[]) value, (byte[]) expected);
        }
        return value.equals(expected);
    }

    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            if (isIntegral(a) && isIntegral(b)) {
                return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
            }
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    private static boolean isIntegral(Object n) {
        return n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte;
    }

    private static String text(Object value, Case casing) {
        if (value == null) {
            return null;
        }
        return casing == Case.INSENSITIVE ? value.toString().toLowerCase(Locale.ROOT) : value.toString();
    }

    // ---- conditions

    public RealmQuery<E> equalTo(String field, Object value) {
        return equalTo(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String field, String value, Case casing) {
        return add(field, v -> same(v, value, casing));
    }

    private RealmQuery<E> equalTo(String field, Object value, Case casing) {
        return add(field, v -> same(v, value, casing));
    }

    public RealmQuery<E> notEqualTo(String field, Object value) {
        return notEqualTo(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String field, String value, Case casing) {
        return add(field, v -> !same(v, value, casing));
    }

    private RealmQuery<E> notEqualTo(String field, Object value, Case casing) {
        return add(field, v -> !same(v, value, casing));
    }

    public RealmQuery<E> in(String field, Object[] values) {
        return in(field, values, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String field, String[] values, Case casing) {
        return in(field, (Object[]) values, casing);
    }

    private RealmQuery<E> in(String field, Object[] values, Case casing) {
        return add(field, v -> {
            for (Object value : values) {
                if (same(v, value, casing)) {
                    return true;
                }
            }
            return false;
        });
    }

    public RealmQuery<E> contains(String field, String value) {
        return contains(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String field, String value, Case casing) {
        return add(field, v -> v != null && text(v, casing).contains(text(value, casing)));
    }

    public RealmQuery<E> endsWith(String field, String value) {
        return endsWith(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> endsWith(String field, String value, Case casing) {
        return add(field, v -> v != null && text(v, casing).endsWith(text(value, casing)));
    }

    /** '*' matches any run of characters and '?' one character. */
    public RealmQuery<E> like(String field, String value) {
        return like(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> like(String field, String value, Case casing) {
        StringBuilder regex = new StringBuilder();
        for (char c : text(value, casing).toCharArray()) {
            regex.append(c == '*' ? ".*" : c == '?' ? "." : java.util.regex.Pattern.quote(String.valueOf(c)));
        }
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(regex.toString(), java.util.regex.Pattern.DOTALL);
        return add(field, v -> v != null && pattern.matcher(text(v, casing)).matches());
    }

    public RealmQuery<E> greaterThan(String field, Object value) {
        return add(field, v -> v != null && compare(comparable(v), comparable(value)) > 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String field, Object value) {
        return add(field, v -> v != null && compare(comparable(v), comparable(value)) >= 0);
    }

    public RealmQuery<E> lessThan(String field, Object value) {
        return add(field, v -> v != null && compare(comparable(v), comparable(value)) < 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String field, Object value) {
        return add(field, v -> v != null && compare(comparable(v), comparable(value)) <= 0);
    }

    private static Object comparable(Object value) {
        return value instanceof Date ? ((Date) value).getTime() : value;
    }

    public RealmQuery<E> isNull(String field) {
        return add(o -> single(o, field) == null);
    }

    public RealmQuery<E> isNotNull(String field) {
        return add(o -> single(o, field) != null);
    }

    public RealmQuery<E> isEmpty(String field) {
        return add(o -> {
            Object v = single(o, field);
            return v instanceof String ? ((String) v).isEmpty() : v instanceof List ? ((List<?>) v).isEmpty()
                    : v instanceof byte[] && ((byte[]) v).length == 0;
        });
    }

    public RealmQuery<E> isNotEmpty(String field) {
        not();
        return isEmpty(field);
    }

    // ---- grouping

    public RealmQuery<E> beginGroup() {
        Group group = new Group();
        group.negated = negateNext;
        negateNext = false;
        groups.add(group);
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new UnsupportedOperationException("endGroup() without a matching beginGroup()");
        }
        Group group = groups.remove(groups.size() - 1);
        negateNext = group.negated;
        return add(group::test);
    }

    public RealmQuery<E> or() {
        groups.get(groups.size() - 1).clauses.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> not() {
        negateNext = !negateNext;
        return this;
    }

    // ---- order, distinct, limit

    public RealmQuery<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String field, Sort order) {
        Comparator<Object> c = (a, b) -> compare(comparable(single(a, field)), comparable(single(b, field)));
        sorts.add(order == Sort.DESCENDING ? c.reversed() : c);
        return this;
    }

    public RealmQuery<E> sort(String field1, Sort order1, String field2, Sort order2) {
        return sort(field1, order1).sort(field2, order2);
    }

    public RealmQuery<E> sort(String[] fields, Sort[] orders) {
        if (fields.length != orders.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        for (int i = 0; i < fields.length; i++) {
            sort(fields[i], orders[i]);
        }
        return this;
    }

    public RealmQuery<E> distinct(String field, String... remainingFields) {
        distinctFields = new String[remainingFields.length + 1];
        distinctFields[0] = field;
        System.arraycopy(remainingFields, 0, distinctFields, 1, remainingFields.length);
        return this;
    }

    public RealmQuery<E> limit(long limit) {
        if (limit < 1) {
            throw new IllegalArgumentException("Only positive numbers above 0 are allowed. Yours was: " + limit);
        }
        this.limit = limit;
        return this;
    }

    // ---- answers

    /** Runs the query on the store as last committed (another thread's open transaction is waited for). */
    List<E> evaluate() {
        // A query with no Realm, such as one on an unmanaged list, is answered directly from the
        // list here. Realm refuses to query unmanaged lists.
        return realm == null ? matches() : realm.store.committed(this::matches);
    }

    private List<E> matches() {
        if (groups.size() != 1) {
            throw new UnsupportedOperationException("Missing endGroup()");
        }
        List<E> all = source != null ? new ArrayList<>(source) : (List<E>) realm.store.all(clazz);
        if (dynamic != null && source == null) {
            all.replaceAll(o -> (E) new DynamicRealmObject(dynamic, o));
        }
        List<E> found = new ArrayList<>();
        Group root = groups.get(0);
        for (E o : all) {
            if (root.test(o)) {
                found.add(o);
            }
        }
        if (!sorts.isEmpty()) {
            Comparator<Object> order = sorts.get(0);
            for (int i = 1; i < sorts.size(); i++) {
                order = order.thenComparing(sorts.get(i));
            }
            found.sort(order);
        }
        if (distinctFields != null) {
            Set<List<Object>> keys = new HashSet<>();
            List<E> unique = new ArrayList<>();
            for (E o : found) {
                List<Object> key = new ArrayList<>();
                for (String f : distinctFields) {
                    key.add(single(o, f));
                }
                if (keys.add(key)) {
                    unique.add(o);
                }
            }
            found = unique;
        }
        if (limit > 0 && found.size() > limit) {
            found = new ArrayList<>(found.subList(0, (int) limit));
        }
        return found;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this, true);
    }

    public RealmResults<E> findAllAsync() {
        return new RealmResults<>(this, false);
    }

    public E findFirst() {
        List<E> found = evaluate();
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        return evaluate().size();
    }

    public Number max(String field) {
        return aggregate(evaluate(), field, 1);
    }

    public Number min(String field) {
        return aggregate(evaluate(), field, -1);
    }

    /** Sum of a numeric field: a long for whole-number values, else a double; 0 for no values. */
    public Number sum(String field) {
        long whole = 0;
        double fraction = 0;
        boolean integral = true;
        for (Object o : evaluate()) {
            // This stub sums a date value as its milliseconds. Realm's sum accepts only numeric
            // fields.
            Object v = comparable(single(o, field));
            if (v instanceof Number) {
                if (isIntegral((Number) v)) {
                    whole += ((Number) v).longValue();
                } else {
                    integral = false;
                    fraction += ((Number) v).doubleValue();
                }
            }
        }
        return integral ? (Number) whole : (Number) (fraction + whole);
    }

    /** Largest (sign 1) or smallest (-1) value of a numeric or date field, or null for no values. */
    static Number aggregate(List<?> objects, String field, int sign) {
        Number result = null;
        for (Object o : objects) {
            Object v = comparable(single(o, field));
            if (v instanceof Number && (result == null || compare(v, result) * sign > 0)) {
                result = (Number) v;
            }
        }
        if (result == null) {
            return null;
        }
        return isIntegral(result) ? (Number) result.longValue() : (Number) result.doubleValue();
    }

    public Realm getRealm() {
        return realm;
    }

    public boolean isValid() {
        return realm != null && !realm.isClosed();
    }
}

// Stand-in for Realm Java's RealmQuery (io.realm:realm-android-library, native code that does not load on the JVM):
// conditions on fields named as in the model (read through reflection), joined by and/or with groups (and binds
// tighter than or, as in Realm), then the sort and distinct steps in the order they were called.
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * No thread is checked here. Realm throws IllegalStateException when a query is built or run on a
 * thread other than the one its Realm was opened on, but this stub lets any thread build and run
 * one.
 */
public class RealmQuery<E> {

    private static final Object OR = new Object();
    private static final Object BEGIN_GROUP = new Object();
    private static final Object END_GROUP = new Object();

    private static final int EQUAL = 0;
    private static final int NOT_EQUAL = 1;
    private static final int GREATER = 2;
    private static final int GREATER_OR_EQUAL = 3;
    private static final int LESS = 4;
    private static final int LESS_OR_EQUAL = 5;
    private static final int CONTAINS = 6;
    private static final int IN = 7;

    // a Class (the stored objects of that class), a RealmList or a RealmResults
    private final Object source;
    // conditions and the OR / BEGIN_GROUP / END_GROUP markers, in call order
    private final List<Object> tokens = new ArrayList<>();
    // sort and distinct steps, in call order
    private final List<Step> steps = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.source = clazz;
    }

    RealmQuery(RealmList<E> list) {
        this.source = list;
    }

    RealmQuery(RealmResults<E> results) {
        this.source = results;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, EQUAL, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, EQUAL, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, EQUAL, value);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return add(fieldName, NOT_EQUAL, value);
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return add(fieldName, GREATER, value);
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return add(fieldName, GREATER, value);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Date value) {
        return add(fieldName, GREATER_OR_EQUAL, value);
    }

    public RealmQuery<E> lessThan(String fieldName, Date value) {
        return add(fieldName, LESS, value);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        return add(fieldName, LESS_OR_EQUAL, value);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Date value) {
        return add(fieldName, LESS_OR_EQUAL, value);
    }

    // case-insensitive: the only Case the app asks for
    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return add(fieldName, CONTAINS, value);
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return add(fieldName, IN, values.clone());
    }

    public RealmQuery<E> or() {
        tokens.add(OR);
        return this;
    }

    // conditions are joined by "and" unless or() stands between them
    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> beginGroup() {
        tokens.add(BEGIN_GROUP);
        return this;
    }

    public RealmQuery<E> endGroup() {
        tokens.add(END_GROUP);
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[] { fieldName }, new Sort[] { sortOrder });
    }

    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        if (fieldNames.length != sortOrders.length) {
            throw new IllegalArgumentException("sort() needs one order per field name");
        }
        steps.add(new Step(fieldNames.clone(), sortOrders.clone()));
        return this;
    }

    public RealmQuery<E> distinct(String fieldName) {
        steps.add(new Step(new String[] { fieldName }, null));
        return this;
    }

    // the largest value of a numeric field among the matches: a Long for integer fields, a Double for
    // floating point ones, null when nothing matches
    public Number max(String fieldName) {
        Number max = null;
        for (E object : matches()) {
            Object value = Realm.getFieldValue(object, fieldName);
            if (value instanceof Number && (max == null || compareValues(value, max) > 0)) {
                max = (Number) value;
            }
        }
        if (max == null) {
            return null;
        }
        if (max instanceof Double || max instanceof Float) {
            return max.doubleValue();
        }
        return max.longValue();
    }

    public RealmResults<E> findAll() {
        return new RealmResults<E>(copy());
    }

    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    RealmQuery<E> copy() {
        return new RealmQuery<E>(source, tokens, steps);
    }

    boolean isSourceValid() {
        if (source instanceof RealmList) {
            return ((RealmList<?>) source).isValid();
        } else if (source instanceof RealmResults) {
            return ((RealmResults<?>) source).isValid();
        }
        return true;
    }

    // the matching objects, sorted and made distinct as asked
    List<E> evaluate() {
        List<E> rows = matches();
        for (Step step : steps) {
            rows = step.apply(rows);
        }
        return rows;
    }

    private RealmQuery(Object source, List<Object> tokens, List<Step> steps) {
        this.source = source;
        this.tokens.addAll(tokens);
        this.steps.addAll(steps);
    }

    /**
     * Neither the field name nor the type of the value is checked when a condition is added. Realm
     * throws IllegalArgumentException at this call for a field the class lacks or for a value of
     * the wrong type. This stub reads the field only when the query runs.
     */
    private RealmQuery<E> add(String fieldName, int operator, Object value) {
        tokens.add(new Condition(fieldName, operator, value));
        return this;
    }

    @SuppressWarnings("unchecked")
    private List<E> candidates() {
        if (source instanceof RealmList) {
            return ((RealmList<E>) source).snapshot();
        } else if (source instanceof RealmResults) {
            return ((RealmResults<E>) source).snapshot();
        }
        return Realm.objectsOf((Class<E>) source);
    }

    private List<E> matches() {
        Group root = new Group();
        Deque<Group> open = new ArrayDeque<>();
        open.push(root);
        for (Object token : tokens) {
            Group current = open.peek();
            if (token == OR) {
                current.alternatives.add(new ArrayList<Object>());
            } else if (token == BEGIN_GROUP) {
                Group group = new Group();
                current.last().add(group);
                open.push(group);
            } else if (token == END_GROUP) {
                if (open.size() == 1) {
                    throw new UnsupportedOperationException("endGroup() has no open group to close");
                }
                open.pop();
            } else {
                current.last().add(token);
            }
        }
        if (open.size() != 1) {
            throw new UnsupportedOperationException("A group opened with beginGroup() was never closed");
        }
        List<E> rows = new ArrayList<>();
        for (E object : candidates()) {
            if (root.matches(object)) {
                rows.add(object);
            }
        }
        return rows;
    }

    // Realm's ordering: null first, numbers by value, dates by time, strings case-insensitively first
    static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Date) {
            a = ((Date) a).getTime();
        }
        if (b instanceof Date) {
            b = ((Date) b).getTime();
        }
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        if (a instanceof String && b instanceof String) {
            int result = ((String) a).compareToIgnoreCase((String) b);
            return result != 0 ? result : ((String) a).compareTo((String) b);
        }
        if (a instanceof Boolean && b instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        }
        throw new IllegalArgumentException("Cannot compare " + a.getClass().getSimpleName() + " with " + b.getClass().getSimpleName());
    }

    private static boolean sameValue(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if ((a instanceof Number || a instanceof Date) && (b instanceof Number || b instanceof Date)) {
            return compareValues(a, b) == 0;
        }
        return a.equals(b);
    }

    // alternatives joined by or(); each alternative is a list of conditions and groups that must all match
    private static final class Group {
        final List<List<Object>> alternatives = new ArrayList<>();

        Group() {
            alternatives.add(new ArrayList<Object>());
        }

        List<Object> last() {
            return alternatives.get(alternatives.size() - 1);
        }

        boolean matches(Object object) {
            for (List<Object> alternative : alternatives) {
                boolean all = true;
                for (Object part : alternative) {
                    boolean partMatches = part instanceof Group ? ((Group) part).matches(object) : ((Condition) part).matches(object);
                    if (!partMatches) {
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

    private static final class Condition {
        final String fieldName;
        final int operator;
        final Object value;

        Condition(String fieldName, int operator, Object value) {
            this.fieldName = fieldName;
            this.operator = operator;
            this.value = value;
        }

        boolean matches(Object object) {
            Object fieldValue = Realm.getFieldValue(object, fieldName);
            switch (operator) {
                case EQUAL:
                    return sameValue(fieldValue, value);
                case NOT_EQUAL:
                    return !sameValue(fieldValue, value);
                case CONTAINS:
                    if (fieldValue == null || value == null) {
                        return false;
                    }
                    // Case is folded for every script with Locale.ROOT. Realm's case-insensitive
                    // matching covers only Latin-1 characters, so letters from other alphabets
                    // that differ only in case match here but not in Realm.
                    return ((String) fieldValue).toLowerCase(Locale.ROOT).contains(((String) value).toLowerCase(Locale.ROOT));
                case IN:
                    for (Object candidate : (Object[]) value) {
                        if (sameValue(fieldValue, candidate)) {
                            return true;
                        }
                    }
                    return false;
                default:
                    if (fieldValue == null || value == null) {
                        return false;
                    }
                    int comparison = compareValues(fieldValue, value);
                    switch (operator) {
                        case GREATER:
                            return comparison > 0;
                        case GREATER_OR_EQUAL:
                            return comparison >= 0;
                        case LESS:
                            return comparison < 0;
                        default:
                            return comparison <= 0;
                    }
            }
        }
    }

    // a sort (orders given) or a distinct (orders null) step
    private static final class Step {
        final String[] fieldNames;
        final Sort[] sortOrders;

        Step(String[] fieldNames, Sort[] sortOrders) {
            this.fieldNames = fieldNames;
            this.sortOrders = sortOrders;
        }

        <T> List<T> apply(List<T> rows) {
            if (sortOrders == null) {
                List<T> distinct = new ArrayList<>();
                Set<Object> seen = new HashSet<>();
                for (T object : rows) {
                    if (seen.add(Realm.getFieldValue(object, fieldNames[0]))) {
                        distinct.add(object);
                    }
                }
                return distinct;
            }
            List<T> sorted = new ArrayList<>(rows);
            Collections.sort(sorted, new Comparator<T>() {
                @Override
                public int compare(T a, T b) {
                    for (int i = 0; i < fieldNames.length; i++) {
                        int result = compareValues(Realm.getFieldValue(a, fieldNames[i]), Realm.getFieldValue(b, fieldNames[i]));
                        if (result != 0) {
                            return sortOrders[i] == Sort.DESCENDING ? -result : result;
                        }
                    }
                    return 0;
                }
            });
            return sorted;
        }
    }
}

package com.selriria.zortstournament.utility;

import java.util.Collection;
import java.util.TreeSet;

/**
 * A sorted set of enum constants made from the untyped selection of a SuperSelect. The set keeps
 * the enum's declaration order.
 */
public class EnumWrapper<E extends Enum<E>> extends TreeSet<E> {

    @SuppressWarnings("unchecked")
    public EnumWrapper(Collection<?> objects) {
        for (Object object : objects) {
            add((E) object);
        }
    }
}

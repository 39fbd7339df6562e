package com.ralvovio;

import kotlin.reflect.KClass;

/**
 * Type lattice with join and meet operations.
 */
public abstract class TypeLattice {
    /**
     * @return the type of this element
     */
    public abstract KClass getType();

    /**
     * Join with another lattice element.
     *
     * @param other the other TypeLattice
     * @return the joined TypeLattice
     */
    public abstract TypeLattice join(TypeLattice other);

    /**
     * Meet with another lattice element.
     *
     * @param other the other TypeLattice
     * @return the met TypeLattice
     */
    public abstract TypeLattice meet(TypeLattice other);
}

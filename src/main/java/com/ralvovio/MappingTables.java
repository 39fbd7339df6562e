/*
 * Stores three maps passed to the constructor and returns each of them unchanged.
 * getMemberAnnotations, inherited from the annotation loader's container, returns the classMap
 * argument, and the property and function maps have their own getters.
 */
package com.ralvovio;

import java.util.Map;
import kotlin.reflect.jvm.internal.impl.load.kotlin.AbstractBinaryClassAnnotationLoader;

/**
 * Holds the class, property and function maps.
 */
public final class MappingTables extends AbstractBinaryClassAnnotationLoader.AnnotationsContainer {

    private final Map functionMap;

    private final Map classMap;

    private final Map propertyMap;

    public MappingTables(Map classMap, Map functionMap, Map propertyMap) {
        this.classMap = classMap;
        this.functionMap = functionMap;
        this.propertyMap = propertyMap;
    }
    
    /**
     * Code that reads member annotations through the container therefore gets classMap, not
     * functionMap or propertyMap.
     */
    @Override
    public Map getMemberAnnotations() {
        return this.classMap;
    }

    public final Map getPropertyMap() {
        return this.propertyMap;
    }

    public final Map getFunctionMap() {
        return this.functionMap;
    }
}

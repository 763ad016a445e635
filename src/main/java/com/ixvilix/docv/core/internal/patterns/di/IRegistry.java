package com.ixvilix.docv.core.internal.patterns.di;

import java.util.List;

import kotlin.reflect.KClass;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Interface representing a registry for dependency injection.
 * This interface defines methods for managing and retrieving instances
 * of various classes within the DocV SDK.
 */
public interface IRegistry {
    /**
     * Checks if the registry contains an instance of the specified class.
     *
     * @param clazz The class to check for, represented as a [KClass] of type [T].
     * @return `true` if the registry contains an instance of the specified class, otherwise `false`.
     */
    boolean contains(@NotNull KClass<?> clazz);
    /**
     * Creates a new instance of the specified class.
     *
     * @param clazz The class of the instance to create, represented as a [KClass] of type [T].
     * @return A new instance of type [T]. This may also return `null` if the instance could not be created.
     */
    @Nullable
    Object generateOrNull(@NotNull KClass<?> clazz);
    /**
     * Creates a new instance of the specified class.
     * If there is no instance registered for this class type you will get an exception
     *
     * @param clazz The class of the instance to create, represented as a [KClass] of type [T].
     * @return A new instance of type [T]. This will not return `null`.
     */
    @NotNull
    Object generate(@NotNull KClass<?> clazz);
    /**
     * Retrieves an instance of the specified class from the registry.
     *
     * @param clazz The class of the instance to retrieve, represented as a [KClass] of type [T].
     * @return An instance of type [T]. This may return `null` if no instance is found.
     */
    @Nullable
    Instance instanceOrNull(@NotNull KClass<?> clazz);
    /**
     * Retrieves a list of all instances currently in the registry.
     *
     * @return A list of all instances of type [T]. This list may be empty if no instances are found.
     */
    @NotNull
    List<Instance> list();
}

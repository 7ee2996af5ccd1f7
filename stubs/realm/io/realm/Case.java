/*
 * In-memory stand-in for Realm 0.8x, which is not served and whose native core can't load here.
 * It has only the members this project calls.
 */
package io.realm;

public enum Case {
    /**
     * Realm's Case also has SENSITIVE.
     */
    INSENSITIVE
}

/*
 * In-memory stand-in for Realm 0.8x, which is not served and whose native core can't load here.
 * It has only the members this project calls.
 */
package io.realm;

import android.content.Context;

public class RealmConfiguration {

    // Names the in-memory store; there is no file
    final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    public static class Builder {

        private String name;

        public Builder(Context context) {
        }

        public Builder name(String filename) {
            this.name = filename;
            return this;
        }

        // No schema is kept, so the version and the migration policy have nothing to act on
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            // With no name, the store key is null and every unnamed configuration shares it,
            // whereas Realm falls back to default.realm.
            return new RealmConfiguration(name);
        }
    }
}

/*
 * Stands in for Google app indexing's user action. Here: the builder accepts the calls and
 * builds an empty object; nothing is recorded.
 */
package com.google.android.gms.appindexing;

public class Action {

    public static class Builder {
        public Builder(String actionType) {
        }

        public Builder setObject(Thing object) {
            return this;
        }

        public Builder setActionStatus(String status) {
            return this;
        }

        public Action build() {
            return new Action();
        }
    }
}

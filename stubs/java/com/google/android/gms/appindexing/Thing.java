/*
 * Stands in for Google app indexing's indexed item. Here: the builder accepts the calls and
 * builds an empty object; nothing is indexed.
 */
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Thing {

    public static class Builder {
        public Builder setName(String name) {
            return this;
        }

        public Builder setUrl(Uri url) {
            return this;
        }

        public Thing build() {
            return new Thing();
        }
    }
}

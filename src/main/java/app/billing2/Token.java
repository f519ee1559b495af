/*
 * Holds a single token string, fixed once in the constructor.
 */
package app.billing2;

public final class Token {
        public final String value;

        /**
         * Costruttore.
         *
         * @param value il token
         */
        public Token( String value) {
            super();
            this.value = value;
        }

    }

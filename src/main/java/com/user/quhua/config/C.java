package com.user.quhua.config;

/**
 * Constants of the app: where the backend is, and the values the requests carry.
 */
public class C {

    /**
     * Base URL of the backend, ending with "/". Set with the system property quhua.api; every
     * absolute URL of the app is built from it.
     */
    public static String BASE_URL = System.getProperty("quhua.api", "http://127.0.0.1:8080/");

    /**
     * Purpose of an SMS code (the type of dt/verify).
     */
    public static class verify {
        public static final int REGISTER = 1;
        public static final int FIND_PASSWORD = 2;
        public static final int NORMAL = 3;
        public static final int BIND_PHONE = 4;
    }

    /**
     * The work lists of RecommendActivity; id() is the list type sent to ht/indexList. MY and
     * SEARCH are local lists (followed works, search results).
     */
    public enum Recommend {
        NEW(1), HOT(2), FREE(3), MAIN(4), OPTIMAL(5), FINE(6), MY(7), SEARCH(8);

        private final int id;

        Recommend(int id) {
            this.id = id;
        }

        public int id() {
            return id;
        }
    }
}

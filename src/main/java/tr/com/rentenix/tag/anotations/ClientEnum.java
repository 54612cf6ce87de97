/*
 * Names which clients a form field is meant for; toString gives "all", "mobile" and "not_mobile",
 * and FormAttribute.client defaults to ALL.
 */
package tr.com.rentenix.tag.anotations;

public enum ClientEnum {
    ALL {
        public String toString() {
            return "all";
        }
    },
    MOBILE {
        public String toString() {
            return "mobile";
        }
    },
    NOT_MOBILE {
        public String toString() {
            return "not_mobile";
        }
    }
}

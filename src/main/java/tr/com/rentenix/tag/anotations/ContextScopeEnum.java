/*
 * Names the context scopes a content source may be looked up in, plus ANYWHERE. Each toString
 * gives the constant's position as a digit, APPLICATION "1" through ANYWHERE "5", instead of its
 * name. FormAttribute.selectBoxContentScope defaults to ANYWHERE.
 */
package tr.com.rentenix.tag.anotations;

public enum ContextScopeEnum {
    APPLICATION {
        public String toString() {
            return "1";
        }
    },
    SESSION {
        public String toString() {
            return "2";
        }
    },
    REQUEST {
        public String toString() {
            return "3";
        }
    },
    PAGE {
        public String toString() {
            return "4";
        }
    },
    ANYWHERE {
        public String toString() {
            return "5";
        }
    }
}

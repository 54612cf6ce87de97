/*
 * Enumerates the HTML input kinds a form field can be rendered as, and FormAttribute.htmlType
 * defaults to TEXT. Each constant overrides toString to give its string form in place of its
 * constant name. For most constants that string is simply the name in lower case, such as "text"
 * or "checkbox".
 */
package tr.com.rentenix.tag.anotations;

public enum InputTypeEnum {
    BEAN {
        public String toString() {
            return "bean";
        }
    }, TEXT {
        public String toString() {
            return "text";
        }
    }, DATE {
        public String toString() {
            return "date";
        }
    }, AUTOCOMPLETE {
        public String toString() {
            return "autocomplete";
        }
    }, DOUBLE {
        public String toString() {
            return "double";
        }
    }, INTEGER {
        public String toString() {
            return "integer";
        }
    }, HIDDEN {
        public String toString() {
            return "hidden";
        }
    }, SELECT {
        public String toString() {
            return "select";
        }
    }, PASSWORD {
        public String toString() {
            return "password";
        }
    }, STATIC {
        public String toString() {
            return "static";
        }
    }, TEXTAREA {
        public String toString() {
            return "textarea";
        }
    }, FILE {
        public String toString() {
            return "file";
        }
    }, CHECKBOX {
        public String toString() {
            return "checkbox";
        }
    }, CHECK {
        public String toString() {
            return "check";
        }
    }, POPUP {
        public String toString() {
            return "popup";
        }
    }, BUTTON {
        public String toString() {
            return "button";
        }
    }, TIME {
        public String toString() {
            return "time";
        }
    }, ARRAY {
        public String toString() {
            return "array";
        }
    }, RICHTEXT {
        // RICHTEXT and RADIOBUTTON return the camel-case strings "richText" and "radioButton",
        // unlike the all lower-case strings of the other constants, so any string comparison
        // against these two must keep that exact case.
        public String toString() {
            return "richText";
        }
    }, RADIOBUTTON {
        public String toString() {
            return "radioButton";
        }
    }
}

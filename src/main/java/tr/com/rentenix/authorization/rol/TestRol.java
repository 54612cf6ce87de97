/*
 * Predicate that RolService applies through TEST_ROL to keep or skip module entries.
 */
package tr.com.rentenix.authorization.rol;

public interface TestRol {
    public boolean test(DummyBean bean);
}

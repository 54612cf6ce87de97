/*
 * An empty utility class with no members.
 */
package tr.com.rentenix.sndk.rapor;

public class RaporUtil
{
}

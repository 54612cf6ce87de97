/*
 * What a state holder gives the transition lookup: its current state id and a check for a
 * transition condition id.
 */
package tr.com.rentenix.sndk.common.surec;

public interface SurecDurumInterface {

	public Long getSurecDurumId();

	public boolean kosulDenetle(Long kosulId);

}

/*
 * Contract for one member-list variant: it runs the query and supplies matching column names,
 * labels, alignments and sort expressions.
 */
package tr.com.rentenix.sndk.genel.uyeListesi;

import tr.com.rentenix.common.form.PagedList;

public interface UyeListesiOperation {

    public PagedList list(PagedList pagedList);

    public String[] columns(PagedList pagedList);
    
    public String[] labels(PagedList pagedList);
    
    public String[] hiza(PagedList pagedList);
    
    public String[] sortName(PagedList pagedList);
    
}
